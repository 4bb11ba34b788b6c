/*
 * Drives one incoming call through timer broadcasts. Timer 00 polls the VDPMsg queue and turns
 * call events into CONNECT_PROC and CLOSE_PROC, timer 01 counts talk seconds, timer 03 performs a
 * chosen transfer, and timer 04 ends an unanswered ring. Receivers are registered and the timer
 * service bound on create and resume, and released on pause, destroy and exit; flags keep each
 * pair from running twice. The connected and closed flags are the state every handler checks, and
 * CLOSE_PROC writes its record and exits at most once.
 */
package com.drasazo.pma6000;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.drasazo.pma6000.SystemSettings.ESCAPE_ACTION;

import tw.drasazo.peter.Comm.CommLink;
import tw.drasazo.peter.Comm.CommLinkPrs;
import tw.drasazo.peter.Comm.CommSIP;

/**
 * Incoming-call screen, level 2 of the activity tree. MainActivity starts it on the stack's
 * Incoming_Call event once SipIpTableRecordsDB_GetCallInInfo has filled SystemSettings.callIn*;
 * the call is comm_link_prs.get_comm_by_line(SystemSettings.callInLineID). It rings until answered,
 * hung up or timer 04 runs out, counts the talk time down once connected, opens the door and
 * transfers the call through its dialog (the transfer adapters set SystemSettings.transfer* and arm
 * timer 03), and has the in-call controls of CallOutActivity_CONTROL_PROC. When the call ends it
 * writes an AnsCallXRecord, or an AMissCallRecord if it was never connected, and escapes back to
 * MainActivity.
 */
public class CallInActivity extends Activity{
	
	private final String tag = getClass().getName();
	
	/**
	 * Read from the LEVEL extra; SystemSettings.previousLevel turns it into the broadcast action
	 * that hands control back up the tree.
	 */
	private int treeLevel = 0;//use for tree level check for total Activity Class
	
	//class
    private VDPMsg vdp_msg = new VDPMsg();
    /**
     * Fetched from VDPMsg by class; every call operation on this screen goes through it or through
     * the link it hands out.
     */
    CommLinkPrs comm_link_prs = (CommLinkPrs)VDPMsg.GetPrsObj(CommLinkPrs.class);
    private GlobalShareFunction gsf = new GlobalShareFunction();
    
	/**
	 * Static, so all instances share it. It is only stored here; the timers themselves are set
	 * through TimerService's static methods.
	 */
	static TimerService timerService;
	
	private boolean isTimerServiceBound=false;
	/**
	 * Keeps repeated lifecycle calls from registering a receiver twice, or from unregistering one
	 * that is not registered, which makes Android throw IllegalArgumentException.
	 */
	private boolean isTimerReceiverRegister=false;
	
	//call
	private CommLink callLink;
	private boolean connected = false;//the call was answered (Call_Connect)
	private boolean closed = false;//the call is over and written
	/**
	 * Either 0 or 1. The door button sets it to 1, and it is stored only in the answered-call
	 * record.
	 */
	private int openDoor = 0;
	private int talkTime = 0;//seconds left
	
	//UI
	private TextView aliasName;
	private TextView countdown;
	private Button connectBtn;
	/**
	 * Kept so that timers 03 and 04, CLOSE_PROC and onDestroy can dismiss the dialog. It is null
	 * until one is shown and again after a timer dismisses it.
	 */
	private Dialog transferDialog;
	
	/** This screen's in-call controls, in the order CallOutActivity_CONTROL_PROC takes them. */
	static final int[] CONTROLS = {R.id.interconn_CallIn_ptz_up, R.id.interconn_CallIn_ptz_down, R.id.interconn_CallIn_ptz_left, R.id.interconn_CallIn_ptz_right,
			R.id.interconn_CallIn_ptz_center, R.id.interconn_CallIn_zoomin, R.id.interconn_CallIn_zoomout, R.id.interconn_CallIn_rec, R.id.interconn_CallIn_stop_rec,
			R.id.interconn_CallIn_transmit, R.id.interconn_CallIn_volume_up, R.id.interconn_CallIn_volume_down, R.id.interconn_CallIn_recording,
			R.id.interconn_CallIn_volume_level0, R.id.interconn_CallIn_volume_level1, R.id.interconn_CallIn_volume_level2, R.id.interconn_CallIn_volume_level3,
			R.id.interconn_CallIn_volume_level4, R.id.interconn_CallIn_volume_level5};
	
