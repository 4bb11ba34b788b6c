package tw.drasazo.peter.Var;

/**
 * An in-call message between panels, carried in the msg= line of a Send_SIP_Message command:
 * "<type>:<cmd>:<value>", e.g. "InterComm:TalkTime:30". A received one becomes an R1 event whose
 * code is the cmd's (3130-3135, as R1Prs lists them).
 */
public class SIPMsg {
    private static final String sep = ":";

    public enum SIPMsgType {
        InterComm
    }

    public enum SIPMsgOp {
        MsgText(3130),
        TalkTime(3131),
        OpenDoor(3132),
        DoorState(3133),
        PTZ(3134),
        Waiting(3135),
        pCallModify(3136),
        pMicMute(3137),
        Error(-1);

        public final int vdp_cmd;

        SIPMsgOp(int vdp_cmd) {
            this.vdp_cmd = vdp_cmd;
        }
    }

    public String str;
    public SIPMsgType type;
    public SIPMsgOp cmd = SIPMsgOp.Error;
    public String v;
    /** The value as a number; 0 when it is not one. */
    public int v0;
    public int vdp_cmd = SIPMsgOp.Error.vdp_cmd;

    /** Builds from the names of a type and a cmd; names that are not known give cmd Error. */
    public SIPMsg(String type, String cmd, String v) {
        this(type + sep + cmd + sep + v);
    }

    public SIPMsg(SIPMsgType type, SIPMsgOp cmd, int v) {
        this(type, cmd, String.valueOf(v));
    }

    public SIPMsg(SIPMsgType type, SIPMsgOp cmd, String v) {
        this(type.name() + sep + cmd.name() + sep + v);
    }

    /** Reads received text; text that is not a message gives cmd Error. */
    public SIPMsg(String raw) {
        str = raw;
        if (raw == null)
            return;
        String[] s = raw.split(sep, 3);
        if (s.length != 3)
            return;
        try {
            type = SIPMsgType.valueOf(s[0]);
            cmd = SIPMsgOp.valueOf(s[1]);
        } catch (IllegalArgumentException e) {
            type = null;
            cmd = SIPMsgOp.Error;
            return;
        }
        v = s[2];
        try {
            v0 = Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            v0 = 0;
        }
        vdp_cmd = cmd.vdp_cmd;
    }

    /** The R1 argument: "CommSIP,<line>,<value>". */
    public String getVdpStr(IPTable dest, int line) {
        return "CommSIP," + line + "," + v;
    }
}
