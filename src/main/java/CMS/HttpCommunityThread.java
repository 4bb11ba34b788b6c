/*
 * Performs one HTTP GET per instance on a background thread and reports the outcome to
 * HttpCommunityBridge. The constructor treats the data argument as the URL. If the URL parses, it
 * starts a new Thread that runs this object's run method; if not, it reports a failure at once on
 * the caller's thread. run downloads the whole response body, releases the stream and connection,
 * and then passes cmdId, action, the URL string and either the body or a failure JSON string to
 * HttpCommunityBridge.SendHttpCommunityBridgeData. run and onDestroy share the ins and urlConn
 * fields, so either one can release them.
 */
package CMS;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpCommunityThread extends Thread implements Runnable{
    boolean DEBUG_LOG = true;
    /**
     * Request inputs copied from the constructor, plus the reply text. All four are passed
     * unchanged to the bridge as one result.
     */
    int HttpCommunityThreadRecvData_cmdId = 0;
    String HttpCommunityThreadRecvData_action = "";
    String HttpCommunityThreadRecvData_data = "";
    String HttpCommunityThreadRecvData_retData = "";

    InputStream ins = null;

    /**服务器的位置*/
    String httpUrl = "";
    URL url = null;
    /**链接*/
    HttpURLConnection  urlConn = null;
    /**
     * Read buffer, allocated at 8192 bytes on the first run.
     */
    byte[] buffer = null;

    /**
     * Construction also starts the work, so callers only create the object. The thread that runs
     * is a new Thread wrapping this Runnable, not this Thread object itself.
     */
    public HttpCommunityThread(int cmdId, String action, String data) {
        HttpCommunityThreadRecvData_cmdId = cmdId;
        HttpCommunityThreadRecvData_action = action;
        HttpCommunityThreadRecvData_data = data;
        HttpCommunityThreadRecvData_retData = "";

        httpUrl = "";
        // The data argument serves as the request URL and is also sent back as the result's data
        // field.
        httpUrl = HttpCommunityThreadRecvData_data;

        if (DEBUG_LOG) Log.e("HttpCommunityThread", httpUrl );
        try {
            url = new URL(httpUrl);
            new Thread(this).start();
        } catch (MalformedURLException e) {
            e.printStackTrace();

            // A URL that cannot be parsed is reported like a failed request: the reply is set to a
            // JSON object whose success is false, so the poller still receives a result for this
            // request.
            HttpCommunityThreadRecvData_retData = "{\"success\":false}";
            Log.d("HttpCommunityBridge", "HHHHHHHHHHHHH Http Community ( CMS - > PHONE ) HHHHHHHHHHHHHHH");
            Log.d("HttpCommunityBridge", "HH cmdId         = " + HttpCommunityThreadRecvData_cmdId );
            Log.d("HttpCommunityBridge", "HH action        = " + HttpCommunityThreadRecvData_action);
            Log.d("HttpCommunityBridge", "HH data          = " + HttpCommunityThreadRecvData_data);
            Log.d("HttpCommunityBridge", "HH CMS RET DATA  = " + HttpCommunityThreadRecvData_retData);
            Log.d("HttpCommunityBridge", "HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");

            HttpCommunityBridge.SendHttpCommunityBridgeData(HttpCommunityThreadRecvData_cmdId, HttpCommunityThreadRecvData_action, HttpCommunityThreadRecvData_data, HttpCommunityThreadRecvData_retData);

            Log.d("HttpCommunityThread", "執行緒被終止....... URL ERROR !!");
        }
    }

    @Override
    public void run() {
        // The check keeps an existing buffer if run is executed again on the same object.
        if (buffer==null) {
            buffer = new byte[8192];
        }

        try {
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod("GET");
            urlConn.setDoOutput(false);
            // Connect and read waits are each capped at 11 seconds (1000 * 11 ms). Exceeding
            // either one throws, and control lands in the failure branch below.
            urlConn.setConnectTimeout(1000*11);
            urlConn.setReadTimeout(1000*11);
            urlConn.setRequestProperty("Connection", "Keep-Alive");
            urlConn.setRequestProperty("Charset", "UTF-8");
            urlConn.connect();

            // 获取文件大小
            long contentLength = urlConn.getContentLength();
            // 创建输入流
            long bytesum = 0;
            ins = urlConn.getInputStream();
            int byteread = 0;
            String strDownLoad = "";

            // The body is appended to an empty string, so retData ends up equal to the decoded
            // body.
            HttpCommunityThreadRecvData_retData = "";
            ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();
            // read returns -1 only at end of stream, and each pass copies just the byteread bytes
            // filled this time. For example, a 10000-byte body might arrive as 8192 and then 1808
            // bytes, or in smaller pieces.
            while ((byteread = ins.read(buffer)) != -1) {
                bytesum += byteread;
                // Each chunk's bytes are collected, and the whole body is decoded once with the
                // platform default charset after the loop.
                bodyBytes.write(buffer, 0, byteread);
            }
            strDownLoad = new String(bodyBytes.toByteArray());
            HttpCommunityThreadRecvData_retData = HttpCommunityThreadRecvData_retData + strDownLoad;

            // 釋放資源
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

            if (DEBUG_LOG)Log.d("HttpCommunityBridge", "HHHHHHHHHHHHH Http Community ( CMS - > PHONE ) HHHHHHHHHHHHHHH");
            if (DEBUG_LOG)Log.d("HttpCommunityBridge", "HH cmdId         = " + HttpCommunityThreadRecvData_cmdId );
            if (DEBUG_LOG)Log.d("HttpCommunityBridge", "HH action        = " + HttpCommunityThreadRecvData_action);
            if (DEBUG_LOG)Log.d("HttpCommunityBridge", "HH data          = " + HttpCommunityThreadRecvData_data);
            if (DEBUG_LOG)Log.d("HttpCommunityBridge", "HH CMS RET DATA  = " + HttpCommunityThreadRecvData_retData);
            if (DEBUG_LOG)Log.d("HttpCommunityBridge", "HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
            if (DEBUG_LOG)Log.d("HttpCommunityThread", "執行緒被終止....... DONE !!");

            // Hands the result to the bridge, which stores it only if one of its ten slots is
            // free.
            HttpCommunityBridge.SendHttpCommunityBridgeData(HttpCommunityThreadRecvData_cmdId, HttpCommunityThreadRecvData_action, HttpCommunityThreadRecvData_data, HttpCommunityThreadRecvData_retData);

        } catch (Exception e) {
            // Any failure ends here: an error status that makes getInputStream throw, an I/O
            // error, or a timeout.
            e.printStackTrace();

            // 釋放資源
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e1) {
                }
                ins = null;
            }
            if (urlConn != null) {
                urlConn.disconnect();
                urlConn = null;
            }

            // Anything read before the failure is discarded and replaced by the failure JSON.
            HttpCommunityThreadRecvData_retData = "{\"success\":false}";
            Log.d("HttpCommunityBridge", "HHHHHHHHHHHHH Http Community ( CMS - > PHONE ) HHHHHHHHHHHHHHH");
            Log.d("HttpCommunityBridge", "HH cmdId         = " + HttpCommunityThreadRecvData_cmdId );
            Log.d("HttpCommunityBridge", "HH action        = " + HttpCommunityThreadRecvData_action);
            Log.d("HttpCommunityBridge", "HH data          = " + HttpCommunityThreadRecvData_data);
            Log.d("HttpCommunityBridge", "HH CMS RET DATA  = " + HttpCommunityThreadRecvData_retData);
            Log.d("HttpCommunityBridge", "HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");

            Log.d("HttpCommunityThread", "執行緒被終止....... ERROR3 !!");

            HttpCommunityBridge.SendHttpCommunityBridgeData(HttpCommunityThreadRecvData_cmdId, HttpCommunityThreadRecvData_action, HttpCommunityThreadRecvData_data, HttpCommunityThreadRecvData_retData);
        }
    }

    /**
     * Closes the stream and disconnects if either is still held. Both fields are then nulled, so a
     * second call does nothing.
     */
    public void onDestroy() {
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


}
