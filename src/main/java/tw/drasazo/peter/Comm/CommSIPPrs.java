/*
 * Runs a SIP stack that lives outside this class and talks to it over a local byte stream using
 * framed text commands. Each network connect makes a monitor thread start a server thread. That
 * thread restarts the SIP service, waits for it to connect back on a listening socket, and then
 * has the handler open a DaemonTask client to it. Outgoing commands go into a queue through
 * sendCommand, and a tick thread writes them out spaced by SIP_CMD_INTERVAL. Incoming bytes reach
 * MainHandler, are reassembled in buf_sip, and are sent by response opcode to the CommSIP that
 * owns the line. A ten-slot pool hands out line ids for calls, and a response counter drives
 * liveness checks and restarts.
 */
package tw.drasazo.peter.Comm;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.gigasipm.sipmLib;
import com.drasazo.pma6000.SystemSettings;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.ini4j.InvalidFileFormatException;
import org.ini4j.Wini;

import tw.drasazo.peter.Entry.EntryData;
import tw.drasazo.peter.Entry.EntryRunnable;
import tw.drasazo.peter.Var.CnfgBool;
import tw.drasazo.peter.Var.CommObj;
import tw.drasazo.peter.Var.Const;
import tw.drasazo.peter.Var.EasyFile;
import tw.drasazo.peter.Var.IPTable;
import tw.drasazo.peter.Var.SIPCmd;
import tw.drasazo.peter.Var.SIPCmd.CmdTag;
import tw.drasazo.peter.Var.SIPCmd.RespCode;
import tw.drasazo.peter.Var.SIPMsg;
import tw.drasazo.peter.Var.SIPUa;
import tw.drasazo.peter.Var.SIPUrl;
import tw.drasazo.peter.daemon.DaemonData;
import tw.drasazo.peter.daemon.DaemonTask;

/**
 * Also serves as comm_sip_prs, the shared instance that sendSipMsg sends through.
 */
public class CommSIPPrs extends CommSIP{
	private static final String LOG_TAG = CommSIPPrs.class.getSimpleName();
	static final boolean EARLY_MEDIA = true;
	/**
	 * When false, the monitor thread only schedules in-process library creation through
	 * MSG_SIP_CREATE_LIB and runs no alive checks; when true, the external service is restarted
	 * and supervised. destroy closes the DaemonTask client only when this is false.
	 */
	public static boolean extSipService = true;
	static final boolean VID_EXIST = true;
	
	
	/**
	 * Its value is passed to incomingCall when an incoming call is accepted with no interactive
	 * link open.
	 */
	public CnfgBool cnfg_neib_call = new CnfgBool("/General/HomePage/NeighborCall", true);
	
	static final boolean AV_SEPARATE = true;
	/**
	 * What-codes handled by MainHandler; MSG_DAEMON_SIP_RECV is the code the SIP DaemonTask uses
	 * to post its status and data back.
	 */
	static final int MSG_DAEMON_SERVER_RECV = 15000;
	static final int MSG_DAEMON_CLIENT_RECV = 15001;
	static final int MSG_DAEMON_SIP_RECV = 15002;
	/**
	 * MSG_SIP_CREATE_LIB, MSG_SIP_INIT_RES and MSG_SIP_INIT_FINISH run in that order to build the
	 * in-process library and then connect to it.
	 */
	static final int MSG_SIP_CREATE_LIB = 15100;
	static final int MSG_SIP_INIT_RES = 15101;
	static final int MSG_SIP_INIT_FINISH = 15102;
	static final int MSG_SIP_INIT_PARA = 15103;
	/**
	 * Both registration codes share one handler case.
	 */
	static final int MSG_SIP_REG_SERV = 15104;
	static final int MSG_SIP_REG_SERVER = 15105;
	static final int MSG_SIP_UNREG_SERVER = 15106;
	static final int MSG_INTERNAL_RECVDATA_SERVERINFO = 15200;
	static final int MSG_INTERNAL_RECVDATA_CALLOUTINFO = 15201;
	EasyFile sipActRecord = null;
	EasyFile r1ActRecord = null;
	boolean isModelValid = true;
	boolean monSipStop = false;
	/**
	 * Its ua string goes out as the UA tag of Parameter_Setting; the load-model trigger updates
	 * its type, and the change reaches the library with the next parameter setting.
	 */
	SIPUa localUa = new SIPUa(true, false, EARLY_MEDIA, VID_EXIST, CommObj.ModelType.PV7100);
	final int SIP_LINE_MAX = 10;
	/**
	 * true marks a taken slot; the index is the line id given to CommSIP and matched against the
	 * LID tag of events. Every access except initSipLine locks on this array.
	 */
	boolean[] sipLinePool = new boolean[SIP_LINE_MAX];
	boolean StopSipAliveChk = false;
	/**
	 * Counts monitor ticks from 1 to 3; an Alive_Confirm is sent on every third tick.
	 */
	int SipAliveChkCnt = 0;
	/**
	 * Ticks since the last response of any kind, reset in exec_resp_cmd; above 6 it causes
	 * warnings and extra logging, and above 24 a full restart.
	 */
	int SipAliveNotRespCnt = 0;
	/**
	 * Cleared when an Alive_Confirm response arrives.
	 */
	boolean SipAliveNotResponse = false;
	/**
	 * Set by the net-connect trigger and cleared by the monitor thread when it handles the change.
	 */
	boolean NetStatusChanged = false;
	/**
	 * Listens for the SIP service to connect back; sckTcp is the accepted connection whose end
	 * finishes the server thread.
	 */
	ServerSocket serverDaemon = null;
	Socket sckTcp = null;
	/**
	 * Lets StartSipAliveServer keep only one server thread running; the thread clears it when it
	 * exits.
	 */
	boolean sipCmdServerActive = false;
	/**
	 * Becomes true only on the DaemonTask START status; sendCommand, _xSendSip and the
	 * registration methods do nothing while it is false.
	 */
	private boolean isSipLibConnected = false;
	static final boolean STOP_STREAM_FIRST = false;
	/**
	 * Minimum gap in ms, measured between enqueue times, between two commands written by the tick
	 * thread.
	 */
	static long SIP_CMD_INTERVAL = 600;
	DaemonTask daemonClientSipLib;
	
