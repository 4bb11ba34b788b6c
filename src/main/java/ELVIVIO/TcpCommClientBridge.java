/*
 * Connects callers to TcpCommClientThread workers through static state shared by every instance.
 * SendTcpCommClientBridgeMsg builds a new worker for one command, with the shared receive handler.
 * Results wait in a FIFO queue as TcpCommClientBridgeData records. RecvTcpCommClientBridgeData
 * takes one record per call and copies it into public static fields for the caller to read.
 * onDestroy stops the two worker threads held in the openDoor and talkTime fields.
 */
package ELVIVIO;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TcpCommClientBridge  {

    private static final String LOG_TAG = "TcpCommClientBridge";
    private static final int ARRAY_SIZE = 2;

    /**
     * new Handler() with no argument binds to the Looper of the thread that runs it, so the first
     * use of this class must happen on a thread that has a Looper.
     */
    private static Handler receiveTcpCommClientBridgeMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * Shared worker references; onDestroy stops and clears only the openDoor and talkTime ones.
     */
    static TcpCommClientThread TcpCommClientThread_TCP_openDoor_CmdId = null;
    static TcpCommClientThread TcpCommClientThread_TCP_talkTime_CmdId = null;
    static TcpCommClientThread TcpCommClientThread_TCP_doorState_CmdId = null;
    static TcpCommClientThread TcpCommClientThread_TCP_ptzFunction_CmdId = null;

    private static Handler sendTcpCommClientBridgeMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * FIFO of outgoing records: Post adds to the tail and Read polls the head.
     */
    private static Queue<TcpCommClientSendData> qTcpCommClientSendData = new LinkedList<TcpCommClientSendData>();
    /**
     * Starts as null, and each index and count helper below returns 0 while it stays null.
     */
    private static List<TcpCommClientSendDataArray> qTcpCommClientSendDataArray = null;

    /**
     * FIFO of finished command results, drained one record per call by
     * RecvTcpCommClientBridgeData.
     */
    private static Queue<TcpCommClientBridgeData> qTcpCommClientBridgeData = new LinkedList<TcpCommClientBridgeData>();

    public static class TcpCommClientSendData {
        public int cmdId;
        public String ip;
        public String action;
        public String data;

        // TcpCommClientSendData 物件
        TcpCommClientSendData(
                               int    mCmdId,
                               String mIp,
                               String mAction,
                               String mData) {

            cmdId = mCmdId;
            ip = mIp;
            action = mAction;
            data = mData;
        }

        // 從 queue 中讀出 TcpCommClientSendData 物件
        public static TcpCommClientSendData Read() {

            // The size check gives the same result as a bare poll, which also returns null on an
            // empty LinkedList.
            TcpCommClientSendData DataBuf =  (qTcpCommClientSendData.size() > 0)?qTcpCommClientSendData.poll():null; //null-did not retrieve

            return DataBuf;
        }

        // 將 TcpCommClientSendData 物件 塞入 queue
        public void Post() {
            qTcpCommClientSendData.add(this);
        }

    }

    /**
     * List entry whose valid flag marks it as in use; the helpers below scan the list by this
     * flag.
     */
    public static class TcpCommClientSendDataArray {
        private boolean valid;
        private int cmdId;
        private String ip;
        private String action;
        private String data;

        public TcpCommClientSendDataArray(
                boolean mValid,
                int  mCmdId,
                String mIp,
                String mAction,
                String mData) {

            valid = mValid;
            cmdId = mCmdId;
            ip = mIp;
            action = mAction;
            data = mData;
        }

        public boolean getValid() {
            return valid;
        }
        public void setValid(boolean valid) {
            this.valid = valid;
        }
        public int getCmdId() {
            return cmdId;
        }
        public void setCmdId(int cmdId) {
            this.cmdId = cmdId;
        }
        public String getIp() {
            return ip;
        }
        public void setIp(String ip) {
            this.ip = ip;
        }
        public String getAction() {
            return action;
        }
        public void setAction(String action) {
            this.action = action;
        }
        public String getData() {
            return data;
        }
        public void setData(String data) {
            this.data = data;
        }


    }

    /**
     * Counts entries flagged valid anywhere in the list, so [valid, invalid, valid] gives 2.
     */
    public static int getTcpCommClientSendDataArrayValidCount() {
        int count = 0;
        if (qTcpCommClientSendDataArray != null) {
            for (TcpCommClientSendDataArray i : qTcpCommClientSendDataArray) {
                if (i.getValid()) {
                    count++;
                }
            }
        }
        return count;
    }
    /**
     * Returns the position of the first invalid entry, or the list size if none is invalid, so
     * [valid, valid, invalid] gives 2. A null list and a list whose first entry is invalid both
     * give 0.
     */
    public static int getTcpCommClientSendDataArrayInvalidIndex() {
        int count = 0;
        if (qTcpCommClientSendDataArray != null) {
            for (TcpCommClientSendDataArray i : qTcpCommClientSendDataArray) {
                if (!i.getValid()) {
                    break;
                }
                count++;
            }
        }
        return count;
    }
    /**
     * Returns the position of the first valid entry, or the list size if none is valid, so
     * [invalid, valid] gives 1.
     */
    public static int getTcpCommClientSendDataArrayValidIndex() {
        int count = 0;
        if (qTcpCommClientSendDataArray != null) {
            for (TcpCommClientSendDataArray i : qTcpCommClientSendDataArray) {
                if (i.getValid()) {
                    break;
                }
                count++;
            }
        }
        return count;
    }

    static void SendTcpCommClientBridgeData(
            final int mCmdId,
            final String mIp,

            final String mAction,
            final String mData,
            final String mSuccess) {
    }

    /**
     * Each call builds a fresh worker and keeps no reference to it, so onDestroy cannot reach
     * workers created here.
     */
    public static void SendTcpCommClientBridgeMsg(
            final int cmsCmdId,
            final String mIp,

            final String mAction,
            final String mData) {

        new TcpCommClientThread(
                receiveTcpCommClientBridgeMsgHandler,
                cmsCmdId,
                mIp,
                mAction,
                mData);
    }


    /*
    //  RecvTcpCommClientBridgeData()
    //  Return value:
    //               true  = TcpCommClientBridge_cmdId
    //                       TcpCommClientBridge_ip
    //                       TcpCommClientBridge_action
    //                       TcpCommClientBridge_data
    //                       TcpCommClientBridge_success
    //               false = no data (无呼叫)
    */
    public static int TcpCommClientBridge_cmdId = 0;
    /**
     * Output fields of RecvTcpCommClientBridgeData, overwritten on every call and read by the
     * caller afterwards.
     */
    public static String TcpCommClientBridge_ip = "";
    public static String TcpCommClientBridge_action = "";
    public static String TcpCommClientBridge_data = "";
    public static String TcpCommClientBridge_success = "";

    // TcpCommClientBridgeData
    public static class TcpCommClientBridgeData {
        public int cmdId;
        public String ip;
        public String action;
        public String data;
        public String success;

        // TcpCommClientBridgeData 物件
        TcpCommClientBridgeData(
                                int    mCmdId,
                                String mIp,
                                String mAction,
                                String mData,
                                String mSuccess) {

            cmdId = mCmdId;
            ip = mIp;
            action = mAction;
            data = mData;
            success = mSuccess;
        }

        // 從 queue 中讀出 TcpCommClientBridgeData 物件
        public static TcpCommClientBridgeData Read() {

            TcpCommClientBridgeData DataBuf =  (qTcpCommClientBridgeData.size() > 0)?qTcpCommClientBridgeData.poll():null; //null-did not retrieve

            return DataBuf;
        }

        // 將 TcpCommClientBridgeData 物件 塞入 queue
        public void Post() {
            qTcpCommClientBridgeData.add(this);
        }
    }

    /**
     * Instance flag; when true, each dequeued record is written to the debug log.
     */
    boolean DEBUG_LOG = false;

    // RecvTcpCommClientBridgeData()
    public boolean RecvTcpCommClientBridgeData() {
        boolean DataReturn = false;

        // Fields are cleared before polling, so a false return leaves 0 and empty strings rather
        // than the previous result.
        TcpCommClientBridge_cmdId = 0;
        TcpCommClientBridge_ip = "";
        TcpCommClientBridge_action = "";
        TcpCommClientBridge_data = "";
        TcpCommClientBridge_success = "";

        // Takes at most one record per call, so a caller drains the queue by looping until this
        // returns false.
        TcpCommClientBridgeData TcpCommClientBridge = TcpCommClientBridgeData.Read();
        if (TcpCommClientBridge != null) {

            TcpCommClientBridge_cmdId = TcpCommClientBridge.cmdId;
            TcpCommClientBridge_ip = TcpCommClientBridge.ip;
            TcpCommClientBridge_action = TcpCommClientBridge.action;
            TcpCommClientBridge_data = TcpCommClientBridge.data;
            TcpCommClientBridge_success = TcpCommClientBridge.success;

            if (DEBUG_LOG) Log.d(LOG_TAG, "DDDDDDDDDDD TCP CLIENT ( Comm -> MANAGER ) DDDDDDDDDDDDDDDDD");
            if (DEBUG_LOG) Log.d(LOG_TAG, "DD   cmdId             = " + TcpCommClientBridge_cmdId);
            if (DEBUG_LOG) Log.d(LOG_TAG, "DD   ip                = " + TcpCommClientBridge_ip);
            if (DEBUG_LOG) Log.d(LOG_TAG, "DD   action            = " + TcpCommClientBridge_action);
            if (DEBUG_LOG) Log.d(LOG_TAG, "DD   data              = " + TcpCommClientBridge_data);
            if (DEBUG_LOG) Log.d(LOG_TAG, "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");

            DataReturn = true;

        } else {
            DataReturn = false;
        }

        return DataReturn;
    }

    /**
     * Each held thread gets its own onDestroy, then an interrupt, then a null reference, so a
     * repeated call skips threads already stopped.
     */
    public void onDestroy(){
        if(TcpCommClientThread_TCP_openDoor_CmdId != null){
            TcpCommClientThread_TCP_openDoor_CmdId.onDestroy();
            TcpCommClientThread_TCP_openDoor_CmdId.interrupt();
            TcpCommClientThread_TCP_openDoor_CmdId = null;
        }
        if(TcpCommClientThread_TCP_talkTime_CmdId != null){
            TcpCommClientThread_TCP_talkTime_CmdId.onDestroy();
            TcpCommClientThread_TCP_talkTime_CmdId.interrupt();
            TcpCommClientThread_TCP_talkTime_CmdId = null;
        }
    }


}
