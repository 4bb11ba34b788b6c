/*
 * Collects the results of HTTP requests made by HttpCommunityThread in a fixed table of ten
 * reusable slots and hands them to a poller one at a time. SendHttpCommunityBridgeMsg starts a
 * request thread. That thread later calls SendHttpCommunityBridgeData, which claims the first free
 * slot and marks it valid. RecvHttpCommunityBridgeData takes the lowest-index valid slot, copies
 * it into the public static HttpCommunityBridge_* fields and frees the slot, so callers should
 * read those fields only after it returns true. Whichever of these three methods runs first builds
 * the slot list, and a separate LinkedList queue offers a Post/Read path that the slot methods
 * never touch.
 */
package CMS;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class HttpCommunityBridge {
    private final static String LOG_TAG = "HttpCommunityBridge";
    boolean DEBUG_LOG = true;

    /**
     * Capacity of the slot table. It is also the "not found" value returned by both index scans,
     * so a result that arrives while all ten slots are valid is dropped.
     */
    private static final int ARRAY_SIZE = 10;

    /**
     * One slot of the result table. valid marks whether it holds an unread result; the other
     * fields keep their last values after the slot is freed, until the next write overwrites them.
     */
    public static class HttpCommunityBridgeDataArray {
        private boolean valid ;
        private int cmdId ;
        private String action ;
        private String data ;
        private String retData ;

        public HttpCommunityBridgeDataArray(boolean mValid, int mCmdId, String mAction, String mData, String mRetData){
            valid = mValid ;
            cmdId = mCmdId ;
            action = mAction ;
            data = mData ;
            retData = mRetData ;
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

        public String getRetData() {
            return retData;
        }
        public void setRetData(String retData) {
            this.retData = retData;
        }
    }

    /**
     * Shared slot table, null until first use. Once built it holds ARRAY_SIZE entries that are
     * reused in place rather than added or removed.
     */
    private static List<HttpCommunityBridgeDataArray> qHttpCommunityBridgeDataArray  = null ;

    /**
     * Synchronized so that two request threads finishing at the same moment cannot both claim the
     * same free slot. A result is stored only if a free slot exists.
     */
    static synchronized void SendHttpCommunityBridgeData(int mCmdId, String mAction, String mData, String mRetData) {
        int index;
        if (qHttpCommunityBridgeDataArray == null) {
            qHttpCommunityBridgeDataArray = new ArrayList<HttpCommunityBridgeDataArray>();

            for(int i=0; i < ARRAY_SIZE; i++) {
                HttpCommunityBridgeDataArray mHttpCommunityBridgeDataArray = new HttpCommunityBridgeDataArray(false, 0, "", "", "");
                qHttpCommunityBridgeDataArray.add(mHttpCommunityBridgeDataArray);
            }
        }

        // Example: with slots 0 and 1 valid, the scan returns 2 and the result goes there; with
        // all ten valid it returns 10, the check below fails and the result is silently lost.
        index = getHttpCommunityBridgeDataArrayInvalidIndex();
        if (index < ARRAY_SIZE) {
            qHttpCommunityBridgeDataArray.get(index).setCmdId(mCmdId);
            qHttpCommunityBridgeDataArray.get(index).setAction(mAction);
            qHttpCommunityBridgeDataArray.get(index).setData(mData);
            qHttpCommunityBridgeDataArray.get(index).setRetData(mRetData);
            qHttpCommunityBridgeDataArray.get(index).setValid(true);
        }
        return ;
    }

    public static int getHttpCommunityBridgeDataArrayValidCount() {
        int count = 0 ;

        if (qHttpCommunityBridgeDataArray != null) {
            for (HttpCommunityBridgeDataArray m : qHttpCommunityBridgeDataArray) {
                if (m.getValid()) {
                    count = count + 1 ;
                }
            }
        }

        return count ;
    }

    /**
     * Scans from index 0 and returns the first free slot. When every slot is valid the loop runs
     * off the end and returns ARRAY_SIZE, and on a null table it returns 0, which does not name a
     * real slot.
     */
    public static int getHttpCommunityBridgeDataArrayInvalidIndex() {
        int index = 0 ;

        if (qHttpCommunityBridgeDataArray != null) {
            for (HttpCommunityBridgeDataArray m : qHttpCommunityBridgeDataArray) {
                if (!m.getValid()) {
                    break ;
                }
                index = index + 1 ;
            }
        }

        return index ;
    }

    /**
     * Mirror of the free-slot scan: returns the lowest index holding an unread result, or
     * ARRAY_SIZE when none does. Freed low slots are refilled first, so results come out by slot
     * position, not by arrival order.
     */
    public static int getHttpCommunityBridgeDataArrayValidIndex() {
        int index = 0 ;

        if (qHttpCommunityBridgeDataArray != null) {
            for (HttpCommunityBridgeDataArray m : qHttpCommunityBridgeDataArray) {
                if (m.getValid()) {
                    break ;
                }
                index = index + 1 ;
            }
        }

        return index ;
    }

    /**
     * Message object for a separate FIFO queue. Post appends this instance, and Read removes the
     * oldest entry or returns null when the queue is empty.
     */
    public static class HttpCommunityBridgeData {
        public int cmdId ;
        public String action ;
        public String data ;
        public String retData ;

        HttpCommunityBridgeData(int mCmdId, String mAction, String mData, String mRetData) {
            cmdId = mCmdId ;
            action = mAction ;
            data = mData ;
            retData = mRetData ;
        }

        public static HttpCommunityBridgeData Read() {
            if (qHttpCommunityBridgeData.size() > 0) {
                return qHttpCommunityBridgeData.poll() ;
            } else {
                return null ;
            }
        }

        public void Post() {
            qHttpCommunityBridgeData.add(this) ;
        }
    }
    /**
     * Backing queue for HttpCommunityBridgeData. Unlike the slot table, it is created when the
     * class loads.
     */
    private static Queue<HttpCommunityBridgeData> qHttpCommunityBridgeData = new LinkedList<HttpCommunityBridgeData>();


    /**
     * Starts one HTTP GET whose URL is the data argument. The reply is not returned here; it
     * arrives later in the slot table, which is built here too so that any of the entry points can
     * run first.
     */
    public static void SendHttpCommunityBridgeMsg(int cmsCmdId, String mAction, String data) {
        if (qHttpCommunityBridgeDataArray == null) {
            qHttpCommunityBridgeDataArray = new ArrayList<HttpCommunityBridgeDataArray>();

            for(int i=0; i < ARRAY_SIZE; i++) {
                HttpCommunityBridgeDataArray mHttpCommunityBridgeDataArray = new HttpCommunityBridgeDataArray(false, 0, "", "", "");
                qHttpCommunityBridgeDataArray.add(mHttpCommunityBridgeDataArray);
            }
        }

        // the thread starts itself in its constructor
        new HttpCommunityThread(cmsCmdId, mAction, data) ;
    }

    /**
     * Output of RecvHttpCommunityBridgeData. These are reset to 0 and empty strings on every call
     * and are filled only when a result was taken.
     */
    public static int HttpCommunityBridge_cmdId = 0;
    public static String HttpCommunityBridge_action = "";
    public static String HttpCommunityBridge_data = "";
    public static String HttpCommunityBridge_retData = "";

    /**
     * Takes at most one result per call and returns true when one was copied into the static
     * fields. On a call that finds no table yet, it only builds the empty table and returns false.
     */
    public boolean RecvHttpCommunityBridgeData() {
        boolean recvData = false ;
        HttpCommunityBridge_cmdId = 0;
        HttpCommunityBridge_action = "";
        HttpCommunityBridge_data = "";
        HttpCommunityBridge_retData = "";

        if (qHttpCommunityBridgeDataArray == null) {
            qHttpCommunityBridgeDataArray = new ArrayList<HttpCommunityBridgeDataArray>();

            for(int i=0; i < ARRAY_SIZE; i++) {
                HttpCommunityBridgeDataArray mHttpCommunityBridgeDataArray = new HttpCommunityBridgeDataArray(false, 0, "", "", "");
                qHttpCommunityBridgeDataArray.add(mHttpCommunityBridgeDataArray);
            }

            return recvData;
        }

        int index ;
        index = getHttpCommunityBridgeDataArrayValidIndex();
        // ARRAY_SIZE from the scan means no slot is valid, so the statics keep their reset values
        // and false is returned.
        if (index != ARRAY_SIZE) {
            HttpCommunityBridge_cmdId = qHttpCommunityBridgeDataArray.get(index).getCmdId();
            HttpCommunityBridge_action = qHttpCommunityBridgeDataArray.get(index).getAction();
            HttpCommunityBridge_data = qHttpCommunityBridgeDataArray.get(index).getData();
            HttpCommunityBridge_retData = qHttpCommunityBridgeDataArray.get(index).getRetData();

            if (DEBUG_LOG) Log.d(LOG_TAG, "eeeeeeeeeeeeee Http Community ( CMS - > DEVICE ) eeeeeeeeeeeeeeee");
            if (DEBUG_LOG) Log.d(LOG_TAG, "ee cmdId         = " + HttpCommunityBridge_cmdId );
            if (DEBUG_LOG) Log.d(LOG_TAG, "ee action        = " + HttpCommunityBridge_action);
            if (DEBUG_LOG) Log.d(LOG_TAG, "ee data          = " + HttpCommunityBridge_data);
            if (DEBUG_LOG) Log.d(LOG_TAG, "ee CMS RET DATA  = " + HttpCommunityBridge_retData);
            if (DEBUG_LOG) Log.d(LOG_TAG, "eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");

            // Clearing valid frees the slot for the next incoming result. Its strings stay in
            // place until that result overwrites them.
            qHttpCommunityBridgeDataArray.get(index).setValid(false);
            recvData = true ;
        }
        return recvData;
    }

    public void onDestroy() {
    }

}
