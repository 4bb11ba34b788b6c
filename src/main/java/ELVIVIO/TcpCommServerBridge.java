/*
 * Buffers command records (a command id, an ip, an action and a data string) between producers and
 * a polling consumer. Records enter a fixed pool of 50 slots either directly through
 * SendTcpCommServerBridgeData or as Android Messages handled by the static Handler, and each goes
 * into the lowest slot whose valid flag is clear. RecvTcpCommServerBridgeData takes the lowest
 * valid slot, copies it into the public static TcpCommServerBridge_* fields and clears its flag,
 * so callers read those fields right after a true result. A separate LinkedList queue, fed by Post
 * and drained by Read, works independently of the pool. The pool, the queue and the output fields
 * are static and shared by every caller.
 */
package ELVIVIO;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TcpCommServerBridge {
    private final static String LOG_TAG = "TcpCommServerBridge";
    /**
     * Pool capacity; the index helpers also return this value when no matching slot exists, so it
     * doubles as the "not found" result.
     */
    private static final int ARRAY_SIZE = 50;
    // Fixed pool of ARRAY_SIZE slots; a slot holds a pending entry while its valid flag is set
    private static List<TcpCommServerBridgeDataArray> qTcpCommServerBridgeDataArray = null;
    /**
     * FIFO queue used only by the Post/Read pair; it shares nothing with the slot pool and, unlike
     * the pool, is created eagerly.
     */
    private static Queue<TcpCommServerBridgeData> qTcpCommServerBridgeData = new LinkedList<TcpCommServerBridgeData>();

    /**
     * Plain record used only with the FIFO queue; its constructor is package-private, so instances
     * are built from within this package.
     */
    public static class TcpCommServerBridgeData {
        public int cmdId;
        public String ip;
        public String action;
        public String data;

        TcpCommServerBridgeData(int mCmdId, String mIp, String mAction, String mData) {
            this.cmdId  = mCmdId;
            this.ip     = mIp;
            this.action = mAction;
            this.data   = mData;
        }

        /**
         * Removes and returns the oldest posted record, or null when the queue is empty.
         */
        public static TcpCommServerBridgeData Read() {
            if (qTcpCommServerBridgeData.size() > 0) {
                return qTcpCommServerBridgeData.poll();
            } else {
                return null;
            }
        }

        /**
         * Appends this same object to the tail of the shared queue, so later changes to its public
         * fields are seen by whoever Reads it.
         */
        public void Post() {
            qTcpCommServerBridgeData.add(this);
        }
    }

    /**
     * One pool slot: valid true means it holds an entry not yet taken by
     * RecvTcpCommServerBridgeData, false means the next store may overwrite it.
     */
    public static class TcpCommServerBridgeDataArray {
        private boolean valid;
        private int cmdId;
        private String ip;
        private String action;
        private String data;

        public TcpCommServerBridgeDataArray(boolean mValid, int mCmdId, String mIp, String mAction, String mData) {
            this.valid  = mValid;
            this.cmdId  = mCmdId;
            this.ip     = mIp;
            this.action = mAction;
            this.data   = mData;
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
     * Stores one record without going through the Handler. Builds the pool on first use with 50
     * empty, invalid slots, then fills the first free slot and sets valid after the other fields.
     * When all 50 slots are valid the free-slot scan returns 50, so the record is dropped and only
     * a log line is written.
     */
    static void SendTcpCommServerBridgeData(int mCmdId, String mIp, String mAction, String mData) {
        if (qTcpCommServerBridgeDataArray == null) {
            qTcpCommServerBridgeDataArray = new ArrayList<TcpCommServerBridge.TcpCommServerBridgeDataArray>();
            for (int i = 0; i < ARRAY_SIZE; i++) {
                TcpCommServerBridgeDataArray mTcpCommServerBridgeDataArray = new TcpCommServerBridgeDataArray(false, 0, "", "","");
                qTcpCommServerBridgeDataArray.add(mTcpCommServerBridgeDataArray);
            }
        }

        int index = getTcpCommServerBridgeDataArrayInvalidIndex();
        if (index < ARRAY_SIZE) {
            qTcpCommServerBridgeDataArray.get(index).setCmdId(mCmdId);
            qTcpCommServerBridgeDataArray.get(index).setIp(mIp);
            qTcpCommServerBridgeDataArray.get(index).setAction(mAction);
            qTcpCommServerBridgeDataArray.get(index).setData(mData);
            qTcpCommServerBridgeDataArray.get(index).setValid(true);
        } else {
            Log.i(LOG_TAG, "qTcpCommServerBridgeDataArray() ---> FULL !!");
        }
    }

    /**
     * Created with the no-argument constructor, so handleMessage runs on the Looper of the thread
     * that first initializes this class; messages sent from other threads are handled there.
     */
    private static Handler receiveTcpCommServerBridgeMsgHandler        = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a Bundle, or this line throws; a missing key gives null for that
            // field.
            Bundle   bdata   = (Bundle) msg.obj;
            String   mIp     = bdata.getString("ip");
            String   mAction = bdata.getString("action");
            String   mData   = bdata.getString("data");

            // Same lazy pool creation as in SendTcpCommServerBridgeData, because a message can
            // arrive before any direct send.
            if (qTcpCommServerBridgeDataArray == null) {
                qTcpCommServerBridgeDataArray = new ArrayList<TcpCommServerBridge.TcpCommServerBridgeDataArray>();
                for (int i = 0; i < ARRAY_SIZE; i++) {
                    TcpCommServerBridgeDataArray mTcpCommServerBridgeDataArray = new TcpCommServerBridgeDataArray(false, 0, "", "","");
                    qTcpCommServerBridgeDataArray.add(mTcpCommServerBridgeDataArray);
                }
            }

            // Only what values 401 to 404 and 410 to 412 are stored, each the same way, with
            // msg.what saved as the cmdId; any other value, for example 405, stores nothing after
            // the Bundle has been read.
            switch (msg.what) {
            case 401:
                int index = getTcpCommServerBridgeDataArrayInvalidIndex();
                if (index < ARRAY_SIZE) {
                    qTcpCommServerBridgeDataArray.get(index).setCmdId(msg.what);
                    qTcpCommServerBridgeDataArray.get(index).setIp(mIp);
                    qTcpCommServerBridgeDataArray.get(index).setAction(mAction);
                    qTcpCommServerBridgeDataArray.get(index).setData(mData);
                    qTcpCommServerBridgeDataArray.get(index).setValid(true);
                } else {
                    Log.d(LOG_TAG, "TcpCommServerBridgeDataArray FULL !!");
                }
                break;

            case 402:
                index = getTcpCommServerBridgeDataArrayInvalidIndex();
                if (index < ARRAY_SIZE) {
                    qTcpCommServerBridgeDataArray.get(index).setCmdId(msg.what);
                    qTcpCommServerBridgeDataArray.get(index).setIp(mIp);
                    qTcpCommServerBridgeDataArray.get(index).setAction(mAction);
                    qTcpCommServerBridgeDataArray.get(index).setData(mData);
                    qTcpCommServerBridgeDataArray.get(index).setValid(true);
                } else {
                    Log.d(LOG_TAG, "TcpCommServerBridgeDataArray FULL !!");
                }
                break;
            case 403:
                index = getTcpCommServerBridgeDataArrayInvalidIndex();
                if (index < ARRAY_SIZE) {
                    qTcpCommServerBridgeDataArray.get(index).setCmdId(msg.what);
                    qTcpCommServerBridgeDataArray.get(index).setIp(mIp);
                    qTcpCommServerBridgeDataArray.get(index).setAction(mAction);
                    qTcpCommServerBridgeDataArray.get(index).setData(mData);
                    qTcpCommServerBridgeDataArray.get(index).setValid(true);
                } else {
                    Log.d(LOG_TAG, "TcpCommServerBridgeDataArray FULL !!");
                }
                break;
            case 404:
                index = getTcpCommServerBridgeDataArrayInvalidIndex();
                if (index < ARRAY_SIZE) {
                    qTcpCommServerBridgeDataArray.get(index).setCmdId(msg.what);
                    qTcpCommServerBridgeDataArray.get(index).setIp(mIp);
                    qTcpCommServerBridgeDataArray.get(index).setAction(mAction);
                    qTcpCommServerBridgeDataArray.get(index).setData(mData);
                    qTcpCommServerBridgeDataArray.get(index).setValid(true);
                } else {
                    Log.d(LOG_TAG, "TcpCommServerBridgeDataArray FULL !!");
                }
                break;
            case 410:
                index = getTcpCommServerBridgeDataArrayInvalidIndex();
                if (index < ARRAY_SIZE) {
                    qTcpCommServerBridgeDataArray.get(index).setCmdId(msg.what);
                    qTcpCommServerBridgeDataArray.get(index).setIp(mIp);
                    qTcpCommServerBridgeDataArray.get(index).setAction(mAction);
                    qTcpCommServerBridgeDataArray.get(index).setData(mData);
                    qTcpCommServerBridgeDataArray.get(index).setValid(true);
                } else {
                    Log.d(LOG_TAG, "TcpCommServerBridgeDataArray FULL !!");
                }
                break;
            case 411:
                index = getTcpCommServerBridgeDataArrayInvalidIndex();
                if (index < ARRAY_SIZE) {
                    qTcpCommServerBridgeDataArray.get(index).setCmdId(msg.what);
                    qTcpCommServerBridgeDataArray.get(index).setIp(mIp);
                    qTcpCommServerBridgeDataArray.get(index).setAction(mAction);
                    qTcpCommServerBridgeDataArray.get(index).setData(mData);
                    qTcpCommServerBridgeDataArray.get(index).setValid(true);
                } else {
                    Log.d(LOG_TAG, "TcpCommServerBridgeDataArray FULL !!");
                }
                break;
            case 412:
                index = getTcpCommServerBridgeDataArrayInvalidIndex();
                if (index < ARRAY_SIZE) {
                    qTcpCommServerBridgeDataArray.get(index).setCmdId(msg.what);
                    qTcpCommServerBridgeDataArray.get(index).setIp(mIp);
                    qTcpCommServerBridgeDataArray.get(index).setAction(mAction);
                    qTcpCommServerBridgeDataArray.get(index).setData(mData);
                    qTcpCommServerBridgeDataArray.get(index).setValid(true);
                } else {
                    Log.d(LOG_TAG, "TcpCommServerBridgeDataArray FULL !!");
                }
                break;
            }
        }
    };

    /**
     * Producers send Messages to this handler to add records to the pool.
     */
    public static Handler getReceiveTcpCommServerBridgeMsgHandler() {
        return receiveTcpCommServerBridgeMsgHandler;
    }

    /**
     * Output of the last RecvTcpCommServerBridgeData call; each call first resets them to 0 and
     * empty strings, so after a false return they hold those defaults.
     */
    public static int
    TcpCommServerBridge_cmdId = 0;
    public static String
    TcpCommServerBridge_ip = "",
    TcpCommServerBridge_action = "",
    TcpCommServerBridge_data = "";

    /**
     * Number of slots awaiting retrieval, from 0 to 50; 0 before the pool exists.
     */
    public static int getTcpCommServerBridgeDataArrayValidCount() {
        int count = 0;
        if (qTcpCommServerBridgeDataArray != null) {
            for (TcpCommServerBridgeDataArray s : qTcpCommServerBridgeDataArray) {
                if (s.getValid() == true) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Index of the first free slot, scanning from 0; with slots 0 and 1 valid and slot 2 free it
     * returns 2. Returns 50 when every slot is valid and 0 when the pool does not exist yet, which
     * is why both stores build the pool before calling it.
     */
    public static int getTcpCommServerBridgeDataArrayInvalidIndex() {
        int index = 0;
        if (qTcpCommServerBridgeDataArray != null) {
            for (TcpCommServerBridgeDataArray s : qTcpCommServerBridgeDataArray) {
                if (s.getValid() == false) {
                    return index;
                }
                index = index + 1;
            }
        }
        return index;
    }

    /**
     * Index of the lowest valid slot, or 50 when none is valid. The scan always starts at 0, so
     * retrieval follows slot position, not arrival order: with slots 0 and 1 filled, a Recv
     * empties slot 0, the next store reuses slot 0, and that newer entry is returned before the
     * one in slot 1.
     */
    public static int getTcpCommServerBridgeDataArrayValidIndex() {
        int index = 0;
        if (qTcpCommServerBridgeDataArray != null) {
            for (TcpCommServerBridgeDataArray s : qTcpCommServerBridgeDataArray) {
                if (s.getValid() == true) {
                    return index;
                }
                index = index + 1;
            }
        }
        return index;
    }

    /**
     * An instance field, while the pool and output fields are static, so it only switches logging
     * for the instance it is set on.
     */
    boolean DEBUG_LOG = false;


    /**
     * Takes one pending record: clears the output fields, returns false when the pool has not been
     * built or has no valid slot, otherwise copies the lowest valid slot into the
     * TcpCommServerBridge_* fields, frees that slot and returns true.
     */
    public boolean RecvTcpCommServerBridgeData() {
        TcpCommServerBridge_cmdId = 0;
        TcpCommServerBridge_ip = "";
        TcpCommServerBridge_action = "";
        TcpCommServerBridge_data = "";

        // No pool yet means nothing has ever been stored; checked before the scan because the scan
        // returns 0 for a missing pool.
        if (qTcpCommServerBridgeDataArray == null) {
            return false;
        }

        int index = getTcpCommServerBridgeDataArrayValidIndex();

        // 50 is the scan's "no valid slot" result, so there is nothing to take.
        if (index == ARRAY_SIZE) {
            return false;
        }

        TcpCommServerBridge_cmdId = qTcpCommServerBridgeDataArray.get(index).getCmdId();
        TcpCommServerBridge_ip = qTcpCommServerBridgeDataArray.get(index).getIp();
        TcpCommServerBridge_action = qTcpCommServerBridgeDataArray.get(index).getAction();
        TcpCommServerBridge_data = qTcpCommServerBridgeDataArray.get(index).getData();

        if (DEBUG_LOG) Log.d(LOG_TAG, "DDDDDDDDDDDDD TCP Server ( DEVICE -> DEVICE ) DDDDDDDDDDDDDDDD");
        if (DEBUG_LOG) Log.d(LOG_TAG, "DD   cmdId    = " + TcpCommServerBridge_cmdId);
        if (DEBUG_LOG) Log.d(LOG_TAG, "DD   ip       = " + TcpCommServerBridge_ip);
        if (DEBUG_LOG) Log.d(LOG_TAG, "DD   action   = " + TcpCommServerBridge_action);
        if (DEBUG_LOG) Log.d(LOG_TAG, "DD   data     = " + TcpCommServerBridge_data);
        if (DEBUG_LOG) Log.d(LOG_TAG, "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");

        // Freed only after its fields are copied out; the slot keeps its old strings until the
        // next store overwrites them, but valid false keeps them from being returned again.
        qTcpCommServerBridgeDataArray.get(index).setValid(false);

        return true;
    }
}
