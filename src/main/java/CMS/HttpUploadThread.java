/*
 * Each instance does one upload on its own thread. The constructor stores the request and starts a
 * Thread that wraps this object, so run() streams the file out and reads the answer there.
 * onDestroy() then drops the connection before the result is handed to the handler. The handler
 * message is the only way the result gets back to the caller.
 */
package CMS;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasazo.pma6000.SystemSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads the local file given as data to the CMS (POST of the file's bytes to gCmsUrl +
 * UPLOAD_PATH + action, with &file=<file name>) and reports exactly one result to the handler:
 * Message(what=cmdId, obj=Bundle{action, data, success "true"|"false"}). As in
 * HttpUploadJsonThread, success means the answer holds both "success" and "true".
 */
public class HttpUploadThread extends Thread implements Runnable {
	boolean DEBUG_LOG = true;
	static final String UPLOAD_PATH = "/Common/DMZ/Device/UploadFile.ashx?option=";

	int HttpUploadThreadRecvData_cmdId = 0;
	String HttpUploadThreadRecvData_action = "";
	String HttpUploadThreadRecvData_data = "";
	String HttpUploadThreadRecvData_RetData = "";

	Handler receiveHttpUploadBridgeMsgHandler;
	HttpURLConnection conn = null;

	public HttpUploadThread(Handler mReceiveHttpUploadBridgeMsgHandler, int cmdId, String mAction, String mData) {
		receiveHttpUploadBridgeMsgHandler = mReceiveHttpUploadBridgeMsgHandler;
		HttpUploadThreadRecvData_cmdId = cmdId;
		HttpUploadThreadRecvData_action = mAction;
		HttpUploadThreadRecvData_data = mData;
		HttpUploadThreadRecvData_RetData = "";
		// This object is passed to a new Thread rather than started itself, so run() executes on
		// that wrapper thread and this Thread object stays unstarted.
		new Thread(this).start();
	}

	public void run() {
		String success = "false";
		try {
			File file = new File(HttpUploadThreadRecvData_data);
			// Only the file name, not its path, goes in the query. A data that names a missing
			// file still builds the URL; the upload then fails at FileInputStream and success
			// stays "false".
			String upLoadServerUri = SystemSettings.gCmsUrl + UPLOAD_PATH + URLEncoder.encode(HttpUploadThreadRecvData_action, "UTF-8")
					+ "&file=" + URLEncoder.encode(file.getName(), "UTF-8");
			if (DEBUG_LOG) Log.d("HttpUploadThread", upLoadServerUri + " <- " + HttpUploadThreadRecvData_data);

			conn = (HttpURLConnection) new URL(upLoadServerUri).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(1000 * 11);
			conn.setReadTimeout(1000 * 11);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			// Fixed-length streaming sends the body without buffering it, so the bytes written
			// must equal file.length(). If the file changes size during the upload, the write or
			// close throws and the result stays "false".
			conn.setFixedLengthStreamingMode(file.length());

			byte[] buffer = new byte[16384];
			int byteread;
			InputStream fis = new FileInputStream(file);
			try {
				OutputStream os = conn.getOutputStream();
				while ((byteread = fis.read(buffer)) != -1) {
					os.write(buffer, 0, byteread);
				}
				os.close();
			} finally {
				fis.close();
			}

			InputStream ins = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			while ((byteread = ins.read(buffer)) != -1) {
				body.write(buffer, 0, byteread);
			}
			HttpUploadThreadRecvData_RetData += body.toString("UTF-8");
			ins.close();

			// Both words are searched for anywhere in the body, in any order, so {"success":true}
			// passes and a body without "true" fails.
			if (HttpUploadThreadRecvData_RetData.contains("success") && HttpUploadThreadRecvData_RetData.contains("true")) {
				success = "true";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on both the success and the failure path before the report, so the connection is
		// gone by the time the handler sees the message. A later call finds conn null and does
		// nothing.
		onDestroy();

		Log.d("HttpUploadBridge", "UU  cmdId = " + HttpUploadThreadRecvData_cmdId + " action = " + HttpUploadThreadRecvData_action
				+ " success = " + success + " RetData = " + HttpUploadThreadRecvData_RetData);

		Message m = Message.obtain(receiveHttpUploadBridgeMsgHandler, HttpUploadThreadRecvData_cmdId);
		Bundle hdata = new Bundle();
		hdata.putString("action", HttpUploadThreadRecvData_action);
		hdata.putString("data", HttpUploadThreadRecvData_data);
		hdata.putString("success", success);
		m.obj = hdata;
		receiveHttpUploadBridgeMsgHandler.sendMessage(m);
	}

	/**
	 * Releases the connection. Safe to call more than once.
	 */
	public synchronized void onDestroy() {
		if (conn != null) {
			conn.disconnect();
			conn = null;
		}
	}
}
