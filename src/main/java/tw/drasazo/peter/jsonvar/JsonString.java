package tw.drasazo.peter.jsonvar;

import android.os.Handler;

/** A branch of a node: update receives the node's value on the handler's thread. */
public class JsonString {
    protected final JsonVar node;
    private final Handler handler;

    public JsonString(JsonVar node, Handler h) {
        this.node = node;
        this.handler = h;
        node.branches.add(this);
    }

    void post(final String value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                update(value);
            }
        });
    }

    public void update(String data) {
    }
}
