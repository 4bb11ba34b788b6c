/*
 * Runs the panel's home level: it draws the menu, clock, status bar and record buttons, drains
 * every network bridge and the device stack on each Timer00 tick, and turns queued action ids into
 * pages, dialogs, settings saves or child activities. Pages are fragments in one container, and
 * shownFragment and shownActionId remember which one is up; the menu mark, the records refresh,
 * the settings rebuild and the text-page refresh all key on them. An edit passes through Timer03
 * twice: its id opens a verify dialog, whose confirm queues id*10 with the text in
 * SS_MainActivity_Edit, and that second pass saves it. Child activities get LEVEL+1 and report
 * back by a broadcast that EscapeReceiver hands to MainActivity_EVENT_PROC. Timer receivers and
 * the TimerService binding exist only between onResume and onPause, and each new binding re-arms
 * the timers.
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
import CMS.TcpClientThread;
import CMS.TcpServerBridge;
import CMS.UdpClientBridge;
import CMS.UdpProxyServerBridge;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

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
 * Home screen, level 1 of the activity tree. It shows the function menu, the clock, the status bar
 * and the record sub-buttons, and performs the action every screen hands it: a screen writes
 * SystemSettings.SS_MainActivity_ActionId and arms timer 03, and Timer03 shows the page or starts
 * the activity the action names. Timer00 polls the network bridges and the device stack, 01 marks
 * the shown page, 04 is the idle timeout, 06 sets the CMS time and 07 closes a dialog.
 */
public class MainActivity extends Activity{
	
    private static final boolean DEBUG_FUNCTION_CALL = false;//DEBUG ONLY
    private static final boolean DEBUG_CALLBACK = false;//DEBUG ONLY
    private static final boolean DEBUG_TIMER_EVENT = false;//DEBUG ONLY
	
	private static final boolean DEBUG_SETTINGS = false;//DEBUG ONLY
	private static final boolean DEBUG_INIT = false;//DEBUG ONLY
	private static final boolean DEBUG_ESCAPE_ACTION = false;//DEBUG ONLY
	private static final boolean DEBUG_DB_RECORD = false;//DEBUG ONLY
	private static final boolean DEBUG_BUNDLE = false;//DEBUG ONLY
	private static final boolean DEBUG_TOUCH = false;//DEBUG ONLY
	
    /**
     * Set in MainActivity_UI_INIT_PROC and used for the music stream only: the stream starts at
     * level 15, and MainActivity_BROADCAST_PROC changes it whenever a voice or MP3 broadcast
     * starts or stops.
     */
    private AudioManager audioMgr;
	private int streamType = AudioManager.STREAM_MUSIC;
	
	private final String tag = getClass().getName();
	
	/**
	 * Date and time string parsed from a CMS time message (UDP 502). It waits here until Timer06
	 * fires, passes it to setSystemDate and empties it again, so an empty value means no time is
	 * pending.
	 */
	String dateTime = "";
	
	/**
	 * Taken from the LEVEL extra. It names the broadcast actions of the tree: the escape receiver
	 * listens on SystemSettings.currentLevel(treeLevel), results go up to
	 * previousLevel(treeLevel), and level 16 hands an action upward instead of starting a child.
	 */
	private int treeLevel = 0;//use for tree level check for total Activity Class

	private EscapeReceiver escapeReceiver;
	private boolean isEscapeRegister = false;//escapeReceiver is registered
    /**
     * Last values received from a child's escape broadcast or from a handset message in
     * MainActivity_EVENT_PROC; they are passed on unchanged when that method exits upward or
     * starts the next activity.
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
     * Shared handles fetched once from VDPMsg.GetPrsObj by class; the door state, relay, LEDs,
     * siren, audio routing and calls in this class all go through these same objects, and the
     * getters below hand them out.
     */
    SecurityPrs security_prs= (SecurityPrs) VDPMsg.GetPrsObj(SecurityPrs.class);
    EhomePrs ehome_prs= (EhomePrs) VDPMsg.GetPrsObj(EhomePrs.class);
    CommLinkPrs comm_link_prs = (CommLinkPrs)VDPMsg.GetPrsObj(CommLinkPrs.class);
    CommSIPPrs comm_sip_prs = (CommSIPPrs)VDPMsg.GetPrsObj(CommSIPPrs.class);
    
    /**
     * Filled only by getMeterEM1000, which asks the ehome handle to start the meter on every call
     * and keeps the latest result.
     */
    MeterEM1000 em1000;

    private GlobalShareFunction gsf = new GlobalShareFunction();
    /**
     * Each bridge is drained in Timer00 with its Recv method until it reports nothing left; the
     * values of the message just taken are then read from the bridge class's static fields, such
     * as TcpClientBridge_cmdId and TcpClientBridge_retData.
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
	 * Static and shared by every instance: onServiceConnected sets it and onServiceDisconnected
	 * clears it. The timers themselves are armed through TimerService's static setters, not
	 * through this reference.
	 */
	static TimerService timerService;
	
	//text message to a neighbour (MainG10 adapters)
	static String textToContent = "";
	/**
	 * Recipient NewTextToUpdateIndoor sends textToContent to; nothing in this class writes it.
	 */
	static String textToID = "";
	
	/**
	 * Guards that make register and unregister safe to call twice: onPause, onDestroy and the exit
	 * methods may all call unregisterTimerReceiver, and only the first call does any work.
	 */
	private boolean isTimerServiceBound=false;
	private boolean isTimerReceiverRegister=false;
	
	//UI
    private ListView 			functionsListView;
    private MainFunctionsAdapter mainFunctionsAdapter;
    private List<MainFunctionsDataObject> mainFunctionsData = new ArrayList<MainFunctionsDataObject>();
    private TextView 			dateTimeHour;
    private TextView 			dateTimeMin;
    private TextView 			dateTimeDate;
    private ImageView 			dateTimeAMPM;
    private ImageView 			statusbarAlarm;
    private ImageView 			statusbarNewAlarm;
    private ImageView 			statusbarMissCall;
    private ImageView 			statusbarNewMissCall;
    private ImageView 			statusbarDoorOpen;
    private ImageView 			statusbarDoorClosed;
    private ImageView 			statusbarSdOk;
    private ImageView 			statusbarSdNg;
    private Button 				statusbarSd;//shown while the card is not ready
    private TextView 			newAlarmCount;
    private TextView 			newMissCallCount;
    /**
     * Sized 6 so the index equals the sub-button number 1..5 used in action 110+n and in
     * showHomeSubBtnItemTile; slot 0 stays null and no loop touches it.
     */
    private Button[] 			homeSubBtn = new Button[6];//1 alarm, 2 answered call, 3 missed call, 4 call out, 5 RFID
    private Button[] 			homeSubBtnSelected = new Button[6];
    ImageView 					broadcast_mp3;
    ImageView 					broadcast_voice;
    
    /**
     * At most one dialog is tracked: MainActivity_DIALOG_PROC closes the previous one before
     * showing the next, and MainActivity_DIALOG_CLOSE and Timer07 both dismiss it and clear this
     * field.
     */
    Dialog mainDialog;//the open dialog, closed by Timer07
    
    private Fragment shownFragment;//the page in RelativeMainFrameLayoutType1, null on the home page
    /**
     * Read by MainActivity_MARK_PROC to pick the menu row, by the records refresh (above 110), by
     * the settings rebuild (82, 83) and by the text reply handler (333).
     */
    private int shownActionId = 0;//the action that showed it, 0 on the home page
    private int homeSubBtnItem = 0;//the highlighted record sub-button, 0 none
    
    /*-----------------------------------------------------------------------------------------------------------------------------*/    
	public void MainActivity_UI_INIT_PROC(){
		Log.d(tag, "************* MainActivity_UI_INIT_PROC() *************");

		// The music stream starts at full volume, level 15; MainActivity_BROADCAST_PROC, called
		// later in this method, may lower it when a broadcast is on.
		audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioMgr.setStreamVolume(streamType, 15, 0);
        
        MainActivity_BACKLIGHT_PROC();

		// Android only accepts requestWindowFeature before setContentView, so the window flags
		// come first and the layout follows; swapping them throws at run time.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	    
		setContentView(R.layout.activity_main);
		
		//Function menu: rows 2 indoor, 3 sysdoorphone, 4 manager, 5 monitor, 6 direct dial, 7 video playback, 8 settings, 9 open door, 10 text
		mainFunctionsData.clear();
		// Rows get ids 2..10, nine in all, the same ids MainActivity_MARK_PROC compares against
		// shownActionId to mark a row.
		for(int id = 2; id <= 10; id++){
			mainFunctionsData.add(new MainFunctionsDataObject(id, false, false, true));
		}
		functionsListView = (ListView)findViewById(R.id.activity_main_funtcions_listView);
		mainFunctionsAdapter = new MainFunctionsAdapter(this, mainFunctionsData);
		functionsListView.setAdapter(mainFunctionsAdapter);
		
		dateTimeHour = (TextView)findViewById(R.id.main_DateTime_Hour);
		dateTimeMin = (TextView)findViewById(R.id.main_DateTime_Min);
		dateTimeDate = (TextView)findViewById(R.id.main_DateTime_Date);
		dateTimeAMPM = (ImageView)findViewById(R.id.main_DateTime_AMPM);
		
		statusbarAlarm = (ImageView)findViewById(R.id.activity_main_statusbar_alarm);
		statusbarNewAlarm = (ImageView)findViewById(R.id.activity_main_statusbar_newalarm);
		statusbarMissCall = (ImageView)findViewById(R.id.activity_main_statusbar_misscall);
		statusbarNewMissCall = (ImageView)findViewById(R.id.activity_main_statusbar_newmisscall);
		statusbarDoorOpen = (ImageView)findViewById(R.id.activity_main_statusbar_door_open);
		statusbarDoorClosed = (ImageView)findViewById(R.id.activity_main_statusbar_door_closed);
		statusbarSdOk = (ImageView)findViewById(R.id.activity_main_statusbar_sdok);
		statusbarSdNg = (ImageView)findViewById(R.id.activity_main_statusbar_sdng);
		statusbarSd = (Button)findViewById(R.id.activity_main_statusbar_sd);
		statusbarSd.setOnClickListener(new MainActivity_SD_LISTENER());
		((Button)findViewById(R.id.activity_main_statusbar_clean_desktop)).setOnClickListener(new MainActivity_CLEAN_DESKTOP_LISTENER());
		newAlarmCount = (TextView)findViewById(R.id.activity_main_newalarmcount);
		newMissCallCount = (TextView)findViewById(R.id.activity_main_newmisscallcount);
		
		homeSubBtn[1] = (Button)findViewById(R.id.activity_main_alarm_rec);
		homeSubBtnSelected[1] = (Button)findViewById(R.id.activity_main_alarm_rec_selected);
		homeSubBtn[2] = (Button)findViewById(R.id.activity_main_answercall_rec);
		homeSubBtnSelected[2] = (Button)findViewById(R.id.activity_main_answercall_rec_selected);
		homeSubBtn[3] = (Button)findViewById(R.id.activity_main_misscall_rec);
		homeSubBtnSelected[3] = (Button)findViewById(R.id.activity_main_misscall_rec_selected);
		homeSubBtn[4] = (Button)findViewById(R.id.activity_main_callout_rec);
		homeSubBtnSelected[4] = (Button)findViewById(R.id.activity_main_callout_rec_selected);
		homeSubBtn[5] = (Button)findViewById(R.id.activity_main_rfid_rec);
		homeSubBtnSelected[5] = (Button)findViewById(R.id.activity_main_rfid_rec_selected);
		// Each listener keeps its own index, so sub-button i queues action 110+i; slot 0 is
		// skipped because it holds no button.
		for(int i = 1; i <= 5; i++){
			homeSubBtn[i].setOnClickListener(new MainActivity_SUB_BTN_LISTENER(i));
		}
		
		((Button)findViewById(R.id.activity_main_homex)).setOnClickListener(new MainActivity_HOME_LISTENER());
		((Button)findViewById(R.id.activity_main_homey)).setOnClickListener(new MainActivity_HOME_LISTENER());
		
    	broadcast_mp3=(ImageView)findViewById(R.id.broadcast_mp3);
    	broadcast_voice=(ImageView)findViewById(R.id.broadcast_voice);
    	MainActivity_BROADCAST_PROC();
    	
    	// Last in the init, after every view is found, so the home state, the cleared marks and
    	// the first status refresh can use them.
    	MainActivity_HOME_PROC();
	}
	
