/*
 * Sends one JSON command line to a device over TCP on a background thread, with a 10-second
 * watchdog timer. The constructor copies the command, tries to connect at once through
 * CONNECT_SOCKET, arms a repeating Timer and starts a new Thread around this object, whose run()
 * writes packCommandString(action, data) and then stops. run(), the timer task and onDestroy all
 * end the exchange the same way: set TcpCommClientThreadStop, call CLOSE_SOCKET and cancel the
 * shared timer. These fields are therefore touched from the worker thread, the timer thread and
 * any caller of onDestroy. A reply path reads into response and treats a non-empty "success" value
 * from parseInputString as completion.
 */
package ELVIVIO;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Thread, but the constructor never calls start() on this object; it wraps it in a
 * separate Thread, so run() executes on that wrapper thread.
 */
public class  TcpCommClientThread extends Thread implements Runnable {


    /**
     * Gates only the success-path logs; the failure, timeout and ERROR logs are written whatever
     * its value.
     */
    boolean           DEBUG_LOG                              = true;

    /**
     * Set by CONNECT_SOCKET and set back to null by CLOSE_SOCKET; run() takes null to mean not
     * connected and picks its branch on that.
     */
    Socket            socket                                 = null;
    /**
     * Holds every chunk read so far, because parseInputString re-parses the whole text each time
     * and a JSON object split across reads only parses once its last chunk has arrived.
     */
    String            response                               = "";
    BufferedReader    in                                     = null;
    PrintWriter       out                                    = null;

    /**
     * Set true by run()'s finishing branches, by the timer task and by onDestroy; once it is true,
     * the timer task and onDestroy skip their cleanup.
     */
    boolean           TcpCommClientThreadStop                = false;
    /**
     * Set only by the timer task; run() checks it to stop waiting for a reply and to skip cleanup
     * the task has already done.
     */
    boolean           TcpCommClientThreadTimeOut             = false;

    /**
     * Milliseconds before the timer task first fires and between its later ticks, so the exchange
     * gets 10 s; this is separate from the 8 s read timeout set in CONNECT_SOCKET.
     */
    private int       TIME_OUT_VALUE                         = 10000;
    private Timer     timer                                  = null;
    private TimerTask task                                   = null;

    /**
     * Copied from the constructor arguments; ip, action and data drive the traffic, while cmdId is
     * only written to the logs.
     */
    int               TcpCommClientThreadRecvData_cmdId      = 0;
    String            TcpCommClientThreadRecvData_ip         = "";
    String            TcpCommClientThreadRecvData_action     = "";
    String            TcpCommClientThreadRecvData_data       = "";
    /**
     * Filled by parseInputString with the reply's "success" value; an empty string means no
     * complete reply has been parsed yet.
     */
    String            TcpCommClientThreadRecvData_success    = "";

    Handler           receiveTcpCommClientBridgeMsgHandler;