    /*-----------------------------------------------------------------------------------------------------------------------------*/    
	public void CallInActivity_UI_INIT_PROC(){
		Log.d(tag, "************* CallInActivity_UI_INIT_PROC() *************");
		
		// Window features must be requested before setContentView, so these calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_call_in);
		
		aliasName = (TextView)findViewById(R.id.interconn_CallIn_aliasname);
		countdown = (TextView)findViewById(R.id.interconn_CallIn_countdown);
		connectBtn = (Button)findViewById(R.id.interconn_CallIn_connect);
		aliasName.setText(SystemSettings.callInAliasName + " (" + SystemSettings.packStringToRuleFormatLen(SystemSettings.callInID) + ")");
		countdown.setText(getResources().getString(R.string.MainCallIning));
		
		connectBtn.setOnClickListener(new CallInActivity_BTN_LISTENER());
		findViewById(R.id.interconn_CallIn_disconnect).setOnClickListener(new CallInActivity_BTN_LISTENER());
		findViewById(R.id.interconn_CallIn_door_open).setOnClickListener(new CallInActivity_BTN_LISTENER());
		findViewById(R.id.interconn_transfer).setOnClickListener(new CallInActivity_BTN_LISTENER());
		findViewById(R.id.interconn_CallIn_speakdelay).setOnClickListener(new CallInActivity_BTN_LISTENER());
		// Wires the PTZ, zoom, recording and volume buttons in CONTROLS to a listener whose
		// default branch passes them to CallOutActivity_CONTROL_PROC.
		CallOutActivity.CallOutActivity_CONTROLS_INIT(this, CONTROLS, new CallInActivity_BTN_LISTENER());
		
		// Gives the call stack a surface on which to render the call's video.
		comm_link_prs.rtp_set_surface_view((SurfaceView)findViewById(R.id.surface_view));
	}
	
	public void CallInActivity_INIT_PROC(){
		// Null when the line is already gone; onCreate then closes the screen at once.
		callLink = comm_link_prs.get_comm_by_line(SystemSettings.callInLineID);
		
    	// Registering also binds the timer service, which arms the timers. Broadcasts arrive on
    	// the main thread, so no receiver can run before the UI init below has set countdown and
    	// connectBtn.
    	registerTimerReceiver();

		//-------------------------------------------------------
		gsf.InitDB();//database init
		//-------------------------------------------------------
		CallInActivity_UI_INIT_PROC();
	}
	
	public void CallInActivity_START_PROC(){
    	registerTimerReceiver();
	}
	
	public void CallInActivity_END_PROC(){
    	unregisterTimerReceiver();
	}
	
	/**
	 * Runs on every new binding, so on every resume as well. Timer 00 restarts the event poll,
	 * timer 04 restarts the full ring timeout, and timer 01 resumes the countdown only for a live
	 * connected call.
	 */
	public void CallInActivity_INIT_TIMER(){
    	//SET TIMER
		TimerService.onTimer00Set(1);
		TimerService.onTimer04Set(TimerService.TIMER_OUT_VALUE);//ring timeout
		if(connected && !closed){
			TimerService.onTimer01Set(10);//talk time countdown
		}
	}
	
	/**
	 * Requires extras on the starting intent; when there are none, getExtras() returns null and
	 * this line throws.
	 */
	public void CallInActivity_GET_BUNDLE(){
		Bundle bundle = this.getIntent().getExtras();

        Log.d(tag, "BUNDLE() ---> LEVEL = " + bundle.getInt("LEVEL"));
        treeLevel = bundle.getInt("LEVEL");
	}
	
