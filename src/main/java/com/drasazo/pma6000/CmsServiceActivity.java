/*
 * Runs a full-screen service screen that polls many network bridges and a VDPMsg queue on a
 * repeating timer. It also moves between screens with broadcast Intents keyed by tree level.
 * onCreate reads the launching bundle, registers ten timer receivers, binds TimerService (which
 * arms the timers), initialises the database and builds the UI. onPause and onDestroy undo the
 * registration and binding, and onResume redoes it. On each Timer00 broadcast the receiver drains
 * every bridge's receive queue in a fixed order, hands each command to a GlobalShareFunction
 * parser, queues follow-up requests, and finally re-arms timer 00. Shared state lives in static
 * SystemSettings fields, so values parsed here are seen by other screens.
 */
package com.drasazo.pma6000;

import ALARM.TcpDeviceAlarmClientBridge;
import ALARM.TcpManagerAlarmServerBridge;

import ELVIVIO.TcpCommClientBridge;
import ELVIVIO.TcpCommServerBridge;

import CMS.HttpCommunityBridge;
import CMS.HttpDownloadBridge;
import CMS.HttpUploadBridge;
import CMS.HttpUploadJsonBridge;
import CMS.TcpClientBridge;
import CMS.TcpServerBridge;
import CMS.UdpClientBridge;
import CMS.UdpProxyServerBridge;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import tw.drasazo.peter.Comm.CommLink;
import tw.drasazo.peter.Comm.CommLinkPrs;
import tw.drasazo.peter.Comm.CommSIP;
import tw.drasazo.peter.Comm.CommSIPPrs;
import tw.drasazo.peter.Ehome.EhomePrs;
import tw.drasazo.peter.Ehome.MeterEM1000;
import tw.drasazo.peter.Security.IOData;
import tw.drasazo.peter.Security.SecurityPrs;
import tw.drasazo.peter.Var.CommObj;

public class CmsServiceActivity extends Activity {
    
	private static final boolean DEBUG_INIT             = false;
	private static final boolean DEBUG_FUNCTION_CALL    = false;
	private static final boolean DEBUG_ESCAPE_ACTION    = false;
	private static final boolean DEBUG_BUNDLE           = false;
	private static final boolean DEBUG_DB_RECORD        = false;
	private static final boolean DEBUG_TIMER_EVENT      = false;
	private static final boolean DEBUG_CALLBACK         = false;
	private static final boolean DEBUG_SETTINGS         = false;
	private static final boolean DEBUG_TOUCH            = false;
	/**
	 * Every volume change in this class targets this one stream, and 15 is the level written
	 * whenever no broadcast is active.
	 */
	private int streamType = AudioManager.STREAM_MUSIC;
	private AudioManager audioMgr;
    private float volume = 0.0f;
    
    /**
     * These icons show which broadcast is running: after each broadcast branch below, at most one
     * of them is visible.
     */
    ImageView broadcast_mp3;
    ImageView broadcast_voice;
    
	// Log Tag
    private final String tag = this.getClass().getName();
    
	// UART Object
    MeterEM1000 em1000; 
    
    // UI Group
	private RelativeLayout relativeCmsService;
	
    // bundle parameter
    private int treeLevel = 0;
    /**
     * These fields hold the last int and string payload. They are filled from the launching
     * bundle, from a Message, or from an escape broadcast, and are forwarded unchanged when
     * EVENT_PROC exits or starts a child; treeLevel, set from the bundle's LEVEL, picks the
     * broadcast actions used for navigation.
     */
    private int inIntA = 0;
    private int inIntB = 0;
    private int inIntC = 0;
    private String inStrA;
    private String inStrB;
    private String inStrC;
    
    // registerEscapeReceiver
	private boolean isEscapeRegister = false;
	
	// VDPMsg
    private VDPMsg vdp_msg = new VDPMsg(); 	
	
	// Drasazo Object
	SecurityPrs security_prs = (SecurityPrs) VDPMsg.GetPrsObj(SecurityPrs.class);
	/**
	 * These objects are looked up through VDPMsg.GetPrsObj by class when the activity object is
	 * built, and the package-private getters below return these same instances.
	 */
	EhomePrs ehome_prs = (EhomePrs)VDPMsg.GetPrsObj(EhomePrs.class);
	CommLinkPrs comm_link_prs = (CommLinkPrs)VDPMsg.GetPrsObj(CommLinkPrs.class);
	CommSIPPrs comm_sip_prs = (CommSIPPrs)VDPMsg.GetPrsObj(CommSIPPrs.class);
    /**
     * Owns the parsers and database helpers; after parse_TCP_setConfig_CmdId the poll loop also
     * reads its TCP_setConfig_RespId field.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    
	// TCP Object
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	/**
	 * Each bridge is polled in Timer00ReceiverEvent, and the command just received is read from
	 * static fields of the bridge class right after its receive call returns true.
	 */
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();
	
	// UDP Object
	private UdpClientBridge udpClientBridge = new UdpClientBridge();
	/**
	 * The UDP client bridge carries CMS commands in the 5xx range; the proxy bridge's queue is
	 * drained each tick, but none of its command ids is handled.
	 */
	private UdpProxyServerBridge udpProxyServerBridge = new UdpProxyServerBridge();

	// HTTP Object
	private HttpDownloadBridge httpDownloadBridge = new HttpDownloadBridge();
	/**
	 * Upload replies are drained without action, while JSON upload replies drive the text push
	 * queue.
	 */
	private HttpUploadBridge httpUploadBridge = new HttpUploadBridge();
	private HttpUploadJsonBridge httpUploadJsonBridge = new HttpUploadJsonBridge();
	
	// ALARM TCP Object
	private TcpDeviceAlarmClientBridge tcpDeviceAlarmClientBridge = new TcpDeviceAlarmClientBridge();
	/**
	 * Alarm bridges: only the manager server side has a handled command, 401, which can end the
	 * tick early.
	 */
	private TcpManagerAlarmServerBridge tcpManagerAlarmServerBridge = new TcpManagerAlarmServerBridge();
	
	// ELVIVIO TCP Object
	private TcpCommClientBridge tcpCommClientBridge = new TcpCommClientBridge();
	/**
	 * The ELVIVIO server bridge delivers card-record and mail-package queries; the client bridge
	 * queue is drained with no handling.
	 */
	private TcpCommServerBridge tcpCommServerBridge = new TcpCommServerBridge();

	// IOT HTTP Object
	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
	  
	// BindService
	static TimerService timerService;
	/**
	 * timerService is static and is set only by serviceCon; isTimerServiceBound keeps bind and
	 * unbind paired, so unbindService is never called on a connection this instance did not bind.
	 */
	private boolean isTimerServiceBound = false;
	
	// Timer Event
    private Timer00ReceiverEvent Timer00Receiver;
    /**
     * One receiver per timer action string; a new receiver object is created on each registration
     * and dropped from the system on unregistration.
     */
    private Timer01ReceiverEvent Timer01Receiver;
    private Timer03ReceiverEvent Timer03Receiver;
    private Timer04ReceiverEvent Timer04Receiver;
    private Timer06ReceiverEvent Timer06Receiver;
    private Timer0AReceiverEvent Timer0AReceiver;
    private Timer0BReceiverEvent Timer0BReceiver;
    private Timer0CReceiverEvent Timer0CReceiver;
    private Timer0DReceiverEvent Timer0DReceiver;
    private Timer0FReceiverEvent Timer0FReceiver;
    
    // Timer Event
	private boolean isTimerReceiverRegister = false;
	
	// Timer
    String dateTime = "";
	
