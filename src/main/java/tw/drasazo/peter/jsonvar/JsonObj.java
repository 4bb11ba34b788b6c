package tw.drasazo.peter.jsonvar;

import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** A branch of an object node: update receives the node's object. */
public class JsonObj extends JsonString {
    public JsonObj(JsonVarObject node, Handler h) {
        super(node, h);
    }

    @Override
    public void update(String data) {
        try {
            update(new JSONObject(data));
        } catch (JSONException e) {
            Log.e(JsonObj.class.getSimpleName(), "not an object:" + node.path);
        }
    }

    public void update(JSONObject data) {
    }

    /** The root the node is joined to. */
    public JsonVar getRoot() {
        return node.root;
    }
}
