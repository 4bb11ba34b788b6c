/*
 * Performs one JSON POST per instance and reports the outcome to HttpUploadJsonBridge's queue. The
 * constructor stores the request values, takes the upload URL from data for command 703 and starts
 * a new Thread that wraps this object, so run executes there and the caller does not wait. run
 * parses content as a JSON object, posts it, reads the whole response body and judges success by
 * text matching on that body. On the 703 path it queues one record: "true" on success, and "false"
 * when the reply lacks the markers or an exception is caught.
 */
package CMS;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpUploadJsonThread extends Thread  implements Runnable {
	/**
	 * Gates only the success-branch dump; the failure and exception branches log unconditionally.
	 */
	boolean DEBUG_LOG = true;
	
	int HttpUploadJsonThreadRecvData_cmdId = 0;
	String HttpUploadJsonThreadRecvData_action = "";
	String HttpUploadJsonThreadRecvData_data = "";
	/**
	 * Stays "" unless the response body was fully read, so records from the exception path
	 * normally carry "".
	 */
	String HttpUploadJsonThreadRecvData_RetData = "";
	String HttpUploadJsonThreadRecvData_ID = "";
	String HttpUploadJsonThreadRecvData_Content = "";
	
	/**
	 * Stays "" for ids other than 703; run does nothing for those ids.
	 */
	String upLoadServerUri = "";
	
	public HttpUploadJsonThread(int cmdId, String mAction, String mData, String mID, String mContent){
		
		HttpUploadJsonThreadRecvData_cmdId = cmdId;
		HttpUploadJsonThreadRecvData_action = mAction;
		HttpUploadJsonThreadRecvData_data = mData; 
		HttpUploadJsonThreadRecvData_RetData = "";
		HttpUploadJsonThreadRecvData_ID = mID; 
		HttpUploadJsonThreadRecvData_Content = mContent; 
		
		switch(HttpUploadJsonThreadRecvData_cmdId){
		case 703:
			upLoadServerUri = HttpUploadJsonThreadRecvData_data; //upload URL
		break;
		default: break;
		}
		
		Log.d("HttpUploadJsonThread", upLoadServerUri);
		Log.d("HttpUploadJsonThread", HttpUploadJsonThreadRecvData_ID);
		Log.d("HttpUploadJsonThread", HttpUploadJsonThreadRecvData_Content);
		
		// start is called on a separate Thread wrapping this, not on this object, and the
		// constructor returns immediately.
		Thread HttpUploadThread = new Thread(this);
		HttpUploadThread.start();
	}
	
	public void run() {
		// Ids other than 703 fall through to default, and no record is queued.
		switch(HttpUploadJsonThreadRecvData_cmdId){
		case 703:
		
			HttpURLConnection conn = null;

			try {
				// 變數 buffer 緩衝區，大小 16384
				byte[] buffer = null;
				long bytesum = 0;
				int byteread = 0;
				
				if(buffer == null){
					buffer = new byte[16384];
				}

				Log.d("### POST ###", upLoadServerUri);
				// A malformed URL throws here, before conn is set, and is reported as "false" by
				// the catch block.
				URL url = new URL(upLoadServerUri);

				conn = (HttpURLConnection) url.openConnection();
				
				conn.setRequestMethod("POST");
				
				conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                conn.setRequestProperty("Accept","application/json");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                
                String strJOSNBody = HttpUploadJsonThreadRecvData_Content;
                // Parsing comes before any network write, so content that is not a JSON object
                // throws and nothing is sent; the body written is the object's re-serialised form,
                // not the original text.
                JSONObject jsonobject = new JSONObject(strJOSNBody);

                // Send the JSON we created
                OutputStream os = conn.getOutputStream();
                // Encodes as UTF-8 to match the charset declared in the Content-Type header.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(jsonobject.toString());
                writer.flush();
                writer.close();
                os.close();

                // getResponseCode completes the request and reads the status line; for a status of
                // 400 or above, getInputStream below throws, so the upload lands in the catch
                // block with an empty retData.
                Log.i("### STATUS ###", String.valueOf(conn.getResponseCode()));
                Log.i("### MSG ###", conn.getResponseMessage());

                InputStream ins = null;
                ins = conn.getInputStream();
                
                HttpUploadJsonThreadRecvData_RetData = "";
                
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Each read returns at most 16384 bytes, so a 40000-byte body takes at least three
                // reads, for example 16384 + 16384 + 7232.
                while ((byteread = ins.read(buffer)) != -1) {
				    bytesum += byteread;
                    bos.write(buffer, 0, byteread);
			    }
                // Decoding the whole body at once keeps multibyte UTF-8 characters intact even
                // when they span two reads.
                HttpUploadJsonThreadRecvData_RetData = bos.toString("UTF-8");

                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException ioex) {
                    }
                }
                
                Log.d("### DATA ###", HttpUploadJsonThreadRecvData_RetData);

                conn.disconnect();
                
                // This is plain substring matching, case-sensitive and without JSON parsing:
                // {"success":true} passes, "True" fails, and any body containing both words
                // anywhere also passes.
                if (HttpUploadJsonThreadRecvData_RetData.contains("success") && HttpUploadJsonThreadRecvData_RetData.contains("true")) {
                	if(DEBUG_LOG)Log.d("HttpUploadJsonBridge", "UUUUUUUUUUUUUUU Http UploadJson UUUUUUUUUUUUUUUUUUUUUUUU");
					if(DEBUG_LOG)Log.d("HttpUploadJsonBridge", "UU  cmdId         = " + HttpUploadJsonThreadRecvData_cmdId);
					if(DEBUG_LOG)Log.d("HttpUploadJsonBridge", "UU  action        = " + HttpUploadJsonThreadRecvData_action);
					if(DEBUG_LOG)Log.d("HttpUploadJsonBridge", "UU  data          = " + HttpUploadJsonThreadRecvData_data);
					if(DEBUG_LOG)Log.d("HttpUploadJsonBridge", "UU  success       = true");
					if(DEBUG_LOG)Log.d("HttpUploadJsonBridge", "UU  RetData       = " + HttpUploadJsonThreadRecvData_RetData);
					if(DEBUG_LOG)Log.d("HttpUploadJsonBridge", "UU  ID            = " + HttpUploadJsonThreadRecvData_ID);
					if(DEBUG_LOG)Log.d("HttpUploadJsonBridge", "UU  Content       = " + HttpUploadJsonThreadRecvData_Content);
					if(DEBUG_LOG)Log.d("HttpUploadJsonBridge", "UUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUU");
					
					if(DEBUG_LOG)Log.d("HttpUploadJsonThread", "執行緒被終止....... DONE !!");
					
					try {
						// Only the success path waits about one second before queuing its record.
						Thread.sleep(1000);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
					// Reports success together with the full response body.
					HttpUploadJsonBridge.SendHttpUploadJsonBridgeData(HttpUploadJsonThreadRecvData_cmdId, HttpUploadJsonThreadRecvData_action, HttpUploadJsonThreadRecvData_data, "true", HttpUploadJsonThreadRecvData_RetData, HttpUploadJsonThreadRecvData_ID, HttpUploadJsonThreadRecvData_Content);					
                	return;
                } else {    
					Log.d("HttpUploadJsonBridge", "UUUUUUUUUUUUUUU Http UploadJson UUUUUUUUUUUUUUUUUUUUUUUU");
					Log.d("HttpUploadJsonBridge", "UU  cmdId         = " + HttpUploadJsonThreadRecvData_cmdId);
					Log.d("HttpUploadJsonBridge", "UU  action        = " + HttpUploadJsonThreadRecvData_action);
					Log.d("HttpUploadJsonBridge", "UU  data          = " + HttpUploadJsonThreadRecvData_data);
					Log.d("HttpUploadJsonBridge", "UU  success       = false");
					Log.d("HttpUploadJsonBridge", "UU  RetData       = " + HttpUploadJsonThreadRecvData_RetData);
					Log.d("HttpUploadJsonBridge", "UU  ID            = " + HttpUploadJsonThreadRecvData_ID);
					Log.d("HttpUploadJsonBridge", "UU  Content       = " + HttpUploadJsonThreadRecvData_Content);
					Log.d("HttpUploadJsonBridge", "UUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUU");
					
					Log.d("HttpUploadJsonThread", "執行緒被終止....... ERROR2 !!");

					// The server replied, but the body lacked both markers; the body is still
					// passed on for the caller to inspect.
					HttpUploadJsonBridge.SendHttpUploadJsonBridgeData(HttpUploadJsonThreadRecvData_cmdId, HttpUploadJsonThreadRecvData_action, HttpUploadJsonThreadRecvData_data, "false", HttpUploadJsonThreadRecvData_RetData, HttpUploadJsonThreadRecvData_ID, HttpUploadJsonThreadRecvData_Content);
					return;
				}
            }

			catch (Exception e) {

				// Any Exception from URL parsing, JSON parsing, writing or reading ends here.
				e.printStackTrace();

				Log.d("HttpUploadJsonBridge", "UUUUUUUUUUUUUUU Http UploadJson UUUUUUUUUUUUUUUUUUUUUUUU");
				Log.d("HttpUploadJsonBridge", "UU  cmdId         = " + HttpUploadJsonThreadRecvData_cmdId);
				Log.d("HttpUploadJsonBridge", "UU  action        = " + HttpUploadJsonThreadRecvData_action);
				Log.d("HttpUploadJsonBridge", "UU  data          = " + HttpUploadJsonThreadRecvData_data);
				Log.d("HttpUploadJsonBridge", "UU  success       = false");
				Log.d("HttpUploadJsonBridge", "UU  ID            = " + HttpUploadJsonThreadRecvData_ID);
				Log.d("HttpUploadJsonBridge", "UU  Content       = " + HttpUploadJsonThreadRecvData_Content);
				Log.d("HttpUploadJsonBridge", "UU  RetData       = " + HttpUploadJsonThreadRecvData_RetData);
				Log.d("HttpUploadJsonBridge", "UUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUU");
				
				Log.d("HttpUploadJsonThread", "執行緒被終止....... ERROR1 !!");

				// conn is still null when the failure came before openConnection, for example from
				// a bad URL.
				if (conn != null) {
					conn.disconnect();
				}

				HttpUploadJsonBridge.SendHttpUploadJsonBridgeData(HttpUploadJsonThreadRecvData_cmdId, HttpUploadJsonThreadRecvData_action, HttpUploadJsonThreadRecvData_data, "false", HttpUploadJsonThreadRecvData_RetData, HttpUploadJsonThreadRecvData_ID, HttpUploadJsonThreadRecvData_Content);
				return;

			}

			default: break;
			}
		}	
}
