/*
 * Runs a full-screen, darkened screen saver that keeps the device's network, broadcast, alarm,
 * call and key handling alive while the display is dark. onCreate reads the parent's bundle,
 * registers nine timer broadcast receivers and binds TimerService; from then on the Timer00
 * receiver drains every bridge queue and the VDPMsg event queue on each tick and re-arms itself.
 * Touches, alarms, hook and key events raise the backlight and arm Timer03, whose receiver leaves
 * with EVENT_MainActivity. Exits travel up a level tree: results are broadcast on
 * SystemSettings.previousLevel(treeLevel), and when a child is started this activity listens on
 * SystemSettings.currentLevel(treeLevel) for its answer. Flags keep the receivers and the service
 * binding from being added or removed twice as onResume and onPause alternate.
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

import com.drasazo.pma6000.SystemSettings.ESCAPE_ACTION;
import com.drasazo.pma6000.SystemSettings.ESCAPE_CLASS;
import com.drasazo.pma6000.SystemSettings.PARAMETER;

import tw.drasazo.peter.Comm.CommLink;
import tw.drasazo.peter.Comm.CommLinkPrs;
import tw.drasazo.peter.Comm.CommSIP;
import tw.drasazo.peter.Comm.CommSIPPrs;
import tw.drasazo.peter.Ehome.EhomePrs;
import tw.drasazo.peter.Ehome.MeterEM1000;
import tw.drasazo.peter.Security.IOData;
import tw.drasazo.peter.Security.SecurityPrs;
import tw.drasazo.peter.Var.CommObj;

/**
 * The receivers, the touch listener and the service callbacks are inner classes that read and
 * write this activity's fields directly, so dateTime, treeLevel, the in* payload and the broadcast
 * icons are shared between the timer path, the escape path and the exit helpers. Receivers
 * registered with registerReceiver and no Handler run on the main thread, which is why the Timer00
 * handler can change views and window attributes without posting.
 */
public class ScreenSaver0Activity extends Activity{
	
    private static final boolean DEBUG_FUNCTION_CALL = false;//DEBUG ONLY
    private static final boolean DEBUG_CALLBACK = false;//DEBUG ONLY
    private static final boolean DEBUG_TIMER_EVENT = false;//DEBUG ONLY
	
	private static final boolean DEBUG_SETTINGS = false;//DEBUG ONLY
	private static final boolean DEBUG_INIT = false;//DEBUG ONLY
	private static final boolean DEBUG_ESCAPE_ACTION = false;//DEBUG ONLY
	private static final boolean DEBUG_DB_RECORD = false;//DEBUG ONLY
	private static final boolean DEBUG_BUNDLE = false;//DEBUG ONLY
	private static final boolean DEBUG_TOUCH = false;//DEBUG ONLY
	
    private AudioManager audioMgr;
	/**
	 * Every volume change in this class targets this stream. 15 is the level used when no
	 * broadcast plays, and broadcast levels are derived from it as 15-(10-volLevel).
	 */
	private int streamType = AudioManager.STREAM_MUSIC;
    private float volume = 0.0f;//Volume value        
    
	
	/**
	 * Built from the runtime class name, so a subclass would log under its own name.
	 */
	private final String tag = getClass().getName();
	
	/**
	 * Holds the date string parsed from a UDP 502 packet until the Timer06 receiver passes it to
	 * setSystemDate and resets it to empty.
	 */
	String dateTime = "";
	
	/**
	 * Depth of this activity in the activity tree, read from the LEVEL extra. Children are started
	 * with treeLevel+1, exit broadcasts go to SystemSettings.previousLevel(treeLevel), and at
	 * level 16 ScreenSaver0Activity_NEXT_ACTIVITY hands the action back up instead of starting
	 * another child.
	 */
	private int treeLevel = 0;//use for tree level check for total Activity Class

	private EscapeReceiver escapeReceiver;
	/**
	 * Guards registering and unregistering escapeReceiver so repeated calls do nothing; Android
	 * throws IllegalArgumentException when a receiver that is not registered is unregistered.
	 */
	private boolean isEscapeRegister = false;//escapeReceiver is registered
    /**
     * Last payload received, from the launch bundle, a returning child's broadcast or a Message;
     * ScreenSaver0Activity_EVENT_PROC forwards these values unchanged when it exits or starts the
     * next activity.
     */
    private int inIntA;
    private int inIntB;
    private int inIntC;
    private String inStrA;
    private String inStrB;
    private String inStrC;
	
	//class
    private VDPMsg vdp_msg = new VDPMsg();
    /**
     * vdp_msg is the source of the device events drained in the last loop of the Timer00 handler;
     * each RecvVDPData call that returns true leaves one event in the static VDPMsg.vpd_id and
     * VDPMsg.vpd_data. The four process objects are looked up through VDPMsg.GetPrsObj by class
     * during construction, so they are in place before onCreate runs.
     */
    SecurityPrs security_prs= (SecurityPrs) VDPMsg.GetPrsObj(SecurityPrs.class);
    EhomePrs ehome_prs= (EhomePrs) VDPMsg.GetPrsObj(EhomePrs.class);
    CommLinkPrs comm_link_prs = (CommLinkPrs)VDPMsg.GetPrsObj(CommLinkPrs.class);
    CommSIPPrs comm_sip_prs = (CommSIPPrs)VDPMsg.GetPrsObj(CommSIPPrs.class);
    
    /**
     * Filled only by getMeterEM1000, which starts the meter on every call.
     */
    MeterEM1000 em1000;

    /**
     * Holds the database setup and the parse routines for each command id handled below; some
     * parses leave their result in its fields, such as TCP_setConfig_RespId read by the setConfig
     * case.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    /**
     * Each bridge is polled by its Recv...Data method, which returns true while an entry is
     * pending and exposes that entry through static fields of the bridge class; outgoing messages
     * go through the bridge classes' static Send methods. These instances live as long as the
     * activity and are also handed out by the getters further down.
     */
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private UdpClientBridge udpClientBridge = new UdpClientBridge();
    private UdpProxyServerBridge udpProxyServerBridge = new UdpProxyServerBridge();
    private HttpDownloadBridge httpDownloadBridge = new HttpDownloadBridge();
    private HttpUploadBridge httpUploadBridge = new HttpUploadBridge();
    private HttpUploadJsonBridge httpUploadJsonBridge = new HttpUploadJsonBridge();
    private TcpDeviceAlarmClientBridge tcpDeviceAlarmClientBridge = new TcpDeviceAlarmClientBridge();
    private TcpManagerAlarmServerBridge tcpManagerAlarmServerBridge = new TcpManagerAlarmServerBridge();
    private TcpCommClientBridge tcpCommClientBridge = new TcpCommClientBridge();
    private TcpCommServerBridge tcpCommServerBridge = new TcpCommServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
    
	/**
	 * Static, so it is shared by every instance of this activity; set when the binding connects
	 * and cleared when the service disconnects.
	 */
	static TimerService timerService;
	
	/**
	 * Checked by doBindTimerService and doUnbindTimerService so bindService and unbindService each
	 * run once per register cycle.
	 */
	private boolean isTimerServiceBound=false;
	/**
	 * Set once all nine timer receivers are registered; unregisterTimerReceiver unregisters all
	 * nine without checking them one by one, so it depends on this flag.
	 */
	private boolean isTimerReceiverRegister=false;
    
    /**
     * Root layout of the screen saver; its touch listener is how a user wakes the panel.
     */
    private RelativeLayout linearScreenSaver;
    /**
     * Indicators for the broadcast that is playing; every path in this class that shows one of
     * them hides the other.
     */
    ImageView 					broadcast_mp3;
    ImageView 					broadcast_voice;
    
    /*-----------------------------------------------------------------------------------------------------------------------------*/    
	public void ScreenSaver0Activity_UI_INIT_PROC(){
		// Sets up the dark screen-saver window and the broadcast indicator. Window attributes and
		// requestWindowFeature come before setContentView, because Android only accepts feature
		// requests before content is added.
		Log.d(tag, "************* ScreenSaver0Activity_UI_INIT_PROC() *************");

		// Arms GlobalTimerService timers 04, 0E and 0D with 5, 2 and 3; these are separate from
		// the TimerService timers armed in ScreenSaver0Activity_INIT_TIMER.
		GlobalTimerService.onTimer04Set(5);
		GlobalTimerService.onTimer0ESet(2);
		GlobalTimerService.onTimer0DSet(3);
		
		Log.d(tag, "************* ScreenSaver0Activity_UI_INIT_PROC() *************");
	    
	    // Clears the global fragment flag while this activity is shown.
	    SystemSettings.gFragment = false;//Fragment Flag OFF
	    
		audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Resets the stream to 15 before the broadcast check below may change it.
        audioMgr.setStreamVolume(streamType, 15, 0);
        
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Brightness 0 darkens the panel; the touch, alarm and broadcast handlers later raise it
		// according to SystemSettings.gBacklight.
		lp.screenBrightness = 0;//Turn off screen.
        w.setAttributes(lp);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_KEEP_SCREEN_ON stops the system from turning the display off while this window is
		// shown, even while its brightness is 0.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	    
		setContentView(R.layout.activity_screen_saver0);
		
		//Set Screen Touch Events		
		linearScreenSaver = (RelativeLayout)findViewById(R.id.linearScreenSaver0);
		// The listener restores the backlight and arms Timer03; the Timer03 receiver then exits
		// with EVENT_MainActivity.
		linearScreenSaver.setOnTouchListener(new ScreenSaver0Activity_TOUCH_LISTENER());
			
    	broadcast_mp3=(ImageView)findViewById(R.id.broadcast_mp3);
    	broadcast_voice=(ImageView)findViewById(R.id.broadcast_voice);
    	// Both icons start hidden; the checks below show at most one of them.
    	broadcast_mp3.setVisibility(View.INVISIBLE);    	    	
    	broadcast_voice.setVisibility(View.INVISIBLE);
    	 	    	
    	// Voice takes precedence over MP3 when both command flags are 1. The volume
    	// 15-(10-volLevel) equals 5+volLevel: level 10 gives 15, level 3 gives 8.
    	if(SystemSettings.gBroadcast_VOICE_command==1){
    		broadcast_voice.setVisibility(View.VISIBLE);
    		broadcast_mp3.setVisibility(View.INVISIBLE);
    		audioMgr.setStreamVolume(streamType,(15-(10-SystemSettings.gBroadcast_VOICE_volLevel)), 0);
    	}
    	else if(SystemSettings.gBroadcast_MP3_command==1){
    		broadcast_voice.setVisibility(View.INVISIBLE);
    		broadcast_mp3.setVisibility(View.VISIBLE);
    		audioMgr.setStreamVolume(streamType,(15-(10-SystemSettings.gBroadcast_MP3_volLevel)), 0);
    	}
    	else{
    		broadcast_mp3.setVisibility(View.INVISIBLE);
        	broadcast_voice.setVisibility(View.INVISIBLE);  		
    	}
	}
	
	public void ScreenSaver0Activity_UI_REFRESH_PROC(){
	}
	
	public void ScreenSaver0Activity_INIT_PROC(){
    	// Runs once from onCreate: timer receivers and the service binding first, then the
    	// database, then the window and views.
    	registerTimerReceiver();

		//-------------------------------------------------------
		gsf.InitDB();//database init
		//-------------------------------------------------------
		ScreenSaver0Activity_UI_INIT_PROC();
	}
	
	public void ScreenSaver0Activity_START_PROC(){
		// Runs on every onResume. After onPause has unregistered the timer receivers and unbound
		// the service this registers and binds them again; on the first resume after onCreate the
		// flag turns the call into a no-op. The database init runs again each time.
		ScreenSaver0Activity_UI_REFRESH_PROC();
		
		//-------------------------------------------------------
    	registerTimerReceiver();

		//-------------------------------------------------------
		gsf.InitDB();//database init
	}
	