	// TimerService Connection
	private ServiceConnection serviceCon = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			// The cast is valid only when the binder comes from TimerService in this process.
			timerService = ((TimerService.ServiceBinder) binder).getService();
		}
		
		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Cleared when the service process is lost; the static setters used in this class do
			// not go through this reference.
			timerService = null;
		}
	};

	/**
	 * Builds the screen and sets audio, brightness and broadcast icons. requestWindowFeature is
	 * called after the brightness step but before setContentView, because window features cannot
	 * be requested once content has been added.
	 */
	public void CmsServiceActivity_UI_INIT_PROC() {
		
        Log.d(tag, "************* CmsServiceActivity_UI_INIT_PROC() *************");
		
		// Timer Queue
        GlobalTimerService.onTimer04Set(5);
		GlobalTimerService.onTimer0ESet(2);
		GlobalTimerService.onTimer0DSet(3);
        
		Log.d(tag, "************* CmsServiceActivity_UI_INIT_PROC() *************");
		
		// clean gFragment
		SystemSettings.gFragment = false;
		// Resetting these shared flags on entry clears home-screen state that other screens may
		// have left behind.
		SystemSettings.gHomeCount = 0;
				
		audioMgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// The stream is first set to full level 15; the broadcast check further down may lower it.
		audioMgr.setStreamVolume(streamType, 15, 0);

		// background backlight level
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		
		// Backlight levels 0, 1 and 2 map to brightness 0.01, 0.40 and 1.00; any other gBacklight
		// value leaves the window brightness as it was.
		switch (SystemSettings.gBacklight)
		{
			case 0:
		    	lp.screenBrightness = 0.01F;		  	
				if (lp.screenBrightness < 0.01f) lp.screenBrightness = 0.01f;
				w.setAttributes(lp);
				break;
			case 1:
		    	lp.screenBrightness = 0.40F;
				if (lp.screenBrightness < 0.01f) lp.screenBrightness = 0.01f;
				w.setAttributes(lp);
				break;
			case 2:
		    	lp.screenBrightness = 1.00F;
				if (lp.screenBrightness < 0.01f) lp.screenBrightness = 0.01f;
				w.setAttributes(lp);
				break;
		}

		// Full Screen Init
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The full-screen flag hides the status bar, and the keep-screen-on flag stops the display
		// from sleeping while this screen is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_cms_service);
		relativeCmsService = (RelativeLayout)findViewById(R.id.RelativeCmsService);
		
		broadcast_mp3 = (ImageView)findViewById(R.id.broadcast_mp3);
		broadcast_voice = (ImageView)findViewById(R.id.broadcast_voice);
		// Both icons start hidden, and the branch below reveals at most one of them.
		broadcast_mp3.setVisibility(View.INVISIBLE);
		broadcast_voice.setVisibility(View.INVISIBLE);
		
		// layout listener
		relativeCmsService.setOnTouchListener(new CmsServiceActivity_TOUCH_LISTENER());
		
		// Voice wins when both broadcast flags are 1. The volume is 15 - (10 - level): a level of
		// 10 gives 15, 7 gives 12 and 0 gives 5, so levels 0 to 10 map onto stream volumes 5 to
		// 15.
		if (SystemSettings.gBroadcast_VOICE_command==1)
		{
			broadcast_voice.setVisibility(View.VISIBLE);
			broadcast_mp3.setVisibility(View.INVISIBLE);
			audioMgr.setStreamVolume(streamType,
					15 - (10 - SystemSettings.gBroadcast_VOICE_volLevel), 0);
		}
		else if (SystemSettings.gBroadcast_MP3_command==1)
		{
			broadcast_voice.setVisibility(View.INVISIBLE);
			broadcast_mp3.setVisibility(View.VISIBLE);			
			audioMgr.setStreamVolume(streamType,
					15 - (10 - SystemSettings.gBroadcast_MP3_volLevel), 0);
		}
		else
		{
			broadcast_mp3.setVisibility(View.INVISIBLE);			
			broadcast_voice.setVisibility(View.INVISIBLE);

		}
	}

    /**
     * Empty hook called at the start of CmsServiceActivity_START_PROC.
     */
    public void CmsServiceActivity_UI_REFRESH_PROC()
	{

	}
	
    /**
     * Timer receivers are registered and the service is bound before the UI is built, so the
     * timers armed during binding already have receivers. Called once, from onCreate.
     */
    public void CmsServiceActivity_INIT_PROC() {	
    	
    	// register timer receivers and bind timer service
    	registerTimerReceiver();
    	
    	// database init
    	gsf.InitDB();
    	
		// UI init
    	CmsServiceActivity_UI_INIT_PROC();
	}

	
	/**
	 * Runs on every onResume. Right after onCreate the flag check makes the second registration a
	 * no-op; after a pause it re-registers the receivers and binds again, which re-arms the timers
	 * through CmsServiceActivity_INIT_TIMER.
	 */
	public void CmsServiceActivity_START_PROC() {

		// UI refresh
    	CmsServiceActivity_UI_REFRESH_PROC();

		// registerTimerReceiver
    	registerTimerReceiver();
    	
    	// database init
    	gsf.InitDB();
    	
	}

	/**
	 * Runs on onPause and during destroy. The flags in unregisterTimerReceiver make a second call
	 * harmless, and the backlight is reapplied with the same 0/1/2 mapping used at start-up.
	 */
	public void CmsServiceActivity_END_PROC() {

		// unregisterTimerReceiver
    	unregisterTimerReceiver();

		// Backlight Control
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		
		switch (SystemSettings.gBacklight)
		{
			case 0:
		    	lp.screenBrightness = 0.01F;
				if (lp.screenBrightness < 0.01f) lp.screenBrightness = 0.01f;
				w.setAttributes(lp);
				break;
			case 1:
		    	lp.screenBrightness = 0.40F;
				if (lp.screenBrightness < 0.01f) lp.screenBrightness = 0.01f;
				w.setAttributes(lp);
				break;
			case 2:
		    	lp.screenBrightness = 1.00F;
				if (lp.screenBrightness < 0.01f) lp.screenBrightness = 0.01f;
				w.setAttributes(lp);
				break;
		}

	}
	
	/**
	 * Called only from doBindTimerService, right after each new bind. The static setters arm the
	 * timers without waiting for onServiceConnected.
	 */
	public void CmsServiceActivity_INIT_TIMER() {
		// Timer Queue
		TimerService.onTimer00Set(1);
		TimerService.onTimer01Set(10);
		// Unless it is re-armed (a successful setConfig sets it back to 30), timer 04 fires
		// Timer04ReceiverEvent, which exits to the main activity.
		TimerService.onTimer04Set(30);
		TimerService.onTimer0DSet(1);
		// Timer 0A re-arms itself with 20 in its receiver, so it repeats until some path sets it
		// to -1.
		TimerService.onTimer0ASet(20);
    }
	
	/**
	 * The launching intent must carry extras, since the bundle is dereferenced directly. Missing
	 * int keys read as 0 and missing strings as null, so an absent LEVEL makes treeLevel 0.
	 */
	public void CmsServiceActivity_GET_BUNDLE() {
		
		Bundle bundle = this.getIntent().getExtras();
		
		Log.d(tag, "BUNDLE() ---> LEVEL = "     + bundle.getInt("LEVEL"));	
		Log.d(tag, "BUNDLE() ---> int a = " + bundle.getInt("intA"));
		Log.d(tag, "BUNDLE() ---> int b = " + bundle.getInt("intB"));	
		Log.d(tag, "BUNDLE() ---> int c = " + bundle.getInt("intC"));	
		Log.d(tag, "BUNDLE() ---> strA = " + bundle.getString("stringA"));	
		Log.d(tag, "BUNDLE() ---> strB = " + bundle.getString("stringB"));	
		Log.d(tag, "BUNDLE() ---> strC = " + bundle.getString("stringC"));
		
		treeLevel = bundle.getInt("LEVEL");
		inIntA = bundle.getInt("intA");
		inIntB = bundle.getInt("intB");
		inIntC = bundle.getInt("intC");
		
		inStrA = bundle.getString("stringA");
		inStrB = bundle.getString("stringB");
		inStrC = bundle.getString("stringC");
	
    }
	
	/**
	 * Leaves without sending any broadcast to the parent level, so no parent EscapeReceiver is
	 * triggered.
	 */
	public void CmsServiceActivity_EXIT_ACTIVITY()
	{
		// unregisterTimerReceiver
    	unregisterTimerReceiver();
    	
		// finish !!
		this.finish();
	}
	
	/**
	 * Returns early when the event's description does not map back to an event id, and does
	 * nothing for EVENT_NULL. Any other event stops the timers, broadcasts the description and
	 * payload on the previous level's action, and finishes.
	 */
	public void CmsServiceActivity_EXIT_ACTIVITY(
			SystemSettings.ESCAPE_ACTION escapeActionEventId,
			int intA, int intB, int intC,
			String str1, String str2, String str3)
	{
		Log.d("CmsServiceActivity_EXIT_ACTIVITY", 
				"EventId = " 
				+ escapeActionEventId.getEventId(escapeActionEventId.getDesc(escapeActionEventId)));

		// check EventId null => return !!
		if (escapeActionEventId.getEventId(escapeActionEventId.getDesc(escapeActionEventId)) == null) return;
		
		switch (escapeActionEventId)
		{
			case EVENT_NULL:
				break;
			
			default:
				this.unregisterTimerReceiver();

				// The parent listens on currentLevel of its own level, and the child runs at that
				// level plus one. The round trip therefore relies on
				// SystemSettings.previousLevel(n + 1) and currentLevel(n) naming the same action.
				Intent intentNext = new Intent(SystemSettings.previousLevel(this.treeLevel));
				Bundle bundle = new Bundle();
				bundle.putString("ESCAPE_ACTION", escapeActionEventId.getDesc(escapeActionEventId));
				bundle.putInt("intA", intA);
				bundle.putInt("intB", intB);
				bundle.putInt("intC", intC);
				bundle.putString("stringA", str1);
				bundle.putString("stringB", str2);
				bundle.putString("stringC", str3);

				intentNext.putExtras(bundle);
				this.sendBroadcast(intentNext);

				// finish !!
				this.finish();
		}		
	}


	/**
	 * Same as the seven-argument exit but adds stringD and has no EVENT_NULL case;
	 * CmsServiceActivity_NEXT_ACTIVITY uses it with EVENT_SWAP to hand a requested event to the
	 * parent.
	 */
	public void CmsServiceActivity_EXIT_ACTIVITY(
			SystemSettings.ESCAPE_ACTION escapeActionEventId,
			int intA, int intB, int intC,
			String str1, String str2, String str3, String str4)
	{
		Log.d("CmsServiceActivity_EXIT_ACTIVITY", 
				"EventId = " 
				+ escapeActionEventId.getEventId(escapeActionEventId.getDesc(escapeActionEventId)));

		// check EventId null => return !!
		if (escapeActionEventId.getEventId(escapeActionEventId.getDesc(escapeActionEventId)) == null) return;
		
		this.unregisterTimerReceiver();

		Intent intentNext = new Intent(SystemSettings.previousLevel(this.treeLevel));
		Bundle bundle = new Bundle();
		bundle.putString("ESCAPE_ACTION", escapeActionEventId.getDesc(escapeActionEventId));
		bundle.putInt("intA", intA);
		bundle.putInt("intB", intB);
		bundle.putInt("intC", intC);
		bundle.putString("stringA", str1);
		bundle.putString("stringB", str2);
		bundle.putString("stringC", str3);
		bundle.putString("stringD", str4);

		intentNext.putExtras(bundle);
		this.sendBroadcast(intentNext);

		// finish !!
		this.finish();
	}

	/**
	 * Starts a child one level deeper, or at level 16 (the deepest) asks the parent to start it.
	 * For example, a request at level 16 exits with EVENT_SWAP and stringD set to the wanted
	 * event, and the level-15 parent then starts that class as its own level-16 child.
	 */
	public void CmsServiceActivity_NEXT_ACTIVITY(
			Context nowContext, Class nextClass,
			SystemSettings.ESCAPE_ACTION escapeActionEventId,
			int intA, int intB, int intC,
			String str1, String str2, String str3)
	{
		// deepest tree level
		if (this.treeLevel == 16)
		{
			// check EventId null => return !!
			if (escapeActionEventId.getEventId(escapeActionEventId.getDesc(escapeActionEventId)) == null) return;
				
			// register stringD => same action to escape !!
			CmsServiceActivity_EXIT_ACTIVITY(
					SystemSettings.ESCAPE_ACTION.EVENT_SWAP, 
					intA, intB, intC, 
					str1, str2, str3, escapeActionEventId.getDesc(escapeActionEventId));
		}
		else
		{
			// Below level 16 the child is started directly, with LEVEL set to treeLevel + 1; for
			// example, level 3 launches a child at level 4.
			Intent intentNext = new Intent();
			intentNext.setClass(nowContext, nextClass);
			Bundle bundle = new Bundle();

			// registerEscapeReceiver
			this.registerEscapeReceiver();
			
			// Get bundle info
			bundle.putInt("LEVEL", this.treeLevel + 1);
			bundle.putInt("intA", intA);
			bundle.putInt("intB", intB);
			bundle.putInt("intC", intC);
			bundle.putString("stringA", str1);
			bundle.putString("stringB", str2);
			bundle.putString("stringC", str3);
			intentNext.putExtras(bundle);
			
			// start next activity !!
			this.startActivity(intentNext);
		}
	}
	
	/**
	 * Handles a Message or an escape broadcast Intent and turns its action string into an event
	 * and a class. When both are given the Message wins, and when both are null nothing happens.
	 * An unknown action string makes getEventId return null, which ends the call.
	 */
	public void CmsServiceActivity_EVENT_PROC(Intent intent, Message message) {

		SystemSettings.ESCAPE_ACTION escapeActionEventId = SystemSettings.ESCAPE_ACTION.EVENT_NULL;
		SystemSettings.ESCAPE_CLASS escapeClassClassId = SystemSettings.ESCAPE_CLASS.CLASS_NULL;

		String escapeActionStr = "";
		String stringD = "";

		// return !!
		if ((intent == null) && (message == null))
		{
			return;
		}

		// object initialization
		if (message != null)
		{
			// Message payloads use the RETURN_ACTION key and the Uart-suffixed keys, not the
			// bundle keys used by escape broadcasts.
			escapeActionStr = message.getData().getString("RETURN_ACTION"); 

			inIntA  = message.getData().getInt("intUartA");
			inIntB  = message.getData().getInt("intUartB");
			inIntC  = message.getData().getInt("intUartC");

			inStrA  = message.getData().getString("stringUartA");
			inStrB  = message.getData().getString("stringUartB");
			inStrC  = message.getData().getString("stringUartC");
		}
		else if (intent != null)
		{
			// UnRegister Escape BroadcastReceiver
			this.unregisterEscapeReceiver();
			
			Bundle bundle = intent.getExtras();
            escapeActionStr = bundle.getString("ESCAPE_ACTION");

			inIntA = bundle.getInt("intA");
			inIntB = bundle.getInt("intB");
			inIntC = bundle.getInt("intC");

			inStrA = bundle.getString("stringA");
			inStrB = bundle.getString("stringB");
			inStrC = bundle.getString("stringC");
		}
			
		// find which action !!
		escapeActionEventId = escapeActionEventId.getEventId(escapeActionStr);
		// The class id is taken from the same action string, so it names the activity to open for
		// this event.
		escapeClassClassId  = escapeActionEventId.getClassId(escapeActionStr);

		// return --> unknown event !!
		if (escapeActionEventId == null) return;

		// EVENT_SWAP reads stringD from the Intent extras, so this branch expects the broadcast
		// sent by the eight-argument exit.
		if (escapeActionEventId == SystemSettings.ESCAPE_ACTION.EVENT_SWAP)
		{
			stringD = intent.getExtras().getString("stringD");
			escapeActionEventId = escapeActionEventId.getEventId(stringD);
			escapeClassClassId = escapeActionEventId.getClassId(stringD);

			switch (escapeActionEventId)
			{
				case EVENT_NULL:
				case EVENT_EXIT:
				case EVENT_CmsServiceActivity:
					
					// do nothing for button event !!
					break;
					
				// Timeout, logo and main events are passed further up, so a swap that asks for one
				// of these unwinds another level.
				case EVENT_TIMEOUT:
				case EVENT_TIMEOUTX:
				case EVENT_LogoActivity:
			    case EVENT_MainActivity:
		    	
					// EXIT !!
					this.CmsServiceActivity_EXIT_ACTIVITY(escapeActionEventId, 
							this.inIntA, this.inIntB, this.inIntC, 
							this.inStrA, this.inStrB, this.inStrC);
					break;
			    
				// Any other swapped event opens the class named by its class id as a new child of
				// this activity.
				default:

			    	// enter next activity
			    	this.CmsServiceActivity_NEXT_ACTIVITY(
			    			CmsServiceActivity.this,
			    			escapeClassClassId.getClass(escapeClassClassId),
							escapeActionEventId, 
							this.inIntA, this.inIntB, this.inIntC, 
							this.inStrA, this.inStrB, this.inStrC);
			    	break;
			}
		}
		else
		{
			// Without a swap, every event other than null, exit or this screen's own id is passed
			// further up the tree.
			switch (escapeActionEventId)
			{
				case EVENT_NULL:
				case EVENT_EXIT:
				case EVENT_CmsServiceActivity:
					
					// do nothing for button event !!
					break;
					
				default:
					
					// EXIT !!
					this.CmsServiceActivity_EXIT_ACTIVITY(escapeActionEventId, 
							this.inIntA, this.inIntB, this.inIntC, 
							this.inStrA, this.inStrB, this.inStrC);
				break;					
			}
		}	
	}

	/**
	 * Calls CmsServiceActivity_END_PROC even if onPause already ran it; the registration flags
	 * turn repeated unregistration into no-ops.
	 */
	public void CmsServiceActivity_DESTROY_ACTIVITY() {

		// clean all object or variable
		this.CmsServiceActivity_END_PROC();
		
		// unregister escape receiver
		this.unregisterEscapeReceiver();
		
	}
	/**
	 * The bundle is read first so treeLevel and the payload are set before any navigation method
	 * can use them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.CmsServiceActivity_GET_BUNDLE();
		this.CmsServiceActivity_INIT_PROC();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	/**
	 * Restores timers and service binding dropped in onPause, then only requests a garbage
	 * collection, which the runtime may ignore.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		this.CmsServiceActivity_START_PROC();
		
		// request garbage collection
		System.gc();
		
	}

	/**
	 * While another activity is in front, no timer receivers are registered and the service is
	 * unbound, so no polling and no timeout exits happen. Only the escape receiver stays active.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		this.CmsServiceActivity_END_PROC();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		this.CmsServiceActivity_DESTROY_ACTIVITY();
	}
	
	/** 
	* Trigger event section, escapeReceiver is used for action to exit() and enter activity class !!
	*/
	private void registerEscapeReceiver() {
		// The filter uses this level's action, which a child at treeLevel + 1 targets when it
		// exits.
		if (!isEscapeRegister)
		{
			IntentFilter escapeFilter = new IntentFilter(SystemSettings.currentLevel(this.treeLevel));
			escapeReceiver = new EscapeReceiver();
			registerReceiver(escapeReceiver, escapeFilter);
			isEscapeRegister = true;
		}
	}
	
	private void unregisterEscapeReceiver() {

		// The flag check avoids unregisterReceiver on a receiver that is not registered, which
		// Android rejects with an IllegalArgumentException.
		if (isEscapeRegister) 
		{
			this.unregisterReceiver(escapeReceiver);
			isEscapeRegister = false;
		}
	}
	
	/** 
	* Escape BroadcastReceiver
	*/
	private class EscapeReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts are passed with a null Message, so EVENT_PROC reads them through its
			// Intent branch.
			CmsServiceActivity.this.CmsServiceActivity_EVENT_PROC(intent, null);
		}
	}
	
	private EscapeReceiver escapeReceiver;

	/**
	 * Sets a fixed time zone, then runs "date -s" in a root shell with the given text. It writes
	 * the command followed by "exit" so the shell ends and its output streams reach end-of-stream.
	 * It drains stderr fully, then stdout, then waits for the exit code; failures are only logged.
	 */
	public void setSystemDate(String datetime)
	{
		String webDate = datetime;
		AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarm.setTimeZone("Asia/Taipei");
		
		// only plain date characters are passed to the root shell
		if (webDate == null || !webDate.matches("[0-9A-Za-z .:/+_,-]*"))
		{
			Log.d(tag, "invalid date");
			return;
		}
		
		Process process = null;
		try {
		    process = Runtime.getRuntime().exec("su");
		    DataOutputStream dos = new DataOutputStream(process.getOutputStream());
		    String command = "date -s " + webDate + "\n";
		    dos.writeBytes(command);
		    dos.flush();
		    // Without this line the shell keeps waiting for input, and both readLine loops below
		    // would block.
		    dos.writeBytes("exit\n");
		    dos.flush();
		     
	        Log.i(tag, "Step 1");
	        InputStream stderr = process.getErrorStream();
	        InputStreamReader isr = new InputStreamReader(stderr);
	        BufferedReader br = new BufferedReader(isr);
	        String line = null;
	        Log.i("TAG", "<error>");
	        while ( (line = br.readLine()) != null)
	            Log.i(tag, line);
	        Log.i(tag, "</error>");
	        InputStream stdout = process.getInputStream();
	        InputStreamReader isr2 = new InputStreamReader(stdout);
	        BufferedReader br2 = new BufferedReader(isr2);
	        Log.i(tag, "<output>");
	        while ( (line = br2.readLine()) != null)
	            Log.i(tag, line);
	        Log.i(tag, "</output>");
	        // The exit code is read only after both streams have been read to the end.
	        int exitValue = process.waitFor();
	        Log.i(tag, "result = " + exitValue);
		} catch (Exception e) {
			Log.d(tag, "error == " + e.toString());
			e.printStackTrace();
		} finally {
			// Runs on success and on exception alike, including when exec failed and process is
			// still null.
			SystemSettings.closeProcess(process);
		}
	}

	VDPMsg getVDPMsg()
	{
		return vdp_msg;
	}

	SecurityPrs getSecurityPrs()
	{
		return security_prs;
	}
	
	EhomePrs getEhomePrs()
	{
		return ehome_prs;
	}

	/**
	 * Unlike the other getters, each call runs startEm1000 again and replaces em1000 with the
	 * result.
	 */
	MeterEM1000 getMeterEM1000()
	{
		em1000 = getEhomePrs().startEm1000();
		return em1000;
	}
	
	CommLinkPrs getCommLinkPrs()
	{
		return comm_link_prs;
	}
	
	CommSIPPrs getCommSIPPrs()
	{
		return comm_sip_prs;
	}
	
	GlobalShareFunction getGSF()
	{
		return gsf;
	}


	TcpClientBridge getTcpClientBridge()
	{
		return tcpClientBridge;
	}
	
	TcpServerBridge getTcpServerBridge()
	{
		return tcpServerBridge;
	}
	
	UdpClientBridge getUdpClientBridge()
	{
		return udpClientBridge;
	}
	
	UdpProxyServerBridge getUdpProxyServerBridge()
	{
		return udpProxyServerBridge;
	}
	
	HttpDownloadBridge getHttpDownloadBridge()
	{
		return httpDownloadBridge;
	}
	
	HttpUploadBridge getHttpUploadBridge()
	{
		return httpUploadBridge;
	}
	
	HttpUploadJsonBridge getHttpUploadJsonBridge()
	{
		return httpUploadJsonBridge;
	}
	
	TcpDeviceAlarmClientBridge getTcpDeviceAlarmClientBridge()
	{
		return tcpDeviceAlarmClientBridge;
	}

	TcpManagerAlarmServerBridge getTcpManagerAlarmServerBridge()
	{
		return tcpManagerAlarmServerBridge;
	}

	TcpCommClientBridge getTcpCommClientBridge()
	{
		return tcpCommClientBridge;
	}
	
	TcpCommServerBridge getTcpCommServerBridge()
	{
		return tcpCommServerBridge;
	}
	
	HttpCommunityBridge getHttpCommunityBridge()
	{
		return httpCommunityBridge;
	}
	    
	/**
	 * Registers all ten timer receivers before binding the service, so the timers that binding
	 * arms already have receivers. The flag makes repeated calls no-ops until the next unregister.
	 */
	public void registerTimerReceiver() {

		if (!isTimerReceiverRegister)
		{
			// register all timer receiver event
			this.registerTimer00Receiver();
			this.registerTimer01Receiver();
			this.registerTimer03Receiver();
			this.registerTimer04Receiver();
			this.registerTimer06Receiver();
			this.registerTimer0AReceiver();
			this.registerTimer0BReceiver();
			this.registerTimer0CReceiver();
			this.registerTimer0DReceiver();
			this.registerTimer0FReceiver();
			
			isTimerReceiverRegister = true;
			
			// bind timerservice !!
			this.doBindTimerService();
		}
	}

	/**
	 * Unregisters the same ten receivers and then unbinds. Because it resets the flag, a later
	 * registerTimerReceiver rebinds and re-arms all timers.
	 */
	public void unregisterTimerReceiver() {
		if (isTimerReceiverRegister)
		{
			// unregister all timer receiver event
			this.unregisterReceiver(Timer00Receiver);
			this.unregisterReceiver(Timer01Receiver);
			this.unregisterReceiver(Timer03Receiver);
			this.unregisterReceiver(Timer04Receiver);
			this.unregisterReceiver(Timer06Receiver);
			this.unregisterReceiver(Timer0AReceiver);
			this.unregisterReceiver(Timer0BReceiver);
			this.unregisterReceiver(Timer0CReceiver);
			this.unregisterReceiver(Timer0DReceiver);
			this.unregisterReceiver(Timer0FReceiver);

			isTimerReceiverRegister = false;
			
			// unbound timerservice !!
			this.doUnbindTimerService();
		}
	}

	/** 
	* Trigger event section
	* @param TIMER00 Broadcast Receiver
	*/
	private void registerTimer00Receiver() {
		// Receives broadcasts whose action is "Timer00Service"; the other timers follow the same
		// pattern with their own action strings.
		IntentFilter Timer00Filter = new IntentFilter("Timer00Service");
		Timer00Receiver = new Timer00ReceiverEvent();
		this.registerReceiver(Timer00Receiver, Timer00Filter);
	}
 
	/**
	 * The poll loop. It drains, in order: TCP client, TCP server, community HTTP, UDP client, UDP
	 * proxy, HTTP download, HTTP upload, JSON upload, both alarm bridges, both ELVIVIO bridges,
	 * and VDPMsg. It then re-arms timer 00 with 1. The alarm-event and accepted incoming-call
	 * paths return early, which skips the later queues and the re-arm.
	 */
	private class Timer00ReceiverEvent extends BroadcastReceiver {
 
		@Override
		public void onReceive(Context context, Intent intent) {
			// Set at the very start of each tick, so it is true even on ticks that return early.
			SystemSettings.WDTRun = true;

			while (tcpClientBridge.RecvTcpClientBridgeData() == true)
			{

				Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_cmdId     = " + TcpClientBridge.TcpClientBridge_cmdId);
				Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_action    = " + TcpClientBridge.TcpClientBridge_action);
				Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_success   = " + TcpClientBridge.TcpClientBridge_success);
				Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_retData   = " + TcpClientBridge.TcpClientBridge_retData);
			
				switch (TcpClientBridge.TcpClientBridge_cmdId)
				{
					// An empty retData is skipped, so the parser only sees cardEvent replies that
					// carry data.
					case 406: // cardEvent

						// parse TCP_cardEvent_CmdId
						if (TcpClientBridge.TcpClientBridge_retData.length()!=0)
							getGSF().parse_TCP_cardEvent_CmdId(TcpClientBridge.TcpClientBridge_retData); 
							
						break;

					// When parsing the cardPass reply succeeds, the card number and its result are
					// packed and sent back as command 406 cardEvent.
					case 408: // cardPass

						// parse TCP_cardPass_CmdId
						if (TcpClientBridge.TcpClientBridge_retData.length()!=0)
						{
							if (getGSF().parse_TCP_cardPass_CmdId(TcpClientBridge.TcpClientBridge_retData)==true)
							{						
								TcpClientBridge.SendTcpClientBridgeMsg(406, 
										"cardEvent", 
										SystemSettings.packCardEvent2CMS(SystemSettings.gCardNo, SystemSettings.gCardNoResult));
							}
						}
						
						break;

					// The three firmware step replies (421, 422, 423) go to their parsers with no
					// empty-data check.
					case 421: // FwUpdateStep

						// parse TCP_FwUpdateStep_CmdId from CMS !!
						getGSF().parse_TCP_FwUpdateStep_CmdId(TcpClientBridge.TcpClientBridge_retData); 
						
						break;

					case 422: // SipFwUpdateStep

						// parse TCP_SipFwUpdateStep_CmdId from CMS !!
						getGSF().parse_TCP_SipFwUpdateStep_CmdId(TcpClientBridge.TcpClientBridge_retData); 
						
						break;
						
					case 423: // BootFwUpdateStep

						// parse TCP_BootFwUpdateStep_CmdId from CMS !!
						getGSF().parse_TCP_BootFwUpdateStep_CmdId(TcpClientBridge.TcpClientBridge_retData); 
						
						break;
				}
			}			
			
			while (tcpServerBridge.RecvTcpServerBridgeData() == true)
			{
				switch (TcpServerBridge.TcpServerBridge_cmdId)
				{
					case 398: // SetManagedLink

						getGSF().parse_TCP_SetManagedLink_CmdId(TcpServerBridge.TcpServerBridge_data, httpCommunityBridge);

						break;

					// The reboot sequence: set timer 0A to -1 so its receiver stops re-arming it,
					// set WDT_EXIT, run the reboot parser, call wdt_clr(5), wait 500 ms, then run
					// "reboot -p" through su. If exec fails, the exception is printed and the loop
					// goes on with the next command.
					case 401: // reboot
						
						// stop timer 0A
						TimerService.onTimer0ASet(-1);
						SystemSettings.WDT_EXIT = true;

						// parse TCP_reboot_CmdId
						getGSF().parse_TCP_reboot_CmdId();
						Log.e("auto reboot", "auto reboot");
						getSecurityPrs().wdt_clr(5);

						try {
							Thread.sleep(500L);
						}
						catch (InterruptedException e1) {
							e1.printStackTrace();
						}

					    try {
					        Log.e("auto reboot", "auto reboot");
					        Process proc = Runtime.getRuntime().exec(new String[] { "su", "-c", "reboot -p" });
					        proc.waitFor();
					    } 
					    catch (Exception ex) {
					        ex.printStackTrace();
					    }

						break;
						
					// Acts only when the data mentions PushMessageContent and IoT calling is on
					// with a non-empty manager IP. It then requests command 1000, whose reply is
					// handled in the community loop of a later tick or of this one.
					case 399: // gateway notify
						

						Log.d("CMS_CMD.TCP_GatewayNotify_CmdId", "### " + TcpServerBridge.TcpServerBridge_data);
						if (TcpServerBridge.TcpServerBridge_data.contains("PushMessageContent") == true)
						{
							Log.d("CMS_CMD.TCP_GatewayNotify_CmdId", "### PushMessageContent");
							if ((SystemSettings.gIot_call==1) && (SystemSettings.gIot_manager_IP !=null) && (SystemSettings.gIot_manager_IP.length()!=0))
							{
								getHttpCommunityBridge().SendHttpCommunityBridgeMsg(
										1000,	
										"getPushMessageContent",
										"http://" + SystemSettings.gIot_manager_IP + ":8008/cloud/getPushMessageContent");
							}
						}
							
					break;
						
					// A gateway ping only plays the long beep, with no reply.
					case 400: // gateway ping
						

						Effects.getInstance().playBeepLong();

						break;
							
					// The language is saved before parsing so a change made by the parser can be
					// detected. Response ids 8 and 9 both show the wait toast and reapply the
					// locale at once if the language changed. Any successful parse re-arms timer
					// 04 with 30, which postpones the timeout exit.
					case 403: // setConfig
						
						// language change detector !!
						int languageTemp = SystemSettings.gLanguage;
						
						// parse TCP_setConfig_CmdId
						if (getGSF().parse_TCP_setConfig_CmdId(
								getTcpClientBridge(), 
								TcpServerBridge.TcpServerBridge_data, 
								getHttpDownloadBridge())==true)
						{
							// notify UI
							switch (getGSF().TCP_setConfig_RespId)
							{
								case 8:
									CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.MainShortCutPleaseWait), 4000);

									// check language change
									if (languageTemp!=SystemSettings.gLanguage)
									{
										// check language change !! and change it immediately !!
										onCmsAction101();
									}									
									break;

								case 9:
									CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.MainShortCutPleaseWait), 4000);

									// check language change
									if (languageTemp!=SystemSettings.gLanguage)
									{
										// check language change !! and change it immediately !!
										onCmsAction101();
									}									
									break;	
							}
							
							TimerService.onTimer04Set(30);
						}
						
						break;

					// Command 416 requests the contacts, downloads both tables to fixed files
					// under the app data directory, starts the firmware check, and, when IoT
					// calling is set up, asks for getSystem. Command 417 repeats these steps
					// except the contacts and the firmware check.
					case 416:
						
						// request contacts
						TcpClientBridge.SendTcpClientBridgeMsg(
								412, 
								"getContacts", 
								"");
						
						// DownloadIPTable !!
						HttpDownloadBridge.SendHttpDownloadBridgeMsg(
								602, 
								"ipTable", 
								"/data/data/com.drasazo.pma6000/xIPTABLE");

						// DownloadPMATable !!
						HttpDownloadBridge.SendHttpDownloadBridgeMsg(
								610, 
								"pmaTable", 
								"/data/data/com.drasazo.pma6000/xPMATABLE");

						// parse TCP_fwUpdate_CmdId
						getGSF().parse_UDP_fwUpdate_CmdId(
								getHttpDownloadBridge(), 
								getTcpClientBridge());

						if ((SystemSettings.gIot_call==1) && (SystemSettings.gIot_manager_IP !=null) && (SystemSettings.gIot_manager_IP.length()!=0))
						{
							getHttpCommunityBridge().SendHttpCommunityBridgeMsg(
									1001,	
									"getSystem",
									"http://" + SystemSettings.gIot_manager_IP + ":8008/cloud/getSystem");
						}

						break;

					case 417:
						
						// DownloadIPTable !!
						HttpDownloadBridge.SendHttpDownloadBridgeMsg(
								602, 
								"ipTable", 
								"/data/data/com.drasazo.pma6000/xIPTABLE");
						
						// DownloadPMATable !!
						HttpDownloadBridge.SendHttpDownloadBridgeMsg(
								610, 
								"pmaTable", 
								"/data/data/com.drasazo.pma6000/xPMATABLE");

						if ((SystemSettings.gIot_call==1) && (SystemSettings.gIot_manager_IP !=null) && (SystemSettings.gIot_manager_IP.length()!=0))
						{
							getHttpCommunityBridge().SendHttpCommunityBridgeMsg(
									1001,	
									"getSystem",
									"http://" + SystemSettings.gIot_manager_IP + ":8008/cloud/getSystem");
						}
						break;
				}
			}
			
			if (httpCommunityBridge != null)
			{
				// Community replies: a getSystem parse that returns true shows a toast; the push
				// message content is passed straight to its parser.
				while (getHttpCommunityBridge().RecvHttpCommunityBridgeData() == true)
				{
					Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
					Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
					Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
					Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);

					switch (HttpCommunityBridge.HttpCommunityBridge_cmdId) 
					{

						case 1001: // getSystem
							// parse HTTP_getSystem
							if (getGSF().parse_HTTP_getSystem_CmdId(HttpCommunityBridge.HttpCommunityBridge_retData))
							{
								CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.sip_server_changed), 4000);	
							}

							break;
							
						case 1000: // getPushMessageContent
							// parse HTTP_getPushMessageContent
							getGSF().parse_HTTP_getPushMessageContent_CmdId(HttpCommunityBridge.HttpCommunityBridge_retData);

							break;
					}
				}
			}
			

						
			while (udpClientBridge.RecvUdpClientBridgeData() == true)
			{
				switch (UdpClientBridge.UdpClientBridge_cmdId)
				{

					// After a successful address parse, the device sends its info (410) and online
					// state (411) and downloads both tables. The IoT getSystem request is sent
					// whenever IoT calling is set up, even when the address parse failed.
					case 501: // CMS address

						// parse UDP_CMS_Address_CmdId
						if (getGSF().parse_UDP_CMS_Address_CmdId(UdpClientBridge.UdpClientBridge_data)==true)
						{
							TcpClientBridge.SendTcpClientBridgeMsg(
									410, 
									"deviceInfo", 
									SystemSettings.CMS_Get_deviceInfo());	
							TcpClientBridge.SendTcpClientBridgeMsg(
									411, 
									"online", 
									"");
							HttpDownloadBridge.SendHttpDownloadBridgeMsg(
									602, 
									"ipTable", 
									"/data/data/com.drasazo.pma6000/xIPTABLE");
							HttpDownloadBridge.SendHttpDownloadBridgeMsg(
									610, 
									"pmaTable", 
									"/data/data/com.drasazo.pma6000/xPMATABLE");
						}
						
						if ((SystemSettings.gIot_call==1) && (SystemSettings.gIot_manager_IP !=null) && (SystemSettings.gIot_manager_IP.length()!=0))
						{
							getHttpCommunityBridge().SendHttpCommunityBridgeMsg(
									1001,	
									"getSystem",
									"http://" + SystemSettings.gIot_manager_IP + ":8008/cloud/getSystem");
						}
						
	        			break;
	        			
					// The parsed time is stored in dateTime and applied later by
					// Timer06ReceiverEvent, which runs after timer 06 is armed with 1. An empty
					// result arms nothing.
					case 502: // CMS time
						
						dateTime = getGSF().parse_UDP_CMS_Time_CmdId(UdpClientBridge.UdpClientBridge_data);
						if (dateTime.length()!=0)
						{
							CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt40), 4000);
							
							// 1 sec for posting !!
							TimerService.onTimer06Set(1);
						}
						
						break;

					// Command 503 re-downloads both tables and, when IoT calling is set up,
					// requests getSystem, with no parsing step.
					case 503:

						HttpDownloadBridge.SendHttpDownloadBridgeMsg(
								602, 
								"ipTable", 
								"/data/data/com.drasazo.pma6000/xIPTABLE");
						HttpDownloadBridge.SendHttpDownloadBridgeMsg(
								610, 
								"pmaTable", 
								"/data/data/com.drasazo.pma6000/xPMATABLE");

						if ((SystemSettings.gIot_call==1) && (SystemSettings.gIot_manager_IP !=null) && (SystemSettings.gIot_manager_IP.length()!=0))
						{
							getHttpCommunityBridge().SendHttpCommunityBridgeMsg(
									1001,	
									"getSystem",
									"http://" + SystemSettings.gIot_manager_IP + ":8008/cloud/getSystem");
						}

						break;
	        			
					case 504: // cardKey
						getGSF().parse_UDP_cardKey_CmdId(UdpClientBridge.UdpClientBridge_data);
						break;
	        			
					case 505: // deviceInfo
						getTcpClientBridge().SendTcpClientBridgeMsg(410, "deviceInfo", SystemSettings.CMS_Get_deviceInfo());
						break;
	        			
					// When the check passes, the online reply echoes the received UDP data back as
					// its payload.
					case 506: // onlineCheck

						// parse UDP_onlineCheck_CmdId
						if (getGSF().parse_UDP_onlineCheck_CmdId()==true)
							TcpClientBridge.SendTcpClientBridgeMsg(411, "online", UdpClientBridge.UdpClientBridge_data);
	        			break;

					// The root config file is built first so the upload that follows (701) sends
					// current contents.
					case 509: // rootConfig

						SystemSettings.CMS_Get_ROOTCONFIG();
						HttpUploadBridge.SendHttpUploadBridgeMsg(
								701, 
								"rootConfig", 
								"/data/data/com.drasazo.pma6000/ROOTCONFIG");
						break;
	        			
					// Command 517 starts the firmware update directly, while 518 and 521 first
					// require the version or target parser to return true.
					case 517: // fwUpdate
						
						// parse UDP_fwUpdate_CmdId
						getGSF().parse_UDP_fwUpdate_CmdIdX(
								getHttpDownloadBridge(), 
								getTcpClientBridge());
						break;
						
					case 518: // fwUpdatebyversion

						// parse UDP_fwUpdatebyversion_CmdId
						if (getGSF().parse_UDP_fwUpdatebyversion_CmdId(UdpClientBridge.UdpClientBridge_data)==true)
						{
							// parse UDP_fwUpdate_CmdId
							getGSF().parse_UDP_fwUpdate_CmdIdX(
									getHttpDownloadBridge(), 
									getTcpClientBridge());
						}
						break;

					case 521: // fwUpdatebytarget

						// parse UDP_fwUpdatebytarget_CmdId
						if (getGSF().parse_UDP_fwUpdatebytarget_CmdId(UdpClientBridge.UdpClientBridge_data)==true)
						{
							// parse UDP_fwUpdate_CmdId
							getGSF().parse_UDP_fwUpdate_CmdIdX(
									getHttpDownloadBridge(), 
									getTcpClientBridge());
						}
						break;

					// Runs the same reboot sequence as TCP command 401, but only when the version
					// parser returns true.
					case 519: // rebootbyversion

						// parse UDP_rebootbyversion_CmdId
						if (getGSF().parse_UDP_rebootbyversion_CmdId(UdpClientBridge.UdpClientBridge_data)==true)
						{
		        			// stop timer 0A
							TimerService.onTimer0ASet(-1);
		        			SystemSettings.WDT_EXIT = true;

							// parse TCP_reboot_CmdId
							getGSF().parse_TCP_reboot_CmdId();
							Log.e("auto reboot", "auto reboot");
							getSecurityPrs().wdt_clr(5);

							try {
								Thread.sleep(500L);
							}
							catch (InterruptedException e1) {
								e1.printStackTrace();
							}

						    try {
						        Log.e("auto reboot", "auto reboot");
						        Process proc = Runtime.getRuntime().exec(new String[] { "su", "-c", "reboot -p" });
						        proc.waitFor();
						    } 
						    catch (Exception ex) {
						        ex.printStackTrace();
						    }
						
						}
						break;

					// Runs only when gIoTIP is non-null and either empty or equal to "empty"; a
					// null gIoTIP skips the update.
					case 522: // MinifwUpdate

						if ( ((SystemSettings.gIoTIP != null) && (SystemSettings.gIoTIP.length() == 0)) 
							|| ((SystemSettings.gIoTIP != null) && (SystemSettings.gIoTIP.compareTo("empty") == 0)) )	
						{
							// parse UDP_MinifwUpdate_CmdId
							getGSF().parse_UDP_MinifwUpdate_CmdId(getHttpDownloadBridge());
						}
						break;

					case 523: // MinifwUpdatebyversion

						// parse UDP_MinifwUpdatebyversion_CmdId
						if (getGSF().parse_UDP_MinifwUpdatebyversion_CmdId(UdpClientBridge.UdpClientBridge_data)==true)
						{
							if ( ((SystemSettings.gIoTIP != null) && (SystemSettings.gIoTIP.length() == 0)) 
									|| ((SystemSettings.gIoTIP != null) && (SystemSettings.gIoTIP.compareTo("empty") == 0)) )
							{
								// parse UDP_MinifwUpdate_CmdId
								getGSF().parse_UDP_MinifwUpdate_CmdId(getHttpDownloadBridge());
							}
						}
						break;

					// Tables are downloaded only for a matching target, but the getSystem request
					// below is sent either way when IoT calling is set up.
					case 520: // downloadIPTablebyTarget
						
						// parse UDP_downloadIPTablebyTarget_CmdId
						if (getGSF().parse_UDP_downloadIPTablebyTarget_CmdId(UdpClientBridge.UdpClientBridge_data)==true)
						{
							// DownloadIPTable !!
							HttpDownloadBridge.SendHttpDownloadBridgeMsg(
									602, 
									"ipTable", 
									"/data/data/com.drasazo.pma6000/xIPTABLE");
							
							// DownloadPMATable !!
							HttpDownloadBridge.SendHttpDownloadBridgeMsg(
									610, 
									"pmaTable", 
									"/data/data/com.drasazo.pma6000/xPMATABLE");
						}

						if ((SystemSettings.gIot_call==1) && (SystemSettings.gIot_manager_IP !=null) && (SystemSettings.gIot_manager_IP.length()!=0))
						{
							getHttpCommunityBridge().SendHttpCommunityBridgeMsg(
									1001,	
									"getSystem",
									"http://" + SystemSettings.gIot_manager_IP + ":8008/cloud/getSystem");								
						}
						
						break;
						
					// Runs the same reboot sequence as command 401, guarded by the target parser.
					case 524: // rebootbyTarget
						
						// parse UDP_rebootbyTarget_CmdId
						if (getGSF().parse_UDP_rebootbyTarget_CmdId(UdpClientBridge.UdpClientBridge_data)==true)
						{
		        			// stop timer 0A
							TimerService.onTimer0ASet(-1);
		        			SystemSettings.WDT_EXIT = true;

		        			// parse TCP_reboot_CmdId
							getGSF().parse_TCP_reboot_CmdId();
							Log.e("auto reboot", "auto reboot");
							getSecurityPrs().wdt_clr(5);

							try {
								Thread.sleep(500L);
							}
							catch (InterruptedException e1) {
								e1.printStackTrace();
							}

						    try {
						        Log.e("auto reboot", "auto reboot");
						        Process proc = Runtime.getRuntime().exec(new String[] { "su", "-c", "reboot -p" });
						        proc.waitFor();
						    } 
						    catch (Exception ex) {
						        ex.printStackTrace();
						    }
						}
						
						break;


					// Command 530 replies with 445 online when its parser returns true; 550 and
					// 552 are handed to their parsers with no reply here.
					case 530: // IOT onlineCheck
						
						// parse UDP_IOTonlineCheck_CmdId
						if (getGSF().parse_UDP_IOTonlineCheck_CmdId(UdpClientBridge.UdpClientBridge_data)==true)
							TcpClientBridge.SendTcpClientBridgeMsg(445, "online",  "");

						
						break;

					case 550: // IOT address
						
						// parse UDP_IOT_Address_CmdId
						getGSF().parse_UDP_IOT_Address_CmdId(UdpClientBridge.UdpClientBridge_data);
						
						break;

					case 552: // IOT find my group
							
						// parse UDP_IOTFindMyGroup_CmdId
						getGSF().parse_UDP_IOTFindMyGroup_CmdId(getTcpClientBridge(), UdpClientBridge.UdpClientBridge_data);
							

						break;
						
					case 516: // voiceBroadcast

						// The parser returns 1 for voice and 2 for background MP3, and it updates
						// the command flags that the branches below read; any other value changes
						// nothing. With a voice level of 5, the voice volume is 15 - (10 - 5) =
						// 10.
						switch (getGSF().parse_UDP_voiceBroadcast_CmdId(UdpClientBridge.UdpClientBridge_data))
						{
							case 1: // voice broadcast

								// A voice command that leaves the voice flag at 0 means stop.
								// Voice is stopped and both icons hidden, then MP3 resumes at its
								// own level if its flag is 1, otherwise the stream goes back to
								// 15.
								if (SystemSettings.gBroadcast_VOICE_command==0)
								{
									// default
									getGSF().StopBroadcastVoice(getCommLinkPrs());
									broadcast_voice.setVisibility(View.INVISIBLE);									
									broadcast_mp3.setVisibility(View.INVISIBLE);									
									if (SystemSettings.gBroadcast_MP3_command==1)
									{
										getGSF().StartBroadcastMP3(getCommLinkPrs());
										broadcast_mp3.setVisibility(View.VISIBLE);
										audioMgr.setStreamVolume(streamType,
												15 - (10 - SystemSettings.gBroadcast_MP3_volLevel), 0);
									}
									else
									{
										audioMgr.setStreamVolume(streamType, 15, 0);
									}
								}
								else
								{
									// Starting voice stops a running MP3 first, so at most one
									// icon is shown.
									if (SystemSettings.gBroadcast_MP3_command==1)
									{
										getGSF().StopBroadcastMP3(getCommLinkPrs());
										broadcast_mp3.setVisibility(View.INVISIBLE);									
									}
									getGSF().StartBroadcastVoice(getCommLinkPrs());
									broadcast_voice.setVisibility(View.VISIBLE);									
									broadcast_mp3.setVisibility(View.INVISIBLE);
									audioMgr.setStreamVolume(streamType,
											15 - (10 - SystemSettings.gBroadcast_VOICE_volLevel), 0);
								}
								break;
								
							case 2: // background MP3
								// An MP3 flag of 0 stops MP3 and returns the stream to 15.
								// Otherwise MP3 starts, its icon is shown and the volume follows
								// the MP3 level.
								if (SystemSettings.gBroadcast_MP3_command==0)
								{
									// default
									getGSF().StopBroadcastMP3(getCommLinkPrs());
									broadcast_voice.setVisibility(View.INVISIBLE);									
									broadcast_mp3.setVisibility(View.INVISIBLE);									
									audioMgr.setStreamVolume(streamType, 15, 0);
								}
								else
								{
									getGSF().StartBroadcastMP3(getCommLinkPrs());
									broadcast_voice.setVisibility(View.INVISIBLE);									
									broadcast_mp3.setVisibility(View.VISIBLE);
									audioMgr.setStreamVolume(streamType,
											15 - (10 - SystemSettings.gBroadcast_MP3_volLevel), 0);
								}
								break;
						}				

					break;
					
				}
			}

		    
			// The proxy queue is emptied each tick even though no command id is handled.
			while (udpProxyServerBridge.RecvUdpProxyServerBridgeData() == true)
			{
				switch (UdpProxyServerBridge.UdpProxyServerBridge_cmdId)
				{
				}
			}
			
			while (httpDownloadBridge.RecvHttpDownloadBridgeData() == true)
			{
				switch (HttpDownloadBridge.HttpDownloadBridge_cmdId)
				{
					// Cloud firmware list and download replies. The list shows a toast only on
					// success, and the download reply goes straight to its parser.
					case 542: // cloud fwList

						if (getGSF().parse_HTTP_Download_fwList_Cloud_CmdId(getHttpDownloadBridge())==true)
						{
							CustomToast.showToast(getApplicationContext(), 
									"Cloud : " + getResources().getString(R.string.SettingsActivity_Txt39), 4000);
						}

						break;

					case 543: // cloud fwDownload

						getGSF().parse_HTTP_Download_fwDownload_Cloud_CmdId(security_prs);

						break;

					// Tables 602 and 610 were written to fixed files by earlier download requests;
					// these parsers load those records.
					case 602: // ipTable
						
						// parse SIPTable record
						getGSF().parse_HTTP_Download_ipTable_CmdId();
						
						break;		
						
					case 610: // pmaTable
						
						// parse PMATable record
						getGSF().parse_HTTP_Download_pmaTable_CmdId();

						break;				

					// After the firmware list reply, step 1 is reported either with the new
					// version or, when the list shows nothing to install, with an empty version
					// and a toast.
					case 608: // fwList

						// parse current fw version
						if (getGSF().parse_HTTP_Download_fwList_CmdId(getHttpDownloadBridge())==true)
						{	
							CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt39), 4000);
							
							// parse TCP_FwUpdateStep_CmdId
							getGSF().FwUpdateStep(SystemSettings.swUpdateVerion, 1, getTcpClientBridge());							
						}
						else
						{							
							// parse TCP_FwUpdateStep_CmdId, progress is zero, no need to run
							getGSF().FwUpdateStep("", 1, getTcpClientBridge());

							CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt37), 4000);
						}

						break;
						
					// Step 3 is reported before the download is parsed and step 5 after it
					// succeeds. Success also sets timer 0A to -1 so it stops re-arming; a failure
					// shows a toast and reports no step 5.
					case 609: // fwDownload
						


						// parse TCP_FwUpdateStep_CmdId
						getGSF().FwUpdateStep(SystemSettings.swUpdateVerion, 3, getTcpClientBridge());
							
						if (getGSF().parse_HTTP_Download_fwDownload_CmdId(security_prs)==true)
						{
							
							// FW download complete, stop timer 0A
							TimerService.onTimer0ASet(-1);
							
							// parse TCP_FwUpdateStep_CmdId
							getGSF().FwUpdateStep(SystemSettings.swUpdateVerion, 5, getTcpClientBridge());
						}
						else
						{
							CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt51), 4000);
						}
													
						break;
						
					// The SIP library uses the same order as the main firmware: step 1 with or
					// without a version, then 3 before and 5 after a successful download, each
					// reported through SipFwUpdateStep.
					case 606: // sipLib
						
						if (getGSF().parse_HTTP_Download_sipLib_CmdId(getHttpDownloadBridge())==true)
						{
							// parse TCP_SipFwUpdateStep_CmdId
							getGSF().SipFwUpdateStep(SystemSettings.swSipLibUpdateVerion, 1, getTcpClientBridge());							
						}
						else
						{
							// parse TCP_SipFwUpdateStep_CmdId
							getGSF().SipFwUpdateStep("", 1, getTcpClientBridge());

							CustomToast.showToast(getApplicationContext(), 
									getResources().getString(R.string.SettingsActivity_Txt38), 4000);
						}

						break;
						
					case 607: // sipLib fwDownload
						
							// parse TCP_SipFwUpdateStep_CmdId
							getGSF().SipFwUpdateStep(SystemSettings.swSipLibUpdateVerion, 3, getTcpClientBridge());

							if (getGSF().parse_HTTP_Download_sipLib_fwDownload_CmdId()==true)
							{
								// parse TCP_SipFwUpdateStep_CmdId
								getGSF().SipFwUpdateStep(SystemSettings.swSipLibUpdateVerion, 5, getTcpClientBridge());
								
							
							}
							else
							{
								CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt52), 4000);
							}
													
						break;
						
					case 603: // currentWeatherInfo
						
						// parse TCP_currentWeatherInfo_CmdId content
						getGSF().parse_HTTP_Download_currentWeatherInfo_CmdId(HttpDownloadBridge.HttpDownloadBridge_retData);
						
						break;

					// The boot service update follows the same 1, 3 and 5 step order, reported
					// through BootFwUpdateStep.
					case 611: // bootStartService
						
						if (getGSF().parse_HTTP_Download_bootStartService_CmdId(getHttpDownloadBridge())==true)
						{
							// parse TCP_BootFwUpdateStep_CmdId
							getGSF().BootFwUpdateStep(SystemSettings.swBootStartServiceUpdateVerion, 1, getTcpClientBridge());							
						}
						else
						{
							// parse TCP_BootFwUpdateStep_CmdId
							getGSF().BootFwUpdateStep("", 1, getTcpClientBridge());

							CustomToast.showToast(getApplicationContext(), 
									getResources().getString(R.string.SettingsActivity_Txt53), 4000);
						}

						break;
						
					case 612: // bootStartService fwDownload
						
							// parse TCP_BootFwUpdateStep_CmdId
							getGSF().BootFwUpdateStep(SystemSettings.swBootStartServiceUpdateVerion, 3, getTcpClientBridge());

							if (getGSF().parse_HTTP_Download_bootStartService_fwDownload_CmdId()==true)
							{
								// parse TCP_BootFwUpdateStep_CmdId
								getGSF().BootFwUpdateStep(SystemSettings.swBootStartServiceUpdateVerion, 5, getTcpClientBridge());
								
							
							}
							else
							{
								CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt54), 4000);
							}
													
						break;


					// The Mini variants report no update steps and only show toasts: the fwList
					// shows one on success or failure, the others only on failure. Only the Mini
					// firmware download stops timer 0A when it succeeds.
					case 615: // Mini fwList

						// parse current fw version
						if (getGSF().parse_HTTP_Download_Mini_fwList_CmdId(getHttpDownloadBridge())==true)
						{	
							CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt39), 4000);
						}
						else
						{							
							CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt37), 4000);
						}

						break;
						
					case 616: // Mini fwDownload
						
						if (getGSF().parse_HTTP_Download_Mini_fwDownload_CmdId(security_prs)==true)
						{
							TimerService.onTimer0ASet(-1);
						}
						else
						{
							CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt51), 4000);
						}
													
						break;
						
					case 613: // Mini sipLib
						
						if (getGSF().parse_HTTP_Download_Mini_sipLib_CmdId(getHttpDownloadBridge())!=true)
						{
							CustomToast.showToast(getApplicationContext(), 
									getResources().getString(R.string.SettingsActivity_Txt38), 4000);
						}

						break;
						
					case 614: // Mini sipLib fwDownload
						
						if (getGSF().parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId()!=true)
						{
							CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt52), 4000);
						}
													
						break;

					case 617: // Mini bootStartService
						
						if (getGSF().parse_HTTP_Download_Mini_bootStartService_CmdId(getHttpDownloadBridge())!=true)
						{
							CustomToast.showToast(getApplicationContext(), 
									getResources().getString(R.string.SettingsActivity_Txt53), 4000);
						}

						break;
						
					case 618: // Mini bootStartService fwDownload
						
						if (getGSF().parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId()!=true)
						{
							CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt54), 4000);
						}
													
						break;


				}
			}

			while (httpUploadBridge.RecvHttpUploadBridgeData() == true)
			{
			}
			
			// Each 703 reply sends the head of textPushData and then removes it. A queue of three
			// items is therefore drained by three successive replies, and the chain stops once the
			// list is empty.
			while (httpUploadJsonBridge.RecvHttpUploadJsonBridgeData() == true)
			{
				Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_cmdId  = " + HttpUploadJsonBridge.HttpUploadJsonBridge_cmdId);
				Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_action     = " + HttpUploadJsonBridge.HttpUploadJsonBridge_action);
				Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_data = " + HttpUploadJsonBridge.HttpUploadJsonBridge_data);
				Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_success   = " + HttpUploadJsonBridge.HttpUploadJsonBridge_success);
				Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_ID   = " + HttpUploadJsonBridge.HttpUploadJsonBridge_id);
				Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_Content   = " + HttpUploadJsonBridge.HttpUploadJsonBridge_content);
				Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_retData   = " + HttpUploadJsonBridge.HttpUploadJsonBridge_retData);
				
				switch (HttpUploadJsonBridge.HttpUploadJsonBridge_cmdId)
				{
					case 703: // textPushData
						
						// check queue 
						if (SystemSettings.textPushData.size()==0) break;

						// access json information
						getHttpUploadJsonBridge().SendHttpUploadJsonBridgeMsg(
								703, 
								"textPushData", 
								"http://" + SystemSettings.gIot_manager_IP + ":8008/cloud/pushCommunityNotify",
								SystemSettings.textPushData.get(0).getID(),
			                	SystemSettings.textPushData.get(0).getContent());
						
						// remove pushData for the same id and content #0 !!
						SystemSettings.textPushData.remove(0);
						
						break;
				}
			}

			while (tcpDeviceAlarmClientBridge.RecvTcpDeviceAlarmClientBridgeData() == true)
			{
			}

			while (tcpManagerAlarmServerBridge.RecvTcpManagerAlarmServerBridgeData() == true)
			{
				switch (TcpManagerAlarmServerBridge.TcpManagerAlarmServerBridge_cmdId)
				{
				
					// When the alarm event parser returns true, a toast is shown and timer 03 is
					// armed, which later exits to the main activity. The return then ends this
					// tick: the remaining queues and the timer 00 re-arm are skipped.
					case 401: // alarm event from CMS
						if (getGSF().parse_ALARM_CMD_TCP_alarmEvent_CmdId(
								getEhomePrs(), getSecurityPrs(), 
								true, 
								TcpManagerAlarmServerBridge.TcpManagerAlarmServerBridge_data))
						{
							
							CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.MainShortCutPleaseWait), 4000);
							TimerService.onTimer03Set(1);
					        
					        return;
											
						}
						break;
						
				}
			}
			
			while (tcpCommClientBridge.RecvTcpCommClientBridgeData() == true)
			{
			}
			
			// ELVIVIO server commands 410 and 411 go straight to their parsers.
			while (tcpCommServerBridge.RecvTcpCommServerBridgeData() == true)
			{
				switch (TcpCommServerBridge.TcpCommServerBridge_cmdId)
				{
					case 410: // putCardRecord
						getGSF().parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId(TcpCommServerBridge.TcpCommServerBridge_data);
						break;
						
					case 411: // queryMailPackageInfo
						getGSF().parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId(TcpCommServerBridge.TcpCommServerBridge_data);
						break;

				}
			}

			while (vdp_msg.RecvVDPData() == true)
			{
				switch (VDPMsg.vpd_id)
				{
				   
					// The test is true exactly when gIncomingCall2OtherManager is 0, whatever
					// managerRecords holds. vpd_data[0] names the call class and vpd_data[1] the
					// line id. For a CommSIP call whose caller IP is in the table, sounds are
					// stopped and the screen exits to the call-in activity. An unknown caller is
					// answered and closed at once.
					case 3101: // Incoming_Call
						
						if ((SystemSettings.gIncomingCall2OtherManager==0) || ((SystemSettings.gIncomingCall2OtherManager==0) && (SystemSettings.managerRecords.size()==0)))
						{
							
							SystemSettings.callInClassName = "";
							SystemSettings.callInLineID = 0;
							
					        try
					        {
								SystemSettings.callInLineID = Integer.parseInt(VDPMsg.vpd_data[1]);
					    		SystemSettings.callInClassName = VDPMsg.vpd_data[0];
					    		
					    		if (SystemSettings.callInClassName.compareTo(CommSIP.class.getSimpleName())==0)
					        	{
					        		CommSIP obj = (CommSIP)comm_link_prs.get_comm_by_line(SystemSettings.callInLineID);
					    			CommLink obj_commlink = comm_link_prs.get_comm_by_line(SystemSettings.callInLineID);
					    			Log.e("VDPMsg.Incoming_Call", "obj_commlink.dest_ip_table.ip = " + obj_commlink.dest.ip);
									SystemSettings.callInIP = obj_commlink.dest.ip;

									// get call in infomation from iptable
									if (getGSF().SipIpTableRecordsDB_GetCallInInfo(SystemSettings.callInIP)==true)
									{
										// stop sound
										GlobalShareFunction.StopSoundAlarm();
										GlobalShareFunction.StopSoundBell();
										GlobalShareFunction.StopSoundSettings();
						
										// enter Call In Activity
										CmsServiceActivity_EXIT_ACTIVITY(
												SystemSettings.ESCAPE_ACTION.EVENT_CallInActivity, 
												0, 0, 0, "", 
												"", "");

										// This return ends the whole tick, so the later queues and
										// the timer 00 re-arm are skipped.
										return;
									}
									else
									{							
										// answer and talk_close !!
										Log.e("VDPMsg.Incoming_Call", "INVALID CALL IN(not in iptable)");
										obj.answer();
										obj.talk_close();
									}
					        	}
					        
					        }
					        catch (Exception e)
					        {
					        	Log.e("VDPMsg.Incoming_Call", e.toString());
					        }
							
							break;
						}

						
						// Reached when forwarding to another manager is switched on. A caller
						// known as householder-only is forwarded to the manager record at
						// gIncomingCall2OtherManagerIndex, provided that index is inside
						// managerRecords. Otherwise the same accept-or-reject check as above
						// applies.
						SystemSettings.callInClassName = "";
						SystemSettings.callInLineID = 0;
						
				        try
				        {
							SystemSettings.callInLineID = Integer.parseInt(VDPMsg.vpd_data[1]);
				    		SystemSettings.callInClassName = VDPMsg.vpd_data[0];
				    		
				    		if (SystemSettings.callInClassName.compareTo(CommSIP.class.getSimpleName())==0)
				        	{
				        		CommSIP obj = (CommSIP)comm_link_prs.get_comm_by_line(SystemSettings.callInLineID);
				    			CommLink obj_commlink = comm_link_prs.get_comm_by_line(SystemSettings.callInLineID);
				    			Log.e("VDPMsg.Incoming_Call", "obj_commlink.dest_ip_table.ip = " + obj_commlink.dest.ip);
								SystemSettings.callInIP = obj_commlink.dest.ip;

								// householder calls are forwarded to another manager
								if (getGSF().SipIpTableRecordsDB_GetCallInInfo_HouseholderSysOnly(SystemSettings.callInIP)==true && SystemSettings.gIncomingCall2OtherManagerIndex < SystemSettings.managerRecords.size())
								{						
									// Forward call
									Log.e("VDPMsg.Incoming_Call", "forward");
									obj.forward(CommObj.ModelSimple.Management, SystemSettings.managerRecords.get(SystemSettings.gIncomingCall2OtherManagerIndex).getID(), Integer.valueOf(SystemSettings.managerRecords.get(SystemSettings.gIncomingCall2OtherManagerIndex).getSubID()) );
														
				
								}else
								{
									SystemSettings.callInIP = obj_commlink.dest.ip; 
									if (getGSF().SipIpTableRecordsDB_GetCallInInfo(SystemSettings.callInIP)==true)
									{
										// stop sound
										GlobalShareFunction.StopSoundAlarm();
										GlobalShareFunction.StopSoundBell();
										GlobalShareFunction.StopSoundSettings();
						
										// enter Call In Activity
										CmsServiceActivity_EXIT_ACTIVITY(
												SystemSettings.ESCAPE_ACTION.EVENT_CallInActivity, 
												0, 0, 0, "", 
												"", "");

										return;
									}
									else
									{							
										// answer and talk_close !!
										Log.e("VDPMsg.Incoming_Call", "INVALID CALL IN(not in iptable)");
										obj.answer();
										obj.talk_close();
									}
								}
				        	}
				        
				        }
				        catch (Exception e)
				        {
				        	Log.e("VDPMsg.Incoming_Call", e.toString());
				        }
						
						break;

					// Transfer success only looks up the transfer info and changes nothing on
					// screen.
					case 3108: // Transfer_Success
						
						Log.e("VDPMsg.Transfer_Success", "IP = " + VDPMsg.vpd_data[0]);
						
						String strSuccess = getGSF().SipIpTableRecordsDB_GetTransferInfo(VDPMsg.vpd_data[0]);
						strSuccess.length();

						break;
						
					// An empty lookup shows only the failure text; otherwise the looked-up info is
					// placed between the two strings, on a line of its own.
					case 3109: // Transfer_Fail

						Log.e("VDPMsg.Transfer_Fail", "IP = " + VDPMsg.vpd_data[0]);
						
						String strFail = getGSF().SipIpTableRecordsDB_GetTransferInfo(VDPMsg.vpd_data[0]);
						if (strFail.length()==0)
						{
							CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.Call_Txt14), 4000);
						}
						else
						{
							CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.Call_Txt15) + strFail + "\n" + getResources().getString(R.string.Call_Txt14), 4000);	
						}
						
						break;	
						
					// A value of 0 in vpd_data[0] routes audio to the speaker and stores hook
					// state 0; any other value selects the handset and stores 1.
					case 3353: // SECU_HOOK_TRIG
						
						Log.i("VDPMsg.SECU_HOOK_TRIG", "按下1 放掉0, VDPMsg.SECU_HOOK_TRIG  = " + VDPMsg.vpd_data[0]);
						if (Integer.valueOf(VDPMsg.vpd_data[0]) == 0)
						{
							getCommLinkPrs().set_aud(IOData.AudOutput.Speaker); 
							Log.i("VDPMsg.SECU_HOOK_TRIG", "AudOutput.Speaker");	
							SystemSettings.gHookState = 0;
						}
						else
						{
							getCommLinkPrs().set_aud(IOData.AudOutput.Handset);
							Log.i("VDPMsg.SECU_HOOK_TRIG", "AudOutput.Handset");	
							SystemSettings.gHookState = 1;
						}
						break;

					case 3405: // R1_FW_VERSION
						
						Log.e("VDPMsg.R1_FW_VERSION", "SystemSettings.R1Version = " + VDPMsg.vpd_data[0]);
						
						SystemSettings.R1Version = VDPMsg.vpd_data[0];

						break;

					// When voice is active it is cleared. A running MP3 is then stopped only if
					// its port equals the stopped port in vpd_data[0], and otherwise restarted at
					// its level. For example, with voice on and MP3 on port P, a stop for port Q
					// clears voice and keeps MP3. When only MP3 is active, it is cleared whatever
					// port is named.
					case 3404: // AUDIO_BROADCAST_STOP

						Log.e("VDPMsg.AUDIO_BROADCAST_STOP", "AUDIO_BROADCAST_STOP = " + VDPMsg.vpd_data[0]);
						Log.e("VDPMsg.AUDIO_BROADCAST_STOP", "gBroadcast_VOICE_port = " + SystemSettings.gBroadcast_VOICE_port);
						Log.e("VDPMsg.AUDIO_BROADCAST_STOP", "gBroadcast_MP3_port = " + SystemSettings.gBroadcast_MP3_port);
						
						if (SystemSettings.gBroadcast_VOICE_command==1)
						{
							SystemSettings.gBroadcast_VOICE_command=0;
							broadcast_voice.setVisibility(View.INVISIBLE);									
							broadcast_mp3.setVisibility(View.INVISIBLE);
							if (SystemSettings.gBroadcast_MP3_command==1)
							{
								if (Integer.valueOf(SystemSettings.gBroadcast_MP3_port).equals(Integer.valueOf(VDPMsg.vpd_data[0])))
								{
									SystemSettings.gBroadcast_MP3_command=0;
									broadcast_voice.setVisibility(View.INVISIBLE);		
									broadcast_mp3.setVisibility(View.INVISIBLE);			
									audioMgr.setStreamVolume(streamType, 15, 0);							
								}
								else
								{
									getGSF().StartBroadcastMP3(getCommLinkPrs());
									broadcast_mp3.setVisibility(View.VISIBLE);
									audioMgr.setStreamVolume(streamType,
											15 - (10 - SystemSettings.gBroadcast_MP3_volLevel), 0);
								}
							}
							else
							{
								broadcast_voice.setVisibility(View.INVISIBLE);		
								broadcast_mp3.setVisibility(View.INVISIBLE);		
								audioMgr.setStreamVolume(streamType, 15, 0);		
							}
						}
						else if (SystemSettings.gBroadcast_MP3_command==1)
						{
							SystemSettings.gBroadcast_MP3_command=0;
							broadcast_voice.setVisibility(View.INVISIBLE);		
							broadcast_mp3.setVisibility(View.INVISIBLE);		
							audioMgr.setStreamVolume(streamType, 15, 0);		
						}
						else
						{
							broadcast_voice.setVisibility(View.INVISIBLE);		
							broadcast_mp3.setVisibility(View.INVISIBLE);		
							audioMgr.setStreamVolume(streamType, 15, 0);									
						}						
						break;					
						
					// vpd_data[0] is the key index and vpd_data[1] is 1 on press and 0 on release;
					// only releases act, and key indexes outside 0 to 5 are ignored.
					case 3354: // SECU_KEY_PRESS
						
						Log.i("VDPMsg.SECU_KEY_PRESS", "VDPMsg.SECU_KEY_PRESS  = " + VDPMsg.vpd_data[0]);
						Log.i("VDPMsg.SECU_KEY_PRESS", "按下1 放掉0, VDPMsg.SECU_KEY_PRESS  = " + VDPMsg.vpd_data[1]);

						// check security components
						switch (Integer.valueOf(VDPMsg.vpd_data[0]))
						{
				
							case 0:
								if (Integer.valueOf(VDPMsg.vpd_data[1]) == 0)
								{
									// Sound 1 plays in both branches. The countdown is then set to
									// 255, and the alarm sound, siren and LED 0 are switched off.
									if (SystemSettings.gAlarmPlaySoundTimeCountDown !=255) 
									{
										Effects.getInstance().playSound(1);
									}
									else
									{
										Effects.getInstance().playSound(1);
									}
									
									SystemSettings.gAlarmPlaySoundTimeCountDown = 255;
    								// stop alarm sound and siren
    								GlobalShareFunction.StopSoundAlarm();	    										
									getSecurityPrs().set_siren(false);
									security_prs.set_led(0, SecurityPrs.LED_ACT.OFF);
								}
									
									break;
							
								// Releasing keys 1 to 5 turns off the LED with the same index and
								// plays sound 1.
								case 1:
									if (Integer.valueOf(VDPMsg.vpd_data[1]) == 0)
									{
										security_prs.set_led(1, SecurityPrs.LED_ACT.OFF);
										Effects.getInstance().playSound(1);
									}
									break;
									
								case 2:
									if (Integer.valueOf(VDPMsg.vpd_data[1]) == 0)
									{
										security_prs.set_led(2, SecurityPrs.LED_ACT.OFF);
										Effects.getInstance().playSound(1);
									}
									break;
									
								case 3:
									if (Integer.valueOf(VDPMsg.vpd_data[1]) == 0)
									{
										security_prs.set_led(3, SecurityPrs.LED_ACT.OFF);
										Effects.getInstance().playSound(1);
									}
									break;
									
								case 4:
									if (Integer.valueOf(VDPMsg.vpd_data[1]) == 0)
									{
										security_prs.set_led(4, SecurityPrs.LED_ACT.OFF);
										Effects.getInstance().playSound(1);
									}
									break;
									
								case 5:
									if (Integer.valueOf(VDPMsg.vpd_data[1]) == 0)
									{
										security_prs.set_led(5, SecurityPrs.LED_ACT.OFF);
										Effects.getInstance().playSound(1);
									}
									break;
							}
						break;

				}
			}
			
			// reset refresh timerService count
			TimerService.onTimer00Set(1);
			
		}
	}

	/** 
	* Bind the timer service and start the timer queue
	*/
	void doBindTimerService() {
		
		// bindService connects asynchronously, so the flag is set at once. The timers are armed
		// with static setters and do not wait for onServiceConnected.
		if (!isTimerServiceBound)
		{
			Intent serviceIntent = new Intent(this, TimerService.class);
			this.bindService(serviceIntent, serviceCon, Context.BIND_AUTO_CREATE);			
			isTimerServiceBound = true;
			
			// Init if bind doTimer !!
			CmsServiceActivity_INIT_TIMER();
		}
	}
	
	/** 
	* Unbind the timer service
	*/
	void doUnbindTimerService() {

		// Unbinds only what this instance bound, which keeps bind and unbind calls paired.
		if(isTimerServiceBound) 
		{
			this.unbindService(serviceCon);
			isTimerServiceBound = false;
		}
	}

	private void registerTimer01Receiver() {
		IntentFilter Timer01Filter = new IntentFilter("Timer01Service");
		Timer01Receiver = new Timer01ReceiverEvent();
		this.registerReceiver(Timer01Receiver, Timer01Filter);
	}
 
	/**
	 * Timer 01 is armed with 10, but its broadcasts cause no work here.
	 */
	private class Timer01ReceiverEvent extends BroadcastReceiver {
 
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	/** 
	* Trigger event section
	* @param TIMER03 Broadcast Receiver
	*/	
	private void registerTimer03Receiver() {  
		IntentFilter Timer03Filter = new IntentFilter("Timer03Service");
		Timer03Receiver = new Timer03ReceiverEvent();
		this.registerReceiver(Timer03Receiver, Timer03Filter); 
	}
 
	/**
	 * Armed with 1 after an accepted alarm event; when it fires, the activity exits up the tree
	 * with the main-activity event.
	 */
	private class Timer03ReceiverEvent extends BroadcastReceiver {
 
		@Override
		public void onReceive(Context context, Intent intent) {
			CmsServiceActivity_EXIT_ACTIVITY(SystemSettings.ESCAPE_ACTION.EVENT_MainActivity, 0, 0, 0, "", "", "");
		}
	}

	/** 
	* Trigger event section
	* @param TIMER04 Broadcast Receiver
	*/	
	private void registerTimer04Receiver() {  
		IntentFilter Timer04Filter = new IntentFilter("Timer04Service");
		Timer04Receiver = new Timer04ReceiverEvent();
		this.registerReceiver(Timer04Receiver, Timer04Filter); 
	}
 
	/**
	 * Fires when timer 04 runs out, either 30 after binding or 30 after the last successful
	 * setConfig, and exits with the main-activity event.
	 */
	private class Timer04ReceiverEvent extends BroadcastReceiver {
 
		@Override
		public void onReceive(Context context, Intent intent) {
			CmsServiceActivity_EXIT_ACTIVITY(SystemSettings.ESCAPE_ACTION.EVENT_MainActivity, 0, 0, 0, "", "", "");
		}
	}
		
	/** 
	* Trigger event section
	* @param Timer06 Broadcast Receiver
	*/
	private void registerTimer06Receiver() {
		IntentFilter Timer06Filter = new IntentFilter("Timer06Service");
		Timer06Receiver = new Timer06ReceiverEvent();
		this.registerReceiver(Timer06Receiver, Timer06Filter);
	}
 
	/**
	 * Applies the time stored by UDP command 502 and clears it, so a repeat broadcast passes an
	 * empty string. It then sends this screen's own event to the parent and finishes.
	 */
	private class Timer06ReceiverEvent extends BroadcastReceiver {
 
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e(tag, dateTime);
			
			setSystemDate(dateTime);
			
			dateTime = "";
		
			CmsServiceActivity_EXIT_ACTIVITY(SystemSettings.ESCAPE_ACTION.EVENT_CmsServiceActivity, 0, 0, 0, "", "", "");	
		}
	}
	
	/** 
	* Trigger event section
	* @param TIMER0A Broadcast Receiver
	*/	
	private void registerTimer0AReceiver() {  
		IntentFilter Timer0AFilter = new IntentFilter("Timer0AService");
		Timer0AReceiver = new Timer0AReceiverEvent();
		this.registerReceiver(Timer0AReceiver, Timer0AFilter); 
	}
 
	/**
	 * Re-arming itself with 20 keeps timer 0A repeating until a reboot or a completed firmware
	 * download sets it to -1.
	 */
	private class Timer0AReceiverEvent extends BroadcastReceiver {
 
		@Override
		public void onReceive(Context context, Intent intent) {
			TimerService.onTimer0ASet(20);
		}
	}
	
	/** 
	* Trigger event section
	* @param TIMER0B Broadcast Receiver
	*/
	private void registerTimer0BReceiver() {
		IntentFilter Timer0BFilter = new IntentFilter("Timer0BService");
		Timer0BReceiver = new Timer0BReceiverEvent();
		this.registerReceiver(Timer0BReceiver, Timer0BFilter);
	}
 
	/**
	 * Timers 0B, 0C, 0D and 0F are received but their receivers do nothing.
	 */
	private class Timer0BReceiverEvent extends BroadcastReceiver {
 
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	/** 
	* Trigger event section
	* @param TIMER0C Broadcast Receiver
	*/	
	private void registerTimer0CReceiver() {  
		IntentFilter Timer0CFilter = new IntentFilter("Timer0CService");
		Timer0CReceiver = new Timer0CReceiverEvent();
		this.registerReceiver(Timer0CReceiver, Timer0CFilter); 
	}
 
	private class Timer0CReceiverEvent extends BroadcastReceiver {
 
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}
	
	/** 
	* Trigger event section
	* @param TIMER0D Broadcast Receiver
	*/	
	private void registerTimer0DReceiver() {  
		IntentFilter Timer0DFilter = new IntentFilter("Timer0DService");
		Timer0DReceiver = new Timer0DReceiverEvent();
		this.registerReceiver(Timer0DReceiver, Timer0DFilter); 
	}
 
	private class Timer0DReceiverEvent extends BroadcastReceiver {
 
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}
	
	/** 
	* Trigger event section
	* @param TIMER0F Broadcast Receiver
	*/	
	private void registerTimer0FReceiver() {  
		IntentFilter Timer0FFilter = new IntentFilter("Timer0FService");
		Timer0FReceiver = new Timer0FReceiverEvent();
		this.registerReceiver(Timer0FReceiver, Timer0FFilter); 
	}
 
	private class Timer0FReceiverEvent extends BroadcastReceiver {
 
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}
	
	/**
	 * Switches the app's locale to match gLanguage and reloads language-dependent defaults.
	 * gLanguage must be 0, 1 or 2 (Traditional Chinese, Simplified Chinese or US English); any
	 * other value leaves locale null for Locale.setDefault, which throws. All three language cases
	 * then run the same steps.
	 */
	public void onCmsAction101() {

		Locale locale = null;

		switch (SystemSettings.gLanguage)
		{
			case 0:
				SystemSettings.gLanguage = 0;
				locale = new Locale("zh", "TW");
				break;
				
			case 1:
				SystemSettings.gLanguage = 1;
				locale = new Locale("zh", "CN");
				break;

			case 2:
				SystemSettings.gLanguage = 2;
				locale = new Locale("en", "US");
				break;
		}

		Locale.setDefault(locale);
		Configuration config = new Configuration(); config.locale = locale;
		// Updating the base context's resources makes strings loaded after this call use the new
		// locale.
		this.getBaseContext().getResources().updateConfiguration(config, this.getBaseContext().getResources().getDisplayMetrics());
		getGSF().InitDefaultValue();

		switch (SystemSettings.gLanguage)
		{
			case 0: 
				// Only group rule 7 copies the eight rule fields and their suffixes into
				// SystemSettings. Every rule value then goes through packGroupRuleFormatX with the
				// stored format and the machine id.
				switch (Integer.valueOf(getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRule)))
				{
					case 7:

						SystemSettings.fieldStr0 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField1);
						SystemSettings.fieldStr1 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField2);
						SystemSettings.fieldStr2 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField3);
						SystemSettings.fieldStr3 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField4);
						SystemSettings.fieldStr4 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField5);
						SystemSettings.fieldStr5 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField6);
						SystemSettings.fieldStr6 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField7);
						SystemSettings.fieldStr7 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField8);

						SystemSettings.fieldStr0Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField1);
						SystemSettings.fieldStr1Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField2);
						SystemSettings.fieldStr2Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField3);
						SystemSettings.fieldStr3Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField4);
						SystemSettings.fieldStr4Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField5);
						SystemSettings.fieldStr5Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField6);
						SystemSettings.fieldStr6Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField7);
						SystemSettings.fieldStr7Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField8);

						break;
				}

				// setting format
				SystemSettings.packGroupRuleFormatX(
						Integer.valueOf(getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRule)),
						getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleFormat),
						SystemSettings.machineID);

				break;

			case 1: 
				switch (Integer.valueOf(getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRule)))
				{
					case 7:

						SystemSettings.fieldStr0 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField1);
						SystemSettings.fieldStr1 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField2);
						SystemSettings.fieldStr2 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField3);
						SystemSettings.fieldStr3 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField4);
						SystemSettings.fieldStr4 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField5);
						SystemSettings.fieldStr5 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField6);
						SystemSettings.fieldStr6 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField7);
						SystemSettings.fieldStr7 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField8);

						SystemSettings.fieldStr0Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField1);
						SystemSettings.fieldStr1Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField2);
						SystemSettings.fieldStr2Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField3);
						SystemSettings.fieldStr3Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField4);
						SystemSettings.fieldStr4Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField5);
						SystemSettings.fieldStr5Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField6);
						SystemSettings.fieldStr6Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField7);
						SystemSettings.fieldStr7Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField8);

						break;
				}

				// setting format
				SystemSettings.packGroupRuleFormatX(
						Integer.valueOf(getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRule)),
						getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleFormat),
						SystemSettings.machineID);

				break;

			case 2: 
				switch (Integer.valueOf(getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRule)))
				{
					case 7:

						SystemSettings.fieldStr0 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField1);
						SystemSettings.fieldStr1 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField2);
						SystemSettings.fieldStr2 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField3);
						SystemSettings.fieldStr3 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField4);
						SystemSettings.fieldStr4 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField5);
						SystemSettings.fieldStr5 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField6);
						SystemSettings.fieldStr6 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField7);
						SystemSettings.fieldStr7 = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField8);

						SystemSettings.fieldStr0Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField1);
						SystemSettings.fieldStr1Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField2);
						SystemSettings.fieldStr2Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField3);
						SystemSettings.fieldStr3Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField4);
						SystemSettings.fieldStr4Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField5);
						SystemSettings.fieldStr5Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField6);
						SystemSettings.fieldStr6Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField7);
						SystemSettings.fieldStr7Suffix = getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField8);

						break;
				}

				// setting format
				SystemSettings.packGroupRuleFormatX(
						Integer.valueOf(getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRule)),
						getGSF().GetParameter(SystemSettings.PARAMETER.SS_GroupRuleFormat),
						SystemSettings.machineID);

				break;

		}    			
	}
	
	/**
	 * Returns true for every event, so touches on the root layout are consumed here and only down
	 * and up actions are logged.
	 */
	class CmsServiceActivity_TOUCH_LISTENER implements View.OnTouchListener
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if (event.getAction()==MotionEvent.ACTION_DOWN)
			{
				Log.d("", "MotionEvent.ACTION_DOWN");
			}
			if (event.getAction()==MotionEvent.ACTION_UP)
			{
				Log.d("", "MotionEvent.ACTION_UP");	
			}
			
			return true;
		}
	}	
}