    //==========================================================================================================================
    //    TCP COMM CLIENT THREAD
    //==========================================================================================================================
    public TcpCommClientThread(Handler mReceiveTcpCommClientBridgeMsgHandler, int cmdId, String ip, String action, String data)
    {

        //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        // 初始化 ++
        //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

        receiveTcpCommClientBridgeMsgHandler = mReceiveTcpCommClientBridgeMsgHandler;
        TcpCommClientThreadRecvData_cmdId    = cmdId;
        TcpCommClientThreadRecvData_ip       = ip;
        TcpCommClientThreadRecvData_action   = action;
        TcpCommClientThreadRecvData_data     = data;

        //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        // 準備執行背景 ++
        //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

        TcpCommClientThreadStop = false;

        //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        // TCP CONNECT ++
        //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

        CONNECT_SOCKET();

        //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        // TIME-OUT 計時 ++
        //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

        task = new TimerTask() {
            @Override
            public void run() {
                // After run() or onDestroy has stopped the exchange the task does nothing; because
                // the timer repeats, this branch is what any later tick runs until the timer is
                // cancelled.
                if (TcpCommClientThreadStop) {
                    // DO NOTHING
                } else {
                    // Set before the socket is closed, so run() sees the timeout the next time it
                    // checks the flag.
                    TcpCommClientThreadTimeOut = true;
                    CLOSE_SOCKET();
                    // Works on a local copy because run() or onDestroy may set timer to null from
                    // another thread at the same moment.
                    Timer timerRef = timer;
                    if (timerRef != null) {
                        // cancel() stops all further ticks of this repeating task; calling it from
                        // inside the task ends the schedule after the current run.
                        timerRef.purge();
                        timerRef.cancel();
                        timer = null;
                    }
                    Log.d("TcpCommClientThread", "執行緒被終止....... TIME-OUT !! ");
                    Log.d("TcpCommClientThread", "執行緒被終止....... TIME-OUT !! ");
                    Log.d("TcpCommClientThread", "執行緒被終止....... TIME-OUT !! ");
                    Log.d("TcpCommClientThread", "執行緒被終止....... TIME-OUT !! ");
                    Log.d("TcpCommClientThread", "執行緒被終止....... TIME-OUT !! ");
                    Log.d("TcpCommClientBridge", "DDDDDDDDDDD TCP CLIENT ( DEVICE -> DEVICE ) DDDDDDDDDDDDDDDDD");
                    Log.d("TcpCommClientBridge", "DD   cmdId             = " + TcpCommClientThreadRecvData_cmdId);
                    Log.d("TcpCommClientBridge", "DD   ip                = " + TcpCommClientThreadRecvData_ip);
                    Log.d("TcpCommClientBridge", "DD   action            = " + TcpCommClientThreadRecvData_action);
                    Log.d("TcpCommClientBridge", "DD   data              = " + TcpCommClientThreadRecvData_data);
                    Log.d("TcpCommClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
                    // Makes the run loop's condition false, so a worker not returning on its own
                    // leaves the loop; the final block then skips its cleanup because
                    // TcpCommClientThreadTimeOut is already true.
                    TcpCommClientThreadStop = true; // 強制結束執行緒
                }
            }
        };
        // schedule(task, 10000, 10000) first runs the task 10 s from here and then every 10 s; the
        // count starts after the constructor's connect attempt, not when the object was created.
        timer = new Timer();
        timer.schedule(task, TIME_OUT_VALUE, TIME_OUT_VALUE);

        //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        // Start Program ++
        //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

        new Thread(this).start();

    }

    //==========================================================================================================================
    //    BACKGROUND
    //==========================================================================================================================
    @Override
    public void run()
    {

        //
        // LOOP
        //
        char[] buf           = null;
        // Every finishing branch returns. The loop repeats only when no connection could be made
        // and a read returned end of stream or data without a success value. A stop set by the
        // timer or by onDestroy ends it at the next check.
        while (!TcpCommClientThreadStop)
        {

            // Uses the connection made by the constructor. socket is non-null whenever new Socket
            // succeeded, even if a later step in CONNECT_SOCKET failed and left out null. In that
            // case println throws and the failure branch runs.
            if (socket != null) {

                //
                // [ TCP 已經連接 ]
                //
                try {

                    //
                    // 送出封包
                    //
                    out.println(packCommandString(TcpCommClientThreadRecvData_action, TcpCommClientThreadRecvData_data));
                    // out was built with auto-flush, so println already flushes; this call just
                    // makes the send explicit.
                    out.flush();

                    //
                    // [ 不需要回覆 ] 不記錄結果，直接送出！
                    //
                    try { Thread.sleep(1000); } catch (NumberFormatException e) {} catch (InterruptedException e) {}
                    //
                    // 終止執行緒  ( 視為執行緒不需回應 )
                    //
                    TcpCommClientThreadStop = true;
                    // The order is stop flag, then socket, then timer, so a timer tick that fires
                    // in between finds the flag set and does nothing.
                    CLOSE_SOCKET();
                    // The nested checks re-read the field before each call; setting timer to null
                    // makes any later cleanup skip it.
                    if (timer != null) { if (timer != null) { timer.purge(); } if (timer != null) { timer.cancel(); } timer = null; }
                    //
                    // 記錄結果 : 指令成功   -------------------------------------------------------------------------------------------------
                    //
                    if (DEBUG_LOG) { Log.d("TcpCommClientBridge", "DDDDDDDDDDD TCP CLIENT ( DEVICE -> DEVICE ) DDDDDDDDDDDDDDDDD"); }
                    if (DEBUG_LOG) { Log.d("TcpCommClientBridge", "DD   cmdId             = " + TcpCommClientThreadRecvData_cmdId); }
                    if (DEBUG_LOG) { Log.d("TcpCommClientBridge", "DD   ip                = " + TcpCommClientThreadRecvData_ip); }
                    if (DEBUG_LOG) { Log.d("TcpCommClientBridge", "DD   action            = " + TcpCommClientThreadRecvData_action); }
                    if (DEBUG_LOG) { Log.d("TcpCommClientBridge", "DD   data              = " + TcpCommClientThreadRecvData_data); }
                    if (DEBUG_LOG) { Log.d("TcpCommClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD"); }
                    if (DEBUG_LOG) { Log.d("TcpCommClientThread", "執行緒被終止....... DONE !!");                  }

                } catch (Exception e) {

                    //
                    // 終止執行緒  ( 視為執行緒不需回應 )
                    //
                    TcpCommClientThreadStop = true;
                    // Any exception while sending counts as a failed command. Cleanup is the same
                    // as in the success branch, and the logged DEVICE RESPONSE is empty because no
                    // reply was read.
                    CLOSE_SOCKET();
                    if (timer != null) { if (timer != null) { timer.purge(); } if (timer != null) { timer.cancel(); } timer = null; }
                    //
                    // 記錄結果 : 指令失敗   -------------------------------------------------------------------------------------------------
                    //
                    Log.d("TcpCommClientBridge", "DDDDDDDDDDD TCP CLIENT ( DEVICE -> DEVICE ) DDDDDDDDDDDDDDDDD");
                    Log.d("TcpCommClientBridge", "DD   cmdId             = " + TcpCommClientThreadRecvData_cmdId);
                    Log.d("TcpCommClientBridge", "DD   ip                = " + TcpCommClientThreadRecvData_ip);
                    Log.d("TcpCommClientBridge", "DD   action            = " + TcpCommClientThreadRecvData_action);
                    Log.d("TcpCommClientBridge", "DD   data              = " + TcpCommClientThreadRecvData_data);
                    Log.d("TcpCommClientBridge", "DD   DEVICE RESPONSE   = " + TcpCommClientThreadRecvData_success);
                    Log.d("TcpCommClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
                    Log.d("TcpCommClientThread", "執行緒被終止....... ERROR4 !!");
                }

                //
                // 結束以下程序
                //
                return;

            }

            //
            // [ TCP 尚未連接 ] 回收舊資源，並重新連接
            //
            CLOSE_SOCKET();
            // CLOSE_SOCKET first drops anything left from the earlier attempt, so this connect
            // starts from null fields; unlike the constructor's attempt, this one blocks the
            // worker thread.
            CONNECT_SOCKET();

            //檢查重新連接之後 socket 是否存在
            if (socket != null){
                //
                // socket 已經可以使用，即刻送出
                //
                try {
                    // Same send-and-stop sequence as the already-connected branch: one line
                    // written, a 1 s pause, then cleanup without reading a reply.
                    out.println(packCommandString(TcpCommClientThreadRecvData_action, TcpCommClientThreadRecvData_data));
                    out.flush();
                    try { Thread.sleep(1000); } catch (NumberFormatException e) {} catch (InterruptedException e) {}
                    //
                    // 終止執行緒  ( 視為執行緒不需回應 )
                    //
                    TcpCommClientThreadStop = true;
                    CLOSE_SOCKET();
                    if (timer != null) { if (timer != null) { timer.purge(); } if (timer != null) { timer.cancel(); } timer = null; }
                    //
                    // 記錄結果 : 指令成功   -------------------------------------------------------------------------------------------------
                    //
                    if (DEBUG_LOG) { Log.d("TcpCommClientBridge", "DDDDDDDDDDD TCP CLIENT ( DEVICE -> DEVICE ) DDDDDDDDDDDDDDDDD"); }
                    if (DEBUG_LOG) { Log.d("TcpCommClientBridge", "DD   cmdId             = " + TcpCommClientThreadRecvData_cmdId); }
                    if (DEBUG_LOG) { Log.d("TcpCommClientBridge", "DD   ip                = " + TcpCommClientThreadRecvData_ip); }
                    if (DEBUG_LOG) { Log.d("TcpCommClientBridge", "DD   action            = " + TcpCommClientThreadRecvData_action); }
                    if (DEBUG_LOG) { Log.d("TcpCommClientBridge", "DD   data              = " + TcpCommClientThreadRecvData_data); }
                    if (DEBUG_LOG) { Log.d("TcpCommClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD"); }
                    if (DEBUG_LOG) { Log.d("TcpCommClientThread", "執行緒被終止....... DONE !!");               }
                } catch (Exception e) {
                    //
                    // 終止執行緒  ( 視為執行緒不需回應 )
                    //
                    TcpCommClientThreadStop = true;
                    CLOSE_SOCKET();
                    if (timer != null) { if (timer != null) { timer.purge(); } if (timer != null) { timer.cancel(); } timer = null; }
                    //
                    // 記錄結果 : 指令失敗   -------------------------------------------------------------------------------------------------
                    //
                    Log.d("TcpCommClientBridge", "DDDDDDDDDDD TCP CLIENT ( DEVICE -> DEVICE ) DDDDDDDDDDDDDDDDD");
                    Log.d("TcpCommClientBridge", "DD   cmdId             = " + TcpCommClientThreadRecvData_cmdId);
                    Log.d("TcpCommClientBridge", "DD   ip                = " + TcpCommClientThreadRecvData_ip);
                    Log.d("TcpCommClientBridge", "DD   action            = " + TcpCommClientThreadRecvData_action);
                    Log.d("TcpCommClientBridge", "DD   data              = " + TcpCommClientThreadRecvData_data);
                    Log.d("TcpCommClientBridge", "DD   DEVICE RESPONSE   = " + TcpCommClientThreadRecvData_success);
                    Log.d("TcpCommClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
                    Log.d("TcpCommClientThread", "執行緒被終止....... ERROR4 !!");
                }
                //
                // 結束以下程序
                //
                return;
            }

            //
            // [ 需要回覆 ] 等待內容！
            //
            try {
                //
                // 超時或無輸入串流 : 結束執行緒
                //
                if (TcpCommClientThreadTimeOut || in == null) {
                    // When the timeout fired, the timer task has already closed the socket and
                    // cancelled the timer, so cleanup here covers only the missing-stream case;
                    // this branch leaves TcpCommClientThreadStop unchanged.
                    if (!TcpCommClientThreadTimeOut) {
                        CLOSE_SOCKET();
                        if (timer != null) {
                            if (timer != null) {
                                timer.purge();
                            }
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = null;
                        }
                    }
                    Log.d("TcpCommClientThread", "執行緒被終止....... ERROR5 !!");
                    return;
                }
                // Blocks for at most the 8 s set by setSoTimeout; a read timeout, or a stream
                // closed by the timer task, throws and lands in the catch below, which logs
                // ERROR1.
                int len = in.read(buf);
                // -1 means the peer closed its side; nothing is appended and the next pass goes
                // back through the reconnect step.
                if (len != -1) {
                    // Example: reads of {"success":"tr and then ue"} first give text that fails to
                    // parse and leaves success empty, then {"success":"true"}, which yields "true"
                    // and ends the thread.
                    response = response + (new String(buf, 0, len));

                    //
                    // 取出 JSON 封包
                    //
                    parseInputString(response);

                    //
                    // JSON 封包有否完成  -------------------------------------------------------------------------------------------------
                    //
                    if (TcpCommClientThreadRecvData_success.length() != 0) {
                        // 結束執行緒
                        TcpCommClientThreadStop = true;
                        CLOSE_SOCKET();
                        if (timer != null) {
                            if (timer != null) {
                                timer.purge();
                            }
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = null;
                        }
                        //
                        // 記錄結果   -------------------------------------------------------------------------------------------------
                        //
                        if (DEBUG_LOG) {
                            Log.d("TcpCommClientBridge", "DDDDDDDDDDD TCP CLIENT ( DEVICE -> DEVICE ) DDDDDDDDDDDDDDDDD");
                        }
                        if (DEBUG_LOG) {
                            Log.d("TcpCommClientBridge", "DD   cmdId             = " + TcpCommClientThreadRecvData_cmdId);
                        }
                        if (DEBUG_LOG) {
                            Log.d("TcpCommClientBridge", "DD   ip                = " + TcpCommClientThreadRecvData_ip);
                        }
                        if (DEBUG_LOG) {
                            Log.d("TcpCommClientBridge", "DD   action            = " + TcpCommClientThreadRecvData_action);
                        }
                        if (DEBUG_LOG) {
                            Log.d("TcpCommClientBridge", "DD   data              = " + TcpCommClientThreadRecvData_data);
                        }
                        if (DEBUG_LOG) {
                            Log.d("TcpCommClientBridge", "DD   DEVICE RESPONSE   = " + TcpCommClientThreadRecvData_success);
                        }
                        if (DEBUG_LOG) {
                            Log.d("TcpCommClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
                        }
                        if (DEBUG_LOG) {
                            Log.d("TcpCommClientThread", "執行緒被終止....... DONE !!");
                        }
                        //
                        // 結束以下程序
                        //
                        return;
                    }
                }
            } catch (Exception e) {
                //
                // 結束執行緒
                //
                TcpCommClientThreadStop = true;
                // Any read or parse failure ends the thread with DEVICE RESPONSE logged as false;
                // as in the other branches, the stop flag is set before the socket and timer are
                // released.
                CLOSE_SOCKET();
                if (timer != null) {
                    if (timer != null) {
                        timer.purge();
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = null;
                }
                Log.d("TcpCommClientBridge", "DDDDDDDDDDD TCP CLIENT ( DEVICE -> DEVICE ) DDDDDDDDDDDDDDDDD");
                Log.d("TcpCommClientBridge", "DD   cmdId             = " + TcpCommClientThreadRecvData_cmdId);
                Log.d("TcpCommClientBridge", "DD   ip                = " + TcpCommClientThreadRecvData_ip);
                Log.d("TcpCommClientBridge", "DD   action            = " + TcpCommClientThreadRecvData_action);
                Log.d("TcpCommClientBridge", "DD   data              = " + TcpCommClientThreadRecvData_data);
                Log.d("TcpCommClientBridge", "DD   DEVICE RESPONSE   = false");
                Log.d("TcpCommClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
                Log.d("TcpCommClientThread", "執行緒被終止....... ERROR1 !!");
                return;
            }

            //
            // 結束執行緒
            //
            if (TcpCommClientThreadTimeOut) {
                // A timeout that fired while this pass was reading ends the thread here, with no
                // cleanup, because the timer task has already done it.
                Log.d("TcpCommClientThread", "執行緒被終止....... ERROR4 !!");
                return;
            }

        }

        //
        // 結束  /  超時作息
        //
        if (!TcpCommClientThreadTimeOut) {
            // Reached only when the loop condition turned false, since every in-loop path that
            // sets the flag also returns. When the timer task did not set it, onDestroy did, so
            // this block does the cleanup and logging itself.
            TcpCommClientThreadStop = true;
            Timer timerRef = timer;
            if (timerRef != null) {
                timerRef.purge();
                timerRef.cancel();
                timer = null;
            }
            CLOSE_SOCKET();

            Log.d("TcpCommClientBridge", "DDDDDDDDDDD TCP CLIENT ( DEVICE -> DEVICE ) DDDDDDDDDDDDDDDDD");
            Log.d("TcpCommClientBridge", "DD   cmdId             = " + TcpCommClientThreadRecvData_cmdId);
            Log.d("TcpCommClientBridge", "DD   ip                = " + TcpCommClientThreadRecvData_ip);
            Log.d("TcpCommClientBridge", "DD   action            = " + TcpCommClientThreadRecvData_action);
            Log.d("TcpCommClientBridge", "DD   data              = " + TcpCommClientThreadRecvData_data);
            Log.d("TcpCommClientBridge", "DD   success           = false ( TIME_OUT )");
            Log.d("TcpCommClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
            Log.d("TcpCommClientThread", "執行緒被終止....... TIME-OUT !! ");
            Log.d("TcpCommClientThread", "執行緒被終止....... TIME-OUT !! ");
            Log.d("TcpCommClientThread", "執行緒被終止....... TIME-OUT !! ");
            Log.d("TcpCommClientThread", "執行緒被終止....... TIME-OUT !! ");
            Log.d("TcpCommClientThread", "執行緒被終止....... TIME-OUT !! ");
        }

    }

    //==========================================================================================================================
    //    解出 response
    //==========================================================================================================================
    public void parseInputString(String reader)
    {
        // The result is cleared first, so it stays empty whenever the text is not yet a complete
        // JSON object or has no "success" key.
        JSONObject jObjectReader;
        //
        // JSON 封包的格式 { "ccc":222,"xxx":111,"aaa":"bb" }
        //   getInt("time")    取出整數
        //   getString("xxx")  取出字串
        //
        TcpCommClientThreadRecvData_success = "";
        try {
            // Throws JSONException on partial or invalid text; that exception is swallowed here,
            // which is what lets run() keep reading until the object is complete.
            jObjectReader = new JSONObject(reader);
            try {
                // Android's getString turns a non-string value into text, so "success":true also
                // gives the non-empty "true".
                TcpCommClientThreadRecvData_success = jObjectReader.getString("success"); // 註：success 的值
            } catch (JSONException e1) {
                TcpCommClientThreadRecvData_success = "";
            }
        } catch (JSONException e) {

        }
    }

    //==========================================================================================================================
    //    封包
    //==========================================================================================================================
    public String packCommandString(String mAction, String mData)
    {
        // Example: action light with data {"on":1} gives {"action":"light","data":{"on":1}}. data
        // is inserted raw and must already be a JSON value. action is put between quotes without
        // escaping, so a quote or backslash in it would break the JSON.
        String pack = "{\"action\":\"" + mAction + "\",\"data\":" + mData + "}";
        return pack;
    }

    //==========================================================================================================================
    //    關閉 SOCKET ( 釋放還給系統 )
    //==========================================================================================================================
    public void CLOSE_SOCKET()
    {
        // Each resource is closed and set to null on its own with errors ignored, so repeat calls
        // do nothing more and the timer thread and worker can both call it; closing the socket
        // also makes a read blocked on another thread throw.
        if (out != null) {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ex) {
            }
            out = null;
        }
        if (in != null) {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
            }
            in = null;
        }
        if (socket != null) {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception ex) {
            }
            socket = null;
        }
    }

    //==========================================================================================================================
    //    開啟 SOCKET ( 連線 )
    //==========================================================================================================================
    public void  CONNECT_SOCKET()
    {
        try {
            // Blocks until the connection to ip on ELVIVIO_CMD.CommListenPort succeeds or fails.
            // Any exception is ignored and leaves the fields assigned so far, so a failed connect
            // leaves socket null for run() to check.
            socket = new Socket(TcpCommClientThreadRecvData_ip, ELVIVIO_CMD.CommListenPort);
            //
            // 讀取 TIME-OUT : 8 秒
            //
            socket.setSoTimeout(8000);

            // Auto-flush makes each println go out at once; both directions use UTF-8.
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"), true);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF8"));
        } catch (Exception ioException) {
        }
    }

    //==========================================================================================================================
    //    執行緒結束 ( 釋放所有資源 )
    //==========================================================================================================================
    public void onDestroy()
    {
        // Does nothing once the exchange has ended or timed out, so it may be called more than
        // once.
        if (TcpCommClientThreadTimeOut || TcpCommClientThreadStop) {
            //DO NOTHING !!
        } else {
            // Setting the flag first makes both the timer task and the loop condition treat the
            // exchange as over. The 600 ms pause blocks the caller before the socket is closed,
            // and closing it makes a blocked read in run() throw.
            TcpCommClientThreadStop = true;
            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            CLOSE_SOCKET();
            Timer timerRef = timer;
            if (timerRef != null) { timerRef.purge(); timerRef.cancel(); timer = null; }
        }
    }

}