	public void ScreenSaver0Activity_END_PROC(){
    	// Runs from onPause and again from onDestroy. Unregistering stops the Timer00 polling and
    	// the other timer handlers while the activity is not in front; the backlight is then
    	// restored from gBacklight so the next screen is not left dark.
    	unregisterTimerReceiver();
    	
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// 0, 1 and 2 map to 0.01, 0.4 and 1.0; any other gBacklight value leaves the window
		// brightness as it is.
		switch (SystemSettings.gBacklight){
	        case 0://Low
	    		lp.screenBrightness = (float) 0.01;
	    		// A floor of 0.01, so none of these cases writes a brightness of 0.
	    		if(lp.screenBrightness<(float) 0.01){
		       		lp.screenBrightness = (float) 0.01;
	    		}
	            w.setAttributes(lp);
				break;
			case 1://Mid
	    		lp.screenBrightness = (float) 0.4;
	    		if(lp.screenBrightness<(float) 0.01){
		       		lp.screenBrightness = (float) 0.01;
	    		}
	            w.setAttributes(lp);
				break;
			case 2://High
	    		lp.screenBrightness = (float) 1.0;
	    		if(lp.screenBrightness<(float) 0.01){
		       		lp.screenBrightness = (float) 0.01;
	    		}
	            w.setAttributes(lp);
				break;
			default:
				break;
		}  
	}
	
	/**
	 * Arms TimerService timers through its static setters: Timer00 with 1 starts the polling
	 * handler, Timer01 with 10, Timer0D with 1 and Timer0A with 20. Timer00 and Timer0A re-arm
	 * themselves in their receivers, so these calls start chains that go on while those receivers
	 * are registered.
	 */
	public void ScreenSaver0Activity_INIT_TIMER(){
    	//SET TIMER
		TimerService.onTimer00Set(1);
		TimerService.onTimer01Set(10);
		TimerService.onTimer0DSet(1);
		TimerService.onTimer0ASet(20);
	}
	
	public void ScreenSaver0Activity_GET_BUNDLE(){
		// Copies the launch extras into treeLevel and the in* fields. The launching intent must
		// carry extras; absent int keys read as 0 and absent string keys as null.
		Bundle bundle = this.getIntent().getExtras();

        Log.d(tag, "BUNDLE() ---> LEVEL = " + bundle.getInt("LEVEL"));
        Log.d(tag, "BUNDLE() ---> int a = " + bundle.getInt("intA"));
        Log.d(tag, "BUNDLE() ---> int b = " + bundle.getInt("intB"));
        Log.d(tag, "BUNDLE() ---> int c = " + bundle.getInt("intC"));
        Log.d(tag, "BUNDLE() ---> strA = " + bundle.getString("stringA"));
        Log.d(tag, "BUNDLE() ---> strB = " + bundle.getString("stringB"));
        Log.d(tag, "BUNDLE() ---> strC = " + bundle.getString("stringC"));

        treeLevel = bundle.getInt("LEVEL");
        inIntA=bundle.getInt("intA");
        inIntB=bundle.getInt("intB");
        inIntC=bundle.getInt("intC");
        inStrA=bundle.getString("stringA");
        inStrB=bundle.getString("stringB");
        inStrC=bundle.getString("stringC");
	}
	
    /**
     * Finishes without a broadcast, so the parent receives no escape action; the timer receivers
     * are removed first so no tick acts on a finishing activity.
     */
    public void ScreenSaver0Activity_EXIT_ACTIVITY(){
    	unregisterTimerReceiver();
    	
		finish();
    }
 
    public void ScreenSaver0Activity_EXIT_ACTIVITY(ESCAPE_ACTION action, int a, int b, int c, String strA, String strB, String strC){
		// Sends action up to the parent and finishes. Nothing happens unless the action's
		// description maps back to an event id, and EVENT_NULL leaves the activity running.
		Log.d("ScreenSaver0Activity_EXIT_ACTIVITY", "EventId = " + action.getEventId(action.getDesc(action)));

		if(action.getEventId(action.getDesc(action)) != null){
			switch(action){
				case EVENT_NULL:
					break;
					
				default:
					// Removed before finish so no later Timer00 tick can act on this activity
					// while it is torn down.
					unregisterTimerReceiver();
					
					// Broadcast on SystemSettings.previousLevel(treeLevel); the listening side, as
					// in registerEscapeReceiver, filters on SystemSettings.currentLevel of its own
					// level and reads ESCAPE_ACTION plus the int and string extras in its
					// EVENT_PROC.
					Intent intent0 = new Intent(SystemSettings.previousLevel(treeLevel));
					Bundle bundle0 = new Bundle();
					bundle0.putString("ESCAPE_ACTION", action.getDesc(action));
					bundle0.putInt("intA", a);
					bundle0.putInt("intB", b);
					bundle0.putInt("intC", c);
					bundle0.putString("stringA", strA);
					bundle0.putString("stringB", strB);
					bundle0.putString("stringC", strC);
					intent0.putExtras(bundle0);
					sendBroadcast(intent0);
			
					finish();
					break;
			}
		}
    }
    
    public void ScreenSaver0Activity_EXIT_ACTIVITY(ESCAPE_ACTION action, int a, int b, int c, String strA, String strB, String strC, String STRD){
		// Variant used for EVENT_SWAP: the real action's description rides in stringD, where the
		// parent's ScreenSaver0Activity_EVENT_PROC reads it. It has no EVENT_NULL case, so any
		// action with an event id leads to the broadcast and finish.
		Log.d("ScreenSaver0Activity_EXIT_ACTIVITY", "EventId = " + action.getEventId(action.getDesc(action)));

		if(action.getEventId(action.getDesc(action)) != null){
			unregisterTimerReceiver();

			
			Intent intent0 = new Intent(SystemSettings.previousLevel(treeLevel));
			Bundle bundle0 = new Bundle();
			bundle0.putString("ESCAPE_ACTION", action.getDesc(action));
			bundle0.putInt("intA", a);
			bundle0.putInt("intB", b);
			bundle0.putInt("intC", c);
			bundle0.putString("stringA", strA);
			bundle0.putString("stringB", strB);
			bundle0.putString("stringC", strC);
			bundle0.putString("stringD", STRD);
			intent0.putExtras(bundle0);
			sendBroadcast(intent0);
	
			finish();		
		}
    }
    
    public void ScreenSaver0Activity_NEXT_ACTIVITY(Context nowContext, Class nextClass, ESCAPE_ACTION action, int a, int b, int c, String strA, String strB, String strC){
		// At the deepest level no child is started; the activity exits with EVENT_SWAP and the
		// requested action's description in stringD so a shallower level resolves it. Example: a
		// request for some EVENT_X at level 16 reaches the parent as EVENT_SWAP with stringD
		// holding EVENT_X's description.
		if(treeLevel==16){//deepest level: hand the action back to the previous level
			if(action.getEventId(action.getDesc(action)) != null){
				ScreenSaver0Activity_EXIT_ACTIVITY(	
														ESCAPE_ACTION.EVENT_SWAP, a, b, c, strA, strB, strC, action.getDesc(action));
			}
		}
		else{
			Intent intent0 = new Intent();
			intent0.setClass(nowContext, nextClass);

			Bundle bundle0 = new Bundle();

			// Registered before startActivity so the child's return broadcast has a receiver
			// waiting; the flag keeps a second launch from registering it twice.
			registerEscapeReceiver();//receive the escape action returned by the child activity
	        // The child reads this as its treeLevel, one deeper than this activity.
	        bundle0.putInt("LEVEL", treeLevel+1);
	        bundle0.putInt("intA", a);
	        bundle0.putInt("intB", b);
	        bundle0.putInt("intC", c);
	        bundle0.putString("stringA", strA);
	        bundle0.putString("stringB", strB);
	        bundle0.putString("stringC", strC);
	        intent0.putExtras(bundle0);
	        
	        startActivity(intent0);
		}
    }
    
	/**
	 * Handles an escape action from a Message or from a child's broadcast. It stores the payload
	 * in the in* fields, resolves the action string to an ESCAPE_ACTION and its ESCAPE_CLASS, then
	 * stays, exits upward, or starts that class. When both arguments are non-null only msg is
	 * read.
	 */
	public void ScreenSaver0Activity_EVENT_PROC(Intent intent, Message msg){
    	Bundle bundle0 = null;
    	String action="";
		
		if((intent!=null)||(msg!=null)){
			if(msg!=null){
				// Message payloads use the Uart-suffixed keys, unlike the broadcast bundle keys
				// below.
				action = msg.getData().getString("RETURN_ACTION");
				inIntA=msg.getData().getInt("intUartA");
			    inIntB=msg.getData().getInt("intUartB");
		        inIntC=msg.getData().getInt("intUartC");
		        inStrA=msg.getData().getString("stringUartA");
		        inStrB=msg.getData().getString("stringUartB");
		        inStrC=msg.getData().getString("stringUartC");		
			}
			else if(intent!=null){
				// The child has returned, so the escape receiver is removed before its payload is
				// handled; the next child launch registers it again.
				unregisterEscapeReceiver();
				
		    	bundle0 = intent.getExtras();	    	
		    	action = bundle0.getString("ESCAPE_ACTION");
		    	
		    	inIntA=bundle0.getInt("intA");
		        inIntB=bundle0.getInt("intB");
		        inIntC=bundle0.getInt("intC");
		        inStrA=bundle0.getString("stringA");
		        inStrB=bundle0.getString("stringB");
		        inStrC=bundle0.getString("stringC");
			}
			
			ESCAPE_ACTION escapeAction = ESCAPE_ACTION.EVENT_NULL;
			ESCAPE_CLASS escapeClass = ESCAPE_CLASS.CLASS_NULL;
			
			// The action string is resolved twice: first to an event id, then from that id to the
			// ESCAPE_CLASS used when a child has to be started.
			escapeAction = ESCAPE_ACTION.EVENT_NULL.getEventId(action);//Get Last using ACTION
			escapeClass = escapeAction.getClassId(action);
			
			if(escapeAction != null){
				switch(escapeAction){				
					// A child at the deepest level sent EVENT_SWAP with the real action in
					// stringD. That inner action is resolved again and then kept here, sent up, or
					// started from this level as a child.
					case EVENT_SWAP:
						action = intent.getExtras().getString("stringD");
						escapeAction = escapeAction.getEventId(action);//Get Last using ACTION
						escapeClass = escapeAction.getClassId(action);
						
						switch(escapeAction){				
							case EVENT_NULL:
							case EVENT_EXIT:
							// EVENT_NULL, EVENT_EXIT and this activity's own event keep the screen
							// saver open.
							case EVENT_ScreenSaver0Activity:
								break;
								
							// Timeouts and requests for LogoActivity or MainActivity go further up
							// instead of opening a child here.
							case EVENT_TIMEOUT:
							case EVENT_TIMEOUTX:
							case EVENT_LogoActivity:
							case EVENT_MainActivity:
								ScreenSaver0Activity_EXIT_ACTIVITY(
																		escapeAction, inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);
								break;							

							// Any other action opens its class as a child of this level, running
							// at treeLevel+1 and free to go deeper.
							default:
								ScreenSaver0Activity_NEXT_ACTIVITY(	
																		this, escapeClass.getClass(escapeClass), 
																		escapeAction, inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);									
								break;
						}
						break;

					// Without EVENT_SWAP, every action except EVENT_NULL, EVENT_EXIT and this
					// activity's own event is passed up to the parent unchanged.
					default:
						switch(escapeAction){				
							case EVENT_NULL:
							case EVENT_EXIT:
							case EVENT_ScreenSaver0Activity:
								break;
								
							default:
								ScreenSaver0Activity_EXIT_ACTIVITY(	
																		escapeAction, inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);
								break;
						}	
						break;	
				}				
			}
		}
		
	}

	public void ScreenSaver0Activity_DESTROY_ACTIVITY(){
		// Called from onDestroy after END_PROC may already have run from onPause; the flag checks
		// turn the repeated unregister and unbind into no-ops, while the brightness reset runs
		// again.
		ScreenSaver0Activity_END_PROC();
		
    	unregisterEscapeReceiver();
	}
	/*-----------------------------------------------------------------------------------------------------------------------------*/
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bundle is read before INIT_PROC because treeLevel and the in* fields are used by the
        // exit helpers that the timer handlers may call as soon as timers fire.
        super.onCreate(savedInstanceState);

		ScreenSaver0Activity_GET_BUNDLE();
		
        ScreenSaver0Activity_INIT_PROC();
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // START_PROC re-registers what onPause removed. System.gc below only asks the runtime for
        // a collection, which it may ignore.
        ScreenSaver0Activity_START_PROC();
        
