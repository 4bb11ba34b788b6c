/*
 * Plain node whose default text goes into the tree unchanged, made with or without option labels.
 */
package tw.drasazo.peter.jsonvar;

public class JsonVarString extends JsonVar {
    public JsonVarString(String path, String def, String desc) {
        super(path, def, desc, null);
    }

    public JsonVarString(String path, String def, String desc, String[] options) {
        super(path, def, desc, options);
    }
}