	private static final byte SIP_PKT_START_TOKEN = 0x02;
	private static final byte SIP_PKT_END_TOKEN = 0x03;
	sipmLib SipmLib = null;
	
	boolean isSipParaInit = false;
	Context context;
	MainHandler main_handler;
	private byte[] sip_cmd_buff = new byte[8192];
	/**
	 * Holds received bytes that have not yet formed a whole packet; buf_sip_size is the length of
	 * the valid prefix.
	 */
	private byte[] buf_sip = new byte[8192];
	private int buf_sip_size = 0;
	/**
	 * FIFO shared between sendCommand and the tick thread, both locking on this instance.
	 */
	Queue<SipEvent> qSipEvent = new LinkedList<SipEvent>();
	boolean SipTickStart = true;
	long prev_sip_ms = 0;
	
	/**
	 * Holds a command with its enqueue time, which the tick thread uses to space out sends.
	 */
	private class SipEvent{
		SipEvent(SIPCmd sip_d){
			sip = sip_d;
		}
		long ms = System.currentTimeMillis();
		SIPCmd sip;
	}  
	
	/**
	 * main_handler is created before startMonSipAlive because that thread may post
	 * MSG_SIP_CREATE_LIB at once. The tick thread starts first so the queue has a consumer before
	 * any command is queued.
	 */
	public CommSIPPrs(Context context, Looper looper){
		super(CommSIPPrs.class);
		this.context = context;
		comm_sip_prs = this;
		register_prs(this);
		main_handler = new MainHandler(looper, this);
		StartSipTick();
		load_prs();
		reg_cnfg();
		initSipLine();
		startMonSipAlive();
		test();
	}
	
	private void load_prs(){
		// Takes the UA type from the loaded model.
		cnfg_prs.regTriggerLoadModel(new EntryRunnable(this.getClass(), prs_handler) {
			
			@Override
			public void run() {
				localUa.setType(CommSIPPrs.local.model_type);
				isModelValid = true;
				Log.d("SIPUA", localUa.ua);
			}
		});
		// Only sets a flag; the monitor thread picks it up within about a second and starts or
		// closes the service link.
		ext_comm_prs.regTriggerNetConnect(new EntryRunnable(this.getClass(), prs_handler) {
			
			@Override
			public void run() {
				Log.i(LOG_TAG, "sip ip change:" +local.ip + ",:" + local.connected + ",extSipService:" +extSipService);
				NetStatusChanged = true;
			}
		});
	}
	
	private void reg_cnfg(){
		regCnfg(LOG_TAG, cnfg_neib_call, CommObj.ModelSimple.Indoor);
	}

	/**
	 * Returns 1 at once; registration runs on the handler thread one second later.
	 */
	public int CommSIPREG(){
		main_handler.sendEmptyMessageDelayed(MSG_SIP_REG_SERVER, 1000);
		return 1;
	}
	
	public int CommSIPUNREG(){
		main_handler.sendEmptyMessageDelayed(MSG_SIP_UNREG_SERVER, 1000);
		return 1;
	}
	
	/**
	 * Returns early if the weakly held target has been collected.
	 */
	class MainHandler extends Handler{
		WeakReference<CommSIPPrs> mTarget;
		
