/*
 * Builds and reads newline-separated "key=value" command text. A command created from an SIPCmdOp
 * starts with its request code and a sequence number. More lines are added through the append
 * methods, and get_string returns the text. A command wrapped around received text is read back
 * with get_str and get_int, which look up a key by its CmdTag. RespCode maps numeric SIP status
 * codes to names.
 */
package tw.drasazo.peter.Var;

import android.util.Log;

public class SIPCmd extends CommObj {
    public SIPCmdOp op;
    static final String seperator = "\n";

    public enum CmdTag {
        OP("op"),
        SEQ("seq"),
        SIPD("sipd"),
        TEL("tel"),
        USR("usr"),
        PWD("pwd"),
        PX("px"),
        PXP("pxp"),
        OUTPX("outpx"),
        OUTPP("outpp"),
        TTL("ttl"),
        LIP("lip"),
        MIP("mip"),
        LID("lid"),
        RC("rc"),
        CAUSE("cause"),
        MID("mid"),
        MSG("msg"),
        MTO("mto"),
        RTO("rto"),
        APF("apf"),
        VPF("vpf"),
        FROM("from"),
        TO("to"),
        BST("bst"),
        CODE("code"),
        STATE("state"),
        DC("dc"),
        LOGL("logl"),
        LOGS("logs"),
        UA("ua"),
        _264PF("264pf"),
        AC1("ac1"),
        AC2("ac2"),
        AC3("ac3"),
        AC4("ac4"),
        AC5("ac5"),
        VC1("vc1"),
        VC2("vc2"),
        VC3("vc3"),
        VC4("vc4"),
        VC5("vc5"),
        MTYPE("mtype");
        final String name;
        final String tag;

        /**
         * Stores the key with "=" appended so that append and get_str share one prefix: SEQ gives
         * "seq=", so its line reads "seq=5".
         */
        CmdTag(String name) {
            this.name = name;
            this.tag = name + "=";
        }
    }

    /**
     * Numbered keys for the audio and video codec lines, used in order by append_ac and append_vc;
     * with five entries, a command can hold at most five of each.
     */
    private static final CmdTag[] ac_tag = {CmdTag.AC1, CmdTag.AC2, CmdTag.AC3, CmdTag.AC4, CmdTag.AC5};
    private static final CmdTag[] vc_tag = {CmdTag.VC1, CmdTag.VC2, CmdTag.VC3, CmdTag.VC4, CmdTag.VC5};
    static int LOG_LEVEL = 7;
    private static final String LOG_SERVER = "192.168.0.200";
    private static final String LOG_TAG = SIPCmd.class.getSimpleName();
    /**
     * Static switch shared by every command: while it is false, each command built from an op also
     * carries the log level and log server lines.
     */
    public static boolean sip_log_off = false;

    public enum RespCode {
        //1xx Provisional
        Trying(100),
        Ringing(180),
        CallIsBeingForwarded(181),
        Queued(182),
        SessionProgress(183),
        EarlyDialogTerminated(199),

        OK(200),
        Accepted(202),
        NoNotification(204),

        //3xx Redirection
        MultipleChoices(300),
        MovedPermanently(301),
        MovedTemporarily(302),
        UseProxy(305),
        AlternativeService(380),

        //4xx Request Failure
        BadRequest(400),
        Unauthorized(401),
        PaymentRequired(402),
        Forbidden(403),
        NotFound(404),
        MethodNotAllowed(405),
        NotAcceptable4xx(406),
        ProxyAuthenticationRequired(407),
        RequestTimeout(408),
        Gone(410),
        ConditionalRequestFailed(412),
        RequestEntityTooLarge(413),
        RequestURITooLong(414),
        UnsupportedMediaType(415),
        UnsupportedURIScheme(416),
        UnknownResourcePriority(417),
        BadExtension(420),
        ExtensionRequired(421),
        SessionIntervalTooSmall(422),
        IntervalTooBrief(423),
        BadLocationInformation(424),
        UseIdentityHeader(428),
        ProvideReferrerIdentity(429),
        FlowFailed(430),
        AnonymityDisallowed(433),
        BadIdentityInfo(436),
        UnsupportedCertificate(437),
        InvalidIdentityHeader(438),
        FirstHopLacksOutboundSupport(439),
        MaxBreadthExceeded(440),
        BadInfoPackage(469),
        ConsentNeeded(470),
        TemporarilyUnavailable(480),
        CallTransactionDoesNotExist(481),
        LoopDetected(482),
        TooManyHops(483),
        AddressIncomplete(484),
        Ambiguous(485),
        BusyHere(486),
        RequestTerminated(487),
        NotAcceptableHere(488),
        BadEvent(489),
        RequestPending(491),
        Undecipherable(493),
        SecurityAgreementRequired(494),

        //5xx Server Failure
        ServerInternalError(500),
        NotImplemented(501),
        BadGateway(502),
        ServiceUnavailable(503),
        ServerTimeout(504),
        VersionNotSupported(505),
        MessageTooLarge(513),
        PreconditionFailure(580),

        //6xx Global Failures
        BusyEverywhere(600),
        Decline(603),
        DoesNotExistAnywhere(604),
        NotAcceptable6xx(606),
        Undefined(-1);

