package tw.drasazo.peter.Comm;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import tw.drasazo.peter.Entry.EntryData;
import tw.drasazo.peter.Entry.EntryRunnable;
import tw.drasazo.peter.Var.IPTable;
import tw.drasazo.peter.daemon.DaemonData;
import tw.drasazo.peter.daemon.DaemonTask;
import tw.drasazo.peter.daemon.DeviceMsg;
import tw.drasazo.privatedoorcomm.ld_sender;
import tw.drasazo.rtplibrary.rtplib;

public class CommLink extends EntryData {
    static final int EVT_RTSP_PLAY_OK = 0;
    static final int EVT_RTSP_TEARDOWN = 1;
    static final int EVT_RTSP_FAIL = 2;
    static final int EVT_RTSP_TIMEOUT = 3;
    private static final String LOG_TAG = CommLink.class.getSimpleName();
    /**
     * UDP port for the Answer broadcast sent by hhCallConnect.
     */
    public static final int PORT_COMM_LINK = 4098;
    public static final int LINE_ID_DEFAULT=100;
    /**
     * Shared by every CommLink instance and null until assigned, so any ring or talk path needs it
     * set first.
     */
    static ld_sender ldr = null;
    public static rtplib vdprtp = null;

    static CommLinkPrs cur_prs = null;
    static Handler prs_handler = null;

    /**
     * resp_r1 reads this class's simple name to tag reports as SIP or plain link; when it is null,
     * no report is sent.
     */
    Class<?> obj_class;

    public int line_id;
    public boolean sip_mode=false;

    public IPTable dest;

    void init() {
        obj_class = CommLink.class;
        line_id = LINE_ID_DEFAULT;
    }

    void set_stage(CommStage stage) {
        commStage = stage;
        sysLog(ExtCommPrs.LogLevel.Notice, LOG_TAG, "CommStage:" + stage, ",line:"+line_id);
    }

    /**
     * Handset-calls-indoor mode. No watchdog is created here; hhCallStart creates it with the
     * Incoming timeout.
     */
    public CommLink(int subid, String ip) {
        init();
        dest = new IPTable(subid, ip);
        cur_mode = CurMode.HH_CALL_INDOOR;
    }

    /**
     * Monitor-handset mode. The watchdog starts at once with the Invite timeout of 30 seconds.
     */
    public CommLink(int subid) {
        init();
        dest = new IPTable(subid);
        cur_mode = CurMode.INDOOR_MON_HH;
        timeBombForException = new TimeBombForException(AliveType.Invite);
    }

    /**
     * SIP path: init is skipped, so line_id stays 0 and dest and cur_mode stay null. talk_close
     * then casts this object to CommSIP.
     */
    public CommLink(Class<?> obj_class) {
        this.obj_class = obj_class;
        sip_mode=true;
    }

    /**
     * IP camera mode. needChkTearDown makes execEventWhenClose wait for tearDownNow before it
     * starts a queued link.
     */
    CommLink(IPTable dest_ip_table) {
        init();
        dest = dest_ip_table;
        cur_mode = CurMode.INDOOR_MON_IPCAM;
        timeBombForException = new TimeBombForException(AliveType.Invite);
        needChkTearDown=true;
    }

    /**
     * Uses this link's own line_id, while the other reports send LINE_ID_DEFAULT.
     */
    void msg_disconnect() {
        resp_r1(3103, line_id);
    }

    /**
     * Clearing active lets a later active_streaming start again. Any link queued by
     * setEventWhenClose is then launched.
     */
    public void stop_streaming() {
        active = false;
        set_stage(CommStage.StopStreaming);
        execEventWhenClose();
    }

    /**
     * The active flag stops a second start. Both streaming calls run, but each checks cur_mode, so
     * only the one for the current mode opens video.
     */
    public void active_streaming() {
        new CommRun() {
            @Override
            public void run() {
                if (!active) {
                    active = true;
                    set_stage(CommStage.ActiveStreaming);
                    hhCallStreaming();
                    hhMonStreaming();
                }
            }
        };
    }

    /**
     * Audio is started only after active_streaming has set active.
     */
    public void active_audio() {
        new CommRun() {
            @Override
            public void run() {
                if (active) {
                    actAudStreaming(dest.subid, dest.ip, HH_SESSION);
                }
            }
        };
    }