		MainHandler(Looper looper, CommSIPPrs target){
			super(looper);
			mTarget = new WeakReference<CommSIPPrs>(target);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(mTarget.get()==null)return;
			if(msg.what != MSG_DAEMON_SIP_RECV) Log.d(LOG_TAG, "MainHandler:"+msg.what);
			switch(msg.what){
			
			case MSG_SIP_CREATE_LIB:
				// Retries every second until the network is up, then creates the library,
				// initialises it 300 ms later and connects to it one second after that.
				if(local.connected==false){
					main_handler.sendEmptyMessageDelayed(MSG_SIP_CREATE_LIB, 1000);
					Log.d("MSG_SIP_CREATE_LIB", "reinit again");
					break;
				}
					
				Log.d("MSG_SIP_CREATE_LIB", "new sipmLib()");
				SipmLib = new sipmLib();
				sendEmptyMessageDelayed(MSG_SIP_INIT_RES, 300);
				break;
			case MSG_SIP_INIT_RES:
				 Log.e("MSG_SIP_INIT_RES", "set ip");
				 // Its first argument is the same port number the DaemonTask client later connects
				 // to on 127.0.0.1.
				 int sip_init_res = SipmLib.sipInit(1212, local.ip, 5060, 0, 25, 500, 4000, 5000, "192.168.0.200");
				 Log.e("MSG_SIP_INIT_RES", "set ip result:" + sip_init_res);
				 sendEmptyMessageDelayed(MSG_SIP_INIT_FINISH, 1000);
				 break;
			case MSG_SIP_INIT_FINISH:
				 // Reset before a new client is created, so only that client's START sets it true.
				 // The external path also reaches this point, after the service has connected
				 // back.
				 isSipLibConnected = false;
				 Log.d(LOG_TAG, "Create daemonClientSipLib");
					daemonClientSipLib = new DaemonTask(DaemonTask.DataMode.BYTES, this, MSG_DAEMON_SIP_RECV, "127.0.0.1", 1212);
				 break;
			case MSG_DAEMON_SERVER_RECV:
				break;
			case MSG_DAEMON_CLIENT_RECV:
				break;
			
			case MSG_DAEMON_SIP_RECV:{
				DaemonData data = (DaemonData)msg.obj;
				switch(data.status){
				case CONNECT_ERROR:
					isSipLibConnected = false;
					break;
				case SEND_ERROR:
					Log.d("Daemon Status", "Sip Send Error!");
					isSipLibConnected = false;
					break;
				// The two sleeps block this looper thread for about 600 ms. initSipPara comes
				// after the flag is set because it returns early otherwise, and registration is
				// queued one second later.
				case START:
					Log.i("TomMessage", "==============================================================================");
					Log.i("TomMessage", "==============================================================================");
					try {
						Log.d("MSG_DAEMON_SIP_RECV", "START");
						isSipLibConnected = true;
						Thread.sleep(200);
						Log.d("MSG_DAEMON_SIP_RECV", "initSipPara");
						initSipPara();	
						Thread.sleep(400);
						sendEmptyMessageDelayed(MSG_SIP_REG_SERV, 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case STOP:
					isSipLibConnected = false;
					break;
				case DATA:
					// A chunk may hold part of a packet or several packets; process_sip
					// reassembles them.
					byte[] buff = (byte[])data.data;
					process_sip(buff, buff.length);
					break;
				}
				break;
			}
			// Falls through to share the registration handling below.
			case MSG_SIP_REG_SERV:
				
			case MSG_SIP_REG_SERVER:
				Log.i("TomMessage", "====================================================================");
				Log.i("TomMessage", "====================================================================");
				try {
					// The INI file is read again on every registration; a read or format error is
					// only logged and leaves the previous Sip* fields in place.
					Wini ini = new Wini(new File("/sdcard/pdvp2prtp.ini"));
					SyslogServer = ini.get("Syslog", "SyslogServer");
					Log.i("TomMessage", "====================================================================");
					Log.i("TomMessage", "SyslogServer IP : "+SyslogServer);
					Log.i("TomMessage", "====================================================================");
					String syscap = ini.get("System", "CAP");
					// Server settings are applied only when the CAP value contains ",13";
					// otherwise only SyslogServer is updated.
					if (syscap != null && syscap.indexOf(",13")!=-1 ) {
						String sipserverip = ini.get("SipServer", "Ip1");
						String sipserverport = ini.get("SipServer", "Port");
						String sipaccount = ini.get("SipServer", "Account");
						String sippassword = ini.get("SipServer", "Password");
						Log.i("TomMessage", "SIP Server IP:"+sipserverip+", Port:"+sipserverport +", Account:"+sipaccount+", Password:****");

						
						String sipvendor = ini.get("SipServer", "Vendor");
						String siplocation = ini.get("SipServer", "Location");
						String sipprefix = ini.get("SipServer", "Prefix");
						SipVendor = sipvendor;
						SipLocation = siplocation;
						// No prefix when vendor and location match, or when none is set.
						if (sipprefix == null || (SipVendor != null && SipVendor.equals(SipLocation))) {
							SipPrefix = "";
						}else{
							SipPrefix = sipprefix;
						}
						
						// A non-empty account and password select proxy registration, which is
						// sent only while the library is connected. Otherwise the server is used
						// as a voice gateway: domain, proxy and port are stored with an empty user
						// and nothing is sent. make_call uses these fields for CALLOUTPHONE calls.
						if (sipaccount != null && sippassword != null && !sipaccount.equals("") && !sippassword.equals("")) {
							if (isSipLibConnected) {
								Log.i("TomMessage", "====================================================================");
								Log.i("TomMessage", "====================================================================");
								Log.i("TomMessage", "=====> Use regSipProxy");
								regSipProxy(sipserverip, sipserverport, sipaccount, sippassword);
								// Cleared again by unregSipProxy.
								testSipServer = true;
								syslogPrn(SyslogServer, "Use regSipProxy, Server IP:"+sipserverip+":"+sipserverport+", Account:"+sipaccount+", Passwd:****"+", Prefix:"+SipPrefix);
							}
							
						}else {
							Log.i("TomMessage", "=====> Use Voice GateWay");
							SipDomain = sipserverip;
							SipPxIP = sipserverip;
							SipPort = sipserverport;
							SipUsr = "";
							syslogPrn(SyslogServer, "Use Voice GateWay, GateWay IP:"+sipserverip+":"+sipserverport);
						}
					}
										
					
				} catch (InvalidFileFormatException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				break;
				
			case MSG_SIP_UNREG_SERVER:
				unregSipProxy();
				break;
			}
				
			}
	}

	/**
	 * The unregister is queued first, while the library is still connected. StopSipAliveChk ends
	 * the monitor and server loops, and the 500 ms pause gives the tick thread time to write the
	 * queued command before the sockets close. Commands still queued when SipTickStart goes false
	 * are not sent.
	 */
	public void destroy(){
		Log.i(LOG_TAG, "destroy!");
		unregSipProxy();
		StopSipAliveChk = true;
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		closeSipAliveServiceSocket();
		if (extSipService == false) {
			if(daemonClientSipLib!=null){
				daemonClientSipLib.close();
			}
		}
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		main_handler.removeCallbacksAndMessages(null);
		SipTickStart = false;
	}
	
	/**
	 * Returns line_id when that line belongs to a CommSIP and the camera was added to it; returns
	 * -1 when the line is at or above SIP_LINE_MAX or belongs to some other link type.
	 */
	public int sel_ipcam(int line_id, IPTable t){
		Log.d(LOG_TAG, "sel_ipcam:"+line_id);
		if(line_id < SIP_LINE_MAX){
			CommLink o = comm_link_prs.get_comm_by_line(line_id);
			
			CommSIP obj = null;
			if(o instanceof CommSIP){
				obj = (CommSIP)o;
				obj.add_ipcam(t);
			}else{
				Log.d(LOG_TAG, "sel_ipcam null:"+line_id);
				line_id = -1;
			}
		}else line_id = -1;
		return line_id;
	}
	
	void initSipLine(){
		for(int i=0;i<SIP_LINE_MAX;i++)sipLinePool[i] = false;
	}
	
	boolean isSipLineExist(){
		synchronized(sipLinePool){
			for(int i=0;i<SIP_LINE_MAX;i++){
				if(sipLinePool[i]==true)
					return true;
			}
			return false;
		}
	}
	
	/**
	 * Frees every listed slot; a null array is ignored, and each entry must be an index within the
	 * pool.
	 */
	void recycleSipLine(int[] recycle_lines){
		if(recycle_lines!=null){
			synchronized(sipLinePool){
				for(int d : recycle_lines ){
					sipLinePool[d] = false;
				}
			}
		}
	}
	
	/**
	 * Indexes outside 0..SIP_LINE_MAX-1 are ignored.
	 */
	void recycleSipLine(int sip_line){
		synchronized(sipLinePool){
			if(sip_line >= 0 && sip_line < SIP_LINE_MAX)
				sipLinePool[sip_line] = false;
		}
	}
	
	/**
	 * Returns false when the slot is already taken; otherwise marks it and returns true. Callers
	 * must pass an index within the pool.
	 */
	boolean occupySipLine(int sip_line){
		synchronized(sipLinePool){
			if(sipLinePool[sip_line])return false;
			else if(sip_line >= 0 && sip_line < SIP_LINE_MAX)
				sipLinePool[sip_line] = true;
			return true;
		}
	}
	
	/**
	 * Returns the SIP-mode link that claims the line, or null. It locks the pool before the link
	 * list.
	 */
	CommSIP getSip(int sip_line){
		CommSIP item = null;
		synchronized(sipLinePool){
			synchronized(comm_link_prs.commLinkedList){
				for(CommLink it : comm_link_prs.commLinkedList){
					if(it.sip_mode){
						item = (CommSIP)it;
						if(item.chkSIPLineExist(sip_line))
							return item;
					}
				}
			}
		}
		item = null;
		return item;
	}
	
	/**
	 * All or nothing: free slots are counted first, so nothing is taken unless num are free, and
	 * the lowest free indexes are claimed. Example: with 1, 2 and 5 free, num 2 returns {1,2} and
	 * marks them taken, while num 4 returns null and changes nothing. Callers pass a positive num.
	 */
	int [] getSipLine(int num){
		synchronized(sipLinePool){
			int exist_num = 0;
			for(boolean d : sipLinePool)
				if(d==false) exist_num++;
			
			if(exist_num >= num){
				int[] ids = new int[num];
				int count = 0;
				int iid = 0;
				for(boolean d : sipLinePool){
					if(d==false){
						ids[count] = iid;
						sipLinePool[iid] = true;
						if(++count==num) break;
					}
					iid++;
				}				
				return ids;
			}				
		}
		return null;
	}
	
	
	/**
	 * Returns the group line from addCommGroup, or -1. The do/while(false) block lets each failure
	 * break out, and slots already taken are freed before that. Example: 2 destinations and 1 cell
	 * need 3 slots, say {0,1} and {2}; a total of zero or above SIP_LINE_MAX fails at once.
	 */
	public int make_call(boolean mon, IPTable dest[], IPTable cell[]){
		CommSIP obj;
		int num_dest = 0;
		if(dest!=null) num_dest = dest.length;
		int num =  num_dest ;
		if(cell != null ) num += cell.length;
		int line = -1;
		do{
			if(num<=0||num>SIP_LINE_MAX)break;
			int[] dest_lines = null;
			if(num_dest > 0) {
				dest_lines = getSipLine(num_dest);
				if(dest_lines==null) {
					break;	
				}
			}
			int[] cell_lines = null;
			if(cell!=null)	{
				cell_lines = getSipLine(cell.length);
				if(cell_lines==null)	{
					recycleSipLine(dest_lines);
					break;
				}
			}
			// Only the first cell's model type decides whether the call goes through the stored
			// gateway domain:port and user.
			if(cell != null && cell[0].model_type == CommObj.ModelType.CALLOUTPHONE){
				Log.i("TomMessage", "****************************************************************");
				Log.i("TomMessage", "****************************************************************");
				Log.i("TomMessage", "*************************CALLOUTPHONE**************************");
				Log.i("TomMessage", "****************************************************************");
				Log.i("TomMessage", "****************************************************************");
				obj = new CommSIP(mon, dest, dest_lines, cell, cell_lines, SipDomain+":"+SipPort, SipUsr);
			}else
				obj = new CommSIP(mon, dest, dest_lines, cell, cell_lines);
			
			line =  comm_link_prs.addCommGroup(obj);
			Log.d("make_call(SipPrs)", "line:%d"+line);
			if(line<0){
				recycleSipLine(dest_lines);
				recycleSipLine(cell_lines);
			}
			else{
				// The invite is sent only after the group holds a line, and the R1 side is then
				// told that line.
				obj.sendSipInvite();
				resp_r1(3100, line);
			}
		}while(false);
		return line;
	}
	
	private void exec_resp_cmd(SIPCmd sip_cmd){
		RespCode rc = RespCode.OK;
		// Once more than three ticks go unanswered, Alive_Confirm responses are logged too.
		if (SipAliveNotRespCnt>3) {
			Log.d("*SipResp** 111 **", sip_cmd.op.toString()+","+sip_cmd.build);
		}else {
			if(sip_cmd.op!=SIPCmd.SIPCmdOp.Alive_Confirm){
				Log.d("*SipResp** 222 **", sip_cmd.op.toString()+","+sip_cmd.build);
			}
		}
		// Takes the 8 characters that start 6 past the first "from" in the raw command text. If
		// the substring throws, the "00000000" set just before stays.
		if (sip_cmd.op.toString().contains("Incoming_Call_Event")) {
			SystemSettings.gIot_manager_IncomingCall_ID = "00000000";
			try {
				String org = sip_cmd.build+"";
				Log.d("*SipResp**", "org = "+org);
				Log.d("*SipResp**", "index = "+org.indexOf("from"));
				String from = org.substring(org.indexOf("from") + 6, org.indexOf("from") + 6 + 8);
				Log.d("*SipResp**", "### from = "+from);
				Log.d("*SipResp**", "### from = "+from);
				Log.d("*SipResp**", "### from = "+from);
				
				SystemSettings.gIot_manager_IncomingCall_ID = from;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Any response, not only Alive_Confirm, counts as a sign of life for the monitor thread.
		SipAliveNotRespCnt = 0;
		switch(sip_cmd.op){
		case Parameter_Setting:
		case Register_to_SIP_Proxy:
		case UnRegister_from_SIP_Proxy:
		case Call_Making:	
		case Incoming_Call_Answer:
		case Incoming_Call_Reject_Forward:
		case Incoming_Call_Ringing:
		case Call_Modify:
		case Call_Transfer:
		case Send_SIP_Message:
		case Call_Disconnect:
		case Call_Modify_Confirm:
			Log.d(LOG_TAG, "Seq:"+sip_cmd.get_int(CmdTag.SEQ)+",Code:"+sip_cmd.get_int(CmdTag.CODE));
			break;
		// Line events are sent to the CommSIP that claims the LID; if none does, the event is
		// dropped.
		case Call_State_Change_Event:
			int state = sip_cmd.get_int(CmdTag.STATE);
			
			int sip_line = sip_cmd.get_int(CmdTag.LID);
			RespCode cause = RespCode.find_rc(sip_cmd.get_int(CmdTag.CAUSE));
			CommSIP obj = getSip(sip_line);
			if(obj!=null)
				obj.callStateChg(sip_line, sip_cmd);
			break;
		case Call_Modify_Request_Event:
			sip_line = sip_cmd.get_int(CmdTag.LID);
			obj = getSip(sip_line);
			if(obj!=null)
				obj.callModifyConfirm(sip_line, sip_cmd);						
			break;
		case Alive_Confirm:
			SipAliveNotResponse = false;
			break;
		// If another interactive link is open, the new call is handed to it to start on close, and
		// that link is closed if it accepts. Otherwise the streaming count is cleared and the call
		// is offered at once.
		case Incoming_Call_Event:
			//Deal with incoming 
			obj = new CommSIP(sip_cmd);
			if(obj.incomingValid){
				Log.d(LOG_TAG, "Incoming_Call_Event occur");
				CommLink prev = comm_link_prs.getInter();
				if(prev!=null){
					if(prev.setEventWhenClose(obj))
						prev.talk_close();
				}else{
					comm_link_prs.ClearCloseAllStreamingCnt();
					obj.incomingCall(cnfg_neib_call.v);
				}
			}
			break;
		case Media_Change_Event:
			sip_line = sip_cmd.get_int(CmdTag.LID);
			obj = getSip(sip_line);
			if(obj!=null)
				obj.media_chg(sip_line, sip_cmd);
			break;		
		// The message goes to the link whose destination IP matches the sender, or else to the
		// first SIP line; with neither, it is only logged.
		case Receive_SIP_Message:
			SIPUrl sip_url = new SIPUrl(sip_cmd.get_str(CmdTag.FROM));
			CommSIP x = (CommSIP)comm_link_prs.searchDest(sip_url.ip);
			if(x==null){
				Log.d("Receive_SIP_Message", "msg attach invalid ip:"+sip_url.ip);
				x = comm_link_prs.getFirstSipLine();
			}else{
				Log.d("Receive_SIP_Message", "msg attach valid ip:"+sip_url.ip);
			}
			if(x!=null){
				String smsg = sip_cmd.get_str(CmdTag.MSG);
				sysLog(LOG_TAG, "Receive_SIP_Message", smsg);
				x.sip_msg(smsg);
			}else{
				Log.d(LOG_TAG, "dest ip null:"+sip_url.ip);
			}
			break;
		// The transfer state is passed on to the R1 side and the call is then closed.
		case Call_Transfer_State_Notice_Event:
			state = sip_cmd.get_int(CmdTag.STATE);
			sip_line = sip_cmd.get_int(CmdTag.LID);
			cause = RespCode.find_rc(sip_cmd.get_int(CmdTag.CAUSE));
			Log.d("Call_Transfer_State_Notice_Event", "line:"+sip_line+",state:"+state+",cause:"+cause);
			obj = getSip(sip_line);
			if(obj!=null){
				obj.forward_r1_resp(state);
				Log.d("Call_Transfer_State_Notice_Event", "exec talk close,state:"+state);
				obj.talk_close();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Always returns 0; the SIPMsg text becomes the MSG tag.
	 */
	public int sip_message(IPTable dest, String type, String cmd, String v){
		sendSipMsg(dest, new SIPMsg(type, cmd, v).str);
		return 0;
	}
	
	/**
	 * A null destination is logged and dropped. The result of sendCommand is not checked, so a
	 * command refused while disconnected is lost.
	 */
	public void sendSipMsg(IPTable dest, String msg){
		if(dest==null){
			 Log.e("sendSipMsg", "ip table is null, msg:" +msg);
			return;
		}
		SIPUrl url_self = new SIPUrl(local);
		SIPUrl url_dest = new SIPUrl(dest);
		SIPCmd sip_cmd = new SIPCmd(SIPCmd.SIPCmdOp.Send_SIP_Message);
		sip_cmd.append(CmdTag.TO, url_dest.to);
		sip_cmd.append(CmdTag.FROM, url_self.from);
		sip_cmd.append(CmdTag.MID, 1);
		sip_cmd.append(CmdTag.MSG, msg);
		comm_sip_prs.sendCommand(sip_cmd);
	}
	
	/**
	 * One tick runs about every second while connected, and about every 3 s (1 s plus 2 s) while
	 * the network is down, when no counting happens.
	 */
	void startMonSipAlive(){
		new Thread( new Runnable() {
			@Override
			public void run() {
				if(extSipService==false){
					Log.d("startMonSipAlive", "Internal SipLib. Exit Now.");
					main_handler.sendEmptyMessageDelayed(MSG_SIP_CREATE_LIB, 1000);
					return;
				}
				Log.d("startMonSipAlive", "START MON SIP LIB!");
				while(StopSipAliveChk==false){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// A network change resets the counter, then starts the server on connect or
					// closes the service socket on disconnect; StartSipAliveServer ignores a
					// second start.
					if(NetStatusChanged){
						NetStatusChanged = false;
						SipAliveNotRespCnt = 0;
						Log.i("startMonSipAlive", "NetStatusChanged. ip:" +local.ip + ",connected:" + local.connected + ",extSipService:" +extSipService);
						if(local.connected){
							if(extSipService)
								StartSipAliveServer();
							else
								main_handler.sendEmptyMessage(MSG_SIP_CREATE_LIB);
						}else{
							if(extSipService)
								closeSipAliveServiceSocket();
						}
					}
					if(local.connected == false){
						Log.d("startMonSipAlive", "Retry! local.connected = " + local.connected  + ",isSipLibConnected = " + isSipLibConnected);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}else if(SipAliveNotRespCnt>24){
						SipAliveNotRespCnt = 0;
						Log.e("startMonSipAlive", "SIP LIB OUT OF CONTROL!");
						if(daemonClientSipLib!=null){
							daemonClientSipLib.close();
							daemonClientSipLib = null;
						}
						closeSipAliveServiceSocket();
						try {
							Thread.sleep(4000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						comm_link_prs.closeAllComm();
						comm_link_prs.msg_disconnect();
						
						StartSipAliveServer();
					}else if(SipAliveNotRespCnt>6){
						Log.e("startMonSipAlive", "Warning! SipAliveNotRespCnt:"+SipAliveNotRespCnt + ",isSipLibConnected = " + isSipLibConnected);
					}
						
					
					// A responsive library answers each Alive_Confirm, so the counter falls back
					// to 0 about every 3 ticks. Example: ticks 1 to 3 raise it to 3, the alive
					// goes out on tick 3, and the reply resets it.
					SipAliveNotRespCnt++;
					if(++SipAliveChkCnt>=3){
						SipAliveChkCnt = 0;
						if(isSipLibConnected){
							SIPCmd sip_cmd = new SIPCmd(SIPCmd.SIPCmdOp.Alive_Confirm);
							sendCommand(sip_cmd);					
						}else{
							Log.e("startMonSipAlive", "can not send alive because isSipLibConnected is false");
						}
					}
				}	
				Log.e("startMonSipAlive", "monService Stop!");
			}
		}).start();
	}
	
	/**
	 * Other threads use this locked wrapper; the server thread calls the unlocked variant
	 * directly.
	 */
	synchronized void closeSipAliveServiceSocket(){
		_closeSipAliveServiceSocket();
	}
	
	/**
	 * sckTcp is set to null only when close does not throw.
	 */
	void _closeSipAliveServiceSocket(){
		try {
			if(sckTcp != null){
				sckTcp.close();
			}
			sckTcp = null;
		} catch ( IOException e ) {
			e.printStackTrace( );
		}
	}
	
	/**
	 * Checking and setting sipCmdServerActive under this lock allows only one server thread to be
	 * started at a time.
	 */
	synchronized void StartSipAliveServer(){
		if(sipCmdServerActive){
			Log.d("StartSipAliveServer", "re-enter");
			return;
		}
		sipCmdServerActive = true;
		new Thread( new Runnable() {
			@Override
			public void run() {
				Log.d("StartSipAliveServer", "Server start");
				delay(1500);
				try {
					// Accept waits at most 5 s. Each pass asks for a service restart 500 ms later
					// and then waits for the service to connect back.
					serverDaemon = new ServerSocket(1213);
					serverDaemon.setSoTimeout(5000);
					int SipLibFailCnt = 0;
					while(StopSipAliveChk==false){
						isSipLibConnected = false;
						SipAliveNotRespCnt = 0;
						// While offline the failure count is reset and the loop idles in 5 s
						// steps.
						if(local.connected == false) {
							SipLibFailCnt = 0;
							Log.d("StartSipAliveServer", "local.connected == false. delay 5000ms!");
							delay(5000);
							continue;
						}else if (SipLibFailCnt > 3){
							Log.e("StartSipAliveServer", "Sip Service Fail(SipLibFailCnt).");
							io_prs._wdt_rst();
						}
						new StartSipService(500);//stop and start sip service

						try {
							sckTcp = serverDaemon.accept();
							Log.d("StartSipAliveServer", "new sipmLib() is finish.");
							// The accepted connection starts the client setup. If START has not
							// set isSipLibConnected within 2 s, the socket is closed and the
							// attempt counts as a failure.
							main_handler.sendEmptyMessageDelayed(MSG_SIP_INIT_FINISH, 200);
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if (isSipLibConnected==false) {
								_closeSipAliveServiceSocket();
								Log.d("StartSipAliveServer", "isSipLibConnected == false.");
								SipLibFailCnt++;
								continue;
							}else {
								Log.d("StartSipAliveServer", "isSipLibConnected == true");
							}
						} catch (InterruptedIOException e ) {
							e.printStackTrace( );
							Log.d("StartSipAliveServer", "Server restart delay 5000ms!");
							delay(5000);
							SipLibFailCnt++;
							continue;
						} catch ( IOException e ) {
							e.printStackTrace( );
							Log.d("StartSipAliveServer", "Server restart delay 5000ms!");
							delay(5000);
							SipLibFailCnt++;
							continue;
						}
						Log.d("StartSipAliveServer", "establish connection with service");
						// Once connected, the thread stops listening and blocks on a read from the
						// service; any data, end of stream or error ends the loop, so the thread
						// lives as long as that connection.
						serverDaemon.close();
						try {
							sckTcp.setKeepAlive(true);
							
							DataInputStream sckTcpIn = new DataInputStream(new BufferedInputStream ( sckTcp.getInputStream( )));
							byte[] buf = new byte[128];
							sckTcpIn.read( buf );
						} catch ( SocketTimeoutException e ) {
							e.printStackTrace( );
						} catch ( IOException e ) {
							e.printStackTrace( );
						}
						Log.d("StartSipAliveServer", "close connection with service");
						break;
					}
					serverDaemon.close();
					
				} catch (IOException e) {
					e.printStackTrace();
					Log.e("StartSipAliveServer", "Sip Service Fail(ServerDaemon).");
					io_prs._wdt_rst();
				}
				
				// Cleared on exit so no command is sent through a dead link and a later
				// StartSipAliveServer can start a new thread.
				isSipLibConnected = false;// aviod any sip msg.
				sipCmdServerActive = false;
				_closeSipAliveServiceSocket();
				delay(1500);
				Log.w("StartSipAliveServer", "Server Stop!");
			}
		}).start();
	}
	
	/**
	 * Polls every 100 ms while the queue is empty. Each command is spaced from the previous one by
	 * enqueue time, not send time. Example: previous at 1000 ms and this at 1200 ms gives diff
	 * 200, so it waits 400 and sends. Wait exceeds the interval only when diff is negative, and is
	 * then clamped to SIP_CMD_INTERVAL.
	 */
	void StartSipTick(){
		prev_sip_ms = System.currentTimeMillis();
		new Thread( new Runnable() {
			@Override
			public void run() {
				Log.d("SipTick", "Start");
				while(SipTickStart){
					SipEvent event;
					synchronized(CommSIPPrs.this){
						event = qSipEvent.poll();
					}
					if(event!=null){
						long diff = event.ms - prev_sip_ms; 
						if(diff >= SIP_CMD_INTERVAL){ 
							_xSendSip(event.sip);
						}else{ 
							int wait = (int)(SIP_CMD_INTERVAL-diff); 
							if(wait>SIP_CMD_INTERVAL){ 
								Log.e("StartSipTick", "diff:" + diff);
								wait = (int)SIP_CMD_INTERVAL;
							} 
							if(wait>0) 
								try {
									Thread.sleep(wait);
 							} catch ( Exception e ) {
 								e.printStackTrace();
 							}
							_xSendSip(event.sip);
						}
						prev_sip_ms = event.ms; 	
					}else{
						try {
							Thread.sleep(100);
						} catch ( Exception e ) {
 							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}
	
	/**
	 * Returns false and drops the command when the network or library link is down; it is not
	 * retried later.
	 */
	synchronized boolean sendCommand(SIPCmd sip){
		if(local.connected==false||isSipLibConnected==false) {
			Log.d("sendCommand", "local.connected:" + local.connected +",isSipLibConnected:"+isSipLibConnected);
			return false;
		}
		SipEvent event = new SipEvent(sip);
		qSipEvent.add(event);
		return true;
	}
	
	/**
	 * Checks the link again, because it may drop between enqueue and send. Returns true even when
	 * no client exists (only logged), and false on an exception.
	 */
	boolean _xSendSip(SIPCmd sip){
		if(local.connected==false||isSipLibConnected==false) {
			Log.d("sendCommand", "local.connected:" + local.connected +",isSipLibConnected:"+isSipLibConnected);
			return false;
		}
 		
		byte[] data;
		String cmd = sip.get_string();
		try{
			data = cmd.getBytes();
			int len = data.length;
			// packet: start token, 2-byte big-endian length, payload, end token
			byte[] data1 = new byte[len+4];
			data1[0] = SIP_PKT_START_TOKEN;
			data1[1] = (byte)((len>>8) & 0xFF);
			data1[2] = (byte)(len & 0xFF);
			System.arraycopy(data, 0, data1, 3, len);
			data1[data1.length - 1] = SIP_PKT_END_TOKEN;
			if(daemonClientSipLib!=null){
				daemonClientSipLib.writeData(data1);
				if(sip.op!=SIPCmd.SIPCmdOp.Alive_Confirm){
					// Registration text is replaced by "****" in logs; alive commands are logged
					// only after more than 6 unanswered ticks.
					String logCmd = (sip.op==SIPCmd.SIPCmdOp.Register_to_SIP_Proxy) ? "****" : cmd;
					sysLog("sendCommand", sip.op.toString(), logCmd);
					syslogPrn(SyslogServer, sip.op.toString()+", "+logCmd);
					
				}else{
					if(SipAliveNotRespCnt>6)
						sysLog("sendCommand", sip.op.toString(), cmd);
				}
			}else{
				sysLog("sendCommand", "!!!! daemonClientSipLib is null !!!!");
			}
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Called from START handling after isSipLibConnected is set, so this always sends the user
	 * agent and media settings first.
	 */
	private synchronized void initSipPara(){
		if (isSipLibConnected == false) {
			Log.d("initSipPara", "isSipLibConnected == false");
			return;
		}

		SIPCmd sip_cmd = new SIPCmd(SIPCmd.SIPCmdOp.Parameter_Setting);
		
		sip_cmd.append(CmdTag.UA, localUa.ua);
		sip_cmd.append(CmdTag._264PF, "profile-level-id=64e029;packetization-mode=1");
		sip_cmd.append_ac( 0, 0);
		sip_cmd.append_vc(10, 98);
		
		sendCommand(sip_cmd);
	}
	
	/**
	 * Resends registration from the stored Sip* fields, but only while EntryData.testSipServer is
	 * true.
	 */
	private synchronized void regSipProxy(){

		if (EntryData.testSipServer == false || isSipLibConnected == false) {
			return;
		}

		Log.d("regSipProxy", "SipUsr:"+SipUsr);
		SIPCmd sip_cmd = new SIPCmd(SIPCmd.SIPCmdOp.Register_to_SIP_Proxy);
		
		sip_cmd.append(CmdTag.SIPD, SipDomain);
		sip_cmd.append(CmdTag.TEL, SipUsr);
		sip_cmd.append(CmdTag.USR, SipUsr);
		sip_cmd.append(CmdTag.PWD, "SIP_PASSWORD_PLACEHOLDER");
		sip_cmd.append(CmdTag.PX, SipPxIP);
		sip_cmd.append(CmdTag.PXP, SipPort);
		sip_cmd.append(CmdTag.OUTPX, SipPxIP);
		sip_cmd.append(CmdTag.OUTPP, SipPort);
		sip_cmd.append(CmdTag.TTL, 600);
		
		sendCommand(sip_cmd);
	}
	
	/**
	 * Sends registration with TTL 600 and stores the server, port and account in the Sip* fields
	 * that make_call uses. Nothing changes while the library is not connected.
	 */
	private synchronized void regSipProxy(String ip, String port, String account, String password){
		if (isSipLibConnected == false) {
			Log.d("TomMessage", "=====================================================================");
			Log.d("regSipProxy", "isSipLibConnected == false, canot register SipProxy");
			Log.d("TomMessage", "=====================================================================");
			return;
		}
		Log.d("regSipProxy", "SipServer IP:"+ip+":"+port+", SipUsr:" + account + ", SipPasswd:****");
		SIPCmd sip_cmd = new SIPCmd(SIPCmd.SIPCmdOp.Register_to_SIP_Proxy);
		
		sip_cmd.append(CmdTag.SIPD, ip);	 
		sip_cmd.append(CmdTag.TEL, account);
		sip_cmd.append(CmdTag.USR, account);
		sip_cmd.append(CmdTag.PWD, password);
		sip_cmd.append(CmdTag.PX, ip);
		sip_cmd.append(CmdTag.PXP, port);
		sip_cmd.append(CmdTag.OUTPX, ip);
		sip_cmd.append(CmdTag.OUTPP, port);
		sip_cmd.append(CmdTag.TTL, 600);

		SipDomain = ip;
		SipPxIP = ip;
		SipPort = port;
		SipUsr = account;
		
		sendCommand(sip_cmd);
	}
	
	/**
	 * testSipServer is cleared whatever sendCommand returns, so a second call sends nothing.
	 */
	private synchronized void unregSipProxy(){
		if (EntryData.testSipServer == false || isSipLibConnected == false) {
			return;
		}

		SIPCmd sip_cmd = new SIPCmd(SIPCmd.SIPCmdOp.UnRegister_from_SIP_Proxy);
		
		sendCommand(sip_cmd);
		testSipServer = false;
	}


	
	/**
	 * Appends the chunk, then runs the parser until it reports no complete packet left.
	 */
	private void process_sip(byte[] data, int len){
		add_sip_cmd(data, len);
		while(parse_sip_cmd());
	}
	
	//deal with cmd 
	private void exec_sip_cmd(SIPCmd sip){
		// The OP tag holds a response code, and -1 means it is absent. The first SIPCmdOp whose
		// response value matches decides the handling.
		int op_v = sip.get_int(CmdTag.OP);
		if(op_v==-1){
			Log.e(LOG_TAG, "exec_sip_cmd err:op not found");
			return;
		}
		for(SIPCmd.SIPCmdOp d : SIPCmd.SIPCmdOp.values())
			if(d.response == op_v){
				sip.op = d;
				exec_resp_cmd(sip);
				return;
			}
		Log.e(LOG_TAG, "exec_sip_cmd err: unknown op:"+sip.build);
	}
	
	/**
	 * Returns the index of the first match at or after start within the valid bytes, or -1 when
	 * start is past the data.
	 */
	private int sip_buf_search(int start, byte value){
		if(start<=buf_sip_size-1){
			for(int i=start;i<buf_sip_size;i++)
				if(buf_sip[i]==value) return i;
		}
		return -1;
	}
	
	private void add_sip_cmd(byte[] array, int len){
		try{
			// If the chunk does not fit, arraycopy throws before copying anything, so the chunk is
			// logged and dropped while the buffer stays as it was.
			System.arraycopy(array, 0, buf_sip, buf_sip_size, len);
			buf_sip_size += len; 
		}catch(Exception e){
			Log.d("add_sip_cmd", "err:"+e);
			Log.d("add_sip_cmd", "err:"+buf_sip_size);
		}
	}
	
	// Extracts one framed packet from buf_sip; returns true while more data remains
	private boolean parse_sip_cmd(){

		// The end search starts at start+3 so the two length bytes are never taken as the end
		// token. Example: 02 00 05 h e l l o 03 gives start 0, end 8, pkt_len 5 and payload_len
		// 8-0+1-4 = 5, so the command runs.
		int start = sip_buf_search(0, (byte)0x02);
		if(start!=-1){
			int end = sip_buf_search(start+3, SIP_PKT_END_TOKEN);
			if(end!=-1){

				int pkt_len = (((buf_sip[start+1] & 0xFF) << 8) | (buf_sip[start+2] & 0xFF));
				int payload_len = end-start+1-4;
				// A payload that itself holds 0x03 ends early, fails this check and is only
				// logged.
				if(payload_len==pkt_len){
					
					exec_sip_cmd(new SIPCmd(new String(buf_sip, start+3, pkt_len)));
				}else{
					Log.e("prs_sip_cmd", "err packet:"+pkt_len +",:"+payload_len+",start:"+start);
					Const.dbgBytes(this, "SIP DATA:", buf_sip, buf_sip_size); 
				}
				
				// Everything up to the end token is removed, including bytes before the start
				// token and any bad packet, and the rest moves to the front. With no end token
				// yet, nothing is removed and the bytes wait for more data.
				int cur_size = end+1;
				int more_byte = buf_sip_size-cur_size;
				if(buf_sip_size>cur_size)
					System.arraycopy(buf_sip, end+1, buf_sip, 0, more_byte);
				buf_sip_size = more_byte;
				return (buf_sip_size > 0);
			}
		}
		return false;
	}

	void test(){
	}
	
	/**
	 * Creating an instance posts it to prs_handler, at once or after a delay, so the constructor
	 * call alone starts the restart.
	 */
	class StartSipService implements Runnable{
		StartSipService(){
			prs_handler.post(this);
		}
		StartSipService(int ms){
			prs_handler.postDelayed(this, ms);
		}
		@Override
		public void run() {
			android.app.ActivityManager am = (android.app.ActivityManager)context.getSystemService(context.ACTIVITY_SERVICE);
			// Any running instance of the named service among the first 50 listed is stopped; then
			// the service is started again through its explicit component.
			List<ActivityManager.RunningServiceInfo> rs = am.getRunningServices(50);
			for (ActivityManager.RunningServiceInfo rsi : rs) {
				if (rsi.service.getClassName().compareTo("tw.drasazo.peter.siplib.MySIPService")==0 ) {
					Intent intent2 = new Intent();
					intent2.setComponent(rsi.service);
					context.stopService(intent2);
					Log.e("service", "stop service");
				}
			}
	
			
			Intent i=new Intent("tw.drasazo.peter.siplib.action.MySIPService");
			i.setComponent(new ComponentName("tw.drasazo.peter.siplib","tw.drasazo.peter.siplib.MySIPService"));
			
			context.startService(i);
		}
	}
}
