/*
 * Buffers commands with ids 398–405, 416 and 417 in two independent stores held as static state.
 * Handler messages carrying a Bundle with "action" and "data" strings are written into a table of
 * 50 reusable slots, each marked valid when filled. RecvTcpServerBridgeData later takes the
 * lowest-indexed valid slot, copies it into the public static fields and frees it. Outgoing
 * commands go through SendTcpServerBridgeData into a FIFO queue that callers drain with
 * TcpServerBridgeData.Read. The slot table is only built when the handler receives its first
 * message, so reads before that report nothing.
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

public class TcpServerBridge {
	
    /**
     * This is an instance flag, so only the object whose RecvTcpServerBridgeData runs decides
     * whether that call writes its debug lines.
     */
    boolean DEBUG_LOG = true;
    private static final String LOG_TAG = "TcpServerBridge";
    
    /**
     * Fixed slot count. The index helpers return this value when no matching slot exists, so it
     * serves as the marker for both a full table and an empty one.
     */
    private static final int ARRAY_SIZE = 50;
    /**
     * Stays null until the handler's first message. The count treats null as empty, but the two
     * index helpers return 0 for it, so RecvTcpServerBridgeData checks for null before using them.
     */
    private static List<TcpServerBridgeDataArray> qTcpServerBridgeDataArray = null;

	/**
	 * FIFO for outgoing commands, filled by Post and drained by Read. It is separate from the slot
	 * table.
	 */
	private static Queue<TcpServerBridgeData> qTcpServerBridgeData = new LinkedList<TcpServerBridgeData>();

	/**
	 * Output of RecvTcpServerBridgeData, overwritten by each call. A call that returns false
	 * leaves these at 0 and empty strings.
	 */
	public static int TcpServerBridge_cmdId = 0;
	public static String TcpServerBridge_action = "";
	public static String TcpServerBridge_data = "";

    /**
     * Built with the no-argument constructor, so it attaches to the Looper of the thread that
     * first loads this class, and handleMessage runs on that thread.
     */
    private static Handler receiveTcpServerBridgeMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a Bundle, or the cast fails. A missing key yields a null action or
            // data, which is stored as it is.
            Bundle bdata = (Bundle) msg.obj;
            String mAction = bdata.getString("action");
            String mData = bdata.getString("data");
            
        	// Built on the first message, whatever its what value, with every slot invalid and
        	// holding 0 and empty strings.
        	if( qTcpServerBridgeDataArray == null ){
        	      qTcpServerBridgeDataArray = new ArrayList<TcpServerBridgeDataArray>();
        	      for( int i = 0 ; i < ARRAY_SIZE ; i++ ){
	          		TcpServerBridgeDataArray mTcpServerBridgeDataArray = new TcpServerBridgeDataArray(false, 0, "", "");
	          		qTcpServerBridgeDataArray.add(mTcpServerBridgeDataArray);
        	      }
        	}
            int index;
            // Store each known command in the first free slot
        	switch (msg.what) {
        	// Every listed id takes the same path. It finds the lowest free slot, fills it and
        	// sets valid last, keeping what as the command id. Ids not listed fall to default and
        	// are dropped silently.
        	case 398:
        		index = getTcpServerBridgeDataArrayInvalidIndex();
        		// The free-slot scan returns 50 when every slot is valid, so the message is only
        		// logged and lost. For example, with slots 0–49 filled, index is 50 and nothing is
        		// written.
        		if( index < ARRAY_SIZE ){
        			qTcpServerBridgeDataArray.get(index).setCmdId(msg.what);
        			qTcpServerBridgeDataArray.get(index).setAction(mAction);
        			qTcpServerBridgeDataArray.get(index).setData(mData);
        			qTcpServerBridgeDataArray.get(index).setValid(true);
        		}
        		else{
        			Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
        		}
				break;
        	case 399:
        		index = getTcpServerBridgeDataArrayInvalidIndex();
        		if( index < ARRAY_SIZE ){
        			qTcpServerBridgeDataArray.get(index).setCmdId(msg.what);
        			qTcpServerBridgeDataArray.get(index).setAction(mAction);
        			qTcpServerBridgeDataArray.get(index).setData(mData);
        			qTcpServerBridgeDataArray.get(index).setValid(true);
        		}
        		else{
        			Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
        		}
				break;
        	case 400:
        		index = getTcpServerBridgeDataArrayInvalidIndex();
        		if( index < ARRAY_SIZE ){
        			qTcpServerBridgeDataArray.get(index).setCmdId(msg.what);
        			qTcpServerBridgeDataArray.get(index).setAction(mAction);
        			qTcpServerBridgeDataArray.get(index).setData(mData);
        			qTcpServerBridgeDataArray.get(index).setValid(true);
        		}
        		else{
        			Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
        		}
				break;
        	case 401:
        		index = getTcpServerBridgeDataArrayInvalidIndex();
        		if( index < ARRAY_SIZE ){
        			qTcpServerBridgeDataArray.get(index).setCmdId(msg.what);
        			qTcpServerBridgeDataArray.get(index).setAction(mAction);
        			qTcpServerBridgeDataArray.get(index).setData(mData);
        			qTcpServerBridgeDataArray.get(index).setValid(true);
        		}
        		else{
        			Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
        		}
				break;
        	case 402:
        		index = getTcpServerBridgeDataArrayInvalidIndex();
        		if( index < ARRAY_SIZE ){
        			qTcpServerBridgeDataArray.get(index).setCmdId(msg.what);
        			qTcpServerBridgeDataArray.get(index).setAction(mAction);
        			qTcpServerBridgeDataArray.get(index).setData(mData);
        			qTcpServerBridgeDataArray.get(index).setValid(true);
        		}
        		else{
        			Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
        		}
				break;
        	case 403:
        		index = getTcpServerBridgeDataArrayInvalidIndex();
        		if( index < ARRAY_SIZE ){
        			qTcpServerBridgeDataArray.get(index).setCmdId(msg.what);
        			qTcpServerBridgeDataArray.get(index).setAction(mAction);
        			qTcpServerBridgeDataArray.get(index).setData(mData);
        			qTcpServerBridgeDataArray.get(index).setValid(true);
        		}
        		else{
        			Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
        		}
				break;
        	case 404:
        		index = getTcpServerBridgeDataArrayInvalidIndex();
        		if( index < ARRAY_SIZE ){
        			qTcpServerBridgeDataArray.get(index).setCmdId(msg.what);
        			qTcpServerBridgeDataArray.get(index).setAction(mAction);
        			qTcpServerBridgeDataArray.get(index).setData(mData);
        			qTcpServerBridgeDataArray.get(index).setValid(true);
        		}
        		else{
        			Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
        		}
				break;
        	case 405:
        		index = getTcpServerBridgeDataArrayInvalidIndex();
        		if( index < ARRAY_SIZE ){
        			qTcpServerBridgeDataArray.get(index).setCmdId(msg.what);
        			qTcpServerBridgeDataArray.get(index).setAction(mAction);
        			qTcpServerBridgeDataArray.get(index).setData(mData);
        			qTcpServerBridgeDataArray.get(index).setValid(true);
        		}
        		else{
        			Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
        		}
				break;
        	case 416:
        		index = getTcpServerBridgeDataArrayInvalidIndex();
        		if( index < ARRAY_SIZE ){
        			qTcpServerBridgeDataArray.get(index).setCmdId(msg.what);
        			qTcpServerBridgeDataArray.get(index).setAction(mAction);
        			qTcpServerBridgeDataArray.get(index).setData(mData);
        			qTcpServerBridgeDataArray.get(index).setValid(true);
        		}
        		else{
        			Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
        		}
				break;
        	case 417:
        		index = getTcpServerBridgeDataArrayInvalidIndex();
        		if( index < ARRAY_SIZE ){
        			qTcpServerBridgeDataArray.get(index).setCmdId(msg.what);
        			qTcpServerBridgeDataArray.get(index).setAction(mAction);
        			qTcpServerBridgeDataArray.get(index).setData(mData);
        			qTcpServerBridgeDataArray.get(index).setValid(true);
        		}
        		else{
        			Log.i(LOG_TAG, "qTcpServerBridgeDataArray() ---> FULL !!");
        		}
				break;
        	default:
            	break;
        	}
        }
    };

    /**
     * One reusable slot. valid true means it holds a command not yet read. Clearing valid frees
     * the slot for reuse without removing it from the list.
     */
    public static class TcpServerBridgeDataArray {
    	
		private boolean valid;
    	
    	private int cmdId;
    	private String action;
    	private String data;

    	public TcpServerBridgeDataArray(boolean mValid, int mCmdId, String mAction, String mData) {
    		this.valid = mValid;
    		this.cmdId = mCmdId;
    		this.action = mAction;
    		this.data = mData;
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
    	
    }

    /**
     * Outgoing queue entry. The constructor is package-private, so code outside package CMS cannot
     * create entries and can only get them through Read.
     */
    public static class TcpServerBridgeData {
        public int cmdId;
        public String action;
        public String data;

        TcpServerBridgeData(int mCmdId, String mAction, String mData) {
        	cmdId = mCmdId;
            action = mAction;
            data = mData;
        }
        
        /**
         * Removes and returns the oldest posted entry, or returns null when the queue is empty.
         */
        public static TcpServerBridgeData Read() {
        	return (qTcpServerBridgeData.size() > 0) ? qTcpServerBridgeData.poll() : null;
        }
        
        /**
         * Appends to the tail, so Read returns entries in the order they were posted.
         */
        public void Post() {
        	qTcpServerBridgeData.add(this);
        }
    }
    
    /**
     * Queues a command only when its id is one of the same ten ids the handler accepts. For
     * example, id 398 is queued, while id 406 is ignored with no log.
     */
    static void SendTcpServerBridgeData(int mCmdId, String mAction, String mData) {
    	
		switch (mCmdId) {
    	case 398:
    		{
    	    	TcpServerBridgeData mTcpServerBridgeData = new TcpServerBridgeData(mCmdId, mAction, mData);
    	    	mTcpServerBridgeData.Post();
    		}
			break;
    	case 399:
    		{
    	    	TcpServerBridgeData mTcpServerBridgeData = new TcpServerBridgeData(mCmdId, mAction, mData);
    	    	mTcpServerBridgeData.Post();
    		}
			break;
    	case 400:
    		{
    	    	TcpServerBridgeData mTcpServerBridgeData = new TcpServerBridgeData(mCmdId, mAction, mData);
    	    	mTcpServerBridgeData.Post();
    		}
			break;
    	case 401:
    		{
    	    	TcpServerBridgeData mTcpServerBridgeData = new TcpServerBridgeData(mCmdId, mAction, mData);
    	    	mTcpServerBridgeData.Post();
    		}
			break;
    	case 402:
    		{
    	    	TcpServerBridgeData mTcpServerBridgeData = new TcpServerBridgeData(mCmdId, mAction, mData);
    	    	mTcpServerBridgeData.Post();
    		}
			break;
    	case 403:
    		{
    	    	TcpServerBridgeData mTcpServerBridgeData = new TcpServerBridgeData(mCmdId, mAction, mData);
    	    	mTcpServerBridgeData.Post();
    		}
			break;
    	case 404:
    		{
    	    	TcpServerBridgeData mTcpServerBridgeData = new TcpServerBridgeData(mCmdId, mAction, mData);
    	    	mTcpServerBridgeData.Post();
    		}
			break;
    	case 405:
    		{
    	    	TcpServerBridgeData mTcpServerBridgeData = new TcpServerBridgeData(mCmdId, mAction, mData);
    	    	mTcpServerBridgeData.Post();
    		}
			break;
    	case 416:
    		{
    	    	TcpServerBridgeData mTcpServerBridgeData = new TcpServerBridgeData(mCmdId, mAction, mData);
    	    	mTcpServerBridgeData.Post();
    		}
			break;
    	case 417:
    		{
    	    	TcpServerBridgeData mTcpServerBridgeData = new TcpServerBridgeData(mCmdId, mAction, mData);
    	    	mTcpServerBridgeData.Post();
    		}
			break;
    	default:
        	break;
    	}
    } // SendTcpServerBridgeData()

    /**
     * Callers send messages to this handler to fill the slot table. what must be one of the
     * accepted ids and obj must be a Bundle.
     */
    public static Handler getReceiveTcpServerBridgeMsgHandler() {
        return receiveTcpServerBridgeMsgHandler;
    }
    
    /**
     * Counts slots waiting to be read. It returns 0 before the table exists.
     */
    public static int getTcpServerBridgeDataArrayValidCount() {

    	int count = 0;
    	if( qTcpServerBridgeDataArray != null ){
    		for(TcpServerBridgeDataArray s : qTcpServerBridgeDataArray) {
    			if( s.getValid() == true ){
    				count++;
    			}
    		}
    	}
    	return count;
    } // getTcpServerBridgeDataArrayValidCount()

    /**
     * Scans from slot 0 and stops at the first free slot; for example, with slots 0 and 1 valid
     * and slot 2 free, it returns 2. It returns the list size, 50, when no slot is free, and 0
     * when the table is null.
     */
    public static int getTcpServerBridgeDataArrayInvalidIndex() {

    	int index = 0;
    	if( qTcpServerBridgeDataArray != null ){
    		for(TcpServerBridgeDataArray s : qTcpServerBridgeDataArray) {
    			if( s.getValid() == false ){
    				break;
    			}
				index++;
    		}
    	}
    	return index;
    } // getTcpServerBridgeDataArrayInvalidIndex()

    /**
     * Same scan as the free-slot search but stops at the first valid slot, giving 50 when none is
     * valid. It also gives 0 for a null table, which is why RecvTcpServerBridgeData tests for null
     * before calling it.
     */
    public static int getTcpServerBridgeDataArrayValidIndex() {

    	int index = 0;
    	if( qTcpServerBridgeDataArray != null ){
    		for(TcpServerBridgeDataArray s : qTcpServerBridgeDataArray) {
    			if( s.getValid() == true ){
    				break;
    			}
				index++;
    		}
    	}
    	return index;
    } // getTcpServerBridgeDataArrayValidIndex()

    /**
     * Instance method that reads and writes shared static state. Commands come out by slot
     * position, not arrival order. Because slots are refilled from the lowest free index, a
     * command stored in a freed slot 0 is read before an older one in slot 1.
     */
    public boolean RecvTcpServerBridgeData() {

    	// Outputs are cleared first, so a false return never leaves values from an earlier call.
    	TcpServerBridge_cmdId= 0;
    	TcpServerBridge_action = "";
    	TcpServerBridge_data = "";

    	// Fetch the first not empty Array from qTcpServerBridgeDataArray
    	if( qTcpServerBridgeDataArray == null ){
    		return false;
    	}
    	int index = getTcpServerBridgeDataArrayValidIndex();
    	// 50 means no slot is valid, so there is nothing to deliver.
    	if( index >= ARRAY_SIZE ){
    		return false;
    	}
    	TcpServerBridge_cmdId  = qTcpServerBridgeDataArray.get(index).getCmdId();
    	TcpServerBridge_action = qTcpServerBridgeDataArray.get(index).getAction();
    	TcpServerBridge_data = qTcpServerBridgeDataArray.get(index).getData();
    	
		if(DEBUG_LOG) Log.d(LOG_TAG, "############### TCP Server ( CMS -> DEVICE ) ###############");
		if(DEBUG_LOG) Log.d(LOG_TAG, "## cmdId    = " + TcpServerBridge_cmdId);
		if(DEBUG_LOG) Log.d(LOG_TAG, "## action   = " + TcpServerBridge_action);
		if(DEBUG_LOG) Log.d(LOG_TAG, "## data     = " + TcpServerBridge_data);
		if(DEBUG_LOG) Log.d(LOG_TAG, "############################################################");

    	// The slot is freed only after its values are copied out, so the next handler message can
    	// reuse it without overwriting what this call returns.
    	qTcpServerBridgeDataArray.get(index).setValid(false);

    	return true;
    } // RecvTcpServerBridgeData()

}