    /**
     * hh_ans is set by hhCallConnect, so a second answer does nothing.
     */
    public void answer() {
        new CommRun() {
            @Override
            public void run() {
                if (!hh_ans) {
                    hhCallConnect();
                }
            }
        };
    }

    /**
     * Any of the three RTSP outcomes sets this flag; talk_close polls it before stopping streams.
     */
    boolean rtspReady = false;
    void rtspPlayOk() {
        rtspReady = true;
        Log.d(LOG_TAG, "rtspPlayOk");
    }

    /**
     * Set by tearDown and ipcamFail; execEventWhenClose polls it before launching the next link.
     */
    boolean tearDownNow=false;
    void rtspTearDown() {
        rtspReady = true;
        Log.d(LOG_TAG, "rtspTearDown");
    }

    void rtspFail() {
        rtspReady = true;
        Log.d(LOG_TAG, "rtspFail");
    }

    /**
     * Stops the talk-close timer, releases the group slot, closes the talk screen, then reports
     * 3103 and 3107 before flagging the teardown. Being synchronized, it can run only while
     * execEventWhenClose is inside wait, which releases the monitor.
     */
    synchronized void tearDown() {
        if (timeBombForTalkClose != null) {
            timeBombForTalkClose.stop();
        }
        Log.d(LOG_TAG, "tearDown now");
        recycleCommGroup();
        entry_prs.closeTalkActivity();
        resp_r1(3103, LINE_ID_DEFAULT);
        resp_r1(3107, LINE_ID_DEFAULT);
        tearDownNow=true;
    }

    public void talk_close() {
        talk_close(true);
    }

    /**
     * talk_off false is passed by hhCallOthersAns, so no talk_off is sent for a call another unit
     * answered.
     */
    void talk_close(boolean talk_off) {
        if(sip_mode){
            Log.d("talk_close","exception CommSIP");
            CommSIP sip=(CommSIP)this;
            sip.talk_close();
        }else {
            new CommRun(talk_off) {
                @Override
                public void run() {
                    // Only the first close gets here, because the timer created below makes later
                    // calls skip this block.
                    if (timeBombForTalkClose == null) {
                        set_stage(CommStage.TalkClose);
                        if (timeBombForException != null) {
                            timeBombForException.close();
                        }
                        timeBombForTalkClose = new TimeBombForTalkClose();
                        Log.d("talk_close", "mode:" + cur_mode + "," + hh_ans);
                        // cnt runs 0 to 40, so the loop waits at most 41 × 100 ms, about 4.1 s,
                        // for rtspReady and then stops the streams anyway.
                        if (cur_mode != null) {
                            // wait a while for the RTSP session to settle before stopping
                            for (int cnt = 0; !rtspReady && cnt <= 40; cnt++) {
                                Log.d("talk_close", "Waiting:" + cnt);
                                delay(100);
                            }
                            switch (cur_mode) {
                                case INDOOR_MON_HH:
                                    stopAudStreaming(dest.subid, HH_SESSION);
                                    break;
                                case HH_CALL_INDOOR:
                                    comm_link_prs.stop_music();
                                    // After an answer, the audio session is open and is stopped.
                                    // Before an answer, only ringing and video exist, so the code
                                    // just sends talk_off and stops playback.
                                    if (hh_ans) {
                                        stopAudStreaming(dest.subid, HH_SESSION);
                                    } else {
                                        if (talk_off) {
                                            ldr.talk_off(dest.subid);
                                        }
                                        cur_prs.stopPlayback();
                                    }
                                    break;
                                case INDOOR_MON_IPCAM:
                                    cur_prs.stopPlayback();
                                    break;
                            }
                        }
                    }
                }
            };
        }

    }

    /**
     * Adds a 5-second margin. For sec = 60, the watchdog count becomes 65 and it fires after about
     * 65 more one-second ticks.
     */
    public void talk_time(int sec) {
        if (timeBombForException != null) {
            timeBombForException.set(sec + 5);
        }
    }

    public void open_door(int act) {}

    public void door_state(int act) {}

    void actVidStreaming(String ip) {
        String path="rtsp://" + ip + ":554/av0";
        cur_prs.setVideoPath(path);
        sysLog(LOG_TAG,"actVidStreaming:",path);
    }