    /**
     * Unregisters first, so no timer broadcast reaches this screen after it hands back. The parent
     * receives the escape action and the three ints and three strings as extras, and finish() then
     * ends this screen.
     */
    public void CallInActivity_EXIT_ACTIVITY(ESCAPE_ACTION action, int a, int b, int c, String strA, String strB, String strC){
		Log.d("CallInActivity_EXIT_ACTIVITY", "EventId = " + action.getEventId(action.getDesc(action)));

		unregisterTimerReceiver();
		
		// The broadcast action comes from previousLevel(treeLevel), so it addresses the screen one
		// level above this one.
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
    }
    
    /** The call is connected: start counting the talk time down and tell the caller how long it is. */
    public void CallInActivity_CONNECT_PROC(){
    	connected = true;
    	// An invisible button takes no clicks, so a connected call cannot be answered a second
    	// time.
    	connectBtn.setVisibility(View.INVISIBLE);
    	// Example: gIntercomTimer 2 gives (2 + 1) * 30 = 90 seconds.
    	talkTime = (SystemSettings.gIntercomTimer + 1) * 30;//0 = 30 sec ... 5 = 180 sec
    	countdown.setText(String.format("%d", talkTime));
    	// The far end is told the full time on each call to this method, so the speak-delay button
    	// restarts both sides at the full time.
    	callLink.talk_time(talkTime);
    	// Starts the tick that Timer01Receiver keeps re-arming until talkTime reaches 0.
    	TimerService.onTimer01Set(10);
    }
    
    /** The call is over: write it to the answered or the missed log and go back home. */
    public void CallInActivity_CLOSE_PROC(){
    	// One poll can reach this method more than once, for example Call_Disconnect followed by
    	// Call_AllDisconnect, or a hangup from a timer. This flag makes the record and the exit
    	// happen once.
    	if(closed){
    		return;
    	}
    	closed = true;
    	// Killing timers 01 and 04 stops a late tick from counting down or hanging up a call that
    	// is already closed.
    	TimerService.onTimer01Set(TimerService.TIMER_KILL);
    	TimerService.onTimer04Set(TimerService.TIMER_KILL);
    	if(transferDialog != null){
    		transferDialog.dismiss();
    	}
    	comm_link_prs.videoRecordStop();//a recording ends with its call
    	
    	// Stored as epoch milliseconds in decimal text.
    	String dateTime = String.format("%d", System.currentTimeMillis());
    	String subID = String.format("%d", SystemSettings.callInSubID);
    	if(connected){
    		gsf.AnsCallXRecordsDB_DeleteOldestRecord();
    		gsf.ansCallXRecordsDBHlp.insertDB(new AnsCallXRecord(dateTime, SystemSettings.callInType, SystemSettings.callInAliasName, SystemSettings.callInID, subID, SystemSettings.gLanguage, openDoor));
    		gsf.AnsCallXRecordsDB_OnRefresh();
    	}
    	else{
    		gsf.AMissCallRecordsDB_DeleteOldestRecord();
    		gsf.aMissCallRecordsDBHlp.insertDB(new AMissCallRecord(dateTime, 0, SystemSettings.callInType, SystemSettings.callInAliasName, SystemSettings.callInID, subID, SystemSettings.gLanguage));
    		gsf.AMissCallRecordsDB_OnRefresh();
    		// The home screen's count of new missed calls is recomputed after the insert, so it
    		// includes this call.
    		SystemSettings.SS_MainActivity_HomeNewMissCall = gsf.AMissCallRecordsDB_GetUncheckRecords();
    	}
    	
    	// Returns to MainActivity with empty arguments, whether the call was answered or missed.
    	CallInActivity_EXIT_ACTIVITY(ESCAPE_ACTION.EVENT_MainActivity, 0, 0, 0, "", "", "");
    }
    
    /** Hangs up (rejects while ringing) and closes. */
    public void CallInActivity_HANGUP_PROC(){
    	// callLink is null when the line had already gone by onCreate; in that case only the local
    	// close runs.
    	if(callLink != null){
    		callLink.talk_close();
    	}
    	CallInActivity_CLOSE_PROC();
    }
    
