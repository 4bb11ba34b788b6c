/*
 * Maps each TCP command this client can send to a numeric command id and a matching action string,
 * and fixes the port used for that traffic. The id and string in each pair are meant to be used
 * together when building a request.
 */
package ELVIVIO;

// Define ELVIVIO_CMD
public class ELVIVIO_CMD {

    /**
     * Fixed port number for the command connection, shared by every command below.
     */
    public final static int CommListenPort = 54528;

    // talkTime
    public final static int TCP_talkTime_CmdId = 402;
    public final static String TCP_talkTime = "talkTime";

    // openDoor
    public final static int TCP_openDoor_CmdId = 401;
    public final static String TCP_openDoor = "openDoor";

    // doorState
    public final static int TCP_doorState_CmdId = 403;
    public final static String TCP_doorState = "doorState";

    // ptzFunction
    public final static int TCP_ptzFunction_CmdId = 404;
    public final static String TCP_ptzFunction = "ptzFunction";

    // putCardRecord
    public final static int TCP_putCardRecord_CmdId = 410;
    public final static String TCP_putCardRecord = "putCardRecord";

    // queryMailPackageInfo
    public final static int TCP_queryMailPackageInfo_CmdId = 411;
    public final static String TCP_queryMailPackageInfo = "queryMailPackageInfo";

    // ackMailPackageInfo
    public final static int TCP_ackMailPackageInfo_CmdId = 412;
    public final static String TCP_ackMailPackageInfo = "ackMailPackageInfo";

}
