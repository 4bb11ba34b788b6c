/*
 * Manages calls, monitoring and media streams for the local device from one object that registers
 * itself with register_prs and extends CommLink. The constructor brings up native audio, the
 * ld_sender, the port and session pools, configuration hooks, the rtplib instance (vdprtp) and a
 * CommSIPPrs, then starts two background threads. One of them is a 100 ms ticker that counts down
 * the busy counters, hhCallDelay and a delayed close-all. Outgoing calls start in makeCall, which
 * resolves IPTable targets, sometimes by querying a gateway over TCP or HTTP, and passes them to
 * comm_sip_prs.make_call. Active links are tracked in commLinkedList with line slots from
 * commGroupPool. Events from ld_sender (vdpHandler), rtplib (OnInfoListener) and a UDP daemon
 * (hdlUdpCommLinkRx) mostly turn into CommRun tasks that act on those links.
 */
package tw.drasazo.peter.Comm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;

import com.drasazo.pma6000.SystemSettings;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.nativeaudioLibrary.NativeAudioLibrary;
import tw.drasazo.peter.Entry.EntryData;
import tw.drasazo.peter.Entry.EntryRunnable;
import tw.drasazo.peter.Entry.SoundPrs;
import tw.drasazo.peter.Security.IOData;
import tw.drasazo.peter.Var.Cnfg;
import tw.drasazo.peter.Var.CnfgBool;
import tw.drasazo.peter.Var.CnfgInt;
import tw.drasazo.peter.Var.CnfgStr;
import tw.drasazo.peter.Var.CommObj;
import tw.drasazo.peter.Var.Const;
import tw.drasazo.peter.Var.IPTable;
import tw.drasazo.peter.daemon.DaemonData;
import tw.drasazo.peter.daemon.DaemonTask;
import tw.drasazo.peter.daemon.DeviceMsg;
import tw.drasazo.privatedoorcomm.ld_sender;
import tw.drasazo.rtplibrary.rtplib;

public class CommLinkPrs  extends CommLink
{
	public static	final int	AUDIO_RTP_PORT		= 50784;
	public static	final int	TALK_EVENT_MESSAGE	= 2000;
	private static	final String	LOG_TAG			= CommLinkPrs.class.getSimpleName();
	/**
	 * Base unit for the busy countdowns, which the ticker decrements once per 200 ms. For example,
	 * set_button_busy stores 5*4 = 20, so the button stays busy for about 4 seconds, and set_busy
	 * stores 15, about 3 seconds.
	 */
	static		int	COMM_LINK_MON_TICK			= 5;
	/**
	 * Size of both poolSession and poolResPort, so at most 40 sessions and 40 receive ports can be
	 * in use at once.
	 */
	private static	int	AUDIO_PORT_NUM			= 40;

	private SurfaceView mLiveVideoView;
	private SurfaceView mVideoView;

	/**
	 * Initialised in the constructor and shut down in Destroy.
	 */
	private NativeAudioLibrary nativeaudiolib = new NativeAudioLibrary();

	/**
	 * Thread built by startMonService; its object is also the monitor that closeMonService
	 * notifies.
	 */
	Thread 	monService;
	CommLink.CommRun periodTick;
	int default_subid  = -1;
	/**
	 * Loop flag for the 100 ms ticker thread. It is volatile because Destroy clears it from
	 * another thread.
	 */
	volatile boolean 	CommLinkMonThreadActive 		= true;
	/**
	 * Countdown in 200 ms ticks before the ticker runs closeAllComm; 0 means nothing is pending.
	 * Read and written only while holding MutexClearStreamCnt.
	 */
	int 		CloseAllStreamingCounter 		= 0;

	SoundPrs.Music m1 = SoundPrs.Music.Custom1;
	SoundPrs.Music m2 = SoundPrs.Music.Custom2;
	/**
	 * Receives postActivityHandler messages; null drops them. Guarded by this object's monitor.
	 */
	Handler activityHandler = null;
	
	/**
	 * Ids accepted by chkWhiteList. While null, every lookup fails.
	 */
	String[] idWhiteList = null;
	/**
	 * Address that the makeCall worker thread queries. makeCall sets it before starting the
	 * thread.
	 */
	String IotmIp = null;
	/**
	 * Gateway reply written by the makeCall worker thread under mutexGetIotmInfo. null means no
	 * usable reply arrived.
	 */
	String IotmResp = null;
	/**
	 * Lets makeCall wait, for at most one second, until the worker thread has filled IotmResp.
	 */
	final Object mutexGetIotmInfo = new Object();
	String CellPhoneSets = null;
	/**
	 * Comma-separated callout targets used by the PHONE_CALLOUT branch of makeCall.
	 * AddCellPhone(String) resets it to null.
	 */
	String SIPCallOut = null;	
	
	/**
	 * True while a code-pairing request is outstanding, so households_learn ignores repeats.
	 * Cleared by households_learn_cancel or by an LDR_LEARN_OK event.
	 */
	private	boolean hh_learn_mode = false;
	
	/**
	 * Busy counters in 200 ms ticks. A non-zero value means busy, and the ticker counts each one
	 * down to zero.
	 */
	private	int	sysBusyCnt		= 0;
	private	int	mediaBusyCnt	= 0;
	private	int	buttonBusyCnt	= 0;
	private	int	remoteBusyCnt	= 0;
	/**
	 * Active links. The list also serves as the lock for every method that walks or changes it.
	 */
	LinkedList<CommLink>	commLinkedList = new LinkedList<>();
	boolean 	monSipStop				= false;
	int 		cntSendTick				= 0;
	int testflag = 0;
	
	/**
	 * Slot i is true while some link holds line_id i, which caps the number of tracked links at
	 * 10.
	 */
	boolean 	commGroupPool[] = new boolean[10];
	/**
	 * Number of SIP links that busyForSip accepts before it reports busy. Set through setLineNum.
	 */
	int 		lineMax = 1;
	
	/**
	 * Maps a volume index of 0..10 to a gain of 0.0..1.0. Index 5 gives 0.5, the starting volume.
	 */
	static private final float	vol_level[] = new float[]{0,0.1f,0.2f,0.3f,0.4f,0.5f,0.6f,0.7f,0.8f,0.9f,1.0f};
	
	/**
	 * Ring tone choices for one caller type: indexes 0..9 are fixed melodies and index 10 is a
	 * custom tone whose file comes from the matching cnfg_custom_* entry. The CnfgInt bounds use
	 * length-1, so 10 is the highest index allowed.
	 */
	SoundPrs.Music	incoming_music_admin[] = new SoundPrs.Music[]
	{
		SoundPrs.Music.MELODY_001,SoundPrs.Music.MELODY_002,SoundPrs.Music.MELODY_003,SoundPrs.Music.MELODY_004,
		SoundPrs.Music.MELODY_005,SoundPrs.Music.MELODY_006,SoundPrs.Music.MELODY_007,SoundPrs.Music.MELODY_008,
		SoundPrs.Music.MELODY_009,SoundPrs.Music.MELODY_010,
		SoundPrs.Music.Custom1
	};
	
	SoundPrs.Music	incoming_music_sysdoor[] = new SoundPrs.Music[]
	{
		SoundPrs.Music.MELODY_001,SoundPrs.Music.MELODY_002,SoundPrs.Music.MELODY_003,SoundPrs.Music.MELODY_004,
		SoundPrs.Music.MELODY_005,SoundPrs.Music.MELODY_006,SoundPrs.Music.MELODY_007,SoundPrs.Music.MELODY_008,
		SoundPrs.Music.MELODY_009,SoundPrs.Music.MELODY_010,
		SoundPrs.Music.Custom2
	};
	
	SoundPrs.Music	incoming_music_neib[] = new SoundPrs.Music[]
	{
		SoundPrs.Music.MELODY_001,SoundPrs.Music.MELODY_002,SoundPrs.Music.MELODY_003,SoundPrs.Music.MELODY_004,
		SoundPrs.Music.MELODY_005,SoundPrs.Music.MELODY_006,SoundPrs.Music.MELODY_007,SoundPrs.Music.MELODY_008,
		SoundPrs.Music.MELODY_009,SoundPrs.Music.MELODY_010,
		SoundPrs.Music.Custom3
	};
	
	SoundPrs.Music	incoming_music_hhdoor[] = new SoundPrs.Music[]
	{
		SoundPrs.Music.MELODY_001,SoundPrs.Music.MELODY_002,SoundPrs.Music.MELODY_003,SoundPrs.Music.MELODY_004,
		SoundPrs.Music.MELODY_005,SoundPrs.Music.MELODY_006,SoundPrs.Music.MELODY_007,SoundPrs.Music.MELODY_008,
		SoundPrs.Music.MELODY_009,SoundPrs.Music.MELODY_010,
		SoundPrs.Music.Custom4
	};
	
	SoundPrs.Music	incoming_music_indoor[] = new SoundPrs.Music[]
	{
		SoundPrs.Music.MELODY_001,SoundPrs.Music.MELODY_002,SoundPrs.Music.MELODY_003,SoundPrs.Music.MELODY_004,
		SoundPrs.Music.MELODY_005,SoundPrs.Music.MELODY_006,SoundPrs.Music.MELODY_007,SoundPrs.Music.MELODY_008,
		SoundPrs.Music.MELODY_009,SoundPrs.Music.MELODY_010,
		SoundPrs.Music.Custom5
	};
	
	
	/**
	 * Each custom-path entry points its Custom tone at the configured file. updateCustomMusic
	 * clears the filename when the file does not exist.
	 */
	CnfgStr cnfg_custom_admin 				= new CnfgStr("/General/BellSetting/BellForAdminMP3Path",null) 		{public Cnfg.CnfgRC var_update(CnfgStr cnfg){updateCustomMusic(SoundPrs.Music.Custom1,cnfg.v);						Log.d(LOG_TAG,"curtom admin:"+SoundPrs.Music.Custom1.filename);												return Cnfg.CnfgRC.Normal;}};
	CnfgStr cnfg_custom_sysdoor 			= new CnfgStr("/General/BellSetting/BellForDoorMP3Path",null)		{public Cnfg.CnfgRC var_update(CnfgStr cnfg){updateCustomMusic(SoundPrs.Music.Custom2,cnfg.v);						Log.d(LOG_TAG,"curtom sysdoor:"+SoundPrs.Music.Custom2.filename); 											return Cnfg.CnfgRC.Normal;}};
	CnfgStr cnfg_custom_neib 				= new CnfgStr("/General/BellSetting/BellForNeighborMP3Path",null)	{public Cnfg.CnfgRC var_update(CnfgStr cnfg){updateCustomMusic(SoundPrs.Music.Custom3,cnfg.v);						Log.d(LOG_TAG,"curtom neib:"+SoundPrs.Music.Custom3.filename);   											return Cnfg.CnfgRC.Normal;}};
	CnfgStr cnfg_custom_hhdoor 				= new CnfgStr("/IndoorIntercom/Setting/DoorBellMP3Path",null)		{public Cnfg.CnfgRC var_update(CnfgStr cnfg){updateCustomMusic(SoundPrs.Music.Custom4,cnfg.v);						Log.d(LOG_TAG,"curtom hhdoor:"+SoundPrs.Music.Custom4.filename);												return Cnfg.CnfgRC.Normal;}};
	CnfgStr cnfg_custom_indoor 				= new CnfgStr("/IndoorIntercom/Setting/IndoorBellMP3Path",null)		{public Cnfg.CnfgRC var_update(CnfgStr cnfg){updateCustomMusic(SoundPrs.Music.Custom5,cnfg.v);		            Log.d(LOG_TAG,"curtom indoor:"+SoundPrs.Music.Custom5.filename); 											return Cnfg.CnfgRC.Normal;}};
	SoundPrs.Music			 music_sysdoor 	= SoundPrs.Music.MELODY_001;
	/**
	 * This general entry and the /Manager one below both write music_sysdoor, so whichever updates
	 * last decides the tone. reg_cnfg registers the general entry for Indoor and the manager one
	 * for Management.
	 */
	CnfgInt cnfg_sysdoor_music 				= new CnfgInt("/General/BellSetting/BellForDoor",0,0,incoming_music_sysdoor.length-1)						{public Cnfg.CnfgRC var_update(CnfgInt cnfg){music_sysdoor 		= incoming_music_sysdoor[cnfg.v];	return Cnfg.CnfgRC.Normal;}};
	CnfgInt cnfg_sysdoor_m_music 			= new CnfgInt("/Manager/SysdoorphoneMusicIndex",0,0,incoming_music_sysdoor.length-1)						{public Cnfg.CnfgRC var_update(CnfgInt cnfg){music_sysdoor 		= incoming_music_sysdoor[cnfg.v];	return Cnfg.CnfgRC.Normal;}};		
	SoundPrs.Music			 music_indoor_hh= SoundPrs.Music.MELODY_001;
	CnfgInt cnfg_indoor_hh_music			= new CnfgInt("/IndoorIntercom/Setting/DoorBell",0,0,incoming_music_hhdoor.length-1)									{public Cnfg.CnfgRC var_update(CnfgInt cnfg){music_indoor_hh 	= incoming_music_hhdoor[cnfg.v];	return Cnfg.CnfgRC.Normal;}};
	SoundPrs.Music			 music_neib 	= SoundPrs.Music.MELODY_001;
	CnfgInt cnfg_neib_music 				= new CnfgInt("/General/BellSetting/BellForNeighbor",0,0,incoming_music_neib.length-1)				    {public Cnfg.CnfgRC var_update(CnfgInt cnfg){music_neib 			= incoming_music_neib[cnfg.v];		return Cnfg.CnfgRC.Normal;}};
	SoundPrs.Music			 music_indoor 	= SoundPrs.Music.MELODY_001;
	CnfgInt cnfg_indoor_music 				= new CnfgInt("/IndoorIntercom/Setting/IndoorBell",0,0,incoming_music_indoor.length-1)					{public Cnfg.CnfgRC var_update(CnfgInt cnfg){music_indoor 		= incoming_music_indoor[cnfg.v];	return Cnfg.CnfgRC.Normal;}};
	CnfgInt cnfg_indoor_m_music 			= new CnfgInt("/Manager/IndoorMusicIndex",0,0,incoming_music_indoor.length-1)							{public Cnfg.CnfgRC var_update(CnfgInt cnfg){music_indoor 		= incoming_music_indoor[cnfg.v];	return Cnfg.CnfgRC.Normal;}};
	SoundPrs.Music			 music_admin 	= SoundPrs.Music.MELODY_001;
	CnfgInt cnfg_admin_music 				= new CnfgInt("/General/BellSetting/BellForAdmin",0,0,incoming_music_admin.length-1)				    {public Cnfg.CnfgRC var_update(CnfgInt cnfg){music_admin 			= incoming_music_admin[cnfg.v];		return Cnfg.CnfgRC.Normal;}};
	CnfgInt cnfg_admin_m_music 			= new CnfgInt("/Manager/ManagerMusicIndex",0,0,incoming_music_admin.length-1)							{public Cnfg.CnfgRC var_update(CnfgInt cnfg){music_admin 		= incoming_music_admin[cnfg.v];		return Cnfg.CnfgRC.Normal;}};
	/**
	 * Gain passed to playMusic for incoming calls. Starts at vol_level[5] = 0.5 until one of the
	 * volume configs updates it.
	 */
	float volumn_incoming_music = vol_level[5];
	/**
	 * An index update such as 7 sets the gain to vol_level[7] = 0.7. The /Manager/BellVolume entry
	 * below does the same for Management models.
	 */
	CnfgInt cnfg_incoming_volumn = new CnfgInt("/General/BellSetting/VolumeDoorbell",0,0,vol_level.length-1)
	{
		public Cnfg.CnfgRC var_update(CnfgInt cnfg)
		{
			volumn_incoming_music = vol_level[cnfg.v];
			Log.d("cnfg_incoming_volumn","cnfg_incoming_volumn:"+volumn_incoming_music);
			return Cnfg.CnfgRC.Normal;
		}
	};
	CnfgInt cnfg_incoming_m_volumn = new CnfgInt("/Manager/BellVolume",0,0,vol_level.length-1)
	{
		public Cnfg.CnfgRC var_update(CnfgInt cnfg)
		{
			volumn_incoming_music = vol_level[cnfg.v];
			Log.d("cnfg_incoming_volumn","cnfg_incoming_volumn:"+volumn_incoming_music);
			return Cnfg.CnfgRC.Normal;
		}
	};
	
