package tw.drasazo.peter.Var;

/**
 * One device of the ip table, the entry "model;sub;id;subid;ip[;rtsp]" (CnfgPrs parses it).
 * local, this device, is also one; connected tells whether its network is up.
 */
public class IPTable extends CommObj {
    /** RTSP address of a camera entry, null for devices without one. */
    public String rtsp = null;
    public boolean connected = false;

    public IPTable() {
    }

    public IPTable(int model_id, int model_subid, String id, int subid, String ip) {
        super(model_id, model_subid, id, subid, ip);
    }

    public IPTable(int model_id, int model_subid, String id, int subid, String ip, String rtsp) {
        super(model_id, model_subid, id, subid, ip);
        this.rtsp = rtsp;
    }

    public IPTable(IPTable t) {
        super(t);
        rtsp = t.rtsp;
        connected = t.connected;
    }

    /**
     * A household door of this unit, on the door bus: household-door model, this unit's id. A
     * null ip becomes CommObj's default address.
     */
    public IPTable(int subid, String ip) {
        super(ModelType.PDV5700_H.model_id, ModelType.PDV5700_H.model_subid,
                (local != null && local.id != null) ? local.id : "00000000", subid, ip);
    }

    public IPTable(int subid) {
        this(subid, null);
    }

    public boolean isRtspExist() {
        return rtsp != null && rtsp.length() > 0;
    }
}
