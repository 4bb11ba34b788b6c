/*
 * Collects commands for later polling through two static stores. A static Handler turns incoming
 * Messages with selected command ids into UdpClientBridgeData objects on a FIFO queue, which Read
 * drains. Separately, SendUdpClientBridgeData fills a fixed pool of 50 reusable slots, and
 * RecvUdpClientBridgeData takes the oldest filled slot, copies it into public static fields and
 * recycles the slot. All state is static, so every instance and caller shares the same queue, pool
 * and result fields.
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

public class UdpClientBridge {
	private static final String LOG_TAG = "UdpClientBridge";

	boolean DEBUG_LOG = false;


	/**
	 * Returns the shared Handler that other threads send command Messages to.
	 */
	public static Handler getReceiveUdpClientBridgeMsgHandler() {
		return receiveUdpClientBridgeMsgHandler;
	}


	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that first initialises this class.
	 */
	private static Handler receiveUdpClientBridgeMsgHandler = new Handler() {
        public void handleMessage(Message msg) {

			// msg.obj must be a Bundle. Keys absent from it, such as "serial" when the sender did
			// not set it, come back as null.
			Bundle bdata = (Bundle)msg.obj;
			String mAction = bdata.getString("action");
			String mSerial = bdata.getString("serial");
			String mData = bdata.getString("data");

			// Only what values 501 to 512, 514 to 524, 530, 550 and 552 are queued, each the same
			// way; any other id is dropped.
			switch( msg.what ) {
				case 501 :
					UdpClientBridgeData mUdpClientBridgeData501 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData501.Post();
					break;

				case 502 :
					UdpClientBridgeData mUdpClientBridgeData502 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData502.Post();
					break;

				case 503 :
					UdpClientBridgeData mUdpClientBridgeData503 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData503.Post();
					break;

				case 504 :
					UdpClientBridgeData mUdpClientBridgeData504 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData504.Post();
					break;

				case 505 :
					UdpClientBridgeData mUdpClientBridgeData505 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData505.Post();
					break;

				case 506 :
					UdpClientBridgeData mUdpClientBridgeData506 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData506.Post();
					break;

				case 507 :
					UdpClientBridgeData mUdpClientBridgeData507 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData507.Post();
					break;

				case 508 :
					UdpClientBridgeData mUdpClientBridgeData508 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData508.Post();
					break;

				case 509 :
					UdpClientBridgeData mUdpClientBridgeData509= new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData509.Post();
					break;

				case 510 :
					UdpClientBridgeData mUdpClientBridgeData510 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData510.Post();
					break;

				case 511 :
					UdpClientBridgeData mUdpClientBridgeData511 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData511.Post();
					break;

				case 512 :
					UdpClientBridgeData mUdpClientBridgeData512 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData512.Post();
					break;

				case 514 :
					UdpClientBridgeData mUdpClientBridgeData514 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData514.Post();
					break;

				case 515 :
					UdpClientBridgeData mUdpClientBridgeData515 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData515.Post();
					break;

				case 516 :
					UdpClientBridgeData mUdpClientBridgeData516 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData516.Post();
					break;

				case 517 :
					UdpClientBridgeData mUdpClientBridgeData517 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData517.Post();
					break;

				case 518 :
					UdpClientBridgeData mUdpClientBridgeData518 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData518.Post();
					break;

				case 519 :
					UdpClientBridgeData mUdpClientBridgeData519 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData519.Post();
					break;

				case 520 :
					UdpClientBridgeData mUdpClientBridgeData520 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData520.Post();
					break;

				case 521 :
					UdpClientBridgeData mUdpClientBridgeData521 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData521.Post();
					break;

				case 522 :
					UdpClientBridgeData mUdpClientBridgeData522 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData522.Post();
					break;

				case 523:
					UdpClientBridgeData mUdpClientBridgeData523 = new UdpClientBridgeData(msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData523.Post();
					break;

				case 524:
					UdpClientBridgeData mUdpClientBridgeData524 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData524.Post();
					break;

				case 530 :
					UdpClientBridgeData mUdpClientBridgeData530 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData530.Post();
					break;

				case 550 :
					UdpClientBridgeData mUdpClientBridgeData550 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData550.Post();
					break;

				case 552 :
					UdpClientBridgeData mUdpClientBridgeData552 = new UdpClientBridgeData( msg.what, mAction, mSerial, mData );
					mUdpClientBridgeData552.Post();
					break;

			default:
				break;
			}

		}
	};


	/**
	 * Fixed capacity of the slot pool. At most 50 commands can wait there before new ones are
	 * dropped.
	 */
	private static final int ARRAY_SIZE = 50;
	/**
	 * Created lazily by the first SendUdpClientBridgeData call; RecvUdpClientBridgeData reports
	 * nothing until then.
	 */
	private static List<UdpClientBridgeDataArray> qUdpClientBridgeDataArray = null;

	/**
	 * Stores one command in the first free slot, holding the class lock. Because free slots are
	 * only taken from the front and consumed slots are moved to the end, filled slots stay at the
	 * front in arrival order.
	 */
	static synchronized void SendUdpClientBridgeData( int mCmdId, String mAction, String mSerial, String mData ) {
		if( qUdpClientBridgeDataArray == null ) {
			qUdpClientBridgeDataArray = new ArrayList<UdpClientBridgeDataArray>();
			for( int i = 0; i < ARRAY_SIZE; i++ ) {
				UdpClientBridgeDataArray mUdpClientBridgeDataArray = new UdpClientBridgeDataArray( false, 0, "", "", "" );
				qUdpClientBridgeDataArray.add( mUdpClientBridgeDataArray );
			}
		}

		int index = getUdpClientBridgeDataArrayInvalidIndex();
		// The invalid-index search returns 50 when every slot is filled, so the command is logged
		// and discarded.
		if( index < ARRAY_SIZE ) {
			qUdpClientBridgeDataArray.get(index).setCmdId( mCmdId );
			qUdpClientBridgeDataArray.get(index).setAction( mAction );
			qUdpClientBridgeDataArray.get(index).setSerial( mSerial );
			qUdpClientBridgeDataArray.get(index).setData( mData );
			qUdpClientBridgeDataArray.get(index).setValid(true);
		}
		else {
			Log.i( LOG_TAG, "qUdpClientBridgeDataArray() ---> FULL !!" );
			return;
		}
	}

	/**
	 * A reusable slot; valid marks whether it holds a command that has not yet been received.
	 */
	public static class UdpClientBridgeDataArray {
		private boolean valid;
		private int cmdId;
		private String action;
		private String serial;
		private String data;

		public UdpClientBridgeDataArray( boolean mValid, int mCmdId, String mAction, String	mSerial, String mData ) {
			super();
			this.valid = mValid;
			this.cmdId = mCmdId;
			this.action = mAction;
			this.serial = mSerial;
			this.data = mData;
		}
		public boolean getValid() {
			return valid;
		}
		public void setValid( boolean valid ) {
			this.valid = valid;
		}
		public int getCmdId() {
			return cmdId;
		}
		public void setCmdId( int cmdId ) {
			this.cmdId = cmdId;
		}
		public String getAction() {
			return action;
		}
		public void setAction( String action ) {
			this.action = action;
		}
		public String getSerial() {
			return serial;
		}
		public void setSerial( String serial ) {
			this.serial = serial;
		}
		public String getData() {
			return data;
		}
		public void setData( String data ) {
			this.data = data;
		}
	}

	/**
	 * Unbounded FIFO of commands from the Handler, separate from the slot pool.
	 */
	private static Queue<UdpClientBridgeData> qUdpClientBridgeData = new LinkedList<UdpClientBridgeData>();

	public static class UdpClientBridgeData {
		public int cmdId;
		public String action;
		public String serial;
		public String data;

		UdpClientBridgeData( int mCmdId, String mAction, String	mSerial, String mData ) {
			cmdId = mCmdId;
			action = mAction;
			serial = mSerial;
			data = mData;
		}

		/**
		 * Returns the oldest queued command, or null when the queue is empty.
		 */
		public static UdpClientBridgeData Read() {
			if( qUdpClientBridgeData.size() > 0 ) {
				return qUdpClientBridgeData.poll();
			}
			return null;
		}

		/**
		 * Appends this command at the tail of the queue.
		 */
		public void Post() {
			qUdpClientBridgeData.add(this);
		}
	}

	/**
	 * Returns the position of the first filled slot, which is 50 when none is filled and 0 when
	 * the pool does not exist yet.
	 */
	public static int getUdpClientBridgeDataArrayValidIndex() {
		int index = 0;
		if( qUdpClientBridgeDataArray != null ) {
			for( UdpClientBridgeDataArray s : qUdpClientBridgeDataArray ) {
				if( s.getValid() == true ) {
					break;
				}
				index++;
			}
		}
		return index;
	}

	/**
	 * Returns the position of the first free slot, or 50 when all slots are filled.
	 */
	public static int getUdpClientBridgeDataArrayInvalidIndex() {
		int index = 0;
		if( qUdpClientBridgeDataArray != null ) {
			for( UdpClientBridgeDataArray s : qUdpClientBridgeDataArray ) {
				if( s.getValid() == false ) {
					break;
				}
				index++;
			}
		}
		return index;
	}

	/**
	 * Counts filled slots across the whole pool, from 0 to 50.
	 */
	public static int getUdpClientBridgeDataArrayValidCount() {
		int validCount = 0;
		if( qUdpClientBridgeDataArray != null ) {
			for( UdpClientBridgeDataArray s : qUdpClientBridgeDataArray ) {
				if( s.getValid() == true ) {
					validCount++;
				}
			}
		}
		return validCount;
	}

	/**
	 * Output of the latest RecvUdpClientBridgeData call, reset to 0 and empty strings at its
	 * start.
	 */
	public static int UdpClientBridge_cmdId = 0;
	public static String UdpClientBridge_action = "";
	public static String UdpClientBridge_serial = "";
	public static String UdpClientBridge_data = "";


	/**
	 * Returns true and fills the static result fields with the oldest pending slot, or returns
	 * false when there is none. For example, after three sends, slots 0 to 2 are filled; one
	 * receive copies slot 0 and moves it to the end as free, leaving the next two at 0 and 1.
	 */
	public boolean RecvUdpClientBridgeData() {
		UdpClientBridge_cmdId = 0;
		UdpClientBridge_action = "";
		UdpClientBridge_serial = "";
		UdpClientBridge_data = "";

		if( qUdpClientBridgeDataArray == null ) {
			return false;
		}

		int index = getUdpClientBridgeDataArrayValidIndex();
		if( index >= ARRAY_SIZE ) {
			return false;
		}

		if( DEBUG_LOG )  Log.d( LOG_TAG, "*************** UDP Broadcast *************** "+index );
		UdpClientBridge_cmdId = qUdpClientBridgeDataArray.get(index).getCmdId();
		UdpClientBridge_action = qUdpClientBridgeDataArray.get(index).getAction();
		UdpClientBridge_serial = qUdpClientBridgeDataArray.get(index).getSerial();
		UdpClientBridge_data = qUdpClientBridgeDataArray.get(index).getData();
		if( DEBUG_LOG )  Log.d( LOG_TAG, "*************** UDP Broadcast ***************" );
		if( DEBUG_LOG )  Log.d( LOG_TAG, "** cmdId    = "+UdpClientBridge_cmdId );
		if( DEBUG_LOG )  Log.d( LOG_TAG, "** action   = "+UdpClientBridge_action );
		if( DEBUG_LOG )  Log.d( LOG_TAG, "** serial   = "+UdpClientBridge_serial );
		if( DEBUG_LOG )  Log.d( LOG_TAG, "** data     = "+UdpClientBridge_data );
		if( DEBUG_LOG )  Log.d( LOG_TAG, "*********************************************" );
		// Removing the slot and re-adding it at the tail holds the same class lock that
		// SendUdpClientBridgeData uses. This keeps the pool size at 50 and the filled slots at the
		// front.
		synchronized( UdpClientBridge.class ) {
			UdpClientBridgeDataArray mConsumed = qUdpClientBridgeDataArray.remove( index );
			mConsumed.setValid(false);
			qUdpClientBridgeDataArray.add( mConsumed );
		}
		return true;
	}

}