		//-----System Service-----
		System.gc();
    }
    
    @Override
    public void onPause() {
        super.onPause();
		// Unregisters the timer receivers, unbinds TimerService and restores the backlight, so no
		// polling runs while another activity is in front.
		ScreenSaver0Activity_END_PROC();
    }
	
    @Override
    public void onStop() {
        super.onStop();
    }
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also removes the escape receiver, which is still registered when a child was started and
        // never sent a result back.
        ScreenSaver0Activity_DESTROY_ACTIVITY();
    }    
    /*-----------------------------------------------------------------------------------------------------------------------------*/
    private void registerEscapeReceiver(){
		if(!isEscapeRegister){
	        // Listens on this level's action string; EscapeReceiver hands the intent to
	        // ScreenSaver0Activity_EVENT_PROC.
	        IntentFilter filter = new IntentFilter(SystemSettings.currentLevel(treeLevel));//filter == currentLevel
	        escapeReceiver = new EscapeReceiver();	
			registerReceiver(escapeReceiver, filter);
			isEscapeRegister = true;
		}
    }
    
    private void unregisterEscapeReceiver(){
		if(isEscapeRegister){
			unregisterReceiver(escapeReceiver);
			isEscapeRegister = false;
		}
    }
	    
    /**
     * Wakes the panel on touch: the backlight returns to its gBacklight level and Timer03 is
     * armed, whose receiver exits with EVENT_MainActivity. ACTION_DOWN and ACTION_UP both show the
     * please-wait toast and arm Timer03 with 1.
     */
    class ScreenSaver0Activity_TOUCH_LISTENER implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Window w;
			WindowManager.LayoutParams lp;
			
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:		
					Log.d("", "MotionEvent.ACTION_DOWN");
			        
					// Key sound 1 plays on ACTION_DOWN only, so one tap gives one sound.
					Effects.getInstance().playSound(1);
							
					CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.MainShortCutPleaseWait), 4000);
					
					w = getWindow();
					lp = w.getAttributes();
					// Same mapping as in END_PROC: 0 to 0.01, 1 to 0.4, 2 to 1.0.
					switch (SystemSettings.gBacklight){
				        case 0://Low
				    		lp.screenBrightness = (float) 0.01;
				    		if(lp.screenBrightness<(float) 0.01){
					       		lp.screenBrightness = (float) 0.01;
				    		}
				            w.setAttributes(lp);
							break;
						case 1://Mid
				    		lp.screenBrightness = (float) 0.4;
				    		if(lp.screenBrightness<(float) 0.01){
					       		lp.screenBrightness = (float) 0.01;
				    		}
				            w.setAttributes(lp);
							break;
						case 2://High
				    		lp.screenBrightness = (float) 1.0;
				    		if(lp.screenBrightness<(float) 0.01){
					       		lp.screenBrightness = (float) 0.01;
				    		}
				            w.setAttributes(lp);
							break;
						default:
							break;
					}  
		    		TimerService.onTimer03Set(1);
					
					break;			
			}
			
			// A second switch so ACTION_UP and ACTION_CANCEL are checked apart from ACTION_DOWN;
			// ACTION_CANCEL does nothing.
			switch (event.getAction()) {
				case MotionEvent.ACTION_CANCEL:
					break;
					
				case MotionEvent.ACTION_UP:
					Log.d("", "MotionEvent.ACTION_UP");

					CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.MainShortCutPleaseWait), 4000);
					
					TimerService.onTimer03Set(1);
					
					break;
			}	
			// Returning true consumes the gesture; Android delivers the later events of a gesture,
			// such as ACTION_UP, only to a view that returned true for its ACTION_DOWN.
			return true;		
		}
    }
    
    public void setSystemDate(String datetime){
    	// Sets the system clock by writing a date command into a root shell. It runs on the
    	// caller's thread, here the main thread through Timer06, and blocks until the shell exits;
    	// failures inside the try are only logged.
    	AlarmManager am = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
    	am.setTimeZone("Asia/Taipei");
    	
    	Process process = null;
    	try{
            // su is started with no command so the commands can be written to its standard input.
            process = Runtime.getRuntime().exec("su");

            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            // shellQuote keeps spaces or quotes in datetime inside one argument to date -s; the
            // exit line ends the shell so both output streams reach end of stream.
            os.writeBytes("date -s " + shellQuote(datetime) + "\n");
            os.flush();
            os.writeBytes("exit\n");
            os.flush();
    
            Log.i(tag,"Step 1");
            InputStream stderr = process.getErrorStream();
            InputStreamReader esr = new InputStreamReader(stderr);
            BufferedReader ebr = new BufferedReader(esr);
            String line;

            Log.i("TAG", "<error>");
            // Standard error is read to its end first, then standard output; every line is only
            // logged.
            while ((line = ebr.readLine()) != null) {
                // Don't break until you've read the error stream completely.
                Log.i(tag, line);
            }
            Log.i(tag, "</error>");
             
            InputStream stdout = process.getInputStream();
            InputStreamReader osr = new InputStreamReader(stdout);
            BufferedReader obr = new BufferedReader(osr);

            Log.i(tag, "<output>");
            while ((line = obr.readLine()) != null) {
                // Don't break until you've read the output stream completely.
                Log.i(tag, line);
            }
            Log.i(tag, "</output>");

            //-----
            process.waitFor(); 
            // Exit status of the shell after waitFor; a non-zero value is only logged.
            int result = process.exitValue();
            Log.i(tag, "result = " + result);

    	} 
        catch(Exception e) {
        	Log.d(tag,"error == " + e.toString());

        	e.printStackTrace();
        }	
        finally{
        	// Runs on the success and the exception path alike, and receives null when exec itself
        	// failed.
        	SystemSettings.closeProcess(process);
        }
    }
    
    /**
     * Quotes a value for a POSIX shell: wraps it in single quotes and turns each embedded quote
     * into a sequence that closes the quote, adds an escaped quote and reopens. Example: it's
     * becomes 'it'\''s'; null becomes the empty quoted argument ''.
     */
    private static String shellQuote(String value){
    	if(value == null){
    		return "''";
    	}
    	return "'" + value.replace("'", "'\\''") + "'";
    }
    
    
	/*-----------------------------------------------------------------------------------------------------------------------------*/	
    private class EscapeReceiver extends BroadcastReceiver{
		/**
		 * Passes the child's return broadcast to ScreenSaver0Activity_EVENT_PROC with no Message,
		 * so its intent branch runs.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {	
			ScreenSaver0Activity_EVENT_PROC(intent, null);
		}    	
    }
    /*-----------------------------------------------------------------------------------------------------------------------------*/	
    VDPMsg getVDPMsg(){
    	// The getters return the instances created with this activity, so callers share the same
    	// bridges and process objects that the Timer00 handler polls.
    	return vdp_msg;
    }
    SecurityPrs getSecurityPrs(){
    	return security_prs;
    }
    EhomePrs getEhomePrs(){
    	return ehome_prs;
    }
    MeterEM1000 getMeterEM1000(){
    	// Calls startEm1000 on every call and keeps the latest result in em1000.
    	em1000 = getEhomePrs().startEm1000();
    	return em1000;
    }
    CommLinkPrs getCommLinkPrs(){
    	return comm_link_prs;
    }
    CommSIPPrs getCommSIPPrs(){
    	return comm_sip_prs;
    }
    GlobalShareFunction getGSF(){
		return gsf;    	
    }
    TcpClientBridge getTcpClientBridge(){
    	return tcpClientBridge;
    }
    TcpServerBridge getTcpServerBridge(){
    	return tcpServerBridge;
    }
    UdpClientBridge getUdpClientBridge(){
    	return udpClientBridge;
    }
    UdpProxyServerBridge getUdpProxyServerBridge(){
    	return udpProxyServerBridge;
    }
    HttpDownloadBridge getHttpDownloadBridge(){
    	return httpDownloadBridge;
    }
    HttpUploadBridge getHttpUploadBridge(){
    	return httpUploadBridge;
    }
    HttpUploadJsonBridge getHttpUploadJsonBridge(){
    	return httpUploadJsonBridge;
    }
    TcpDeviceAlarmClientBridge getTcpDeviceAlarmClientBridge(){
    	return tcpDeviceAlarmClientBridge;
    }
    TcpManagerAlarmServerBridge getTcpManagerAlarmServerBridge(){
    	return tcpManagerAlarmServerBridge;
    }
    TcpCommClientBridge getTcpCommClientBridge(){
    	return tcpCommClientBridge;
    }
    TcpCommServerBridge getTcpCommServerBridge(){
    	return tcpCommServerBridge;
    }
    HttpCommunityBridge getHttpCommunityBridge(){
    	return httpCommunityBridge;
    }
    /*-----------------------------------------------------------------------------------------------------------------------------*/
	public void registerTimerReceiver() {
		// Registers all nine timer receivers, then binds TimerService, which also arms the first
		// timers. The flag makes a second call a no-op, so INIT_PROC and START_PROC can both call
		// this.
		if(!isTimerReceiverRegister){
			registerTimer00Receiver();
			registerTimer01Receiver();
			registerTimer03Receiver();
			registerTimer06Receiver();
			registerTimer0AReceiver();
			registerTimer0BReceiver();
			registerTimer0CReceiver();
			registerTimer0DReceiver();
			registerTimer0FReceiver();
			
	    	isTimerReceiverRegister=true;
	    	
	    	doBindTimerService();
		}
	};
	
	public void unregisterTimerReceiver() {
		// Reverse of registerTimerReceiver; the flag keeps unregisterReceiver from being called
		// for receivers that are not registered, which would throw.
		if(isTimerReceiverRegister){
			unregisterReceiver(Timer00Receiver);
			unregisterReceiver(Timer01Receiver);
			unregisterReceiver(Timer03Receiver);
			unregisterReceiver(Timer06Receiver);
			unregisterReceiver(Timer0AReceiver);
			unregisterReceiver(Timer0BReceiver);
			unregisterReceiver(Timer0CReceiver);
			unregisterReceiver(Timer0DReceiver);
			unregisterReceiver(Timer0FReceiver);
	    	
	    	isTimerReceiverRegister=false;
	    	
	    	doUnbindTimerService();
		}
	};
	
	/**
	 * Replaced with new instances on each registration cycle, so one receiver object is never
	 * registered twice.
	 */
	private Timer00ReceiverEvent Timer00Receiver;
	private Timer01ReceiverEvent Timer01Receiver;
	private Timer03ReceiverEvent Timer03Receiver;
	private Timer06ReceiverEvent Timer06Receiver;
	private Timer0AReceiverEvent Timer0AReceiver;
	private Timer0BReceiverEvent Timer0BReceiver;
	private Timer0CReceiverEvent Timer0CReceiver;
	private Timer0DReceiverEvent Timer0DReceiver;
	private Timer0FReceiverEvent Timer0FReceiver;

	private void registerTimer00Receiver() {	    
	    // Each receiver is matched by an exact action string, whose timer id matches the receiver
	    // field name.
	    IntentFilter filter00 = new IntentFilter("Timer00Service");
	    Timer00Receiver = new Timer00ReceiverEvent();
	    registerReceiver(Timer00Receiver, filter00);
	};
	
	private void registerTimer01Receiver() {	    
	    IntentFilter filter01 = new IntentFilter("Timer01Service");
	    Timer01Receiver = new Timer01ReceiverEvent();
	    registerReceiver(Timer01Receiver, filter01);
	};

	private void registerTimer03Receiver() {		
		IntentFilter filter03 = new IntentFilter("Timer03Service");
		Timer03Receiver = new Timer03ReceiverEvent();
	    registerReceiver(Timer03Receiver, filter03);
	};
	
	private void registerTimer06Receiver() {	    
	    IntentFilter filter06 = new IntentFilter("Timer06Service");
	    Timer06Receiver = new Timer06ReceiverEvent();
	    registerReceiver(Timer06Receiver, filter06);
	};
	
	private void registerTimer0AReceiver() {		
		IntentFilter filter0A = new IntentFilter("Timer0AService");
		Timer0AReceiver = new Timer0AReceiverEvent();
	    registerReceiver(Timer0AReceiver, filter0A);
	};
			
	private void registerTimer0BReceiver() {	    
	    IntentFilter filter0B = new IntentFilter("Timer0BService");
	    Timer0BReceiver = new Timer0BReceiverEvent();
	    registerReceiver(Timer0BReceiver, filter0B);
	};
	
	private void registerTimer0CReceiver() {	    
	    IntentFilter filter0C = new IntentFilter("Timer0CService");
	    Timer0CReceiver = new Timer0CReceiverEvent();
	    registerReceiver(Timer0CReceiver, filter0C);
	};
	
	private void registerTimer0DReceiver() {		
		IntentFilter filter0D = new IntentFilter("Timer0DService");
		Timer0DReceiver = new Timer0DReceiverEvent();
	    registerReceiver(Timer0DReceiver, filter0D);
	};
			
	private void registerTimer0FReceiver() {	    
	    IntentFilter filter0F = new IntentFilter("Timer0FService");
	    Timer0FReceiver = new Timer0FReceiverEvent();
	    registerReceiver(Timer0FReceiver, filter0F);
	};

	/**
	 * Main polling handler, run on each Timer00 broadcast. It drains, in fixed order, the TCP
	 * client, TCP server, HTTP community, UDP client, UDP proxy, HTTP download, HTTP upload, HTTP
	 * JSON upload, alarm client, alarm server, comm client and comm server bridges, then the
	 * VDPMsg queue, and re-arms Timer00 with 1. The alarm case and an accepted incoming call
	 * return early, leaving later queues unread and skipping the re-arm.
	 */
	private class Timer00ReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			
		//-----
		//TCP RECV
		//-----
		SystemSettings.WDTRun=true;
		// SystemSettings.WDTRun is set to true just before this loop on every tick. Each iteration
		// handles one queued TCP client reply through the static TcpClientBridge fields.
		while(tcpClientBridge.RecvTcpClientBridgeData()){
			Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_cmdId     = " + TcpClientBridge.TcpClientBridge_cmdId);
			Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_action    = " + TcpClientBridge.TcpClientBridge_action);
			Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_success   = " + TcpClientBridge.TcpClientBridge_success);
			Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_retData   = " + TcpClientBridge.TcpClientBridge_retData);
			
			switch(TcpClientBridge.TcpClientBridge_cmdId){
				case 406://cardEvent
					// Empty replies are skipped, so the parser never gets a zero-length string.
					if(TcpClientBridge.TcpClientBridge_retData.length() != 0){
			        	gsf.parse_TCP_cardEvent_CmdId(TcpClientBridge.TcpClientBridge_retData);
					}
	    		    break;
	    		    
				case 408://cardPass
					// When the cardPass reply parses as accepted, a 406 cardEvent is sent back,
					// built from the stored card number and its result.
					if(TcpClientBridge.TcpClientBridge_retData.length() != 0){
			        	if(gsf.parse_TCP_cardPass_CmdId(TcpClientBridge.TcpClientBridge_retData)){
							TcpClientBridge.SendTcpClientBridgeMsg(
														406, "cardEvent", 
														SystemSettings.packCardEvent2CMS(SystemSettings.gCardNo, SystemSettings.gCardNoResult));
						}	
					}	        
	    		    break;

				// Firmware, SIP firmware and boot firmware update-step replies each go to their
				// own parser, including empty ones.
				case 421://FW update step
		        	gsf.parse_TCP_FwUpdateStep_CmdId(TcpClientBridge.TcpClientBridge_retData);
	    		    break;
	    		    
				case 422://SIP FW update step
		        	gsf.parse_TCP_SipFwUpdateStep_CmdId(TcpClientBridge.TcpClientBridge_retData);
	    		    break;
	    		    
				case 423://boot FW update step
		        	gsf.parse_TCP_BootFwUpdateStep_CmdId(TcpClientBridge.TcpClientBridge_retData);
	    		    break;

				default:
					break;
			}
		}

		//-----
		//TCP Server RECV
		//-----
		while(tcpServerBridge.RecvTcpServerBridgeData()){
			// Commands pushed to this device over the TCP server bridge.
			switch(TcpServerBridge.TcpServerBridge_cmdId){
				case 398://SetManagedLink
					gsf.parse_TCP_SetManagedLink_CmdId(TcpServerBridge.TcpServerBridge_data, httpCommunityBridge);					
				    break;
				    
				case 399://GatewayNotify
					Log.d("CMS_CMD.TCP_GatewayNotify_CmdId", "### " + TcpServerBridge.TcpServerBridge_data);
				
					// Only data containing PushMessageContent leads to a fetch, and only when
					// gIot_call is 1 and a manager IP is set; the fetched content returns as
					// community command 1000 in the loop below.
					if(TcpServerBridge.TcpServerBridge_data.contains("PushMessageContent")){
						Log.d("CMS_CMD.TCP_GatewayNotify_CmdId", "### " + "PushMessageContent");
			    		  
					    if( (SystemSettings.gIot_call == 1) && 
					    	(SystemSettings.gIot_manager_IP != null) && (SystemSettings.gIot_manager_IP.length()!=0) ){
					    	getHttpCommunityBridge();
	    			    	HttpCommunityBridge.SendHttpCommunityBridgeMsg(
																				1000, "getPushMessageContent", 
																				"http://" + SystemSettings.gIot_manager_IP + ":8008" + "/cloud/getPushMessageContent");
			    		}				    		
					}				  
				    break;
				    
				case 400://beep
		    		Effects.getInstance().playBeepLong();
				    break;
				    
				// Reboot sequence, repeated for UDP 519 and 524: Timer0A is passed -1, WDT_EXIT is
				// set, the reboot parse runs and wdt_clr(5) is called, then after a 500 ms pause
				// the shell command runs through su -c and is waited for. Exceptions are only
				// printed.
				case 401://reboot
					TimerService.onTimer0ASet(-1);
					SystemSettings.WDT_EXIT=true;
					gsf.parse_TCP_reboot_CmdId();
					
					Log.e("auto reboot","auto reboot");
					getSecurityPrs().wdt_clr(5);					
					
					try {
						Thread.sleep(500);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					
					try {
						Log.e("auto reboot","auto reboot");
						
						String str="reboot -p";//power off
					 	String[] shellcode = {"su", "-c", str}; 
					 	
					 	Process proc;
					 	proc = Runtime.getRuntime().exec(shellcode);
				 		proc.waitFor();
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}					
				    break;
				    
				case 403:{//setConfig
						// The language is captured before the parse because setConfig may change
						// SystemSettings.gLanguage; a difference triggers onCmsAction101 to apply
						// the new locale.
						int languageTemp=SystemSettings.gLanguage;

						if(gsf.parse_TCP_setConfig_CmdId(tcpClientBridge, TcpServerBridge.TcpServerBridge_data, httpDownloadBridge) == true){
			        		// Response ids 8 and 9 show the wait toast and re-apply the language
			        		// when it changed; 10 exits straight away. All three exit with
			        		// EVENT_CmsServiceActivity; any other id keeps the screen saver.
			        		switch(gsf.TCP_setConfig_RespId){
								case 8:
									CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.MainShortCutPleaseWait), 4000);
									if(languageTemp != SystemSettings.gLanguage){
										onCmsAction101();
									}
									
									ScreenSaver0Activity_EXIT_ACTIVITY(
																			ESCAPE_ACTION.EVENT_CmsServiceActivity, 0, 0, 0, "", "", "");						
									break;

								case 9:
									CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.MainShortCutPleaseWait), 4000);
									if(languageTemp != SystemSettings.gLanguage){
										onCmsAction101();
									}
									
									ScreenSaver0Activity_EXIT_ACTIVITY(
																			ESCAPE_ACTION.EVENT_CmsServiceActivity, 0, 0, 0, "", "", "");
									break;

								case 10:
									ScreenSaver0Activity_EXIT_ACTIVITY(
																			ESCAPE_ACTION.EVENT_CmsServiceActivity, 0, 0, 0, "", "", "");
									break;

								default:
									break;
			        		}
						}
					}
				    break;
				    
				// Requests contacts as 412, downloads both tables and runs the firmware version
				// check. The 602 and 610 downloads complete in the HTTP download loop, which calls
				// the table parsers.
				case 416://get contacts and refresh tables
					TcpClientBridge.SendTcpClientBridgeMsg(			
																412, "getContacts", "");
				    
					//-----download ipTable
					HttpDownloadBridge.SendHttpDownloadBridgeMsg(
																		602, "ipTable",
																		"/data/data/com.drasazo.pma6000/xIPTABLE");
					//-----download pmaTable
					HttpDownloadBridge.SendHttpDownloadBridgeMsg(
																		610, "pmaTable", 
																		"/data/data/com.drasazo.pma6000/xPMATABLE");
					
					//-----fw version check
					gsf.parse_UDP_fwUpdate_CmdId(httpDownloadBridge, tcpClientBridge);
					
				    // The same guard appears for 416, 417, 501, 503 and 520: getSystem (1001) is
				    // requested only when gIot_call is 1 and gIot_manager_IP is a non-empty
				    // string; its reply is handled as community command 1001.
				    if( (SystemSettings.gIot_call == 1) && 
				    	(SystemSettings.gIot_manager_IP != null) && (SystemSettings.gIot_manager_IP.length()!=0) ){
				    	getHttpCommunityBridge();
    	    			HttpCommunityBridge.SendHttpCommunityBridgeMsg(
																			1001, "getSystem", 
																			"http://" + SystemSettings.gIot_manager_IP + ":8008" + "/cloud/getSystem");
				    }
				    break;
				    
				case 417://download tables
					HttpDownloadBridge.SendHttpDownloadBridgeMsg(
																		602, "ipTable",
																		"/data/data/com.drasazo.pma6000/xIPTABLE");
					HttpDownloadBridge.SendHttpDownloadBridgeMsg(
																		610, "pmaTable",  
																		"/data/data/com.drasazo.pma6000/xPMATABLE");
					
				    if( (SystemSettings.gIot_call == 1) && 
				    	(SystemSettings.gIot_manager_IP != null) && (SystemSettings.gIot_manager_IP.length()!=0) ){
				    	getHttpCommunityBridge();
    	    			HttpCommunityBridge.SendHttpCommunityBridgeMsg(
																			1001, "getSystem", 
																			"http://" + SystemSettings.gIot_manager_IP + ":8008" + "/cloud/getSystem");	    			
				    }
					break;
					
				default:
					break;
			}
		}
		
		//-----
		//Community.. HttpCommunityBridge
		//-----		
		if(httpCommunityBridge != null){
			// Each entry is logged and then dispatched on its command id.
			while( httpCommunityBridge.RecvHttpCommunityBridgeData()){
				Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
				Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
				Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
				Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);
		
				switch(HttpCommunityBridge.HttpCommunityBridge_cmdId){	
					case 1000://getPushMessageContent
						gsf.parse_HTTP_getPushMessageContent_CmdId(HttpCommunityBridge.HttpCommunityBridge_retData);
						break;
						
					case 1001://getSystem
						// A true result from the getSystem parse shows a toast that the SIP server
						// changed.
						if(gsf.parse_HTTP_getSystem_CmdId(HttpCommunityBridge.HttpCommunityBridge_retData) == true){
							CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.sip_server_changed), 4000);
				    	}
						break;
						
					default:
						break;
				}
			}
		}
		//-----
		//UDP RECV
		//-----
		while(udpClientBridge.RecvUdpClientBridgeData()){
			switch(UdpClientBridge.UdpClientBridge_cmdId){
				case 501:{//CMS address
					// Only a parsed CMS address sends deviceInfo (410) and online (411) and starts
					// the two table downloads.
					if(gsf.parse_UDP_CMS_Address_CmdId(UdpClientBridge.UdpClientBridge_data))
					{
						//Send "deviceInfo"
						TcpClientBridge.SendTcpClientBridgeMsg(			
																	410, "deviceInfo",
																	SystemSettings.CMS_Get_deviceInfo());
						
						//Send "online"
						TcpClientBridge.SendTcpClientBridgeMsg(			
																	411, "online",
																	"");										
						
						//-----download ipTable
						HttpDownloadBridge.SendHttpDownloadBridgeMsg(
																			602, "ipTable",
																			"/data/data/com.drasazo.pma6000/xIPTABLE");
						//-----download pmaTable
						HttpDownloadBridge.SendHttpDownloadBridgeMsg(
																			610, "pmaTable", 
																			"/data/data/com.drasazo.pma6000/xPMATABLE");	
					}
										
				    // This request is outside the address check, so it runs for every 501 packet.
				    if( (SystemSettings.gIot_call == 1) && 
				    	(SystemSettings.gIot_manager_IP != null) && (SystemSettings.gIot_manager_IP.length()!=0) ){
				    	getHttpCommunityBridge();
    	    			HttpCommunityBridge.SendHttpCommunityBridgeMsg(
																			1001, "getSystem", 
																			"http://" + SystemSettings.gIot_manager_IP + ":8008" + "/cloud/getSystem");  	    			
				    }
		    	    break;
				}

				case 502://CMS time
					// The parsed date is kept in dateTime and Timer06 is armed with 1; an empty
					// result skips both. The Timer06 receiver then sets the clock and exits.
					dateTime = gsf.parse_UDP_CMS_Time_CmdId(UdpClientBridge.UdpClientBridge_data);
					if(dateTime.length()!=0){
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt40), 4000);
						TimerService.onTimer06Set(1);//set the system date on the next Timer06 event
					}
		    		break;
		    		
				case 503://download tables
					HttpDownloadBridge.SendHttpDownloadBridgeMsg(
																		602, "ipTable",
																		"/data/data/com.drasazo.pma6000/xIPTABLE");
					HttpDownloadBridge.SendHttpDownloadBridgeMsg(
																		610, "pmaTable", 
																		"/data/data/com.drasazo.pma6000/xPMATABLE");

				    if( (SystemSettings.gIot_call == 1) && 
				    	(SystemSettings.gIot_manager_IP != null) && (SystemSettings.gIot_manager_IP.length()!=0) ){
				    	getHttpCommunityBridge();
    	    			HttpCommunityBridge.SendHttpCommunityBridgeMsg(		
																			1001, "getSystem", 
																			"http://" + SystemSettings.gIot_manager_IP + ":8008" + "/cloud/getSystem");
				    }
					break;
					
				case 504://card / key
					gsf.parse_UDP_cardKey_CmdId(UdpClientBridge.UdpClientBridge_data);
					break;
					
				case 505://Send "deviceInfo"
					TcpClientBridge.SendTcpClientBridgeMsg(			
																410, "deviceInfo",
																SystemSettings.CMS_Get_deviceInfo());	
					break;

				case 506://online check
					// When the online check parses true, the 411 reply echoes the received UDP
					// data.
					if(gsf.parse_UDP_onlineCheck_CmdId() == true){
						TcpClientBridge.SendTcpClientBridgeMsg(			
																	411, "online",
																	UdpClientBridge.UdpClientBridge_data);	
					}    	    	
					break;
					
				case 509://upload root config
					SystemSettings.CMS_Get_ROOTCONFIG();
					HttpUploadBridge.SendHttpUploadBridgeMsg(
																701, "rootConfig",
																"/data/data/com.drasazo.pma6000/ROOTCONFIG");
					break;
					
				case 516://voice broadcast
					// Result 1 is handled as a voice broadcast and 2 as MP3; any other result does
					// nothing. The command flags are read after the parse returns.
					switch(gsf.parse_UDP_voiceBroadcast_CmdId(UdpClientBridge.UdpClientBridge_data)){
						case 1://Voice Broadcast
							// Voice is off: voice output stops and both icons are hidden. If MP3
							// is still on it is restarted with its icon, backlight and volume;
							// otherwise the screen goes dark and the volume returns to 15.
							if(SystemSettings.gBroadcast_VOICE_command == 0){
								gsf.StopBroadcastVoice(getCommLinkPrs());//force to stop Voice broadcast
								
								broadcast_voice.setVisibility(View.INVISIBLE);
								broadcast_mp3.setVisibility(View.INVISIBLE);
								
								if(SystemSettings.gBroadcast_MP3_command == 1){
									gsf.StartBroadcastMP3(getCommLinkPrs());//force to play MP3 broadcast
									broadcast_mp3.setVisibility(View.VISIBLE);
									
									//Turn On screen with backlight.
									Window w = getWindow();
									WindowManager.LayoutParams lp = w.getAttributes();
									switch (SystemSettings.gBacklight){
								        case 0://Low
								    		lp.screenBrightness = (float) 0.01;
								    		if(lp.screenBrightness<(float) 0.01){
									       		lp.screenBrightness = (float) 0.01;
								    		}
								            w.setAttributes(lp);
											break;
										case 1://Mid
								    		lp.screenBrightness = (float) 0.4;
								    		if(lp.screenBrightness<(float) 0.01){
									       		lp.screenBrightness = (float) 0.01;
								    		}
								            w.setAttributes(lp);
											break;
										case 2://High
								    		lp.screenBrightness = (float) 1.0;
								    		if(lp.screenBrightness<(float) 0.01){
									       		lp.screenBrightness = (float) 0.01;
								    		}
								            w.setAttributes(lp);
											break;
										default:
											break;
									}  
									
									// MP3 volume is 5+gBroadcast_MP3_volLevel, so level 2 gives 7.
									audioMgr.setStreamVolume(streamType,(15-(10-SystemSettings.gBroadcast_MP3_volLevel)), 0);
								}	
								else{				
									Window w = getWindow();
									WindowManager.LayoutParams lp = w.getAttributes();
									lp.screenBrightness = 0;//Turn off screen.
							        w.setAttributes(lp);
							        
							        audioMgr.setStreamVolume(streamType,15, 0);
								}
							}	
							else{
								// Voice is on: an active MP3 broadcast stops first, then voice
								// starts, its icon shows, the backlight follows gBacklight and the
								// volume becomes 5+gBroadcast_VOICE_volLevel.
								if(SystemSettings.gBroadcast_MP3_command == 1){
									gsf.StopBroadcastMP3(getCommLinkPrs());//force to stop MP3 broadcast
									broadcast_mp3.setVisibility(View.INVISIBLE);
								}
								
								gsf.StartBroadcastVoice(getCommLinkPrs());//force to play Voice broadcast
								
								broadcast_voice.setVisibility(View.VISIBLE);
								broadcast_mp3.setVisibility(View.INVISIBLE);
								
								//Turn On screen with backlight.
								Window w = getWindow();
								WindowManager.LayoutParams lp = w.getAttributes();
								switch (SystemSettings.gBacklight){
							        case 0://Low
							    		lp.screenBrightness = (float) 0.01;
							    		if(lp.screenBrightness<(float) 0.01){
								       		lp.screenBrightness = (float) 0.01;
							    		}
							            w.setAttributes(lp);
										break;
									case 1://Mid
							    		lp.screenBrightness = (float) 0.4;
							    		if(lp.screenBrightness<(float) 0.01){
								       		lp.screenBrightness = (float) 0.01;
							    		}
							            w.setAttributes(lp);
										break;
									case 2://High
							    		lp.screenBrightness = (float) 1.0;
							    		if(lp.screenBrightness<(float) 0.01){
								       		lp.screenBrightness = (float) 0.01;
							    		}
							            w.setAttributes(lp);
										break;
									default:
										break;
								}  
								
								audioMgr.setStreamVolume(streamType,(15-(10-SystemSettings.gBroadcast_VOICE_volLevel)), 0);
							}	
							break;
					
						case 2://MP3 Broadcast		
							// MP3 off: it stops, icons hide, the screen goes dark and the volume
							// returns to 15. MP3 on: it starts with its icon, backlight and
							// volume. Voice output is left as it is in both branches; only its
							// icon is hidden.
							if(SystemSettings.gBroadcast_MP3_command == 0){
								gsf.StopBroadcastMP3(getCommLinkPrs());//force to stop MP3 broadcast
								
								broadcast_voice.setVisibility(View.INVISIBLE);
								broadcast_mp3.setVisibility(View.INVISIBLE);
								
								Window w = getWindow();
								WindowManager.LayoutParams lp = w.getAttributes();
								lp.screenBrightness = 0;//Turn off screen.
						        w.setAttributes(lp);
						        
						        audioMgr.setStreamVolume(streamType,15, 0);
							}
							else{
								gsf.StartBroadcastMP3(getCommLinkPrs());//force to play MP3 broadcast
								
								broadcast_voice.setVisibility(View.INVISIBLE);
								broadcast_mp3.setVisibility(View.VISIBLE);
								
								//Turn On screen with backlight.
								Window w = getWindow();
								WindowManager.LayoutParams lp = w.getAttributes();
								switch (SystemSettings.gBacklight){
							        case 0://Low
							    		lp.screenBrightness = (float) 0.01;
							    		if(lp.screenBrightness<(float) 0.01){
								       		lp.screenBrightness = (float) 0.01;
							    		}
							            w.setAttributes(lp);
										break;
									case 1://Mid
							    		lp.screenBrightness = (float) 0.4;
							    		if(lp.screenBrightness<(float) 0.01){
								       		lp.screenBrightness = (float) 0.01;
							    		}
							            w.setAttributes(lp);
										break;
									case 2://High
							    		lp.screenBrightness = (float) 1.0;
							    		if(lp.screenBrightness<(float) 0.01){
								       		lp.screenBrightness = (float) 0.01;
							    		}
							            w.setAttributes(lp);
										break;
									default:
										break;
								}  
									
								audioMgr.setStreamVolume(streamType,(15-(10-SystemSettings.gBroadcast_MP3_volLevel)), 0);
							}	
							break;

						default:
							break;
					}
					break;
					
				case 517://fw update
					gsf.parse_UDP_fwUpdate_CmdIdX(httpDownloadBridge, tcpClientBridge);
					break;
					
				case 518://fw update by version
					// The version- and target-filtered variants run the same update path as 517,
					// and only when their parser accepts the packet.
					if(gsf.parse_UDP_fwUpdatebyversion_CmdId(UdpClientBridge.UdpClientBridge_data)==true){
						gsf.parse_UDP_fwUpdate_CmdIdX(httpDownloadBridge, tcpClientBridge);
					}
					break;
					
				case 519://reboot by version
					if(gsf.parse_UDP_rebootbyversion_CmdId(UdpClientBridge.UdpClientBridge_data)==true){
						TimerService.onTimer0ASet(-1);
						SystemSettings.WDT_EXIT=true;
						gsf.parse_TCP_reboot_CmdId();
						
						Log.e("auto reboot","auto reboot");
						getSecurityPrs().wdt_clr(5);					
						
						try {
							Thread.sleep(500);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						
						try {
							Log.e("auto reboot","auto reboot");
							
							String str="reboot -p";//power off
						 	String[] shellcode = {"su", "-c", str}; 
						 	
						 	Process proc;
						 	proc = Runtime.getRuntime().exec(shellcode);
					 		proc.waitFor();
						}
						catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					break;
					
				case 520://download tables by target
					// Tables download only when the target matches, but the getSystem request runs
					// for every 520 packet.
					if(gsf.parse_UDP_downloadIPTablebyTarget_CmdId(UdpClientBridge.UdpClientBridge_data)==true){
						HttpDownloadBridge.SendHttpDownloadBridgeMsg(
																			602, "ipTable",
																			"/data/data/com.drasazo.pma6000/xIPTABLE");
						HttpDownloadBridge.SendHttpDownloadBridgeMsg(
																			610, "pmaTable", 
																			"/data/data/com.drasazo.pma6000/xPMATABLE");
					}

				    if( (SystemSettings.gIot_call == 1) && 
				    	(SystemSettings.gIot_manager_IP != null) && (SystemSettings.gIot_manager_IP.length()!=0) ){
				    	getHttpCommunityBridge();
	    	    		HttpCommunityBridge.SendHttpCommunityBridgeMsg(
																			1001, "getSystem", 
																			"http://" + SystemSettings.gIot_manager_IP + ":8008" + "/cloud/getSystem");	    			
				    }
					break;
					
				case 521://fw update by target
					if(gsf.parse_UDP_fwUpdatebytarget_CmdId(UdpClientBridge.UdpClientBridge_data) == true){
						gsf.parse_UDP_fwUpdate_CmdIdX(httpDownloadBridge, tcpClientBridge);
					}
					break;
					
				case 522://Mini fw update
					// The mini firmware update runs only when gIoTIP is non-null and is either
					// empty or equal to the literal empty; a null gIoTIP skips it.
					if((SystemSettings.gIoTIP != null) && (SystemSettings.gIoTIP.length()==0) || (SystemSettings.gIoTIP != null) && (SystemSettings.gIoTIP.compareTo("empty")==0)){
						gsf.parse_UDP_MinifwUpdate_CmdId(httpDownloadBridge);
					}
			    	break;

				case 523://Mini fw update by version
					if(gsf.parse_UDP_MinifwUpdatebyversion_CmdId(UdpClientBridge.UdpClientBridge_data) == true){
						if((SystemSettings.gIoTIP != null) && (SystemSettings.gIoTIP.length()==0) || (SystemSettings.gIoTIP != null) && (SystemSettings.gIoTIP.compareTo("empty")==0)){
							gsf.parse_UDP_MinifwUpdate_CmdId(httpDownloadBridge);
						}
					}
			    	break;
				
				case 524://reboot by target
					if(gsf.parse_UDP_rebootbyTarget_CmdId(UdpClientBridge.UdpClientBridge_data)==true){
						TimerService.onTimer0ASet(-1);
						SystemSettings.WDT_EXIT=true;
						gsf.parse_TCP_reboot_CmdId();
						
						Log.e("auto reboot","auto reboot");
						getSecurityPrs().wdt_clr(5);					
						
						try {
							Thread.sleep(500);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						
						try {
							Log.e("auto reboot","auto reboot");
							
							String str="reboot -p";//power off
						 	String[] shellcode = {"su", "-c", str}; 
						 	
						 	Process proc;
						 	proc = Runtime.getRuntime().exec(shellcode);
					 		proc.waitFor();
						}
						catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					break;
				
				case 530://IoT online check
					// Accepted IoT online checks answer with command 445 and an empty payload.
					if(gsf.parse_UDP_IOTonlineCheck_CmdId(UdpClientBridge.UdpClientBridge_data) == true){
						TcpClientBridge.SendTcpClientBridgeMsg(	
																	445, "online", "");
					}
		    	    break;
				
				case 550://IoT cloud address
					gsf.parse_UDP_IOT_Address_CmdId(UdpClientBridge.UdpClientBridge_data);
					break;
				
				case 552://IoT find my group
					gsf.parse_UDP_IOTFindMyGroup_CmdId(tcpClientBridge, UdpClientBridge.UdpClientBridge_data);
					break;

				default:
					break;
			}			
		}
	//-----
    //UDP Proxy RECV
    //-----
		while(udpProxyServerBridge.RecvUdpProxyServerBridgeData()){   	
	    	switch(UdpProxyServerBridge.UdpProxyServerBridge_cmdId){
	    		default:
	    			break;
	    	}
	    }
		
    //-----
    //HTTP Download RECV
    //-----
		while(httpDownloadBridge.RecvHttpDownloadBridgeData()){
			// Download replies. The main, SIP and boot firmware flows report progress through
			// FwUpdateStep, SipFwUpdateStep and BootFwUpdateStep: step 1 after a list download,
			// with an empty version when the list fails, step 3 when a file download reply
			// arrives, and step 5 as each branch below decides.
			switch(HttpDownloadBridge.HttpDownloadBridge_cmdId){
				case 542://cloud fw list
					if(gsf.parse_HTTP_Download_fwList_Cloud_CmdId(httpDownloadBridge)){	
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), "Cloud : " + getResources().getString(R.string.SettingsActivity_Txt39), 4000);
					}                  
		    	    break;
		    	    																				
				case 543://cloud fw download
					gsf.parse_HTTP_Download_fwDownload_Cloud_CmdId(security_prs);
		    	    break;
				
				case 602://ipTable
					gsf.parse_HTTP_Download_ipTable_CmdId();
					break;
					
				case 603://current weather info
					gsf.parse_HTTP_Download_currentWeatherInfo_CmdId(HttpDownloadBridge.HttpDownloadBridge_retData);
					break;
					
				case 606://SIP lib
					if(gsf.parse_HTTP_Download_sipLib_CmdId(httpDownloadBridge)){
						gsf.SipFwUpdateStep(SystemSettings.swSipLibUpdateVerion, 1, tcpClientBridge);
					}
					else{
						gsf.SipFwUpdateStep("", 1, tcpClientBridge);
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt38), 4000);
					}
					break;		

				case 607://SIP lib fw download
					gsf.SipFwUpdateStep(SystemSettings.swSipLibUpdateVerion, 3, tcpClientBridge);
					// For the SIP library, step 5 is reported when the download parse fails,
					// together with the failure toast.
					if(gsf.parse_HTTP_Download_sipLib_fwDownload_CmdId() != true){
						gsf.SipFwUpdateStep(SystemSettings.swSipLibUpdateVerion, 5, tcpClientBridge);
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt52), 4000);
					}	            	    	
		    	    break;
					
				case 608://fw list
					if(gsf.parse_HTTP_Download_fwList_CmdId(httpDownloadBridge)){
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt39), 4000);

						gsf.FwUpdateStep(SystemSettings.swUpdateVerion, 1, tcpClientBridge);
					}      	    	
					else{
						gsf.FwUpdateStep("", 1, tcpClientBridge);
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt37), 4000);
					}
		    	    break;
					
				case 609://fw download
					gsf.FwUpdateStep(SystemSettings.swUpdateVerion, 3, tcpClientBridge);
					// A successful firmware download passes -1 to Timer0A before reporting step 5;
					// a failure only shows a toast.
					if(gsf.parse_HTTP_Download_fwDownload_CmdId(security_prs)){
						TimerService.onTimer0ASet(-1);
						gsf.FwUpdateStep(SystemSettings.swUpdateVerion, 5, tcpClientBridge);
					}
					else{
			    	    CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt51), 4000);
					}
		    	    break;
		    	   
				case 610://pmaTable
					gsf.parse_HTTP_Download_pmaTable_CmdId();
					break;
					
				case 611://boot start service
					if(gsf.parse_HTTP_Download_bootStartService_CmdId(httpDownloadBridge)){
						gsf.BootFwUpdateStep(SystemSettings.swBootStartServiceUpdateVerion, 1, tcpClientBridge);
					}
					else{
						gsf.BootFwUpdateStep("", 1, tcpClientBridge);
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt53), 4000);
					}
					break;		

				case 612://boot start service fw download
					gsf.BootFwUpdateStep(SystemSettings.swBootStartServiceUpdateVerion, 3, tcpClientBridge);
					if(gsf.parse_HTTP_Download_bootStartService_fwDownload_CmdId() == true){
						gsf.BootFwUpdateStep(SystemSettings.swBootStartServiceUpdateVerion, 5, tcpClientBridge);
					}
					else{
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt54), 4000);
					}	            	    	
		    	    break;
		    	    
				case 613://Mini SIP lib
					if(gsf.parse_HTTP_Download_Mini_sipLib_CmdId(httpDownloadBridge)!=true){
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt38), 4000);
					}
					break;		

				case 614://Mini SIP lib fw download
					if(gsf.parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId() != true){
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt52), 4000);
					}	            	    	
		    	    break;					
					
				case 615://Mini fw list
					if(gsf.parse_HTTP_Download_Mini_fwList_CmdId(httpDownloadBridge) == true){
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt39), 4000);
					}      	    	
					else{
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt37), 4000);
					}
		    	    break;
					
				case 616://Mini fw download
					// The mini flows report no update steps; a successful mini firmware download
					// passes -1 to Timer0A, and a failure shows a toast.
					if(gsf.parse_HTTP_Download_Mini_fwDownload_CmdId(security_prs)==true){
						TimerService.onTimer0ASet(-1);
					}
					else{
			    	    CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt51), 4000);
					}
		    	    break;
		    	   
				case 617://Mini boot start service
					if(gsf.parse_HTTP_Download_Mini_bootStartService_CmdId(httpDownloadBridge)!=true){
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt53), 4000);
					}
					break;		

				case 618://Mini boot start service fw download
					if(gsf.parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId() != true){
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt54), 4000);
					}	            	    	
		    	    break;					
	            
				default:
					break;
			}
		}	    
	
    //-----
    //HTTP Upload RECV
    //-----    
		while(httpUploadBridge.RecvHttpUploadBridgeData()){
		}	    
   	 	
		//-----
		//HttpUploadJsonBridge RECV
		//-----
		while(httpUploadJsonBridge.RecvHttpUploadJsonBridgeData()){
			Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_cmdId  = " + HttpUploadJsonBridge.HttpUploadJsonBridge_cmdId);
			Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_action     = " + HttpUploadJsonBridge.HttpUploadJsonBridge_action);
			Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_data = " + HttpUploadJsonBridge.HttpUploadJsonBridge_data);
			Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_success   = " + HttpUploadJsonBridge.HttpUploadJsonBridge_success);
			Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_ID   = " + HttpUploadJsonBridge.HttpUploadJsonBridge_id);
			Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_Content   = " + HttpUploadJsonBridge.HttpUploadJsonBridge_content);
			Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_retData   = " + HttpUploadJsonBridge.HttpUploadJsonBridge_retData);
			 
			// 703 replies drive a queue: each one sends the head of SystemSettings.textPushData
			// and removes it, so one item leaves per reply until the list is empty. Example: with
			// three items queued, the next three 703 replies send them, and the fourth finds the
			// list empty and sends nothing.
			switch(HttpUploadJsonBridge.HttpUploadJsonBridge_cmdId){  	    			
				case 703:{//push the next queued community notify
						if(SystemSettings.textPushData.size() != 0){
							getHttpUploadJsonBridge();
							HttpUploadJsonBridge.SendHttpUploadJsonBridgeMsg(
									703, "textPushData", 
									"http://" + SystemSettings.gIot_manager_IP + ":8008" + "/cloud/pushCommunityNotify",									
									SystemSettings.textPushData.get(0).getID(), 
									SystemSettings.textPushData.get(0).getContent());
							
							SystemSettings.textPushData.remove(0);
				    	}
			    	}
					break;
				
				default:
					break;
			}
		}
   	 	
   	//-----
    //TCP Device Alarm Client RECV
    //-----
		while(tcpDeviceAlarmClientBridge.RecvTcpDeviceAlarmClientBridgeData()){   	
	    }

    //-----
    //TCP Manager Alarm Server RECV
    //-----
		while(tcpManagerAlarmServerBridge.RecvTcpManagerAlarmServerBridgeData()){   	
	    	switch(TcpManagerAlarmServerBridge.TcpManagerAlarmServerBridge_cmdId){
				case 401:{//alarm event
					// An accepted alarm event shows the wait toast, raises the backlight higher
					// than a touch does (0.6, 0.8 or 1.0 for levels 0, 1, 2) and arms Timer03,
					// whose receiver then exits with EVENT_MainActivity.
					if(gsf.parse_ALARM_CMD_TCP_alarmEvent_CmdId(getEhomePrs(), security_prs, true, TcpManagerAlarmServerBridge.TcpManagerAlarmServerBridge_data) == true){
						CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.MainShortCutPleaseWait), 4000);
	    	    		Window w = getWindow();
	    	    		WindowManager.LayoutParams lp = w.getAttributes();
	    				switch (SystemSettings.gBacklight){
			    	        case 0://Low
			    				lp.screenBrightness = (float) 0.6;
			    	       		if(lp.screenBrightness<(float) 0.01){
			    		       		lp.screenBrightness = (float) 0.01;
			    	    		}
			    	            w.setAttributes(lp);
			    				break;
			    			case 1://Mid
			    				lp.screenBrightness = (float) 0.8;
			    	    		if(lp.screenBrightness<(float) 0.01){
			    		       		lp.screenBrightness = (float) 0.01;
			    	    		}
			    	            w.setAttributes(lp);
			    				break;
			    			case 2://High
			    				lp.screenBrightness = (float) 1.0;
			    	    		if(lp.screenBrightness<(float) 0.01){
			    		       		lp.screenBrightness = (float) 0.01;
			    	    		}
			    	            w.setAttributes(lp);
			    				break;
			    			default:
			    				break;
	    				} 
	    	    		TimerService.onTimer03Set(1);
	    	    		// Returning here ends this Timer00 pass: remaining alarm entries, the comm
	    	    		// bridges and the VDPMsg queue stay unread, and Timer00 is not re-armed at
	    	    		// the end.
	    	    		return;
					}	
			    	}
			    	break;
	    		    
	    		default:
	    			break;
	    	}
	    }	    
		
    //-----
    //TCP Comm Client RECV
    //-----
		while(tcpCommClientBridge.RecvTcpCommClientBridgeData()){   	
		}
	
    //-----
    //TCP Comm Server RECV
    //-----
		while(tcpCommServerBridge.RecvTcpCommServerBridgeData()){   	
			// These command ids belong to the comm server bridge; 410 and 411 here are independent
			// of the same numbers in the TCP client switch above.
			switch(TcpCommServerBridge.TcpCommServerBridge_cmdId){
				case 410://put card record
					gsf.parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId(TcpCommServerBridge.TcpCommServerBridge_data);
					break;
					
				case 411://query mail package info
					gsf.parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId(TcpCommServerBridge.TcpCommServerBridge_data);
					break;
					
				default:
					break;
			}
		}			    
		
    //-----
    //CLASS RECV
    //-----		
		while(vdp_msg.RecvVDPData()){
			// Device events from VDPMsg, dispatched on vpd_id with their values in the vpd_data
			// strings.
			switch(VDPMsg.vpd_id){
				case 3353://SECU_HOOK_TRIG
					Log.i("VDPMsg.SECU_HOOK_TRIG", "按下1 放掛0, VDPMsg.SECU_HOOK_TRIG  = " + VDPMsg.vpd_data[0]);
					// Hook state 0 routes audio to the speaker and stores gHookState 0; any other
					// value routes to the handset and stores 1. vpd_data[0] must parse as an
					// integer or Integer.valueOf throws NumberFormatException.
					if(Integer.valueOf(VDPMsg.vpd_data[0]) == 0){
						comm_link_prs.set_aud(IOData.AudOutput.Speaker);
						Log.i("VDPMsg.SECU_HOOK_TRIG", "AudOutput.Speaker");
						
						SystemSettings.gHookState=0;
					}
					else{
						comm_link_prs.set_aud(IOData.AudOutput.Handset);
						Log.i("VDPMsg.SECU_HOOK_TRIG", "AudOutput.Handset");
						
						SystemSettings.gHookState=1;
					}	
					
					CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.MainShortCutPleaseWait), 4000);
					
		    		// Arming Timer03 makes its next broadcast exit to MainActivity.
		    		TimerService.onTimer03Set(1);
					break;

				case 3354://SECU_KEY_PRESS
					Log.i("VDPMsg.SECU_KEY_PRESS", "VDPMsg.SECU_KEY_PRESS  = " + VDPMsg.vpd_data[0]);
					Log.i("VDPMsg.SECU_KEY_PRESS", "按下1 放掛0, VDPMsg.SECU_KEY_PRESS  = " + VDPMsg.vpd_data[1]);

					CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.MainShortCutPleaseWait), 4000);
					
		    		TimerService.onTimer03Set(1);
		    		
		    		// vpd_data[0] selects key 0 to 5 and the action runs when vpd_data[1] is 0.
		    		// Key 0 silences the alarm and clears LED 0; keys 1 to 5 switch off the LED
		    		// with their own number and play the key sound.
		    		switch(Integer.valueOf(VDPMsg.vpd_data[0])){
		    			case 0:
							if(Integer.valueOf(VDPMsg.vpd_data[1]) == 0){
								if(SystemSettings.gAlarmPlaySoundTimeCountDown != 255){
									Effects.getInstance().playSound(1);//Play Key Sound
								}
								else{
									Effects.getInstance().playSound(1);//Play Key Sound
								}
								
								// The alarm countdown is reset to 255 before the alarm sound and
								// siren are stopped; the key sound plays for any countdown value.
								SystemSettings.gAlarmPlaySoundTimeCountDown=255;	
								GlobalShareFunction.StopSoundAlarm();
								getSecurityPrs().set_siren(false);
								
								security_prs.set_led(0, SecurityPrs.LED_ACT.OFF);
							}
							break;
							
		    			case 1:
							if(Integer.valueOf(VDPMsg.vpd_data[1]) == 0){
								security_prs.set_led(1, SecurityPrs.LED_ACT.OFF);
								
								Effects.getInstance().playSound(1);//Play Key Sound
							}	
							break;
		    			case 2:
							if(Integer.valueOf(VDPMsg.vpd_data[1]) == 0){
								security_prs.set_led(2, SecurityPrs.LED_ACT.OFF);
								
								Effects.getInstance().playSound(1);//Play Key Sound
							}	
							break;
		    			case 3:
							if(Integer.valueOf(VDPMsg.vpd_data[1]) == 0){
								security_prs.set_led(3, SecurityPrs.LED_ACT.OFF);
								
								Effects.getInstance().playSound(1);//Play Key Sound
							}	
							break;
		    			case 4:
							if(Integer.valueOf(VDPMsg.vpd_data[1]) == 0){
								security_prs.set_led(4, SecurityPrs.LED_ACT.OFF);
								
								Effects.getInstance().playSound(1);//Play Key Sound
							}	
							break;
		    			case 5:
							if(Integer.valueOf(VDPMsg.vpd_data[1]) == 0){
								security_prs.set_led(5, SecurityPrs.LED_ACT.OFF);
							
								Effects.getInstance().playSound(1);//Play Key Sound
							}	
							break;
						default:
							break;
		    		}
		    		break;
					
				case 3101://Incoming_Call

		    		// The first branch is entered only when gIncomingCall2OtherManager is non-zero
		    		// and may forward the call to a manager. Both branches read the class name
		    		// from vpd_data[0] and the line id from vpd_data[1], and act only on CommSIP
		    		// lines.
		    		if( (SystemSettings.gIncomingCall2OtherManager != 0) && ((SystemSettings.gIncomingCall2OtherManager != 0) || (SystemSettings.managerRecords.size()!=0)) ){
			    		SystemSettings.callInClassName = "";
			    		SystemSettings.callInLineID = 0;
			    		
			    		try{
				    		// A non-numeric line id throws here and is caught below, leaving
				    		// callInLineID 0 and callInClassName empty.
				    		SystemSettings.callInLineID = Integer.parseInt(VDPMsg.vpd_data[1]);
				    		SystemSettings.callInClassName = VDPMsg.vpd_data[0];
				    		
				    		if(SystemSettings.callInClassName.compareTo(CommSIP.class.getSimpleName()) == 0){
				    			CommSIP obj = (CommSIP)comm_link_prs.get_comm_by_line(SystemSettings.callInLineID);
				    			CommLink obj_commlink = comm_link_prs.get_comm_by_line(SystemSettings.callInLineID);
				    			Log.e("VDPMsg.Incoming_Call", "obj_commlink.dest_ip_table.ip = " + obj_commlink.dest.ip);
				    			
				    			SystemSettings.callInIP=obj_commlink.dest.ip;
				    				
				    			// Forwarding needs the caller to pass the householder-only lookup
				    			// and gIncomingCall2OtherManagerIndex to lie inside
				    			// managerRecords; example: index 1 with two records forwards to
				    			// the second record, using its ID and its SubID parsed as an int.
				    			if( gsf.SipIpTableRecordsDB_GetCallInInfo_HouseholderSysOnly(SystemSettings.callInIP) && (SystemSettings.gIncomingCall2OtherManagerIndex < SystemSettings.managerRecords.size()) ){//Change Incoming Call To Manager
				    	     		Log.e("VDPMsg.Incoming_Call", "forward");
				    	     		
				    	     		obj.forward(
									    	     		CommObj.ModelSimple.Management,
									    	     		SystemSettings.managerRecords.get(SystemSettings.gIncomingCall2OtherManagerIndex).getID(),
		     						      	     		Integer.valueOf(SystemSettings.managerRecords.get(SystemSettings.gIncomingCall2OtherManagerIndex).getSubID()).intValue());
				    			}
				    			else{
				    				SystemSettings.callInIP=obj_commlink.dest.ip;
				    				
				    				// A caller found in the IP table stops the alarm, bell and
				    				// settings sounds and exits with EVENT_CallInActivity; the
				    				// return skips the rest of this pass and the Timer00 re-arm.
				    				if(gsf.SipIpTableRecordsDB_GetCallInInfo(SystemSettings.callInIP) == true){
					    	    		GlobalShareFunction.StopSoundAlarm();
					    	    		GlobalShareFunction.StopSoundBell();
					    	    		GlobalShareFunction.StopSoundSettings();
										
										ScreenSaver0Activity_EXIT_ACTIVITY(
																					ESCAPE_ACTION.EVENT_CallInActivity, 0, 0, 0, "", "", "");
										return;
				    				}
				    				else{//invalid call in
				    		     		Log.e("VDPMsg.Incoming_Call", "INVALID CALL IN(not in iptable)");
				    		     	
				    		     		// Calls not in the IP table are answered and closed at
				    		     		// once.
				    		     		obj.answer();
				    		            obj.talk_close();
				    				}
				    			}
				    		}
			    		}
			    		catch(Exception e){
			        		// A failure in parsing or lookup is only logged and the call is left
			        		// as it is.
			        		Log.e("VDPMsg.Incoming_Call", e.toString());
			        	}	
		    		}
		    		else{
			    		// Without manager forwarding the same IP-table check chooses between
			    		// CallInActivity and closing the call.
			    		SystemSettings.callInClassName = "";
			    		SystemSettings.callInLineID = 0;
			    		
			    		try{
				    		SystemSettings.callInLineID = Integer.parseInt(VDPMsg.vpd_data[1]);
				    		SystemSettings.callInClassName = VDPMsg.vpd_data[0];
				    		
				    		if(SystemSettings.callInClassName.compareTo(CommSIP.class.getSimpleName()) == 0){
				    			CommSIP obj = (CommSIP)comm_link_prs.get_comm_by_line(SystemSettings.callInLineID);
				    			CommLink obj_commlink = comm_link_prs.get_comm_by_line(SystemSettings.callInLineID);
				    			Log.e("VDPMsg.Incoming_Call", "obj_commlink.dest_ip_table.ip = " + obj_commlink.dest.ip);
				    			
				    			SystemSettings.callInIP=obj_commlink.dest.ip;
				    				
				    			if(gsf.SipIpTableRecordsDB_GetCallInInfo(SystemSettings.callInIP) == true){
				    	    		GlobalShareFunction.StopSoundAlarm();
				    	    		GlobalShareFunction.StopSoundBell();
				    	    		GlobalShareFunction.StopSoundSettings();
									
									ScreenSaver0Activity_EXIT_ACTIVITY(
																				ESCAPE_ACTION.EVENT_CallInActivity, 0, 0, 0, "", "", "");
									return;
				    			}
				    			else{//invalid call in
				    		     	Log.e("VDPMsg.Incoming_Call", "INVALID CALL IN(not in iptable)");
				    		     	
				    		     	obj.answer();
				    		        obj.talk_close();
				    			}
				    		}
			    		}
			    		catch(Exception e){
			        		Log.e("VDPMsg.Incoming_Call", e.toString());
			        	}	
		    		}
					break;
					
				case 3108://Transfer_Success
		    		Log.e("VDPMsg.Transfer_Success", "IP = " + VDPMsg.vpd_data[0]);
		    		String strSuccess = gsf.SipIpTableRecordsDB_GetTransferInfo(VDPMsg.vpd_data[0]);
		    		
		    		if(strSuccess.length() == 0){
		    		}
		    		else{
		    		}
					break;
					
				case 3109://Transfer_Fail
		    		Log.e("VDPMsg.Transfer_Fail", "IP = " + VDPMsg.vpd_data[0]);
		    		// Shows Call_Txt14 alone when the IP has no transfer info, otherwise
		    		// Call_Txt15 with the looked-up text, a line break and Call_Txt14.
		    		String strFail = gsf.SipIpTableRecordsDB_GetTransferInfo(VDPMsg.vpd_data[0]);
		    		
		    		if(strFail.length() == 0){
	    				CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.Call_Txt14), 4000);
		    		}
		    		else{
	    				CustomToast.showToast(ScreenSaver0Activity.this.getApplicationContext(), getResources().getString(R.string.Call_Txt15) + strFail+ "\n" + getResources().getString(R.string.Call_Txt14), 4000);
		    		}
					break;

				case 3405://R1_FW_VERSION
		    		Log.e("VDPMsg.R1_FW_VERSION", "SystemSettings.R1Version = " + VDPMsg.vpd_data[0]);
		    		SystemSettings.R1Version = VDPMsg.vpd_data[0];
		    		break;
		    		
				case 3404://AUDIO_BROADCAST_STOP
		    		Log.e("VDPMsg.AUDIO_BROADCAST_STOP", "AUDIO_BROADCAST_STOP = " + VDPMsg.vpd_data[0]);
		    		Log.e("VDPMsg.AUDIO_BROADCAST_STOP", "gBroadcast_VOICE_port = " + SystemSettings.gBroadcast_VOICE_port);
		    		Log.e("VDPMsg.AUDIO_BROADCAST_STOP", "gBroadcast_MP3_port = " + SystemSettings.gBroadcast_MP3_port);
					// Broadcast stop, with the stopped port in vpd_data[0]. Active voice ends; an
					// active MP3 on the stopped port ends too, while MP3 on another port is
					// restarted with a higher backlight (0.6, 0.8 or 1.0). With only MP3 active,
					// MP3 ends. Each path that restarts nothing darkens the screen and returns the
					// volume to 15.
					if(SystemSettings.gBroadcast_VOICE_command == 1){
						SystemSettings.gBroadcast_VOICE_command=0;
						broadcast_voice.setVisibility(View.INVISIBLE);
						broadcast_mp3.setVisibility(View.INVISIBLE);
						
						if(SystemSettings.gBroadcast_MP3_command == 1){
							// Both ports are parsed as integers before comparing, so 05 and 5
							// count as one port; a non-numeric value throws NumberFormatException.
							if( Integer.valueOf(SystemSettings.gBroadcast_MP3_port).intValue() == Integer.valueOf(VDPMsg.vpd_data[0]).intValue() ){
								SystemSettings.gBroadcast_MP3_command=0;
								
								Window w = getWindow();
								WindowManager.LayoutParams lp = w.getAttributes();
								lp.screenBrightness = 0;//Turn off screen.
						        w.setAttributes(lp);
								
								broadcast_voice.setVisibility(View.INVISIBLE);
								broadcast_mp3.setVisibility(View.INVISIBLE);
								audioMgr.setStreamVolume(streamType,15, 0);
							}
							else{							
								gsf.StartBroadcastMP3(getCommLinkPrs());//force to play MP3 broadcast
								broadcast_mp3.setVisibility(View.VISIBLE);
								
								//Turn On screen with backlight.
								Window w = getWindow();
								WindowManager.LayoutParams lp = w.getAttributes();
								switch (SystemSettings.gBacklight){
							        case 0://Low
							    		lp.screenBrightness = (float) 0.6;
							    		if(lp.screenBrightness<(float) 0.01){
								       		lp.screenBrightness = (float) 0.01;
							    		}
							            w.setAttributes(lp);
										break;
									case 1://Mid
							    		lp.screenBrightness = (float) 0.8;
							    		if(lp.screenBrightness<(float) 0.01){
								       		lp.screenBrightness = (float) 0.01;
							    		}
							            w.setAttributes(lp);
										break;
									case 2://High
							    		lp.screenBrightness = (float) 1.0;
							    		if(lp.screenBrightness<(float) 0.01){
								       		lp.screenBrightness = (float) 0.01;
							    		}
							            w.setAttributes(lp);
										break;
									default:
										break;
								}  
								audioMgr.setStreamVolume(streamType,(15-(10-SystemSettings.gBroadcast_MP3_volLevel)), 0);
							}	
						}	
						else{
							broadcast_voice.setVisibility(View.INVISIBLE);
							broadcast_mp3.setVisibility(View.INVISIBLE);
							
							Window w = getWindow();
							WindowManager.LayoutParams lp = w.getAttributes();
							lp.screenBrightness = 0;//Turn off screen.
					        w.setAttributes(lp);
					        
							audioMgr.setStreamVolume(streamType,15, 0);
						}
					}	
					else if(SystemSettings.gBroadcast_MP3_command == 1){
						SystemSettings.gBroadcast_MP3_command=0;
						broadcast_voice.setVisibility(View.INVISIBLE);
						broadcast_mp3.setVisibility(View.INVISIBLE);
						
						Window w = getWindow();
						WindowManager.LayoutParams lp = w.getAttributes();
						lp.screenBrightness = 0;//Turn off screen.
				        w.setAttributes(lp);
				        
						audioMgr.setStreamVolume(streamType,15, 0);
					}
					else{
						broadcast_voice.setVisibility(View.INVISIBLE);
						broadcast_mp3.setVisibility(View.INVISIBLE);
						
						Window w = getWindow();
						WindowManager.LayoutParams lp = w.getAttributes();
						lp.screenBrightness = 0;//Turn off screen.
				        w.setAttributes(lp);
				        
						audioMgr.setStreamVolume(streamType,15, 0);
					}	 
					break;

				default:
					break;
			}
		}
		
		// Re-arms Timer00 with 1 so the next tick polls again; reached only when no handler
		// returned early.
		TimerService.onTimer00Set(1);
		}
	}
	
	private class Timer01ReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
		}
	}
	
	/**
	 * Fires after a touch, alarm, hook or key event armed Timer03, and leaves the screen saver
	 * with EVENT_MainActivity sent to the parent.
	 */
	private class Timer03ReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			//-----Go back to MainActivity
			ScreenSaver0Activity_EXIT_ACTIVITY(	
																		ESCAPE_ACTION.EVENT_MainActivity, 0, 0, 0, "", "", "");
		}
	}
	
	/**
	 * Applies the date parsed from UDP 502, clears dateTime, then exits with this activity's own
	 * event so the parent decides what comes next.
	 */
	private class Timer06ReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){	
	    	Log.e(tag, dateTime);
	    	setSystemDate(dateTime);
	    	dateTime = "";
	    	
			ScreenSaver0Activity_EXIT_ACTIVITY(	
																		ESCAPE_ACTION.EVENT_ScreenSaver0Activity, 0, 0, 0, "", "", "");	    	
		}
	}
	
	private class Timer0AReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			// Re-arms Timer0A with 20 every time it fires; the reboot and firmware paths pass -1
			// instead.
			TimerService.onTimer0ASet(20);
		}
	}
	
	private class Timer0BReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
		}
	}
	
	private class Timer0CReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
		}
	}
	
	private class Timer0DReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
		}
	}
	
	private class Timer0FReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
		}
	}
	
	private ServiceConnection serviceCon = new ServiceConnection(){
		@Override
		public void onServiceConnected(ComponentName className, IBinder service){
			// Keeps the bound service in the static field; the timers are set through
			// TimerService's static setters, not through this reference.
			timerService = ((TimerService.ServiceBinder) service).getService();
			
		}
		
		@Override
		public void onServiceDisconnected(ComponentName className){
			timerService = null;
		}
	};	
	
	void doBindTimerService(){
		// The flag prevents a second binding; BIND_AUTO_CREATE starts the service if it is not
		// running.
		if (isTimerServiceBound == false){ 
			Intent intent = new Intent(this, TimerService.class);
			bindService(intent, serviceCon, BIND_AUTO_CREATE);
			isTimerServiceBound = true;
				
			// Timers are armed right after bindService returns, without waiting for
			// onServiceConnected.
			ScreenSaver0Activity_INIT_TIMER();
		}
	}
	
	void doUnbindTimerService(){
		if (isTimerServiceBound == true){
			// Unbinding follows unregisterTimerReceiver, so each resume and pause binds and
			// unbinds once.
			unbindService(serviceCon);
			isTimerServiceBound = false;
		}
	}
	
	public void onCmsAction101(){	
		//Change Application Language
		Locale locale = null;
		
		// Re-applies SystemSettings.gLanguage: 0 maps to zh-TW, 1 to zh-CN and 2 to en-US, and the
		// locale is written into the base context's resources so later getString calls use it.
		// Defaults are then reloaded and the group rule fields rebuilt.
		switch(SystemSettings.gLanguage){
			case 0://TW
				SystemSettings.gLanguage=0;
				locale = new Locale("zh", "TW");
				break;
				
			case 1://CN
				SystemSettings.gLanguage=1;
				locale = new Locale("zh", "CN");
				break;
				
			case 2://US
				SystemSettings.gLanguage=2;
				locale = new Locale("en", "US");
				break;
		}
		
		// Set both as the JVM default locale and as the resource configuration.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());	
		
		// Defaults are reloaded after the locale change and before the group rule parameters are
		// read back.
		gsf.InitDefaultValue();
		// All three language branches run the same steps.
		switch(SystemSettings.gLanguage){
			case 0://TW
				// Rule 7 copies eight field names and eight suffixes from the stored parameters
				// into SystemSettings; other rules keep the current fields. SS_GroupRule must
				// parse as an integer.
				switch(Integer.valueOf(gsf.GetParameter(PARAMETER.SS_GroupRule))){
					case 7:	
						SystemSettings.fieldStr0 = gsf.GetParameter(PARAMETER.SS_GroupRuleField1);
						SystemSettings.fieldStr1 = gsf.GetParameter(PARAMETER.SS_GroupRuleField2);
						SystemSettings.fieldStr2 = gsf.GetParameter(PARAMETER.SS_GroupRuleField3);
						SystemSettings.fieldStr3 = gsf.GetParameter(PARAMETER.SS_GroupRuleField4);
						SystemSettings.fieldStr4 = gsf.GetParameter(PARAMETER.SS_GroupRuleField5);
						SystemSettings.fieldStr5 = gsf.GetParameter(PARAMETER.SS_GroupRuleField6);
						SystemSettings.fieldStr6 = gsf.GetParameter(PARAMETER.SS_GroupRuleField7);
						SystemSettings.fieldStr7 = gsf.GetParameter(PARAMETER.SS_GroupRuleField8);
						
						SystemSettings.fieldStr0Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField1);
						SystemSettings.fieldStr1Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField2);
						SystemSettings.fieldStr2Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField3);
						SystemSettings.fieldStr3Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField4);
						SystemSettings.fieldStr4Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField5);
						SystemSettings.fieldStr5Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField6);
						SystemSettings.fieldStr6Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField7);
						SystemSettings.fieldStr7Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField8);
						break;
						
					default:
						break;
				}	
				
				// Packs the rule, its format parameter and the machine ID, after any rule-7 fields
				// have been loaded.
				SystemSettings.packGroupRuleFormatX(
													Integer.valueOf(gsf.GetParameter(PARAMETER.SS_GroupRule)), 
													gsf.GetParameter(PARAMETER.SS_GroupRuleFormat), SystemSettings.machineID);
				break;
				
			case 1://CN
				switch(Integer.valueOf(gsf.GetParameter(PARAMETER.SS_GroupRule))){
					case 7:	
						SystemSettings.fieldStr0 = gsf.GetParameter(PARAMETER.SS_GroupRuleField1);
						SystemSettings.fieldStr1 = gsf.GetParameter(PARAMETER.SS_GroupRuleField2);
						SystemSettings.fieldStr2 = gsf.GetParameter(PARAMETER.SS_GroupRuleField3);
						SystemSettings.fieldStr3 = gsf.GetParameter(PARAMETER.SS_GroupRuleField4);
						SystemSettings.fieldStr4 = gsf.GetParameter(PARAMETER.SS_GroupRuleField5);
						SystemSettings.fieldStr5 = gsf.GetParameter(PARAMETER.SS_GroupRuleField6);
						SystemSettings.fieldStr6 = gsf.GetParameter(PARAMETER.SS_GroupRuleField7);
						SystemSettings.fieldStr7 = gsf.GetParameter(PARAMETER.SS_GroupRuleField8);
						
						SystemSettings.fieldStr0Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField1);
						SystemSettings.fieldStr1Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField2);
						SystemSettings.fieldStr2Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField3);
						SystemSettings.fieldStr3Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField4);
						SystemSettings.fieldStr4Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField5);
						SystemSettings.fieldStr5Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField6);
						SystemSettings.fieldStr6Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField7);
						SystemSettings.fieldStr7Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField8);
						break;

					default:
						break;
				}	

				SystemSettings.packGroupRuleFormatX(
													Integer.valueOf(gsf.GetParameter(PARAMETER.SS_GroupRule)), 
													gsf.GetParameter(PARAMETER.SS_GroupRuleFormat), SystemSettings.machineID);
				break;
				
			case 2://US
				switch(Integer.valueOf(gsf.GetParameter(PARAMETER.SS_GroupRule))){
					case 7:	
						SystemSettings.fieldStr0 = gsf.GetParameter(PARAMETER.SS_GroupRuleField1);
						SystemSettings.fieldStr1 = gsf.GetParameter(PARAMETER.SS_GroupRuleField2);
						SystemSettings.fieldStr2 = gsf.GetParameter(PARAMETER.SS_GroupRuleField3);
						SystemSettings.fieldStr3 = gsf.GetParameter(PARAMETER.SS_GroupRuleField4);
						SystemSettings.fieldStr4 = gsf.GetParameter(PARAMETER.SS_GroupRuleField5);
						SystemSettings.fieldStr5 = gsf.GetParameter(PARAMETER.SS_GroupRuleField6);
						SystemSettings.fieldStr6 = gsf.GetParameter(PARAMETER.SS_GroupRuleField7);
						SystemSettings.fieldStr7 = gsf.GetParameter(PARAMETER.SS_GroupRuleField8);
									
						SystemSettings.fieldStr0Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField1);
						SystemSettings.fieldStr1Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField2);
						SystemSettings.fieldStr2Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField3);
						SystemSettings.fieldStr3Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField4);
						SystemSettings.fieldStr4Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField5);
						SystemSettings.fieldStr5Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField6);
						SystemSettings.fieldStr6Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField7);
						SystemSettings.fieldStr7Suffix = gsf.GetParameter(PARAMETER.SS_GroupSuffixField8);
						break;

					default:
						break;
				}	
				
				SystemSettings.packGroupRuleFormatX(
													Integer.valueOf(gsf.GetParameter(PARAMETER.SS_GroupRule)), 
													gsf.GetParameter(PARAMETER.SS_GroupRuleFormat), SystemSettings.machineID);				
				break;
		}

		
	}
}