    /**
     * talk_on is sent before the RTP transmit starts, and stopAudStreaming undoes the two steps in
     * reverse order.
     */
    void actAudStreaming(int subid, String ip, int session) {
        ldr.talk_on(subid);
        cur_prs.StartAudioTxRtp(ip, HH_PORT_NUM, session);
        sysLog(LOG_TAG, "actAudStreaming:", subid + ",session:" + session);
    }

    void stopAudStreaming(int subid, int session) {
        cur_prs.stopPlayback();
        cur_prs.StopAudioTxRtp(session);
        ldr.talk_off(subid);
        sysLog(LOG_TAG, "HH_STOP_AUD_STREAMING:", subid + ",session:" + session);
    }

    /**
     * Port and session id passed to the RTP audio start and stop calls.
     */
    final int HH_PORT_NUM = 50784;
    final int HH_SESSION = 0x7E90;

    TimeBombForException timeBombForException = null;
    TimeBombForTalkClose timeBombForTalkClose = null;

    CommStage commStage = CommStage.Start;
    private boolean hh_ans = false;

    enum CommStage {
        Start, Invite, Incoming, ActiveStreaming, StopStreaming,
        Answer, TalkClose,CallModify,CallModifyConfirm,Ring,Connect,Hold,Forward;
    }

    enum CurMode {
        INDOOR_MON_HH, HH_CALL_INDOOR, INDOOR_MON_IPCAM;
    }

    /**
     * Stays null for the SIP constructor; talk_close then skips the mode switch, and isMon returns
     * true.
     */
    CurMode cur_mode = null;
    /**
     * Holds at most one link, filled by setEventWhenClose and launched by execEventWhenClose.
     */
    CommLink nextEvent = null;
    boolean needChkTearDown=false;
    boolean active = false;

    /**
     * sec is the watchdog countdown in seconds. With 0, as for TalkClose, the loop fires after one
     * tick, because --sec gives -1, which is not > 0.
     */
    enum AliveType {
        Invite("Invite", 30), Incoming("Incoming", 200), Ring("Ring",200),
        Connect("Connect", 200), TalkClose("TalkClose", 0);

        final String tag;
        final int sec;

        AliveType(String s1, int sec) {
            tag = s1;
            this.sec = sec;
        }
    }

    /**
     * Claims a group slot only in monitor-handset mode.
     */
    void hhMonInvite() {
        sysLog(LOG_TAG, "hhMonInvite:", "cur_mode:" + cur_mode);
        if (cur_mode == CurMode.INDOOR_MON_HH) {
            addCommGroup();
        }
    }

    /**
     * Stretches the watchdog to 200 s, stores the handset's reported ip for video, opens the talk
     * screen and reports 3100.
     */
    void hhMonConnect(String ip) {
        sysLog(LOG_TAG, "hhMonConnect:", "cur_mode:" + cur_mode);
        if (cur_mode == CurMode.INDOOR_MON_HH) {
            if(timeBombForException!=null)timeBombForException.set(AliveType.Connect);
            dest.ip = ip;
            Log.d(LOG_TAG, "HH MON CONNECT:" + ip);
            entry_prs.startTalkActivity(LINE_ID_DEFAULT);
            resp_r1(3100, LINE_ID_DEFAULT);

        }
    }

    /**
     * A negative subid is ignored. Otherwise the watchdog is stopped, 3104 is reported and the
     * group slot is released.
     */
    void hhMonFail(int subid) {
        sysLog(LOG_TAG, "hhMonFail:", "cur_mode:" + cur_mode);
        if (cur_mode == CurMode.INDOOR_MON_HH && subid >= 0) {
            if(timeBombForException!=null)timeBombForException.close();
            resp_r1(3104, LINE_ID_DEFAULT);
            recycleCommGroup();
        }
    }

    void hhMonStreaming() {
        sysLog(LOG_TAG, "hhMonStreaming:", "cur_mode:" + cur_mode);
        if (cur_mode == CurMode.INDOOR_MON_HH) {
            actVidStreaming(dest.ip);
        }
    }