	/**
	 * Runs every second from Timer01, after a record tile changes and after a time-format or CMS
	 * time change; it reads the current state each time and keeps none of its own.
	 */
	public void MainActivity_UI_REFRESH_PROC(){
		//-----clock
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		switch(SystemSettings.gTimeFormat){
			case 0://12 hours
				dateTimeAMPM.setVisibility(View.VISIBLE);
				// Turns the 24-hour value into a 12-hour one: 0 becomes 12, 12 stays 12, 13
				// becomes 1, 23 becomes 11.
				hour = (hour % 12 == 0) ? 12 : (hour % 12);
				break;
				
			default://24 hours
				dateTimeAMPM.setVisibility(View.INVISIBLE);
				break;
		}
		dateTimeHour.setText(String.format("%02d", hour));
		dateTimeMin.setText(String.format("%02d", now.get(Calendar.MINUTE)));
		// Each %t conversion takes its own argument, so the same Calendar is passed three times to
		// give a four-digit year, then a two-digit month and day.
		dateTimeDate.setText(String.format("%tY/%tm/%td", now, now, now));
		
		//-----door
		boolean doorOpen = (security_prs.get_pto() == IOData.DoorStatus.OPEN);
		statusbarDoorOpen.setVisibility(doorOpen ? View.VISIBLE : View.INVISIBLE);
		statusbarDoorClosed.setVisibility(doorOpen ? View.INVISIBLE : View.VISIBLE);
		
		//-----SD card
		boolean sdOk = new File("/mnt/external_sd").canWrite();
		statusbarSdOk.setVisibility(sdOk ? View.VISIBLE : View.INVISIBLE);
		statusbarSdNg.setVisibility(sdOk ? View.INVISIBLE : View.VISIBLE);
		statusbarSd.setVisibility(sdOk ? View.INVISIBLE : View.VISIBLE);
		
		//-----unchecked alarms and missed calls
		statusbarNewAlarm.setVisibility((SystemSettings.SS_MainActivity_HomeNewAlarm != 0) ? View.VISIBLE : View.INVISIBLE);
		statusbarAlarm.setVisibility((SystemSettings.SS_MainActivity_HomeNewAlarm != 0) ? View.INVISIBLE : View.VISIBLE);
		statusbarNewMissCall.setVisibility((SystemSettings.SS_MainActivity_HomeNewMissCall != 0) ? View.VISIBLE : View.INVISIBLE);
		statusbarMissCall.setVisibility((SystemSettings.SS_MainActivity_HomeNewMissCall != 0) ? View.INVISIBLE : View.VISIBLE);
		newAlarmCount.setText(String.valueOf(SystemSettings.SS_MainActivity_HomeNewAlarm));
		newAlarmCount.setVisibility((SystemSettings.SS_MainActivity_HomeNewAlarm != 0) ? View.VISIBLE : View.INVISIBLE);
		newMissCallCount.setText(String.valueOf(SystemSettings.SS_MainActivity_HomeNewMissCall));
		newMissCallCount.setVisibility((SystemSettings.SS_MainActivity_HomeNewMissCall != 0) ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * Registering first binds the TimerService and arms the timers through
	 * MainActivity_INIT_TIMER; the UI init below then sets up the views those timer handlers draw
	 * on.
	 */
	public void MainActivity_INIT_PROC(){
    	registerTimerReceiver();

		//-------------------------------------------------------
		gsf.InitDB();//database init
		//-------------------------------------------------------
		MainActivity_UI_INIT_PROC();
	}
	
	/**
	 * Runs on every onResume. It reopens taps, redraws the status and re-registers the timers that
	 * onPause dropped, and that re-registration re-arms the idle timeout and the other timers.
	 */
	public void MainActivity_START_PROC(){
		SystemSettings.gFragment = true;//a screen above (CMS busy) may have closed it
		MainActivity_UI_REFRESH_PROC();
		
		//-------------------------------------------------------
    	registerTimerReceiver();

		//-------------------------------------------------------
		gsf.InitDB();//database init
	}
	
	public void MainActivity_END_PROC(){
    	unregisterTimerReceiver();
	}
	
	/**
	 * Timer00 polls each tick and Timer01 refreshes the screen with 10, the step its receiver
	 * re-arms with; Timer04 starts the idle timeout and Timer0A starts its 20 loop, which its own
	 * receiver keeps going.
	 */
	public void MainActivity_INIT_TIMER(){
    	//SET TIMER
		TimerService.onTimer00Set(1);
		TimerService.onTimer01Set(10);
		TimerService.onTimer04Set(TimerService.TIMER_OUT_VALUE);
		TimerService.onTimer0ASet(20);
	}
	
	/**
	 * gBacklight 0, 1 or 2 sets the window brightness to 0.01, 0.4 or 1.0; any other value leaves
	 * the window's current brightness as it is.
	 */
	public void MainActivity_BACKLIGHT_PROC(){
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		switch (SystemSettings.gBacklight){
	        case 0://Low
	    		lp.screenBrightness = (float) 0.01;
	            w.setAttributes(lp);
				break;
			case 1://Mid
	    		lp.screenBrightness = (float) 0.4;
	            w.setAttributes(lp);
				break;
			case 2://High
	    		lp.screenBrightness = (float) 1.0;
	            w.setAttributes(lp);
				break;
			default:
				break;
		}  
	}
	
	/**
	 * Voice wins over MP3 when both flags are on. The volume 15-(10-level) equals level+5, so
	 * broadcast level 10 gives 15 and level 3 gives 8; with no broadcast the stream goes back to
	 * 15.
	 */
	public void MainActivity_BROADCAST_PROC(){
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
        	audioMgr.setStreamVolume(streamType, 15, 0);
    	}
	}
	
	/** The home page: no page shown, no function or record marked, the menu open to taps. */
	public void MainActivity_HOME_PROC(){
		// The fragment is removed before the fields are reset, and gFragment is set true last so
		// the menu and sub-buttons accept a new tap.
		if(shownFragment != null){
			getFragmentManager().beginTransaction().remove(shownFragment).commit();
			shownFragment = null;
		}
		shownActionId = 0;
		showHomeSubBtnItemTile(0);
		MainActivity_MARK_PROC();
		SystemSettings.gFragment = true;
	}
	
	/** Shows a page in the fragment container; its onResume arms Timer01, which marks it. */
	public void MainActivity_SHOW_FRAGMENT(Fragment fragment, int actionId){
		// The id is stored before the commit, so when the new page's onResume arms Timer01,
		// MainActivity_MARK_PROC already sees it.
		shownFragment = fragment;
		shownActionId = actionId;
		getFragmentManager().beginTransaction().replace(R.id.RelativeMainFrameLayoutType1, fragment).commit();
	}
	
	/** Rebuilds the records page on screen (111-115) from the records as they are now. */
	public void MainActivity_RECORDS_REFRESH_PROC(){
		// Record pages carry ids 111 to 115; those on a MainKeypadListFragment rebuild through the
		// first branch, and the RFID page (MainG15Fragment) through the second.
		if((shownActionId > 110) && (shownFragment instanceof MainKeypadListFragment)){
			((MainKeypadListFragment)shownFragment).addListView();
		}
		else if(shownFragment instanceof MainG15Fragment){
			((MainG15Fragment)shownFragment).addListView();
		}
	}
	
	/** Marks the menu row of the shown page (row ids as in MainFunctionsAdapter) and clears the others. */
	public void MainActivity_MARK_PROC(){
		// Maps the action that showed the page to its menu row: 2 to 6 keep their own id, 711
		// (files of a folder) gives 7, 83 gives 8, 333 gives 10, and a record page such as 111
		// gives 0, so no row is marked.
		int rowId;
		switch(shownActionId){
			case 2: case 3: case 4: case 5: case 6:
				rowId = shownActionId;
				break;
			case 71: case 711: case 721:
				rowId = 7;
				break;
			case 81: case 82: case 83:
				rowId = 8;
				break;
			case 333:
				rowId = 10;
				break;
			default:
				rowId = 0;
				break;
		}
		boolean changed = false;
		for(MainFunctionsDataObject row : mainFunctionsData){
			// Notes whether any row changes its selected state before it is overwritten, so
			// changed is true only when the mark has moved.
			changed |= (row.getSelected() != (row.getId() == rowId));
			row.setSelected(row.getId() == rowId);
			row.setBtnClick(row.getId() == rowId);
		}
		if(changed){//each redrawn row re-arms the idle timer, so the once-a-second call redraws only a new mark
			mainFunctionsAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The extras must hold LEVEL; the other values are logged and kept as the first inInt and
	 * inStr values.
	 */
	public void MainActivity_GET_BUNDLE(){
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
     * Leaves without telling the level above: timers stop and the activity finishes, and no
     * broadcast is sent.
     */
    public void MainActivity_EXIT_ACTIVITY(){
    	unregisterTimerReceiver();
    	
		finish();
    }
 
    public void MainActivity_EXIT_ACTIVITY(ESCAPE_ACTION action, int a, int b, int c, String strA, String strB, String strC){
		Log.d("MainActivity_EXIT_ACTIVITY", "EventId = " + action.getEventId(action.getDesc(action)));

		// An action whose description getEventId cannot resolve does nothing at all; EVENT_NULL is
		// also ignored, and every other action broadcasts to the previous level and finishes.
		if(action.getEventId(action.getDesc(action)) != null){
			switch(action){
				case EVENT_NULL:
					break;
					
				default:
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
					intent0.putExtras(bundle0);
					sendBroadcast(intent0);
			
					finish();
					break;
			}
		}
    }
    
    /**
     * Adds stringD for EVENT_SWAP: the receiving level performs the action named there, as
     * MainActivity_EVENT_PROC does when EVENT_SWAP reaches it.
     */
    public void MainActivity_EXIT_ACTIVITY(ESCAPE_ACTION action, int a, int b, int c, String strA, String strB, String strC, String STRD){
		Log.d("MainActivity_EXIT_ACTIVITY", "EventId = " + action.getEventId(action.getDesc(action)));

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
    
    public void MainActivity_NEXT_ACTIVITY(Context nowContext, Class nextClass, ESCAPE_ACTION action, int a, int b, int c, String strA, String strB, String strC){
		// At level 16 no child is started: the action travels up as EVENT_SWAP, with its own
		// description in stringD, for the level above to perform.
		if(treeLevel==16){//deepest level: hand the action back to the previous level
			if(action.getEventId(action.getDesc(action)) != null){
				MainActivity_EXIT_ACTIVITY(	
														ESCAPE_ACTION.EVENT_SWAP, a, b, c, strA, strB, strC, action.getDesc(action));
			}
		}
		else{
			Intent intent0 = new Intent();
			intent0.setClass(nowContext, nextClass);

			Bundle bundle0 = new Bundle();

			// Registered before the child starts, so its result broadcast reaches
			// MainActivity_EVENT_PROC; that method unregisters it again once a result arrives.
			registerEscapeReceiver();//receive the escape action returned by the child activity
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
    
    /** Starts the activity the action names (ESCAPE_CLASS), with no extra values. */
    public void MainActivity_NEXT_ACTIVITY(ESCAPE_ACTION action){
    	// Resolves the activity class from the action's description, for callers that pass no
    	// values, such as the call-in, CMS service and screensaver starts.
    	ESCAPE_CLASS escapeClass = action.getClassId(action.getDesc(action));
    	MainActivity_NEXT_ACTIVITY(this, escapeClass.getClass(escapeClass), action, 0, 0, 0, "", "", "");
    }
    
	/**
	 * Takes an action from one of two sources: a Message carries it in RETURN_ACTION with the
	 * intUart and stringUart values, and an escape broadcast carries ESCAPE_ACTION with intA to
	 * stringC. Either way the action then exits upward, refreshes the records or starts the named
	 * activity.
	 */
	public void MainActivity_EVENT_PROC(Intent intent, Message msg){
    	Bundle bundle0 = null;
    	String action="";
		
		if((intent!=null)||(msg!=null)){
			if(msg!=null){
				action = msg.getData().getString("RETURN_ACTION");
				inIntA=msg.getData().getInt("intUartA");
			    inIntB=msg.getData().getInt("intUartB");
		        inIntC=msg.getData().getInt("intUartC");
		        inStrA=msg.getData().getString("stringUartA");
		        inStrB=msg.getData().getString("stringUartB");
		        inStrC=msg.getData().getString("stringUartC");		
			}
			else if(intent!=null){
				// A result means the child has ended, so the escape receiver is dropped here; the
				// next MainActivity_NEXT_ACTIVITY registers it again.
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
			
			escapeAction = ESCAPE_ACTION.EVENT_NULL.getEventId(action);//Get Last using ACTION
			escapeClass = escapeAction.getClassId(action);
			
			if(escapeAction != null){
				// For EVENT_SWAP the real action is read from the broadcast's stringD, and both
				// the action and its class are looked up again from it.
				if(escapeAction == ESCAPE_ACTION.EVENT_SWAP){//the action to perform is named in stringD
					action = intent.getExtras().getString("stringD");
					escapeAction = escapeAction.getEventId(action);//Get Last using ACTION
					escapeClass = escapeAction.getClassId(action);
				}
				
				switch(escapeAction){				
					case EVENT_MainActivity:
						MainActivity_RECORDS_REFRESH_PROC();//calls write their records while the call screen is up
						break;
						
					case EVENT_NULL:
					case EVENT_EXIT:
					case EVENT_SWAP:
						break;
						
					// These ends are not handled at this level: they go further up with the values
					// just received, and this screen finishes.
					case EVENT_TIMEOUT:
					case EVENT_TIMEOUTX:
					case EVENT_TIMEOUTY:
					case EVENT_RESTART:
					case EVENT_LogoActivity:
						MainActivity_EXIT_ACTIVITY(
																escapeAction, inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);
						break;							

					// Any other action starts the activity the action names, passing on the values
					// received; for example a child returning a call-in action opens that activity
					// one level down from here.
					default:
						MainActivity_NEXT_ACTIVITY(	
																this, escapeClass.getClass(escapeClass), 
																escapeAction, inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);									
						break;
				}
			}
		}
	}

	/**
	 * Drops the timers, the service binding and a pending escape receiver, so no broadcast reaches
	 * a destroyed activity.
	 */
	public void MainActivity_DESTROY_ACTIVITY(){
		MainActivity_END_PROC();
		
    	unregisterEscapeReceiver();
	}
	/*-----------------------------------------------------------------------------------------------------------------------------*/
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		MainActivity_GET_BUNDLE();
		
        MainActivity_INIT_PROC();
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
        // Receivers are registered here and dropped in onPause, so this screen's timer handlers
        // run only while it is in front. The call screens register receivers for the same timer
        // actions, and this keeps the home handlers from running beneath them.
        MainActivity_START_PROC();
        
		//-----System Service-----
		System.gc();
    }
    
    @Override
    public void onPause() {
        super.onPause();
		MainActivity_END_PROC();
    }
	
    @Override
    public void onStop() {
        super.onStop();
    }
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        MainActivity_DESTROY_ACTIVITY();
    }    
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	TimerService.onTimer04Set(TimerService.TIMER_OUT_VALUE);//any touch restarts the idle timeout
    	return super.dispatchTouchEvent(event);
    }
    /*-----------------------------------------------------------------------------------------------------------------------------*/
    private void registerEscapeReceiver(){
		if(!isEscapeRegister){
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
    
    /** Record sub-button n (1 alarm, 2 answered call, 3 missed call, 4 call out, 5 RFID) asks for action 110+n. */
    class MainActivity_SUB_BTN_LISTENER implements View.OnClickListener{
    	private final int item;
    	
    	MainActivity_SUB_BTN_LISTENER(int item){
    		this.item = item;
    	}
    	
		@Override
		public void onClick(View v) {
			// Any tap on a sub-button restarts the idle timeout, even a tap ignored below.
			TimerService.onTimer04Set(TimerService.TIMER_OUT_VALUE);
			
			// gFragment acts as a latch: it is cleared here, so further taps do nothing until
			// something sets it true again. In this class that is HOME_PROC, START_PROC,
			// ACTION_PROC and the call branch of Timer03.
			if(SystemSettings.gFragment){//If no other window is being opened
				SystemSettings.gFragment=false;
				
				Effects.getInstance().playSound(1);
				
				// For example, sub-button 3 queues 113, and Timer03 then marks tile 3 and shows
				// the missed-call records page.
				SystemSettings.SS_MainActivity_ActionId = 110 + item;
				TimerService.onTimer03Set(1);//Timer Action
				SystemSettings.gHomeCount=0;//Clear offTime timer
			}
		}
    }
    
    /**
     * Both home buttons share this listener; it removes the shown page and clears every mark.
     */
    class MainActivity_HOME_LISTENER implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Effects.getInstance().playSound(1);
			
			MainActivity_HOME_PROC();
		}
    }
    
    /** The SD button tells that no card is ready; its Confirm closes the dialog. */
    class MainActivity_SD_LISTENER implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Effects.getInstance().playSound(1);
			
			// The dialog has only a Confirm button with no action of its own, so pressing it just
			// closes the dialog.
			MainActivity_DIALOG_PROC(new AlertDialog.Builder(MainActivity.this).setTitle(R.string.MainActivity_Sd_NG_Title)
					.setView(getLayoutInflater().inflate(R.layout.activity_main_sd_ui, null)).setPositiveButton(R.string.MainActivity_Sd_NG_Confirm, null));
		}
    }
    
    /** Clean desktop: a screen-filling dialog that takes no touch, so the screen can be wiped, until Timer07 closes it. */
    class MainActivity_CLEAN_DESKTOP_LISTENER implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Effects.getInstance().playSound(1);
			
			// Not cancelable, so the back key cannot close it; only Timer07 or a later dialog
			// does.
			MainActivity_DIALOG_PROC(new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
					.setView(getLayoutInflater().inflate(R.layout.activity_main_cleandesktop_ui, null)).setCancelable(false));
		}
    }
    
    /** Highlights record sub-button n (0 none) and refreshes the unchecked-count badges. */
    public void showHomeSubBtnItemTile(int n){
    	// Swaps the plain and selected button of each slot, so exactly one selected button shows,
    	// or none for 0; it then redraws the status bar and badges.
    	homeSubBtnItem = n;
    	for(int i = 1; i <= 5; i++){
    		homeSubBtn[i].setVisibility((i == n) ? View.INVISIBLE : View.VISIBLE);
    		homeSubBtnSelected[i].setVisibility((i == n) ? View.VISIBLE : View.INVISIBLE);
    	}
    	MainActivity_UI_REFRESH_PROC();
    }
    
    /** Asks which neighbour gets the text message content: a dialog listing the indoor units of this unit's zones. */
    public void NewTextToIndoor(String content){
    	// The content is kept so NewTextToUpdateIndoor can send it once a neighbour is picked.
    	textToContent = content;
    	
    	List<MainG10FilterKbonFragmentDataObject> neighbours = new ArrayList<MainG10FilterKbonFragmentDataObject>();
    	int n = 1;
    	// Reads IndoorCallid_001, 002 and so on of each zone until the first "empty". For example,
    	// with IDs at 001 and 002 and this unit's own ID at 002, the zone adds only one row; n
    	// numbers the rows from 1 across all zones.
    	for(int zone = 1; zone <= SystemSettings.gZoneBuildingCount; zone++){
    		for(int k = 1; k < 1000; k++){
    			String ID = gsf.GetParameterZoneBuilding("IndoorCallid_" + SystemSettings.pad3(k), "empty", zone);
    			if(ID.compareTo("empty") == 0) break;
    			if(ID.compareTo(SystemSettings.machineID) == 0) continue;
    			neighbours.add(new MainG10FilterKbonFragmentDataObject(n++, SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, ID), ID, "0", "230", "0"));
    		}
    	}
    	
    	// The dialog itself offers only Cancel; the rows are shown through
    	// MainG10FilterKbonTransferAdapter.
    	View view = getLayoutInflater().inflate(R.layout.activity_new_text, null);
    	((ListView)view.findViewById(R.id.indoor_select_listview)).setAdapter(new MainG10FilterKbonTransferAdapter(this, neighbours));
    	MainActivity_DIALOG_PROC(new AlertDialog.Builder(this).setView(view).setNegativeButton(android.R.string.cancel, null));
    }
    
