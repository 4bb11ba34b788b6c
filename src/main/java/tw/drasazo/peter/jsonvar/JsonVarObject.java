/*
 * Object node whose default, when the tree lacks its key, is its default text parsed as a JSON
 * object, or an empty object.
 */
package tw.drasazo.peter.jsonvar;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonVarObject extends JsonVar {
    public JsonVarObject(String path, String def, String desc) {
        super(path, def, desc, null);
    }

    @Override
    Object defValue() throws JSONException {
        return def == null ? new JSONObject() : new JSONObject(def);
    }
}
