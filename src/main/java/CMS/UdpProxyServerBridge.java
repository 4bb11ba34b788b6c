/*
 * Runs UDP proxy broadcast jobs one at a time through a single static UdpProxyServerThread
 * reference, parking later requests in a 50-slot table until the current job finishes.
 * SendUdpProxyServerBridgeMsg either starts a thread at once or parks the request in a free slot.
 * For command 801, SendUdpProxyServerBridgeData restarts a job for a second pass when time is 1.
 * When time is 2 it queues the finished job and starts the next parked slot. The receive handler
 * performs the same hand-off through Android messages but takes its next job from the send-data
 * queue, and the two Recv methods each pop one queued record into public static fields.
 */
package CMS;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class UdpProxyServerBridge {
	private static final String LOG_TAG = UdpProxyServerBridge.class.getSimpleName();
	boolean DEBUG_LOG = true;

	/** Defines and instantiates variables  */
	
	static UdpProxyServerThread udpProxyServerThread_UDP_broadcastProxy_CmdId = null;
	private static final int ARRAY_SIZE = 50;											// UDP Proxy 的 SendDataArray 若超過 50 筆資料來不及處理, 就不再塞資料進去 !!

	/**
	 * A table slot; valid marks a parked job not yet started, and it is cleared once the job is
	 * handed to a thread so the slot can be reused.
	 */
	public static class UdpProxyServerSendDataArray {
		
		private boolean valid = false;
		private int cmdId = 0;
		private String action = "";
		private String data = "";
		private int time = 0;
			
		public UdpProxyServerSendDataArray ( boolean mValid, int mCmdId, String mAction, String mData, int mTime ) {
			valid = mValid;
			cmdId = mCmdId;
			action = mAction;
			data = mData;
			time = mTime;
		}
		
		public boolean getValid () {
			return valid;
		}
		
		public void setValid ( boolean valid ) {
			this.valid = valid;
		}

		public int getCmdId() {
			return cmdId;
		}

		public void setCmdId(int cmdId) {
			this.cmdId = cmdId;
		}
		
		public int getTime() {
			return time;
		}

		public void setTime(int time) {
			this.time = time;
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
	 * Created lazily with ARRAY_SIZE empty slots on the first SendUdpProxyServerBridgeMsg call.
	 */
	private static List<UdpProxyServerSendDataArray> qUdpProxyServerSendDataArray = null;
	/**
	 * Created with the no-argument Handler constructor during class initialization, so it is bound
	 * to the Looper of the thread that first loads this class. Case 801 expects msg.obj to be a
	 * Bundle holding action, data and time.
	 */
	private static Handler receiveUdpProxyServerBridgeMsgHandler = new Handler() {		// Proxy UDP
		@Override
		public void handleMessage(Message msg) {
			Bundle bdata = (Bundle) msg.obj;
			String mAction = bdata.getString("action");
			String mData = bdata.getString("data");
			int mTime = bdata.getInt("time");

			switch (msg.what) {
					
			case 801:
				// Time 1 marks a finished first pass, so the same job is started again with time
				// 2.
				if ( mTime == 1 ) {
					udpProxyServerThread_UDP_broadcastProxy_CmdId = new UdpProxyServerThread ( receiveUdpProxyServerBridgeMsgHandler, 801, mAction, mData, 2 );
				} else if ( mTime == 2 ) {
					UdpProxyServerBridgeData mUdpProxyServerBridgeData = new UdpProxyServerBridgeData ( msg.what, mAction, mData, 2 );
					mUdpProxyServerBridgeData.Post();
					
					// The next job comes from the send-data queue, not the slot table; with
					// nothing queued the reference is cleared, so the next
					// SendUdpProxyServerBridgeMsg starts a thread directly.
					if ( UdpProxyServerBridge.RecvUdpProxyServerSendData() == true ) {					
						udpProxyServerThread_UDP_broadcastProxy_CmdId = new UdpProxyServerThread ( receiveUdpProxyServerBridgeMsgHandler,
																								   UdpProxyServerSend_cmdId,
																								   UdpProxyServerSend_action,
																								   UdpProxyServerSend_data,
																								   UdpProxyServerSend_time );
					} else {
						udpProxyServerThread_UDP_broadcastProxy_CmdId = null;
					}
				}
				break;
			}
		}
	};

	/**
	 * Starts a job straight from the Bundle, replacing the reference without interrupting an
	 * existing thread.
	 */
	private static Handler sendUdpProxyServerBridgeMsgHandler = new Handler() {			// Proxy UDP
		@Override
		public void handleMessage(Message msg) {
			Bundle bdata = (Bundle) msg.obj;
		    switch (msg.what) {
		        case 801:
		        	udpProxyServerThread_UDP_broadcastProxy_CmdId = new UdpProxyServerThread ( receiveUdpProxyServerBridgeMsgHandler, 801, bdata.getString("action"), bdata.getString("data"), bdata.getInt("time") );
		        	break;
		    }
		}
    };
	
    /**
     * Only command 801 is handled. Each branch interrupts the running thread before replacing it,
     * so only the newest thread stays referenced.
     */
    static void SendUdpProxyServerBridgeData ( int mCmdId, String mAction, String mData, int mTime ) {
		switch ( mCmdId ) {
		case 801:
			if ( mTime == 1 ) {
				if (udpProxyServerThread_UDP_broadcastProxy_CmdId != null) {
					udpProxyServerThread_UDP_broadcastProxy_CmdId.interrupt();
				}
				
				udpProxyServerThread_UDP_broadcastProxy_CmdId = new UdpProxyServerThread ( receiveUdpProxyServerBridgeMsgHandler, 801, mAction, mData, 2 );
			} else if ( mTime == 2 ) {
				// For a finished job, the record is posted for RecvUdpProxyServerBridgeData, and
				// then the bridge either goes idle or starts the lowest-index parked job.
				UdpProxyServerBridgeData mUdpProxyServerBridgeData = new UdpProxyServerBridgeData ( mCmdId, mAction, mData, 2 ); 
				mUdpProxyServerBridgeData.Post();
				
				if ( UdpProxyServerBridge.getUdpProxyServerSendDataArrayValidCount() == 0 ) {
					if (udpProxyServerThread_UDP_broadcastProxy_CmdId != null) {
						udpProxyServerThread_UDP_broadcastProxy_CmdId.interrupt();
						udpProxyServerThread_UDP_broadcastProxy_CmdId = null;
					}
				} else {
					if (udpProxyServerThread_UDP_broadcastProxy_CmdId != null) {
						udpProxyServerThread_UDP_broadcastProxy_CmdId.interrupt();
					}
					
					// The non-zero count checked above guarantees a valid slot, so this index is
					// below ARRAY_SIZE.
					int index = getUdpProxyServerSendDataArrayValidIndex();
					
					udpProxyServerThread_UDP_broadcastProxy_CmdId = new UdpProxyServerThread ( receiveUdpProxyServerBridgeMsgHandler,
																							   qUdpProxyServerSendDataArray.get( index ).getCmdId(),
										                                         			   qUdpProxyServerSendDataArray.get( index ).getAction(),
										                                         			   qUdpProxyServerSendDataArray.get( index ).getData(),
										                                         			   qUdpProxyServerSendDataArray.get( index ).getTime() );
					// Freed as soon as its job starts. Example: with slots 0 and 1 parked, slot 0
					// starts and is freed; a new request then fills slot 0 and runs before slot 1,
					// so parked jobs are not strictly first-in first-out.
					qUdpProxyServerSendDataArray.get( index ).setValid(false);
				} 
			}
			break;
		}
	}

    public static Handler getReceiveUdpProxyServerBridgeMsgHandler() {
        return receiveUdpProxyServerBridgeMsgHandler;
    }
    
    /**
     * Entry point for a new job: it runs immediately when no thread is referenced and is otherwise
     * parked in the first free slot.
     */
    public static void SendUdpProxyServerBridgeMsg ( int cmsCmdId, String mAction, String mData, int mTime ){
		if ( qUdpProxyServerSendDataArray == null ) {
			qUdpProxyServerSendDataArray = new ArrayList<UdpProxyServerSendDataArray>();
			for (int i = 0; i < ARRAY_SIZE; i++) {
				UdpProxyServerSendDataArray mUdpProxyServerSendDataArray = new UdpProxyServerSendDataArray( false, 0, "", "", 0 );
				qUdpProxyServerSendDataArray.add( mUdpProxyServerSendDataArray );
			}
		}
		
		if ( udpProxyServerThread_UDP_broadcastProxy_CmdId == null ) {
			udpProxyServerThread_UDP_broadcastProxy_CmdId = new UdpProxyServerThread ( receiveUdpProxyServerBridgeMsgHandler, cmsCmdId, mAction, mData, mTime );
		} else {
			int index = getUdpProxyServerSendDataArrayInvalidIndex();
			// InvalidIndex returns ARRAY_SIZE when every slot is valid, so this test detects a
			// full table and the request is dropped.
			if ( index < ARRAY_SIZE ) {
				qUdpProxyServerSendDataArray.get( index ).setCmdId(cmsCmdId);
				qUdpProxyServerSendDataArray.get( index ).setAction(mAction);
				qUdpProxyServerSendDataArray.get( index ).setData(mData);
				qUdpProxyServerSendDataArray.get( index ).setTime(mTime);
				qUdpProxyServerSendDataArray.get( index ).setValid(true);
			} else {
				Log.i(LOG_TAG, "qUdpProxyServerSendDataArray() --> FULL !!" );
			}
		}
    }

    /**
     * Counts parked jobs, returning 0 while the table does not exist.
     */
    public static int getUdpProxyServerSendDataArrayValidCount () {
    	int count = 0;
		if ( qUdpProxyServerSendDataArray != null ) {
			for ( UdpProxyServerSendDataArray s : qUdpProxyServerSendDataArray ) {
				if ( s.getValid() == true )
					count++;
		    }
		}
		return count;
    }
    
    /**
     * Scans from slot 0 for the first free slot. It returns the table size, 50, when all are taken
     * and 0 when the table is null; for example, with slots 0 and 1 valid and slot 2 free it
     * returns 2.
     */
    public static int getUdpProxyServerSendDataArrayInvalidIndex () {
    	int index = 0;
		if ( qUdpProxyServerSendDataArray != null ) {
			for ( UdpProxyServerSendDataArray s : qUdpProxyServerSendDataArray ) {
				if ( s.getValid() == false )
					break;
				
				index++;
		    }
		}
		return index;
    }

    /**
     * Returns the lowest parked slot, or the table size when none is valid, so callers check the
     * count first.
     */
    public static int getUdpProxyServerSendDataArrayValidIndex () {
    	int index = 0;
		if ( qUdpProxyServerSendDataArray != null ) {
			for ( UdpProxyServerSendDataArray s : qUdpProxyServerSendDataArray ) {
				if ( s.getValid() == true )
					break;
				
				index++;
		    }
		}
		return index;
    }
    
	/**
	 * Queued record read back through RecvUdpProxyServerSendData; Post appends, and Read removes
	 * the oldest or returns null when empty.
	 */
	public static class UdpProxyServerSendData {
        public int cmdId;
        public String action;
        public String data;
        public int time;

        UdpProxyServerSendData(int mCmdId, String mAction, String mData, int mTime) {
            cmdId = mCmdId;
            action = mAction;
            data = mData;
            time = mTime;
        }

        public static UdpProxyServerSendData Read() {
            return qUdpProxyServerSendData.size() > 0 ? qUdpProxyServerSendData.poll() : null;
        }

        public void Post() {
        	qUdpProxyServerSendData.add(this);
        }
    }
	
	private static Queue<UdpProxyServerSendData> qUdpProxyServerSendData = new LinkedList<UdpProxyServerSendData>();

	/**
	 * Reset to 0 and empty on every RecvUdpProxyServerSendData call and overwritten only when a
	 * record was dequeued.
	 */
	public static int UdpProxyServerSend_cmdId = 0;
	public static String UdpProxyServerSend_action = "";
	public static String UdpProxyServerSend_data = "";
	public static int UdpProxyServerSend_time = 0;

	/**
	 * Pops at most one record. The receive handler reads these static fields right after a true
	 * result.
	 */
	public static boolean RecvUdpProxyServerSendData() {

		boolean found = false;
		UdpProxyServerSend_cmdId = 0;
		UdpProxyServerSend_action = "";
		UdpProxyServerSend_data = "";
		UdpProxyServerSend_time = 0;

		UdpProxyServerSendData UdpProxyServerSend = UdpProxyServerSendData.Read();
		
		if (UdpProxyServerSend != null) {
			UdpProxyServerSend_cmdId = UdpProxyServerSend.cmdId;
			UdpProxyServerSend_action = UdpProxyServerSend.action;
			UdpProxyServerSend_data = UdpProxyServerSend.data;
			UdpProxyServerSend_time = UdpProxyServerSend.time;
			found = true;
		}

		return found;
	}
	
	/**
	 * Record of a finished job, posted with time 2 by both hand-off paths.
	 */
	public static class UdpProxyServerBridgeData {
        public int cmdId;
        public String action;
        public String data;
        public int time;

        UdpProxyServerBridgeData(int mCmdId, String mAction, String mData, int mTime) {
            cmdId = mCmdId;
            action = mAction;
            data = mData;
            time = mTime;
        }

        public static UdpProxyServerBridgeData Read() {
            return qUdpProxyServerBridgeData.size() > 0 ? qUdpProxyServerBridgeData.poll() : null;
        }

        public void Post() {
        	qUdpProxyServerBridgeData.add(this);
        }
    }
	
	private static Queue<UdpProxyServerBridgeData> qUdpProxyServerBridgeData = new LinkedList<UdpProxyServerBridgeData>();

	public static int UdpProxyServerBridge_cmdId = 0;
	public static String UdpProxyServerBridge_action = "";
	public static String UdpProxyServerBridge_data = "";
	public static int UdpProxyServerBridge_time = 0;

	/**
	 * An instance method, since it reads the instance field DEBUG_LOG. Each call consumes one
	 * finished-job record, or returns false with the fields reset when the queue is empty.
	 */
	public boolean RecvUdpProxyServerBridgeData() {

		boolean found = false;
		UdpProxyServerBridge_cmdId = 0;
		UdpProxyServerBridge_action = "";
		UdpProxyServerBridge_data = "";
		UdpProxyServerBridge_time = 0;

		UdpProxyServerBridgeData UdpProxyServerBridge = UdpProxyServerBridgeData.Read();
		
		if (UdpProxyServerBridge != null) {
			UdpProxyServerBridge_cmdId = UdpProxyServerBridge.cmdId;
			UdpProxyServerBridge_action = UdpProxyServerBridge.action;
			UdpProxyServerBridge_data = UdpProxyServerBridge.data;
			UdpProxyServerBridge_time = UdpProxyServerBridge.time;
			
			// DEBUG_LOG starts as true, so every dequeued record is logged at debug level.
			if ( DEBUG_LOG ) Log.d(LOG_TAG, "*********** UDP Broadcast(Proxy) ************");
			if ( DEBUG_LOG ) Log.d(LOG_TAG, "** cmdId    = " + UdpProxyServerBridge_cmdId );
			if ( DEBUG_LOG ) Log.d(LOG_TAG, "** action   = " + UdpProxyServerBridge_action );
			if ( DEBUG_LOG ) Log.d(LOG_TAG, "** data     = " + UdpProxyServerBridge_data );
			if ( DEBUG_LOG ) Log.d(LOG_TAG, "** time     = " + UdpProxyServerBridge_time );
			if ( DEBUG_LOG ) Log.d(LOG_TAG, "*********************************************");
			found = true;
		}

		return found;
	}
	
}
