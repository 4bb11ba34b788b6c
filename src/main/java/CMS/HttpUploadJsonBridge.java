/*
 * Runs HTTP JSON uploads in the background and hands their results back through a static queue
 * that is shared by every instance. SendHttpUploadJsonBridgeMsg starts an HttpUploadJsonThread for
 * command 703. That worker calls SendHttpUploadJsonBridgeData, which wraps the outcome in a record
 * and adds it to the queue. The caller polls RecvHttpUploadJsonBridgeData, which copies the oldest
 * record into the static result fields. Each upload runs on its own thread, so results can arrive
 * in a different order than the requests were made.
 */
package CMS;

import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/*
 * Bridge for HTTP JSON uploads (command 703).
 * data    : upload URL
 * id      : guid
 * content : JSON object to post
 * Upload results are queued and read back with RecvHttpUploadJsonBridgeData().
 */

public class HttpUploadJsonBridge {
	//---------- A JavaBean -------------------------------
	private final String LOG_TAG = "HttpUploadJsonBridge";
	/**
	 * Gates only the field dump in RecvHttpUploadJsonBridgeData.
	 */
	boolean DEBUG_LOG = true;
	
	//----- HttpUploadJsonBridgeData --------------
	public static class HttpUploadJsonBridgeData {

		/**
		 * One queued result: success is the string "true" or "false" as set by the worker, and
		 * retData is the response body or "".
		 */
		public int cmdId;
		public String action;
		public String data;
		public String success;
		public String retData;
		public String id;
		public String content;
		

		HttpUploadJsonBridgeData(int mCmdId, String mAction, String mData, String mSuccess, String mRetData, String mID, String mContent) {
			this.cmdId = mCmdId;
			this.action = mAction;
			this.data = mData;
			this.success = mSuccess;
			this.retData = mRetData;
			this.id = mID;
			this.content = mContent;
		}
		
		/**
		 * Returns null on an empty queue; poll itself also yields null on empty, so a record taken
		 * concurrently between the size check and the poll still gives null.
		 */
		public static HttpUploadJsonBridgeData Read() {
			
			if (qHttpUploadJsonBridgeData.size() > 0)
			{
				return qHttpUploadJsonBridgeData.poll();
			}
			else return null;
			
		}
		
		/**
		 * Appends at the tail, so Read hands records back oldest first.
		 */
		public void Post() {
			qHttpUploadJsonBridgeData.add(this);
		}
	}
	//---------- A JavaBean END ---------------------------

	// The queue used to retrieve sent messages.
	private static Queue<HttpUploadJsonBridgeData> qHttpUploadJsonBridgeData = new ConcurrentLinkedQueue<HttpUploadJsonBridgeData>();

	//-------- HttpUploadJsonBridge_RET_DATA ------------------------------------ 
	public static int HttpUploadJsonBridge_cmdId = 0; 
	/**
	 * These hold the last record read and are overwritten by every RecvHttpUploadJsonBridgeData
	 * call; being static, all instances share them.
	 */
	public static String HttpUploadJsonBridge_action = "";
	public static String HttpUploadJsonBridge_data = "";
	public static String HttpUploadJsonBridge_success = ""; // true || false
	public static String HttpUploadJsonBridge_retData = "";
	public static String HttpUploadJsonBridge_id = "";
	public static String HttpUploadJsonBridge_content = "";
	
	/**
	 * Called from the worker thread once its upload has finished.
	 */
	static void SendHttpUploadJsonBridgeData(int mCmdId, String mAction, String mData, String mSuccess, String mRetData, String mID, String mContent){
		HttpUploadJsonBridgeData mHttpUploadJsonBridgeData = new HttpUploadJsonBridgeData(mCmdId, mAction, mData, mSuccess, mRetData, mID, mContent);
		mHttpUploadJsonBridgeData.Post();
	}
	
	/**
	 * Only 703 starts an upload; any other id is dropped without queuing a record, so no reply
	 * ever arrives for it.
	 */
	public static void SendHttpUploadJsonBridgeMsg(int cmsCmdId, String mAction, String mData, String mID, String mContent){
		switch(cmsCmdId){
		case 703:
			new HttpUploadJsonThread(cmsCmdId, mAction, mData, mID, mContent);
			break;
			default: break;
		}
	}
	
	/**
	 * Consumes at most one record per call, so a caller must call repeatedly until false to drain
	 * the queue; read the static fields only after a true return.
	 */
	public boolean RecvHttpUploadJsonBridgeData(){
		HttpUploadJsonBridgeData mHttpUploadJsonBridgeData;
		// init static variables
		HttpUploadJsonBridge_cmdId = 0;
		HttpUploadJsonBridge_action = "";
		HttpUploadJsonBridge_data = "";
		HttpUploadJsonBridge_success = "";
		HttpUploadJsonBridge_retData = "";
		HttpUploadJsonBridge_id = "";
		HttpUploadJsonBridge_content = "";
		
		// The fields were reset first, so an empty queue leaves them at 0 and "" while the method
		// returns false.
		mHttpUploadJsonBridgeData = HttpUploadJsonBridgeData.Read();
		
		if (mHttpUploadJsonBridgeData != null) {
			HttpUploadJsonBridge_cmdId = mHttpUploadJsonBridgeData.cmdId;
			HttpUploadJsonBridge_action = mHttpUploadJsonBridgeData.action;
			HttpUploadJsonBridge_data = mHttpUploadJsonBridgeData.data;
			HttpUploadJsonBridge_success = mHttpUploadJsonBridgeData.success;
			HttpUploadJsonBridge_retData = mHttpUploadJsonBridgeData.retData;  
			HttpUploadJsonBridge_id = mHttpUploadJsonBridgeData.id;
			HttpUploadJsonBridge_content = mHttpUploadJsonBridgeData.content;
			
			if(DEBUG_LOG)Log.d(LOG_TAG, "UUUUUUUUUUUUUUU Http Upload ( DEVICE -> CMS ) UUUUUUUUUUUUUU");			
			if(DEBUG_LOG)Log.d(LOG_TAG, "UU cmdId         = " + HttpUploadJsonBridge_cmdId);
			if(DEBUG_LOG)Log.d(LOG_TAG, "UU action        = " + HttpUploadJsonBridge_action);
			if(DEBUG_LOG)Log.d(LOG_TAG, "UU data          = " + HttpUploadJsonBridge_data);
			if(DEBUG_LOG)Log.d(LOG_TAG, "UU success       = " + HttpUploadJsonBridge_success);
			if(DEBUG_LOG)Log.d(LOG_TAG, "UU id            = " + HttpUploadJsonBridge_id);
			if(DEBUG_LOG)Log.d(LOG_TAG, "UU content       = " + HttpUploadJsonBridge_content);
			if(DEBUG_LOG)Log.d(LOG_TAG, "UU retData       = " + HttpUploadJsonBridge_retData);
			if(DEBUG_LOG)Log.d(LOG_TAG, "UUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUU");
			
			return true;
		}
		return false;
	}
}