	/**
	 * When true, play_incoming_call returns without playing anything.
	 */
	CnfgBool cnfg_incoming_mute				= new CnfgBool("/General/BellSetting/MuteDoorbell",false);
	/**
	 * State of the remote video stream started by remoteIpcamExecStart. Guarded by lockRemote.
	 */
	String	reIpcamPath		= null;
	String	reIpcamIp		= null;
	/**
	 * Set true by rtplib event 210 and false by 212, 213 or 214 through remotePlayStatus.
	 * remoteIpcamWaiting polls it.
	 */
	boolean reIpcamPlay = false;
	int		reIpcamPort;
	/**
	 * Serialises vdprtp stream starts and stops and the pool allocation methods, so two threads
	 * cannot reconfigure the RTP library at once.
	 */
	Object lockStreaming	= new Object();
	Object lockRemote		= new Object();

	/**
	 * Counted down once per 100 ms by the ticker; it never goes below zero.
	 */
	int RtpDelayCnt = 0;
	
	/**
	 * Filled by init_av_port. Entries are reused: close or reinit_av_port clears their used flag.
	 */
	ResSession[] poolSession	= new ResSession[AUDIO_PORT_NUM];
	ResPortNum[] poolResPort	= new ResPortNum[AUDIO_PORT_NUM];

	Context		context_fixed;
	Object		MutexClearStreamCnt;
	SoundPrs	play;
	CommSIPPrs	comm_sip_prs;

	/**
	 * Modes handled by makeCall. BROADCAST_CALL has no branch there, so it leaves the result at
	 * -1.
	 */
	public enum CallAction
	{
		RTSP_MON, 
		SIP_MON, 
		SIP_CALL, 
		CELL_PHONE,
		BROADCAST_CALL,
		PHONE_CALLOUT
	}

	/**
	 * Bundles the four makeCall arguments into one object.
	 */
	class MakeCallData
	{
		CallAction action;
		CommObj.ModelSimple model_s;
		String id;
		String ip;

		MakeCallData(CallAction action, CommObj.ModelSimple model_s, String id, String ip)
		{
			this.action = action;
			this.model_s = model_s;
			this.id = id;
			this.ip = ip;
		}
	}

	/**
	 * UDP receiver created lazily by createRxCommLinkMsg and dropped by nullRxCommLinkMsg or
	 * stopRxCommLinkMsg.
	 */
	DaemonTask	daemonRxCommLinkMsg	= null;
	/**
	 * Handles events from the UDP DaemonTask, which reports on what 0. Packets whose source
	 * contains the local IP are skipped, a STOP status drops the daemon reference, and a valid
	 * Answer addressed to local.id is passed on to the current link's hhCallOthersAns.
	 */
	Handler	hdlUdpCommLinkRx	= new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
				case 0:	// 處理 UDP 事件
					DaemonData data = (DaemonData) msg.obj;

					String    host_ip = data.ip;
					Log.d("Daemon Status", "CommLinkRecv:" + data.status + ",ip:" + data.ip + ",data:" + data.data);
					if (host_ip == null)break;
					// This is a substring test with indexOf, not an equality test: any host_ip
					// that contains local.ip counts as the device itself.
					if (host_ip.indexOf(local.ip) != -1)
					{
						Log.d("Daemon Status", "Ignore RecvSelfMsg" + host_ip);
						// A STOP report still releases the daemon reference even when it comes
						// from the local IP, so createRxCommLinkMsg can build a new daemon later.
						if (data.status == DaemonData.DaemonStatus.STOP)
						{
							nullRxCommLinkMsg();
						}
						break;
					}