    /** With IoT calling on, asks the gateway for its texts (getPushMessageContent); the reply (1000) fills cantMessageRecords. */
    void MainActivity_ASK_TEXTS(){
    	// Asks only when IoT calling is on and a gateway IP is set; the reply comes back as cmd
    	// 1000 through Timer00.
    	if((SystemSettings.gIot_call == 1) && (SystemSettings.gIot_manager_IP != null) && (SystemSettings.gIot_manager_IP.length() != 0)){
    		getHttpCommunityBridge();
    		HttpCommunityBridge.SendHttpCommunityBridgeMsg(1000, "getPushMessageContent",
    				"http://" + SystemSettings.gIot_manager_IP + ":8008" + "/cloud/getPushMessageContent");
    	}
    }
    
    /** Sends textToContent to the neighbour textToID and records it. */
    public void NewTextToUpdateIndoor(){
    	// The chooser dialog is closed before the text goes out; the type 1 record marks it as
    	// sent to one neighbour.
    	MainActivity_DIALOG_CLOSE();
    	MainActivity_TEXT_SEND(textToID, 1);
    }
    
    /**
     * Queues the text for the gateway (pushCommunityNotify, action 703; each 703 reply sends the next queued one), sends it
     * at once when nothing else waits, and records it: type 0 to all, 1 to the neighbour ID.
     */
    void MainActivity_TEXT_SEND(String ID, int type){
    	// The body holds the recipient, this unit's ID and sub ID, and the content; if building
    	// the JSON throws, the body stays "{}" and is queued all the same.
    	String body = "{}";
    	try{
    		body = new JSONObject().put("ID", ID).put("FromID", SystemSettings.machineID).put("FromSubID", String.valueOf(SystemSettings.machineSubID))
    				.put("Content", textToContent).toString();
    	}
    	catch(JSONException e){
    		Log.e(tag, e.toString());
    	}
    	SystemSettings.textPushData.add(new TextPushData(ID, body));
    	// With an empty queue the new text is sent at once and removed, so size 1 means nothing
    	// else was waiting; otherwise it stays queued, and each 703 reply in Timer00 sends the
    	// next text.
    	if(SystemSettings.textPushData.size() == 1){
    		HttpUploadJsonBridge.SendHttpUploadJsonBridgeMsg(
    				703, "textPushData", 
    				"http://" + SystemSettings.gIot_manager_IP + ":8008" + "/cloud/pushCommunityNotify",
    				SystemSettings.textPushData.get(0).getID(), 
    				SystemSettings.textPushData.get(0).getContent());
    		SystemSettings.textPushData.remove(0);
    	}
    	// Recorded however the send goes: type 0 with an empty ID for a text to all, type 1 with
    	// the neighbour's ID.
    	gsf.TextRecordsDB_Add(type, textToContent, ID);
    }
    
