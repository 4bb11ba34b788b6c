/*
 * Runs one background HttpDownloadThread per numeric command code and gathers what those threads
 * report. SendHttpDownloadBridgeMsg creates a thread for a code only while that code's static
 * field is null, and for most codes only after a SystemSettings.checkFile test that either blocks
 * the start or deletes an old apk first. Every thread is handed
 * receiveHttpDownloadBridgeMsgHandler, which turns each result Message into an
 * HttpDownloadBridgeData on a FIFO queue read by HttpDownloadBridgeData.Read, then stops and nulls
 * that code's thread. A second path, SendHttpDownloadBridgeData, stores results in a ten-slot
 * table that RecvHttpDownloadBridgeData drains one entry per call into public static fields, and
 * it also stops the matching thread. All of this state is static and shared by every instance;
 * onDestroy stops every thread field but leaves the table and the queue untouched.
 */
package CMS;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasazo.pma6000.SystemSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class HttpDownloadBridge {

	/**
	 * Tag for the Log.e and Log.d calls in SendHttpDownloadBridgeMsg and
	 * RecvHttpDownloadBridgeData; several other calls pass their own literal tags, so filtering
	 * the log on this tag alone misses them.
	 */
	private static final String LOG_TAG = "HttpDownloadBridge";
	/**
	 * Also serves as the "nothing found" result: both index finders return exactly 10 when they
	 * walk the whole table without a match, which is why callers compare against ARRAY_SIZE
	 * instead of testing for -1.
	 */
	private static final int ARRAY_SIZE = 10; // [0 ~ 9] --> Max Number Data Queue
	
 	/**
 	 * Result sink for every HttpDownloadThread built in this class, since each construction passes
 	 * this handler. It is made with the no-argument Handler constructor during static
 	 * initialisation, so it dispatches on the Looper of whichever thread first loads this class,
 	 * and that thread must already have a Looper or the constructor throws.
 	 */
 	private static Handler receiveHttpDownloadBridgeMsgHandler = new Handler() {
		
		@Override
        public void handleMessage(Message msg){
			// Every message, even one with an unknown what code, must carry a Bundle in obj,
			// because the cast and the three reads run before the switch: a null obj fails with a
			// NullPointerException on getString, and any other type fails the cast. A missing key
			// only yields a null string, which is passed on unchanged.
			Bundle bdata = (Bundle)msg.obj;
	        String mAction = bdata.getString("action");
	        String mData = bdata.getString("data");
	        String mRetData = bdata.getString("retData");
        	
	        // Each recognised code takes the same two steps: queue the result for
	        // HttpDownloadBridgeData.Read, then stop and forget the thread held for that code. The
	        // queue step comes first, so the result is already stored by the time the stop runs.
	        switch (msg.what) {
		        //--------------------------------------------------------- 
		    	case 542:
	    	    {
	    	    	// msg.what becomes the entry's cmdId, so a reader of the queue can tell which
	    	    	// command code the result belongs to; the handler matches by code only and
	    	    	// does not check which thread sent the message.
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	// Post appends to the static qHttpDownloadBridgeData LinkedList, where the
	    	    	// entry waits until HttpDownloadBridgeData.Read polls it; unlike the ten-slot
	    	    	// table, nothing limits how many entries pile up here.
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// The null check matters because a result can arrive after onDestroy or a
	    	    	// restart has already cleared this field. Nulling the field afterwards is what
	    	    	// lets SendHttpDownloadBridgeMsg start a new 542 thread later, since it
	    	    	// creates one only while the field is null.
	    	    	if(httpDownloadThread_fwList_Cloud_CmdId != null) {
	    	 		   // The thread's own onDestroy runs before interrupt, and the field is
	    	 		   // cleared last; every stop block in this class keeps this same order.
	    	 		   httpDownloadThread_fwList_Cloud_CmdId.onDestroy();
	    	 		   httpDownloadThread_fwList_Cloud_CmdId.interrupt();
	    	 		   httpDownloadThread_fwList_Cloud_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 543:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
    					= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 543 ends httpDownloadThread_fwDownload_Cloud_CmdId; a later
	    	    	// SendHttpDownloadBridgeMsg(543) then deletes any file already at its apk path
	    	    	// and starts again.
	    	    	if(httpDownloadThread_fwDownload_Cloud_CmdId != null) {
	    	 		   httpDownloadThread_fwDownload_Cloud_CmdId.onDestroy();
	    	 		   httpDownloadThread_fwDownload_Cloud_CmdId.interrupt();
	    	 		   httpDownloadThread_fwDownload_Cloud_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 601:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
    					= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 601 clears the blackList field, and because SendHttpDownloadBridgeMsg
	    	    	// starts 601 without any file check, the next 601 request after this result
	    	    	// always gets a new thread.
	    	    	if(httpDownloadThread_blackList_CmdId != null) {
	    	 		   httpDownloadThread_blackList_CmdId.onDestroy();
	    	 		   httpDownloadThread_blackList_CmdId.interrupt();
	    	 		   httpDownloadThread_blackList_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 602:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 602 clears the ipTable field, but a new 602 request still starts
	    	    	// nothing while checkFile returns true for the xIPTABLE marker.
	    	    	if(httpDownloadThread_ipTable_CmdId != null) {
	    	 		   httpDownloadThread_ipTable_CmdId.onDestroy();
	    	 		   httpDownloadThread_ipTable_CmdId.interrupt();
	    	 		   httpDownloadThread_ipTable_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 603:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// For 603 and 604 this handler is the only route to any stored result, because
	    	    	// SendHttpDownloadBridgeData writes no slot for those two codes and only stops
	    	    	// their threads.
	    	    	if(httpDownloadThread_currentWeatherInfo_CmdId != null) {
	    	 		   httpDownloadThread_currentWeatherInfo_CmdId.onDestroy();
	    	 		   httpDownloadThread_currentWeatherInfo_CmdId.interrupt();
	    	 		   httpDownloadThread_currentWeatherInfo_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 604:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 604 clears weekWeatherInfo, a field that only
	    	    	// sendHttpDownloadBridgeMsgHandler ever fills.
	    	    	if(httpDownloadThread_weekWeatherInfo_CmdId != null) {
	    	 		   httpDownloadThread_weekWeatherInfo_CmdId.onDestroy();
	    	 		   httpDownloadThread_weekWeatherInfo_CmdId.interrupt();
	    	 		   httpDownloadThread_weekWeatherInfo_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 606:
	    	    {
	    	    	// The switch jumps from 604 to 606; a message with code 605 falls to default
	    	    	// and is dropped, although its Bundle has already been read.
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 606 clears only the sipLib field; the separate Mini sipLib field used
	    	    	// by 613 keeps whatever thread it holds.
	    	    	if(httpDownloadThread_sipLib_CmdId != null) {
	    	 		   httpDownloadThread_sipLib_CmdId.onDestroy();
	    	 		   httpDownloadThread_sipLib_CmdId.interrupt();
	    	 		   httpDownloadThread_sipLib_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 607:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 607 clears sipLib_fwDownload, after which
	    	    	// SendHttpDownloadBridgeMsg(607) may start again and delete any existing
	    	    	// SIPLib.apk first.
	    	    	if(httpDownloadThread_sipLib_fwDownload_CmdId != null) {
	    	 		   httpDownloadThread_sipLib_fwDownload_CmdId.onDestroy();
	    	 		   httpDownloadThread_sipLib_fwDownload_CmdId.interrupt();
	    	 		   httpDownloadThread_sipLib_fwDownload_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 608:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 608 clears the fwList field; the Mini fwList field of 615 is
	    	    	// independent.
	    	    	if(httpDownloadThread_fwList_CmdId != null) {
	    	 		   httpDownloadThread_fwList_CmdId.onDestroy();
	    	 		   httpDownloadThread_fwList_CmdId.interrupt();
	    	 		   httpDownloadThread_fwList_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 609:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 609 clears the fwDownload field, the non-Mini counterpart of 616.
	    	    	if(httpDownloadThread_fwDownload_CmdId != null) {
	    	 		   httpDownloadThread_fwDownload_CmdId.onDestroy();
	    	 		   httpDownloadThread_fwDownload_CmdId.interrupt();
	    	 		   httpDownloadThread_fwDownload_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 610:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 610 clears pmaTable, which has no Mini counterpart.
	    	    	if(httpDownloadThread_pmaTable_CmdId != null) {
	    	 		   httpDownloadThread_pmaTable_CmdId.onDestroy();
	    	 		   httpDownloadThread_pmaTable_CmdId.interrupt();
	    	 		   httpDownloadThread_pmaTable_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 611:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
    					= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 611 clears bootStartService; its apk download partner is 612, handled
	    	    	// next.
	    	    	if(httpDownloadThread_bootStartService_CmdId != null) {
	    	 		   httpDownloadThread_bootStartService_CmdId.onDestroy();
	    	 		   httpDownloadThread_bootStartService_CmdId.interrupt();
	    	 		   httpDownloadThread_bootStartService_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 612:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 612 clears bootStartService_fwDownload.
	    	    	if(httpDownloadThread_bootStartService_fwDownload_CmdId != null) {
	    	 		   httpDownloadThread_bootStartService_fwDownload_CmdId.onDestroy();
	    	 		   httpDownloadThread_bootStartService_fwDownload_CmdId.interrupt();
	    	 		   httpDownloadThread_bootStartService_fwDownload_CmdId = null;
	    	    	}
	    	    }
	    		break;
		    		
	    		//--------------------------------------------------------- 
		    	case 613:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Codes 613 to 618 drive the Mini fields, each a separate thread slot from its
	    	    	// non-Mini namesake (606 to 612), so a 613 result stops only the Mini sipLib
	    	    	// thread and leaves any 606 thread running.
	    	    	if(httpDownloadThread_Mini_sipLib_CmdId != null) {
	    	 		   httpDownloadThread_Mini_sipLib_CmdId.onDestroy();
	    	 		   httpDownloadThread_Mini_sipLib_CmdId.interrupt();
	    	 		   httpDownloadThread_Mini_sipLib_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 614:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 614 clears Mini_sipLib_fwDownload, whose start condition uses the same
	    	    	// apk path as 607.
	    	    	if(httpDownloadThread_Mini_sipLib_fwDownload_CmdId != null) {
	    	 		   httpDownloadThread_Mini_sipLib_fwDownload_CmdId.onDestroy();
	    	 		   httpDownloadThread_Mini_sipLib_fwDownload_CmdId.interrupt();
	    	 		   httpDownloadThread_Mini_sipLib_fwDownload_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 615:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();

	    	    	// Code 615 clears Mini_fwList, which shares the xFWLIST marker with 608.
	    	    	if(httpDownloadThread_Mini_fwList_CmdId != null) {
	    	 		   httpDownloadThread_Mini_fwList_CmdId.onDestroy();
	    	 		   httpDownloadThread_Mini_fwList_CmdId.interrupt();
	    	 		   httpDownloadThread_Mini_fwList_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 616:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 616 clears Mini_fwDownload, which shares its apk path with 609.
	    	    	if(httpDownloadThread_Mini_fwDownload_CmdId != null) {
	    	 		   httpDownloadThread_Mini_fwDownload_CmdId.onDestroy();
	    	 		   httpDownloadThread_Mini_fwDownload_CmdId.interrupt();
	    	 		   httpDownloadThread_Mini_fwDownload_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 617:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 617 clears Mini_bootStartService, which shares the xBOOTSTARTSERVICE
	    	    	// marker with 611.
	    	    	if(httpDownloadThread_Mini_bootStartService_CmdId != null) {
	    	 		   httpDownloadThread_Mini_bootStartService_CmdId.onDestroy();
	    	 		   httpDownloadThread_Mini_bootStartService_CmdId.interrupt();
	    	 		   httpDownloadThread_Mini_bootStartService_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 618:
	    	    {
	    	    	HttpDownloadBridgeData mHttpDownloadBridgeData
	    				= new HttpDownloadBridgeData(msg.what, mAction, mData, mRetData);
	    	    	mHttpDownloadBridgeData.Post();
	    	    	
	    	    	// Code 618 clears Mini_bootStartService_fwDownload, which shares the
	    	    	// BootStartService.apk path with 612.
	    	    	if(httpDownloadThread_Mini_bootStartService_fwDownload_CmdId != null) {
	    	 		   httpDownloadThread_Mini_bootStartService_fwDownload_CmdId.onDestroy();
	    	 		   httpDownloadThread_Mini_bootStartService_fwDownload_CmdId.interrupt();
	    	 		   httpDownloadThread_Mini_bootStartService_fwDownload_CmdId = null;
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
	    		default:
	    		// Unrecognised codes are dropped: nothing is queued and no thread field is
	    		// touched.
	    		break;
	        }
		}
 	};
	
	
 	// -------------------------------------------------------------------------
 	static HttpDownloadThread httpDownloadThread_blackList_CmdId = null;
 	/**
 	 * One static field per command code, shared by all instances, with null meaning no thread is
 	 * held for that code. The two handlers, both Send methods and onDestroy read and clear these
 	 * fields; only SendHttpDownloadBridgeData does so while holding the class lock.
 	 */
 	static HttpDownloadThread httpDownloadThread_ipTable_CmdId = null;
 	static HttpDownloadThread httpDownloadThread_pmaTable_CmdId = null;
 	
 	/**
 	 * Fields for 603 and 604. SendHttpDownloadBridgeData only stops these two and stores nothing
 	 * for them, and SendHttpDownloadBridgeMsg can start 603 but has no case for 604.
 	 */
 	static HttpDownloadThread httpDownloadThread_currentWeatherInfo_CmdId = null;
 	static HttpDownloadThread httpDownloadThread_weekWeatherInfo_CmdId = null;
 	
 	/**
 	 * Fields for 606 to 612: sipLib 606, sipLib_fwDownload 607, fwList 608, fwDownload 609,
 	 * bootStartService 611 and bootStartService_fwDownload 612, with pmaTable's 610 declared
 	 * above.
 	 */
 	static HttpDownloadThread httpDownloadThread_sipLib_CmdId = null;
 	static HttpDownloadThread httpDownloadThread_sipLib_fwDownload_CmdId = null;
 	static HttpDownloadThread httpDownloadThread_fwList_CmdId = null;
 	static HttpDownloadThread httpDownloadThread_fwDownload_CmdId = null;
 	static HttpDownloadThread httpDownloadThread_bootStartService_CmdId = null;
 	static HttpDownloadThread httpDownloadThread_bootStartService_fwDownload_CmdId = null;
 	
 	/**
 	 * Fields for 613 to 618; their start conditions in SendHttpDownloadBridgeMsg test the same
 	 * files as their non-Mini counterparts, yet each holds its own thread.
 	 */
 	static HttpDownloadThread httpDownloadThread_Mini_sipLib_CmdId = null;
 	static HttpDownloadThread httpDownloadThread_Mini_sipLib_fwDownload_CmdId = null;
 	static HttpDownloadThread httpDownloadThread_Mini_fwList_CmdId = null;
 	static HttpDownloadThread httpDownloadThread_Mini_fwDownload_CmdId = null;
 	static HttpDownloadThread httpDownloadThread_Mini_bootStartService_CmdId = null;
 	static HttpDownloadThread httpDownloadThread_Mini_bootStartService_fwDownload_CmdId = null;
 	
 	/**
 	 * Fields for 542 and 543, handled like the rest although their codes sit below the 6xx range.
 	 */
 	static HttpDownloadThread httpDownloadThread_fwList_Cloud_CmdId = null;
 	static HttpDownloadThread httpDownloadThread_fwDownload_Cloud_CmdId = null;
 	
 	// -------------------------------------------------------------------------
 	// Restarts the download thread of the requested command (only when a CMS URL is set)
 	private static Handler sendHttpDownloadBridgeMsgHandler = new Handler() {
		
		@Override
        public void handleMessage(Message msg){
			// As in the receive handler, obj is cast to Bundle before anything else, but here only
			// "action" and "data" are read, inside each case; a null obj passes the cast and then
			// fails at the first getString.
			Bundle bdata = (Bundle)msg.obj;
 		   // An empty SystemSettings.gCmsUrl turns every message into a no-op, creating and
 		   // stopping nothing; with a non-empty value each listed code always ends with a newly
 		   // constructed thread in its field.
 		   if(SystemSettings.gCmsUrl.length() != 0) {
	        switch (msg.what) {
	        	//--------------------------------------------------------- 
		    	case 542:
	    	    {
	    	    	
	    	    	// An existing thread is stopped and replaced rather than kept, the opposite of
	    	    	// SendHttpDownloadBridgeMsg, where a held thread makes the request a no-op.
	    	    	// Both branches construct the thread with the same arguments, so the only
	    	    	// difference is the stop step.
	    	    	if(httpDownloadThread_fwList_Cloud_CmdId == null) {
	    	    		httpDownloadThread_fwList_Cloud_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    		
	    	    	} else {
	    	 		   // After this point, any code 542 result reaching
	    	 		   // receiveHttpDownloadBridgeMsgHandler clears whichever thread sits in this
	    	 		   // field at that moment, because the receive handler matches by code and not
	    	 		   // by instance.
	    	 		   httpDownloadThread_fwList_Cloud_CmdId.onDestroy();
	    	 		   httpDownloadThread_fwList_Cloud_CmdId.interrupt();
	    	 		   httpDownloadThread_fwList_Cloud_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_fwList_Cloud_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 543:
	    	    {
	    	    	// Code 543 restarts here without the apk deletion that
	    	    	// SendHttpDownloadBridgeMsg performs.
	    	    	if(httpDownloadThread_fwDownload_Cloud_CmdId == null) {
	    	    		httpDownloadThread_fwDownload_Cloud_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    		
	    	    	} else {
	    	 		   httpDownloadThread_fwDownload_Cloud_CmdId.onDestroy();
	    	 		   httpDownloadThread_fwDownload_Cloud_CmdId.interrupt();
	    	 		   httpDownloadThread_fwDownload_Cloud_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_fwDownload_Cloud_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 601:
	    	    {
	    	    	// Code 601 gets the same stop-then-create treatment; no file is consulted here
	    	    	// for any code.
	    	    	if(httpDownloadThread_blackList_CmdId == null) {
	    	    		httpDownloadThread_blackList_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    		
	    	    	} else {
	    	 		   httpDownloadThread_blackList_CmdId.onDestroy();
	    	 		   httpDownloadThread_blackList_CmdId.interrupt();
	    	 		   httpDownloadThread_blackList_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_blackList_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 602:
	    	    {
	    	    	// Code 602 restarts even while the xIPTABLE marker is present, which
	    	    	// SendHttpDownloadBridgeMsg would refuse.
	    	    	if(httpDownloadThread_ipTable_CmdId == null) {
	    	    		httpDownloadThread_ipTable_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    		
	    	    	} else {
	    	 		   httpDownloadThread_ipTable_CmdId.onDestroy();
	    	 		   httpDownloadThread_ipTable_CmdId.interrupt();
	    	 		   httpDownloadThread_ipTable_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_ipTable_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 603:
	    	    {
	    	    	// Code 603 restarts here; SendHttpDownloadBridgeMsg starts it only when no
	    	    	// thread is held.
	    	    	if(httpDownloadThread_currentWeatherInfo_CmdId == null) {
	    	    		httpDownloadThread_currentWeatherInfo_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_currentWeatherInfo_CmdId.onDestroy();
	    	 		   httpDownloadThread_currentWeatherInfo_CmdId.interrupt();
	    	 		   httpDownloadThread_currentWeatherInfo_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_currentWeatherInfo_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 604:
	    	    {
	    	    	// Code 604 can only be created through this handler, since
	    	    	// SendHttpDownloadBridgeMsg has no case for it.
	    	    	if(httpDownloadThread_weekWeatherInfo_CmdId == null) {
	    	    		httpDownloadThread_weekWeatherInfo_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_weekWeatherInfo_CmdId.onDestroy();
	    	 		   httpDownloadThread_weekWeatherInfo_CmdId.interrupt();
	    	 		   httpDownloadThread_weekWeatherInfo_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_weekWeatherInfo_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 606:
	    	    {
	    	    	// Code 606 restarts regardless of the xSIPLIB marker.
	    	    	if(httpDownloadThread_sipLib_CmdId == null) {
	    	    		httpDownloadThread_sipLib_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    		
	    	    	} else {
	    	 		   httpDownloadThread_sipLib_CmdId.onDestroy();
	    	 		   httpDownloadThread_sipLib_CmdId.interrupt();
	    	 		   httpDownloadThread_sipLib_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_sipLib_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 607:
	    	    {
	    	    	// Code 607 restarts without deleting any file at the SIPLib.apk path.
	    	    	if(httpDownloadThread_sipLib_fwDownload_CmdId == null) {
	    	    		httpDownloadThread_sipLib_fwDownload_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_sipLib_fwDownload_CmdId.onDestroy();
	    	 		   httpDownloadThread_sipLib_fwDownload_CmdId.interrupt();
	    	 		   httpDownloadThread_sipLib_fwDownload_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_sipLib_fwDownload_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 608:
	    	    {
	    	    	
	    	    	// Code 608 restarts regardless of the xFWLIST marker.
	    	    	if(httpDownloadThread_fwList_CmdId == null) {
	    	    		httpDownloadThread_fwList_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_fwList_CmdId.onDestroy();
	    	 		   httpDownloadThread_fwList_CmdId.interrupt();
	    	 		   httpDownloadThread_fwList_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_fwList_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 609:
	    	    {
	    	    	// Code 609 restarts without touching its apk path.
	    	    	if(httpDownloadThread_fwDownload_CmdId == null) {
	    	    		httpDownloadThread_fwDownload_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_fwDownload_CmdId.onDestroy();
	    	 		   httpDownloadThread_fwDownload_CmdId.interrupt();
	    	 		   httpDownloadThread_fwDownload_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_fwDownload_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 610:
	    	    {
	    	    	// Code 610 restarts regardless of the xPMATABLE marker.
	    	    	if(httpDownloadThread_pmaTable_CmdId == null) {
	    	    		httpDownloadThread_pmaTable_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_pmaTable_CmdId.onDestroy();
	    	 		   httpDownloadThread_pmaTable_CmdId.interrupt();
	    	 		   httpDownloadThread_pmaTable_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_pmaTable_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
				
	    		//--------------------------------------------------------- 
		    	case 611:
	    	    {
	    	    	// Code 611 restarts regardless of the xBOOTSTARTSERVICE marker.
	    	    	if(httpDownloadThread_bootStartService_CmdId == null) {
	    	    		httpDownloadThread_bootStartService_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_bootStartService_CmdId.onDestroy();
	    	 		   httpDownloadThread_bootStartService_CmdId.interrupt();
	    	 		   httpDownloadThread_bootStartService_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_bootStartService_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 612:
	    	    {
	    	    	// Code 612 restarts without deleting BootStartService.apk.
	    	    	if(httpDownloadThread_bootStartService_fwDownload_CmdId == null) {
	    	    		httpDownloadThread_bootStartService_fwDownload_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_bootStartService_fwDownload_CmdId.onDestroy();
	    	 		   httpDownloadThread_bootStartService_fwDownload_CmdId.interrupt();
	    	 		   httpDownloadThread_bootStartService_fwDownload_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_bootStartService_fwDownload_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		
	    		//--------------------------------------------------------- 
		    	case 613:
	    	    {
	    	    	// Code 613 replaces only the Mini sipLib thread; a 606 thread is unaffected.
	    	    	if(httpDownloadThread_Mini_sipLib_CmdId == null) {
	    	    		httpDownloadThread_Mini_sipLib_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_Mini_sipLib_CmdId.onDestroy();
	    	 		   httpDownloadThread_Mini_sipLib_CmdId.interrupt();
	    	 		   httpDownloadThread_Mini_sipLib_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_Mini_sipLib_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 614:
	    	    {
	    	    	// Code 614 replaces only the Mini sipLib apk thread.
	    	    	if(httpDownloadThread_Mini_sipLib_fwDownload_CmdId == null) {
	    	    		httpDownloadThread_Mini_sipLib_fwDownload_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_Mini_sipLib_fwDownload_CmdId.onDestroy();
	    	 		   httpDownloadThread_Mini_sipLib_fwDownload_CmdId.interrupt();
	    	 		   httpDownloadThread_Mini_sipLib_fwDownload_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_Mini_sipLib_fwDownload_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 615:
	    	    {
	    	    	// Code 615 replaces only the Mini fwList thread.
	    	    	if(httpDownloadThread_Mini_fwList_CmdId == null) {
	    	    		httpDownloadThread_Mini_fwList_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_Mini_fwList_CmdId.onDestroy();
	    	 		   httpDownloadThread_Mini_fwList_CmdId.interrupt();
	    	 		   httpDownloadThread_Mini_fwList_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_Mini_fwList_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 616:
	    	    {
	    	    	// Code 616 replaces only the Mini fwDownload thread.
	    	    	if(httpDownloadThread_Mini_fwDownload_CmdId == null) {
	    	    		httpDownloadThread_Mini_fwDownload_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_Mini_fwDownload_CmdId.onDestroy();
	    	 		   httpDownloadThread_Mini_fwDownload_CmdId.interrupt();
	    	 		   httpDownloadThread_Mini_fwDownload_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_Mini_fwDownload_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 617:
	    	    {
	    	    	// Code 617 replaces only the Mini bootStartService thread.
	    	    	if(httpDownloadThread_Mini_bootStartService_CmdId == null) {
	    	    		httpDownloadThread_Mini_bootStartService_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_Mini_bootStartService_CmdId.onDestroy();
	    	 		   httpDownloadThread_Mini_bootStartService_CmdId.interrupt();
	    	 		   httpDownloadThread_Mini_bootStartService_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_Mini_bootStartService_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
		    	case 618:
	    	    {
	    	    	// Code 618 replaces only the Mini bootStartService apk thread.
	    	    	if(httpDownloadThread_Mini_bootStartService_fwDownload_CmdId == null) {
	    	    		httpDownloadThread_Mini_bootStartService_fwDownload_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	} else {
	    	 		   httpDownloadThread_Mini_bootStartService_fwDownload_CmdId.onDestroy();
	    	 		   httpDownloadThread_Mini_bootStartService_fwDownload_CmdId.interrupt();
	    	 		   httpDownloadThread_Mini_bootStartService_fwDownload_CmdId = null;
	    	 		   
	    	 		   httpDownloadThread_Mini_bootStartService_fwDownload_CmdId
	    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, msg.what, bdata.getString("action"), bdata.getString("data"));
	    	    	}
	    	    }
	    		break;
	    		
	    		//--------------------------------------------------------- 
	    		default:
	    		// Codes outside the list, including 605, are ignored even when a CMS URL is set.
	    		break;
	        }
	        
 		   }
		}
 	};
	
	// ------------------------------------------------------------------------
	
	// HttpDownloadBridge Data Array Parameter
	// ============================================================
	// --- Http Download Recv ( HttpDownloadBridge -> CMS ) -----------
	private static List<HttpDownloadBridgeDataArray> qHttpDownloadBridgeDataArray = null;
	
	/**
	 * FIFO of results posted by the receive handler, with Post adding at the tail and Read polling
	 * the head; LinkedList does no locking of its own.
	 */
	private static Queue<HttpDownloadBridgeData> qHttpDownloadBridgeData
										= new LinkedList<HttpDownloadBridgeData>();
	
	/**
	 * Output of RecvHttpDownloadBridgeData: it resets these four to 0 and empty strings on every
	 * call, then fills them from one slot only when it returns true, so callers should read them
	 * right after a true return.
	 */
	public static int HttpDownloadBridge_cmdId = 0;
	public static String HttpDownloadBridge_action = "";
	public static String HttpDownloadBridge_data = "";
	/**
	 * Copied from the slot like the other three, but not written to the debug log.
	 */
	public static String HttpDownloadBridge_retData = "";
	// ============================================================
	
	// ------------------------------------------------------------------------
	// HttpDownloadBridge Data Array - Set Data
	static synchronized void SendHttpDownloadBridgeData(int mCmdId, String mAction, String mData, String mRetData)
	{
		// The table is created lazily with ten invalid entries holding code 0 and empty strings;
		// SendHttpDownloadBridgeMsg runs the same block, so whichever runs first builds it and the
		// index lookup below never meets a null table. This method is static synchronized and so
		// holds the class lock, which the other table readers and writers do not take.
		if(qHttpDownloadBridgeDataArray == null) {
			
			qHttpDownloadBridgeDataArray = new ArrayList<HttpDownloadBridgeDataArray>();
			
			for(int i = 0 ; i < ARRAY_SIZE ; i++) {
				HttpDownloadBridgeDataArray mHttpDownloadBridgeDataArray = new HttpDownloadBridgeDataArray(false, 0, "", "", "");
				qHttpDownloadBridgeDataArray.add(mHttpDownloadBridgeDataArray);
			}
		}
		
		// Stays 0 for 603, 604 and unlisted codes, which never look for a slot.
		int index = 0;
		
		// Most listed codes store the result in a free slot and then stop that code's thread; 603
		// and 604 only stop their thread; unlisted codes change neither the table nor any thread.
		switch(mCmdId) {
		
	    	//--------------------------------------------------------- 
	    	case 542:
    	    {
	    		// Finds the lowest slot whose valid flag is false. Example: flags true, true,
	    		// false, true, false and so on give 2, so slot 2 is overwritten; with all ten true
	    		// the walk ends at 10 and the result below is discarded.
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			// The four values are written before setValid(true), so within one thread a slot
	   			// looks pending only once its contents are in place; RecvHttpDownloadBridgeData
	   			// ignores slots whose flag is false.
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   } else {
	 			   // On a full table the result is dropped with only an info log, yet the thread
	 			   // below is still stopped, so that code's result from this call is not kept
	 			   // anywhere.
	 			   Log.i("HttpDownloadBridge", "HTTP_Download_blackList_Cloud_CmdId - HttpDownloadBridgeDataArray() --> FULL !!");
	 		   }

	    		// The thread field is cleared whether or not a slot was free, which lets
	    		// SendHttpDownloadBridgeMsg start 542 again.
	    		if(httpDownloadThread_fwList_Cloud_CmdId != null) {
	    			httpDownloadThread_fwList_Cloud_CmdId.onDestroy();
	    			httpDownloadThread_fwList_Cloud_CmdId.interrupt();
	    			httpDownloadThread_fwList_Cloud_CmdId = null;
	    		}
    	    }
    		break;

	    	//--------------------------------------------------------- 
	    	case 543:
    	    {
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   } else {
	 			   Log.i("HttpDownloadBridge", "HTTP_Download_blackList_Cloud_CmdId - HttpDownloadBridgeDataArray() --> FULL !!");
	 		   }

	    		if(httpDownloadThread_fwDownload_Cloud_CmdId != null) {
	    			httpDownloadThread_fwDownload_Cloud_CmdId.onDestroy();
	    			httpDownloadThread_fwDownload_Cloud_CmdId.interrupt();
	    			httpDownloadThread_fwDownload_Cloud_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 601:
    	    {
	    		// Code 601 follows the same store-then-stop pattern as 542 and 543.
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   } else {
	 			   Log.i("HttpDownloadBridge", "HTTP_Download_blackList_CmdId - HttpDownloadBridgeDataArray() --> FULL !!");
	 		   }

	    		if(httpDownloadThread_blackList_CmdId != null) {
	    			httpDownloadThread_blackList_CmdId.onDestroy();
	    			httpDownloadThread_blackList_CmdId.interrupt();
	    			httpDownloadThread_blackList_CmdId = null;
	    		}
    	    }
    		break;

	    	//--------------------------------------------------------- 
	    	case 602:
    	    {
	    		// Code 602 stores its result and stops the ipTable thread.
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   } else {
	 			   Log.i("HttpDownloadBridge", "HTTP_Download_ipTable_CmdId - HttpDownloadBridgeDataArray() --> FULL !!");
	 		   }

	    		if(httpDownloadThread_ipTable_CmdId != null) {
	    			httpDownloadThread_ipTable_CmdId.onDestroy();
	    			httpDownloadThread_ipTable_CmdId.interrupt();
	    			httpDownloadThread_ipTable_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 603:
    	    {
	    		// No slot is written for 603, so RecvHttpDownloadBridgeData never returns a 603
	    		// entry from this path; apart from the code, the arguments go unused.
	    		if(httpDownloadThread_currentWeatherInfo_CmdId != null) {
	    			httpDownloadThread_currentWeatherInfo_CmdId.onDestroy();
	    			httpDownloadThread_currentWeatherInfo_CmdId.interrupt();
	    			httpDownloadThread_currentWeatherInfo_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 604:
    	    {
	    		// Code 604 likewise only stops its thread.
	    		if(httpDownloadThread_weekWeatherInfo_CmdId != null) {
	    			httpDownloadThread_weekWeatherInfo_CmdId.onDestroy();
	    			httpDownloadThread_weekWeatherInfo_CmdId.interrupt();
	    			httpDownloadThread_weekWeatherInfo_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 606:
    	    {
	    		// Code 606 stores its result and stops only the non-Mini sipLib thread.
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   } else {
	 			   Log.i("HttpDownloadBridge", "HTTP_Download_blackList_CmdId - HttpDownloadBridgeDataArray() --> FULL !!");
	 		   }


	    		if(httpDownloadThread_sipLib_CmdId != null) {
	    			httpDownloadThread_sipLib_CmdId.onDestroy();
	    			httpDownloadThread_sipLib_CmdId.interrupt();
	    			httpDownloadThread_sipLib_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 607:
    	    {
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   } else {
	 			   Log.i("HttpDownloadBridge", "HTTP_Download_blackList_CmdId - HttpDownloadBridgeDataArray() --> FULL !!");
	 		   }


	    		if(httpDownloadThread_sipLib_fwDownload_CmdId != null) {
	    			httpDownloadThread_sipLib_fwDownload_CmdId.onDestroy();
	    			httpDownloadThread_sipLib_fwDownload_CmdId.interrupt();
	    			httpDownloadThread_sipLib_fwDownload_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 608:
    	    {
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   } else {
	 			   Log.i("HttpDownloadBridge", "HTTP_Download_blackList_CmdId - HttpDownloadBridgeDataArray() --> FULL !!");
	 		   }


	    		if(httpDownloadThread_fwList_CmdId != null) {
	    			httpDownloadThread_fwList_CmdId.onDestroy();
	    			httpDownloadThread_fwList_CmdId.interrupt();
	    			httpDownloadThread_fwList_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 609:
    	    {
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   } else {
	 			   Log.i("HttpDownloadBridge", "HTTP_Download_blackList_CmdId - HttpDownloadBridgeDataArray() --> FULL !!");
	 		   }


	    		if(httpDownloadThread_fwDownload_CmdId != null) {
	    			httpDownloadThread_fwDownload_CmdId.onDestroy();
	    			httpDownloadThread_fwDownload_CmdId.interrupt();
	    			httpDownloadThread_fwDownload_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 610:
    	    {
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   } else {
	 			   Log.i("HttpDownloadBridge", "HTTP_Download_pmaTable_CmdId - HttpDownloadBridgeDataArray() --> FULL !!");
	 		   }


	    		if(httpDownloadThread_pmaTable_CmdId != null) {
	    			httpDownloadThread_pmaTable_CmdId.onDestroy();
	    			httpDownloadThread_pmaTable_CmdId.interrupt();
	    			httpDownloadThread_pmaTable_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 611:
    	    {
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   } else {
	 			   Log.i("HttpDownloadBridge", "HTTP_Download_bootStartService_CmdId - HttpDownloadBridgeDataArray() --> FULL !!");
	 		   }

	    		if(httpDownloadThread_bootStartService_CmdId != null) {
	    			httpDownloadThread_bootStartService_CmdId.onDestroy();
	    			httpDownloadThread_bootStartService_CmdId.interrupt();
	    			httpDownloadThread_bootStartService_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 612:
    	    {
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   } else {
	 			   Log.i("HttpDownloadBridge", "HTTP_Download_bootStartService_CmdId - HttpDownloadBridgeDataArray() --> FULL !!");
	 		   }

	    		if(httpDownloadThread_bootStartService_fwDownload_CmdId != null) {
	    			httpDownloadThread_bootStartService_fwDownload_CmdId.onDestroy();
	    			httpDownloadThread_bootStartService_fwDownload_CmdId.interrupt();
	    			httpDownloadThread_bootStartService_fwDownload_CmdId = null;
	    		}
    	    }
    		break;
    		
	    	//--------------------------------------------------------- 
	    	case 613:
    	    {
	    		// For 613 to 618 a full table is not logged: the result is dropped silently and
	    		// the thread is still stopped.
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   }


	    		if(httpDownloadThread_Mini_sipLib_CmdId != null) {
	    			httpDownloadThread_Mini_sipLib_CmdId.onDestroy();
	    			httpDownloadThread_Mini_sipLib_CmdId.interrupt();
	    			httpDownloadThread_Mini_sipLib_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 614:
    	    {
	    		// Code 614 stores its result and stops the Mini sipLib apk thread.
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   }

	    		if(httpDownloadThread_Mini_sipLib_fwDownload_CmdId != null) {
	    			httpDownloadThread_Mini_sipLib_fwDownload_CmdId.onDestroy();
	    			httpDownloadThread_Mini_sipLib_fwDownload_CmdId.interrupt();
	    			httpDownloadThread_Mini_sipLib_fwDownload_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 615:
    	    {
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   }

	    		if(httpDownloadThread_Mini_fwList_CmdId != null) {
	    			httpDownloadThread_Mini_fwList_CmdId.onDestroy();
	    			httpDownloadThread_Mini_fwList_CmdId.interrupt();
	    			httpDownloadThread_Mini_fwList_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 616:
    	    {
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   }


	    		if(httpDownloadThread_Mini_fwDownload_CmdId != null) {
	    			httpDownloadThread_Mini_fwDownload_CmdId.onDestroy();
	    			httpDownloadThread_Mini_fwDownload_CmdId.interrupt();
	    			httpDownloadThread_Mini_fwDownload_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 617:
    	    {
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   }

	    		if(httpDownloadThread_Mini_bootStartService_CmdId != null) {
	    			httpDownloadThread_Mini_bootStartService_CmdId.onDestroy();
	    			httpDownloadThread_Mini_bootStartService_CmdId.interrupt();
	    			httpDownloadThread_Mini_bootStartService_CmdId = null;
	    		}
    	    }
    		break;
	    		
	    	//--------------------------------------------------------- 
	    	case 618:
    	    {
	    		// Code 618 stores its result and stops the Mini bootStartService apk thread.
	    		index = getHttpDownloadBridgeDataArrayInvalidIndex();
	    		
	   			if(index < ARRAY_SIZE) {
	    			qHttpDownloadBridgeDataArray.get(index).setCmdId(mCmdId);
	    			qHttpDownloadBridgeDataArray.get(index).setAction(mAction);
	    			qHttpDownloadBridgeDataArray.get(index).setData(mData);
	    			qHttpDownloadBridgeDataArray.get(index).setRetData(mRetData);
	    			qHttpDownloadBridgeDataArray.get(index).setValid(true);
	 		   }


	    		if(httpDownloadThread_Mini_bootStartService_fwDownload_CmdId != null) {
	    			httpDownloadThread_Mini_bootStartService_fwDownload_CmdId.onDestroy();
	    			httpDownloadThread_Mini_bootStartService_fwDownload_CmdId.interrupt();
	    			httpDownloadThread_Mini_bootStartService_fwDownload_CmdId = null;
	    		}
    	    }
    		break;
    		
	    	//--------------------------------------------------------- 
    		default:
    		// Unlisted codes, including 605, leave the table and every thread as they were.
    		break;
		}
	}
 	
	
	// Returns the handler that receives the download thread results
	static public Handler getReceiveHttpDownloadBridgeMsgHandler()
	{
		// Lets outside code post messages into the same path the threads use; such a message must
		// follow the Bundle rule of handleMessage above, and a recognised what code queues an
		// entry and stops that code's thread.
		return receiveHttpDownloadBridgeMsgHandler;
	}
	
	
	// Starts the download thread for the given command if none is running
	static public void SendHttpDownloadBridgeMsg(int cmsCmdId, String mAction, String mData)
	{
		// The table is created here even though this method never writes to it, so later reads
		// through RecvHttpDownloadBridgeData find ten empty slots instead of a null list.
		if(qHttpDownloadBridgeDataArray == null) {
			qHttpDownloadBridgeDataArray = new ArrayList<HttpDownloadBridgeDataArray>();
			
			for(int i = 0 ; i < ARRAY_SIZE ; i++) {
				HttpDownloadBridgeDataArray mHttpDownloadBridgeDataArray = new HttpDownloadBridgeDataArray(false, 0, "", "", "");
				qHttpDownloadBridgeDataArray.add(mHttpDownloadBridgeDataArray);
			}
		}
		
		// Unlike sendHttpDownloadBridgeMsgHandler, this path ignores gCmsUrl and never replaces a
		// running thread: a non-null field makes the request a no-op. There is no default case, so
		// 604, 605 and any other unlisted code do nothing.
		switch (cmsCmdId) {
		
	 		//--------------------------------------------------------- 
	    	case 542: // get cloud fwlist ...
	 		    
	 		   // The 111 to 555 suffixes in these Log.e messages show which branch a 542 or 543
	 		   // request took, and so why it did or did not construct a thread.
	 		   Log.e(LOG_TAG, "HHHHHHHHHHHHH HTTP_Download_fwList_Cloud_CmdId HHHHHHHHHHHHHH 111");
	 		    
	 		   if(httpDownloadThread_fwList_Cloud_CmdId == null) {
	 			   
	 			   Log.e(LOG_TAG, "HHHHHHHHHHHHH HTTP_Download_fwList_Cloud_CmdId HHHHHHHHHHHHHH 222");
	 			   
	 			   // Code 542 constructs a thread only when checkFile returns false for the
	 			   // xCloud_FWLIST path; when it returns true nothing is deleted and nothing
	 			   // starts, and that stays so on every later 542 request until checkFile returns
	 			   // false.
	 			   if(SystemSettings.checkFile("/mnt/internal_sd/xCloud_FWLIST") == false) {
		 			   
	 				   Log.e(LOG_TAG, "HHHHHHHHHHHHH HTTP_Download_fwList_Cloud_CmdId HHHHHHHHHHHHHH 333");
	 				   	
		 			   httpDownloadThread_fwList_Cloud_CmdId
		 			   		= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
	 			   }
	 			   
	 		   } else {
	 			  // 444 means a 542 thread is already held; the request is dropped rather than
	 			  // restarted.
	 			  Log.e(LOG_TAG, "HHHHHHHHHHHHH HTTP_Download_fwList_Cloud_CmdId HHHHHHHHHHHHHH 444");
	 			  
	 		   }
	 		    
	 		    break;
	    		
	    	//--------------------------------------------------------- 
	    	case 543:
	    	    {
	    	    	
	    	    	Log.e(LOG_TAG, "HHHHHHHHHHHHH HTTP_Download_fwDownload_Cloud_CmdId HHHHHHHHHHHHHH 111");
	    	    	
	    	    	if(httpDownloadThread_fwDownload_Cloud_CmdId == null) {
	    	    		
	    	 		   Log.e(LOG_TAG, "HHHHHHHHHHHHH HTTP_Download_fwDownload_Cloud_CmdId HHHHHHHHHHHHHH 222");
	    	 		   
	    	    		// For the apk codes 543, 607, 609, 612, 614, 616 and 618 the file check
	    	    		// never blocks the start: when checkFile returns true, deleteFile is
	    	    		// called on that same path first, and a thread is constructed in both
	    	    		// branches.
	    	    		if(SystemSettings.checkFile("/mnt/internal_sd/Cloud_PMA6000.apk") == false) {
	    	    		
	    	    			Log.e(LOG_TAG, "HHHHHHHHHHHHH HTTP_Download_fwDownload_Cloud_CmdId HHHHHHHHHHHHHH 333");
		    	    		
			    	    	httpDownloadThread_fwDownload_Cloud_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
	    	    			
	    	    		} else {

	    	    			Log.e(LOG_TAG, "HHHHHHHHHHHHH HTTP_Download_fwDownload_Cloud_CmdId HHHHHHHHHHHHHH 444");
		    	    	
	    	    			// No result from deleteFile is checked, so construction goes ahead
	    	    			// right after the call whatever it did.
	    	    			SystemSettings.deleteFile("/mnt/internal_sd/Cloud_PMA6000.apk");
			    	    		
				    		httpDownloadThread_fwDownload_Cloud_CmdId
				    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
	    	    		}
	    	    	} else {
	    	    		
		    	    	// 555 means a 543 thread is already held, so neither the file nor the
		    	    	// thread is touched.
		    	    	Log.e(LOG_TAG, "HHHHHHHHHHHHH HTTP_Download_fwDownload_Cloud_CmdId HHHHHHHHHHHHHH 555");
		    	    	
	    	    	}
	    	    }
	    		break;
	    		
		 		//--------------------------------------------------------- 
		    	case 601:
		 		   // Code 601 has no file check and starts whenever its field is null.
		 		   if(httpDownloadThread_blackList_CmdId == null) {
				    		httpDownloadThread_blackList_CmdId
				    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
		 		   }
		 		    break;
		    		
		    		//--------------------------------------------------------- 
			    	case 602:
			 		   if(httpDownloadThread_ipTable_CmdId == null) {
				 			   // The table-style codes 602, 606, 608, 610, 611, 613, 615 and 617
				 			   // check a marker path under the app's data directory and start
				 			   // nothing while checkFile returns true, without deleting anything.
				 			   if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xIPTABLE") == false) {
			    	    		
					    		httpDownloadThread_ipTable_CmdId
					    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
			 				   }
			 		   }
			 		    break;
			    		
			    		//--------------------------------------------------------- 
				    	case 603:
				 		   // Code 603 starts whenever its field is null, with no file check; 604
				 		   // has no case in this switch.
				 		   if(httpDownloadThread_currentWeatherInfo_CmdId == null) {
				    		httpDownloadThread_currentWeatherInfo_CmdId
				    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    	}
				    break;
				    
		 		//--------------------------------------------------------- 
		    	case 606:
			 		   if(httpDownloadThread_sipLib_CmdId == null) {
				    	   // Codes 606 and 613 test the same xSIPLIB path, so while checkFile
				    	   // returns true for it neither code can start.
				    	   if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xSIPLIB") == false) {
			    	    		
					    		httpDownloadThread_sipLib_CmdId
					    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
					    	}
			 		   }
			    break;
	    		
		 		//--------------------------------------------------------- 
		    	case 607:
					if(httpDownloadThread_sipLib_fwDownload_CmdId == null) {
						// Codes 607 and 614 use the same SIPLib.apk path, so starting either one
						// deletes a file that exists there.
						if(SystemSettings.checkFile("/mnt/internal_sd/SIPLib.apk") == false) {
				    		
							Log.e("HttpDownloadBridge11", "/mnt/internal_sd/SIPLib.apk");
				    		
				    		httpDownloadThread_sipLib_fwDownload_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    		
				    	} else {
							Log.e("HttpDownloadBridge22", "/mnt/internal_sd/SIPLib.apk");
							
							SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
							
				    		httpDownloadThread_sipLib_fwDownload_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    	}
			    	}
			    break;
	    		
			    	//--------------------------------------------------------- 
			    	case 608:
						if(httpDownloadThread_fwList_CmdId == null) {
							// Codes 608 and 615 test the same xFWLIST path.
							if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xFWLIST") == false) {
					    		
					    		httpDownloadThread_fwList_CmdId
				    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
					    		
					    	}
				    	}
				    break;
		    		
		 		//--------------------------------------------------------- 
		    	case 609:
					if(httpDownloadThread_fwDownload_CmdId == null) {
						// Codes 609 and 616 use the same apk path; the Log.e tags
						// HttpDownloadBridge11 and HttpDownloadBridge22 mark the start-directly
						// and delete-first branches here and for the other apk codes.
						if(SystemSettings.checkFile("/mnt/internal_sd/PMA6000.apk") == false) {
				    		
								Log.e("HttpDownloadBridge11", "/mnt/internal_sd/PMA6000.apk");
				    		
							httpDownloadThread_fwDownload_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    		
				    	} else {
								Log.e("HttpDownloadBridge22", "/mnt/internal_sd/PMA6000.apk");
								
								SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");
								
							httpDownloadThread_fwDownload_CmdId
		    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    	}
			    	}
			    break;
			    
		 		//--------------------------------------------------------- 
		    	case 610:
					if(httpDownloadThread_pmaTable_CmdId == null) {
						// Code 610 tests the xPMATABLE path and has no Mini counterpart.
						if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xPMATABLE") == false) {
				    		
				    		httpDownloadThread_pmaTable_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    		
				    	}
			    	}
				break;
	    		
		    	//--------------------------------------------------------- 
		    	case 611:
					if(httpDownloadThread_bootStartService_CmdId == null) {
						// Codes 611 and 617 test the same xBOOTSTARTSERVICE path.
						if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE") == false) {
				    		
				    		httpDownloadThread_bootStartService_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    		
				    	}
			    	}
			    break;
		    		
		 		//--------------------------------------------------------- 
		    	case 612:
					if(httpDownloadThread_bootStartService_fwDownload_CmdId == null) {
						// Codes 612 and 618 use the same BootStartService.apk path.
						if(SystemSettings.checkFile("/mnt/internal_sd/BootStartService.apk") == false) {
				    		
							Log.e("HttpDownloadBridge11", "/mnt/internal_sd/BootStartService.apk");
							
				    		httpDownloadThread_bootStartService_fwDownload_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    		
				    	} else {
							Log.e("HttpDownloadBridge22", "/mnt/internal_sd/BootStartService.apk");
							
							SystemSettings.deleteFile("/mnt/internal_sd/BootStartService.apk");
							
				    		httpDownloadThread_bootStartService_fwDownload_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    	}
			    	}
			    break;
		    		
		 		//--------------------------------------------------------- 
		    	case 613:
					if(httpDownloadThread_Mini_sipLib_CmdId == null) {
						// Same marker path as 606, but the thread goes into the separate
						// Mini_sipLib field, so a running 606 thread does not block 613.
						if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xSIPLIB") == false) {
				    		
				    		httpDownloadThread_Mini_sipLib_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    		
				    	}
			    	}
			    break;
	    		
		 		//--------------------------------------------------------- 
		    	case 614:
					if(httpDownloadThread_Mini_sipLib_fwDownload_CmdId == null) {
						// Same apk path and delete-first branch as 607, stored in the Mini field.
						if(SystemSettings.checkFile("/mnt/internal_sd/SIPLib.apk") == false) {
				    		
							Log.e("HttpDownloadBridge11", "/mnt/internal_sd/SIPLib.apk");
							
				    		httpDownloadThread_Mini_sipLib_fwDownload_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    		
				    	} else {
							Log.e("HttpDownloadBridge22", "/mnt/internal_sd/SIPLib.apk");
							
							SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
							
				    		httpDownloadThread_Mini_sipLib_fwDownload_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    	}
			    	}
			    break;
			    
		 		//--------------------------------------------------------- 
		    	case 615:
					if(httpDownloadThread_Mini_fwList_CmdId == null) {
						// Same marker path as 608, stored in the Mini fwList field.
						if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xFWLIST") == false) {
				    		
				    		httpDownloadThread_Mini_fwList_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    		
				    	}
			    	}
				break;
	    		
		 		//--------------------------------------------------------- 
		    	case 616:
					if(httpDownloadThread_Mini_fwDownload_CmdId == null) {
						// Same apk path and delete-first branch as 609, stored in the Mini
						// fwDownload field.
						if(SystemSettings.checkFile("/mnt/internal_sd/PMA6000.apk") == false) {
				    		
							Log.e("HttpDownloadBridge11", "/mnt/internal_sd/PMA6000.apk");
							
				    		httpDownloadThread_Mini_fwDownload_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    		
				    	} else {
							Log.e("HttpDownloadBridge22", "/mnt/internal_sd/PMA6000.apk");
							
							SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");
							
				    		httpDownloadThread_Mini_fwDownload_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    	}
			    	}
			    break;
		    		
		 		//--------------------------------------------------------- 
		    	case 617:
					if(httpDownloadThread_Mini_bootStartService_CmdId == null) {
						// Same marker path as 611, stored in the Mini bootStartService field.
						if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE") == false) {
				    		
				    		httpDownloadThread_Mini_bootStartService_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    		
				    	}
			    	}
			    break;
		    		
		 		//--------------------------------------------------------- 
		    	case 618:
					if(httpDownloadThread_Mini_bootStartService_fwDownload_CmdId == null) {
						// Same apk path and delete-first branch as 612, stored in the Mini field;
						// after this case the switch ends.
						if(SystemSettings.checkFile("/mnt/internal_sd/BootStartService.apk") == false) {
				    		
							Log.e("HttpDownloadBridge11", "/mnt/internal_sd/BootStartService.apk");
							
				    		httpDownloadThread_Mini_bootStartService_fwDownload_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    		
				    	} else {
							Log.e("HttpDownloadBridge22", "/mnt/internal_sd/BootStartService.apk");
							
							SystemSettings.deleteFile("/mnt/internal_sd/BootStartService.apk");
							
				    		httpDownloadThread_Mini_bootStartService_fwDownload_CmdId
			    				= new HttpDownloadThread(receiveHttpDownloadBridgeMsgHandler, cmsCmdId, mAction, mData);
				    	}
			    	}
			    break;
				
			 //--------------------------------------------------------- 
		}
	}
	
	// HttpDownloadBridge Data Array - return valid count
	static public int getHttpDownloadBridgeDataArrayValidCount()
	{
		// Counts slots whose flag is true, so 0 means nothing is pending; it also returns 0 when
		// the table has not been created yet.
		int validCount = 0;
		
		if(qHttpDownloadBridgeDataArray != null) {
		
			Iterator<HttpDownloadBridgeDataArray> qt = qHttpDownloadBridgeDataArray.iterator();
			
			while(qt.hasNext()) {
				HttpDownloadBridgeDataArray s = qt.next();
	
	    		if(s.getValid() == true) {
	    			validCount = validCount + 1;
	    		}
			}
		}
		
		return validCount;
	}
	
	// HttpDownloadBridge Data Array - return Invalid index
	static public int getHttpDownloadBridgeDataArrayInvalidIndex()
	{
		// Returns the position of the first slot with a false flag, or 10 when all are true. A
		// null table also yields 0, which a caller cannot tell apart from slot 0;
		// SendHttpDownloadBridgeData creates the table first, so it never meets that case.
		int index = 0;
		
		if(qHttpDownloadBridgeDataArray != null) {
		
			Iterator<HttpDownloadBridgeDataArray> qt = qHttpDownloadBridgeDataArray.iterator();
			
			while(qt.hasNext()) {
				HttpDownloadBridgeDataArray s = qt.next();
	
	    		// The break comes before the increment, so index is the matching slot itself; if
	    		// no break happens, index ends equal to the number of slots.
	    		if(s.getValid() == false) {
	    			break;
	    		}
	    		
	    		index = index + 1;
			}
		}
		
		return (index);
	}
	
	// HttpDownloadBridge Data Array - return Valid index
	static public int getHttpDownloadBridgeDataArrayValidIndex()
	{
		// Mirror of the finder above: first slot with a true flag, or 10 if none. Example: flags
		// false, false, true give 2, and all false give 10. A null table returns 0, so callers
		// check for null first, as RecvHttpDownloadBridgeData does.
		int index = 0;
		
		if(qHttpDownloadBridgeDataArray != null) {
		
			Iterator<HttpDownloadBridgeDataArray> qt = qHttpDownloadBridgeDataArray.iterator();
			
			while(qt.hasNext()) {
				HttpDownloadBridgeDataArray s = qt.next();
	
	    		if(s.getValid() == true) {
	    			break;
	    		}
	    		
	    		index = index + 1;
			}
		}
		
		return (index);
	}
	
	
	
	/**
	 * An instance field, unlike the static state it logs: each instance has its own switch, on by
	 * default, and only RecvHttpDownloadBridgeData reads it.
	 */
	boolean DEBUG_LOG = true;
	
	/**
	 * Moves one pending slot into the public static fields. It is an instance method, yet
	 * everything it reads and writes is static, so any instance drains the same table; it does not
	 * take the class lock that SendHttpDownloadBridgeData holds.
	 */
	public boolean RecvHttpDownloadBridgeData()
	{
		//------------------------------------------------------------------------
		// 0. init parameter
		//------------------------------------------------------------------------
		HttpDownloadBridge_cmdId = 0;
		// Resetting before the checks means a false return leaves 0 and empty strings rather than
		// the previous entry's values.
		HttpDownloadBridge_action = "";
		HttpDownloadBridge_data = "";
		HttpDownloadBridge_retData = "";
		
		//------------------------------------------------------------------------
		// 1. check valid HttpDownloadBridgeData
		//------------------------------------------------------------------------
		if(qHttpDownloadBridgeDataArray == 	null) {
			// A null table means neither Send method has run yet.
			return false;
		}
		
		// Takes the lowest pending index, not the oldest entry: with slots 0 and 1 pending a read
		// takes 0, a new SendHttpDownloadBridgeData then refills 0, and the next read returns that
		// newer entry before slot 1.
		int index = getHttpDownloadBridgeDataArrayValidIndex();
		// 10 means every flag is false, so nothing is pending.
		if(index == ARRAY_SIZE) {
			return false;
		}
		
		//------------------------------------------------------------------------
		// 2. recv HttpDownloadBridgeData ... first-in data ( queue )
		//------------------------------------------------------------------------
		HttpDownloadBridge_cmdId = qHttpDownloadBridgeDataArray.get(index).getCmdId();
		// Values are copied out; the slot keeps its strings after release and they are overwritten
		// only when the slot is reused.
		HttpDownloadBridge_action = qHttpDownloadBridgeDataArray.get(index).getAction(); 
		HttpDownloadBridge_data = qHttpDownloadBridgeDataArray.get(index).getData(); 
		HttpDownloadBridge_retData = qHttpDownloadBridgeDataArray.get(index).getRetData(); 
		
		//------------------------------------------------------------------------
		// 3. debug log
		//------------------------------------------------------------------------
		if(DEBUG_LOG) Log.d(LOG_TAG, "HHHHHHHHHHHHH Http Download ( CMS - > DEVICE ) HHHHHHHHHHHHHH");
		//--------------------------------------------------------------------------
		if(DEBUG_LOG) Log.d(LOG_TAG, "HH cmdId         = " + HttpDownloadBridge_cmdId);
		if(DEBUG_LOG) Log.d(LOG_TAG, "HH action        = " + HttpDownloadBridge_action);
		if(DEBUG_LOG) Log.d(LOG_TAG, "HH data          = " + HttpDownloadBridge_data);
		//--------------------------------------------------------------------------
		if(DEBUG_LOG) Log.d(LOG_TAG, "HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
		
		//------------------------------------------------------------------------
		// 4. update Http Download Recv Data ...
		//------------------------------------------------------------------------
		
		qHttpDownloadBridgeDataArray.get(index).setValid(false);
        
		// True means the four statics hold an entry and its slot has been released, so each stored
		// entry is returned once.
		return true;
	}
	
	/**
	 * Stops and clears all 19 thread fields in the same onDestroy, interrupt, null order used
	 * elsewhere. It does not empty the slot table or the result queue, and because the fields are
	 * static, calling it on any instance also stops threads started through other instances or the
	 * static methods.
	 */
	public void onDestroy() {
			
	   // Each block is independent and null-guarded, so a second call, or a call when no thread
	   // was started, does nothing beyond the checks.
	   if(httpDownloadThread_blackList_CmdId != null) {
	 	   httpDownloadThread_blackList_CmdId.onDestroy();
	 	   httpDownloadThread_blackList_CmdId.interrupt();
	 	   httpDownloadThread_blackList_CmdId = null;
	   	}
	   
	   // ---------------------------------------------------------------------
	   
	   if(httpDownloadThread_bootStartService_CmdId != null) {
	 	   httpDownloadThread_bootStartService_CmdId.onDestroy();
	 	   httpDownloadThread_bootStartService_CmdId.interrupt();
	 	   httpDownloadThread_bootStartService_CmdId = null;
	   	}
	   
	   if(httpDownloadThread_bootStartService_fwDownload_CmdId != null) {
	 	   httpDownloadThread_bootStartService_fwDownload_CmdId.onDestroy();
	 	   httpDownloadThread_bootStartService_fwDownload_CmdId.interrupt();
	 	   httpDownloadThread_bootStartService_fwDownload_CmdId = null;
	   	}
	   
	   // ---------------------------------------------------------------------
	   
	   if(httpDownloadThread_sipLib_CmdId != null) {
	 	   httpDownloadThread_sipLib_CmdId.onDestroy();
	 	   httpDownloadThread_sipLib_CmdId.interrupt();
	 	   httpDownloadThread_sipLib_CmdId = null;
	   	}
	   
	   if(httpDownloadThread_sipLib_fwDownload_CmdId != null) {
	 	   httpDownloadThread_sipLib_fwDownload_CmdId.onDestroy();
	 	   httpDownloadThread_sipLib_fwDownload_CmdId.interrupt();
	 	   httpDownloadThread_sipLib_fwDownload_CmdId = null;
	   	}

	   // ---------------------------------------------------------------------
	   
	   if(httpDownloadThread_fwList_CmdId != null) {
	 	   httpDownloadThread_fwList_CmdId.onDestroy();
	 	   httpDownloadThread_fwList_CmdId.interrupt();
	 	   httpDownloadThread_fwList_CmdId = null;
	   	}
	   
	   if(httpDownloadThread_fwDownload_CmdId != null) {
	 	   httpDownloadThread_fwDownload_CmdId.onDestroy();
	 	   httpDownloadThread_fwDownload_CmdId.interrupt();
	 	   httpDownloadThread_fwDownload_CmdId = null;
	   	}

	   // ---------------------------------------------------------------------
	   
	   if(httpDownloadThread_Mini_bootStartService_CmdId != null) {
		 	   // Mini fields are stopped separately from their non-Mini namesakes because each
		 	   // holds its own thread.
		 	   httpDownloadThread_Mini_bootStartService_CmdId.onDestroy();
		 	   httpDownloadThread_Mini_bootStartService_CmdId.interrupt();
		 	   httpDownloadThread_Mini_bootStartService_CmdId = null;
	   	}

	   if(httpDownloadThread_Mini_bootStartService_fwDownload_CmdId != null) {
		 	   httpDownloadThread_Mini_bootStartService_fwDownload_CmdId.onDestroy();
		 	   httpDownloadThread_Mini_bootStartService_fwDownload_CmdId.interrupt();
		 	   httpDownloadThread_Mini_bootStartService_fwDownload_CmdId = null;
		}

	   // ---------------------------------------------------------------------
	   
	   if(httpDownloadThread_Mini_sipLib_CmdId != null) {
		 	   httpDownloadThread_Mini_sipLib_CmdId.onDestroy();
		 	   httpDownloadThread_Mini_sipLib_CmdId.interrupt();
		 	   httpDownloadThread_Mini_sipLib_CmdId = null;
	   	}


	   if(httpDownloadThread_Mini_sipLib_fwDownload_CmdId != null) {
		 	   httpDownloadThread_Mini_sipLib_fwDownload_CmdId.onDestroy();
		 	   httpDownloadThread_Mini_sipLib_fwDownload_CmdId.interrupt();
		 	   httpDownloadThread_Mini_sipLib_fwDownload_CmdId = null;
	   	}

	   // ---------------------------------------------------------------------

	   if(httpDownloadThread_Mini_fwList_CmdId != null) {
		 	   httpDownloadThread_Mini_fwList_CmdId.onDestroy();
		 	   httpDownloadThread_Mini_fwList_CmdId.interrupt();
		 	   httpDownloadThread_Mini_fwList_CmdId = null;
	   	}
	   
	   if(httpDownloadThread_Mini_fwDownload_CmdId != null) {
		 	   httpDownloadThread_Mini_fwDownload_CmdId.onDestroy();
		 	   httpDownloadThread_Mini_fwDownload_CmdId.interrupt();
		 	   httpDownloadThread_Mini_fwDownload_CmdId = null;
	   	}

	   // ---------------------------------------------------------------------
	   
	   
	   if(httpDownloadThread_ipTable_CmdId != null) {
	 	   httpDownloadThread_ipTable_CmdId.onDestroy();
	 	   httpDownloadThread_ipTable_CmdId.interrupt();
	 	   httpDownloadThread_ipTable_CmdId = null;
	   	}
	   
	   if(httpDownloadThread_pmaTable_CmdId != null) {
	 	   httpDownloadThread_pmaTable_CmdId.onDestroy();
	 	   httpDownloadThread_pmaTable_CmdId.interrupt();
	 	   httpDownloadThread_pmaTable_CmdId = null;
	   	}

	   // ---------------------------------------------------------------------
	   
	   if(httpDownloadThread_currentWeatherInfo_CmdId != null) {
	 	   httpDownloadThread_currentWeatherInfo_CmdId.onDestroy();
	 	   httpDownloadThread_currentWeatherInfo_CmdId.interrupt();
	 	   httpDownloadThread_currentWeatherInfo_CmdId = null;
	   	}
	   
	   if(httpDownloadThread_weekWeatherInfo_CmdId != null) {
	 	   httpDownloadThread_weekWeatherInfo_CmdId.onDestroy();
	 	   httpDownloadThread_weekWeatherInfo_CmdId.interrupt();
	 	   httpDownloadThread_weekWeatherInfo_CmdId = null;
	   	}

	   // ---------------------------------------------------------------------
	   
	   if(httpDownloadThread_fwList_Cloud_CmdId != null) {
	 	   // The cloud threads for 542 and 543 are stopped last.
	 	   httpDownloadThread_fwList_Cloud_CmdId.onDestroy();
	 	   httpDownloadThread_fwList_Cloud_CmdId.interrupt();
	 	   httpDownloadThread_fwList_Cloud_CmdId = null;
	   	}
	   
	   if(httpDownloadThread_fwDownload_Cloud_CmdId != null) {
	 	   httpDownloadThread_fwDownload_Cloud_CmdId.onDestroy();
	 	   httpDownloadThread_fwDownload_Cloud_CmdId.interrupt();
	 	   httpDownloadThread_fwDownload_Cloud_CmdId = null;
	   	}
	}
	
	//----------------------------------------------------------------------------------------------
	// HttpDownloadBridge data holders
	//----------------------------------------------------------------------------------------------
	
	public static class HttpDownloadBridgeDataArray {

		/**
		 * A true flag marks a slot holding an entry not yet taken by RecvHttpDownloadBridgeData;
		 * false marks it free for SendHttpDownloadBridgeData. The other fields keep their old
		 * values after the slot is released.
		 */
		private boolean valid;
		private int cmdId;
		private String action;
		private String data;
		private String retData;

		/**
		 * In this class it is only called with false, 0 and empty strings when the table is built;
		 * real values arrive later through the setters.
		 */
		public HttpDownloadBridgeDataArray(boolean mValid, int mCmdId, String mAction, String mData, String mRetData) // Constructor
		{
			this.valid = mValid;
			this.cmdId = mCmdId;
		    this.action = mAction;
		    this.data = mData;
		    this.retData = mRetData;
		}

		public boolean getValid() {
			return valid;
		}

		/**
		 * This flag alone moves a slot between free and pending; both index finders and the valid
		 * counter look at nothing else.
		 */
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
	 * One queued result with public, mutable fields; the constructor has package access, and in
	 * this class only the receive handler creates instances.
	 */
	public static class HttpDownloadBridgeData {

		public int cmdId;
		public String action;
		public String data;
		public String retData;

		HttpDownloadBridgeData(int mCmdId, String mAction, String mData, String mRetData) // Constructor
		{
			cmdId = mCmdId;
		    action = mAction;
		    data = mData;
		    retData = mRetData;
		}

		/**
		 * Removes and returns the oldest queued result, or null when the queue is empty, so each
		 * posted entry is returned once.
		 */
		public static HttpDownloadBridgeData Read() {
			return (qHttpDownloadBridgeData.size() > 0)
					? qHttpDownloadBridgeData.poll()
						: null;
		}
		
		/**
		 * Appends this object itself, not a copy, so later changes to its public fields are seen
		 * by whoever reads it.
		 */
		public void Post() {
			qHttpDownloadBridgeData.add(this);
		}
	}
}