    /** Shows the dialog of stations to transfer to (neighbours, system door phones and management stations) over a call screen. */
    static Dialog CallInActivity_TRANSFER_DIALOG(Activity activity){
    	List<MainG2FilterKbonFragmentDataObject> indoor = new ArrayList<MainG2FilterKbonFragmentDataObject>();
    	List<MainG3FilterKbonFragmentDataObject> sysdoorphone = new ArrayList<MainG3FilterKbonFragmentDataObject>();
    	List<MainG4FilterKbonFragmentDataObject> manager = new ArrayList<MainG4FilterKbonFragmentDataObject>();
    	
    	if(SystemSettings.sipIpTableRecords != null){
	    	for(SipIpTableRecord r : SystemSettings.sipIpTableRecords){
	    		// Lists SIP table entries whose model ID is "230" as neighbours, skipping the
	    		// entry that matches this panel's own ID and sub ID.
	    		if(r.getModelID().compareTo("230") == 0
	    				&& !(r.getID().compareTo(SystemSettings.machineID) == 0 && Integer.valueOf(r.getSubID()) == SystemSettings.machineSubID)){
	    			// Each object gets a 1-based position taken from the list's current size;
	    			// neighbour entries have an empty name.
	    			indoor.add(new MainG2FilterKbonFragmentDataObject(indoor.size() + 1, "", r.getID(), r.getSubID(), r.getModelID(), r.getModelSubID()));
	    		}
	    	}
    	}
    	// These two lists are iterated without a null check, unlike sipIpTableRecords, so both
    	// must be non-null when the dialog opens.
    	for(SysdoorphoneDataObject s : SystemSettings.sysdoorphoneRecords){
    		sysdoorphone.add(new MainG3FilterKbonFragmentDataObject(sysdoorphone.size() + 1, s.getName(), s.getID(), s.getSubID(), s.getModelID(), s.getModelSubID()));
    	}
    	for(ManagerDataObject m : SystemSettings.managerRecords){
    		manager.add(new MainG4FilterKbonFragmentDataObject(manager.size() + 1, m.getName(), m.getID(), m.getSubID(), m.getModelID(), m.getModelSubID()));
    	}
    	
    	// The dialog belongs to the given activity. The caller keeps the returned reference so it
    	// can dismiss the dialog later.
    	Dialog transferDialog = new Dialog(activity);
    	transferDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	transferDialog.setContentView(R.layout.activity_call_transfer);
    	((ListView)transferDialog.findViewById(R.id.call_transfer_indoor_listview_kb_on)).setAdapter(new MainG2FilterKbonTransferAdapter(activity, indoor));
    	((ListView)transferDialog.findViewById(R.id.call_transfer_sysdoorphone_listview_kb_on)).setAdapter(new MainG3FilterKbonTransferAdapter(activity, sysdoorphone));
    	((ListView)transferDialog.findViewById(R.id.call_transfer_manager_listview_kb_on)).setAdapter(new MainG4FilterKbonTransferAdapter(activity, manager));
    	transferDialog.show();
    	return transferDialog;
    }
    
    /**
     * Transfers the call on link (null: the call is over) to the station the transfer dialog set: action 21
     * neighbour, 31 system door phone, 41 management. False for any other action.
     */
    static boolean CallInActivity_FORWARD(Context context, CommLink link){
    	// All three transfer actions return true even when nothing is forwarded (link null or not
    	// a CommSIP), so Timer03Receiver still dismisses the dialog.
    	switch(SystemSettings.SS_MainActivity_ActionId){
    		case 21:
    		case 31:
    		case 41:
    			// instanceof is false for null, which is how a closed call skips the forward.
    			if(link instanceof CommSIP){
    				CustomToast.showToast(context.getApplicationContext(), context.getResources().getString(R.string.Call_Txt13) + " " + SystemSettings.transferAliasName, 4000);
    				((CommSIP)link).forward(CallOutActivity.getModelSimple(SystemSettings.transferType), SystemSettings.transferID, SystemSettings.transferSubID);
    			}
    			return true;
    			
    		default:
    			return false;
    	}
    }
	/*-----------------------------------------------------------------------------------------------------------------------------*/
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		CallInActivity_GET_BUNDLE();
		