					switch(data.status)
					{

						case STOP:
							nullRxCommLinkMsg();
							break;

						case DATA:
							DeviceMsg dm = new DeviceMsg((String) data.data);
							// Only Answer commands whose destId exactly equals local.id are acted
							// on; other valid messages are ignored.
							if (dm.valid && dm.cmd == DeviceMsg.MsgCmd.Answer && dm.destId.compareTo(local.id) == 0)
							{
								new CommRun(dm)
								{
									public void run()
									{
										CommLink link = (CommLink) getInter();
										if (link != null)
										{
											DeviceMsg dm = (DeviceMsg) obj;
											// Hands the answering sub-id to the link returned by
											// getInter(). When there is no such link the answer is
											// dropped.
											link.hhCallOthersAns(dm.srcSubid);
										}
									}
								};
							}
							break;
					}
					break;
			}
		}
	};

	/**
	 * Ticks left, at 200 ms each, before vdpHandler accepts another LDR_CALL. Set to 20 (about 4
	 * s) when a call is accepted.
	 */
	int		hhCallDelay		= 0;

	/**
	 * The order matters. cur_prs and prs_handler must exist before load_prs registers handlers on
	 * prs_handler. The pools must be built before any stream asks for a port. vdprtp must exist
	 * before the ticker can reach closeAllComm.
	 */
	public CommLinkPrs(Context context, Looper looper)
	{
		super(CommLinkPrs.class);

		context_fixed    = context;
		MutexClearStreamCnt = new Object();
		cur_prs             = this;
		play                = EntryData.play_sound;
		prs_handler         = new Handler(looper);

		// Starts ld_sender with a group id of eight ASCII '0' characters. The load_prs trigger
		// replaces it with local.id_bytes once the device id is loaded.
		ldr = new ld_sender(new byte[]
				{'0','0','0','0','0','0','0','0'}
				,vdpHandler
		);
		nativeaudiolib.nativeaudio_init();
		nativeaudiolib.nativethread_nativeThreadInit();
		init_av_port();
		register_prs(this);
		load_prs();
		reg_cnfg();
		rtp_init();

		// Created after rtp_init, so vdprtp already exists when the SIP side starts.
		comm_sip_prs = new CommSIPPrs(context,looper);

		startMonService();

		// 每百毫秒觸發一次
		( new Thread(new Runnable()
		{
			public void run()
			{
				sysLog(LOG_TAG, "CommLinkMonThreadActive!");
				int	cnt_200ms	= 0;
				// Stops only when Destroy clears CommLinkMonThreadActive. An interrupt is logged
				// and the loop goes on.
				while (CommLinkMonThreadActive)
				{
					try
					{
						Thread.sleep(100);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
					}
					if (RtpDelayCnt > 0)
						RtpDelayCnt--;

					// 每兩百毫秒觸發一次
					if (++cnt_200ms >= 2)
					{
						cnt_200ms = 0;
						// closeAllStreaming stores 15, so closeAllComm runs on this thread about
						// 15 × 200 ms = 3 s later unless ClearCloseAllStreamingCnt resets the
						// counter first. closeAllComm runs while this mutex is held, so a
						// concurrent clear waits until it finishes.
						synchronized (MutexClearStreamCnt)
						{
							if (CloseAllStreamingCounter > 0)
							{
								CloseAllStreamingCounter--;
								if (CloseAllStreamingCounter == 0)
								{
									closeAllComm();
								}
							}
						}
						// hhCallDelay and the busy counters are plain ints decremented here on the
						// ticker thread. Setting one to N keeps it non-zero for N ticks.
						if (hhCallDelay > 0)hhCallDelay--;
						if (sysBusyCnt > 0)sysBusyCnt--;
						if (mediaBusyCnt > 0)mediaBusyCnt--;
						if (buttonBusyCnt > 0)buttonBusyCnt--;
						if (remoteBusyCnt > 0)remoteBusyCnt--;
						if (sysBusyCnt != 0 || mediaBusyCnt != 0 || buttonBusyCnt != 0 || (remoteBusyCnt != 0))
							disp_busy_cnt();
					}
				}
				Log.d(LOG_TAG,"monService Stop!");
			}
		})).start();
	}

	/**
	 * Registers two callbacks that run on prs_handler: one when the device id is loaded and one
	 * when the network connection changes.
	 */
	private void load_prs()
	{
		cnfg_prs.regTriggerLoadDevID(new EntryRunnable(getClass(), prs_handler)
		{
			public void run()
			{
				Log.i("DEV ID",local.id + "," + local.id_bytes);
				// Gives ld_sender the real group id, replacing the eight '0' bytes set in the
				// constructor.
				ldr.setgroupid(local.id_bytes);
			}
		});

		ext_comm_prs.regTriggerNetConnect(new EntryRunnable(getClass(), prs_handler)
		{
			public void run()
			{
				Log.i(LOG_TAG, "ip change:" + local.ip + ",:" +local.connected);
				// Losing the network closes every link at once instead of waiting for their own
				// timeouts.
				if (!local.connected)
				{
					closeAllComm();
				}
			}
		});
	}

	/**
	 * Registers each config entry with the model it applies to. The /Manager entries are
	 * registered for Management and the rest for Indoor.
	 */
	private void reg_cnfg()
	{
		super.regCnfg(LOG_TAG, cnfg_incoming_mute,CommObj.ModelSimple.Indoor);
		super.regCnfg(LOG_TAG, cnfg_custom_admin,CommObj.ModelSimple.Indoor);
		super.regCnfg(LOG_TAG, cnfg_custom_sysdoor,CommObj.ModelSimple.Indoor);
		super.regCnfg(LOG_TAG, cnfg_custom_neib,CommObj.ModelSimple.Indoor);
		super.regCnfg(LOG_TAG, cnfg_custom_hhdoor,CommObj.ModelSimple.Indoor);
		super.regCnfg(LOG_TAG, cnfg_custom_indoor,CommObj.ModelSimple.Indoor);
		super.regCnfg(LOG_TAG, cnfg_sysdoor_music,CommObj.ModelSimple.Indoor);
		super.regCnfg(LOG_TAG, cnfg_sysdoor_m_music,CommObj.ModelSimple.Management);
		super.regCnfg(LOG_TAG, cnfg_indoor_music,CommObj.ModelSimple.Indoor);
		super.regCnfg(LOG_TAG, cnfg_indoor_m_music,CommObj.ModelSimple.Management);
		super.regCnfg(LOG_TAG, cnfg_admin_music,CommObj.ModelSimple.Indoor);
		super.regCnfg(LOG_TAG, cnfg_admin_m_music,CommObj.ModelSimple.Management);
		super.regCnfg(LOG_TAG, cnfg_indoor_hh_music,CommObj.ModelSimple.Indoor);
		super.regCnfg(LOG_TAG, cnfg_neib_music,CommObj.ModelSimple.Indoor);
		super.regCnfg(LOG_TAG, cnfg_incoming_m_volumn,CommObj.ModelSimple.Management);
		super.regCnfg(LOG_TAG, cnfg_incoming_volumn,CommObj.ModelSimple.Indoor);
	}

	/**
	 * Tears down in roughly the reverse order of the constructor. The pending close-all counter is
	 * cleared before rtp_exit sets vdprtp to null, so a countdown reaching zero cannot start
	 * closeAllComm. closeMonService then wakes the monitor thread so it exits.
	 */
	public void Destroy()
	{
		CommLinkMonThreadActive = false;
		ClearCloseAllStreamingCnt();
		stopRxCommLinkMsg();
		ldr.exit();
		rtp_exit();
		nativeaudiolib.nativeaudio_shutdown();
		closeMonService();
		if (periodTick != null)periodTick.remove();
		comm_sip_prs.destroy();
	}

	public synchronized void regActivityHandler(Handler h)
	{
		activityHandler = h;
	}

	public synchronized void unregActivityHandler()
	{
		activityHandler = null;
	}

	/**
	 * Messages are dropped silently while no handler is registered.
	 */
	public synchronized void postActivityHandler(int msg, Object data)
	{
		if (activityHandler != null)
		{
			Message m = Message.obtain(activityHandler, msg);
			m.obj = data;
			activityHandler.sendMessage(m);
		}
	}

	/**
	 * Compares ids without regard to case and returns on the first match. A null list never
	 * matches.
	 */
	boolean chkWhiteList(String id)
	{
		if (idWhiteList == null)return false;
		for (String s : idWhiteList)
		{
			if (s.compareToIgnoreCase(id) == 0)
			{
				Log.d(LOG_TAG, "chkWhiteList found" + id);
				return true;
			}
		}
		Log.d(LOG_TAG, "chkWhiteList not found" + id);
		return false;
	}

	public void addWhiteList(String[] list)
	{
		idWhiteList = list;
	}
	
	/**
	 * Returns -1 when getDevice finds no device for the model, id and sub-id; otherwise returns
	 * whatever sip_message returns.
	 */
	public int make_msg(CommObj.ModelType dest_model, String id, int subid, String type, String cmd,String v)
	{
		IPTable dest =getDevice(dest_model,id,subid);
		if (dest == null)return -1;
		return comm_sip_prs.sip_message(dest, type, cmd, v);
	}
	
	/**
	 * Looks the camera up by model and IP among the configured devices. Returns -1 when it is not
	 * found, otherwise the result of sel_ipcam for that line.
	 */
	public int setIpcam(CommObj.ModelSimple model_s, String ip,int line_id)
	{
		sysLog(LOG_TAG,"setIpcam:"+model_s+",ip:"+ip+",line:"+line_id);
		IPTable t = cnfg_prs.getDevByIp(model_s,ip);
		if (t != null)
		{
			Log.d(LOG_TAG,"sel_ipcam:"+t.ip);
			return 	comm_sip_prs.sel_ipcam(line_id,t);
		}
		else
		{
			Log.e(LOG_TAG,"sel_ipcam err:"+ip);
			return -1;
		}
	}

	public int setIpcamResult(){return 0;}

	/**
	 * Returns 100 straight away, the same value getComm treats as the non-SIP line. The monitor
	 * request itself runs later in the CommRun.
	 */
	public int monHouseHolderBySubId(int subid)
	{
		new CommRun(new CommLinkEvent(subid))
		{
			public void run()
			{
				CommLinkEvent event = (CommLinkEvent) obj;

				// Sets the group id again before monitor_ldr, in case the device id changed since
				// loading.
				ldr.setgroupid(local.id_bytes);
				ldr.monitor_ldr(event.subid);
				CommLink link = new CommLink(event.subid);
				link.hhMonInvite();

				Const.dbgBytes(this, "monHouseHolderBySubId", local.id_bytes);
				Log.d(LOG_TAG, "監視:" + event.subid);
			}
		};

		return 100;
	}

	public void AddCellPhone(String s)
	{
		CellPhoneSets = s;
		SIPCallOut = null;
		Log.d("AddCellPhone","CellPhone:\""+s+"\"");
	}
	
	/**
	 * The second argument replaces SIPCallOut, the comma-separated list that PHONE_CALLOUT in
	 * makeCall dials.
	 */
	public void AddCellPhone(String s,String callout)
	{
		CellPhoneSets = s;
		SIPCallOut = callout;
		Log.d("AddCellPhone","CellPhone:\""+s+"\", SipCallOut:\"" + SIPCallOut+ "\"");
	}


	/**
	 * Returns -1 when the device is busy, has no network, or the target cannot be resolved.
	 * Otherwise it returns 100 for RTSP_MON or the value of comm_sip_prs.make_call. Every branch
	 * except PHONE_CALLOUT first clears any pending close-all countdown, so the new call is not
	 * torn down a few seconds later.
	 */
	public int makeCall(CallAction action, CommObj.ModelSimple model_s, String id, String ip)
	{
		Log.d("makeCall","action:"+action+",dest_simple:"+model_s+",id:"+id+",ip:"+ip);
		IPTable t = null;
		IPTable		table[] = null;
		int		ret	= -1;
		if (chk_busy())
		{
			Log.e("makeCall","chk_busy:true");
			return ret;
		}
		if (!local.connected)
		{
			Log.e("makeCall","local.connected:"+local.ip+","+local.connected);
			return ret;
		}

		switch(action)
		{
			// A camera link is created only when getInter() returns null. The method returns 100
			// even when an existing link means no invite is sent.
			case RTSP_MON:
				ClearCloseAllStreamingCnt();
				t = cnfg_prs.getDevByIp(model_s, ip);
				if (t == null)
				{
					sysLog(LOG_TAG, "makeCall:iptable not found");
					return ret;
				}
				new CommRun(t)
				{
					public void run()
					{
						CommLink link = (CommLink) getInter();
						if (link == null)
						{
							Log.d(LOG_TAG, "Mon IPCam");
							CommLink link1 = new CommLink((IPTable) obj);
							link1.ipcamInvite();
						}
					}
				};
				ret				= 100;
				break;
			case SIP_MON:
				ClearCloseAllStreamingCnt();
				t = cnfg_prs.getDevByIp(model_s, ip);
				if (t == null)
				{
					sysLog(LOG_TAG, "makeCall:iptable not found");
					return ret;
				}
				table = new IPTable[1];
				table[0] = t;
				// The true flag is passed for monitoring; the call branches below pass false
				// except for a SystemDoor target.
				ret	= comm_sip_prs.make_call(true, table, null);
				break;
			case SIP_CALL:
			case CELL_PHONE:
				ClearCloseAllStreamingCnt();
				// Takes the gateway TCP path in two cases: when ip is null and gIot_call is 0, or
				// when ip is null, gIot_call is 1, the target is an Indoor with the local machine
				// id, and an IOTM device exists for that id.
				if ((ip == null && SystemSettings.gIot_call == 0) ||
					(ip == null && SystemSettings.gIot_call == 1 && model_s ==CommObj.ModelSimple.Indoor && id.compareTo(SystemSettings.machineID) == 0 && getDevice(CommObj.ModelSimple.IOTM, id) !=null))	//IOT & Cell Phone
				{
					table = getDevice(model_s,id);
					// When an IOTM device exists, the first entry supplies the gateway IP;
					// otherwise IotmIp stays null and the worker thread only logs.
					IPTable	t_iotm[] = getDevice(CommObj.ModelSimple.IOTM, id);
					IotmIp = null;
					if(t_iotm != null)
					{
						IPTable	ipt_iotm = t_iotm[0];	                             		
						Log.d("makecall(CommLinkPrs)", "iotm_ip:" + ipt_iotm.ip);
						IotmIp = ipt_iotm.ip;
					}
					IotmResp = null;
					// Worker thread: connects to IotmIp on port 53504 with 500 ms connect and read
					// timeouts, sends a getConfig request, waits 100 ms, and does a single read of
					// up to 8 KiB into IotmResp before notifying the waiting caller.
					new Thread(new Runnable()
					{
						public void run()
						{
							if(IotmIp == null)
							{
								Log.d("makecall(CommLinkPrs)", "IotmIp Null");
							}
							else
							{
								synchronized (mutexGetIotmInfo)
								{
									IotmResp = null;	//Clear IOT by IP Responce
									Socket sckTcp = new Socket();
									try
									{
										byte[] buf = new byte[1024 * 8];
										DataInputStream sckTcpIn;
										sckTcp.connect(new InetSocketAddress(IotmIp, 53504), 500);
										sckTcpIn = new DataInputStream (new BufferedInputStream(sckTcp.getInputStream()));
										DataOutputStream sckTcpOut = new DataOutputStream (new BufferedOutputStream(sckTcp.getOutputStream()));
										sckTcp.setSoTimeout(500);
										String s = "{\"action\":\"getConfig\",\"data\":{\"configName\":\"PGW1000Param\"}}";
										sckTcpOut.write(s.getBytes());
										sckTcpOut.flush();
										try 
										{
											Thread.sleep(100);
										} 
										catch (InterruptedException e) 
										{
											e.printStackTrace();
										}
										int len = sckTcpIn.read(buf);
										// A read of -1 (end of stream) leaves IotmResp null, and
										// the call continues without extra targets.
										if (len >= 0)
											IotmResp = new String(buf).substring(0, len);
										sckTcp.close();
										Log.d("makecall(CommLinkPrs)", "response:" + IotmResp);
									}
									catch (UnknownHostException e)
									{
										e.printStackTrace();
									}
									catch (IOException e)
									{
										e.printStackTrace();
									}
									finally
									{
										try
										{
											sckTcp.close();
										}
										catch (IOException e)
										{
											e.printStackTrace();
										}
									}
									// Wakes makeCall, which is waiting on the same monitor. This
									// happens even when the connection failed, so the caller does
									// not always wait the full second.
									mutexGetIotmInfo.notify();
								}
							}
						}
					}).start();
				
					IPTable	ipt_cell[] = null;
					synchronized (mutexGetIotmInfo)
					{
						Log.d("makecall(CommLinkPrs)", "start waiting");
						try 
						{
							// Blocks makeCall for at most 1000 ms, then uses whatever IotmResp
							// holds.
							mutexGetIotmInfo.wait(1000);
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
					}
					Log.d("makecall(CommLinkPrs)", "finish waiting");
				
					// The reply must have success equal to "true" (case ignored) and a
					// data.content.CallNumber list. For example, "3,5" creates two IPTable entries
					// with sub-ids 3 and 5 at IotmIp. An empty CallNumber leaves ipt_cell null.
					if(IotmResp != null && IotmIp != null)
					{
						try 
                        {
                            JSONObject obj = new JSONObject(IotmResp);
                            String success = obj.getString("success");
                            if(success.compareToIgnoreCase("true") != 0)
                            {
                                throw new Exception("obj [success] is not true");
                            }
                            JSONObject obj_data = obj.getJSONObject("data");
                            JSONObject obj_content = obj_data.getJSONObject("content");
                            String call_num = obj_content.getString("CallNumber");
                            String[] parts_subid = call_num.split(",");
                            Log.d("makecall(CommLinkPrs)", "call_num:[" + call_num + "],parts.length:" + parts_subid.length);
                            if(call_num.length() > 0)
                            {                                	
                                ipt_cell = new IPTable[parts_subid.length];
                                for (int idx = 0; idx < parts_subid.length; ++idx)
                                {
                                	ipt_cell[idx] = new IPTable(270, 1, id, Integer.parseInt(parts_subid[idx]), IotmIp);
                                	Log.d("makecall(CommLinkPrs)", "ipt_cell:" + ipt_cell[idx].subid + ", ipt_cell model_simple" + ipt_cell[idx].model_simple + ", model" + ipt_cell[idx].model_type );
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            // Parse errors are only logged; the call below still goes out with the
                            // local table and whatever ipt_cell holds.
                            e.printStackTrace();
                        }
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					ret	= comm_sip_prs.make_call(false, table, ipt_cell);
				}
				//Manager GW
				else if((ip == null && SystemSettings.gIot_call == 1 && SystemSettings.gIot_manager_IP != null && SystemSettings.gIot_manager_IP.length() != 0))
				{
					IotmIp = SystemSettings.gIot_manager_IP;
					String ID = id;
					Log.d("makecall(CommLinkPrs) ###", "### Manager GW, IotmIp = " + IotmIp);
					IotmResp = null;
					// Worker thread: issues an HTTP GET to port 8008 at /cloud/CallAPPList with
					// the target id, with 900 ms connect and read timeouts. It reads the whole
					// body into IotmResp, sets it back to null on any error, then notifies.
					new Thread(new Runnable()
					{
						public void run()
						{
							if(IotmIp == null)
							{
								Log.d("makecall(CommLinkPrs) ###", "### IotmIp Null");
							}
							else
							{
								InputStream is = null;  
								URL url = null;
								HttpURLConnection urlConnection = null; 
								try 
								{  
									url =  new URL("http://" + SystemSettings.gIot_manager_IP +":8008/cloud/CallAPPList?ID=" + ID); 
									Log.d("makecall(CommLinkPrs) ###", "### http://" + SystemSettings.gIot_manager_IP +":8008/cloud/CallAPPList?ID=" + ID); 
								}  
								catch (MalformedURLException e) 
								{  
									e.printStackTrace();  
									// A bad URL ends the thread without notify, so makeCall waits
									// the full second.
									return;
								}
						
								synchronized (mutexGetIotmInfo)
								{
									IotmResp = null;	//Clear IOT by IP Responce
									byte [] buffer = null;
									
									try 
									{  
										buffer = new byte[1024 * 8];
									
										urlConnection = (HttpURLConnection) url.openConnection();  
										urlConnection.setRequestMethod("GET");    
										urlConnection.setDoOutput(false);    
										urlConnection.setConnectTimeout(900 );    
										urlConnection.setReadTimeout(900);    
										urlConnection.setRequestProperty("Connection", "Keep-Alive");// 維持長連接      
										urlConnection.setRequestProperty("Charset", "UTF-8");    
										urlConnection.connect();
									
										long bytetotal = urlConnection.getContentLength();    
										long bytesum = 0;    
										int byteread = 0;    
										is = urlConnection.getInputStream();
										
										ByteArrayOutputStream body = new ByteArrayOutputStream();
										while ((byteread = is.read(buffer)) != -1) 
										{      
											bytesum += byteread;           
											body.write(buffer, 0, byteread);
										}   
										IotmResp = body.toString();
									}
									catch (Exception e)
									{
										e.printStackTrace();
										IotmResp = null;
									}
									finally 
									{
										if (is != null)
										{  
											try 
											{
												is.close();
											} 
											catch (IOException e)
											{
											}  
										}
										if (urlConnection != null)
										{  
											//將Http連線關閉  
											urlConnection.disconnect(); 
										}
									} 
									
								
									Log.d("makecall(CommLinkPrs) ###", "### IotmResp = " + IotmResp);
									mutexGetIotmInfo.notify();
								}
							}
						}
					}).start();
				
					IPTable	ipt_cell[] = null;
					synchronized (mutexGetIotmInfo)
					{
						Log.d("makecall(CommLinkPrs) ###", "### start waiting");
						try 
						{
							mutexGetIotmInfo.wait(1000);
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
					}
					Log.d("makecall(CommLinkPrs) ###", "### finish waiting");
					
					if(IotmResp != null && IotmIp != null)
					{
						try 
                        {
                            JSONObject obj = new JSONObject(IotmResp);
                            String success = obj.getString("success");
                            if(success.compareToIgnoreCase("true") != 0)
                            {
                                throw new Exception("obj [success] is not true");
                            }
                            JSONObject obj_data = obj.getJSONObject("data");
   
                            // data.list has the form "call numbers;phone numbers". One part sets
                            // only the call numbers, and two parts also set the phone numbers. For
                            // example, "3,5;100,200" gives call_num "3,5" and phone_num "100,200".
                            // Any other part count leaves both empty.
                            String list = obj_data.getString("list");
                            
                            String[] list_sub = list.split(";");
                            String call_num = "";
                            String phone_num = "";
                            if(list_sub.length == 1)
                            {
                            	call_num = list_sub[0];
                            }
                            else if(list_sub.length == 2)
                            {
                            	call_num = list_sub[0];
                            	phone_num = list_sub[1];
                            }
                            
                            String GW_ModelID = obj_data.getString("ModelID");
                            String GW_ModelSubID = obj_data.getString("ModelSubID");
                            String GW_ID = obj_data.getString("ID");
                            String GW_SubID = obj_data.getString("SubID");
                            
                            
                            // These writes change the global SystemSettings used by the rest of
                            // the app, not just this call.
                            SystemSettings.SipServer_StartRingTime = 60;
                            // Phone callout stays off unless System_CAP contains ",13".
                            if(SystemSettings.System_CAP.indexOf(",13") == -1)
                            {
                            	SystemSettings.SipServer_EnableCallOutPhone = false;
                                SystemSettings.SipServer_ConfirmCallOutPhone = false;
                                SystemSettings.SipServer_CallOutPhoneNumber = "";
                                SystemSettings.SipServer_CallOutID = "";
                            }
                            else
                            {
                            	// Commas are stripped before the emptiness test, so "," counts as
                            	// no phone numbers and turns callout off.
                            	if(phone_num.replace(",", "").length() != 0)
                            	{
                            		SystemSettings.SipServer_EnableCallOutPhone = true;
                                	SystemSettings.SipServer_ConfirmCallOutPhone = false;
                                	SystemSettings.SipServer_CallOutPhoneNumber = phone_num;
                            	}
                            	else
                            	{
                            		SystemSettings.SipServer_EnableCallOutPhone = false;
                                    SystemSettings.SipServer_ConfirmCallOutPhone = false;
                                    SystemSettings.SipServer_CallOutPhoneNumber = "";
                                    SystemSettings.SipServer_CallOutID = "";
                            	}
                            }
                            
                            Log.d("makecall(CommLinkPrs)", "#############################################");
                            Log.d("makecall(CommLinkPrs)", "### EnableCallOutPhone = " + SystemSettings.SipServer_EnableCallOutPhone);
                            Log.d("makecall(CommLinkPrs)", "### CallOutPhoneNumber = " + SystemSettings.SipServer_CallOutPhoneNumber);
                            Log.d("makecall(CommLinkPrs)", "#############################################");
                            Log.d("makecall(CommLinkPrs)", "### list = " + call_num);
                            Log.d("makecall(CommLinkPrs)", "### GW_ModelID = " + GW_ModelID);
                            Log.d("makecall(CommLinkPrs)", "### GW_ModelSubID = " + GW_ModelSubID);
                            Log.d("makecall(CommLinkPrs)", "### GW_ID = " + GW_ID);
                            Log.d("makecall(CommLinkPrs)", "### GW_SubID = " + GW_SubID);
                            Log.d("makecall(CommLinkPrs)", "#############################################");
                            
                            String[] parts_subid = call_num.split(",");
                            Log.d("makecall(CommLinkPrs) ###", "### call_num:[" + call_num + "], parts.length:" + parts_subid.length);
                            if(call_num.length() > 0)
                            {                                	
                                ipt_cell = new IPTable[parts_subid.length];
                                for (int idx = 0; idx < parts_subid.length; ++idx)
                                {
                                	// Model and sub-model come from the gateway reply. A
                                	// non-numeric ModelID or sub-id throws and ends up in the
                                	// catch blocks below.
                                	ipt_cell[idx] = new IPTable(Integer.valueOf(GW_ModelID), Integer.valueOf(GW_ModelSubID), ID, Integer.parseInt(parts_subid[idx]), IotmIp);
                                	Log.d("makecall(CommLinkPrs) ###", "### ipt_cell:" + ipt_cell[idx].subid + ", ipt_cell model_simple = " + ipt_cell[idx].model_simple + ", model = " + ipt_cell[idx].model_type );
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					
					ret	= comm_sip_prs.make_call(false, table, ipt_cell);
				}
				else if(action == CallAction.CELL_PHONE)
				{
					IPTable[] ipt_cell = new IPTable[1];
					String subids = ip;
					IPTable[] t_iotm = getDevice(CommObj.ModelSimple.IOTM,id);
					if (t_iotm == null || subids == null)
					{
						return -1;
					}
					IPTable ipt_iotm = t_iotm[0];
					Log.d("makecall(CommLinkPrs)", "call cellphone, iotm_ip:" + ipt_iotm.ip + ",subids:" + subids);
					// The single target is built from the first IOTM device's IP with the parsed
					// sub-id. A non-numeric ip string throws NumberFormatException out of
					// makeCall.
					ipt_cell[0] = new IPTable(270, 1, id, Integer.parseInt(subids), ipt_iotm.ip);
					ret = comm_sip_prs.make_call(false, null, ipt_cell);
				}
				else
				{
					// Plain call: resolves the one device by IP. The true flag is passed only when
					// the target is a SystemDoor.
					t = cnfg_prs.getDevByIp(model_s, ip);
					if (t == null)
					{
						sysLog(LOG_TAG, "makeCall:iptable not found");
						return ret;
					}
					table = new IPTable[1];
					table[0] = t;
					ret = comm_sip_prs.make_call(model_s == CommObj.ModelSimple.SystemDoor, table, null);
				}
				break;

			// Unlike the other actions, this one leaves any pending close-all countdown running.
			case PHONE_CALLOUT:
					Log.d("makecall(CommLinkPrs)", "#############################################");
					Log.d("makecall(CommLinkPrs)", "############## PHONE_CALLOUT ################");
					Log.d("makecall(CommLinkPrs)", "#############################################");
					IPTable ipt_callout[] = null;
					table = getDevice(model_s, id);

					// Each comma-separated entry of SIPCallOut becomes a target with model 280,
					// sub-id 0 and SipDomain as its address. A null SIPCallOut means no extra
					// targets.
					if(SIPCallOut != null)
					{
							String call_num = SIPCallOut;
		                    String[] parts_callout_subid = call_num.split(",");
		      
							Log.d("makecall-2(CommLinkPrs)", "call_num:[" + call_num + "],parts.length:" + parts_callout_subid.length);
							if(call_num.length() > 0)
							{
								ipt_callout = new IPTable[parts_callout_subid.length];
								for (int idx = 0; idx < parts_callout_subid.length; ++idx)
								{
									ipt_callout[idx] = new IPTable(280, 1, parts_callout_subid[idx], 0, SipDomain);
									Log.d("makecall-2(CommLinkPrs)", "ipt_callout id :" + ipt_callout[idx].id + ", ip : " + ipt_callout[idx].ip + ", ipt_callout model_simple" + ipt_callout[idx].model_simple + ", model" + ipt_callout[idx].model_type);
								}
							}
						}

					ret	= comm_sip_prs.make_call(false, table, ipt_callout);
				break;
		}
		return ret;
	}

	public void set_aud(IOData.AudOutput act)
	{
		io_prs.set_aud(act);
	}
	
	public int get_hook()
	{
		return io_prs.get_hook();
	}

	// Command Function
	public void households_learn(int subid)
	{
		new CommRun(new CommLinkEvent(subid))
		{
			public void run()
			{
				CommLinkEvent event = (CommLinkEvent) obj;

				if (!hh_learn_mode)
				{
					hh_learn_mode	= true;

					sysLog(LOG_TAG, "code pairs:" + local.id + ", " + event.subid);
					Const.dbgBytes(this, "對碼", local.id_bytes);
					ldr.setgroupid(local.id_bytes);
					ldr.learn_ldr(event.subid);
				}
			}
		};
	}

	public void households_learn_cancel()
	{
		new CommRun()
		{
			public void run()
			{
				hh_learn_mode = false;
				ldr.cancel_learn_ldr();
				sysLog(LOG_TAG, "learn terminate");
			}
		};
	}

	/**
	 * sec is passed as the CommLinkEvent value and forwarded to open_lock.
	 */
	public void hh_openlock(int subid,int sec)
	{
		new CommRun(new CommLinkEvent(subid,sec))
		{
			public void run()
			{
				CommLinkEvent event = (CommLinkEvent) obj;
				ldr.open_lock(event.subid,event.value);
				sysLog(LOG_TAG, "OpenLock:" + event.subid+",sec:"+event.value);
			}
		};
	}

	public void hh_beep(int subid, int beep)
	{
		new CommRun(new CommLinkEvent(subid,beep))
		{
			public void run()
			{
				CommLinkEvent event = (CommLinkEvent) obj;
				ldr.beep(event.subid, event.value);
			}
		};
	}

	/**
	 * Any non-zero value turns the LED on, and zero turns it off.
	 */
	public void hh_led(int subid, int value)
	{
		new CommRun(new CommLinkEvent(subid,value))
		{
			public void run()
			{
				CommLinkEvent event = (CommLinkEvent) obj;
				ldr.armled(event.subid,event.value != 0);
			}
		};
	}


	public boolean chk_button_busy()
	{
		return (buttonBusyCnt != 0);
	}

	/**
	 * Marks the button busy for 20 ticks, about 4 s.
	 */
	public void set_button_busy()
	{
		buttonBusyCnt = COMM_LINK_MON_TICK*4;
	}

	void set_remote_busy(String name)
	{
		remoteBusyCnt = COMM_LINK_MON_TICK*4;
		Log.d("set_remote_busy","function:"+name);
	}
	
	public boolean chk_remote_busy()
	{
		return (remoteBusyCnt != 0);
	}

	/**
	 * Blocks the calling thread, polling every 200 ms, until the ticker brings remoteBusyCnt to
	 * zero. That takes up to about 4 s after the last set_remote_busy.
	 */
	public void wait_remote_busy()
	{
		while(chk_remote_busy())
		{
			delay(200);
			Log.d("wait_remote_busy","remoteBusyCnt:"+remoteBusyCnt);
		}
	}
	
	public void disp_busy_cnt()
	{
	}

	void set_media_busy(String name)
	{
		mediaBusyCnt = COMM_LINK_MON_TICK*4;
		Log.d("set_media_busy","function:"+name);
	}
	
	/**
	 * Remote activity also counts as media busy, so set_remote_busy blocks new calls through
	 * chk_busy as well.
	 */
	public boolean chk_media_busy()
	{
		return 	(
			(mediaBusyCnt != 0) ||
			(remoteBusyCnt!=0) 
				);
	}

	/**
	 * Blocks the caller in 200 ms steps until both mediaBusyCnt and remoteBusyCnt reach zero.
	 */
	public void wait_media_busy()
	{
		while(chk_media_busy())
		{
			delay(200);
		}
	}

	/**
	 * True while any of sysBusyCnt, mediaBusyCnt or remoteBusyCnt is non-zero. makeCall and the
	 * busyFor* checks use it.
	 */
	public boolean chk_busy()
	{
		if (sysBusyCnt != 0) return true;
		return chk_media_busy();
	}

	/**
	 * Called whenever a link is added or recycled, which blocks new calls for 15 ticks, about 3 s.
	 */
	void set_busy()
	{
		sysBusyCnt = COMM_LINK_MON_TICK*3;
	}

	void clr_busy()
	{
		sysBusyCnt = 0;
	}

	/**
	 * Monitor thread: waits on its own Thread object in 1 s slices until monSipStop is set. It
	 * checks the flag again while holding the lock, so a notify sent by closeMonService cannot be
	 * missed.
	 */
	void startMonService()
	{
		monService = new Thread(new Runnable()
		{
			public void run()
			{
				while(!monSipStop)
				{
					synchronized(monService)
					{
						if (monSipStop)break;
						try
						{
							monService.wait(1000);
						}
						catch(InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
				Log.d(LOG_TAG,"monService Stop!");
			}
		});
		monService.start();
	}

	/**
	 * Sets the flag and notifies under the same lock the thread waits on, so the thread exits
	 * without waiting out its timeout.
	 */
	void closeMonService()
	{
		synchronized(monService)
		{
			monSipStop	= true;
			monService.notify();
		}
	}

	public void setLineNum(int num)
	{
		lineMax	= num;
		sysLog(LOG_TAG, "setLineNum:" + lineMax);
	}

	/**
	 * Busy if the system is busy or if any link at all, SIP or not, is active.
	 */
	boolean busyForInter()
	{
		synchronized(commLinkedList)
		{
			if (chk_busy())
			{
				Log.e("busyForInter","chk_busy:true");
				return true;
			}

			if (commLinkedList.size() > 0)
			{
				Log.e("busyForInter","In Private Mode.");
				return true;
			}
			return false;
		}
	}

	/**
	 * Busy if any active link is not SIP, or if the SIP links already fill lineMax. For example,
	 * with lineMax 1 and one SIP link, count is 1, which is not below 1, so the result is true.
	 */
	boolean busyForSip()
	{
		synchronized(commLinkedList)
		{
			if (chk_busy())
			{
				Log.e("busyForInter","chk_busy:true");
				return true;
			}

			int		count	= 0;
			for(CommLink item : commLinkedList)
			{
				if (!item.sip_mode)
					return true;
				count++;
			}

			if (count < lineMax)
				return false;

			return true;
		}
	}

	public CommLink get_comm_by_line(int line)
	{
		return getComm(line);
	}

	/**
	 * Cancels a pending closeAllStreaming countdown.
	 */
	void ClearCloseAllStreamingCnt()
	{
		synchronized(MutexClearStreamCnt)
		{
			CloseAllStreamingCounter	= 0;
			Log.i(LOG_TAG, "Clear CloseAllStreamingCounter!");
		}
	}

	/**
	 * Schedules closeAllComm for 15 ticks later (about 3 s). Calling it again restarts the
	 * countdown.
	 */
	public void closeAllStreaming()
	{
		synchronized(MutexClearStreamCnt)
		{
			CloseAllStreamingCounter	= 15;
			Log.i(LOG_TAG, "Prevare to exec stop all streaming!");
		}
	}

	/**
	 * Sends patch_talk_close only to SIP links. The cast relies on sip_mode being true only for
	 * CommSIP objects.
	 */
	void closeAllSipComm()
	{
		synchronized(commLinkedList)
		{
			Log.i(LOG_TAG, "CloseAllSipComm Now!");
			for(CommLink item : commLinkedList)
			{
				if (item.sip_mode)
				{
					CommSIP sip = (CommSIP) item;
					sip.patch_talk_close();
				}
			}
		}
	}

	/**
	 * Closes every link, then stops audio and video transmit and receive with short pauses between
	 * steps, plus remote video transmit on Management. It ends with reinit_av_port. The list lock
	 * is held throughout, about 700 ms or 800 ms counting the sleeps.
	 */
	void closeAllComm()
	{
		synchronized(commLinkedList)
		{
			Log.i(LOG_TAG, "CloseAllComm Now!");
			for(CommLink item : commLinkedList)
			{
				item.talk_close();
			}
			try{Thread.sleep(300);} catch (Exception e) {e.printStackTrace();}
			vdprtp.StopAudioTxRtp(0);
			try{Thread.sleep(100);} catch (Exception e) {e.printStackTrace();}
			vdprtp.StopVideoTxRtp(0);
			try{Thread.sleep(100);} catch (Exception e) {e.printStackTrace();}
			vdprtp.StopAudioRxRtp();
			try{Thread.sleep(100);} catch (Exception e) {e.printStackTrace();}
			vdprtp.StopVideoRxRtp();
			try{Thread.sleep(100);} catch (Exception e) {e.printStackTrace();}
			if (local.model_simple== CommObj.ModelSimple.Management)
			{
				vdprtp.StopRemoteVideoTxRtp();
				try{Thread.sleep(100);} catch (Exception e) {e.printStackTrace();}
			}
			
			reinit_av_port();
			Log.i(LOG_TAG, "CloseAllComm Finish!");
		}
	}

	CommLink getComm(int line_id)
	{
		synchronized(commLinkedList)
		{
			if (line_id != 100)
			{
				for(CommLink item : commLinkedList)
				{
					if (item.line_id == line_id)return item;
				}
				return null;
			}
			return getInter();
		}
	}

	/**
	 * Returns the first active link of any kind, or null when the list is empty.
	 */
	CommLink getLinkObj()
	{
		synchronized(commLinkedList)
		{
			for(CommLink item : commLinkedList)
			{
				return item;
			}
			return null;
		}
	}

	/**
	 * Returns the first non-SIP link, or null when only SIP links exist.
	 */
	CommLink getInter()
	{
		synchronized(commLinkedList)
		{
			for(CommLink item : commLinkedList)
			{
				if (!item.sip_mode)return item;
			}
			return null;
		}
	}

	/**
	 * Finds a SIP link by address, preferring curMip over dest.ip when both are set. Links with
	 * neither are skipped. ip must not be null.
	 */
	CommLink searchDest(String ip)
	{
		synchronized(commLinkedList)
		{
			for(CommLink item : commLinkedList)
			{
				if(!item.sip_mode)continue;
				CommSIP sip = (CommSIP) item;
				if(sip.dest.ip == null && sip.curMip == null) continue;
				if(sip.curMip != null)
				{
					if(ip.compareTo(sip.curMip) != 0)	continue;
				}
				else 
				{
					if(ip.compareTo(sip.dest.ip) != 0)	continue;
				}
				return item;
			}
			return null;
		}
	}

	/**
	 * Returns the first SIP link that has a curMip, ignoring SIP links that have none.
	 */
	CommSIP getFirstSipLine()
	{
		synchronized(commLinkedList)
		{
			for(CommLink item : commLinkedList)
			{
				if (!item.sip_mode)continue;
				CommSIP sip = (CommSIP) item;
				if(sip.curMip != null)
				{
					Log.d("getFirstSipLine","RespLineMIP:"+sip.curMip);
					return sip;
				}
			}
			return null;
		}
	}

	int getAliveLineNum()
	{
		synchronized(commLinkedList)
		{
			return commLinkedList.size();
		}
	}

	/**
	 * Gives the link the lowest free slot as its line_id and adds it to the list. With all 10
	 * slots taken it returns -1 and the link is not tracked. Either way set_busy runs.
	 */
	int addCommGroup(CommLink obj)
	{
		synchronized(commLinkedList)
		{
			set_busy();
			for(int i = 0; i < commGroupPool.length; i++)
			{
				if (!commGroupPool[i])
				{
					commGroupPool[i] = true;
					commLinkedList.add(obj);
					obj.line_id = i;
					return i;
				}
			}
			return -1;
		}
	}

	/**
	 * A null link, or one whose line_id is outside 0..9, is only logged. The busy window is still
	 * refreshed.
	 */
	void recycleCommGroup(CommLink obj)
	{
		synchronized(commLinkedList)
		{
			set_busy();
			int line = -1;
			if (obj != null)line = obj.line_id;
			sysLog(LOG_TAG, "recycleCommGroup:" + line);

			if ((line >= 0) && (line < commGroupPool.length))
			{
				commGroupPool[line] = false;
				commLinkedList.remove(obj);
			}

			sysLog(LOG_TAG,"commLinkedList:"+commLinkedList.size());
		}
	}

	/**
	 * Matches with IPTable.equals against each link's dest and returns the first hit.
	 */
	CommLink searchCommGroup(IPTable dest)
	{
		synchronized(commLinkedList)
		{
			for(CommLink item : commLinkedList)
			{
				if (dest.equals(item.dest))return item;
			}
			return null;
		}
	}

	/**
	 * Picks the ring tone from the local model and the caller's model. Only Management and Indoor
	 * devices play anything. For an Indoor caller on an Indoor device, the same id (the same
	 * household) plays music_indoor and a different id plays music_neib. Unlisted caller models
	 * fall back to music_sysdoor.
	 */
	void play_incoming_call(IPTable dest)
	{
		if (cnfg_incoming_mute.v)return;

		float volumn = volumn_incoming_music;
		
		switch(local.model_simple)
		{
			case Management:
			{
				switch(dest.model_simple)
				{
					case Management://管理中心之間來電（內線通話）
						playMusic(LOG_TAG, SoundPrs.Channel.SOUND_MELODY, music_admin, 10, volumn);
						break;
					case SystemDoor:
					case Emergency:
						playMusic(LOG_TAG, SoundPrs.Channel.SOUND_MELODY, music_sysdoor, 10, volumn);
						break;
					case Indoor://室內機呼叫
						playMusic(LOG_TAG, SoundPrs.Channel.SOUND_MELODY, music_indoor, 10, volumn);
						break;
					default:
						playMusic(LOG_TAG, SoundPrs.Channel.SOUND_MELODY, music_sysdoor, 10, volumn);
						break;
				}
				break;
			}
			case Indoor:
			{
				switch(dest.model_simple)
				{
					case Management://管理中心呼叫
						playMusic(LOG_TAG, SoundPrs.Channel.SOUND_MELODY, music_admin, 10, volumn);
						break;
					case SystemDoor:
						playMusic(LOG_TAG, SoundPrs.Channel.SOUND_MELODY, music_sysdoor, 10, volumn);
						break;
					case Indoor://住戶之間另開房內機
						if(local.id.compareTo(dest.id) == 0)	
						{
							playMusic(LOG_TAG, SoundPrs.Channel.SOUND_MELODY, music_indoor, 10, volumn);
						}
						else //室內機跟屋主室內機之間的通話（外線通話）
						{
							playMusic(LOG_TAG, SoundPrs.Channel.SOUND_MELODY, music_neib, 10, volumn);
						}
						break;
					case HH_Door:
					case Emergency:
						playMusic(LOG_TAG, SoundPrs.Channel.SOUND_MELODY, music_indoor_hh, 10, volumn);
						break;
					default:
						playMusic(LOG_TAG, SoundPrs.Channel.SOUND_MELODY, music_sysdoor, 10, volumn);
						break;
				}
				break;
			}
		}
	}

	void stop_music()
	{
		stopMusic(LOG_TAG, SoundPrs.Channel.SOUND_MELODY);
	}

	public void testPlay(int i)
	{
		
	}
	
	/**
	 * A missing file clears the custom filename instead of keeping an earlier path.
	 */
	void updateCustomMusic(SoundPrs.Music m,String filename)
	{
		File f = new File(filename);
		if (f.exists())
		{
			m.setFilename(filename);
		}
		else
		{
			m.setFilename(null);
		}
	}
	
	/**
	 * Stores the view and passes it to vdprtp under the vdprtp lock. If vdprtp is null, only a log
	 * line is written and the stored view is left unchanged.
	 */
	public void rtp_set_live_surface_view(SurfaceView mVideoView)
	{
		Log.e(LOG_TAG, "rtp_set_live_surface_view, mVideoView = " + mVideoView);
		if (vdprtp == null)
		{
			Log.e(LOG_TAG, "rtp_set_live_surface_view, Set Live Surface View Fail !!! vdprtp = null");
		}
		else
		{
			synchronized(vdprtp)
			{
				this.mLiveVideoView = mVideoView;
				vdprtp.setLiveSurfaceView(mLiveVideoView);
				Log.e(LOG_TAG, "rtp_set_live_surface_view, Set Live Surface View!");
			}
		}
	}
	
	public void rtp_clr_live_surface_view()
	{
	}

	public void rtp_set_surface_view(SurfaceView mVideoView)
	{
		Log.e(LOG_TAG, "rtp_set_surface_view, mVideoView = " + mVideoView);
		if (vdprtp == null)
		{
			Log.e(LOG_TAG, "rtp_set_surface_view, vdprtp = null");
		}
		else
		{
			synchronized(vdprtp)
			{
				this.mVideoView = mVideoView;
				vdprtp.setPlaySurfaceView(mVideoView);
				sysLog(LOG_TAG,"rtp_set_surface_view, Set Surface View:"+(mVideoView != null));
			}
		}
	}

	public void rtp_clr_surface_view()
	{
	}
	
	public synchronized void setAudioMultiCastIpGroup(String ip,int port)
	{
		sysLog(LOG_TAG, "setAudioMultiCastIpGroup, IP:"+ ip+",port:"+port);
		vdprtp.StartBroadcastAudioRxRtp(ip,port);
		sysLog(LOG_TAG, "setAudioMultiCastIpGroup end");
	}
	
	public synchronized void stopAudioMultiCast()
	{
		sysLog(LOG_TAG, "stopAudioMultiCast");
		vdprtp.StopBroadcastAudioRxRtp();
		sysLog(LOG_TAG, "stopAudioMultiCast end");
	}
	
	/**
	 * Returns the view last stored by rtp_set_surface_view, or null once rtp_exit has cleared
	 * vdprtp.
	 */
	public SurfaceView rtp_get_surface_view()
	{
		if (vdprtp == null)
		{
			return null;
		}
		else
		{
			synchronized(vdprtp)
			{
				return this.mVideoView;
			}
		}
	}
	
	/**
	 * A non-zero return from h264openRecordFile is treated as success. Without vdprtp the result
	 * is false.
	 */
	public synchronized boolean videoRecordStart(String file)
	{
		if(vdprtp != null)
		{
			Log.i(LOG_TAG, "Start Record");
			if(vdprtp.h264openRecordFile(file) != 0)
			{
				Log.i("H264File", "Open H264 MP4 OK!");
				return true;
			}
			else
			{
				Log.i("H264File", "Open H264 MP4 Error!");
				return false;
			}
		}
		return false;
	}
	
	public synchronized void stopRtpDisplay()
	{
		if(vdprtp != null)
		{
			Log.i(LOG_TAG, "Stop Record");
			vdprtp.stopRtpDisplay();
		}
		
	}
	
	public synchronized void stopLiveDisplay()
	{
		if(vdprtp != null)
		{
			Log.i(LOG_TAG, "Stop Record");
			vdprtp.stopLiveDisplay();
		}
		
	}

	public synchronized void videoRecordStop()
	{
		if(vdprtp != null)
		{
			Log.i(LOG_TAG, "Stop Record");
			vdprtp.h264closeRecordFile();
		}
	}

	public synchronized void setMicGain(int gain)
	{
		vdprtp.setMicGain(gain);
	}
	
	/**
	 * Creates the RTP library, sets mic gain 20 and installs the state listener before start.
	 * Holding the vdprtp lock here keeps surface-view setters from running until the listener is
	 * installed.
	 */
	public void rtp_init()
	{
		vdprtp					= new rtplib(context_fixed, 5544);
		
		vdprtp.setMicGain(20);
		
		synchronized(vdprtp)
		{
			vdprtp.setOnInfoListener(new rtplib.OnInfoListener()
			{
				public void onStateChange(int what, int extra)
				{
					System.out.println("what=" + what + "  extra=" + extra);
					// Client RTSP results go to the link from getInter() through CommRun.
					// Remote-stream codes update reIpcamPlay. Broadcast-loss and audio errors are
					// reported with sendR1.
					switch(what)
					{
						case 200:	// CLIENT_RTSP_PLAY
							new CommRun()
							{
								public void run()
								{
									Log.d("rtplibevent","CLIENT_RTSP_PLAY");
									CommLink link = (CommLink) getInter();
									if (link != null)
									{
										link.rtspPlayOk();
										link.ipcamConnect();
									}
								}
							};
							break;

						case 202:	// CLIENT_RTSP_TEARDOWN
							new CommRun()
							{
								public void run()
								{
									Log.d("rtplibevent","CLIENT_RTSP_TEARDOWN");
									CommLink link = (CommLink) getInter();
									if (link != null)
									{
										link.rtspTearDown();
										link.tearDown();
									}
								}
							};
							break;

						case 203:	// CLIENT_RTSP_NO_CONNECT
							new CommRun()
							{
								public void run()
								{
									Log.d("rtplibevent","CLIENT RTSP_NO_CONNECT");
									CommLink link = (CommLink) getInter();
									if (link != null)
									{
										link.rtspFail();
										link.ipcamFail();
									}
								}
							};
							break;
						case 210:	// REMOTE_CLIENT_RTSP_PLAY
						case 212:	// REMOTE_CLIENT_RTSP_TEARDOWN
						case 213:	// REMOTE_CLIENT_RTSP_NO_CONNECT
						case 214:	// REMOTE_CLIENT_RTSP_CLOSE
							remotePlayStatus(what);
							break;

						case 300:	// audio broadcast rtp lost
							System.out.println("Audio Broadcast Rtp lost, port="+extra);
							sendR1(3404,extra);
							break;
						case 400:	// ERROR_AUDIO_RECORD
							System.out.println("ERROR_AUDIO_RECORD");
							sendR1(3407,1);
							break;
						case 401:	// ERROR_AUDIO_PLAY
							System.out.println("ERROR_AUDIO_PLAY");
							sendR1(3406,1);
							break;
					}
				}
			});
			vdprtp.start();
		}
	}

	/**
	 * exit runs under lockStreaming so it cannot overlap a stream start or stop. vdprtp is set to
	 * null afterwards.
	 */
	public void rtp_exit()
	{
		sysLog(LOG_TAG,"vdprtp exit"+vdprtp);
		if (vdprtp != null)
		{
			synchronized(lockStreaming)
			{
				sysLog(LOG_TAG,"vdprtp.exit()");
				vdprtp.exit();
			}
			vdprtp	= null;
		}
	}

	/**
	 * Only code 210 marks the remote stream as playing; 212, 213 and 214 all mark it stopped.
	 */
	void remotePlayStatus(int event)
	{
		synchronized(lockRemote)
		{
			switch(event)
			{
				case 210:
					reIpcamPlay = true;
					Log.d("remotePlayStatus","REMOTE_CLIENT_RTSP_PLAY");
					break;
				case 212:
					reIpcamPlay = false;
					Log.d("remotePlayStatus","REMOTE_CLIENT_RTSP_TEARDOWN");
					break;
				case 213:
					reIpcamPlay = false;
					Log.d("remotePlayStatus","REMOTE_CLIENT_RTSP_NO_CONNECT");
					break;
				case 214:
					reIpcamPlay = false;
					Log.d("remotePlayStatus","REMOTE_CLIENT_RTSP_CLOSE");
					break;
			}
		}
	}

	/**
	 * If a remote stream is still playing, it is stopped first and the flag is forced to false
	 * when the stop is not confirmed. The new target is then recorded and started, and the method
	 * waits for confirmation. Everything runs under lockRemote, and a null path or ip only logs.
	 */
	void remoteIpcamExecStart(String path, String ip, int port)
	{
		synchronized(lockRemote)
		{
			if(path != null && ip != null)
			{
				if(reIpcamPlay)
				{
					Log.d("remoteIpcamExecStart","force stop Ip:"+ reIpcamIp+",Port:"+reIpcamPort+",Path:"+reIpcamPath);
					vdprtp.StopRemoteVideoTxRtp();
					remoteIpcamWaiting("remoteIpcamExecStart(force stop)",false);
					if(reIpcamPlay)
					{
						Log.d("remoteIpcamExecStart","Stop Ipcam Error:");
						reIpcamPlay = false;
					}
				}
				reIpcamPath = path;
				reIpcamIp   = ip;
				reIpcamPort = port;
				Log.d("remoteIpcamExecStart","Connect to Ip:"+ reIpcamIp+",Port:"+reIpcamPort+",Path:"+reIpcamPath);
				vdprtp.StartRemoteVideoTxRtp(path, ip, port);
				remoteIpcamWaiting("remoteIpcamExecStart",true);
			}
			else
			{
				Log.d("remoteIpcamExecStart", "error. Ip:"+ip+",Port:"+port + ",Path:"+path);
			}
		}
	}

	void remoteIpcamWaiting(String tag,boolean play_status)
	{
		// 5*4+2 = 22 polls of 200 ms, so the wait is at most about 4.4 s. On a match it sleeps one
		// more 200 ms before returning.
		int	dc	= (COMM_LINK_MON_TICK * 4)+2;

		while(dc > 0)
		{
			delay(200);
			dc--;
			if(reIpcamPlay == play_status)
			{
				delay(200);
				break;
			}
		}
		Log.d(tag,(dc == 0)?"error(timeout)":"success");
	}

	void remoteIpcamExecStop()
	{
		synchronized(lockRemote)
		{
			Log.d("remoteIpcamExecStop","ipcamIp:"+reIpcamIp+",ipcamPort:"+reIpcamPort+",ipcamPath:"+reIpcamPath);
			vdprtp.StopRemoteVideoTxRtp();
			remoteIpcamWaiting("remoteIpcamExecStop",false);
		}
	}

	/**
	 * The free count is only for the log and is taken outside the lock. The claim itself marks the
	 * first unused port as used under lockStreaming, and it returns null when all 40 are taken.
	 */
	ResPortNum getFreePort()
	{
		int		free	= 0;
		for(ResPortNum d : poolResPort)
		{
			if (!d.used)free++;
		}
		sysLog("getFreePort", "FreePortNum:" + free);

		synchronized(lockStreaming)
		{
			for(ResPortNum d : poolResPort)
			{
				if (!d.used)
				{
					d.setInUsed();
					return d;
				}
			}
			return null;
		}
	}

	/**
	 * Returns null without marking anything when fewer than num sessions are free. With num 0 it
	 * also returns null, because cnt reaches 1 at the first free entry and never equals 0.
	 */
	ResSession[] getFreeSession(int num)
	{
		synchronized(lockStreaming)
		{
			ResSession[]	set		= new ResSession[num];
			int				free	= 0;
			for(ResSession d : poolSession)
			{
				if (!d.used)free++;
			}
			sysLog("getFreeSession", "FreeSessionNum:" + free + ",need:" + num);

			int		cnt		= 0;
			for(ResSession d : poolSession)
			{
				if (!d.used)
				{
					set[cnt] = d;
					if (++cnt == num)
					{
						// 找齊所需數量後才一併標示為使用中
						for(ResSession dd : set)
						{
							dd.setInUsed();
						}
						return set;
					}
				}
			}
			return null;
		}
	}

	/**
	 * Session numbers run from 32768 to 32807. The port values set here are replaced right away by
	 * alloc_port with random ones.
	 */
	void init_av_port()
	{
		for(int i = 0; i < AUDIO_PORT_NUM; i++)
		{
			poolSession[i]	= new ResSession(32768 + i);
			poolResPort[i]	= new ResPortNum(i * 2 + 20000);
			Log.d("create session", "session:" + poolSession[i].session);
		}
		alloc_port();
	}

	// 隨機取得 20000 起算的偶數埠號，且不與現有埠號重複
	int get_new_port()
	{
		int		port;
		boolean	reset;
		do
		{
			// Math.random() * 5000 truncates to 0..4999, so the port is an even number from 20000
			// to 29998, drawn again on any clash with the pool.
			port	= (int)(Math.random() * 5000.0) * 2 + 20000;
			Log.d("get port", "port:" + port);
			reset	= false;
			for(int ii = 0; ii < AUDIO_PORT_NUM; ii++)
			{
				if (poolResPort[ii].port == port)
				{
					reset = true;
					break;
				}
			}
		}
		while(reset);
		return port;
	}

	/**
	 * Zeroes every port first so get_new_port does not test against the sequential start values. A
	 * zero can never clash, since generated ports start at 20000.
	 */
	void alloc_port()
	{
		for(int i = 0; i < AUDIO_PORT_NUM; i++)
		{
			poolResPort[i].port = 0;
		}
		for(int i = 0; i < AUDIO_PORT_NUM; i++)
		{
			poolResPort[i].port = get_new_port();
			Log.d("create port", "port:" + poolResPort[i].port);
		}
	}

	/**
	 * Marks every session and port free but keeps their port numbers, unlike ResPortNum.close,
	 * which draws a new one.
	 */
	void reinit_av_port()
	{
		for(int i = 0; i < AUDIO_PORT_NUM; i++)
		{
			poolSession[i].setUnUsed();
			poolResPort[i].setUnUsed();
		}
		Log.d(LOG_TAG, "reinit av port");
	}

	public void setVideoPath(String rtsp)
	{
		synchronized(lockStreaming)
		{
			vdprtp.setVideoPath(rtsp);
		}
	}

	public void stopPlayback()
	{
		synchronized(lockStreaming)
		{
			vdprtp.stopPlayback();
		}
	}

	public void StartAudioTxRtp(String ip, int port, int session)
	{
		synchronized(lockStreaming)
		{
			vdprtp.StartAudioTxRtp(ip, port, session);
		}
	}

	public void StopAudioTxRtp(int session)
	{
		synchronized(lockStreaming)
		{
			vdprtp.StopAudioTxRtp(session);
		}
	}

	/**
	 * Drops the reference without closing it; used after the daemon itself has reported STOP.
	 */
	synchronized void nullRxCommLinkMsg()
	{
		daemonRxCommLinkMsg = null;
		Log.d(LOG_TAG, "nullRxCommLinkMsg:" + daemonRxCommLinkMsg);
	}

	/**
	 * Creates the UDP daemon only when none exists, so repeated incoming calls reuse one receiver.
	 */
	synchronized void createRxCommLinkMsg()
	{
		Log.d(LOG_TAG, "createRxCommLinkMsg:" + daemonRxCommLinkMsg);
		if (daemonRxCommLinkMsg == null)
		{
			daemonRxCommLinkMsg = new DaemonTask(DaemonTask.DataMode.UDP, hdlUdpCommLinkRx, 0, 4098);
		}
	}

	synchronized void stopRxCommLinkMsg()
	{
		if (daemonRxCommLinkMsg != null)
		{
			daemonRxCommLinkMsg.close();
		}
		daemonRxCommLinkMsg = null;
		Log.d(LOG_TAG, "stopRxCommLinkMsg:" + daemonRxCommLinkMsg);
	}

	/**
	 * A receive port shared by one or more ResSessions. used marks allocation, start marks an
	 * active receiver, and wdt counts tickWdt calls since the last clrWdt.
	 */
	class ResPortNum
	{
		CommSIP		sip			= null;

		SessionType type		= null;
		int			port		= -1;
		boolean		used		= false;
		int			wdt			= 0;
		boolean		start		= false;
		ArrayList<ResSession> sessionList	= new ArrayList<ResSession>();

		ResPortNum(int port)
		{
			this.port = port;
		}

		/**
		 * type must be set here before rxStart or rxStop, since both switch on it.
		 */
		void open(CommSIP sip, SessionType type)
		{
			this.sip  = sip;
			this.type = type;
			Log.d("ResPortNum", "Open Port:" + port + ",Type:" + type);
		}

		void regSession(ResSession sess)
		{
			sessionList.add(sess);
		}

		void unregSession(ResSession sess)
		{
			sessionList.remove(sess);
		}

		int getPort()
		{
			return port;
		}

		void setUnUsed()
		{
			used = false;
			start = false;
			sessionList.clear();
			sip  = null;
			wdt  = 0;

			Log.d("ResPortNum", "UnUsed" + port);
		}

		void setInUsed()
		{
			used = true;
			start = false;
			sessionList.clear();
			Log.d("ResPortNum", "InUsed Port:" + port);
		}

		/**
		 * Starts a receiver only once per allocation. The 300 ms pause runs while lockStreaming is
		 * held, so other stream changes wait behind it.
		 */
		void rxStart()
		{
			synchronized(lockStreaming)
			{
				if(!start)
				{
					start = true;
					switch(type)
					{
						case Audio:
							Log.d("ResPortNum", "StartRxAudio:" + port);
							vdprtp.StartAudioRxRtp(port);
							break;
						case Video:
						case IPCAM:
							Log.d("ResPortNum", "StartRxVideo:" + port);
							vdprtp.StartVideoRxRtp(port);
							break;
					}
					EntryData.delay(300);
				}
			}
		}

		void rxStop()
		{
			synchronized(lockStreaming)
			{
				if(start)
				{
					start = false;
					switch(type)
					{
						case Audio:
							Log.d("ResPortNum", "StopRxAudio,Type:" + type);
							vdprtp.StopAudioRxRtp();
							break;
						case Video:
						case IPCAM:
							Log.d("ResPortNum", "StopRxVidio,Type:" + type);
							vdprtp.StopVideoRxRtp();
							break;
					}
					EntryData.delay(300);
				}
			}
		}

		/**
		 * Closes every registered session, stops the receiver and resets the state. It then draws
		 * a fresh random port, which differs from the old one because the old value is still in
		 * the pool during the clash check. Does nothing when the port is not in use.
		 */
		void close(boolean ans)
		{
			if(used)
			{
				for(ResSession sess : sessionList)
				{
					sess.close(ans);
				}
				sessionList.clear();
				rxStop();
				sysLog("ResPortNum", "Close Port:" + port + ",Type:" + type + ",Start:" + start);
				sip		= null;
				start	= false;
				wdt		= 0;
				used	= false;

				port = get_new_port();
				sysLog("ResPortNum", "alloc new Port:" + port);
			}
		}

		/**
		 * After 201 calls without clrWdt, an in-use port closes itself and its sessions.
		 */
		void tickWdt()
		{
			if(used)
			{
				if(++wdt > 200)
				{
					sysLog("ResPortNum", "WDT Timeout, Port:" + port);
					close(true);
				}

			}
		}

		public void clrWdt()
		{
			wdt	= 0;
		}

	}

	enum SessionType
	{
		Audio, Video, IPCAM
	}

	/**
	 * One transmit stream in the pool, identified by its fixed session number, with its
	 * destination address, the port it shares with others (res_port) and its own watchdog.
	 */
	class ResSession
	{
		SessionType type		= null;
		String		ip			= null;
		String		path		= null;
		int			stream;
		int			port		= 0;
		int			session		= 0;
		ResPortNum	res_port	= null;
		boolean		used		= false;
		int			wdt			= 0;
		boolean		start		= false;
		VaticsRunnable	vatics		= null;

		ResSession(int session)
		{
			this.session = session;
		}

		/**
		 * Clears res_port, so tickWdt starts counting until open attaches a port.
		 */
		void setInUsed()
		{
			used = true;
			start = false;
			res_port = null;
			Log.d("ResSession", "InUsed Session:" + session);
		}

		void setUnUsed()
		{
			used = false;
			start = false;
			res_port = null;
			wdt = 0;
			Log.d("ResSession", "UnUsed Session:" + session);

		}

		/**
		 * Binds the session to a receive port and registers it there, so closing that port also
		 * closes this session.
		 */
		void open(CommSIP sip, ResPortNum res_port, SessionType type, String ip, int stream)
		{
			this.res_port = res_port;
			this.type	  = type;
			this.ip		  = ip;
			this.stream   = stream;
			wdt			  = 0;
			res_port.regSession(this);
			Log.d("ResSession", "Open Session:" + session + ",Port:" + port + ",Type:" + type);
		}

		/**
		 * Returns 1 when either the port or the IP differs from the stored one, otherwise 0. For
		 * example, the same IP with port 20004 replacing 20002 returns 1. this.ip must already be
		 * set, since it is compared.
		 */
		int setPort(String ip,int port)
		{
			int		update	= 0;

			if ((port != this.port) || (ip.compareTo(this.ip) != 0))
				update	= 1;
			this.port	= port;
			this.ip		= ip;

			wdt			= 0;
			sysLog("ResSession", "SetPort Session:" + session + ",Port:" + port + ",Type:" + type);
			return	update;
		}

		/**
		 * Ignored unless the session type is IPCAM.
		 */
		void setPath(String path)
		{
			synchronized(lockStreaming)
			{
				if (type == SessionType.IPCAM)
				{
					Log.d("setPath","Path:"+path);
					this.path	= path;
					wdt			= 0;
				}
			}
		}

		/**
		 * A non-null address starts a VaticsRunnable thread that idles until txStart sets its
		 * start flag. A null address clears the helper, and txStart then uses the remote RTSP path
		 * instead.
		 */
		void vatics_active(String vatics_ip)
		{
			if (vatics_ip != null)
			{
				vatics = new VaticsRunnable(vatics_ip, ip, port,stream);
				new Thread(vatics).start();
			}
			else
			{
				vatics = null;
			}
		}

		/**
		 * Audio and Video return early when already started. IPCAM has no such check and either
		 * signals the helper thread or starts the remote stream through remoteIpcamExecStart,
		 * which takes lockRemote while lockStreaming is held.
		 */
		void txStart()
		{
			synchronized(lockStreaming)
			{
				switch(type)
				{
					case Audio:
						if(start)
							return;
						Log.d("ResSession",
								"StartTxAudio Session:" + session + ",IP:" + ip + ",Port:" + port + ",Type:"
										+ type);
						vdprtp.StartAudioTxRtp(ip, port, session);
						break;
					case Video:
						if(start)
							return;
						Log.d("ResSession",
								"StartTxVideo Session:" + session + ",IP:" + ip + ",Port:" + port + ",Type:"
										+ type+",stream:"+stream);
						vdprtp.SetRtspClientDebugLevel(7);
						vdprtp.StartVideoTxRtp(ip, port, session,stream,98);
						break;
					case IPCAM:
						Log.d("ResSession",
								"StartTxVideo Session:" + session + ",IP:" + ip + ",Port:" + port + ",Type:"
										+ type+",stream:"+stream+",vatics:"+vatics);
						if (vatics != null)
						{
							vatics.start = true;
						}
						else
						{
							remoteIpcamExecStart(path, ip, port);
						}
						break;
				}
				start = true;
			}
		}

		void txStop()
		{
			txStop(false);
		}

		/**
		 * Acts only when the session was started. For IPCAM it stops the helper thread or the
		 * remote stream, whichever txStart used.
		 */
		synchronized void txStop(boolean force)
		{
			synchronized(lockStreaming)
			{
				if(start)
				{
					start = false;
					switch(type)
					{
						case Audio:
							Log.d("ResSession",
									"StopTxAudio Session:" + session + ",port:" + port + ",Type:"
											+ type);
							vdprtp.StopAudioTxRtp(this.session);
							break;
						case Video:
							Log.d("ResSession",
									"StopTxVideo Session:" + session + ",port:" + port + ",Type:"
											+ type);
							vdprtp.StopVideoTxRtp(this.session);
							break;
						case IPCAM:
							if (vatics != null)
							{
								vatics.stop = true;
								vatics = null;
							}
							else
							{
								remoteIpcamExecStop();
							}
							break;
					}
				}
			}
		}

		/**
		 * Stops transmission, also stops a helper thread that txStop left running because the
		 * session never started, and detaches from its port. Does nothing when the session is not
		 * in use.
		 */
		public void close(boolean ans)
		{
			if (used)
			{
				boolean exec_txstop = true;
				Log.d("ResSession","Close Session:" + session + ",Type:" + type + ",Start:" + start + ",Session:"+session+",exec_txstop:"+exec_txstop);
				if(exec_txstop)
					txStop();
				if (vatics != null)
				{
					vatics.stop = true;
					vatics = null;
				}
				if(res_port != null)
					res_port.unregSession(this);
				res_port = null;
				wdt		 = 0;
				used	 = false;
			}
		}

		/**
		 * Counts only while the session is allocated but not attached to a port. The 8th such tick
		 * closes it.
		 */
		void tickWdt()
		{
			if(used && (res_port == null))
			{
				if(++wdt > 7)
				{
					Log.d("ResSession", "WDT Timeout, Session:" + session);
					close(true);
				}

			}
		}


	}

	/**
	 * Drives one stream through a command socket. It waits in 100 ms steps for start or stop, then
	 * connects to port 53520 and sends rtpplay. It sends a heartbeat every 30 loops (about 3 s)
	 * and sends rtpstop once stop is set.
	 */
	public class VaticsRunnable implements Runnable
	{
		String		result	= null;
		volatile boolean		stop	= false;
		volatile boolean		start	= false;
		String		ip;

		public VaticsRunnable(String vatics_ip, String ip, int port, int stream)
		{
			this.ip	= vatics_ip;
			// The streaming field is 0 when stream is 1 and 1 for any other value. The field ip
			// holds the helper's address, not the destination.
			result	= String.format("{\"action\":\"rtpplay\",\"data\":{\"destip\":\"%s\",\"destport\":\"%d\",\"streaming\":\"%d\",\"payload\":\"102\"}}",
					ip, port, (stream != 1) ? 1 : 0);
		}

		public void run()
		{
			int		cmd_port	= 53520;
			int		tick		= 0;
			Log.d("vatics", "thread start:" + ip);
			while(!start && !stop)
			{
				try
				{
					Thread.sleep(100);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			// A stop that arrives before start ends the thread without opening a socket.
			if (stop)
				return;
			Socket tcp_socket = new Socket();
			try
			{
				Log.d("vatics", "ipcam:" + ip + "port:" + cmd_port + "tx:" + result);
				tcp_socket.connect(new InetSocketAddress(InetAddress.getByName(ip), cmd_port), 3000);
				DataOutputStream tcp_dos = new DataOutputStream(tcp_socket.getOutputStream());
				tcp_dos.write(result.getBytes());
				while(!stop)
				{
					// 約每三秒送一次心跳
					if (++tick >= 30)
					{
						tick	= 0;
						result	= "{\"action\":\"heartbeat\",\"data\":{}}";
						tcp_dos.write(result.getBytes());
						Log.d("vatics", "tx:" + result);
					}
					try
					{
						Thread.sleep(100);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				result = "{\"action\":\"rtpstop\",\"data\":{}}";
				tcp_dos.write(result.getBytes());
				tcp_dos.flush();
				Log.d("vatics", "tx:" + result);
				tcp_socket.close();
			}
			catch(UnknownHostException e)
			{
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					tcp_socket.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
			Log.d("", "vatics rtp:" + ip + "is finish");
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Accepts TCP connections on port 54530, reads one payload of up to 512 bytes from each, and
	 * closes all SIP links when a Patch_IndoorAllTalkClose request names the local id.
	 */
	public class PatchCommandUdp
	{
		volatile boolean PatchCmdThreadActive = true;
		private volatile ServerSocket patchServer = null;
		byte[] recevieData = new byte[512];

		int PATCH_PORT = 54530;
		/**
		 * Builds the close request from the local id, sub-id and the current serial, then
		 * increments serial. Returns null if building the JSON fails.
		 */
		String talk_close_string()
		{
			String str = null;
			JSONObject obj = new JSONObject();
			JSONObject data = new JSONObject();
			try
			{
				data.put("ID",local.id);
				data.put("SUBID",String.valueOf(local.subid));
				obj.put("data",data);
				obj.put("serial",String.valueOf(serial));
				obj.put("action","Patch_IndoorAllTalkClose");
				Log.d(LOG_TAG, "PatchCommand talk close:!" + obj.toString());
				serial++;
				str = obj.toString();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return str;
		}

		int talk_close_cnt = 0;

		void all_talk_close()
		{
			if (local.model_simple == CommObj.ModelSimple.Indoor)
			{
				talk_close_cnt = 15;
			}
		}

		/**
		 * Random starting serial in 0..999999.
		 */
		int serial = (int)(Math.random() * 1000000);

		public PatchCommandUdp()
		{
			/*** Receive Thread ***/
			(new Thread(new Runnable()
			{
				public void run()
				{
					Log.d(LOG_TAG, "PatchCommand RXThread Start!");
					ServerSocket serverDaemon;
					serverDaemon = null;
					Socket sckTcp;
					DataInputStream sckTcpIn;
					try
					{
						serverDaemon = new ServerSocket(PATCH_PORT);
						patchServer = serverDaemon;
						while(PatchCmdThreadActive)
						{
							int len;
							sckTcp = serverDaemon.accept();
							try
							{
								sckTcpIn = new DataInputStream(new BufferedInputStream(sckTcp.getInputStream()));
								len = sckTcpIn.read(recevieData);
								sckTcpIn.close();
							}
							catch(IOException e)
							{
								e.printStackTrace();
								continue;
							}
							finally
							{
								sckTcp.close();
							}
							// A non-Indoor device leaves the accept loop after its first
							// connection, which closes the server socket.
							if (local.model_simple != CommObj.ModelSimple.Indoor)break;
							if (len < 0)continue;
							String json = new String(recevieData,0,len);
							Log.d(LOG_TAG, "GetPatch:" + json);
							// Requests that arrive during a busy window (sysBusyCnt non-zero) are
							// dropped.
							if (sysBusyCnt > 0)
							{
								Log.d(LOG_TAG,"sysbusy, ignore talk close patch");
								continue;
							}
							try
							{
								JSONObject obj = new JSONObject(json);
								String action = obj.getString("action");
								JSONObject data = obj.getJSONObject("data");
								String id = null;
								int subid = -1;
								if(data != null)
								{
									id = data.getString("ID");
									subid = data.getInt("SUBID");
								}
								Log.d(LOG_TAG, "action:"+action+",id:"+id+"subid:"+subid);
								if( (action != null) && (id != null))
								{
									if(action.compareTo("Patch_IndoorAllTalkClose")==0)
									{
										if (local.id.compareTo(id) == 0)
										{
											closeAllSipComm();
										}
									}
								}
							}
							catch(JSONException e)
							{
								e.printStackTrace();
							}
						}
					}
					catch(IOException e2)
					{
						e2.printStackTrace();
					}

					if (serverDaemon != null)
					{
						try
						{
							serverDaemon.close();
						}
						catch(IOException e)
						{
							e.printStackTrace();
						}
					}
					Log.d(LOG_TAG, "PatchCommand Thread Stop!");
				}
			})).start();
		}

		/**
		 * Closing the socket makes the blocked accept throw, which ends the receive thread.
		 */
		void stop()
		{
			PatchCmdThreadActive = false;
			ServerSocket s = patchServer;
			if (s != null)
			{
				try
				{
					s.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Handles events from ld_sender. Non-Indoor devices ignore all of them.
	 */
	private Handler vdpHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if(local.model_simple != CommObj.ModelSimple.Indoor)
				return;
			Bundle data = msg.getData();
			switch(msg.what)
			{
				case 2:	// LDR_CALL
					// hhCallDelay drops repeat calls for 20 ticks, about 4 s. With no active link,
					// the call starts directly. Otherwise, if the previous link is SIP or
					// compare_ip reports a different address, the new call is queued to start when
					// the previous link closes, and that link is closed. A matching address leaves
					// the current call as it is.
					if(hhCallDelay == 0)
					{
						hhCallDelay = COMM_LINK_MON_TICK * 4;
						new CommRun(data)
						{
							public void run()
							{
								Bundle data = (Bundle)obj;
								String ip = data.getString("IP");
								String sub = data.getString("SUBID");
								// Events without an IP or SUBID are ignored before any receiver or
								// link is created.
								if(ip == null || sub == null) return;
								createRxCommLinkMsg();
								CommLink link = new CommLink(conv_subid(sub), ip);
								CommLink prev = getLinkObj();
								if(prev == null)
								{
									link.hhCallStart();
									link.hhCallInvite();
									Log.d(LOG_TAG, "住戶門口機呼叫  new");
								}
								else
								{
									boolean result;
									if(prev instanceof CommSIP)
										result = false;
									else
										result = ldr.compare_ip(ip);

									if(!result)
									{
										// If setEventWhenClose refuses, a follow-up is already
										// queued on the previous link, and this call is dropped.
										if(prev.setEventWhenClose(link))
										{
											link.hhCallStart();
											prev.talk_close();
										}
										else
											Log.d(LOG_TAG, "前一通已準備啟動，忽略此次住戶門口機呼叫");
									}
								}
							}
						};
					}
					break;
				
				case 1:	// LDR_MONI_OK, 指令 O.K.
					Log.i("vdpHandler:", "LDR_MONI_OK:" + data.getString("IP"));
					new CommRun(data.getString("IP"))
					{
						public void run()
						{
							CommLink link = (CommLink) getInter();
							if (link != null) link.hhMonConnect((String) obj);
						}
					};
					break;
				
				case 16:	// LDR_MONI_FAIL
					new CommRun(data.getString("SUBID"))
					{
						public void run()
						{
							CommLink link = (CommLink) getInter();
							if (link != null) link.hhMonFail(conv_subid((String) obj));
						}
					};
					break;
				
				case 49:	// LDR_TAMP_ALARM, 拆磁
					Log.i("vdpHandler:", "LDR_TAMP_ALARM");
					execTriggerHHTamper(data);
					break;
				
				case 32:	// LDR_LEARN_OK, 對碼 O.K.
					Log.i("vdpHandler:", "LDR_LEARN_OK");
					new CommRun()
					{
						public void run()
						{
							hh_learn_mode = false;
							execCodePairResp("對碼成功");
							sysLog(LOG_TAG, "learn success");
							sendR1(1504, "1");
						}
					};
					break;
			    
				case 48:  // LDR_CARD_NUMBER, 刷卡訊息，card_detect_valid 避免重複送2次
					Log.d(LOG_TAG, "LDR_CARD_NUMBER 1");
					// Ignores further card events for 1500 ms. The delayed 0x000FFFFF message sets
					// card_detect_valid back to true.
					if(card_detect_valid)
						{
							card_detect_valid = false;
							Log.d(LOG_TAG, "LDR_CARD_NUMBER 2");
							vdpHandler.sendEmptyMessageDelayed(0x000FFFFF, 1500);

							execTriggerAccessCard(data); 

						}
						
					break;
			    case 0x000FFFFF:
			    	card_detect_valid = true;
			    	break;
			}
		}
	};

   	/**
   	 * Single pairing-result callback; execCodePairResp does nothing while it is null.
   	 */
   	EntryRunnable runCodePairResp	= null;
   	boolean 	card_detect_valid=true;

   	/**
   	 * Listener lists, each called in registration order by its exec method under this object's
   	 * monitor. Registering the same runnable twice makes it run twice.
   	 */
   	LinkedList<EntryRunnable>  triggerAccessCard = new LinkedList<EntryRunnable>();
   	LinkedList<EntryRunnable>  triggerHHTamper   = new LinkedList<EntryRunnable>();

   	public void regCodePairResp(EntryRunnable run)
   	{
   		runCodePairResp	= run;
   	}

   	public void clrCodePairResp()
   	{
   		runCodePairResp	= null;
   	}

	/**
	 * Called with the pairing-success text when an LDR_LEARN_OK event arrives.
	 */
	void execCodePairResp(Object obj)
	{
		if (runCodePairResp != null)
		{
			runCodePairResp.exec(obj);
		}
	}

 	public synchronized void regTriggerAccessCard(EntryRunnable evt)
 	{
 		triggerAccessCard.add(evt);
 	}

	/**
	 * Runs on the thread that handles vdpHandler, holding this object's monitor, so a slow
	 * listener delays the other synchronized methods here.
	 */
	public synchronized void execTriggerAccessCard(Object data)
	{
		for(EntryRunnable evt : triggerAccessCard)
		{
			evt.exec(data);
		}
	}

	public synchronized void regTriggerHHTamper(EntryRunnable evt)
	{
		triggerHHTamper.add(evt);
	}


	public synchronized void clearTriggerHHTamper()
	{
		triggerHHTamper.clear();
	}

	public synchronized void execTriggerHHTamper(Object data)
	{
		for(EntryRunnable evt : triggerHHTamper)
		{
			evt.exec(data);
		}
	}
}
