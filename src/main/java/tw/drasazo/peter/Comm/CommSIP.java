/*
 * Runs one intercom call over SIP. The call is either outgoing, with one Call_Making command
 * carrying a TO entry per intranet and cell destination, or incoming, built from a received SIP
 * command. It maps SIP call events onto shared RTP audio/video ports and one session per
 * destination. Each destination is a ConnData matched by its SIP line: sendSipInvite, or
 * incomingCall then sendSipRing, allocate ports and sessions; callStateChg drives ring, connect
 * (actConnData picks curConn and disconnects the rest) and teardown; media_chg starts or stops
 * transmit and receive to match the negotiated directions. Commands leave through the static
 * comm_sip_prs; stream changes are serialized on mutexMedia, while ConnData bookkeeping locks the
 * connData array. Hang-up sends Call_Disconnect and arms a 3-second timer that ends the line with
 * BusyHere unless a disconnect state arrives first.
 */
package tw.drasazo.peter.Comm;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.LinkedList;

import tw.drasazo.peter.Entry.EntryData;
import tw.drasazo.peter.Entry.SoundPrs;
import tw.drasazo.peter.Var.CommObj;
import tw.drasazo.peter.Var.IPTable;
import tw.drasazo.peter.Var.SIPCmd;
import tw.drasazo.peter.Var.SIPMedia;
import tw.drasazo.peter.Var.SIPMsg;
import tw.drasazo.peter.Var.SIPUa;
import tw.drasazo.peter.Var.SIPUrl;

public class CommSIP extends CommLink {
    private static final String LOG_TAG = CommSIP.class.getSimpleName();

    /**
     * Used without a null check by every command and SIP message this class sends, so it must be
     * assigned before any instance starts a call.
     */
    static CommSIPPrs comm_sip_prs; // 所有CommSIP共用一個(static)

    /**
     * Set true by callModify and cleared by media_chg once the peer's answering media change has
     * been applied.
     */
    public boolean MediaChangeBusy = false;
    /**
     * STOP means the call is held; hold() and resume() flip it, and media_chg reads it to decide
     * whether to stop or restart all streams.
     */
    public HoldStatus holdStatus = HoldStatus.NORMAL;
    /**
     * Set by hold() and resume() so that the media_chg they trigger skips arming AutoCallModify;
     * media_chg clears it again.
     */
    private boolean execHoldOrResume = false;

    /**
     * Filled in by forward(IPTable) and quoted in the 3108/3109 result that forward_r1_resp
     * reports.
     */
    String TransferDestIp = "";
    /**
     * Written by the reachability probe in forward(IPTable) and polled by the calling thread to
     * stop waiting early.
     */
    boolean CheckDestFinish = false;
    String curMip = null;
    /**
     * On the Management model the first resumed media_chg leaves the IP camera alone; later ones
     * switch to iptCurIpcam through ipcam_next.
     */
    boolean ManagementMediaChgIgnoreFirst = false;

    /**
     * One session per ConnData, taken by portAllocate and bound to connData entries by the same
     * index.
     */
    CommLinkPrs.ResSession[] sessVideo;
    CommLinkPrs.ResSession[] sessAudio;
    /**
     * Local receive ports shared by every session of this call; their numbers are advertised in
     * the APF/VPF profiles.
     */
    CommLinkPrs.ResPortNum portVideo;
    CommLinkPrs.ResPortNum portAudio;
    SIPCmd.SIPCmdOp cur_cmd;
    SIPMedia.MediaState prev_v;
    SIPMedia.MediaState prev_a;
    /**
     * Set when a cell-phone line answers; it blocks IP camera switching in media_chg and all
     * non-matching cameras in add_ipcam.
     */
    private boolean cell_answer=false;

    /**
     * Posted on prs_handler for 3 seconds as soon as it is built; if stop() is not called first,
     * it ends the line as if the peer had answered BusyHere. killMe also covers a run that was
     * already dequeued when stop() ran.
     */
    private class TimeBombForTalkClose implements Runnable {
        boolean killMe = false;
        ConnData conn;

        TimeBombForTalkClose(ConnData conn) {
            this.conn = conn;
            prs_handler.postDelayed(this, 3000);
        }

        @Override
        public void run() {
            if (!killMe) {
                explosion(conn, SIPCmd.RespCode.BusyHere);
            }
        }

        void stop() {
            killMe = true;
            prs_handler.removeCallbacks(this);
        }
    }

    /**
     * Answers one second after construction unless stopped; media_chg and incomingCall arm it on
     * the SystemDoor model.
     */
    class AutoAnswer implements Runnable {
        boolean killMe = false;

        AutoAnswer() {
            prs_handler.postDelayed(this, 1000);
        }

        @Override
        public void run() {
            if (!killMe) {
                Log.d(LOG_TAG, "auto answer");
                answer();
            }
        }

        void stop() {
            killMe = true;
            prs_handler.removeCallbacks(this);
        }
    }

    AutoAnswer sysAutoAnswer;

    /**
     * Half a second after construction, switches both media to SendRecv through callModify unless
     * stopped.
     */
    class AutoCallModify implements Runnable {
        boolean killMe = false;

        AutoCallModify() {
            prs_handler.postDelayed(this, 500);
        }

        @Override
        public void run() {
            if (!killMe) {
                Log.d(LOG_TAG, "auto modify");
                callModify(SIPMedia.MediaState.SendRecv, SIPMedia.MediaState.SendRecv);
            }
        }

        void stop() {
            killMe = true;
            prs_handler.removeCallbacks(this);
        }
    }

    AutoCallModify manaAutoCallModify;

    /**
     * Chosen by the constructor: the caller constructors set INVITE, the SIPCmd constructor sets
     * INCOMING, and many methods return early when the mode does not match.
     */
    enum CommMode {
        INVITE,  // 建立 SIP 來
        INCOMING // 接收 SIP
    }

    public enum HoldStatus {
        STOP,
        NORMAL
    }

    /**
     * Pairs a SIP line with the media IP reported for it.
     */
    class MipRecd {
        int line;
        String mip;

        MipRecd(int line, String mip) {
            this.line = line;
            this.mip = mip;
        }
    }

    LinkedList<MipRecd> listMipRecd = new LinkedList<MipRecd>();

    /**
     * Drops any earlier record for the same line before appending, so the list keeps at most one
     * entry per line.
     */
    synchronized void addMip(int line, String mip) {
        MipRecd t = null;
        for (MipRecd d : listMipRecd) {
            if (d.line == line) {
                t = d;
                break;
            }
        }
        if (t != null) {
            listMipRecd.remove(t);
        }
        listMipRecd.add(new MipRecd(line, mip));
    }

    /**
     * Requires curConn to be set. After actConnData, dest and curConn.dest_ip are the same
     * IPTable, so the chained assignment rewrites that table's ip with the recorded media IP; a
     * record with a null mip is skipped.
     */
    synchronized void updateCurConnIp(int sip_line) {
        for (MipRecd d : listMipRecd) {
            if ((d.line == sip_line) && (d.mip != null)) {
                dest.ip = curConn.dest_ip.ip = d.mip;
            }
        }
    }

    /**
     * Per-destination call state. sip_line is -1 once the line is closed, and isAllConnClose,
     * stopConnect and _sendDisconnect all rely on that value.
     */
    class ConnData { // static class(似)
        int stream = 1;
        /**
         * Once ForceStopTxStream sets it, stopConnect skips closing this connection's sessions.
         */
        boolean media_stop = false;//force stop Rtp Tx streaming
        /**
         * Set by actConnData for the answered connection and passed by stopConnect to the session
         * close calls.
         */
        boolean answer = false;
        /**
         * Marked by isRingBefore so that only the first ringing destination starts the ringback
         * tone.
         */
        boolean ring = false;
        int sip_line = -1;

        IPTable dest_ip = null; //對方電話/門號

        SIPUrl url_dest = null; //對方url
        SIPUa ua = null;
        SIPMedia apf_both = null; // 目的地 以及我方訊號格式(uplink/downlink)
        SIPMedia vpf_both = null; // 目的地 以及我方訊號格式(uplink/downlink)
        SIPMedia apf_self = null; // 我方訊號格式
        SIPMedia vpf_self = null; // 我方訊號格式
        CommLinkPrs.ResSession video = null;
        CommLinkPrs.ResSession audio = null;
        /**
         * Remote media IP from media_chg, used together with the remote ports in the APF/VPF
         * profiles when retargeting the sessions.
         */
        String mip = null;

        /**
         * Armed by _sendDisconnect and stopped by stopConnect; otherwise it fires explosion with
         * BusyHere after 3 seconds.
         */
        TimeBombForTalkClose timeBomb = null;
    }

