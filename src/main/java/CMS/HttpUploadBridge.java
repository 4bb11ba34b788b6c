/*
 * Keeps at most one upload thread for each of the two command ids, 701 and 702, and turns replies
 * into queued records for a poller. Requests arrive in one of two ways. SendHttpUploadBridgeMsg
 * starts a thread only when none is held for that id, while sendHttpUploadBridgeMsgHandler stops
 * any held thread and creates a new one. Each HttpUploadThread is given
 * receiveHttpUploadBridgeMsgHandler. A message reaching that handler is queued as an
 * HttpUploadBridgeData, and the thread for that id is stopped and forgotten.
 * RecvHttpUploadBridgeData then removes the oldest queued record and copies it into the public
 * static HttpUploadBridge_* fields.
 */
package CMS;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasazo.pma6000.SystemSettings;

import java.util.LinkedList;
import java.util.Queue;

public class HttpUploadBridge {
    private final String LOG_TAG = "HttpUploadBridge";
    boolean DEBUG_LOG = false;
    /**
     * Thread slots, one per command id. null means no upload thread is held for that id.
     */
    static HttpUploadThread httpUploadThread_rootConfig_CmdId = null;
    static HttpUploadThread httpUploadThread_cardLog_CmdId = null;

    /**
     * Record of one upload reply. Post appends it to the shared FIFO queue, and Read removes the
     * oldest record or returns null when the queue is empty.
     */
    public static class HttpUploadBridgeData {
        public int cmdId ;
        public String action ;
        public String data ;
        public String success ;

        HttpUploadBridgeData(int mCmdId, String mAction, String mData, String mSuccess) {
            cmdId = mCmdId ;
            action = mAction ;
            data = mData ;
            success = mSuccess ;
        }

        public static HttpUploadBridgeData Read() {
            if (qHttpUploadBridgeData.size() > 0) {
                return qHttpUploadBridgeData.poll() ;
            } else {
                return null ;
            }
        }

        public void Post() {
            qHttpUploadBridgeData.add(this) ;
        }
    }

    /**
     * Within this class, the receive handler fills this queue and RecvHttpUploadBridgeData drains
     * it.
     */
    private static Queue<HttpUploadBridgeData> qHttpUploadBridgeData = new LinkedList<HttpUploadBridgeData>();

    /**
     * Stops and clears the thread slot for the given id; the action, data and success arguments
     * are not used. onDestroy runs before interrupt, and setting the slot to null lets the next
     * request for that id create a fresh thread. Ids other than 701 and 702 do nothing.
     */
    static void SendHttpUploadBridgeData(int mCmdId, String mAction, String mData, String mSuccess) {
        switch (mCmdId) {
            case 701:
                if (httpUploadThread_rootConfig_CmdId != null) {
                    httpUploadThread_rootConfig_CmdId.onDestroy();
                    httpUploadThread_rootConfig_CmdId.interrupt();
                    httpUploadThread_rootConfig_CmdId = null;
                }
                break;

            case 702:
                if (httpUploadThread_cardLog_CmdId != null) {
                    httpUploadThread_cardLog_CmdId.onDestroy();
                    httpUploadThread_cardLog_CmdId.interrupt();
                    httpUploadThread_cardLog_CmdId = null;
                }
                break;
        }
    }

    /**
     * 接收 httpUpload 回傳的資料
     */
    private static Handler receiveHttpUploadBridgeMsgHandler = new Handler() {
        // Expects msg.obj to be a Bundle with the keys action, data and success, and msg.what to
        // be the command id. For 701 or 702 the reply is queued first, and then that id's thread
        // is stopped and its slot cleared; any other id is neither queued nor acted on. The
        // handler comes from the no-argument Handler constructor during class initialization, so
        // it is bound to the Looper of the thread that first initializes this class, and that
        // thread must have one.
        public void handleMessage(Message msg) {
            Bundle bdata = (Bundle) msg.obj;

            String mAction = bdata.getString("action");
            String mData = bdata.getString("data");
            String mSuccess = bdata.getString("success");

            switch (msg.what) {
                case 701:
                    HttpUploadBridgeData mHttpUploadBridgeData_rootConfig = new HttpUploadBridgeData(msg.what, mAction, mData, mSuccess);
                    mHttpUploadBridgeData_rootConfig.Post();

                    if (httpUploadThread_rootConfig_CmdId != null) {
                        httpUploadThread_rootConfig_CmdId.onDestroy();
                        httpUploadThread_rootConfig_CmdId.interrupt();
                        httpUploadThread_rootConfig_CmdId = null;
                    }
                    break;

                case 702:
                    HttpUploadBridgeData mHttpUploadBridgeData_cardLog = new HttpUploadBridgeData(msg.what, mAction, mData, mSuccess);
                    mHttpUploadBridgeData_cardLog.Post();

                    if (httpUploadThread_cardLog_CmdId != null) {
                        httpUploadThread_cardLog_CmdId.onDestroy();
                        httpUploadThread_cardLog_CmdId.interrupt();
                        httpUploadThread_cardLog_CmdId = null;
                    }
                    break;
            }
        }
    };

    /**
     * Returns the same handler instance that is passed to every HttpUploadThread created here.
     */
    public static Handler getReceiveHttpUploadBridgeMsgHandler() {
        return receiveHttpUploadBridgeMsgHandler;
    }

