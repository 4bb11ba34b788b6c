/*
 * Holds alarm commands received over TCP in a fixed pool of 200 reusable slots, all kept in static
 * fields. The handler expects Messages whose what is a command id and whose obj is a Bundle with
 * ip, action and data, the shape TcpManagerAlarmServerThread sends. alarmEvent requests are stored
 * in the first free slot and a TcpManagerAlarmClientThread is started, while dummy requests only
 * adjust a counter. SendTcpManagerAlarmServerBridgeData stores a slot directly, and
 * RecvTcpManagerAlarmServerBridgeData moves the lowest-indexed filled slot into public static
 * result fields and frees it. A separate linked queue backs the Post and Read methods of the
 * TcpManagerAlarmServerBridgeData record.
 */
package ALARM;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TcpManagerAlarmServerBridge
{	private static final String LOG_TAG = "TcpManagerAlarmServerBridge";
	
	/**
	 * Decremented only while nonzero, once per handled message or stored request; nothing in this
	 * class increments it.
	 */
	public static int ForkThreadCount = 0;
	/**
	 * Built with the no-argument Handler constructor, so handleMessage runs on the Looper of the
	 * thread that first initializes this class; msg.obj must be a non-null Bundle or the cast or
	 * getString fails before any command is handled.
	 */
	private static Handler receiveTcpManagerAlarmServerBridgeMsgHandler = new Handler()
	{	public void handleMessage(Message msg)
		{	String mIp = "";
			String mAction = "";
			String mData = "";
			Bundle bdata = (Bundle)msg.obj;
			mIp = bdata.getString("ip");
			mAction = bdata.getString("action");
			mData = bdata.getString("data");
			// Any other what value is ignored once the Bundle has been read.
			switch(msg.what)
			{   case ALARM_CMD.TCP_alarmEvent_CmdId: // alarmEvent
        		{   if(qTcpManagerAlarmServerBridgeDataArray == null)
        			{   qTcpManagerAlarmServerBridgeDataArray = new ArrayList<TcpManagerAlarmServerBridgeDataArray>() ;
        				// The pool is created lazily with 200 empty, invalid slots;
        				// SendTcpManagerAlarmServerBridgeData builds it the same way, so whichever
        				// runs first creates it.
        				for(int i=0; i<ARRAY_SIZE; i++)
                			{   TcpManagerAlarmServerBridgeDataArray mTcpManagerAlarmServerBridgeDataArray = new TcpManagerAlarmServerBridgeDataArray(false , 0 , "" , "" , "") ;
                				qTcpManagerAlarmServerBridgeDataArray.add(mTcpManagerAlarmServerBridgeDataArray) ;
                			}
        			}
            		// Gives the first invalid slot, or 200 when every slot holds unread data; with
            		// slots 0 and 1 valid and 2 free it returns 2.
            		int index = getTcpManagerAlarmServerBridgeDataArrayInvalidIndex() ;
            		if(index < ARRAY_SIZE)
        			{	if(ForkThreadCount != 0)
        		    	{   ForkThreadCount -- ;
        		    		Log.i(LOG_TAG , "ForkThreadCount = " + ForkThreadCount) ;
        		    	}
        		    	qTcpManagerAlarmServerBridgeDataArray.get(index).setCmdId(msg.what) ;
        		    	qTcpManagerAlarmServerBridgeDataArray.get(index).setIp(mIp) ;
        		    	qTcpManagerAlarmServerBridgeDataArray.get(index).setAction(mAction) ;
        		    	qTcpManagerAlarmServerBridgeDataArray.get(index).setData(mData) ;
            			// Setting valid is what makes RecvTcpManagerAlarmServerBridgeData find
            			// this slot; until then the slot is skipped.
            			qTcpManagerAlarmServerBridgeDataArray.get(index).setValid(true) ;
            		}
            		else
            		{    if(ForkThreadCount != 0)
            		    {   ForkThreadCount -- ;
            		    	Log.e(LOG_TAG , "ForkThreadCount = " + ForkThreadCount) ;
            		    }
            		    Log.e(LOG_TAG , "TcpManagerAlarmServerBridgeDataArray FULL !!") ;
            		}
            		// Started for every alarmEvent message, even when the pool was full and the
            		// request was dropped with only a log line.
            		new TcpManagerAlarmClientThread() ;
        		}
        		break ;
        		// dummy stores nothing; it only lowers the counter.
        		case ALARM_CMD.TCP_dummy_CmdId: // dummy
                {   if(ForkThreadCount != 0)
        		    {   ForkThreadCount -- ;
        		    	Log.e(LOG_TAG , "ForkThreadCount = " + ForkThreadCount) ;
        		    }
        		}
            	break ;
            }
		}
	} ;
	
	public static Handler getReceiveTcpManagerAlarmServerBridgeMsgHandler()
	{	return receiveTcpManagerAlarmServerBridgeMsgHandler ;  }
	
	/**
	 * Counts slots holding unread data; returns 0 before the pool exists.
	 */
	public static int getTcpManagerAlarmServerBridgeDataArrayValidCount()
 	{	int index = 0 ;
 		if(qTcpManagerAlarmServerBridgeDataArray != null)
 		{   for(TcpManagerAlarmServerBridgeDataArray s : qTcpManagerAlarmServerBridgeDataArray)
 		    {   if(true == s.getValid())
 		    		index ++ ;
		    }
 		}
 		return index ;
 	}
 	
 	/**
 	 * Returns the index of the first free slot, or the pool size 200 when none is free; before the
 	 * pool exists it returns 0, so callers create the pool first.
 	 */
 	public static int getTcpManagerAlarmServerBridgeDataArrayInvalidIndex()
 	{	int index = 0 ;
 		if(qTcpManagerAlarmServerBridgeDataArray != null)
 		{   for(TcpManagerAlarmServerBridgeDataArray s : qTcpManagerAlarmServerBridgeDataArray)
 		    {   if(false == s.getValid())
 		    		break;
 			    index ++ ;
		    }
 		}
 		return index ;
 	}
 	
 	/**
 	 * Returns the index of the first filled slot, or 200 when none is filled. Because stores reuse
 	 * the lowest free index, reads are not first-in first-out: with slots 0 and 1 filled, a read
 	 * frees 0, the next store lands in 0 and the following read returns it before slot 1.
 	 */
 	public static int getTcpManagerAlarmServerBridgeDataArrayValidIndex()
 	{	int index = 0 ;
 		if(qTcpManagerAlarmServerBridgeDataArray != null)
 		{   for(TcpManagerAlarmServerBridgeDataArray s : qTcpManagerAlarmServerBridgeDataArray)
 		    {   if(true == s.getValid())
 		    		break;
 			    index ++ ;
 		    }
 		}
 		return index ;
 	}
 	/**
 	 * Result fields written by RecvTcpManagerAlarmServerBridgeData; shared by every caller and
 	 * reset to 0 and empty strings at the start of each call.
 	 */
 	public static int TcpManagerAlarmServerBridge_cmdId = 0 ;
 	public static String TcpManagerAlarmServerBridge_ip = "";
 	public static String TcpManagerAlarmServerBridge_action = "";
 	public static String TcpManagerAlarmServerBridge_data = "";
 	
 	/**
 	 * Copies the lowest filled slot into the static result fields, frees it and returns true;
 	 * returns false with the fields cleared when the pool is missing or empty. Although it is an
 	 * instance method, it works only on static state, so all instances share one pool.
 	 */
 	public boolean RecvTcpManagerAlarmServerBridgeData()
 	{	boolean retFlg = false ;
 		TcpManagerAlarmServerBridge_cmdId = 0 ;
 		TcpManagerAlarmServerBridge_ip = "";
 		TcpManagerAlarmServerBridge_action = "";
 		TcpManagerAlarmServerBridge_data = "";
		if(qTcpManagerAlarmServerBridgeDataArray == null)
 		{	return retFlg ;
 		}
 		int index = getTcpManagerAlarmServerBridgeDataArrayValidIndex() ;
 		if(ARRAY_SIZE != index)
 		{	TcpManagerAlarmServerBridge_cmdId = qTcpManagerAlarmServerBridgeDataArray.get(index).getCmdId() ;
 			TcpManagerAlarmServerBridge_ip = qTcpManagerAlarmServerBridgeDataArray.get(index).getIp() ;
 			TcpManagerAlarmServerBridge_action = qTcpManagerAlarmServerBridgeDataArray.get(index).getAction() ;
 			TcpManagerAlarmServerBridge_data = qTcpManagerAlarmServerBridgeDataArray.get(index).getData() ;
 			qTcpManagerAlarmServerBridgeDataArray.get(index).setValid(false);
			retFlg = true;
 		}
 		return retFlg ;
 	}
 	
	boolean DEBUG_LOG = false;
	
	/**
	 * Same store path as the alarmEvent case in the handler, taking the values as arguments and
	 * storing the command id as given, but without starting a client thread.
	 */
	static void SendTcpManagerAlarmServerBridgeData(int mCmdId , String mIp , String mAction , String mData)
	{	if(qTcpManagerAlarmServerBridgeDataArray == null)
		{   qTcpManagerAlarmServerBridgeDataArray = new ArrayList<TcpManagerAlarmServerBridgeDataArray>() ;
			for(int i=0; i<ARRAY_SIZE; i++)
        	{   TcpManagerAlarmServerBridgeDataArray mTcpManagerAlarmServerBridgeDataArray = new TcpManagerAlarmServerBridgeDataArray(false , 0 , "" , "" , "") ;
        		qTcpManagerAlarmServerBridgeDataArray.add(mTcpManagerAlarmServerBridgeDataArray) ;
        	}
		}
		int index = getTcpManagerAlarmServerBridgeDataArrayInvalidIndex() ;
		if(index < ARRAY_SIZE)
		{	if(ForkThreadCount != 0)
		    {	ForkThreadCount -- ;
		    	Log.i(LOG_TAG , "ForkThreadCount = " + ForkThreadCount) ;
		    }
		    qTcpManagerAlarmServerBridgeDataArray.get(index).setCmdId(mCmdId) ;
		    qTcpManagerAlarmServerBridgeDataArray.get(index).setIp(mIp) ;
		    qTcpManagerAlarmServerBridgeDataArray.get(index).setAction(mAction) ;
		    qTcpManagerAlarmServerBridgeDataArray.get(index).setData(mData) ;
			qTcpManagerAlarmServerBridgeDataArray.get(index).setValid(true) ;
		}
		else
		{   if(ForkThreadCount != 0)
		    {   ForkThreadCount -- ;
		    	Log.e(LOG_TAG , "ForkThreadCount = " + ForkThreadCount) ;
		    }
		    Log.e(LOG_TAG , "qTcpManagerAlarmServerBridgeDataArray() ---> FULL !!") ;
		}
	}
	
	/**
	 * Plain record passed through the shared queue by Post and Read, independent of the slot pool.
	 */
	public static class TcpManagerAlarmServerBridgeData
	{   public int cmdId;
	    public String ip;
		public String action;
		public String data;
	
		TcpManagerAlarmServerBridgeData(int mCmdId , String mIp , String mAction , String mData)
		{   this.cmdId = mCmdId ;
		    this.ip = mIp;
			this.action = mAction;
			this.data = mData;
		}
		
		/**
		 * Removes and returns the head of the queue, or null when it is empty.
		 */
		public static TcpManagerAlarmServerBridgeData Read()
		{   TcpManagerAlarmServerBridgeData temp = null;
			
			if (qTcpManagerAlarmServerBridgeData.size() > 0)
				temp = qTcpManagerAlarmServerBridgeData.poll();
			return temp;
		}
	
		public void Post()
		{	qTcpManagerAlarmServerBridgeData.add(this);
		}
	}
	
	/**
	 * Unbounded queue backing Post and Read.
	 */
	private static Queue<TcpManagerAlarmServerBridgeData> qTcpManagerAlarmServerBridgeData = new LinkedList<TcpManagerAlarmServerBridgeData>();
	/**
	 * Fixed slot count; the index searches return this value to mean no matching slot.
	 */
	private static final int ARRAY_SIZE = 200 ;
	private static List<TcpManagerAlarmServerBridgeDataArray> qTcpManagerAlarmServerBridgeDataArray = null ;
	
	/**
	 * One reusable pool slot; valid true means it holds data not yet taken by
	 * RecvTcpManagerAlarmServerBridgeData.
	 */
	public static class TcpManagerAlarmServerBridgeDataArray
	{   private boolean valid;
	    private int cmdId;
	    private String ip;
		private String action;
		private String data;
	
		public TcpManagerAlarmServerBridgeDataArray(boolean mValid , int mCmdId , String mIp , String mAction , String mData)
		{   this.valid = mValid ;
			this.cmdId = mCmdId;
			this.ip = mIp ;
			this.action = mAction;
			this.data = mData;
		}
		public boolean getValid(){ return this.valid;};
		public void setValid(boolean valid){ this.valid = valid ; };
		public int getCmdId(){ return this.cmdId;};
		public void setCmdId(int cmdId){ this.cmdId = cmdId ; };
		public String getIp(){ return this.ip;};
		public void setIp(String ip){ this.ip = ip ; };
		public String getAction(){ return this.action;};
		public void setAction(String action){ this.action = action ; };
		public String getData(){ return this.data;};
		public void setData(String data){ this.data = data ; };
	}
}