    /**
     * Number of sessions still open. portAllocate sets it to connData.length and each stopConnect
     * lowers it, never below 0; at 0 the shared ports are closed, or only their receive side is
     * stopped, depending on other SIP lines.
     */
    int sessionNum = 0;
    /**
     * Intranet destinations come first, then cell lines. The array also serves as the lock for
     * ConnData bookkeeping.
     */
    ConnData[] connData = null;
    /**
     * The answered connection; null until callStateChg sees state 2, so several methods fall back
     * to connData[0] or to all entries.
     */
    ConnData curConn = null;
    int[] dest_line = null;
    int[] cell_line = null;
    /**
     * Intranet subset of connData. It is null when there are no intranet lines, and sendSipInvite
     * then treats the call as a phone call with a longer timeout.
     */
    ConnData[] DestLineConn = null;

    /**
     * Serializes the start and stop of RTP transmit and receive between hold, resume, media_stop,
     * media_chg, add_ipcam and ipcam_next.
     */
    Object mutexMedia;
    /**
     * Most recent IP camera from add_ipcam; resume and media_chg stream its RTSP path as video.
     */
    IPTable iptCurIpcam = null;

    /**
     * Holds "error" or "success"; forward resets it to "error" before starting the probe, so a
     * probe that has not finished reads as unreachable.
     */
    String syncCheckDest;

    CommMode comm_mode;
    /**
     * True only when the incoming call came from a resolvable sender other than this device, or
     * self-calls are enabled.
     */
    boolean incomingValid = false;

    SIPUrl url_self; // 帳號正在使用中... 資訊
    public boolean isAnswer = false;
    /**
     * Becomes 1 when the peer sends a pCallModify SIP message; patch_mic_mute then holds and
     * resumes by SIP message instead of callModify.
     */
    int pCallModify = 0;
    boolean streaming_act;

    private final float RING_BACK_VOL = (float) 0.1;
    /**
     * Monitor mode: the default media are receive-only and no ringback tone is played.
     */
    boolean mon = false;

    /**
     * Runs only the base setup; connData, sessions and URLs stay null.
     */
    CommSIP(Class<?> obj_class) {
        super(obj_class);
    }

    /**
     * Builds a caller-side call. dest_table and cell_table must be at least as long as their line
     * arrays, and at least one line must be given, because dest is read from connData[0]. For
     * example, two intranet lines and one cell line give connData of length 3 (indices 0–1
     * intranet, 2 cell) and DestLineConn of length 2.
     */
    CommSIP(boolean mon, IPTable[] dest_table, int[] dest_line, IPTable[] cell_table, int[] cell_line) {
        super(CommSIP.class);

        mutexMedia = new Object();
        syncCheckDest = new String();
        streaming_act = false;

        this.mon = mon;

        comm_mode = CommMode.INVITE;
        MediaChangeBusy = false;

        int dest_num=0, cell_num=0, conn_idx = 0;
        if(dest_line != null) dest_num = dest_line.length;
        if(cell_line != null) cell_num = cell_line.length;

        this.dest_line=dest_line;
        this.cell_line=cell_line;

        connData = new ConnData[dest_num + cell_num];

        if(dest_num > 0) {
            DestLineConn = new ConnData[dest_num];
        } else {
            DestLineConn = null;
        }

        url_self = new SIPUrl(local);

        SIPMedia.MediaState audState, vidState;

        // 預設值
        if(mon) {
            audState = SIPMedia.MediaState.RecvOnly;
            vidState = SIPMedia.MediaState.RecvOnly;
        } else if(local.model_simple == CommObj.ModelSimple.Indoor) {
            audState = SIPMedia.MediaState.SendOnly;
            vidState = SIPMedia.MediaState.RecvOnly;
        } else {
            audState = SIPMedia.MediaState.SendOnly;
            vidState = SIPMedia.MediaState.SendOnly;
        }

        //-------------link_table(內部數據)------------------
        for(int i = 0; i < dest_num; i++) {
            ConnData d = new ConnData();
            connData[conn_idx++] = d;
            DestLineConn[i] = d;
            d.dest_ip = dest_table[i];//對方ip
            d.sip_line = dest_line[i];//先填上sip_line
            d.apf_both = new SIPMedia();//初始化
            d.vpf_both = new SIPMedia();
            d.apf_self = new SIPMedia(audState, 0);
            d.vpf_self = new SIPMedia(vidState, 0);
            d.url_dest = new SIPUrl(dest_table[i], dest_line[i]);

            sysLog(LOG_TAG, "Send Create(intranet)" + ", model_type:" + d.dest_ip.model_type + ",id:" + d.dest_ip.id + ",id:" + d.dest_ip.subid + ",id:" + d.dest_ip.ip);
        }

        //-------------cell_table()------------------
        for (int i = 0; i < cell_num; i++) {
            ConnData d = new ConnData();
            connData[conn_idx++] = d;
            d.dest_ip = cell_table[i];//對方ip
            d.sip_line = cell_line[i];//先填上sip_line
            d.apf_both = new SIPMedia();//初始化
            d.vpf_both = new SIPMedia();
            d.apf_self = new SIPMedia(audState, 0);
            d.vpf_self = new SIPMedia(vidState, 0);
            d.url_dest = new SIPUrl(cell_table[i], cell_line[i]);

            sysLog(LOG_TAG, "Send Create(cell)" + ", model_type:" + d.dest_ip.model_type + ",id:" + d.dest_ip.id + ",id:" + d.dest_ip.subid + ",id:" + d.dest_ip.ip);
        }

        // The first configured destination becomes dest until a connection is answered.
        dest = connData[0].dest_ip;
    }

    /**
     * Same as the previous constructor, but an account name (which must be non-null) registers the
     * caller URL against ServerIP; an empty account falls back to the local-only URL. Each
     * destination is also logged to the syslog server.
     */
    CommSIP(boolean mon, IPTable[] dest_table, int[] dest_line, IPTable[] cell_table, int[] cell_line, String ServerIP, String account) {
        super(CommSIP.class);

        mutexMedia = new Object();
        syncCheckDest = new String();
        streaming_act = false;

        this.mon = mon;
        comm_mode = CommMode.INVITE;
        MediaChangeBusy = false;

        int dest_num=0, cell_num=0, conn_idx = 0;
        if(dest_line != null) dest_num = dest_line.length;
        if(cell_line != null) cell_num = cell_line.length;

        this.dest_line=dest_line;
        this.cell_line=cell_line;

        connData = new ConnData[dest_num + cell_num];

        if(dest_num > 0) {
            DestLineConn = new ConnData[dest_num];
        } else {
            DestLineConn = null;
        }

        if(account.equals("")) {
            url_self = new SIPUrl(local);
        } else {
            url_self = new SIPUrl(local,ServerIP,account);
        }

        SIPMedia.MediaState audState, vidState;

        if(mon) {
            audState = SIPMedia.MediaState.RecvOnly;
            vidState = SIPMedia.MediaState.RecvOnly;
        } else if (local.model_simple == CommObj.ModelSimple.Indoor) {
            audState = SIPMedia.MediaState.SendOnly;
            vidState = SIPMedia.MediaState.RecvOnly;
        } else {
            audState = SIPMedia.MediaState.SendOnly;
            vidState = SIPMedia.MediaState.SendOnly;
        }

        //-------------link_table(內部數據)------------------
        for (int i = 0; i < dest_num; i++) {
            ConnData d = new ConnData();
            connData[conn_idx++] = d;
            DestLineConn[i] = d;
            d.dest_ip = dest_table[i];//對方ip
            d.sip_line = dest_line[i];//先填上sip_line
            d.apf_both = new SIPMedia();//初始化
            d.vpf_both = new SIPMedia();
            d.apf_self = new SIPMedia(audState, 0);
            d.vpf_self = new SIPMedia(vidState, 0);
            d.url_dest = new SIPUrl(dest_table[i], dest_line[i]);

            sysLog(LOG_TAG, "Send Create(intranet)" + ", model_type:" + d.dest_ip.model_type + ",id:" + d.dest_ip.id + ",id:" + d.dest_ip.subid + ",id:" + d.dest_ip.ip);
            syslogPrn(SyslogServer, "Send Create(intranet)" + ", model_type:" + d.dest_ip.model_type + ",id:" + d.dest_ip.id + ",id:" + d.dest_ip.subid + ",id:" + d.dest_ip.ip);
        }

        //-------------cell_table()------------------
        for (int i = 0; i < cell_num; i++) {
            ConnData d = new ConnData();
            connData[conn_idx++] = d;
            d.dest_ip = cell_table[i];//對方ip
            d.sip_line = cell_line[i];//先填上sip_line
            d.apf_both = new SIPMedia();//初始化
            d.vpf_both = new SIPMedia();
            d.apf_self = new SIPMedia(audState, 0);
            d.vpf_self = new SIPMedia(vidState, 0);
            d.url_dest = new SIPUrl(cell_table[i], cell_line[i]);

            sysLog(LOG_TAG, "Send Create(cell)" + ", model_type:" + d.dest_ip.model_type + ",id:" + d.dest_ip.id + ",id:" + d.dest_ip.subid + ",id:" + d.dest_ip.ip);
            syslogPrn(SyslogServer, "Send Create(cell)" + ", model_type:" + d.dest_ip.model_type + ",id:" + d.dest_ip.id + ",id:" + d.dest_ip.subid + ",id:" + d.dest_ip.ip);

        }

        dest = connData[0].dest_ip;
    }

