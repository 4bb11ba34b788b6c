/*
 * Sends commands to the alarm device through TcpDeviceAlarmClientThread objects and keeps the
 * static state those sends share. Replies arrive as Messages on one static Handler. A sound-off
 * reply stops the running sound-off thread and, if the pending list still has a valid entry,
 * starts a thread for the first one, so pending sound-off commands go out one at a time. Two FIFO
 * queues are fed by Post and drained by Read, and RecvTcpDeviceAlarmClientBridgeData copies one
 * queued reply into public static fields.
 */
package ALARM;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TcpDeviceAlarmClientBridge {
	private static final int ARRAY_SIZE = 20;
	private static final String LOG_TAG = "TcpDeviceAlarmClientBridge";

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that first loads this
	 * class, so that thread must have a Looper. Each msg.obj must be a Bundle, or the cast fails.
	 */
	private static Handler receiveTcpDeviceAlarmClientBridgeMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) { // superclass 의 handleMessage 함수호출없음.
			Bundle bdata = (Bundle) msg.obj;
			bdata.getString("ip");
			bdata.getString("action");
			bdata.getString("data");
			bdata.getString("success"); // 서버의 성공,실패 여부
			
			switch (msg.what) {
				case ALARM_CMD.TCP_alarmSoundOff_CmdId:
				{
					// No valid entries are left, so stop the sound-off thread and drop the
					// reference; onDestroy and later replies then see none running.
					if (getTcpDeviceAlarmClientSendDataArrayValidCount() == 0)
					{
						if (TcpDeviceAlarmClientThread_TCP_alarmSoundOff_CmdId != null)
						{
							// 스레드 강제종료하기 때문에 현재 전송중(온라인 명령)인 메세지가 되지 않는다.
							TcpDeviceAlarmClientThread_TCP_alarmSoundOff_CmdId.onDestroy();
							TcpDeviceAlarmClientThread_TCP_alarmSoundOff_CmdId.interrupt();
							TcpDeviceAlarmClientThread_TCP_alarmSoundOff_CmdId = null;
						}
					}
					else
					{
						// 스레드 강제종료하기 때문에 현재 전송중(온라인 명령)인 메세지가 되지 않는다.
						if( TcpDeviceAlarmClientThread_TCP_alarmSoundOff_CmdId != null)
						{
							TcpDeviceAlarmClientThread_TCP_alarmSoundOff_CmdId.onDestroy();
							TcpDeviceAlarmClientThread_TCP_alarmSoundOff_CmdId.interrupt();
						}
						// The count was above zero, so this index points at a valid entry rather
						// than past the end of the list; for example, flags [false, true, true]
						// give 1.
						int index = getTcpDeviceAlarmClientSendDataArrayValidIndex();
						TcpDeviceAlarmClientThread_TCP_alarmSoundOff_CmdId = 
						new TcpDeviceAlarmClientThread(	
							receiveTcpDeviceAlarmClientBridgeMsgHandler, 
							qTcpDeviceAlarmClientSendDataArray.get(index).getCmdId(),
							qTcpDeviceAlarmClientSendDataArray.get(index).getIp(), 
							qTcpDeviceAlarmClientSendDataArray.get(index).getAction(), 
							qTcpDeviceAlarmClientSendDataArray.get(index).getData());
						// Clearing the flag takes the entry out of the pending set, so the next
						// sound-off reply picks the following valid one.
						qTcpDeviceAlarmClientSendDataArray.get(index).setValid(false);
					}
					break;
				} 
			}
		}
	};

	/**
	 * Pending sound-off entries, where a true valid flag means not yet handed to a thread. While
	 * the list is null, the count and index helpers below return 0.
	 */
	private static List<TcpDeviceAlarmClientSendDataArray> qTcpDeviceAlarmClientSendDataArray = null;
	

	/**
	 * The created thread is not stored, so unlike the sound-off thread it cannot be stopped
	 * through this class.
	 */
	public static void SendTcpDeviceAlarmClientBridgeMsg(int cmsCmdId,String mIp,String mAction,String mData) {
		new TcpDeviceAlarmClientThread(receiveTcpDeviceAlarmClientBridgeMsgHandler, cmsCmdId,mIp,mAction,mData);
	}
	
	public static int getTcpDeviceAlarmClientSendDataArrayValidCount()
	{
		int count = 0;
		
		if( qTcpDeviceAlarmClientSendDataArray != null)
		{
			for(TcpDeviceAlarmClientSendDataArray s :qTcpDeviceAlarmClientSendDataArray)
			{
				if(s.getValid()) count++;
			}
		}
		
		return count;
	}
	
	/**
	 * Returns the index of the first entry whose flag is false, or the list size if every entry is
	 * valid; for example, [true, true, false] gives 2.
	 */
	public static int getTcpDeviceAlarmClientSendDataArrayInvalidIndex()
	{
		int index = 0;
		
		if( qTcpDeviceAlarmClientSendDataArray != null)
		{
			for(TcpDeviceAlarmClientSendDataArray s :qTcpDeviceAlarmClientSendDataArray)
			{
				if(!s.getValid()) break;
				index++;
			}
		}
		
		return index;
	}
	
	/**
	 * Same scan for the first valid entry. With [false, false] it returns 2, one past the end, so
	 * callers must check the valid count first.
	 */
	public static int getTcpDeviceAlarmClientSendDataArrayValidIndex()
	{
		int index = 0;
		
		if( qTcpDeviceAlarmClientSendDataArray != null)
		{
			for(TcpDeviceAlarmClientSendDataArray s :qTcpDeviceAlarmClientSendDataArray)
			{
				if(s.getValid()) break;
				index++;
			}
		}
		
		return index;
	}
	
	
	public static class TcpDeviceAlarmClientSendDataArray{
		private boolean valid;
		private int cmdId;
		private String ip;
		private String action;
		private String data;
		
		public TcpDeviceAlarmClientSendDataArray(boolean mValid, int mCmdId, String mIp, String mAction, String mData) {
			valid	= mValid;
			cmdId	= mCmdId;
			ip		= mIp;
			action	= mAction;
			data	= mData;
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
	
	public static class TcpDeviceAlarmClientSendData{
		public int cmdId;
		public String ip;
		public String action;
		public String data;

		TcpDeviceAlarmClientSendData(int mCmdId, String mIp, String mAction, String mData) {
			cmdId	= mCmdId;
			ip		= mIp;
			action	= mAction;
			data	= mData;
		}

		/**
		 * Takes the oldest posted request, or returns null when the queue is empty.
		 */
		public static TcpDeviceAlarmClientSendData Read() {
			if ( qTcpDeviceAlarmClientSendData.size() > 0 )
				return qTcpDeviceAlarmClientSendData.poll();
			else return null;
		}

		public void Post() {
			qTcpDeviceAlarmClientSendData.add(this);
		}
	}

	/**
	 * FIFO of requests, filled by Post and emptied by Read.
	 */
	private static Queue<TcpDeviceAlarmClientSendData> qTcpDeviceAlarmClientSendData = new LinkedList<TcpDeviceAlarmClientSendData>();
	/**
	 * The single sound-off sender thread that the handler and onDestroy stop and replace; null
	 * when none is running.
	 */
	static TcpDeviceAlarmClientThread TcpDeviceAlarmClientThread_TCP_alarmSoundOff_CmdId = null;
	static void SendTcpDeviceAlarmClientBridgeData(int mCmdId, String mIp, String mAction, String mData, String mSuccess) {
	}

	private static Queue<TcpDeviceAlarmClientBridgeData> qTcpDeviceAlarmClientBridgeData = new LinkedList<TcpDeviceAlarmClientBridgeData>();

	/**
	 * These hold the last reply taken by RecvTcpDeviceAlarmClientBridgeData and are reset to 0 and
	 * empty strings on every call.
	 */
	public static int TcpDeviceAlarmClientBridge_cmdId = 0;
	public static String TcpDeviceAlarmClientBridge_ip = "";
	public static String TcpDeviceAlarmClientBridge_action = "";
	public static String TcpDeviceAlarmClientBridge_data = "";
	public static String TcpDeviceAlarmClientBridge_success = "";		// 서버전송 성공,실패 여부(응답) 

	public static class TcpDeviceAlarmClientBridgeData {
		public int cmdId;
		public String ip;
		public String action;
		public String data;
		public String success; 		// 서버전송 성공,실패 여부(응답)

		TcpDeviceAlarmClientBridgeData(int mCmdId, String mIp, String mAction, String mData, String mSuccess) {
			cmdId	= mCmdId;
			ip		= mIp;
			action	= mAction;
			data	= mData;
			success	= mSuccess; 	// 서버전송 성공,실패 여부(응답)
		}

		public static TcpDeviceAlarmClientBridgeData Read() {
			if ( qTcpDeviceAlarmClientBridgeData.size() > 0 )
				return qTcpDeviceAlarmClientBridgeData.poll();
			else return null;
		}

		public void Post() {
			qTcpDeviceAlarmClientBridgeData.add(this);
		}
	}

	/**
	 * Works on static state, so calling it on any instance stops the shared sound-off thread.
	 * Repeat calls do nothing once the reference is null.
	 */
	public void onDestroy()
	{
		if (TcpDeviceAlarmClientThread_TCP_alarmSoundOff_CmdId != null)
		{
			TcpDeviceAlarmClientThread_TCP_alarmSoundOff_CmdId.onDestroy();
			TcpDeviceAlarmClientThread_TCP_alarmSoundOff_CmdId.interrupt();
			TcpDeviceAlarmClientThread_TCP_alarmSoundOff_CmdId = null;
		}
	}

	public boolean RecvTcpDeviceAlarmClientBridgeData() {

		// Reset first so that a false return leaves no values from an earlier reply in the public
		// fields.
		TcpDeviceAlarmClientBridge_cmdId = 0;
		TcpDeviceAlarmClientBridge_ip = "";
		TcpDeviceAlarmClientBridge_action = "";
		TcpDeviceAlarmClientBridge_data = "";
		TcpDeviceAlarmClientBridge_success = "";

		TcpDeviceAlarmClientBridgeData mBridgeData = TcpDeviceAlarmClientBridgeData.Read();
		if ( mBridgeData != null ) {
			TcpDeviceAlarmClientBridge_cmdId = mBridgeData.cmdId;
			TcpDeviceAlarmClientBridge_ip = mBridgeData.ip;
			TcpDeviceAlarmClientBridge_action = mBridgeData.action;
			TcpDeviceAlarmClientBridge_data = mBridgeData.data;
			TcpDeviceAlarmClientBridge_success = mBridgeData.success;

			if(DEBUG_LOG) Log.d(LOG_TAG, "DDDDDDDDDDD TCP CLIENT ( DeviceAlarm -> MANAGER ) DDDDDDDDDDDDDDDDD");
			if(DEBUG_LOG) Log.d(LOG_TAG, "DD   cmdId             = "+ TcpDeviceAlarmClientBridge_cmdId);
			if(DEBUG_LOG) Log.d(LOG_TAG, "DD   ip                = "+ TcpDeviceAlarmClientBridge_ip);
			if(DEBUG_LOG) Log.d(LOG_TAG, "DD   action            = "+ TcpDeviceAlarmClientBridge_action);
			if(DEBUG_LOG) Log.d(LOG_TAG, "DD   data              = "+ TcpDeviceAlarmClientBridge_data);
			if(DEBUG_LOG) Log.d(LOG_TAG, "DD   MANAGER RESPONSE  = "+ TcpDeviceAlarmClientBridge_success);
			if(DEBUG_LOG) Log.d(LOG_TAG, "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
			return true;
		}
		return false;
	}
		// 로그 기록
	boolean DEBUG_LOG = false; // switch single line log

}
