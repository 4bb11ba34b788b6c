package CMS;

import android.os.Handler;
import android.util.Log;

import com.drasazo.pma6000.SystemSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Downloads the CMS file that an action names (gCmsUrl + DOWNLOAD_PATH + action) into the local
 * path given as data, and reports exactly one result through
 * HttpDownloadBridge.SendHttpDownloadBridgeData: retData "true" when the file was written,
 * "false" otherwise (a partial file is deleted, since an existing file blocks later requests).
 * With an empty data the body itself is the retData. A *fwDownload* action also names the file
 * that the matching version list chose (SystemSettings.sw*UpdateVerion).
 */
public class HttpDownloadThread extends Thread implements Runnable {
	boolean DEBUG_LOG = true;
	static final String DOWNLOAD_PATH = "/Common/DMZ/Device/DownloadFile.ashx?option=";

	int HttpDownloadThreadRecvData_cmdId = 0;
	String HttpDownloadThreadRecvData_action = "";
	String HttpDownloadThreadRecvData_data = "";
	String HttpDownloadThreadRecvData_retData = "";

	Handler receiveHttpDownloadBridgeMsgHandler;
	boolean HttpDownloadThreadStop = false;

	InputStream ins = null;
	FileOutputStream fos = null;
	HttpURLConnection urlConn = null;

	public HttpDownloadThread(Handler mReceiveHttpDownloadBridgeMsgHandler, int cmdId, String action, String data) {
		receiveHttpDownloadBridgeMsgHandler = mReceiveHttpDownloadBridgeMsgHandler;
		HttpDownloadThreadRecvData_cmdId = cmdId;
		HttpDownloadThreadRecvData_action = action;
		HttpDownloadThreadRecvData_data = data == null ? "" : data;
		HttpDownloadThreadRecvData_retData = "";
		new Thread(this).start();
	}

	String buildUrl() throws IOException {
		String httpUrl = SystemSettings.gCmsUrl + DOWNLOAD_PATH + URLEncoder.encode(HttpDownloadThreadRecvData_action, "UTF-8");
		if (HttpDownloadThreadRecvData_action.contains("fwDownload")) {
			String file = SystemSettings.swUpdateVerion;
			if (HttpDownloadThreadRecvData_action.contains("sipLib")) file = SystemSettings.swSipLibUpdateVerion;
			else if (HttpDownloadThreadRecvData_action.contains("bootStartService")) file = SystemSettings.swBootStartServiceUpdateVerion;
			httpUrl += "&file=" + URLEncoder.encode(file, "UTF-8");
		}
		return httpUrl;
	}

	@Override
	public void run() {
		boolean toFile = HttpDownloadThreadRecvData_data.length() != 0;
		try {
			if (SystemSettings.gCmsUrl.length() == 0) throw new IOException("no CMS url");
			String httpUrl = buildUrl();
			if (DEBUG_LOG) Log.d("HttpDownloadThread", httpUrl + " -> " + HttpDownloadThreadRecvData_data);

			urlConn = (HttpURLConnection) new URL(httpUrl).openConnection();
			urlConn.setRequestMethod("GET");
			urlConn.setConnectTimeout(1000 * 11);
			urlConn.setReadTimeout(1000 * 11);
			urlConn.setRequestProperty("Charset", "UTF-8");
			urlConn.connect();
			if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + urlConn.getResponseCode());

			ins = urlConn.getInputStream();
			if (toFile) {
				File dest = new File(HttpDownloadThreadRecvData_data);
				if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
				fos = new FileOutputStream(dest);
			}
			byte[] buffer = new byte[8192];
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			int byteread;
			while ((byteread = ins.read(buffer)) != -1) {
				if (HttpDownloadThreadStop) throw new IOException("stopped");
				if (toFile) fos.write(buffer, 0, byteread);
				else body.write(buffer, 0, byteread);
			}
			if (fos != null) fos.getFD().sync();
			closeAll();
			HttpDownloadThreadRecvData_retData = toFile ? "true" : body.toString("UTF-8");
			if (DEBUG_LOG) Log.d("HttpDownloadThread", "執行緒被終止....... DONE !!");
		} catch (Exception e) {
			e.printStackTrace();
			closeAll();
			// Stopped by the bridge, which has already freed the slot: no report, and the file
			// is left to whichever thread now holds the slot.
			if (HttpDownloadThreadStop) return;
			if (toFile) new File(HttpDownloadThreadRecvData_data).delete();
			HttpDownloadThreadRecvData_retData = toFile ? "false" : "";
			Log.d("HttpDownloadThread", "執行緒被終止....... ERROR !! " + HttpDownloadThreadRecvData_action);
		}

		HttpDownloadBridge.SendHttpDownloadBridgeData(HttpDownloadThreadRecvData_cmdId, HttpDownloadThreadRecvData_action, HttpDownloadThreadRecvData_data, HttpDownloadThreadRecvData_retData);
	}

	synchronized void closeAll() {
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
			}
			fos = null;
		}
		if (ins != null) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			ins = null;
		}
		if (urlConn != null) {
			urlConn.disconnect();
			urlConn = null;
		}
	}

	/**
	 * Stops a running download (which then ends without a report) and releases what it holds.
	 * Safe to call from the bridge while run() is inside its report.
	 */
	public void onDestroy() {
		HttpDownloadThreadStop = true;
		closeAll();
	}
}