    /*-----------------------------------------------------------------------------------------------------------------------------*/
    /** The actions Timer03 hands on beyond showing a page: open door, settings, maintenance, video memos, texts. */
    public void MainActivity_ACTION_PROC(int actionId){
    	// Set first, so the menu accepts taps again whichever case follows, including those that
    	// open a dialog.
    	SystemSettings.gFragment = true;
    	
    	switch(actionId){
    		case 9://open door: pulse the door relay
    			security_prs.open_door();
    			break;
    			
    		case 101://language: the Locale gLanguage names, and the page rebuilt in it
    			onCmsAction101();
    			MainActivity_SETTINGS_REFRESH();
    			break;
    			
    		case 104://backlight
    			MainActivity_BACKLIGHT_PROC();
    			break;
    			
    		case 106://time format
    			MainActivity_UI_REFRESH_PROC();
    			break;
    			
    		case 122://the management station incoming calls are forwarded to
    			MainActivity_MANAGER_DIALOG();
    			break;
    			
    		//-----edits: each opens its verify dialog; the confirm hands the field on as action id*10 (Timer03 again)
    		case 203:{//machine ID, CustomKeyboardType5 (its confirm gives 2030)
    			// Passing 0 as the save action keeps the dialog without its own OK: the
    			// CustomKeyboardType5 view takes the keys and produces 2030 itself.
    			View view = MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_machineid, R.id.main_verify_machineid_edit, 0, SystemSettings.machineID, 0);
    			new CustomKeyboardType5(this, getApplicationContext(), view, R.id.main_verify_machineid_keyboardviewtype5, R.xml.hexkbd_type5).registerEditText(R.id.main_verify_machineid_edit);
    			}
    			break;
    			
    		case 302:{//manager password, CustomKeyboardType51 (its confirm gives 3020)
    			View view = MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_managerpassword, R.id.main_verify_managerpassword_edit, 0, SystemSettings.gManagerPassword, 0);
    			new CustomKeyboardType51(this, getApplicationContext(), view, R.id.main_verify_managerpassword_keyboardviewtype5, R.xml.hexkbd_type5).registerEditText(R.id.main_verify_managerpassword_edit);
    			}
    			break;
    			
