/*
 * Array node whose default, when the tree lacks its key, is its default text parsed as a JSON
 * array, or an empty array.
 */
package tw.drasazo.peter.jsonvar;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonVarArray extends JsonVar {
    public JsonVarArray(String path, String def, String desc) {
        super(path, def, desc, null);
    }

    @Override
    Object defValue() throws JSONException {
        return def == null ? new JSONArray() : new JSONArray(def);
    }
}