    /**
     * Builds the callee side from a received command: UA, line, caller URL and the caller's
     * APF/VPF profiles. connData is created only on the valid path, so a call from this device's
     * own IP (unless EntryData.sipInviteSelf) or without a sender URL leaves connData and dest
     * null.
     */
    CommSIP(SIPCmd sip_cmd) { //被叫
        super(CommSIP.class);

        mutexMedia = new Object();
        iptCurIpcam = null;
        syncCheckDest = new String();

        comm_mode = CommMode.INCOMING;
        streaming_act = false;
        MediaChangeBusy = false;

        ConnData d = new ConnData();

        incomingValid = false;

        d.ua = new SIPUa(sip_cmd.get_str(SIPCmd.CmdTag.UA));//取得屬性
        d.sip_line = sip_cmd.get_int(SIPCmd.CmdTag.LID);
        d.url_dest = new SIPUrl(sip_cmd.get_str(SIPCmd.CmdTag.FROM));//取得CmdTag.FROM的內容
        d.apf_both = new SIPMedia(sip_cmd.get_str(SIPCmd.CmdTag.APF));
        d.vpf_both = new SIPMedia(sip_cmd.get_str(SIPCmd.CmdTag.VPF));
        if (d.url_dest == null) {
            incomingValid = false;
            Log.e("error","url_dest is null");
        } else {
            // A non-zero compareTo means the caller's IP differs from the local IP.
            if (EntryData.sipInviteSelf || (d.url_dest.ip.compareTo(local.ip) != 0)) {
                d.dest_ip = getDevice(d.url_dest.ip);// get the dest-IP(別台打來之對方IP資訊)
                url_self = new SIPUrl(local);
                // 資料連結,只有一個網路裝置資料(別台打來)
                connData = new ConnData[1];
                connData[0] = d;
                incomingValid = true;
            } else {
                incomingValid = false;
                Log.e("error","call self:" + local.ip);
            }
        }

        if(incomingValid) {
            dest = d.dest_ip;
            if (peterDebugSipCall == true && d.dest_ip != null) {
                sysLog(LOG_TAG, "Recv Create:" +
                        d.dest_ip.id + "," + d.dest_ip.subid + "," + d.dest_ip.ip +
                        ",incomingValid:" + incomingValid +
                        ",vpf_both:" + d.vpf_both.valid +
                        ",apf_both:" + d.apf_both.valid);
            }
        }
    }

    /**
     * Handles the peer's Call_Modify on the connected line only: each local direction is set to
     * receive according to whether the peer now sends that medium, then the full local profiles
     * are returned in a Call_Modify_Confirm.
     */
    public void callModifyConfirm(int sip_line, SIPCmd sip_cmd) {
        if (curConn != null && curConn.sip_line == sip_line) {
            set_stage(CommStage.CallModifyConfirm);
            Log.d(LOG_TAG, "" + SIPCmd.SIPCmdOp.Call_Modify_Confirm);

            // 依對方是否傳送,更新我方接收狀態
            SIPMedia audMedia = new SIPMedia(sip_cmd.get_str(SIPCmd.CmdTag.APF));
            SIPMedia vidMedia = new SIPMedia(sip_cmd.get_str(SIPCmd.CmdTag.VPF));
            curConn.apf_self.modifyRecv(audMedia.state.isSend());
            curConn.vpf_self.modifyRecv(vidMedia.state.isSend());

            SIPCmd confirm_cmd = new SIPCmd(SIPCmd.SIPCmdOp.Call_Modify_Confirm);

            confirm_cmd.append(SIPCmd.CmdTag.LID, curConn.sip_line);
            confirm_cmd.append(SIPCmd.CmdTag.MIP, local.ip);
            confirm_cmd.append(SIPCmd.CmdTag.APF, curConn.apf_self.profile);
            confirm_cmd.append(SIPCmd.CmdTag.VPF, curConn.vpf_self.profile);

            comm_sip_prs.sendCommand(confirm_cmd);
        }
    }

    /**
     * Turns on/off requests into directions: On becomes SendRecv, Off becomes RecvOnly, Ignore
     * keeps the current state. For example, vid=Ignore with aud=Off keeps video as it is and asks
     * for audio RecvOnly.
     */
    public void modifySend(EntryData.OnOff vid, EntryData.OnOff aud) {
        if (curConn != null) {
            SIPMedia.MediaState vidState, audState;

            if (vid != EntryData.OnOff.Ignore) {
                if (vid == EntryData.OnOff.On) {
                    vidState = SIPMedia.MediaState.SendRecv;
                } else {
                    vidState = SIPMedia.MediaState.RecvOnly;
                }
            } else {
                vidState = curConn.vpf_self.state;
            }

            if (aud != EntryData.OnOff.Ignore) {
                if (aud == EntryData.OnOff.On) {
                    audState = SIPMedia.MediaState.SendRecv;
                } else {
                    audState = SIPMedia.MediaState.RecvOnly;
                }
            } else {
                audState = curConn.apf_self.state;
            }

            callModify(vidState, audState);
        }
    }

    /**
     * A null argument leaves that medium's direction unchanged. The request goes to the peer, and
     * MediaChangeBusy stays true until media_chg applies the peer's answer.
     */
    public void callModify(SIPMedia.MediaState vid, SIPMedia.MediaState aud) {
        if (curConn != null) {
            set_stage(CommStage.CallModify);
            Log.d(LOG_TAG, SIPCmd.SIPCmdOp.Call_Modify.toString());

            if (vid != null) {
                curConn.vpf_self.mediaChange(vid);
            }
            if (aud != null) {
                curConn.apf_self.mediaChange(aud);
            }

            SIPCmd sip_cmd = new SIPCmd(SIPCmd.SIPCmdOp.Call_Modify);

            sip_cmd.append(SIPCmd.CmdTag.LID, curConn.sip_line);
            sip_cmd.append(SIPCmd.CmdTag.MIP, local.ip);
            sip_cmd.append(SIPCmd.CmdTag.APF, curConn.apf_self.profile);
            sip_cmd.append(SIPCmd.CmdTag.VPF, curConn.vpf_self.profile);

            comm_sip_prs.sendCommand(sip_cmd);

            MediaChangeBusy = true;
        }
    }

