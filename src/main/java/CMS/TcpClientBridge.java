/*
 * Relays device requests to a CMS server over TCP and holds the CMS replies until they are read.
 * SendTcpClientBridgeMsg builds a TcpClientThread for each request and gives it
 * receiveTcpClientBridgeMsgHandler. For commands 406 and 408 it allows only one thread at a time
 * and parks extra requests in the 50-slot qTcpClientSendDataArray. The handler stores replies to
 * commands 406, 408, 421, 422, 423 and 900 in the 50-slot qTcpClientBridgeDataArray, stops the
 * thread kept for that command and starts the next parked request with the same id.
 * RecvTcpClientBridgeData takes one stored reply per call into the static TcpClientBridge_*
 * fields, and onDestroy stops the kept threads.
 */
package CMS;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasazo.pma6000.SystemSettings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TcpClientBridge {

    private static final String LOG_TAG     = "TcpClientBridge";
    /**
     * Capacity of both slot arrays. The index-search helpers also return this value to mean "no
     * slot found", so callers test the result against it before calling get().
     */
    private static final int    ARRAY_SIZE  = 50;

    /**
     * These five fields hold the reply taken by the latest RecvTcpClientBridgeData call. Each call
     * resets them to 0 and empty strings first, so after a false return they hold nothing from an
     * earlier reply.
     */
    public  static int      TcpClientBridge_cmdId = 0;                  // 命令
    public  static String   TcpClientBridge_action = "";
    public  static String   TcpClientBridge_data = "";
    public  static String   TcpClientBridge_success = "";
    public  static String   TcpClientBridge_retData = "";

    // 讀取 TCP CLIENT DATA ARRAY LIST
    private static List<TcpClientBridgeDataArray> qTcpClientBridgeDataArray = null;

    // qTcpClientSendDataArray (Device to CMS)
    public static class TcpClientSendDataArray
    {
        /**
         * A slot is in use while valid is true. Slots are never removed from the list:
         * SendTcpClientBridgeMsg sets the flag when it parks a request, and the handler clears it
         * once the request is sent.
         */
        private boolean valid;
        private int cmdId;
        private String action;
        private String data;

        /**
         * Builds one parked request. SendTcpClientBridgeMsg creates all ARRAY_SIZE slots up front
         * with valid false, command 0 and empty strings, and later fills them in place through the
         * setters.
         */
        public TcpClientSendDataArray(boolean mValid ,int mCmdId , String mAction , String mData)
        {
            this.valid = mValid;
            this.cmdId = mCmdId;
            this.action = mAction;
            this.data = mData;
        }

        // 是否有效
        public boolean getValid() {return this.valid;}
        public void setValid(boolean valid) {this.valid = valid;}

        // 命令
        public int getCmdId() {return this.cmdId;}
        public void setCmdId(int cmdId) {this.cmdId = cmdId;}

        // ACTION
        public String getAction() {return this.action;}
        public void setAction(String action) {this.action = action;}

        // DATA
        public String getData() {return this.data;}
        public void setData(String data) {this.data = data;}
    }
    /**
     * Null until the first SendTcpClientBridgeMsg call. After that it always holds exactly
     * ARRAY_SIZE slots, because entries are only overwritten and never added or removed.
     */
    private static List<TcpClientSendDataArray> qTcpClientSendDataArray = null;


    // qTcpClientBridgeData (CMS To Device)
    public static class TcpClientBridgeData {
        /**
         * Public fields, set once by the package-private constructor. A record travels as a whole
         * through the queue below.
         */
        public int cmdId;
        public String action;
        public String data;
        public String success;
        public String retData;

        TcpClientBridgeData(int mCmdId ,String mAction ,String mData, String mSuccess, String mRetData)
        {
            cmdId = mCmdId;
            action = mAction;
            data = mData;
            success = mSuccess;
            retData = mRetData;
        }

        /**
         * Removes and returns the head of the shared queue, or returns null when the queue is
         * empty. Records come out in the order Post added them.
         */
        public static TcpClientBridgeData Read()
        {
            return qTcpClientBridgeData.size() > 0 ? qTcpClientBridgeData.poll() : null;
        }

        /**
         * Appends this record to the end of the static queue, so the next Read calls return
         * records in posting order.
         */
        public void Post()
        {
            qTcpClientBridgeData.add(this);
        }
    }
    /**
     * A FIFO queue used only through Read and Post. Unlike the slot arrays it has no size limit.
     */
    private static Queue<TcpClientBridgeData> qTcpClientBridgeData = new LinkedList<TcpClientBridgeData>();

    // qTcpClientBridgeDataArray (CMS To Device)
    public static class TcpClientBridgeDataArray {

        /**
         * True while a CMS reply is waiting for RecvTcpClientBridgeData. Reading the reply clears
         * the flag, and the handler can then reuse the slot.
         */
        private boolean	valid;

        private int 	cmdId;
        private String 	action;
        private String 	data;
        private String  success;
        private String  retData;

        public TcpClientBridgeDataArray(boolean mValid,int mCmdId,String mAction,String mData, String mSuccess, String mRetData)
        {
            this.valid = mValid;

            this.cmdId = mCmdId;
            this.action = mAction;
            this.data = mData;
            this.success = mSuccess;
            this.retData = mRetData;
        }

        // 是否有效
        public boolean getValid() {return this.valid;}
        public void setValid(boolean valid) {this.valid = valid;}

        public int getCmdId() {return this.cmdId;}
        public void setCmdId(int cmdId) {this.cmdId = cmdId;}

        public String getAction() {return this.action;}
        public void setAction(String action) { this.action = action; }

        public String getData() {return this.data;}
        public void setData(String data) { this.data = data; }

        public String getSuccess() { return this.success; }
        public void setSuccess(String success) { this.success = success; }

        public String getRetData() { return this.retData; }
        public void setRetData(String retData) { this.retData = retData; }
    }

    /**
     * Instance field, so each bridge object decides for itself whether RecvTcpClientBridgeData
     * writes its debug log block. No other method reads it.
     */
    boolean DEBUG_LOG = true;

    /**
     * A non-null field means a thread for that command was started and its reply has not yet been
     * handled. For 406 and 408, SendTcpClientBridgeMsg checks this field to decide whether to
     * start a thread or park the request. onDestroy stops and clears every non-null field in this
     * group.
     */
    static TcpClientThread tcpClientThread_TCP_cardEvent_CmdId = null;
    static TcpClientThread tcpClientThread_TCP_cardLogFull_CmdId = null;
    static TcpClientThread tcpClientThread_TCP_cardPass_CmdId = null;
    static TcpClientThread tcpClientThread_TCP_LocalHost_SetIP_CmdId = null;
    static TcpClientThread tcpClientThread_TCP_FwUpdateStep_CmdId = null;
    static TcpClientThread tcpClientThread_TCP_SipFwUpdateStep_CmdId = null;
    static TcpClientThread tcpClientThread_TCP_BootFwUpdateStep_CmdId = null;
    static TcpClientThread tcpClientThread_TCP_alarmEvent_CmdId = null;
    static TcpClientThread tcpClientThread_TCP_deviceInfo_CmdId = null;
    static TcpClientThread tcpClientThread_TCP_online_CmdId = null;
    static TcpClientThread tcpClientThread_TCP_getContacts_CmdId = null;
    static TcpClientThread tcpClientThread_TCP_callEvent_CmdId = null;
    static TcpClientThread tcpClientThread_TCP_settingMe_CmdId = null;

    static TcpClientThread tcpClientThread_TCP_deviceInfo_force_CmdId = null;
    static TcpClientThread tcpClientThread_TCP_online_force_CmdId = null;

    /**
     * Holds the last non-empty data sent with command 411 or 445. It starts as "15" and is sent in
     * place of empty data for those two commands.
     */
    static String DelayTime = "15";

    static void SendTcpClientBridgeData(int mCmdId ,String mAction ,String mData,String mSuccess,String mRetData)
    {
    }


    // Stores each CMS response and then starts the next queued request of the same command
    private static Handler receiveTcpClientBridgeMsgHandler = new Handler(){
        // A Handler made with the no-argument constructor is bound to the Looper of the thread
        // that initializes this class. That thread needs a Looper, and handleMessage runs on it.
        @Override
        public void handleMessage(Message msg) {

            // msg.what must carry the command id and msg.obj a Bundle; any other obj type fails
            // the cast. A missing key makes getString return null, and that null is then stored or
            // compared as it is.
            Bundle bdata = (Bundle)msg.obj;
            String mAction = bdata.getString("action");
            String mData = bdata.getString("data");
            String mSuccess = bdata.getString("success");
            String mRetData = bdata.getString("retData");

            // Lazily creates the ARRAY_SIZE empty reply slots when the first reply arrives. Until
            // then RecvTcpClientBridgeData sees null and returns false.
            if(qTcpClientBridgeDataArray == null)
            {
                qTcpClientBridgeDataArray = new ArrayList<>();
                for( int i = 0; i < ARRAY_SIZE; i++ )
                {
                    TcpClientBridgeDataArray mTcpClientBridgeDataArray = new TcpClientBridgeDataArray(false,0,"","","","");
                    qTcpClientBridgeDataArray.add(mTcpClientBridgeDataArray);
                }
            }

            int mIndex = 0;

            // Replies to 406, 408, 421, 422, 423 and 900 are stored and release the next parked
            // request of the same command. A 411 reply is only checked for failure, and any other
            // command's reply is dropped.
            switch (msg.what)
            {
                case 421:
                    // Takes the first free reply slot. If slots 0 to 2 are in use it returns 3. If
                    // all 50 are in use it returns 50, and this reply is logged as full and lost,
                    // but the queue step below still runs.
                    mIndex = getTcpClientBridgeDataArrayInvalidIndex();
                    if( mIndex < ARRAY_SIZE )
                    {
                        qTcpClientBridgeDataArray.get( mIndex ).setCmdId(msg.what);
                        qTcpClientBridgeDataArray.get( mIndex ).setAction(mAction);
                        qTcpClientBridgeDataArray.get( mIndex ).setData(mData);
                        qTcpClientBridgeDataArray.get( mIndex ).setSuccess(mSuccess);
                        qTcpClientBridgeDataArray.get( mIndex ).setRetData(mRetData);
                        qTcpClientBridgeDataArray.get( mIndex ).setValid(true);
                    }
                    else
                    {
                        Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
                    }

                    // Stops the thread kept for this command before any follow-up request is
                    // started.
                    if( tcpClientThread_TCP_FwUpdateStep_CmdId != null )
                    {
                        tcpClientThread_TCP_FwUpdateStep_CmdId.onDestroy();
                        tcpClientThread_TCP_FwUpdateStep_CmdId.interrupt();
                    }

                    // Finds the lowest-index parked 421 request. It returns ARRAY_SIZE when none
                    // is parked.
                    mIndex = getTcpClientSendDataArrayValidIndex(421);
                    if( mIndex != ARRAY_SIZE )
                    {
                        // Starts the parked request with the same handler, so its reply comes back
                        // through this case again. In this way parked requests of one command are
                        // sent one after another.
                        new TcpClientThread(
                                receiveTcpClientBridgeMsgHandler,
                                qTcpClientSendDataArray.get(mIndex).getCmdId(),
                                qTcpClientSendDataArray.get(mIndex).getAction(),
                                qTcpClientSendDataArray.get(mIndex).getData());

                        // Clears the slot so the request is not sent twice and the slot can take a
                        // new parked request.
                        qTcpClientSendDataArray.get(mIndex).setValid(false);
                    }
                    else
                    {
                        // Nothing is parked, so the command is marked idle.
                        tcpClientThread_TCP_FwUpdateStep_CmdId = null;
                    }
                    break;

                // Same steps as 421, applied to the 422 reply and the thread kept for it.
                case 422:
                    mIndex = getTcpClientBridgeDataArrayInvalidIndex();
                    if( mIndex < ARRAY_SIZE )
                    {
                        qTcpClientBridgeDataArray.get( mIndex ).setCmdId(msg.what);
                        qTcpClientBridgeDataArray.get( mIndex ).setAction(mAction);
                        qTcpClientBridgeDataArray.get( mIndex ).setData(mData);
                        qTcpClientBridgeDataArray.get( mIndex ).setSuccess(mSuccess);
                        qTcpClientBridgeDataArray.get( mIndex ).setRetData(mRetData);
                        qTcpClientBridgeDataArray.get( mIndex ).setValid(true);
                    }
                    else
                    {
                        Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
                    }

                    if( tcpClientThread_TCP_SipFwUpdateStep_CmdId != null )
                    {
                        tcpClientThread_TCP_SipFwUpdateStep_CmdId.onDestroy();
                        tcpClientThread_TCP_SipFwUpdateStep_CmdId.interrupt();
                    }

                    mIndex = getTcpClientSendDataArrayValidIndex(422);
                    if( mIndex != ARRAY_SIZE )
                    {
                        new TcpClientThread(
                                receiveTcpClientBridgeMsgHandler,
                                qTcpClientSendDataArray.get(mIndex).getCmdId(),
                                qTcpClientSendDataArray.get(mIndex).getAction(),
                                qTcpClientSendDataArray.get(mIndex).getData());

                        qTcpClientSendDataArray.get(mIndex).setValid(false);
                    }
                    else
                    {
                        tcpClientThread_TCP_SipFwUpdateStep_CmdId = null;
                    }
                    break;

                // Same steps as 421, applied to the 423 reply and the thread kept for it.
                case 423:
                    mIndex = getTcpClientBridgeDataArrayInvalidIndex();
                    if( mIndex < ARRAY_SIZE )
                    {
                        qTcpClientBridgeDataArray.get( mIndex ).setCmdId(msg.what);
                        qTcpClientBridgeDataArray.get( mIndex ).setAction(mAction);
                        qTcpClientBridgeDataArray.get( mIndex ).setData(mData);
                        qTcpClientBridgeDataArray.get( mIndex ).setSuccess(mSuccess);
                        qTcpClientBridgeDataArray.get( mIndex ).setRetData(mRetData);
                        qTcpClientBridgeDataArray.get( mIndex ).setValid(true);
                    }
                    else
                    {
                        Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
                    }

                    if( tcpClientThread_TCP_BootFwUpdateStep_CmdId != null )
                    {
                        tcpClientThread_TCP_BootFwUpdateStep_CmdId.onDestroy();
                        tcpClientThread_TCP_BootFwUpdateStep_CmdId.interrupt();
                    }

                    mIndex = getTcpClientSendDataArrayValidIndex(423);
                    if( mIndex != ARRAY_SIZE )
                    {
                        new TcpClientThread(
                                receiveTcpClientBridgeMsgHandler,
                                qTcpClientSendDataArray.get(mIndex).getCmdId(),
                                qTcpClientSendDataArray.get(mIndex).getAction(),
                                qTcpClientSendDataArray.get(mIndex).getData());

                        qTcpClientSendDataArray.get(mIndex).setValid(false);
                    }
                    else
                    {
                        tcpClientThread_TCP_BootFwUpdateStep_CmdId = null;
                    }
                    break;

                // Same steps as 421. The difference is that the follow-up thread is stored in
                // tcpClientThread_TCP_cardPass_CmdId, so SendTcpClientBridgeMsg keeps parking new
                // 408 requests while it runs.
                case 408:
                    mIndex = getTcpClientBridgeDataArrayInvalidIndex();
                    if( mIndex < ARRAY_SIZE )
                    {
                        qTcpClientBridgeDataArray.get( mIndex ).setCmdId(msg.what);
                        qTcpClientBridgeDataArray.get( mIndex ).setAction(mAction);
                        qTcpClientBridgeDataArray.get( mIndex ).setData(mData);
                        qTcpClientBridgeDataArray.get( mIndex ).setSuccess(mSuccess);
                        qTcpClientBridgeDataArray.get( mIndex ).setRetData(mRetData);
                        qTcpClientBridgeDataArray.get( mIndex ).setValid(true);
                    }
                    else
                    {
                        Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
                    }

                    if( tcpClientThread_TCP_cardPass_CmdId != null )
                    {
                        tcpClientThread_TCP_cardPass_CmdId.onDestroy();
                        tcpClientThread_TCP_cardPass_CmdId.interrupt();
                    }

                    mIndex = getTcpClientSendDataArrayValidIndex(408);
                    if( mIndex != ARRAY_SIZE )
                    {
                        tcpClientThread_TCP_cardPass_CmdId = new TcpClientThread(
                                receiveTcpClientBridgeMsgHandler,
                                qTcpClientSendDataArray.get(mIndex).getCmdId(),
                                qTcpClientSendDataArray.get(mIndex).getAction(),
                                qTcpClientSendDataArray.get(mIndex).getData());

                        qTcpClientSendDataArray.get(mIndex).setValid(false);
                    }
                    else
                    {
                        // With the field back to null, the next 408 request from
                        // SendTcpClientBridgeMsg starts a thread at once instead of being parked.
                        tcpClientThread_TCP_cardPass_CmdId = null;
                    }
                    break;

                // Same steps as 408, applied to command 406 and
                // tcpClientThread_TCP_cardEvent_CmdId. Together these keep at most one 406 request
                // in flight.
                case 406:
                    mIndex = getTcpClientBridgeDataArrayInvalidIndex();
                    if( mIndex < ARRAY_SIZE )
                    {
                        qTcpClientBridgeDataArray.get( mIndex ).setCmdId(msg.what);
                        qTcpClientBridgeDataArray.get( mIndex ).setAction(mAction);
                        qTcpClientBridgeDataArray.get( mIndex ).setData(mData);
                        qTcpClientBridgeDataArray.get( mIndex ).setSuccess(mSuccess);
                        qTcpClientBridgeDataArray.get( mIndex ).setRetData(mRetData);
                        qTcpClientBridgeDataArray.get( mIndex ).setValid(true);
                    }
                    else
                    {
                        Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
                    }

                    if( tcpClientThread_TCP_cardEvent_CmdId != null )
                    {
                        tcpClientThread_TCP_cardEvent_CmdId.onDestroy();
                        tcpClientThread_TCP_cardEvent_CmdId.interrupt();
                    }

                    mIndex = getTcpClientSendDataArrayValidIndex(406);
                    if( mIndex != ARRAY_SIZE )
                    {
                        // Storing the new thread keeps the command marked busy, so new 406
                        // requests are parked until this reply arrives.
                        tcpClientThread_TCP_cardEvent_CmdId = new TcpClientThread(
                                receiveTcpClientBridgeMsgHandler,
                                qTcpClientSendDataArray.get(mIndex).getCmdId(),
                                qTcpClientSendDataArray.get(mIndex).getAction(),
                                qTcpClientSendDataArray.get(mIndex).getData());

                        qTcpClientSendDataArray.get(mIndex).setValid(false);
                    }
                    else
                    {
                        tcpClientThread_TCP_cardEvent_CmdId = null;
                    }

                    break;

                // Same steps as 421, applied to the 900 reply and
                // tcpClientThread_TCP_LocalHost_SetIP_CmdId.
                case 900:

                    mIndex = getTcpClientBridgeDataArrayInvalidIndex();
                    if( mIndex < ARRAY_SIZE )
                    {
                        qTcpClientBridgeDataArray.get( mIndex ).setCmdId(msg.what);
                        qTcpClientBridgeDataArray.get( mIndex ).setAction(mAction);
                        qTcpClientBridgeDataArray.get( mIndex ).setData(mData);
                        qTcpClientBridgeDataArray.get( mIndex ).setSuccess(mSuccess);
                        qTcpClientBridgeDataArray.get( mIndex ).setRetData(mRetData);
                        qTcpClientBridgeDataArray.get( mIndex ).setValid(true);
                    }
                    else
                    {
                        Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
                    }

                    if( tcpClientThread_TCP_LocalHost_SetIP_CmdId != null )
                    {
                        tcpClientThread_TCP_LocalHost_SetIP_CmdId.onDestroy();
                        tcpClientThread_TCP_LocalHost_SetIP_CmdId.interrupt();
                    }

                    mIndex = getTcpClientSendDataArrayValidIndex(900);
                    if( mIndex != ARRAY_SIZE )
                    {
                        new TcpClientThread(
                                receiveTcpClientBridgeMsgHandler,
                                qTcpClientSendDataArray.get(mIndex).getCmdId(),
                                qTcpClientSendDataArray.get(mIndex).getAction(),
                                qTcpClientSendDataArray.get(mIndex).getData());

                        qTcpClientSendDataArray.get(mIndex).setValid(false);
                    }
                    else
                    {
                        tcpClientThread_TCP_LocalHost_SetIP_CmdId = null;
                    }
                    break;

                // The 411 reply is not stored for RecvTcpClientBridgeData. mSuccess must be
                // non-null here, because compareTo is called on it.
                case 411:
                    // on failure, send the device info again
                    if( mSuccess.compareTo("false") == 0 )
                    {
                        // Sends command 410 again with device info freshly read from
                        // SystemSettings. This thread is not kept in any field and is never
                        // parked.
                        new TcpClientThread(receiveTcpClientBridgeMsgHandler, 410,"deviceInfo", SystemSettings.CMS_Get_deviceInfo());
                    }
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Entry point for sending a command to CMS. For 406 and 408 it either starts a thread at once
     * or parks the request until the handler sees the reply to the running one. The other listed
     * ids get a new thread on every call, and unlisted ids are ignored.
     */
    public static void SendTcpClientBridgeMsg(int cmsCmdId,String mAction, String mData) {

        // Lazily creates the ARRAY_SIZE empty send slots. The handler's lookups for parked
        // requests depend on this list existing.
        if (qTcpClientSendDataArray == null) {
            qTcpClientSendDataArray = new ArrayList<>();
            for (int i = 0; i < ARRAY_SIZE; i++) {
                TcpClientSendDataArray mTcpClientSendDataArray = new TcpClientSendDataArray(false, 0, "", "");
                qTcpClientSendDataArray.add(mTcpClientSendDataArray);
            }
        }

        // Only 406 and 408 are serialized. Every other listed id builds its own thread straight
        // away.
        switch (cmsCmdId)
        {
            default:
                break;

            case 406:

                // only one request at a time, the rest waits in qTcpClientSendDataArray
                if( tcpClientThread_TCP_cardEvent_CmdId == null )
                {
                    tcpClientThread_TCP_cardEvent_CmdId = new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmsCmdId,mAction, mData);
                }
                else
                {
                    // Parks the request in the first free send slot. Example: with slots 0 and 1
                    // holding earlier requests, this one goes to slot 2. When all 50 are full, the
                    // request is logged and dropped.
                    int mIndex = getTcpClientSendDataArrayInvalidIndex();
                    if( mIndex < ARRAY_SIZE )
                    {
                        qTcpClientSendDataArray.get( mIndex ).setCmdId(cmsCmdId);
                        qTcpClientSendDataArray.get( mIndex ).setAction(mAction);
                        qTcpClientSendDataArray.get( mIndex ).setData(mData);
                        qTcpClientSendDataArray.get( mIndex ).setValid(true);
                    }
                    else
                    {
                        Log.i(LOG_TAG, "qTcpClientSendDataArray() --> FULL !!");
                    }
                }
                break;

            // Sent at once on every call and not kept in a field, so the handler does not
            // serialize it and onDestroy cannot stop it.
            case 407:
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmsCmdId,mAction, mData);
                break;

            case 408:

                if( tcpClientThread_TCP_cardPass_CmdId == null )
                {
                    // Stores the new thread so that later 408 calls park their requests until the
                    // handler receives this one's reply.
                    tcpClientThread_TCP_cardPass_CmdId = new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmsCmdId,mAction, mData);
                }
                else
                {
                    int mIndex = getTcpClientSendDataArrayInvalidIndex();
                    if( mIndex < ARRAY_SIZE )
                    {
                        qTcpClientSendDataArray.get( mIndex ).setCmdId(cmsCmdId);
                        qTcpClientSendDataArray.get( mIndex ).setAction(mAction);
                        qTcpClientSendDataArray.get( mIndex ).setData(mData);
                        qTcpClientSendDataArray.get( mIndex ).setValid(true);
                    }
                    else
                    {
                        Log.i(LOG_TAG, "qTcpClientSendDataArray() --> FULL !!");
                    }
                }
                break;

            // Each of these ids builds a new thread on every call. The handler has no case for
            // 409, 440, 410 or 444, so their replies are dropped.
            case 409:
            case 440:
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmsCmdId,mAction, mData);
                break;

            case 410:
            case 444:
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmsCmdId,mAction, mData);
                break;

            // Example: calling 411 with "30" sets DelayTime to "30" and sends "30". A later 445
            // call with "" sends "30" again. mData must be non-null, because length() is called on
            // it.
            case 411:
            case 445:

                // empty data reuses the last delay time
                if( mData.length() == 0 )
                    mData = DelayTime;
                else
                    DelayTime = mData;

                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmsCmdId,mAction, mData);
                break;

            case 412:
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmsCmdId,mAction, mData);
                break;

            case 413:
            case 418:
            case 441:
            case 442:
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmsCmdId,mAction, mData);
                break;

            case 414:
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmsCmdId,mAction, mData);
                break;

            // These are sent without parking. Replies to 421, 422 and 423 still stop the thread
            // kept for that command and release any parked request with the same id.
            case 415:
            case 421:
            case 422:
            case 423:
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmsCmdId,mAction, mData);
                break;

            case 900:
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmsCmdId,mAction, mData);
                break;

        }

    }

    // 計算目前已<已使用>的 TcpClientSendDataArray 數量
    public static int getTcpClientSendDataArrayValidCount()
    {
        // Counts the parked requests across all commands. It returns 0 before the list exists.
        int Count = 0;

        if( qTcpClientSendDataArray != null )
        {
            for (TcpClientSendDataArray s : qTcpClientSendDataArray)
            {
                if (s.getValid())
                {
                    Count++;
                }
            }
        }

        return Count;
    }

    // 取得第一個未使用 TcpClientSendDataArray 的 INDEX;
    public static int getTcpClientSendDataArrayInvalidIndex()
    {
        // Returns the first slot whose valid flag is false. It returns ARRAY_SIZE when all slots
        // are in use, and 0 when the list is still null; callers reach this only after the list
        // has been created.
        int Index = 0;

        if( qTcpClientSendDataArray != null )
        {
            for (TcpClientSendDataArray s : qTcpClientSendDataArray)
            {
                if( !s.getValid() )
                    return Index;

                Index++;
            }
        }

        return Index;
    }

    // 取得屬於傳入的 “已使用” 命令 TcpClientSendDataArray 的 INDEX;
    public static int getTcpClientSendDataArrayValidIndex(int cmdId)
    {
        // Returns the lowest index of a parked request with this command, or ARRAY_SIZE if there
        // is none. Order follows slot index, not arrival. Example: 406 requests parked in slots 0
        // and 1, slot 0 sent and freed, then a new 406 parked in slot 0: the next lookup returns
        // 0, so the newer request goes out before slot 1.
        int Index = 0;

        if( qTcpClientSendDataArray != null )
        {
            for (TcpClientSendDataArray s : qTcpClientSendDataArray)
            {
                if( s.getValid() )
                {
                    if( s.getCmdId() == cmdId )
                    {
                        return Index;
                    }
                }

                Index++;
            }

        }

        return Index;
    }

    // 檢查 ARRAY 裡是否有傳入的 cmdId ，True => EXIST , False => NOT EXIST;
    public static boolean checkTcpClientSendDataArrayCmdId(int cmdId)
    {
        // Only slots marked valid count, so a cleared slot that still holds the same cmdId is not
        // reported as present.
        if( qTcpClientSendDataArray != null )
        {
            for (TcpClientSendDataArray s : qTcpClientSendDataArray)
            {
                if (s.getValid())
                {
                    if( s.getCmdId() == cmdId )
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    // 接收CMS資訊
    public boolean RecvTcpClientBridgeData()
    {
        // Resets the shared fields first so that callers of a false return see no leftover reply.
        TcpClientBridge_cmdId = 0;
        TcpClientBridge_action = "";
        TcpClientBridge_data = "";
        TcpClientBridge_success = "";
        TcpClientBridge_retData = "";

        // Null means no reply has reached the handler since the class was loaded.
        if( qTcpClientBridgeDataArray == null )
        {
            return false;
        }

        // Takes the reply in the lowest-index valid slot. Because freed slots are reused from the
        // bottom, this is not always the oldest reply.
        int mIndex = getTcpClientBridgeDataArrayValidIndex();
        if( mIndex >= ARRAY_SIZE )
        {
            return false;
        }

        // Copies the reply into the static fields, where callers read it after a true return. The
        // next call overwrites them.
        TcpClientBridge_cmdId = qTcpClientBridgeDataArray.get(mIndex).getCmdId();
        TcpClientBridge_action = qTcpClientBridgeDataArray.get(mIndex).getAction();
        TcpClientBridge_data = qTcpClientBridgeDataArray.get(mIndex).getData();
        TcpClientBridge_success = qTcpClientBridgeDataArray.get(mIndex).getSuccess();
        TcpClientBridge_retData = qTcpClientBridgeDataArray.get(mIndex).getRetData();

        if( DEBUG_LOG ) Log.d(LOG_TAG, "=============== TCP CLIENT ( DEVICE -> CMS ) ================");
        if( DEBUG_LOG ) Log.d(LOG_TAG, "||  cmdId         = " + TcpClientBridge_cmdId);
        if( DEBUG_LOG ) Log.d(LOG_TAG, "||  action        = " + TcpClientBridge_action);
        if( DEBUG_LOG ) Log.d(LOG_TAG, "||  success       = " + TcpClientBridge_success);
        if( DEBUG_LOG ) Log.d(LOG_TAG, "||  CMS RET DATA  = " + TcpClientBridge_retData);
        if( DEBUG_LOG ) Log.d(LOG_TAG, "=============================================================");

        // Frees the slot only after its values are copied, so the handler can reuse it for a later
        // reply.
        qTcpClientBridgeDataArray.get(mIndex).setValid(false);

        return  true;
    }

    // 計算目前已<已使用>的 qTcpClientBridgeDataArray 數量
    public static int getTcpClientBridgeDataArrayValidCount()
    {
        // Counts the replies waiting to be read. It returns 0 before the first reply has created
        // the list.
        int Count = 0;

        if( qTcpClientBridgeDataArray != null )
        {
            for (TcpClientBridgeDataArray s : qTcpClientBridgeDataArray)
            {
                if (s.getValid()) Count++;
            }
        }

        return Count;
    }

    // 取得第一個未使用 qTcpClientBridgeDataArray 的 INDEX;
    public static int getTcpClientBridgeDataArrayInvalidIndex()
    {
        // Returns the first free reply slot, or ARRAY_SIZE when all are in use; the handler treats
        // ARRAY_SIZE as full. The handler creates the list before it calls this method.
        int Index = 0;

        if( qTcpClientBridgeDataArray != null )
        {
            for (TcpClientBridgeDataArray s : qTcpClientBridgeDataArray)
            {
                if( !s.getValid() )
                    return Index;

                Index++;
            }
        }

        return Index;
    }

    // 取得第一個已使用 qTcpClientBridgeDataArray 的 INDEX;
    public static int getTcpClientBridgeDataArrayValidIndex()
    {
        // Returns the first reply slot waiting to be read, or ARRAY_SIZE when none is.
        // RecvTcpClientBridgeData checks for null before calling this method, so its own 0 return
        // never reaches get().
        int Index = 0;

        if( qTcpClientBridgeDataArray != null )
        {
            for (TcpClientBridgeDataArray s : qTcpClientBridgeDataArray)
            {
                if( s.getValid() )
                    return Index;

                Index++;
            }
        }

        return Index;
    }

    /**
     * Calls onDestroy and then interrupt on each non-null kept thread and clears its field. Parked
     * requests and stored replies stay in their arrays, and threads that were never stored in a
     * field are left running.
     */
    public void onDestroy()
    {
        if( tcpClientThread_TCP_cardEvent_CmdId != null )
        {
            tcpClientThread_TCP_cardEvent_CmdId.onDestroy();
            tcpClientThread_TCP_cardEvent_CmdId.interrupt();
            tcpClientThread_TCP_cardEvent_CmdId = null;
        }

        if( tcpClientThread_TCP_cardLogFull_CmdId != null )
        {
            tcpClientThread_TCP_cardLogFull_CmdId.onDestroy();
            tcpClientThread_TCP_cardLogFull_CmdId.interrupt();
            tcpClientThread_TCP_cardLogFull_CmdId = null;
        }

        if( tcpClientThread_TCP_cardPass_CmdId != null )
        {
            tcpClientThread_TCP_cardPass_CmdId.onDestroy();
            tcpClientThread_TCP_cardPass_CmdId.interrupt();
            tcpClientThread_TCP_cardPass_CmdId = null;
        }

        if( tcpClientThread_TCP_LocalHost_SetIP_CmdId != null )
        {
            tcpClientThread_TCP_LocalHost_SetIP_CmdId.onDestroy();
            tcpClientThread_TCP_LocalHost_SetIP_CmdId.interrupt();
            tcpClientThread_TCP_LocalHost_SetIP_CmdId = null;
        }

        if( tcpClientThread_TCP_FwUpdateStep_CmdId != null )
        {
            tcpClientThread_TCP_FwUpdateStep_CmdId.onDestroy();
            tcpClientThread_TCP_FwUpdateStep_CmdId.interrupt();
            tcpClientThread_TCP_FwUpdateStep_CmdId = null;
        }

        if( tcpClientThread_TCP_SipFwUpdateStep_CmdId != null )
        {
            tcpClientThread_TCP_SipFwUpdateStep_CmdId.onDestroy();
            tcpClientThread_TCP_SipFwUpdateStep_CmdId.interrupt();
            tcpClientThread_TCP_SipFwUpdateStep_CmdId = null;
        }

        if( tcpClientThread_TCP_BootFwUpdateStep_CmdId != null )
        {
            tcpClientThread_TCP_BootFwUpdateStep_CmdId.onDestroy();
            tcpClientThread_TCP_BootFwUpdateStep_CmdId.interrupt();
            tcpClientThread_TCP_BootFwUpdateStep_CmdId = null;
        }

        if( tcpClientThread_TCP_alarmEvent_CmdId != null )
        {
            tcpClientThread_TCP_alarmEvent_CmdId.onDestroy();
            tcpClientThread_TCP_alarmEvent_CmdId.interrupt();
            tcpClientThread_TCP_alarmEvent_CmdId = null;
        }

        if( tcpClientThread_TCP_deviceInfo_CmdId != null )
        {
            tcpClientThread_TCP_deviceInfo_CmdId.onDestroy();
            tcpClientThread_TCP_deviceInfo_CmdId.interrupt();
            tcpClientThread_TCP_deviceInfo_CmdId = null;
        }

        if( tcpClientThread_TCP_online_CmdId != null )
        {
            tcpClientThread_TCP_online_CmdId.onDestroy();
            tcpClientThread_TCP_online_CmdId.interrupt();
            tcpClientThread_TCP_online_CmdId = null;
        }

        if( tcpClientThread_TCP_getContacts_CmdId != null )
        {
            tcpClientThread_TCP_getContacts_CmdId.onDestroy();
            tcpClientThread_TCP_getContacts_CmdId.interrupt();
            tcpClientThread_TCP_getContacts_CmdId = null;
        }

        if( tcpClientThread_TCP_callEvent_CmdId != null )
        {
            tcpClientThread_TCP_callEvent_CmdId.onDestroy();
            tcpClientThread_TCP_callEvent_CmdId.interrupt();
            tcpClientThread_TCP_callEvent_CmdId = null;
        }

        if( tcpClientThread_TCP_settingMe_CmdId != null )
        {
            tcpClientThread_TCP_settingMe_CmdId.onDestroy();
            tcpClientThread_TCP_settingMe_CmdId.interrupt();
            tcpClientThread_TCP_settingMe_CmdId = null;
        }

    }

}