    /**
     * Skipped once streaming is active. It points ldr at the caller, rings it, opens the talk
     * screen, reports 3101, plays the ringtone and claims a group slot.
     */
    void hhCallInvite() {
        sysLog(LOG_TAG, "hhCallInvite:", "cur_mode:" + cur_mode);
        if (cur_mode == CurMode.HH_CALL_INDOOR && !active) {
            ldr.set_linkip(dest.ip);
            ldr.ring(dest.subid);
            entry_prs.startTalkActivity(LINE_ID_DEFAULT);
            resp_r1(3101, LINE_ID_DEFAULT);
            comm_link_prs.play_incoming_call(dest);
            addCommGroup();
        }
    }

    void hhCallConnect() {
        if (cur_mode == CurMode.HH_CALL_INDOOR && commStage!=CommStage.TalkClose) {
            set_stage(CommStage.Answer);
            DeviceMsg msg = new DeviceMsg(local.id, 0, local.id,
                    local.subid, DeviceMsg.MsgType.InterComm, DeviceMsg.MsgCmd.Answer, "1");
            new DaemonTask(DaemonTask.DataMode.UDP, hdlUdp, 0,
                    "255.255.255.255", PORT_COMM_LINK, msg.pack);
            hh_ans = true;
            if(timeBombForException!=null)timeBombForException.set(AliveType.Connect);
            actAudStreaming(dest.subid, dest.ip, HH_SESSION);
            comm_link_prs.stop_music();
            resp_r1(3102, LINE_ID_DEFAULT);
        }
    }