    		case 204://machine sub ID
    			// These edits pass their save action, so the dialog's OK hides the keyboard view
    			// and queues the id times ten through Timer03.
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_machinesubid, R.id.main_verify_machinesubid_edit, R.id.main_verify_machinesubid_keyboardviewtype3, String.valueOf(SystemSettings.machineSubID), 2040);
    			break;
    		case 206://group rule format
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_groupruleformat, R.id.main_verify_groupruleformat_edit, R.id.main_verify_groupruleformat_keyboardviewtype6, SystemSettings.groupRuleFormat, 2060);
    			break;
    		case 207://report group
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_reportgroup, R.id.main_verify_reportgroup_edit, R.id.main_verify_reportgroup_keyboardviewtype3, SystemSettings.reportGroup, 2070);
    			break;
    		case 208://report ID
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_reportid, R.id.main_verify_reportid_edit, R.id.main_verify_reportid_keyboardviewtype3, SystemSettings.reportID, 2080);
    			break;
    		case 215://CMS IP
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_cmsip, R.id.main_verify_cmsip_edit, R.id.main_verify_cmsip_keyboardviewtype7, SystemSettings.gCmsIP, 2150);
    			break;
    		case 232://static IP
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_ip, R.id.main_verify_ip_edit, R.id.main_verify_ip_keyboardviewtype8, SystemSettings.static_IP, 2320);
    			break;
    		case 233://static mask
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_mask, R.id.main_verify_mask_edit, R.id.main_verify_mask_keyboardviewtype9, SystemSettings.static_Mask, 2330);
    			break;
    		case 234://static gateway
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_gateway, R.id.main_verify_gateway_edit, R.id.main_verify_gateway_keyboardviewtype10, SystemSettings.static_Gateway, 2340);
    			break;
    		case 235://static DNS 1
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_dns1, R.id.main_verify_dns1_edit, R.id.main_verify_dns1_keyboardviewtype11, SystemSettings.static_DNS1, 2350);
    			break;
    		case 236://static DNS 2
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_dns2, R.id.main_verify_dns2_edit, R.id.main_verify_dns2_keyboardviewtype12, SystemSettings.static_DNS2, 2360);
    			break;
    		case 252://IoT manager IP
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_iotmanagerip, R.id.main_verify_iotmanagerip_edit, R.id.main_verify_iotmanagerip_keyboardviewtype71, SystemSettings.gIot_manager_IP, 2520);
    			break;
    		case 253://IoT manager ID
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_iotmanager_id, R.id.main_verify_iotmanager_id_edit, R.id.main_verify_iotmanager_id_keyboardviewtype52, SystemSettings.gIot_manager_ID, 2530);
    			break;
    		case 254://IoT manager sub ID
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_iotmanager_subid, R.id.main_verify_iotmanager_subid_edit, R.id.main_verify_iotmanager_subid_keyboardviewtype35, SystemSettings.gIot_manager_SubID, 2540);
    			break;
    		case 304://call range SS_MainActivity_IdIndex
    			MainActivity_VERIFY_DIALOG(R.layout.activity_main_verify_callrange, R.id.main_verify_callrange_edit, R.id.main_verify_callrange_keyboardviewtype4, SystemSettings.gCallRange[SystemSettings.SS_MainActivity_IdIndex], 3040);
    			break;
    			
    		// Second pass of an edit: the id divided by 10 gives the edit to save, for example
    		// 2150 gives 215, the CMS IP, with the text the dialog left in SS_MainActivity_Edit;
    		// the settings page is then rebuilt to show it.
    		case 2030: case 2040: case 2060: case 2070: case 2080: case 2150: case 2320: case 2330: case 2340: case 2350: case 2360:
    		case 2520: case 2530: case 2540: case 3020: case 3040:
    			MainActivity_DIALOG_CLOSE();
    			MainActivity_SAVE_PROC(actionId / 10, SystemSettings.SS_MainActivity_Edit);
    			MainActivity_SETTINGS_REFRESH();
    			break;
    			
    		// The five static values are only held in SystemSettings when edited; this writes them
    		// all at once and restarts Ethernet so they take effect.
    		case 237://apply the static IP settings
    			StaticIPSetter.saveEthInfoFromStatic(getContentResolver(), SystemSettings.static_IP, SystemSettings.static_Mask, 
    					SystemSettings.static_Gateway, SystemSettings.static_DNS1, SystemSettings.static_DNS2);
    			StaticIPSetter.restartEthernet();
    			break;
    			
    		//-----maintenance
    		case 801://firmware update check
    			// These downloads answer later in Timer00's HTTP download loop under the same ids,
    			// 608, 606 and 611, where the update steps continue.
    			HttpDownloadBridge.SendHttpDownloadBridgeMsg(608, "fwList", "/data/data/com.drasazo.pma6000/xFWLIST");
    			break;
    		case 802://SIP library update check
    			HttpDownloadBridge.SendHttpDownloadBridgeMsg(606, "sipLib", "/data/data/com.drasazo.pma6000/xSIPLIB");
    			break;
    		case 803://boot service update check
    			HttpDownloadBridge.SendHttpDownloadBridgeMsg(611, "bootStartService", "/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
    			break;
    		case 807://export the contact lists to the SD card
    			// The non-short-circuit & runs every export even after one fails, and the toast
    			// reports success only when all of them succeeded.
    			MainActivity_DONE_TOAST(gsf.ExportManager() & gsf.ExportMonitor() & gsf.ExportSysdoorphone() & gsf.ExportEmergency() & gsf.ExportIPCamLink());
    			break;
    		case 808://import the contact lists from the SD card
    			// Here | counts the import as done when any list imported; every count is reloaded
    			// afterwards, so the lists and rows match what is now stored.
    			MainActivity_DONE_TOAST(gsf.ImportManager() | gsf.ImportMonitor() | gsf.ImportSysdoorphone() | gsf.ImportEmergency() | gsf.ImportIPCamLink());
    			SystemSettings.gManagerCount = gsf.GetManagerCount();
    			SystemSettings.gSysDoorPhoneCount = gsf.GetSysDoorPhoneCount();
    			SystemSettings.gMonitorCount = gsf.GetMonitorCount();
    			SystemSettings.gEmergency = gsf.GetEmergencyCount();
    			SystemSettings.gSysDoorPhoneAllCount = gsf.GetSysDoorPhoneAllCount();
    			SystemSettings.gIPCamLinkCount = gsf.GetIPCamLinkCount();
    			MainActivity_SETTINGS_REFRESH();
    			break;
    		case 809://save the parameters
    			gsf.BackParameterOnly();
    			MainActivity_DONE_TOAST(true);
    			break;
    		case 810://back up the system settings and tables to the SD card
    			MainActivity_DONE_TOAST(gsf.ExportSystemBlock() & gsf.ExportIPTable() & gsf.ExportPmaTable());
    			break;
    		case 811://restore them from the SD card, then restart to load them
    			if(SystemSettings.checkFile(GlobalShareFunction.ExportToSystem_PATH)){//the imports report no result of their own
    				gsf.ImportSystemBlock();
    				gsf.ImportIPTable();
    				gsf.ImportPmaTable();
    				gsf.parse_TCP_reboot_CmdId();
    				// Runs only after all three imports and the reboot note, so the restored data
    				// is in place before the panel goes down.
    				gsf.excuteSuCMD("reboot -p");
    			}
    			else{
    				MainActivity_DONE_TOAST(false);
    			}
    			break;
    		case 8210://send this unit's clock to the PMA-table hosts now
    			onAction8210();
    			break;
    			
    		//-----video memos
    		case 712://delete folder SS_Memo_FullFolderName after a confirm
    			// The delete runs only on OK; the list is refreshed only if the folder page is
    			// still the one shown.
    			MainActivity_CONFIRM_DIALOG(R.string.MemoPlaybackFragment_Txt05, new DialogInterface.OnClickListener(){
    				@Override
    				public void onClick(DialogInterface dialog, int which){
    					SystemSettings.deleteFolder(SystemSettings.SS_Memo_FullFolderName);
    					if(shownFragment instanceof MainG71Fragment) ((MainG71Fragment)shownFragment).updateListView();
    				}
    			});
    			break;
    		case 722://delete file SS_Memo_FullFileName after a confirm
    			MainActivity_CONFIRM_DIALOG(R.string.MemoPlaybackFragment_Txt04, new DialogInterface.OnClickListener(){
    				@Override
    				public void onClick(DialogInterface dialog, int which){
    					SystemSettings.deleteFile(SystemSettings.SS_Memo_FullFileName);
    					if(shownFragment instanceof MainG72Fragment) ((MainG72Fragment)shownFragment).updateListView();
    				}
    			});
    			break;
    		case 723://play memoVideoRecords[SS_Memo_FileIndex]
    			MainActivity_NEXT_ACTIVITY(ESCAPE_ACTION.EVENT_MemoPlaybackActivity);
    			break;
    			
    		//-----text messages
    		case 702://a global message to all
    			MainActivity_TEXT_SEND("", 0);
    			break;
    			
    		default://84 and the maintenance ids without a row (804-806, 812, 999): nothing shows what they are for
    			Log.d(tag, "no action for " + actionId);
    			break;
    	}
    }
    
    /** Saves an edited value through GlobalShareFunction's setters, as the CMS configuration saves the same settings. */
    void MainActivity_SAVE_PROC(int editId, String value){
    	// Some cases read the value back with GetParameter after saving, so the global holds what
    	// the store keeps; 203 and 204 also write the device parameters and push the root config
    	// with VDPMsg.SetCnfgJson.
    	try{
    		switch(editId){
    			case 203:
    				gsf.SetParameter(PARAMETER.SS_MachineID, value);
    				SystemSettings.machineID = gsf.GetParameter(PARAMETER.SS_MachineID);
    				gsf.WriteDeviceParameter();
    				VDPMsg.SetCnfgJson("/", SystemSettings.Security_GetRoot());
    				break;
    			case 204:
    				// Integer.valueOf throws for text that is not a number, and the catch below
    				// then leaves the old sub ID in place.
    				SystemSettings.machineSubID = Integer.valueOf(value).intValue();
    				gsf.SetParameter(PARAMETER.SS_MachineSubID, SystemSettings.pad3(SystemSettings.machineSubID));
    				gsf.WriteDeviceParameter();
    				VDPMsg.SetCnfgJson("/", SystemSettings.Security_GetRoot());
    				break;
    			case 206:
    				gsf.SetParameter(PARAMETER.SS_GroupRuleFormat, value);
    				SystemSettings.groupRuleFormat = gsf.GetParameter(PARAMETER.SS_GroupRuleFormat);
    				break;
    			case 207:
    				gsf.SetParameter(PARAMETER.SS_ReportGroup, value);
    				SystemSettings.reportGroup = value;
    				break;
    			case 208:
    				gsf.SetParameter(PARAMETER.SS_ReportID, value);
    				SystemSettings.reportID = value;
    				break;
    			case 215:
    				SystemSettings.gCmsIP = value;
    				gsf.SetParameter(PARAMETER.SS_CmsIP, value);
    				gsf.WriteDeviceParameter();
    				break;
    			case 232: SystemSettings.static_IP = value; break;//kept until 237 applies them
    			case 233: SystemSettings.static_Mask = value; break;
    			case 234: SystemSettings.static_Gateway = value; break;
    			case 235: SystemSettings.static_DNS1 = value; break;
    			case 236: SystemSettings.static_DNS2 = value; break;
    			case 252:
    				SystemSettings.gIot_manager_IP = value;
    				break;
    			case 253:
    			case 254:
    				gsf.SetParameter((editId == 253) ? PARAMETER.SS_Iot_manager_ID : PARAMETER.SS_Iot_manager_SubID, value);
    				SystemSettings.gIot_manager_ID = gsf.GetParameter(PARAMETER.SS_Iot_manager_ID);
    				SystemSettings.gIot_manager_SubID = gsf.GetParameter(PARAMETER.SS_Iot_manager_SubID);
    				// The gateway IP is not typed in here: it is looked up in the ip table under
    				// model 270, sub 3 with the ID and sub ID just saved.
    				SystemSettings.gIot_manager_IP = gsf.SipIpTableRecordsDB_GetIP("270", "3", SystemSettings.gIot_manager_ID, SystemSettings.gIot_manager_SubID);
    				break;
    			case 302:
    				SystemSettings.gManagerPassword = value;
    				gsf.SetParameter(PARAMETER.SS_ManagerPassword, value);
    				break;
    			case 304:
    				SystemSettings.gCallRange[SystemSettings.SS_MainActivity_IdIndex] = value;
    				// The index is zero-based and the parameter names start at 01: index 0 saves
    				// SS_CallRange01 and index 4 saves SS_CallRange05.
    				gsf.SetParameter(PARAMETER.valueOf(String.format("SS_CallRange%02d", SystemSettings.SS_MainActivity_IdIndex + 1)), value);
    				break;
    		}
    	}
    	catch(Exception e){//a sub ID that is no number: nothing saved
    		Log.e(tag, "MainActivity_SAVE_PROC " + editId + ": " + e.toString());
    	}
    }
    
    /**
     * Opens an edit's verify dialog with the field set to value. With a saveActionId the dialog's own confirm hands the
     * field on (its keyboard view stays hidden); without one a keyboard class takes the keys.
     */
    View MainActivity_VERIFY_DIALOG(int layoutId, int editId, int keyboardViewId, String value, final int saveActionId){
    	// Returns the inflated view so a caller that passes no save action can attach its own
    	// keyboard class to the field.
    	View view = getLayoutInflater().inflate(layoutId, null);
    	final EditText edit = (EditText)view.findViewById(editId);
    	edit.setText(value);
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view).setNegativeButton(android.R.string.cancel, null);
    	if(saveActionId != 0){
    		view.findViewById(keyboardViewId).setVisibility(View.GONE);
    		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){
    			@Override
    			public void onClick(DialogInterface dialog, int which){
    				// The OK click and the Timer03 broadcast are both delivered on the main
    				// thread, so SS_MainActivity_Edit is set before the queued save reads it, even
    				// though it is written after the timer is armed.
    				SystemSettings.SS_MainActivity_ActionId = saveActionId;
    				TimerService.onTimer03Set(1);
    				SystemSettings.SS_MainActivity_Edit = edit.getText().toString();
    			}
    		});
    	}
    	MainActivity_DIALOG_PROC(builder);
    	return view;
    }
    
    /** Lists the management stations; the one chosen takes the incoming calls forwarded to another manager. */
    void MainActivity_MANAGER_DIALOG(){
    	// The chosen position indexes managerRecords directly; the incoming-call handler forwards
    	// only while that index is below the list size.
    	List<String> names = new ArrayList<String>();
    	for(ManagerDataObject manager : SystemSettings.managerRecords){
    		names.add(manager.getName());
    	}
    	View view = getLayoutInflater().inflate(R.layout.alias_name_listview, null);
    	ListView listView = (ListView)view.findViewById(R.id.aliasNamelistView);
    	listView.setAdapter(new ArrayAdapter<String>(this, R.layout.alias_name_listview_item, names));
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    		@Override
    		public void onItemClick(AdapterView<?> parent, View v, int position, long id){
    			Effects.getInstance().playSound(1);
    			SystemSettings.gIncomingCall2OtherManagerIndex = position;
    			gsf.SetParameter(PARAMETER.SS_IncomingCall2OtherManagerIndex, String.valueOf(position));
    			MainActivity_DIALOG_CLOSE();
    			MainActivity_SETTINGS_REFRESH();
    		}
    	});
    	MainActivity_DIALOG_PROC(new AlertDialog.Builder(this).setView(view).setNegativeButton(android.R.string.cancel, null));
    }
    
    void MainActivity_CONFIRM_DIALOG(int messageId, DialogInterface.OnClickListener confirm){
    	MainActivity_DIALOG_PROC(new AlertDialog.Builder(this).setMessage(messageId)
    			.setPositiveButton(android.R.string.ok, confirm).setNegativeButton(android.R.string.cancel, null));
    }
    
    /** Shows the dialog as mainDialog; Timer07 closes it when left open. */
    void MainActivity_DIALOG_PROC(AlertDialog.Builder builder){
    	// The previous dialog is closed first and Timer07 is armed for each new one, so a dialog
    	// left open closes after DIALOG_TIMER_OUT_VALUE.
    	MainActivity_DIALOG_CLOSE();
    	mainDialog = builder.show();
    	TimerService.onTimer07Set(TimerService.DIALOG_TIMER_OUT_VALUE);
    }
    
    void MainActivity_DIALOG_CLOSE(){
    	if((mainDialog != null) && mainDialog.isShowing()){
    		mainDialog.dismiss();
    	}
    	mainDialog = null;
    }
    
    /** Rebuilds the settings page shown, so its rows show the values as saved. */
    void MainActivity_SETTINGS_REFRESH(){
    	// A new fragment replaces the shown settings page, so its rows are read again from the
    	// saved values; other pages are left alone.
    	if(shownActionId == 82){
    		MainActivity_SHOW_FRAGMENT(new MainG82Fragment(), 82);
    	}
    	else if(shownActionId == 83){
    		MainActivity_SHOW_FRAGMENT(new MainG83Fragment(), 83);
    	}
    }
    
    /**
     * Success shows the settings "done" text and failure the memo page's failure text, each for 4
     * seconds.
     */
    void MainActivity_DONE_TOAST(boolean done){
    	CustomToast.showToast(getApplicationContext(), getResources().getString(done ? R.string.SettingsFragment_Txt04 : R.string.MemoPlaybackFragment_Txt03), 4000);
    }
    
    /** Sends this unit's clock (CMS-Time) to the broadcast proxy of every PMA-table host, as the global timer does at 0/20/40 min. */
    void onAction8210(){
    	Calendar cal = Calendar.getInstance();
    	// The fields are joined as year/month/day hour:minute:second; the month gets +1 because
    	// Calendar counts months from 0.
    	String SysDateTime = SystemSettings.pad4(cal.get(Calendar.YEAR)) + "/" + SystemSettings.pad2(cal.get(Calendar.MONTH)+1) + "/" + SystemSettings.pad2(cal.get(Calendar.DAY_OF_MONTH)) + " " + 
    			SystemSettings.pad2(cal.get(Calendar.HOUR_OF_DAY)) + ":" + SystemSettings.pad2(cal.get(Calendar.MINUTE)) + ":" + SystemSettings.pad2(cal.get(Calendar.SECOND));
    	
    	for(PmaTableRecord host : SystemSettings.pmaTableRecords){
    		// Hosts with no broadcast address are skipped, so only PMA-table rows that carry one
    		// receive the time.
    		if((host.getBroadcastAddress() != null) && (host.getBroadcastAddress().length() != 0)){
    			String data = "{"+
    					"\"broadcastAddress\":\""+host.getBroadcastAddress()+"\","+
    					"\"content\":{"+
    					"\"action\":\"" + "CMS-Time" + "\","+
    					"\"serial\":\"" + SystemSettings.gSerial + "\","+
    					"\"data\":\"" + SysDateTime + "\""+
    					"}"+
    					"}";
    			Log.e("onAction8210()", "data = " + data);
    			
    			// The serial is written into the message and then incremented, so each host's
    			// message carries its own number.
    			SystemSettings.gSerial++;
    			new TcpClientThread(host.getIP(), 432, "broadcastProxy", data);
    		}
    	}
    }
    
    /**
     * Sets the time zone, then runs date -s through su. It reads the error stream to its end, then
     * the output stream, and waits for the exit code; each stage is only logged, and the process
     * is closed whatever happens.
     */
    public void setSystemDate(String datetime){
    	AlarmManager am = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
    	am.setTimeZone("Asia/Taipei");
    	
    	Process process = null;
    	try{
            process = Runtime.getRuntime().exec("su");

            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            // The value is single-quoted so a date and a time separated by a space reach date as
            // one argument.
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
            int result = process.exitValue();
            Log.i(tag, "result = " + result);

    	} 
        catch(Exception e) {
        	Log.d(tag,"error == " + e.toString());

        	e.printStackTrace();
        }	
        finally{
        	SystemSettings.closeProcess(process);
        }
    }
    
    /**
     * Wraps the value in single quotes and writes each inner quote as '\'' so the shell takes it
     * literally: a'b becomes 'a'\''b', and null becomes the empty argument ''.
     */
    private static String shellQuote(String value){
    	if(value == null){
    		return "''";
    	}
    	return "'" + value.replace("'", "'\\''") + "'";
    }
    
    
	/*-----------------------------------------------------------------------------------------------------------------------------*/	
    private class EscapeReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {	
			// Every escape broadcast goes through MainActivity_EVENT_PROC with no Message, so the
			// intent path is taken.
			MainActivity_EVENT_PROC(intent, null);
		}    	
    }
    /*-----------------------------------------------------------------------------------------------------------------------------*/	
    VDPMsg getVDPMsg(){
    	return vdp_msg;
    }
    SecurityPrs getSecurityPrs(){
    	return security_prs;
    }
    EhomePrs getEhomePrs(){
    	return ehome_prs;
    }
    MeterEM1000 getMeterEM1000(){
    	// Asks for the meter on every call and keeps the latest result in em1000.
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
		// All seven receivers are created fresh and registered together, and only then is the
		// service bound; that binding re-arms the timers through MainActivity_INIT_TIMER.
		if(!isTimerReceiverRegister){
			registerTimer00Receiver();
			registerTimer01Receiver();
			registerTimer03Receiver();
			registerTimer04Receiver();
			registerTimer06Receiver();
			registerTimer07Receiver();
			registerTimer0AReceiver();
			
	    	isTimerReceiverRegister=true;
	    	
	    	doBindTimerService();
		}
	};
	
	/**
	 * Drops the same seven receivers and the binding; the flag makes a second call do nothing.
	 */
	public void unregisterTimerReceiver() {
		if(isTimerReceiverRegister){
			unregisterReceiver(Timer00Receiver);
			unregisterReceiver(Timer01Receiver);
			unregisterReceiver(Timer03Receiver);
			unregisterReceiver(Timer04Receiver);
			unregisterReceiver(Timer06Receiver);
			unregisterReceiver(Timer07Receiver);
			unregisterReceiver(Timer0AReceiver);
	    	
	    	isTimerReceiverRegister=false;
	    	
	    	doUnbindTimerService();
		}
	};
	
	/**
	 * Replaced with new instances on each registration, so a receiver dropped in onPause is never
	 * registered again.
	 */
	private Timer00ReceiverEvent Timer00Receiver;
	private Timer01ReceiverEvent Timer01Receiver;
	private Timer03ReceiverEvent Timer03Receiver;
	private Timer04ReceiverEvent Timer04Receiver;
	private Timer06ReceiverEvent Timer06Receiver;
	private Timer07ReceiverEvent Timer07Receiver;
	private Timer0AReceiverEvent Timer0AReceiver;

	private void registerTimer00Receiver() {	    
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
	
	private void registerTimer04Receiver() {		
		IntentFilter filter04 = new IntentFilter("Timer04Service");
		Timer04Receiver = new Timer04ReceiverEvent();
	    registerReceiver(Timer04Receiver, filter04);
	};
	
	private void registerTimer06Receiver() {	    
	    IntentFilter filter06 = new IntentFilter("Timer06Service");
	    Timer06Receiver = new Timer06ReceiverEvent();
	    registerReceiver(Timer06Receiver, filter06);
	};
	
	private void registerTimer07Receiver() {	    
	    IntentFilter filter07 = new IntentFilter("Timer07Service");
	    Timer07Receiver = new Timer07ReceiverEvent();
	    registerReceiver(Timer07Receiver, filter07);
	};
	
	private void registerTimer0AReceiver() {		
		IntentFilter filter0A = new IntentFilter("Timer0AService");
		Timer0AReceiver = new Timer0AReceiverEvent();
	    registerReceiver(Timer0AReceiver, filter0A);
	};

	/**
	 * One polling tick: it drains, in order, the TCP client, TCP server, community, UDP, UDP
	 * proxy, download, upload, JSON upload, alarm and comm bridges, then the device stack. Each
	 * loop runs until its Recv returns false, and the tick re-arms itself at the end.
	 */
	private class Timer00ReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			
		//-----
		//TCP RECV
		//-----
		SystemSettings.WDTRun=true;
		while(tcpClientBridge.RecvTcpClientBridgeData()){
			Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_cmdId     = " + TcpClientBridge.TcpClientBridge_cmdId);
			Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_action    = " + TcpClientBridge.TcpClientBridge_action);
			Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_success   = " + TcpClientBridge.TcpClientBridge_success);
			Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_retData   = " + TcpClientBridge.TcpClientBridge_retData);
			
			switch(TcpClientBridge.TcpClientBridge_cmdId){
				case 406://cardEvent
					// An empty reply is skipped, so the card parsers only see data that is
					// present.
					if(TcpClientBridge.TcpClientBridge_retData.length() != 0){
			        	gsf.parse_TCP_cardEvent_CmdId(TcpClientBridge.TcpClientBridge_retData);
					}
	    		    break;
	    		    
				case 408://cardPass
					if(TcpClientBridge.TcpClientBridge_retData.length() != 0){
			        	// When the card-pass parse succeeds, the card number and its result are
			        	// reported back to the CMS as a card event (406).
			        	if(gsf.parse_TCP_cardPass_CmdId(TcpClientBridge.TcpClientBridge_retData)){
							TcpClientBridge.SendTcpClientBridgeMsg(
														406, "cardEvent", 
														SystemSettings.packCardEvent2CMS(SystemSettings.gCardNo, SystemSettings.gCardNoResult));
						}	
					}	        
	    		    break;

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
			switch(TcpServerBridge.TcpServerBridge_cmdId){
				case 398://SetManagedLink
					gsf.parse_TCP_SetManagedLink_CmdId(TcpServerBridge.TcpServerBridge_data, httpCommunityBridge);					
				    break;
				    
				case 399://GatewayNotify
					Log.d("CMS_CMD.TCP_GatewayNotify_CmdId", "### " + TcpServerBridge.TcpServerBridge_data);
				
					// A gateway notice that mentions PushMessageContent makes the panel fetch its
					// texts; other notices are only logged.
					if(TcpServerBridge.TcpServerBridge_data.contains("PushMessageContent")){
						Log.d("CMS_CMD.TCP_GatewayNotify_CmdId", "### " + "PushMessageContent");
			    		  
					    MainActivity_ASK_TEXTS();
					}				  
				    break;
				    
				case 400://beep
		    		Effects.getInstance().playBeepLong();
				    break;
				    
				case 401://reboot
					MainActivity_REBOOT_PROC();
				    break;
				    
				case 403:{//setConfig
						// The language is saved before the parse so a change can be detected.
						// Replies 8 and 9 show a wait toast and apply a new language; 8, 9 and 10
						// all open the CMS service activity.
						int languageTemp=SystemSettings.gLanguage;

						if(gsf.parse_TCP_setConfig_CmdId(tcpClientBridge, TcpServerBridge.TcpServerBridge_data, httpDownloadBridge) == true){
			        		switch(gsf.TCP_setConfig_RespId){
								case 8:
									CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.MainShortCutPleaseWait), 4000);
									if(languageTemp != SystemSettings.gLanguage){
										onCmsAction101();
									}
									
									MainActivity_NEXT_ACTIVITY(ESCAPE_ACTION.EVENT_CmsServiceActivity);						
									break;

								case 9:
									CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.MainShortCutPleaseWait), 4000);
									if(languageTemp != SystemSettings.gLanguage){
										onCmsAction101();
									}
									
									MainActivity_NEXT_ACTIVITY(ESCAPE_ACTION.EVENT_CmsServiceActivity);
									break;

								case 10:
									MainActivity_NEXT_ACTIVITY(ESCAPE_ACTION.EVENT_CmsServiceActivity);
									break;

								default:
									break;
			        		}
						}
					}
				    break;
				    
				case 416://get contacts and refresh tables
					// A contact request starts the contact fetch, both table downloads and the
					// firmware check; with IoT calling on, it also asks the gateway for its system
					// data (1001).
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
			while( httpCommunityBridge.RecvHttpCommunityBridgeData()){
				Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
				Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
				Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
				Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);
		
				switch(HttpCommunityBridge.HttpCommunityBridge_cmdId){	
					case 1000://getPushMessageContent
						// The texts are parsed on every reply, but the page is rebuilt only while
						// the text page (333) is the one shown.
						gsf.parse_HTTP_getPushMessageContent_CmdId(HttpCommunityBridge.HttpCommunityBridge_retData);
						if(shownActionId == 333){
							MainActivity_SHOW_FRAGMENT(new MainG10Fragment(), 333);
						}
						break;
						
					case 1001://getSystem
						if(gsf.parse_HTTP_getSystem_CmdId(HttpCommunityBridge.HttpCommunityBridge_retData) == true){
							CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.sip_server_changed), 4000);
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
					// Only an accepted CMS address sends the device info, the online notice and
					// the table downloads; the IoT system request below is sent in either case.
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
					dateTime = gsf.parse_UDP_CMS_Time_CmdId(UdpClientBridge.UdpClientBridge_data);
					// An empty result means no time was taken, so Timer06 is not armed.
					if(dateTime.length()!=0){
						CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt40), 4000);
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
					// The parse returns 1 for voice and 2 for MP3, and each branch reads the
					// command flags as they stand afterwards. A voice flag of 0 stops voice and
					// resumes MP3 if that is on; otherwise MP3 stops and voice starts. The icons
					// and volume follow.
					switch(gsf.parse_UDP_voiceBroadcast_CmdId(UdpClientBridge.UdpClientBridge_data)){
						case 1://Voice Broadcast
							if(SystemSettings.gBroadcast_VOICE_command == 0){
								gsf.StopBroadcastVoice(getCommLinkPrs());//force to stop Voice broadcast
								
								if(SystemSettings.gBroadcast_MP3_command == 1){
									gsf.StartBroadcastMP3(getCommLinkPrs());//force to play MP3 broadcast
								}
							}	
							else{
								if(SystemSettings.gBroadcast_MP3_command == 1){
									gsf.StopBroadcastMP3(getCommLinkPrs());//force to stop MP3 broadcast
								}
								
								gsf.StartBroadcastVoice(getCommLinkPrs());//force to play Voice broadcast
							}	
							break;
					
						case 2://MP3 Broadcast		
							if(SystemSettings.gBroadcast_MP3_command == 0){
								gsf.StopBroadcastMP3(getCommLinkPrs());//force to stop MP3 broadcast
							}
							else{
								gsf.StartBroadcastMP3(getCommLinkPrs());//force to play MP3 broadcast
							}	
							break;

						default:
							break;
					}
					MainActivity_BROADCAST_PROC();
					break;
					
				case 517://fw update
					gsf.parse_UDP_fwUpdate_CmdIdX(httpDownloadBridge, tcpClientBridge);
					break;
					
				case 518://fw update by version
					if(gsf.parse_UDP_fwUpdatebyversion_CmdId(UdpClientBridge.UdpClientBridge_data)==true){
						gsf.parse_UDP_fwUpdate_CmdIdX(httpDownloadBridge, tcpClientBridge);
					}
					break;
					
				case 519://reboot by version
					if(gsf.parse_UDP_rebootbyversion_CmdId(UdpClientBridge.UdpClientBridge_data)==true){
						MainActivity_REBOOT_PROC();
					}
					break;
					
				case 520://download tables by target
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
					// The Mini update runs only when gIoTIP is set but empty or "empty".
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
						MainActivity_REBOOT_PROC();
					}
					break;
				
				case 530://IoT online check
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
			switch(HttpDownloadBridge.HttpDownloadBridge_cmdId){
				case 542://cloud fw list
					if(gsf.parse_HTTP_Download_fwList_Cloud_CmdId(httpDownloadBridge)){	
						CustomToast.showToast(MainActivity.this.getApplicationContext(), "Cloud : " + getResources().getString(R.string.SettingsActivity_Txt39), 4000);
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
						// Each update stage passes its step number and the version to the step
						// reporter; a failed list reports step 1 with an empty version.
						gsf.SipFwUpdateStep(SystemSettings.swSipLibUpdateVerion, 1, tcpClientBridge);
					}
					else{
						gsf.SipFwUpdateStep("", 1, tcpClientBridge);
						CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt38), 4000);
					}
					break;		

				case 607://SIP lib fw download
					gsf.SipFwUpdateStep(SystemSettings.swSipLibUpdateVerion, 3, tcpClientBridge);
					if(gsf.parse_HTTP_Download_sipLib_fwDownload_CmdId() != true){
						gsf.SipFwUpdateStep(SystemSettings.swSipLibUpdateVerion, 5, tcpClientBridge);
						CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt52), 4000);
					}	            	    	
		    	    break;
					
				case 608://fw list
					if(gsf.parse_HTTP_Download_fwList_CmdId(httpDownloadBridge)){
						CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt39), 4000);

						gsf.FwUpdateStep(SystemSettings.swUpdateVerion, 1, tcpClientBridge);
					}      	    	
					else{
						gsf.FwUpdateStep("", 1, tcpClientBridge);
						CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt37), 4000);
					}
		    	    break;
					
				case 609://fw download
					gsf.FwUpdateStep(SystemSettings.swUpdateVerion, 3, tcpClientBridge);
					if(gsf.parse_HTTP_Download_fwDownload_CmdId(security_prs)){
						// A downloaded firmware stops the Timer0A loop with -1, as
						// MainActivity_REBOOT_PROC does, before the last step is reported.
						TimerService.onTimer0ASet(-1);
						gsf.FwUpdateStep(SystemSettings.swUpdateVerion, 5, tcpClientBridge);
					}
					else{
			    	    CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt51), 4000);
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
						CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt53), 4000);
					}
					break;		

				case 612://boot start service fw download
					gsf.BootFwUpdateStep(SystemSettings.swBootStartServiceUpdateVerion, 3, tcpClientBridge);
					if(gsf.parse_HTTP_Download_bootStartService_fwDownload_CmdId() == true){
						gsf.BootFwUpdateStep(SystemSettings.swBootStartServiceUpdateVerion, 5, tcpClientBridge);
					}
					else{
						CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt54), 4000);
					}	            	    	
		    	    break;
		    	    
				case 613://Mini SIP lib
					if(gsf.parse_HTTP_Download_Mini_sipLib_CmdId(httpDownloadBridge)!=true){
						CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt38), 4000);
					}
					break;		

				case 614://Mini SIP lib fw download
					if(gsf.parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId() != true){
						CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt52), 4000);
					}	            	    	
		    	    break;					
					
				case 615://Mini fw list
					if(gsf.parse_HTTP_Download_Mini_fwList_CmdId(httpDownloadBridge) == true){
						CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt39), 4000);
					}      	    	
					else{
						CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt37), 4000);
					}
		    	    break;
					
				case 616://Mini fw download
					if(gsf.parse_HTTP_Download_Mini_fwDownload_CmdId(security_prs)==true){
						TimerService.onTimer0ASet(-1);
					}
					else{
			    	    CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt51), 4000);
					}
		    	    break;
		    	   
				case 617://Mini boot start service
					if(gsf.parse_HTTP_Download_Mini_bootStartService_CmdId(httpDownloadBridge)!=true){
						CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt53), 4000);
					}
					break;		

				case 618://Mini boot start service fw download
					if(gsf.parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId() != true){
						CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt54), 4000);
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
			 
			switch(HttpUploadJsonBridge.HttpUploadJsonBridge_cmdId){  	    			
				case 703:{//push the next queued community notify
						// Each reply sends the next queued text, if any, and removes it, so the
						// queue drains one message per reply.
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
					// An accepted alarm recounts the unchecked alarms, redraws the tiles with the
					// current highlight kept, and rebuilds a records page if one is shown.
					if(gsf.parse_ALARM_CMD_TCP_alarmEvent_CmdId(getEhomePrs(), security_prs, true, TcpManagerAlarmServerBridge.TcpManagerAlarmServerBridge_data) == true){
						SystemSettings.SS_MainActivity_HomeNewAlarm = gsf.AlarmRecordsDB_GetUncheckRecords();
						showHomeSubBtnItemTile(homeSubBtnItem);
						MainActivity_RECORDS_REFRESH_PROC();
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
			switch(TcpCommServerBridge.TcpCommServerBridge_cmdId){
				case 410://put card record
					if(gsf.parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId(TcpCommServerBridge.TcpCommServerBridge_data)){
						MainActivity_RECORDS_REFRESH_PROC();
					}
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
			switch(VDPMsg.vpd_id){
				case 3353://SECU_HOOK_TRIG
					Log.i("VDPMsg.SECU_HOOK_TRIG", "按下1 放掛0, VDPMsg.SECU_HOOK_TRIG  = " + VDPMsg.vpd_data[0]);
					// A value of 0 routes the audio to the speaker and any other value to the
					// handset; gHookState keeps 0 or 1 to match.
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
					
					break;

				case 3354://SECU_KEY_PRESS
					Log.i("VDPMsg.SECU_KEY_PRESS", "VDPMsg.SECU_KEY_PRESS  = " + VDPMsg.vpd_data[0]);
					Log.i("VDPMsg.SECU_KEY_PRESS", "按下1 放掛0, VDPMsg.SECU_KEY_PRESS  = " + VDPMsg.vpd_data[1]);

		    		
		    		// vpd_data[0] is the key number 0..5 and vpd_data[1] its state; only a state
		    		// of 0 acts. That clears the key's LED and clicks, and key 0 also stops the
		    		// alarm sound and the siren and sets the countdown to 255.
		    		switch(Integer.valueOf(VDPMsg.vpd_data[0])){
		    			case 0:
							if(Integer.valueOf(VDPMsg.vpd_data[1]) == 0){
								if(SystemSettings.gAlarmPlaySoundTimeCountDown != 255){
									Effects.getInstance().playSound(1);//Play Key Sound
								}
								else{
									Effects.getInstance().playSound(1);//Play Key Sound
								}
								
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

		    		// The forwarding branch runs only when gIncomingCall2OtherManager is non-zero;
		    		// the else branch handles the call here. Both act on SIP calls only, and a bad
		    		// line number or cast ends up in the catch.
		    		if( (SystemSettings.gIncomingCall2OtherManager != 0) && ((SystemSettings.gIncomingCall2OtherManager != 0) || (SystemSettings.managerRecords.size()!=0)) ){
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
				    				
				    			// A call the ip table marks as householder or system goes on to
				    			// the chosen manager while the index is valid; any other call
				    			// follows the local path below.
				    			if( gsf.SipIpTableRecordsDB_GetCallInInfo_HouseholderSysOnly(SystemSettings.callInIP) && (SystemSettings.gIncomingCall2OtherManagerIndex < SystemSettings.managerRecords.size()) ){//Change Incoming Call To Manager
				    	     		Log.e("VDPMsg.Incoming_Call", "forward");
				    	     		
				    	     		obj.forward(
									    	     		CommObj.ModelSimple.Management,
									    	     		SystemSettings.managerRecords.get(SystemSettings.gIncomingCall2OtherManagerIndex).getID(),
		     						      	     		Integer.valueOf(SystemSettings.managerRecords.get(SystemSettings.gIncomingCall2OtherManagerIndex).getSubID()).intValue());
				    			}
				    			else{
				    				SystemSettings.callInIP=obj_commlink.dest.ip;
				    				
				    				if(gsf.SipIpTableRecordsDB_GetCallInInfo(SystemSettings.callInIP) == true){
					    	    		GlobalShareFunction.StopSoundAlarm();
					    	    		GlobalShareFunction.StopSoundBell();
					    	    		GlobalShareFunction.StopSoundSettings();
										
										MainActivity_NEXT_ACTIVITY(ESCAPE_ACTION.EVENT_CallInActivity);
										// The return leaves the tick without re-arming Timer00.
										// The call-in screen's start pauses this one, and the next
										// resume binds again and re-arms it through
										// MainActivity_INIT_TIMER.
										return;
				    				}
				    				else{//invalid call in
				    		     		Log.e("VDPMsg.Incoming_Call", "INVALID CALL IN(not in iptable)");
				    		     	
				    		     		// A caller not in the ip table is answered and closed at
				    		     		// once, so its call ends instead of ringing here.
				    		     		obj.answer();
				    		            obj.talk_close();
				    				}
				    			}
				    		}
			    		}
			    		catch(Exception e){
			        		Log.e("VDPMsg.Incoming_Call", e.toString());
			        	}	
		    		}
		    		else{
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
									
									MainActivity_NEXT_ACTIVITY(ESCAPE_ACTION.EVENT_CallInActivity);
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
		    		String strFail = gsf.SipIpTableRecordsDB_GetTransferInfo(VDPMsg.vpd_data[0]);
		    		
		    		// The failure toast names the station when the ip table resolves the IP;
		    		// otherwise only the general failure text shows.
		    		if(strFail.length() == 0){
	    				CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.Call_Txt14), 4000);
		    		}
		    		else{
	    				CustomToast.showToast(MainActivity.this.getApplicationContext(), getResources().getString(R.string.Call_Txt15) + strFail+ "\n" + getResources().getString(R.string.Call_Txt14), 4000);
		    		}
					break;

				case 3405://R1_FW_VERSION
		    		Log.e("VDPMsg.R1_FW_VERSION", "SystemSettings.R1Version = " + VDPMsg.vpd_data[0]);
		    		SystemSettings.R1Version = VDPMsg.vpd_data[0];
		    		break;
		    		
				case 3404://AUDIO_BROADCAST_STOP
		    		Log.e("VDPMsg.AUDIO_BROADCAST_STOP", "AUDIO_BROADCAST_STOP = " + VDPMsg.vpd_data[0]);
					// vpd_data[0] is the port that stopped. If voice was on it is cleared, and an
					// MP3 on that same port is cleared too, while an MP3 on another port is
					// started again. If only MP3 was on, it is cleared.
					if(SystemSettings.gBroadcast_VOICE_command == 1){
						SystemSettings.gBroadcast_VOICE_command=0;
						
						if(SystemSettings.gBroadcast_MP3_command == 1){
							if( Integer.valueOf(SystemSettings.gBroadcast_MP3_port).intValue() == Integer.valueOf(VDPMsg.vpd_data[0]).intValue() ){
								SystemSettings.gBroadcast_MP3_command=0;
							}
							else{							
								gsf.StartBroadcastMP3(getCommLinkPrs());//force to play MP3 broadcast
							}	
						}	
					}	
					else if(SystemSettings.gBroadcast_MP3_command == 1){
						SystemSettings.gBroadcast_MP3_command=0;
					}
					MainActivity_BROADCAST_PROC();
					break;

				default:
					break;
			}
		}
		
		// Re-arms the next tick only after every bridge and the stack queue are empty.
		TimerService.onTimer00Set(1);
		}
	}
	
	/** A page was shown (fragments arm it in onResume): mark it, and refresh the clock and the status bar every second. */
	private class Timer01ReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			// Re-arms itself with 10, so the mark and the status bar follow the state each step.
			MainActivity_MARK_PROC();
			MainActivity_UI_REFRESH_PROC();
			
			TimerService.onTimer01Set(10);
		}
	}
	
	/** Performs SystemSettings.SS_MainActivity_ActionId. */
	private class Timer03ReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			Log.d(tag, "Timer03 ---> SS_MainActivity_ActionId = " + SystemSettings.SS_MainActivity_ActionId);
			
			// Page ids show a fragment with its record tile marked or cleared; the settings pages
			// 82 and 83 leave the tile as it is. Call ids open the call screen, and the other ids
			// go to MainActivity_ACTION_PROC.
			switch(SystemSettings.SS_MainActivity_ActionId){
				case 333://text messages
					// When the list is empty the gateway is asked for its texts and five default
					// texts are added at once, so the page never opens empty; a later reply shows
					// the gateway's texts.
					if(SystemSettings.cantMessageRecords.size() == 0){//the default texts, as the IoT reply brings them
						MainActivity_ASK_TEXTS();//the reply shows the gateway's texts on this page
						SystemSettings.cantMessageRecords.add(new CantMessageObject("person", gsf.getResourceString(R.string.TEXT_Txt111)));
						SystemSettings.cantMessageRecords.add(new CantMessageObject("person", gsf.getResourceString(R.string.TEXT_Txt110)));
						SystemSettings.cantMessageRecords.add(new CantMessageObject("person", gsf.getResourceString(R.string.TEXT_Txt112)));
						SystemSettings.cantMessageRecords.add(new CantMessageObject("person", gsf.getResourceString(R.string.TEXT_Txt113)));
						SystemSettings.cantMessageRecords.add(new CantMessageObject("person", gsf.getResourceString(R.string.TEXT_Txt114)));
					}
					showHomeSubBtnItemTile(0);
					MainActivity_SHOW_FRAGMENT(new MainG10Fragment(), 333);
					break;
					
				case 71://video memo folders
				case 721://up from the files of a folder
					showHomeSubBtnItemTile(0);
					MainActivity_SHOW_FRAGMENT(new MainG71Fragment(), 71);
					break;
					
				case 711://files of folder SystemSettings.SS_Memo_FullFolderName
					showHomeSubBtnItemTile(0);
					MainActivity_SHOW_FRAGMENT(new MainG72Fragment(), 711);
					break;
					
				case 81://settings password
					showHomeSubBtnItemTile(0);
					MainActivity_SHOW_FRAGMENT(new MainG81Fragment(), 81);
					break;
					
				case 82://user settings
					MainActivity_SHOW_FRAGMENT(new MainG82Fragment(), 82);
					break;
					
				case 83://installer settings
					MainActivity_SHOW_FRAGMENT(new MainG83Fragment(), 83);
					break;
					
				case 115://RFID records
					showHomeSubBtnItemTile(5);
					MainActivity_SHOW_FRAGMENT(new MainG15Fragment(), 115);
					break;
					
				case 2://neighbours
					showHomeSubBtnItemTile(0);
					MainActivity_SHOW_FRAGMENT(new MainG2Fragment(), 2);
					break;
					
				case 3://system door phones
					showHomeSubBtnItemTile(0);
					MainActivity_SHOW_FRAGMENT(new MainG3Fragment(), 3);
					break;
					
				case 4://management stations
					showHomeSubBtnItemTile(0);
					MainActivity_SHOW_FRAGMENT(new MainG4Fragment(), 4);
					break;
					
				case 5://monitor
					showHomeSubBtnItemTile(0);
					MainActivity_SHOW_FRAGMENT(new MainG5Fragment(), 5);
					break;
					
				case 6://direct dial out
				// All direct-dial pages report id 6, so menu row 6 stays marked whichever of them
				// is shown.
				case 61://direct dial out: indoor units
					showHomeSubBtnItemTile(0);
					MainActivity_SHOW_FRAGMENT(new MainG61Fragment(), 6);
					break;
					
				case 62://direct dial out: door stations
					showHomeSubBtnItemTile(0);
					MainActivity_SHOW_FRAGMENT(new MainG62Fragment(), 6);
					break;
					
				case 63://direct dial out: management stations
					showHomeSubBtnItemTile(0);
					MainActivity_SHOW_FRAGMENT(new MainG63Fragment(), 6);
					break;
					
				case 64://direct dial out: monitors
					showHomeSubBtnItemTile(0);
					MainActivity_SHOW_FRAGMENT(new MainG64Fragment(), 6);
					break;
					
				case 111://alarm records
					showHomeSubBtnItemTile(1);
					MainActivity_SHOW_FRAGMENT(new MainG11Fragment(), 111);
					break;
					
				case 112://answered call records
					showHomeSubBtnItemTile(2);
					MainActivity_SHOW_FRAGMENT(new MainG12Fragment(), 112);
					break;
					
				case 113://missed call records
					showHomeSubBtnItemTile(3);
					MainActivity_SHOW_FRAGMENT(new MainG13Fragment(), 113);
					break;
					
				case 114://call out records
					showHomeSubBtnItemTile(4);
					MainActivity_SHOW_FRAGMENT(new MainG14Fragment(), 114);
					break;
					
				case 9://open door
					MainActivity_ACTION_PROC(9);
					break;
					
				case 12://call back an answered call
				case 13://call back a missed call
				case 14://call again a call out
				case 21://call a neighbour
				case 31://call a system door phone
				case 41://call a management station
				case 51://monitor
					// The call screen reads its station from SystemSettings.callOut* and starts
					// one level down; gFragment is reopened here because no page is shown for
					// these ids.
					MainActivity_NEXT_ACTIVITY(MainActivity.this, CallOutActivity.class, ESCAPE_ACTION.EVENT_MainActivity, 0, 0, 0, "", "", "");
					SystemSettings.gFragment = true;
					break;
					
				default://settings edits, dialogs, memo actions and maintenance
					MainActivity_ACTION_PROC(SystemSettings.SS_MainActivity_ActionId);
					break;
			}
		}
	}
	
	/** Idle timeout: the home page, or the screensaver when it is on. */
	private class Timer04ReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			// The home page is restored first; then the screensaver starts, or, when it is off,
			// the idle timer starts again.
			MainActivity_HOME_PROC();
			
			if(SystemSettings.gScreensaver == 1){
				MainActivity_NEXT_ACTIVITY(ESCAPE_ACTION.EVENT_ScreenSaver0Activity);
			}
			else{
				TimerService.onTimer04Set(TimerService.TIMER_OUT_VALUE);
			}
		}
	}
	
	private class Timer06ReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){	
	    	// Applies the pending CMS time, empties it, and redraws the clock with the new time.
	    	Log.e(tag, dateTime);
	    	setSystemDate(dateTime);
	    	dateTime = "";
	    	
	    	MainActivity_UI_REFRESH_PROC();
		}
	}
	
	/** Closes the open dialog. */
	private class Timer07ReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			// Runs when the dialog timer armed by MainActivity_DIALOG_PROC runs out; a dialog
			// already closed just clears the field.
			if((mainDialog != null) && mainDialog.isShowing()){
				mainDialog.dismiss();
			}
			mainDialog = null;
		}
	}
	
	private class Timer0AReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			// Keeps the loop started in MainActivity_INIT_TIMER going every 20; a -1 from the
			// reboot or firmware paths ends it.
			TimerService.onTimer0ASet(20);
		}
	}
	
	private ServiceConnection serviceCon = new ServiceConnection(){
		@Override
		public void onServiceConnected(ComponentName className, IBinder service){
			timerService = ((TimerService.ServiceBinder) service).getService();
			
		}
		
		@Override
		public void onServiceDisconnected(ComponentName className){
			timerService = null;
		}
	};	
	
	/**
	 * Each new binding also arms the timers, so every resume restarts the idle timeout and the
	 * polling ticks.
	 */
	void doBindTimerService(){
		if (isTimerServiceBound == false){ 
			Intent intent = new Intent(this, TimerService.class);
			bindService(intent, serviceCon, BIND_AUTO_CREATE);
			isTimerServiceBound = true;
				
			MainActivity_INIT_TIMER();
		}
	}
	
	void doUnbindTimerService(){
		if (isTimerServiceBound == true){
			unbindService(serviceCon);
			isTimerServiceBound = false;
		}
	}
	
	/** The CMS asked for a reboot: the watchdog stops, the reboot is noted, and the panel powers off. */
	public void MainActivity_REBOOT_PROC(){
		// In order: the Timer0A loop stops, WDT_EXIT is set, the reboot is noted, the watchdog is
		// cleared with 5, and after a 500 ms pause su runs the power-off and the thread waits for
		// it.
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
	
	/**
	 * gLanguage 0, 1 and 2 give zh-TW, zh-CN and en-US. The default locale and the base resources
	 * change first, so anything read from resources afterwards, such as in InitDefaultValue, comes
	 * in the new language.
	 */
	public void onCmsAction101(){	
		//Change Application Language
		Locale locale = null;
		
		switch(SystemSettings.gLanguage){
			case 0://TW
				locale = new Locale("zh", "TW");
				break;
				
			case 1://CN
				locale = new Locale("zh", "CN");
				break;
				
			case 2://US
				locale = new Locale("en", "US");
				break;
		}
		
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());	
		
		gsf.InitDefaultValue();
		// Group rule 7 takes its eight field labels and suffixes from the stored parameters; other
		// rules leave the current labels as they are.
		if(Integer.valueOf(gsf.GetParameter(PARAMETER.SS_GroupRule)) == 7){//the group rule's own field labels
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
		}
		
		SystemSettings.packGroupRuleFormatX(
											Integer.valueOf(gsf.GetParameter(PARAMETER.SS_GroupRule)), 
											gsf.GetParameter(PARAMETER.SS_GroupRuleFormat), SystemSettings.machineID);

		mainFunctionsAdapter.notifyDataSetChanged();//the menu buttons follow gLanguage
	}
}