        public final int v;

        RespCode(int v) {
            this.v = v;
        }

        /**
         * Scans all constants for one whose code equals rc. An unknown code such as 999 gives
         * Undefined, and so does -1, the value Undefined itself holds.
         */
        public static RespCode find_rc(int rc) {
            for (RespCode code : RespCode.values()) {
                if (code.v == rc) return code;
            }
            return RespCode.Undefined;
        }
    }

    /**
     * Each operation has a request code and the response code its reply carries, such as
     * Call_Making with 1003 and 2003. The event entries have only a response code and store -1 as
     * their request.
     */
    public enum SIPCmdOp {
        Parameter_Setting(1000, 2000),
        Register_to_SIP_Proxy(1001, 2001),
        UnRegister_from_SIP_Proxy(1002, 2002),
        Call_Making(1003, 2003),
        Incoming_Call_Answer(1004, 2004),
        Incoming_Call_Reject_Forward(1005, 2005),
        Incoming_Call_Ringing(1006, 2006),
        Call_Modify(1007, 2007),
        Call_Transfer(1008, 2008),
        Send_SIP_Message(1009, 2009),
        Call_Disconnect(1010, 2010),
        Call_Modify_Confirm(1011, 2011),
        Alive_Confirm(1012, 2012),

        Proxy_Register_Status_Event(9001),
        Incoming_Call_Event(9002),
        Media_Change_Event(9003),
        Call_State_Change_Event(9004),
        Receive_SIP_Message(9005),
        SIP_Message_Sending_Report(9006),
        Call_Transfer_State_Notice_Event(9007),
        Call_Modify_Request_Event(9008);

        final int request;
        public final int response;

        SIPCmdOp(int response) {
            this.request = -1;
            this.response = response;
        }

        SIPCmdOp(int request, int response) {
            this.request = request;
            this.response = response;
        }
    }

    public StringBuilder build;
    /**
     * Static counter shared by all instances: each command built from an op takes the current
     * value and then advances it, so the first command gets seq=1 and the next seq=2.
     */
    private static int sip_seq_num = 1;

    /**
     * Wraps received text for reading with get_str and get_int; op stays null and no sequence
     * number is used.
     */
    public SIPCmd(String cmd) {
        build = new StringBuilder(cmd);
    }

    /**
     * Per-command counts of codec lines already written, used as indexes into ac_tag and vc_tag.
     */
    int ac_cnt = 0, vc_cnt = 0;

    public SIPCmd(SIPCmdOp op) {
        // Writes op and seq first, so Call_Making as the first command begins "op=1003\nseq=1\n",
        // followed by the log lines unless sip_log_off is set.
        exec_init(op);

        if (!sip_log_off) {
            append(CmdTag.LOGL, LOG_LEVEL);
            append(CmdTag.LOGS, LOG_SERVER);
        }
    }

    private void exec_init(SIPCmdOp op) {
        this.op = op;
        build = new StringBuilder("");
        append(CmdTag.OP, op.request);
        append(CmdTag.SEQ, sip_seq_num++);
    }

    public void append_ac(int codec, int payload) {
        // The counter picks ac1 for the first call, ac2 for the second, and so on; a sixth call
        // runs past the array and throws ArrayIndexOutOfBoundsException. Codec 0 with payload 8
        // writes "ac1=0,8".
        build.append(ac_tag[ac_cnt++].tag)
                .append(codec).append(",")
                .append(payload)
                .append(seperator);
    }

    public void append_vc(int codec, int payload) {
        build.append(vc_tag[vc_cnt++].tag)
                .append(codec).append(",")
                .append(payload)
                .append(seperator);
    }


    public void append(CmdTag tag, String v) {
        build.append(tag.tag)
                .append(v)
                .append(seperator);
    }

    public void append(CmdTag tag, int v) {
        build.append(tag.tag)
                .append(v)
                .append(seperator);
    }

    public String get_string() {
        return build.toString();
    }

    /**
     * Returns the text after the tag on the first line that starts with it, up to the next newline, or to the end if
     * there is none. Returns null if the tag is absent. With "seq=5\n", SEQ gives "5". If a tag
     * repeats, the first value wins.
     */
    public String get_str(CmdTag tag) {
        int start = build.indexOf(tag.tag);
        while (start > 0 && build.charAt(start - 1) != '\n') start = build.indexOf(tag.tag, start + 1);
        if (start == -1) return null;

        // The value runs to the next newline after the match, or to the end of the text if there
        // is none.
        int end = build.indexOf(seperator, start);
        return (end == -1) ? build.substring(start + tag.tag.length()) : build.substring(start + tag.tag.length(), end);
    }

    public int get_int(CmdTag tag) {
        // Returns -1 when the key is absent or its value is not a decimal int, such as "abc"; the
        // bad text is logged.
        int v = -1;
        String s = get_str(tag);
        if (s != null) {
            try {
                v = Integer.parseInt(s);
            } catch (NumberFormatException ex) {
                Log.e(LOG_TAG, "get_sip_int err:" + s);
            }
        }
        return v;
    }
}