    /**
     * Only logs the send status delivered with what == 0; other codes are ignored.
     */
    private Handler hdlUdp = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DaemonData data = (DaemonData) msg.obj;
                    Log.d("Daemon Status", "CommLinkSend:" + data.status + ",ip:" + data.ip + ",data:"
                            + data.data);
                    break;
            }
        }
    };

    void hhCallStreaming() {
        if (cur_mode == CurMode.HH_CALL_INDOOR) {
            actVidStreaming(dest.ip);
        }
    }

    /**
     * A negative subid is ignored; otherwise the call closes without sending talk_off.
     */
    void hhCallOthersAns(int subid) {
        if (cur_mode == CurMode.HH_CALL_INDOOR && subid >= 0) {
            talk_close(false);
        }
    }

    /**
     * Replaces the watchdog with the 200-second Incoming timeout and turns on the teardown wait
     * for the next queued link.
     */
    void hhCallStart() {
        timeBombForException = new TimeBombForException(AliveType.Incoming);
        needChkTearDown=true;
    }

    /**
     * The camera's own RTSP URL from dest is used, not the fixed av0 path.
     */
    void ipcamInvite() {
        if (cur_mode == CurMode.INDOOR_MON_IPCAM) {
            sysLog(LOG_TAG, "IPCAM OpenVideo:" + dest.rtsp);
            addCommGroup();
            cur_prs.setVideoPath(dest.rtsp);
        }
    }

    void ipcamConnect() {
        if (cur_mode == CurMode.INDOOR_MON_IPCAM) {
            if(timeBombForException!=null)timeBombForException.set(AliveType.Connect);
            entry_prs.startTalkActivity(LINE_ID_DEFAULT);
            resp_r1(3100, LINE_ID_DEFAULT);
        }
    }

    /**
     * Closes at once without the 3-second talk-close timer and sets tearDownNow directly, which
     * releases a waiting execEventWhenClose.
     */
    synchronized void ipcamFail() {
        if (cur_mode == CurMode.INDOOR_MON_IPCAM) {
            sysLog(LOG_TAG, "ipcamFail:", "cur_mode:" + cur_mode);
            if(timeBombForException!=null)timeBombForException.close();
            cur_prs.stopPlayback();
            entry_prs.closeTalkActivity();
            resp_r1(3103, LINE_ID_DEFAULT);
            recycleCommGroup();
            tearDownNow=true;
        }
    }

    int addCommGroup() {
        return comm_link_prs.addCommGroup(this);
    }

    void recycleCommGroup() {
        comm_link_prs.recycleCommGroup(this);
    }

    /**
     * First caller wins: returns false and keeps the existing link if one is already queued.
     */
    synchronized boolean setEventWhenClose(CommLink link) {
        boolean ret = false;
        if (nextEvent == null) {
            Log.d(LOG_TAG, "setEventWhenClose");
            nextEvent = link;
            ret = true;
        }
        return ret;
    }

    /**
     * When teardown must be checked, it polls up to 20 × 200 ms, about 4 s. wait frees the monitor
     * so synchronized tearDown or ipcamFail can set the flag; nothing calls notify, so each wait
     * runs its full 200 ms unless interrupted. It then clears busy and builds a CommRun for the
     * queued link with 500 as its ms argument.
     */
    public synchronized void execEventWhenClose() {
        if (nextEvent != null) {
            if(needChkTearDown) {
                for (int cnt = 0; cnt < 20; cnt++) {
                    if (tearDownNow) break;
                    try {
                        wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            comm_link_prs.clr_busy();

            if (nextEvent instanceof CommSIP) {
                new CommRun(nextEvent, 500) {
                    @Override
                    public void run() {
                        CommSIP sip = (CommSIP)obj;
                        sip.incomingCall(comm_sip_prs.cnfg_neib_call.v);
                        Log.d(LOG_TAG, "execEventWhenClose SIP ");
                    }
                };
            } else {
                new CommRun(nextEvent, 500) {
                    @Override
                    public void run() {
                        CommLink link = (CommLink)obj;
                        link.hhCallInvite();
                        Log.d(LOG_TAG, "execEventWhenClose 住戶門口機呼叫 ");
                    }
                };
            }
        }
    }

    /**
     * True for every mode other than a handset call, including a null mode.
     */
    public boolean isMon() {
        return cur_mode != CurMode.HH_CALL_INDOOR;
    }

    /**
     * Starts itself in the constructor and ticks once per second. close takes effect only at the
     * next tick, and a countdown reaching zero calls talk_close(true).
     */
    class TimeBombForException extends Thread {
        int sec = 1;
        AliveType type;
        boolean isRunning = true;

        TimeBombForException(AliveType type) {
            set(type);
            start();
        }

        @Override
        public void run() {
            do {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!isRunning) {
                    sysLog("TimeBombForException", "quit");
                    return;
                }
            } while (--sec > 0);

            sysLog("TimeBombForException", "exec");
            talk_close(true);

        }

        /**
         * Resets the remaining count, even while the thread is already counting.
         */
        void set(int sec) {
            sysLog("TimeBombForException", "set:" + sec);
            this.sec = sec;
        }

        void set(AliveType type) {
            this.type=type;
            sec=type.sec;
        }

        void close() {
            isRunning = false;
        }
    }


    /**
     * Posts itself to prs_handler for 3000 ms. If it has not been stopped, it calls tearDown.
     */
    private class TimeBombForTalkClose implements Runnable {
        boolean killMe = false;

        TimeBombForTalkClose() {
            prs_handler.postDelayed(this, 3000);
        }

        public void run() {
            if (!killMe) {
                Log.d(LOG_TAG, "TimeBombForTalkClose");
                tearDown();
            }
        }

        /**
         * killMe also covers a run that is already dispatched, not only the removed pending post.
         */
        void stop() {
            killMe = true;
            prs_handler.removeCallbacks(this);
        }
    }

    /**
     * Any obj_class whose simple name contains "SIP" is reported under CommSIP's name; all others
     * are reported as CommLink.
     */
    void resp_r1(int msg, int line_id) {
        if (obj_class != null) {
            sendR1(msg, obj_class.getSimpleName().indexOf("SIP") != -1 ? CommSIP.class.getSimpleName() : CommLink.class.getSimpleName(), line_id);
        }
    }

    void resp_r1(int msg, int line_id, int cell_ans) {
        if (obj_class != null) {
            sendR1(msg, obj_class.getSimpleName().indexOf("SIP") != -1 ? CommSIP.class.getSimpleName() : CommLink.class.getSimpleName(), line_id, cell_ans);
        }
    }


    /**
     * Binds every task to the shared prs_handler; the constructor variants only add busy, object
     * or ms arguments.
     */
    public abstract class CommRun extends EntryRunnable {
        CommRun() {
            super(prs_handler);
        }

        CommRun(boolean is_busy) {
            super(prs_handler, is_busy);
        }

        CommRun(boolean is_busy, int ms) {
            super(prs_handler, is_busy, ms);
        }


        CommRun(int ms) {
            super(prs_handler, ms);
        }

        CommRun(Object oo) {
            super(prs_handler, oo);
        }

        CommRun(Object oo, int ms) {
            super(prs_handler, oo, ms);
        }

        CommLink getInter() {
            return comm_link_prs.getInter();
        }
    }

}
