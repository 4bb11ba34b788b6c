package tw.drasazo.peter.jsonvar;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.peter.Var.EasyFile;

/**
 * A JSON settings file and the nodes read from it. The root (made with a File) holds the tree;
 * the nodes joined to it are values at paths such as "/System/Who", each with a default, a
 * description and, for choices, the option labels. Branches (JsonString, JsonObj) attached to a
 * node receive its value on their handler when the root loads or writes the tree.
 */
public class JsonVar {
    private static final String LOG_TAG = JsonVar.class.getSimpleName();

    public final String path;
    public final String def;
    public final String desc;
    public final String[] options;
    /** The node's value as JSON text (a string value as itself). */
    public String value;
    JsonVar root;
    final LinkedList<JsonString> branches = new LinkedList<JsonString>();

    private EasyFile file;
    private final LinkedList<JsonVar> nodes = new LinkedList<JsonVar>();
    private JSONObject tree = new JSONObject();

    /** The root of the file; a null file (no storage) keeps the tree in memory only. */
    public JsonVar(File file, Handler h, String desc) {
        this(null, null, desc, null);
        this.file = new EasyFile(file);
        root = this;
    }

    JsonVar(String path, String def, String desc, String[] options) {
        this.path = path;
        this.def = def;
        this.desc = desc;
        this.options = options;
        this.value = def;
    }

    /** The value a node takes when the file has none. */
    Object defValue() throws JSONException {
        return def;
    }

    public synchronized void join(JsonVar node) {
        nodes.add(node);
        node.root = this;
    }

    public synchronized void join(JsonVar[] list) {
        for (JsonVar n : list)
            join(n);
    }

    /** Joins an object node, whose members other parts of the program read as a whole. */
    public synchronized void joinSuperNode(JsonVarObject node) {
        join(node);
    }

    /** Drops every node joined so far; the file keeps their values. */
    public synchronized void clrSuperNode() {
        nodes.clear();
    }

    /** Reads the file into the tree and hands every node's value to its branches. */
    public synchronized void load() {
        String s = file.rdText();
        try {
            tree = s != null ? new JSONObject(s) : new JSONObject();
        } catch (JSONException e) {
            Log.e(LOG_TAG, "load err:" + desc);
            tree = new JSONObject();
        }
        buildTree();
        notifyBranches();
    }

    /** Puts each node into the tree: the value the tree has, else the node's default. */
    public synchronized void buildTree() {
        for (JsonVar n : nodes) {
            try {
                String[] keys = n.path.substring(1).split("/");
                JSONObject o = tree;
                for (int i = 0; i < keys.length - 1; i++) {
                    JSONObject c = o.optJSONObject(keys[i]);
                    if (c == null) {
                        c = new JSONObject();
                        o.put(keys[i], c);
                    }
                    o = c;
                }
                String k = keys[keys.length - 1];
                if (!o.has(k))
                    o.put(k, n.defValue());
                n.value = o.get(k).toString();
            } catch (JSONException e) {
                Log.e(LOG_TAG, "buildTree err:" + n.path);
            }
        }
    }

    /** Writes the tree, defaults included, to the file and hands the values to the branches. */
    public synchronized void setJson() {
        buildTree();
        file.wrText(tree.toString());
        notifyBranches();
    }

    private void notifyBranches() {
        for (JsonVar n : nodes)
            for (JsonString b : n.branches)
                b.post(n.value);
    }
}