        CallInActivity_INIT_PROC();
        
        if(callLink == null){//the call ended before its screen came up
        	CallInActivity_CLOSE_PROC();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // A closed screen is already finishing; registering again would restart the poll and the
        // timers on it.
        if(!closed){
        	CallInActivity_START_PROC();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
		// The receivers and the binding are dropped whenever the screen leaves the foreground, so
		// polling stops while paused; onResume rebinds and INIT_TIMER restarts the timers.
		CallInActivity_END_PROC();
    }
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity. END_PROC does
        // nothing if onPause has already run.
        if(transferDialog != null){
        	transferDialog.dismiss();
        }
        CallInActivity_END_PROC();
    }    
    /*-----------------------------------------------------------------------------------------------------------------------------*/
    
    class CallInActivity_BTN_LISTENER implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Effects.getInstance().playSound(1);
			// Every press, even on a closed screen, restarts the ring timeout, so using the screen
			// postpones the hangup of an unanswered call.
			TimerService.onTimer04Set(TimerService.TIMER_OUT_VALUE);
			
			if(closed){
				return;
			}
			switch(v.getId()){
				case R.id.interconn_CallIn_connect:
					// Only asks the stack to answer. connected is set later, when the poll sees
					// Call_Connect for this line.
					callLink.answer();
					break;
					
				case R.id.interconn_CallIn_disconnect:
					CallInActivity_HANGUP_PROC();
					break;
					
				case R.id.interconn_CallIn_door_open:
					callLink.open_door(1);
					openDoor = 1;
					CustomToast.showToast(CallInActivity.this.getApplicationContext(), getResources().getString(R.string.Call_Txt08), 4000);
					break;
					
				case R.id.interconn_transfer:
					transferDialog = CallInActivity_TRANSFER_DIALOG(CallInActivity.this);
					break;
					
				case R.id.interconn_CallIn_speakdelay://talk longer: the full talk time again, told to the caller
					if(connected){
						CallInActivity_CONNECT_PROC();
					}
					break;
					
				default:
					// Any other id comes from CONTROLS and is handled by the shared call-control
					// code with this screen's line.
					CallOutActivity.CallOutActivity_CONTROL_PROC(CallInActivity.this, CONTROLS, gsf, comm_link_prs, callLink, SystemSettings.callInLineID, v.getId());
					break;
			}
		}
    }
	
	public void registerTimerReceiver() {
		if(!isTimerReceiverRegister){
			registerReceiver(Timer00Receiver, new IntentFilter("Timer00Service"));
			registerReceiver(Timer01Receiver, new IntentFilter("Timer01Service"));
			registerReceiver(Timer03Receiver, new IntentFilter("Timer03Service"));
			registerReceiver(Timer04Receiver, new IntentFilter("Timer04Service"));
			
	    	isTimerReceiverRegister=true;
	    	
	    	// Binding after registration means the first ticks from INIT_TIMER always find their
	    	// receivers in place.
	    	doBindTimerService();
		}
	};
	
	public void unregisterTimerReceiver() {
		if(isTimerReceiverRegister){
			unregisterReceiver(Timer00Receiver);
			unregisterReceiver(Timer01Receiver);
			unregisterReceiver(Timer03Receiver);
			unregisterReceiver(Timer04Receiver);
	    	
	    	isTimerReceiverRegister=false;
	    	
	    	doUnbindTimerService();
		}
	};
	
	/** Polls the stack's call events for this call. */
	private BroadcastReceiver Timer00Receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			SystemSettings.WDTRun=true;
			
			// Drains every queued event in one tick, and stops as soon as the call is closed,
			// leaving any remaining events in the queue.
			while(!closed && vdp_msg.RecvVDPData()){
				Log.d(tag, "VDPMsg " + VDPMsg.vpd_id + " : " + VDPMsg.vpd_data[0] + "," + VDPMsg.vpd_data[1]);
				// vpd_data[1] holds the line ID as decimal text; for example, callInLineID 3
				// matches only "3". Call_AllDisconnect ignores it.
				boolean thisCall = VDPMsg.vpd_data[1].compareTo(String.format("%d", SystemSettings.callInLineID)) == 0;
				
				switch(VDPMsg.vpd_id){
					case VDPMsg.Call_Connect:
						// Because of !connected, a repeated Call_Connect does not restart the
						// countdown.
						if(thisCall && !connected){
							CallInActivity_CONNECT_PROC();
						}
						break;
						
					case VDPMsg.Call_Disconnect:
					case VDPMsg.Line_Busy:
						if(thisCall){
							CallInActivity_CLOSE_PROC();
						}
						break;
						
					case VDPMsg.Call_AllDisconnect:
						CallInActivity_CLOSE_PROC();
						break;
						
					case VDPMsg.Transfer_Fail:
			    		String strFail = gsf.SipIpTableRecordsDB_GetTransferInfo(VDPMsg.vpd_data[0]);
			    		// The station text from vpd_data[0] is added only when the lookup finds
			    		// one; with an empty lookup the toast shows just Call_Txt14. The call goes
			    		// on.
			    		CustomToast.showToast(CallInActivity.this.getApplicationContext(), ((strFail.length() == 0) ? "" : (getResources().getString(R.string.Call_Txt15) + strFail + "\n")) + getResources().getString(R.string.Call_Txt14), 4000);
						break;
						
					default:
						break;
				}
			}
			
			// Re-armed even after a close in this tick, until EXIT unregisters the receiver.
			TimerService.onTimer00Set(1);
		}
	};
	
	/** One second of talk time. */
	private BroadcastReceiver Timer01Receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			// Ticks that arrive before the connect or after the close are ignored.
			if(connected && !closed){
				talkTime--;
				countdown.setText(String.format("%d", talkTime));
				// Example: with 30 seconds, the 30th tick brings talkTime to 0 and hangs up; every
				// earlier tick arms the next one.
				if(talkTime <= 0){
					CallInActivity_HANGUP_PROC();
				}
				else{
					TimerService.onTimer01Set(10);
				}
			}
		}
	};
	
	/** Transfer to the station the transfer dialog set (CallInActivity_FORWARD). */
	private BroadcastReceiver Timer03Receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			// Passing null for a closed call lets FORWARD still report the transfer action without
			// forwarding, so the dialog is dismissed.
			if(CallInActivity_FORWARD(CallInActivity.this, closed ? null : callLink) && transferDialog != null){
				transferDialog.dismiss();
				transferDialog = null;
			}
		}
	};
	
	/** Nobody answered in time; while talking it only closes the transfer dialog. */
	private BroadcastReceiver Timer04Receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			// Button presses and rebinding re-arm timer 04 while talking; during a call it only
			// closes an open dialog.
			if(connected){
				if(transferDialog != null){
					transferDialog.dismiss();
					transferDialog = null;
				}
			}
			else{
				// An unanswered ring is rejected through talk_close and written as a missed call.
				CallInActivity_HANGUP_PROC();
			}
		}
	};
	
	private ServiceConnection serviceCon = new ServiceConnection(){
		@Override
		public void onServiceConnected(ComponentName className, IBinder service){
			// The cast requires TimerService to return its ServiceBinder from onBind.
			timerService = ((TimerService.ServiceBinder) service).getService();
		}
		
		@Override
		public void onServiceDisconnected(ComponentName className){
			timerService = null;
		}
	};	
	
	void doBindTimerService(){
		if (isTimerServiceBound == false){ 
			Intent intent = new Intent(this, TimerService.class);
			bindService(intent, serviceCon, BIND_AUTO_CREATE);
			// The flag is set right after bindService, before onServiceConnected runs, so an
			// unbind works even if the connection has not arrived yet.
			isTimerServiceBound = true;
				
			CallInActivity_INIT_TIMER();
		}
	}
	
	void doUnbindTimerService(){
		if (isTimerServiceBound == true){
			unbindService(serviceCon);
			isTimerServiceBound = false;
		}
	}
}