    /**
     * 接收上傳請求並重新啟動對應的 httpUpload 執行緒
     */
    private static Handler sendHttpUploadBridgeMsgHandler = new Handler() {
        // Uses the same Bundle layout as the reply handler but reads only action and data. Nothing
        // happens while SystemSettings.gCmsUrl is empty. Unlike SendHttpUploadBridgeMsg, a request
        // here replaces a running upload.
        public void handleMessage(Message msg) {
            Bundle bdata = (Bundle) msg.obj;

            if (SystemSettings.gCmsUrl.length() == 0) {
                return;
            }

            switch (msg.what) {
                case 701:
                    if (httpUploadThread_rootConfig_CmdId == null) {
                        httpUploadThread_rootConfig_CmdId = new HttpUploadThread(receiveHttpUploadBridgeMsgHandler, 701, bdata.getString("action"), bdata.getString("data"));

                    } else {
                        // The old thread is stopped through onDestroy and interrupt before its
                        // slot is reused, so at most one thread stays referenced for this id.
                        httpUploadThread_rootConfig_CmdId.onDestroy();
                        httpUploadThread_rootConfig_CmdId.interrupt();
                        httpUploadThread_rootConfig_CmdId = null;

                        httpUploadThread_rootConfig_CmdId = new HttpUploadThread(receiveHttpUploadBridgeMsgHandler, 701, bdata.getString("action"), bdata.getString("data"));
                    }
                    break;

                case 702:
                    if (httpUploadThread_cardLog_CmdId == null) {
                        httpUploadThread_cardLog_CmdId = new HttpUploadThread(receiveHttpUploadBridgeMsgHandler, 702, bdata.getString("action"), bdata.getString("data"));

                    } else {
                        httpUploadThread_cardLog_CmdId.onDestroy();
                        httpUploadThread_cardLog_CmdId.interrupt();
                        httpUploadThread_cardLog_CmdId = null;

                        httpUploadThread_cardLog_CmdId = new HttpUploadThread(receiveHttpUploadBridgeMsgHandler, 702, bdata.getString("action"), bdata.getString("data"));
                    }
                    break;
            }
        }
    };


    /**
     * Starts an upload for 701 or 702 only when no thread is held for that id. A request that
     * arrives while one is held is dropped, not queued: two back-to-back calls with 701 create one
     * thread, and the second call's action and data are lost.
     */
    public static void SendHttpUploadBridgeMsg(int cmsCmdId, String mAction, String mData) {
        switch (cmsCmdId) {
            case 701:
                if (httpUploadThread_rootConfig_CmdId == null) {
                    httpUploadThread_rootConfig_CmdId = new HttpUploadThread(receiveHttpUploadBridgeMsgHandler, 701, mAction, mData);
                }
                break;

            case 702:
                if (httpUploadThread_cardLog_CmdId == null) {
                    httpUploadThread_cardLog_CmdId = new HttpUploadThread(receiveHttpUploadBridgeMsgHandler, 702, mAction, mData);
                }
                break;
        }
    }

    /**
     * Output of RecvHttpUploadBridgeData. These are reset on every call and filled only when a
     * record was taken.
     */
    public static int HttpUploadBridge_cmdId = 0;
    public static String HttpUploadBridge_action = "";
    public static String HttpUploadBridge_data = "";
    public static String HttpUploadBridge_success = "";

    /**
     * Removes at most one record per call, oldest first, and returns true when it was copied into
     * the static fields. To drain several replies, a poller must call it until it returns false.
     */
    public boolean RecvHttpUploadBridgeData() {
        boolean recvData = false ;
        HttpUploadBridge_cmdId = 0;
        HttpUploadBridge_action = "";
        HttpUploadBridge_data = "";
        HttpUploadBridge_success = "";

        HttpUploadBridgeData mHttpUploadBridgeData = HttpUploadBridgeData.Read() ;
        if (mHttpUploadBridgeData != null) {
            HttpUploadBridge_cmdId = mHttpUploadBridgeData.cmdId ;
            HttpUploadBridge_action = mHttpUploadBridgeData.action ;
            HttpUploadBridge_data = mHttpUploadBridgeData.data ;
            HttpUploadBridge_success = mHttpUploadBridgeData.success ;

            // These lines log nothing unless DEBUG_LOG, false by default here, is turned on.
            if (DEBUG_LOG) Log.d(LOG_TAG, "UUUUUUUUUUUUUUU Http Upload ( DEVICE -> CMS ) UUUUUUUUUUUUUU");
            if (DEBUG_LOG) Log.d(LOG_TAG, "UU cmdId         = "+ HttpUploadBridge_cmdId );
            if (DEBUG_LOG) Log.d(LOG_TAG, "UU action        = "+ HttpUploadBridge_action);
            if (DEBUG_LOG) Log.d(LOG_TAG, "UU data          = "+ HttpUploadBridge_data);
            if (DEBUG_LOG) Log.d(LOG_TAG, "UU success       = "+ HttpUploadBridge_success);
            if (DEBUG_LOG) Log.d(LOG_TAG, "UUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUU");
            recvData = true ;
        }
        return recvData;
    }
}