    /**
     * Holds at most once: the status flips to STOP before anything is sent, and a second call only
     * logs. If the peer supports pCallModify, the hold is a SIP message plus a local stop of
     * receive and transmit, and 3120/3121 are reported here. Otherwise the hold is negotiated as
     * Inactive/Inactive and media_chg reports it. Exceptions are swallowed.
     */
    public void hold() {
        synchronized (mutexMedia) {
            Log.d("HOLD_RESUME", "ExecHold. Line:" + line_id);
            if (curConn==null) {
                Log.e("HOLD", "curConn == null");
            }  else {
                try {
                    if (holdStatus == HoldStatus.NORMAL) {
                        holdStatus = HoldStatus.STOP;
                        execHoldOrResume = true;

                        // 回傳值決定是否走MediaChange
                        if (patch_mic_mute(1)) {//Exec Hold > Try to Hold
                            // The Management model waits on and claims the remote-busy flag; other
                            // models use the media-busy flag.
                            if (local.model_simple == CommObj.ModelSimple.Management) {
                                Log.d("HOLD_RESUME", "Exec [Hold,patch(MA)]:" + curConn.dest_ip.ip + ",Line:" + curConn.sip_line);
                                comm_link_prs.wait_remote_busy();
                                comm_link_prs.set_remote_busy("hold");
                            } else {
                                Log.d("HOLD_RESUME", "Exec [Hold,patch]:" + curConn.dest_ip.ip + ",Line:" + curConn.sip_line);
                                comm_link_prs.wait_media_busy();
                                comm_link_prs.set_media_busy("hold");
                            }

                            // Receive ports are stopped before the transmit sessions of the
                            // connected line.
                            portAudio.rxStop();
                            portVideo.rxStop();

                            //Send Stop
                            curConn.audio.txStop();
                            curConn.video.txStop();

                            // The short pause lets the streams settle before the hold result (3120
                            // then 3121) is reported.
                            delay(300);
                            Log.d(LOG_TAG, "MediaChangeHold!");
                            resp_r1(3120, line_id);
                            resp_r1(3121, line_id);
                        } else {
                            Log.d("HOLD_RESUME", "Exec [Hold,normal]:" + curConn.dest_ip.ip + ",Line:" + curConn.sip_line);
                            callModify(SIPMedia.MediaState.Inactive, SIPMedia.MediaState.Inactive);
                        }
                    } else {
                        Log.d("HOLD_RESUME", "Already [Hold] Now:" + curConn.dest_ip.ip + ",Line:" + curConn.sip_line);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Mirrors hold(): it acts only from STOP, and it restarts the streams locally and reports
     * 3120/3122 when the peer supports pCallModify. Otherwise it renegotiates SendRecv for both
     * media and lets media_chg report.
     */
    public void resume() {
        synchronized (mutexMedia) {
            Log.d("HOLD_RESUME", "ExecResume. Line:" + line_id);

           if (curConn == null) {
                Log.e("RESUME", "curConn == null. Line:" + line_id);
            } else {
                try {
                    if (holdStatus == HoldStatus.STOP) {
                        holdStatus = HoldStatus.NORMAL;
                        execHoldOrResume = true;

                        if (patch_mic_mute(0)) {
                            if (local.model_simple == CommObj.ModelSimple.Management) {
                                Log.d("HOLD_RESUME", "[Resume,patch(MA)]:" + curConn.dest_ip.ip + ",Line:" + curConn.sip_line);
                                comm_link_prs.wait_remote_busy();
                                comm_link_prs.set_remote_busy("hold");
                            } else {
                                Log.d("HOLD_RESUME", "[Resume,patch]:" + curConn.dest_ip.ip + ",Line:" + curConn.sip_line);
                                comm_link_prs.wait_media_busy();
                                comm_link_prs.set_media_busy("resume");
                            }

                            portAudio.rxStart();
                            portVideo.rxStart();

                            curConn.audio.txStart();

                            // With a current IP camera, video transmit restarts only when the
                            // camera has an RTSP path; with a camera whose rtsp is null, video
                            // stays stopped.
                            if (iptCurIpcam != null) {
                                if (iptCurIpcam.rtsp != null) {
                                    MarkVaticsIpcam(iptCurIpcam);
                                    curConn.video.setPath(iptCurIpcam.rtsp);
                                    curConn.video.txStart();
                                }
                            } else {
                                curConn.video.txStart();
                            }


                            delay(300);
                            Log.d(LOG_TAG, "MediaChangeResume!");
                            resp_r1(3120, line_id);
                            resp_r1(3122, line_id);
                        } else {
                            Log.d("HOLD_RESUME", "[Resume,normal]:" + curConn.dest_ip.ip + ",Line:" + curConn.sip_line);
                            callModify(SIPMedia.MediaState.SendRecv, SIPMedia.MediaState.SendRecv);
                        }
                    } else {
                        Log.d("HOLD_RESUME", "Already [STOP] Now:" + curConn.dest_ip.ip + ",Line:" + curConn.sip_line);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * A result of 1 reports the transfer as done (3108); any other value, such as the 2 used for
     * an unreachable target, reports failure (3109).
     */
    void forward_r1_resp(int sip_result) {
        if (sip_result == 1) {
            sendR1(3108, TransferDestIp);
        } else {//網路錯誤或繁忙
            sendR1(3109, TransferDestIp);
        }
    }

    /**
     * Uses sub-id 1 for the target device.
     */
    public boolean forward(CommObj.ModelSimple model_type, String id) {
        return forward(model_type, id, 1);
    }

    /**
     * Returns false without probing when the target is not in the device table.
     */
    public boolean forward(CommObj.ModelSimple model_type, String id, int subid) {
        sysLog(ExtCommPrs.LogLevel.Error,LOG_TAG, "Forward:" + model_type.toString() + "," + id);
        IPTable t = getDevice(model_type, id, subid);
        if (t == null) {
            sysLog(LOG_TAG, "forward error" + model_type.toString() + "," + id);
            return false;
        } else {
            return forward(t);
        }
    }

    /**
     * Probes the target with a TCP connect (1-second timeout to a fixed port) in a CommRun while
     * this thread polls. If the target is unreachable, 3109 is reported and false returned. If it
     * is reachable and the call is connected, media stops, Call_Transfer is sent and the call
     * closes after 2 seconds. An unanswered incoming call is instead redirected with
     * MovedTemporarily.
     */
    public boolean forward(IPTable t) {
        //---------------確認目的地是否存在-------------------------//
        // 先確認目的地是否存在.. 存在才轉接
        // 利用 tcp-connect
        syncCheckDest = "error";
        CheckDestFinish = false;
        TransferDestIp = t.ip;
        new CommRun(t.ip) {
            @Override
            public void run() {
                String ip = (String) obj;
                Socket tcp_socket = null;
                String result = "error";
                try {
                    tcp_socket = new Socket();
                    tcp_socket.connect(new InetSocketAddress(InetAddress.getByName(ip), 53504), 1000);
                    tcp_socket.close();
                    Log.d(LOG_TAG, "Device Connect:" + ip);

                    result = "success";

                } catch (SocketException e) {
                    Log.d(LOG_TAG, "Tx ConnectErrSocket:" + e);
                    try {
                        tcp_socket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Tx ConnectErrIO:" + e);
                    try {
                        tcp_socket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                syncCheckDest = result;
                CheckDestFinish = true;
                Log.d(LOG_TAG, "syncCheckDest notify");
            }
        };

        // 20 polls of 100 ms give about 2 seconds; if the probe has not finished by then,
        // syncCheckDest is still "error" and the target is treated as absent.
        int cnt=20;
        Log.d(LOG_TAG, "syncCheckDest wait");
        // 等待連線檢查結果,最多約2秒
        while(!CheckDestFinish) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            cnt--;
            if(cnt <= 0)break;
        }

        if (syncCheckDest.compareTo("error") == 0) {
            Log.d(LOG_TAG, "Dest device not exist:" + t.ip + ",cnt:" + cnt);
            forward_r1_resp(2);
            return false;
        } else {
            Log.d(LOG_TAG, "Dest device exist:" + t.ip + ",cnt:" + cnt);

            // This local URL hides the dest field and supplies the RTO/MTO value for the target.
            SIPUrl dest = new SIPUrl(t);

            if (curConn != null) {
                media_stop();

                SIPCmd sip_cmd = new SIPCmd(SIPCmd.SIPCmdOp.Call_Transfer);
                sip_cmd.append(SIPCmd.CmdTag.LID, curConn.sip_line);
                sip_cmd.append(SIPCmd.CmdTag.RTO, dest.to);
                comm_sip_prs.sendCommand(sip_cmd);

                Log.d(LOG_TAG, "transfer waiting: 2sec");
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                talk_close();
                return true;

            } else if (comm_mode == CommMode.INCOMING) {
                ConnData conn = connData[0];
                callReject(conn.sip_line, SIPCmd.RespCode.MovedTemporarily, dest);
                return true;
            }

            // Reached by a caller-side call that was never answered: nothing is transferred.
            return false;
        }
    }

    /**
     * Stops receive on the shared ports first, waits 400 ms, then stops transmit on the connected
     * line; it does nothing before a connection is answered.
     */
    void media_stop() {
        if (curConn != null) {
            Log.d(LOG_TAG, "media_stop. Line:" + line_id);

            synchronized (mutexMedia) {
                if ( portAudio != null)
                    portAudio.rxStop();
                if ( portVideo != null)
                    portVideo.rxStop();

                delay(400);

                if ( curConn.audio != null)
                    curConn.audio.txStop();
                if ( curConn.video != null)
                    curConn.video.txStop();
            }
        }
    }

    /**
     * Applies a peer media change to the line's ConnData and returns that line, or -1 when the
     * line is unknown, MIP is missing or either profile fails to apply. It retargets the sessions,
     * restarts transmit when required, and then either holds everything or starts each direction
     * the two sides agree on. It also arms auto-answer and auto-modify and reports the hold or
     * resume result.
     */
    int media_chg(int line, SIPCmd sip_cmd) {
        int ret_line = -1;

        ConnData conn = findConnData(line);

        if (conn != null) {
            String mip = sip_cmd.get_str(SIPCmd.CmdTag.MIP);
            Log.i("media_chg", "Get MIP:" + mip + ", Line:" + line_id);

            // A change without any MIP ends the whole call.
            if (mip == null) {
                Log.i("media_chg", "MIP is gone");
                talk_close();
            } else {
                if (mip.compareTo("0.0.0.0") != 0) {
                    Log.i("media_chg", "Update Valid MIP:" + mip);
                    curMip = conn.mip = sip_cmd.get_str(SIPCmd.CmdTag.MIP);
                } else {
                    Log.i("media_chg", "Invalid MIP:" + mip);
                }

                // Both profiles must apply; because && short-circuits, a failed APF leaves the VPF
                // unapplied.
                if (conn.apf_both.mediaChange(sip_cmd.get_str(SIPCmd.CmdTag.APF)) == true
                        && conn.vpf_both.mediaChange(sip_cmd.get_str(SIPCmd.CmdTag.VPF)) == true) {

                    // Bitwise OR so both setPort calls always run; for example audio returning 1
                    // and video 0 gives port_chg 1, which forces the transmit restart below.
                    int port_chg = 0;
                    port_chg |= conn.audio.setPort(conn.mip, conn.apf_both.remote_port);
                    port_chg |= conn.video.setPort(conn.mip, conn.vpf_both.remote_port);

                    comm_link_prs.wait_media_busy();
                    comm_link_prs.set_media_busy("media_chg");

                    synchronized (mutexMedia) {
                        // The UA's stopFirst flag or a changed remote port forces transmit to stop
                        // and pause for 1 second before any restart.
                        if (conn.ua.stopFirst == true || port_chg != 0) {
                            // STOP(TX)
                            conn.audio.txStop();
                            conn.video.txStop();
                            delay(1000);
                        }

                        if (holdStatus == HoldStatus.STOP) {
                            sysLog(LOG_TAG, "Streaming Hold:", "Line:" + line);

                            portAudio.rxStop();
                            portVideo.rxStop();

                            conn.audio.txStop();
                            conn.video.txStop();
                        } else {
                            sysLog(LOG_TAG, "Streaming Resume:", "Line:" + line);

                            portAudio.rxStart();
                            portVideo.rxStart();

                            // Audio is sent only when the local side sends and the peer receives:
                            // local SendOnly with peer RecvOnly starts it, while a peer in
                            // Inactive stops it.
                            if (conn.apf_self.state.isSend() == true && conn.apf_both.state.isRecv() == true) {
                                conn.audio.txStart();
                            } else {
                                conn.audio.txStop();
                            }

                            // add ipcam action
                            if (local.model_simple != CommObj.ModelSimple.Management) {//非替身機台
                                if (conn.vpf_self.state.isSend() == true && conn.vpf_both.state.isRecv() == true) {
                                    conn.video.txStart();
                                } else {
                                    conn.video.txStop();
                                }
                            } else {
                                if( ! ManagementMediaChgIgnoreFirst) {
                                    ManagementMediaChgIgnoreFirst = true;
                                    Log.d("media_chg", "ignore ipcam action(management), Line:" + line);
                                } else if(iptCurIpcam != null && cell_answer == false) {
                                    ipcam_next(iptCurIpcam);
                                } else {
                                    Log.d("media_chg", "iptCurIpcam is null" + line);
                                }
                            }
                        }
                    }

                    sysLog(LOG_TAG, "MediaChg A:", "self:" + conn.apf_self.state + ", dest:" + conn.apf_both.state);
                    sysLog(LOG_TAG, "MediaChg V:", "self:" + conn.vpf_self.state + ", dest:" + conn.vpf_both.state);

                    // A SystemDoor callee whose caller supports early media auto-answers one
                    // second after the first applied change; the null check arms it only once.
                    if ((local.model_simple == CommObj.ModelSimple.SystemDoor) &&
                            (comm_mode == CommMode.INCOMING) &&
                            (sysAutoAnswer == null) &&
                            (conn.ua.earlyMedia == true)) {
                        sysAutoAnswer = new AutoAnswer();
                    }

                    // After an ordinary change (not from hold or resume), an incoming Management
                    // or SystemDoor call arms a single AutoCallModify to move to SendRecv.
                    if(execHoldOrResume == false) {
                        // 替身端,IPCAM換名單部分
                        if ((comm_mode == CommMode.INCOMING) &&
                                (local.model_simple == CommObj.ModelSimple.Management ||  // 替身端
                                        local.model_simple == CommObj.ModelSimple.SystemDoor) && // 總機
                                (manaAutoCallModify == null) &&
                                (curConn != null)) {
                            manaAutoCallModify = new AutoCallModify();
                        }
                    } else {
                        execHoldOrResume = false;
                    }

                    MediaChangeBusy = false;
                    ret_line = conn.sip_line;

                    //HOLD or RESUME after Accepted
                    if(curConn !=null) {
                        if (conn.vpf_both.state == SIPMedia.MediaState.Inactive && conn.apf_both.state == SIPMedia.MediaState.Inactive) {
                            delay(500);
                            Log.d(LOG_TAG, "MediaChangeHold! Line:" + line_id);//Hold
                            resp_r1(3120, line_id);
                            resp_r1(3121, line_id);
                        } else {
                            delay(500);
                            Log.d(LOG_TAG, "MediaChangeResume! Line:" + line_id);//resume
                            resp_r1(3120, line_id);
                            resp_r1(3122, line_id);
                        }
                    }

                }
            }
        }
        return ret_line;
    }

    /**
     * Handles a SIP state update for one line: 0 or 1 rings, 2 connects, 3 ends the line with the
     * given cause; other values and unknown lines are ignored. The line's UA is replaced on every
     * update.
     */
    void callStateChg(int sip_line, SIPCmd sip_cmd) {
        ConnData conn = findConnData(sip_line);
        if (conn != null) {
            int state = 0;
            SIPCmd.RespCode cause = SIPCmd.RespCode.find_rc(sip_cmd.get_int(SIPCmd.CmdTag.CAUSE));

            state = sip_cmd.get_int(SIPCmd.CmdTag.STATE);
            conn.ua = new SIPUa(sip_cmd.get_str(SIPCmd.CmdTag.UA));

            // sip state, 0/1:Ring 2:Connect 3:Explosed
            switch (state) {
                case 0:
                case 1:
                    set_stage(CommStage.Ring);
                    Log.d("### Call_Ring ###", "sip_line: " + sip_line);
                    Log.d("### Call_Ring ###", "line_id: " + line_id);
                    resp_r1(3123, line_id);
                    if (timeBombForException != null) {
                        timeBombForException.set(AliveType.Ring);
                    }

                    // check ring_before
                    boolean is_ring_before = isRingBefore(conn);
                    Log.d("Ring..", "is_ring_before:" + is_ring_before + "," + mon);
                    if (is_ring_before == false && mon == false) {
                        playMusic(LOG_TAG, SoundPrs.Channel.SOUND_MELODY, SoundPrs.Music.RINGBACK, 20, RING_BACK_VOL);
                    }
                    break;

                case 2:
                    // A second connect event, for example from another target, is ignored.
                    if (isAnswer) {
                        Log.d(LOG_TAG, "isAnswer is already true!");
                    } else {
                        //---------STOP對方Tx來源(If Cell)
                        if(cell_line != null && DestLineConn != null) {
                            for(int ln : cell_line) {
                                if(ln == sip_line) {//是CellPhone
                                    cell_answer=true;
                                    Log.d("SipConnect", "CellPhoneLine:" + sip_line);
                                    for(ConnData con : DestLineConn) {
                                        ForceStopTxStream(con);
                                    }
                                    break;
                                }
                            }
                        }
                        //---------

                        actConnData(conn);
                        isAnswer = true;

                        set_stage(CommStage.Connect);
                        if (timeBombForException != null) {
                            timeBombForException.set(AliveType.Connect);
                        }

                        // Only the caller side refreshes the destination IP from the recorded
                        // media IPs.
                        if (comm_mode == CommMode.INVITE) {
                            updateCurConnIp(line_id);
                        }

                        // The extra value is 1 when a cell phone answered and 0 otherwise.
                        resp_r1(3102, line_id, (cell_answer == true) ? 1 : 0);

                        comm_link_prs.stop_music();
                    }
                    break;

                case 3:
                    explosion(conn, cause);
                    break;
            }
        }
    }

    /**
     * Parses a SIP text message. Before answer, only pCallModify is acted on. After answer, every
     * valid InterComm message is relayed as an R1 response and posted to the activity handler;
     * TalkTime extends the exception timer to v0 + 5 seconds, and pCallModify enables the
     * message-based hold path.
     */
    void sip_msg(String s) {
        SIPMsg m = new SIPMsg(s);

        if (isAnswer == false) {
            // 接到電話,還沒確定Answer
            if (m.cmd == SIPMsg.SIPMsgOp.pCallModify) {
                Log.d("sip_msg(a)", "pCallModify:" + m.v0);
                pCallModify = 1;
            } else {
                sysLog(LOG_TAG, "RecvSipMsg(NotAns):", s);
            }

        } else {
            if (m.cmd != SIPMsg.SIPMsgOp.Error && m.type == SIPMsg.SIPMsgType.InterComm) {
                //Inter_Comm Message

                sendR1(m.vdp_cmd, m.getVdpStr(dest, line_id));
                comm_link_prs.postActivityHandler(2000, m.cmd.toString());

                // add alive
                if (m.cmd == SIPMsg.SIPMsgOp.TalkTime) {
                    Log.d(LOG_TAG, "recv talk time:" + m.v0);
                    if (timeBombForException != null) {
                        timeBombForException.set(m.v0 + 5);
                    }
                }

                if (m.cmd == SIPMsg.SIPMsgOp.pCallModify) {
                    Log.d("sip_msg(b)", "pCallModify:" + m.v0);
                    pCallModify = 1;
                }
            }
        }
   }

    /**
     * Addresses SIP messages to the latest media IP when one is known, otherwise to dest;
     * getDevice may return null for an IP that is not in the table.
     */
    IPTable GetMsgIpt() {
        IPTable t;
        if(curMip == null) {
            t = dest;
            Log.i("GetMsgIpt", "dest:" + ((dest == null) ? 1 : 0));
        } else {
            Log.i("GetMsgIpt", "curMip:" + curMip);
            t = getDevice(curMip);
        }
        return t;
    }

    /**
     * Clears both ports' watchdogs, extends the exception timer by 5 seconds beyond sec (30 gives
     * 35), and tells the peer the talk time.
     */
    @Override
    public void talk_time(int sec) {
        portAudio.clrWdt();
        portVideo.clrWdt();
        if (timeBombForException != null) {
            timeBombForException.set(sec + 5);
        }

        comm_sip_prs.sendSipMsg(GetMsgIpt(), new SIPMsg(SIPMsg.SIPMsgType.InterComm, SIPMsg.SIPMsgOp.TalkTime, sec).str);
    }

    /**
     * Sends the mute state (1 from hold, 0 from resume) only when the peer supports pCallModify,
     * and returns whether it did, which selects the hold/resume path.
     */
    boolean patch_mic_mute(int act){
        boolean ret_act = false;
        if(pCallModify > 0) {
            Log.d("patch_mic_mute", "patch_mic_mute:" + act);
            comm_sip_prs.sendSipMsg(GetMsgIpt(), new SIPMsg(SIPMsg.SIPMsgType.InterComm, SIPMsg.SIPMsgOp.pMicMute, act).str);
            ret_act = true;
        } else {
            Log.d("patch_mic_mute", "patch_mic_mute:send nothing");
        }
        return ret_act;
    }

    /**
     * The value sent is fixed at 1 whatever act holds.
     */
    @Override
    public void open_door(int act) {//open(1)
        comm_sip_prs.sendSipMsg(GetMsgIpt(), new SIPMsg(SIPMsg.SIPMsgType.InterComm, SIPMsg.SIPMsgOp.OpenDoor, 1).str);
    }

    /**
     * Forwards act unchanged to the peer as a Waiting message.
     */
    public void waiting(int act) {//wait(act)
        comm_sip_prs.sendSipMsg(GetMsgIpt(), new SIPMsg(SIPMsg.SIPMsgType.InterComm, SIPMsg.SIPMsgOp.Waiting, act).str);
    }

    /**
     * Forwards act unchanged to the peer as a DoorState message.
     */
    @Override
    public void door_state(int act) {//state(act)
        comm_sip_prs.sendSipMsg(GetMsgIpt(), new SIPMsg(SIPMsg.SIPMsgType.InterComm, SIPMsg.SIPMsgOp.DoorState, act).str);
    }

    /**
     * Sends the pan/tilt/zoom command string to the peer.
     */
    public void ptz(String act) {
        comm_sip_prs.sendSipMsg(GetMsgIpt(), new SIPMsg(SIPMsg.SIPMsgType.InterComm, SIPMsg.SIPMsgOp.PTZ, act).str);
    }

    /**
     * Marks the link inactive, moves it to StopStreaming and runs the close handlers.
     */
    @Override
    public void stop_streaming() {
        active = false;
        set_stage(CommStage.StopStreaming);
        execEventWhenClose();
    }

    @Override
    public void active_streaming() {
        active = true;
    }

    /**
     * Takes two free ports, opening video as IPCAM on the Management model, then one audio and one
     * video session per ConnData. When sessions run out, both ports are closed and false is
     * returned; when a port is missing, nothing is opened. On success sessionNum equals
     * connData.length.
     */
    private boolean portAllocate() {
        boolean ret = false;
        CommLinkPrs.SessionType vid_type;

        if (local.model_simple == CommObj.ModelSimple.Management) {
            vid_type = CommLinkPrs.SessionType.IPCAM;// E18 Support IPCam
        } else{
            vid_type = CommLinkPrs.SessionType.Video;
        }

        portAudio = cur_prs.getFreePort();
        portVideo = cur_prs.getFreePort();

        if (portAudio == null || portVideo == null) {
            Log.d("portAllocate", "can't get free port.");
        } else {
            portAudio.open(this, CommLinkPrs.SessionType.Audio);
            portVideo.open(this, vid_type);

            sessVideo = cur_prs.getFreeSession(connData.length);
            sessAudio = cur_prs.getFreeSession(connData.length);

            if (sessVideo == null || sessAudio == null) {
                portAudio.close(false);
                portVideo.close(false);
            } else {
                sessionNum = connData.length;
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Caller side only. Allocates media, arms the invite timeout (25 when there are no intranet
     * lines), binds session i to connData[i], opens each to its destination and records the real
     * ports in the local profiles. It then sends a single Call_Making that advertises SendRecv on
     * both ports and carries one TO per destination.
     */
    public boolean sendSipInvite() {
        if (comm_mode != CommMode.INVITE)
            return false;

        if(portAllocate() == false)
            return false;

        int conn_idx = 0;

        CommLinkPrs.SessionType vid_type;

        if (local.model_simple == CommObj.ModelSimple.Management) {
            vid_type = CommLinkPrs.SessionType.IPCAM;// E18 Support IPCam
        } else{
            vid_type = CommLinkPrs.SessionType.Video;
        }

        set_stage(CommStage.Invite);
        // Invite Timeout Function
        timeBombForException = new TimeBombForException(AliveType.Invite);

        if (DestLineConn == null) { //無內部裝置,被判定是打電話行為,延長invite的時間
            timeBombForException.set(25);
            Log.d("sendSipInvite", "call cellphone, extend invite timeout to 20sec");
        }

        SIPMedia apf = new SIPMedia(SIPMedia.MediaState.SendRecv, portAudio.port); //RTP端口號碼
        SIPMedia vpf = new SIPMedia(SIPMedia.MediaState.SendRecv, portVideo.port); //RTP端口號碼

        SIPCmd sip_cmd = new SIPCmd(SIPCmd.SIPCmdOp.Call_Making);
        sip_cmd.append(SIPCmd.CmdTag.BST, 2);
        sip_cmd.append(SIPCmd.CmdTag.FROM, url_self.from);//個資-Url
        sip_cmd.append(SIPCmd.CmdTag.MIP, local.ip);//local IP
        sip_cmd.append(SIPCmd.CmdTag.APF, apf.profile);
        sip_cmd.append(SIPCmd.CmdTag.VPF, vpf.profile);

        for (ConnData d : connData)  {
            d.audio = sessAudio[conn_idx];
            d.video = sessVideo[conn_idx];
            conn_idx++;
            // Last argument of the video open: 2 for an IOTM destination, 1 otherwise; audio
            // passes 0.
            int VaticsSession = 1;
            if (d.dest_ip.model_simple == CommObj.ModelSimple.IOTM) {
                VaticsSession = 2;
            }
            d.audio.open(this, portAudio, CommLinkPrs.SessionType.Audio, d.dest_ip.ip, 0); //portAudio為自己的
            d.video.open(this, portVideo, vid_type, d.dest_ip.ip, VaticsSession);

            Log.d("SipInvite", "ip:" + d.dest_ip.ip + "ModelSimple:" + d.dest_ip.model_simple + ",streaming:" + VaticsSession);

            d.apf_self.mediaChange(portAudio.port);
            d.vpf_self.mediaChange(portVideo.port);
            sip_cmd.append(SIPCmd.CmdTag.TO, d.url_dest.to); //對方Url資料
        }

        // 打向外界，會有多個TO
        comm_sip_prs.sendCommand(sip_cmd);
        return true;
    }

    /**
     * Callee side only. Allocates media, opens session 0 toward the caller, and stores the local
     * pre-answer directions: SystemDoor sends, other models receive. It sends
     * Incoming_Call_Ringing, which carries SendRecv media profiles only when both the caller's UA
     * and the earlyMedia argument allow early media. Returns false only when the mode or
     * allocation fails.
     */
    public boolean sendSipRing(boolean earlyMedia) {
        boolean ret = false;

        if (comm_mode != CommMode.INCOMING)
            return false;

        if (portAllocate() == false)
            return false;

        CommLinkPrs.SessionType vid_type;

        if (local.model_simple == CommObj.ModelSimple.Management) {
            vid_type = CommLinkPrs.SessionType.IPCAM;// E18 Support IPCam
        } else{
            vid_type = CommLinkPrs.SessionType.Video;
        }

        // Call Info Timeout Function
        timeBombForException = new TimeBombForException(AliveType.Incoming);
        set_stage(CommStage.Incoming);

        ConnData d = connData[0];
        d.audio = sessAudio[0];
        d.video = sessVideo[0];

        int VaticsSession = 1;
        if (d.dest_ip.model_simple == CommObj.ModelSimple.IOTM) {
            VaticsSession = 2;
        }

        d.audio.open(this, portAudio, CommLinkPrs.SessionType.Audio, d.dest_ip.ip, 0);
        d.video.open(this, portVideo, vid_type, d.dest_ip.ip, VaticsSession);

        Log.d("SipRing", "ip:" + d.dest_ip.ip + "ModelSimple:" + d.dest_ip.model_simple + ",streaming:" + VaticsSession);

        if (local.model_simple == CommObj.ModelSimple.SystemDoor) {
            d.apf_self = new SIPMedia(SIPMedia.MediaState.SendOnly, portAudio.port);
            d.vpf_self = new SIPMedia(SIPMedia.MediaState.SendOnly, portVideo.port);
        } else {
            d.apf_self = new SIPMedia(SIPMedia.MediaState.RecvOnly, portAudio.port);
            d.vpf_self = new SIPMedia(SIPMedia.MediaState.RecvOnly, portVideo.port);
        }

        // The ringing command advertises SendRecv even though the stored local profile is one-way
        // until answer.
        SIPMedia apf = new SIPMedia(SIPMedia.MediaState.SendRecv, portAudio.port);
        SIPMedia vpf = new SIPMedia(SIPMedia.MediaState.SendRecv, portVideo.port);

        SIPCmd sip_cmd = new SIPCmd(SIPCmd.SIPCmdOp.Incoming_Call_Ringing);
        sip_cmd.append(SIPCmd.CmdTag.LID, d.sip_line);
        // early media 時才帶入媒體資訊
        if (d.ua.earlyMedia == true && earlyMedia == true) {
            sip_cmd.append(SIPCmd.CmdTag.MIP, local.ip);//local ip address
            sip_cmd.append(SIPCmd.CmdTag.APF, apf.profile);//portNumber
            sip_cmd.append(SIPCmd.CmdTag.VPF, vpf.profile);//portNumber
        }
        comm_sip_prs.sendCommand(sip_cmd);
        ret = true;

        return ret;
    }

    /**
     * Waits for the media-busy flag, then acts in a CommRun only while an incoming call is still
     * in the Incoming stage, so a late or repeated answer does nothing. Management and SystemDoor
     * answer SendRecv on both media; other models send audio but only receive video.
     */
    @Override
    public void answer() {
        comm_link_prs.wait_media_busy();

        new CommRun() {
            @Override
            public void run() {
                if ((comm_mode != CommMode.INVITE) &&
                        (commStage == CommStage.Incoming)) {
                    comm_link_prs.stop_music();
                    set_stage(CommStage.Answer);

                    ConnData d = connData[0];//only one connData

                    switch (local.model_simple) {
                        case Management:
                            // 替身端傳送之數值
                            CommObj.ModelSimple model_s = d.ua.type.model_s;

                            d.apf_self = new SIPMedia(SIPMedia.MediaState.SendRecv, portAudio.port);
                            d.vpf_self = new SIPMedia(SIPMedia.MediaState.SendRecv, portVideo.port);

                            break;

                        case SystemDoor:
                            d.apf_self = new SIPMedia(SIPMedia.MediaState.SendRecv, portAudio.port);
                            d.vpf_self = new SIPMedia(SIPMedia.MediaState.SendRecv, portVideo.port);
                            break;

                        default:
                            d.apf_self = new SIPMedia(SIPMedia.MediaState.SendRecv, portAudio.port);
                            d.vpf_self = new SIPMedia(SIPMedia.MediaState.RecvOnly, portVideo.port);
                            break;
                    }

                    connData[0] = d;

                    SIPCmd sip_cmd = new SIPCmd(SIPCmd.SIPCmdOp.Incoming_Call_Answer);
                    sip_cmd.append(SIPCmd.CmdTag.LID, d.sip_line);
                    sip_cmd.append(SIPCmd.CmdTag.MIP, local.ip);
                    sip_cmd.append(SIPCmd.CmdTag.APF, d.apf_self.profile);
                    sip_cmd.append(SIPCmd.CmdTag.VPF, d.vpf_self.profile);

                    comm_sip_prs.sendCommand(sip_cmd);

                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        };
    }

    /**
     * Before a connection is answered, reports the first destination's audio session; connData
     * must already have sessions bound.
     */
    public boolean getAudioTx() {
        synchronized (connData) {
            if (curConn == null) {
                return connData[0].audio.start;
            } else {
                return curConn.audio.start;
            }
        }
    }

    /**
     * Reports whether the shared audio receive port is running.
     */
    public boolean getAudioRx() {
        synchronized (connData) {
            return portAudio.start;
        }
    }

    /**
     * Same fallback as getAudioTx, for video.
     */
    public boolean getVideoTx() {
        synchronized (connData) {
            if (curConn == null) {
                return connData[0].video.start;
            } else {
                return curConn.video.start;
            }
        }
    }

    /**
     * Reports whether the shared video receive port is running.
     */
    public boolean getVideoRx() {
        synchronized (connData) {
            return portVideo.start;
        }
    }

    /**
     * Decides whether to accept the incoming call. The SIP line is occupied first and recycled on
     * every rejection. An Indoor caller passes if it has the same id, neib_p is set, or it is
     * whitelisted; other models always pass. Acceptance also needs the system not busy, a valid
     * call and a free group line. The first live line rings with early media and an incoming tone;
     * later lines ring silently.
     */
    boolean incomingCall(boolean neib_p) {
        boolean ret = false;

        if (comm_mode == CommMode.INVITE)
            return false;

        ConnData d = connData[0];
        boolean occupy = comm_sip_prs.occupySipLine(d.sip_line);

        boolean neib_ok = true;
        if (d.dest_ip == null) {
            incomingValid = false;
        } else {
            if (d.dest_ip.model_simple == CommObj.ModelSimple.Indoor) {
                if (local.id.compareToIgnoreCase(d.dest_ip.id) == 0) {
                    neib_ok = true;
                } else {
                    neib_ok = neib_p;
                    if (neib_ok == false)
                        neib_ok = comm_link_prs.chkWhiteList(d.dest_ip.id);//Indoor only
                }
            }
        }

        boolean sys_busy = comm_link_prs.busyForSip();
        if ((sys_busy == false) && (neib_ok == true) && (incomingValid == true) && (occupy == true)) {
            int line = addCommGroup();
            // A negative group line means no free line, so the call is rejected with BusyHere.
            if (line < 0) {
                comm_sip_prs.recycleSipLine(connData[0].sip_line);
                callReject(connData[0].sip_line, SIPCmd.RespCode.BusyHere, null);
                sysLog(ExtCommPrs.LogLevel.Error,LOG_TAG, "Line full, Reject IP:" + d.dest_ip);
            } else {//建立成功
                int line_num = comm_link_prs.getAliveLineNum();

                if (line_num == 1) {
                    Log.d(LOG_TAG, "\u6709early media:" + line);
                    comm_link_prs.play_incoming_call(d.dest_ip);
                    sendSipRing(true);
                } else {
                    Log.d(LOG_TAG, "\u7121early media:" + line);
                    sendSipRing(false);
                }

                resp_r1(3101, line);
                entry_prs.startTalkActivity(line);//以此line Start TalkActivity

                // A SystemDoor auto-answers here when the caller lacks early media; with early
                // media, media_chg arms the auto-answer instead.
                if (local.model_simple == CommObj.ModelSimple.SystemDoor) {
                    if (d.ua.earlyMedia == false) {//無early media時自動接聽
                        sysLog(LOG_TAG, "AutoAns(none early media):" + d.dest_ip.ip);
                        sysAutoAnswer = new AutoAnswer();
                    }
                }

                ret = true;
            }
        } else {
            comm_sip_prs.recycleSipLine(d.sip_line);
            callReject(d.sip_line, SIPCmd.RespCode.BusyHere, null);
            Log.e("incomingCall", ",Reject ,sys_busy:" + sys_busy + ",neib_ok:" + neib_ok + ",incomingValid:" + incomingValid + ",occupy:" + occupy);
        }
        return ret;
    }

    /**
     * With a target URL the command forwards the call (MTO); with null it is a plain rejection
     * carrying the response code.
     */
    void callReject(int sip_line, SIPCmd.RespCode rc, SIPUrl mto) {
        //reject or forward
        SIPCmd new_cmd = new SIPCmd(SIPCmd.SIPCmdOp.Incoming_Call_Reject_Forward);
        new_cmd.append(SIPCmd.CmdTag.LID, sip_line);
        new_cmd.append(SIPCmd.CmdTag.RC, rc.v);
        if (mto != null) {
            new_cmd.append(SIPCmd.CmdTag.MTO, mto.to);
        }
        comm_sip_prs.sendCommand(new_cmd);
    }

    /**
     * Management model only. After a cell phone answers, only cameras passing IsVaticsIpcam are
     * accepted. The first camera is streamed at once; later ones only replace iptCurIpcam, which
     * resume and media_chg stream later.
     */
    void add_ipcam(IPTable t) {
        if (local.model_simple == CommObj.ModelSimple.Management) {
            if( (cell_answer == true) && (IsVaticsIpcam(t) == false) ) {
                Log.d("add_ipcam", "ignore tx ipcam because cell phone answer this call.");
                return;
            }

            synchronized (mutexMedia) {
                if (iptCurIpcam == null) {// 僅觸發一次
                    sysLog(LOG_TAG, "Add IPCAM(1st):" + t.ip);
                    ipcam_next(t);
                } else {
                    sysLog(LOG_TAG, "Add IPCAM:" + t.ip);
                }
                iptCurIpcam = t;
            }
        }
    }

    /**
     * In a CommRun, streams the camera's RTSP path as video on the connected line; nothing happens
     * before answer or when the camera has no RTSP path.
     */
    private void ipcam_next(IPTable it) {
        new CommRun(new CommLinkEvent(this, it)) {
            @Override
            public void run() {
                CommLinkEvent event = (CommLinkEvent) obj;

                boolean conn_null = (curConn == null);
                Log.d("ipcam_next", "conn_null:" + conn_null + ",model_subid:" + event.table.model_subid + ",rtsp:" + event.table.rtsp);
                if (curConn != null) {//Replace Now
                    if (event.table.rtsp != null) {
                        synchronized (mutexMedia) {
                            comm_link_prs.set_remote_busy("ipcam_next");
                            MarkVaticsIpcam(event.table);
                            curConn.video.setPath(event.table.rtsp);
                            curConn.video.txStart();
                        }
                    }
                }
            }
        };
    }

    /**
     * True only for IPCam or HH_Door models with sub-id 11 to 20 inclusive: sub-id 15 gives true,
     * 21 false, and any other model false.
     */
    boolean IsVaticsIpcam(IPTable it) {
        if ((it.model_id == CommObj.ModelSimple.IPCam.model_id)
            ||
                (it.model_id == CommObj.ModelSimple.HH_Door.model_id)) {
            if ((it.model_subid >= 11) && (it.model_subid <= 20)) {
                Log.d("IsVaticsIpcam", "true");
                return true;
            } else {
                Log.d("IsVaticsIpcam", "false");
                return false;
            }
        }
        return false;
    }

    /**
     * Requires curConn; passes the camera IP for matching cameras and null otherwise.
     */
    void MarkVaticsIpcam(IPTable it) {
        if (IsVaticsIpcam(it) == true) {
            curConn.video.vatics_active(it.ip);
        } else {
            curConn.video.vatics_active(null);
        }
    }

    /**
     * Acts once per call: only while some line is open and the stage is not yet TalkClose. It
     * closes the exception timer and disconnects the answered line, or every line when none was
     * answered; the lines close later through explosion or their 3-second timers.
     */
    void _talk_close() {
        comm_link_prs.wait_media_busy();

        synchronized (this) {
            if ((isAllConnClose() == false) &&
                    (commStage != CommStage.TalkClose)) {
                if (timeBombForException != null) {
                    timeBombForException.close();
                }

                set_stage(CommStage.TalkClose);

                if (curConn == null) {
                    for (ConnData conn : connData) {
                        _sendDisconnect(conn);
                    }
                } else {
                    _sendDisconnect(curConn);
                }
            }
        }
    }

    @Override
    public void talk_close(){
        Log.d("talk_close", "push");
        _talk_close();
    }

    public void patch_talk_close() {
        _talk_close();
    }

    void _sendDisconnect(ConnData conn) {
        if (conn != null) {
            if ((conn.sip_line >= 0) && (conn.sip_line <= 9)) {
                SIPCmd sip_cmd = new SIPCmd(SIPCmd.SIPCmdOp.Call_Disconnect);
                sip_cmd.append(SIPCmd.CmdTag.LID, conn.sip_line);

                comm_sip_prs.sendCommand(sip_cmd);

                conn.timeBomb = new TimeBombForTalkClose(conn);
            }
        }
    }

    /**
     * Closes one line and decides what to report. A caller reports only when its last line closes:
     * 3103 for cause OK, 3104 otherwise. For example, a BusyHere from one of three ringing targets
     * reports nothing. A callee reports at once: 3104 for BusyHere, 3103 otherwise. Reporting also
     * releases the group and closes the talk screen, adding 3107 when no line remains.
     */
    void explosion(ConnData conn, SIPCmd.RespCode cause) {
        synchronized (this) {
            int r1_msg = -1;

            stopConnect(conn);

            if (comm_mode == CommMode.INVITE) {
                if (isAllConnClose()) {
                    if (cause != SIPCmd.RespCode.OK) {
                        r1_msg = 3104;
                    } else {
                        r1_msg = 3103;
                    }
                }
            } else {
                if (cause == SIPCmd.RespCode.BusyHere) {
                    r1_msg = 3104;
                } else {
                    r1_msg = 3103;
                }
            }

            if (r1_msg != -1) {//當發生掛斷事件,判定離開後情況
                if (timeBombForException != null) {
                    timeBombForException.close();
                }
                comm_link_prs.stop_music();
                comm_link_prs.recycleCommGroup(this);
                resp_r1(r1_msg, line_id);

                if (comm_link_prs.getAliveLineNum() == 0) {//無剩餘的line
                    entry_prs.closeTalkActivity();
                    resp_r1(3107, line_id);
                } else {
                    entry_prs.closeTalkActivity(line_id);
                }
            }
        }
    }

    /**
     * Closes both sessions without the answered flag and marks the connection so stopConnect will
     * not close them again; repeat calls do nothing.
     */
    void ForceStopTxStream(ConnData conn) {
        if(conn.media_stop == false) {
            if (conn.video != null) {
                conn.video.close(false);
            }

            if (conn.audio != null) {
                conn.audio.close(false);
            }

            conn.media_stop = true;
            try {
                Log.d("ForceStopTxStream","ip:" + conn.dest_ip.ip);
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Idempotent through sip_line -1. Releases the SIP line, lowers sessionNum, closes the
     * sessions unless already force-stopped, and stops the close timer. After the last session,
     * the shared ports are closed when no SIP line exists anywhere; otherwise a Management callee
     * only stops receive. The 300 ms pause runs outside the lock.
     */
    void stopConnect(ConnData conn) {
        synchronized (connData) {
            if (conn == null || conn.sip_line == -1) {//已close
                return;
            }

            boolean ans = conn.answer;

            comm_sip_prs.recycleSipLine(conn.sip_line);//移除line

            conn.sip_line = -1;
            conn.answer = false;

            if(sessionNum > 0) {
                sessionNum--;
            }

            Log.d("chk sip alive", "sessionNum:" + sessionNum + ",ans:" + ans);
            if (conn.media_stop == false) {
                if (conn.video != null) {
                    conn.video.close(ans);
                }

                if (conn.audio != null) {
                    conn.audio.close(ans);
                }
            } else {
                Log.d("stopConnect","ip(be forced stop):" + conn.dest_ip.ip);
            }

            if (sessionNum == 0) {
                if (comm_sip_prs.isSipLineExist() == false) {
                    if (portAudio != null)
                        portAudio.close(ans);
                    if (portVideo != null)
                        portVideo.close(ans);
                } else {//還有其他line存在
                    if (local.model_simple == CommObj.ModelSimple.Management && comm_mode == CommMode.INCOMING) {
                        Log.d("stopConnect", "stop rtp rx port for administrator.");
                        portAudio.rxStop();
                        portVideo.rxStop();
                    } else {
                        Log.d("stopConnect", "ignore close rtp rx port.");
                    }
                }
            }

            if (conn.timeBomb != null) {
                conn.timeBomb.stop();
                conn.timeBomb = null;
            }
        }
        delay(300);
    }

    /**
     * Must run under the connData lock so the chosen line and the disconnects of the other open
     * lines stay consistent.
     */
    void actConnData(ConnData conn) {
        synchronized (connData) {
            conn.answer = true;
            curConn = conn;
            dest = curConn.dest_ip;

            // 斷開其他未接聽的連線
            for (ConnData d : connData) {
                if ((d.sip_line != curConn.sip_line) && (d.sip_line >= 0)) {
                    _sendDisconnect(d);
                }
            }
        }
    }

    /**
     * Returns whether any destination had already rung, then marks this one; a second ring on the
     * same line therefore returns true.
     */
    boolean isRingBefore(ConnData conn) {
        boolean ret = false;
        synchronized (connData) {
            for (ConnData d : connData) {
                if (d.ring == true) {
                    ret = true;
                }
            }
            conn.ring = true;
        }
        return ret;
    }

    /**
     * True when every line is -1, including when connData is empty.
     */
    boolean isAllConnClose() {
        synchronized (connData) {
            for (ConnData d : connData) {
                if (d.sip_line != -1)
                    return false;
            }
        }
        return true;
    }

    /**
     * Returns the first connection on that line, or null.
     */
    ConnData findConnData(int sip_line) {
        synchronized (connData) {
            for (ConnData d : connData) {
                Log.d(LOG_TAG, "findConnData:" + d.sip_line + "," + sip_line);
                if (d.sip_line == sip_line)
                    return d;
            }
        }
        return null;
    }

    /**
     * True when any connection is on the given line.
     */
    boolean chkSIPLineExist(int sip_line) {
        synchronized (connData) {
            for (ConnData d : connData) {
                if (d.sip_line == sip_line)  //此line_id存在
                    return true;
            }
        }
        return false;
    }
}
