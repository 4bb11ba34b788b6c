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
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.drasazo.pma6000.SystemSettings.ESCAPE_ACTION;

import tw.drasazo.peter.Comm.CommLink;
import tw.drasazo.peter.Comm.CommLinkPrs;
import tw.drasazo.peter.Comm.CommSIP;
import tw.drasazo.peter.Entry.EntryData;
import tw.drasazo.peter.Var.CommObj;

/**
 * Call-out and monitor screen, level 2 of the activity tree. MainActivity starts it for actions
 * 21/31/41/51 (lists) and 12/13/14 (call back from the logs) with SystemSettings.callOut* set. It
 * finds the station's address in the ip table (SipIpTableRecordsDB_GetCallOutListInfo), places the
 * call with CommLinkPrs.makeCall, shows ringing and the talk time, lets the user hang up, open
 * the door, transfer the call (as CallInActivity) and use the in-call controls
 * (CallOutActivity_CONTROL_PROC), and writes the call to the outgoing log (ACallOutXRecord) when it ends.
 */
public class CallOutActivity extends Activity{
	
	private final String tag = getClass().getName();
	
	private int treeLevel = 0;//use for tree level check for total Activity Class
	
	//class
    private VDPMsg vdp_msg = new VDPMsg();
    CommLinkPrs comm_link_prs = (CommLinkPrs)VDPMsg.GetPrsObj(CommLinkPrs.class);
    private GlobalShareFunction gsf = new GlobalShareFunction();
    
	static TimerService timerService;
	
	private boolean isTimerServiceBound=false;
	private boolean isTimerReceiverRegister=false;
	
	//call
	private int line = -1;
	private boolean connected = false;
	private boolean closed = false;
	private int openDoor = 0;
	private int talkTime = 0;//seconds left
	
	//UI
	private TextView countdown;
	private Dialog transferDialog;
	
	/** This screen's in-call controls, in the order CallOutActivity_CONTROL_PROC takes them. */
	static final int[] CONTROLS = {R.id.interconn_callout_ptz_up, R.id.interconn_callout_ptz_down, R.id.interconn_callout_ptz_left, R.id.interconn_callout_ptz_right,
			R.id.interconn_callout_ptz_center, R.id.interconn_callout_zoomin, R.id.interconn_callout_zoomout, R.id.interconn_callout_rec, R.id.interconn_callout_stop_rec,
			R.id.interconn_callout_transmit, R.id.interconn_callout_volume_up, R.id.interconn_callout_volume_down, R.id.interconn_callout_recording,
			R.id.interconn_callout_volume_level0, R.id.interconn_callout_volume_level1, R.id.interconn_callout_volume_level2, R.id.interconn_callout_volume_level3,
			R.id.interconn_callout_volume_level4, R.id.interconn_callout_volume_level5};
	
	/** The PTZ act CommSIP.ptz sends for each of the first seven controls: tilt up/down, pan left/right, reset, zoom in/out. */
	static final int[] PTZ_ACT = {VDPMsg.R2_PTZ_T_PLUS, VDPMsg.R2_PTZ_T_MINUS, VDPMsg.R2_PTZ_P_MINUS, VDPMsg.R2_PTZ_P_PLUS, VDPMsg.R2_PTZ_RESET, VDPMsg.R2_PTZ_Z_PLUS, VDPMsg.R2_PTZ_Z_MINUS};
	
	/** The IP-camera links 1-3 of both call screens, then their pressed marks. */
	static final int[] IPCAM = {R.id.interconn_ipcamlink1, R.id.interconn_ipcamlink2, R.id.interconn_ipcamlink3,
			R.id.interconn_ipcamlink1_press, R.id.interconn_ipcamlink2_press, R.id.interconn_ipcamlink3_press};
	
	/**
	 * ModelID and ModelSubID of a call type as the lists and logs code it: 8 neighbour (230),
	 * 1 system door phone (220), 7 emergency door phone (260), 2 management (210/2), 9 admin PC
	 * (210/1), monitors 3 (250), 13 (260), 10/4/12 (240/1/2/3).
	 */
	static String[] getModel(int type){
		switch(type){
			case 1:		return new String[]{"220", "1"};
			case 2:		return new String[]{"210", "2"};
			case 3:		return new String[]{"250", "1"};
			case 4:		return new String[]{"240", "2"};
			case 7:		return new String[]{"260", "1"};
			case 9:		return new String[]{"210", "1"};
			case 10:	return new String[]{"240", "1"};
			case 12:	return new String[]{"240", "3"};
			case 13:	return new String[]{"260", "1"};
			default:	return new String[]{"230", "1"};
		}
	}
	
	static CommObj.ModelSimple getModelSimple(int type){
		return CommObj.ModelSimple.get(Integer.valueOf(getModel(type)[0]));
	}
	
	/** Binds a call screen's in-call controls (its table ids) and the IP-camera links kept in the IPCamLink store; the play volume starts at 5. */
	static void CallOutActivity_CONTROLS_INIT(Activity a, int[] ids, View.OnClickListener listener){
		for(int i = 0; i < 12; i++){
			a.findViewById(ids[i]).setOnClickListener(listener);
		}
		for(int i = 0; i < 3; i++){
			a.findViewById(IPCAM[i]).setOnClickListener(listener);
			a.findViewById(IPCAM[i]).setVisibility((i < SystemSettings.gIPCamLinkCount) ? View.VISIBLE : View.INVISIBLE);
		}
		CallOutActivity_VOLUME_PROC(a, ids, 5);
	}
	
	/** Shows the mark of the play volume level (0..5) and sets the RTP engine to it. */
	static void CallOutActivity_VOLUME_PROC(Activity a, int[] ids, int level){
		for(int i = 0; i <= 5; i++){
			a.findViewById(ids[13 + i]).setVisibility((i == level) ? View.VISIBLE : View.INVISIBLE);
		}
		CommLink.vdprtp.SetPlayVolume(level);
	}
	
	/**
	 * An in-call control of a call screen (ids: its table) on the call's link and line: PTZ and zoom
	 * (CommSIP.ptz), record and stop (CommLinkPrs.videoRecordStart/Stop; the file goes to today's memo folder
	 * under the name the memo pages parse, date_time_model_submodel_id_subid, and the recording mark shows
	 * meanwhile), send video on/off (CommSIP.modifySend), volume up/down, or IP-camera link 1-3
	 * (CommLinkPrs.setIpcam with that entry of the IPCamLink store; its pressed mark shows).
	 */
	static void CallOutActivity_CONTROL_PROC(Activity a, int[] ids, GlobalShareFunction gsf, CommLinkPrs prs, CommLink link, int line, int id){
		int n = 0;
		while(n < 12 && ids[n] != id){
			n++;
		}
		switch(n){
			case 0: case 1: case 2: case 3: case 4: case 5: case 6:
				if(link instanceof CommSIP){
					((CommSIP)link).ptz(String.format("%d", PTZ_ACT[n]));
				}
				break;
				
			case 7:
				String now = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
				File folder = new File("/mnt/external_sd/VideoDoorPhone/" + now.substring(0, 8));
				folder.mkdirs();
				if(link != null && prs.videoRecordStart(new File(folder, String.format("%s_%03d_%03d_%s_%03d.mp4", now, link.dest.model_id, link.dest.model_subid, link.dest.id, link.dest.subid)).getPath())){
					a.findViewById(ids[12]).setVisibility(View.VISIBLE);
				}
				break;
				
			case 8:
				prs.videoRecordStop();
				a.findViewById(ids[12]).setVisibility(View.INVISIBLE);
				break;
				
			case 9:
				if(link instanceof CommSIP){
					((CommSIP)link).modifySend(((CommSIP)link).getVideoTx() ? EntryData.OnOff.Off : EntryData.OnOff.On, EntryData.OnOff.Ignore);
				}
				break;
				
			case 10:
			case 11:
				int level = 0;
				while(a.findViewById(ids[13 + level]).getVisibility() != View.VISIBLE){
					level++;
				}
				CallOutActivity_VOLUME_PROC(a, ids, Math.max(0, Math.min(5, (n == 10) ? level + 1 : level - 1)));
				break;
				
			default:
				for(int cam = 0; cam < 3; cam++){
					if(IPCAM[cam] == id){
						String slot = SystemSettings.pad3(cam + 1);
						String model = gsf.GetParameterIPCamLink("ipcamlink_modelid_" + slot, "empty");
						List<CallOutListDataObject> dest = gsf.SipIpTableRecordsDB_GetCallOutListInfo(model, gsf.GetParameterIPCamLink("ipcamlink_modelsubid_" + slot, "empty"),
								gsf.GetParameterIPCamLink("ipcamlink_callid_" + slot, "empty"), gsf.GetParameterIPCamLink("ipcamlink_callsubid_" + slot, "empty"));
						if(dest.size() > 0 && prs.setIpcam(CommObj.ModelSimple.get(Integer.valueOf(model)), dest.get(0).getIP(), line) >= 0){
							for(int i = 0; i < 3; i++){
								a.findViewById(IPCAM[3 + i]).setVisibility((i == cam) ? View.VISIBLE : View.INVISIBLE);
							}
						}
					}
				}
				break;
		}
	}
	
    /*-----------------------------------------------------------------------------------------------------------------------------*/    
	public void CallOutActivity_UI_INIT_PROC(){
		Log.d(tag, "************* CallOutActivity_UI_INIT_PROC() *************");
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_call_out);
		
		countdown = (TextView)findViewById(R.id.interconn_callout_countdown);
		((TextView)findViewById(R.id.interconn_callout_aliasname)).setText(SystemSettings.callOutAliasName + " (" + SystemSettings.packStringToRuleFormatLen(SystemSettings.callOutID) + ")");
		countdown.setText(getResources().getString(R.string.MainShortCutDialing));
		
		findViewById(R.id.interconn_callout_connect).setVisibility(View.INVISIBLE);//nothing to answer here
		findViewById(R.id.interconn_callout_disconnect).setOnClickListener(new CallOutActivity_BTN_LISTENER());
		findViewById(R.id.interconn_callout_door_open).setOnClickListener(new CallOutActivity_BTN_LISTENER());
		findViewById(R.id.interconn_callout_speakdelay).setOnClickListener(new CallOutActivity_BTN_LISTENER());
		findViewById(R.id.interconn_transfer).setOnClickListener(new CallOutActivity_BTN_LISTENER());
		CallOutActivity_CONTROLS_INIT(this, CONTROLS, new CallOutActivity_BTN_LISTENER());
		
		comm_link_prs.rtp_set_surface_view((SurfaceView)findViewById(R.id.surface_view));
	}
	
	public void CallOutActivity_INIT_PROC(){
    	registerTimerReceiver();

		//-------------------------------------------------------
		gsf.InitDB();//database init
		//-------------------------------------------------------
		CallOutActivity_UI_INIT_PROC();
	}
	
	/** Looks the station up in the ip table and calls it; a station not there or a busy line ends the screen. */
	public void CallOutActivity_CALL_PROC(){
		String[] model = getModel(SystemSettings.callOutType);
		List<CallOutListDataObject> dest = gsf.SipIpTableRecordsDB_GetCallOutListInfo(model[0], model[1], SystemSettings.callOutID, String.format("%d", SystemSettings.callOutSubID));
		
		if(dest.size() == 0){
			CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.MainShortCutDialOutNotExist), 4000);
			CallOutActivity_EXIT_ACTIVITY(ESCAPE_ACTION.EVENT_MainActivity, 0, 0, 0, "", "", "");
			return;
		}
		
		CommLinkPrs.CallAction action;
		switch(SystemSettings.callOutType){
			case 3:
			case 13:
				action = CommLinkPrs.CallAction.SIP_MON;
				break;
			case 4:
			case 10:
			case 12:
				action = CommLinkPrs.CallAction.RTSP_MON;
				break;
			default:
				action = CommLinkPrs.CallAction.SIP_CALL;
				break;
		}
		//every unit of a household rings when it has more than one
		String ip = (dest.size() > 1) ? null : dest.get(0).getIP();
		line = comm_link_prs.makeCall(action, getModelSimple(SystemSettings.callOutType), SystemSettings.callOutID, ip);
		Log.d(tag, "makeCall " + action + " " + SystemSettings.callOutID + " " + ip + " = " + line);
		
		if(line < 0){
			CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.MainShortCutDialOutBusy), 4000);
			CallOutActivity_EXIT_ACTIVITY(ESCAPE_ACTION.EVENT_MainActivity, 0, 0, 0, "", "", "");
		}
	}
	
	public void CallOutActivity_START_PROC(){
    	registerTimerReceiver();
	}
	
	public void CallOutActivity_END_PROC(){
    	unregisterTimerReceiver();
	}
	
	public void CallOutActivity_INIT_TIMER(){
    	//SET TIMER
		TimerService.onTimer00Set(1);
		if(connected){
			TimerService.onTimer01Set(10);//talk time
		}
		else{
			TimerService.onTimer04Set(TimerService.TIMER_OUT_VALUE);//no answer
		}
	}
	
	public void CallOutActivity_GET_BUNDLE(){
		Bundle bundle = this.getIntent().getExtras();

        Log.d(tag, "BUNDLE() ---> LEVEL = " + bundle.getInt("LEVEL"));
        treeLevel = bundle.getInt("LEVEL");
	}
	
    public void CallOutActivity_EXIT_ACTIVITY(ESCAPE_ACTION action, int a, int b, int c, String strA, String strB, String strC){
		Log.d("CallOutActivity_EXIT_ACTIVITY", "EventId = " + action.getEventId(action.getDesc(action)));

		closed = true;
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
    }
    
    /** The far party answered: count the talk time down. */
    public void CallOutActivity_CONNECT_PROC(){
    	connected = true;
    	talkTime = (SystemSettings.gIntercomTimer + 1) * 30;//0 = 30 sec ... 5 = 180 sec
    	countdown.setText(String.format("%d", talkTime));
    	TimerService.onTimer04Set(TimerService.TIMER_KILL);
    	TimerService.onTimer01Set(10);
    }
    
    /** The call is over: write it to the outgoing log and go back home. */
    public void CallOutActivity_CLOSE_PROC(){
    	if(closed){
    		return;
    	}
    	TimerService.onTimer01Set(TimerService.TIMER_KILL);
    	TimerService.onTimer04Set(TimerService.TIMER_KILL);
    	if(transferDialog != null){
    		transferDialog.dismiss();
    	}
    	comm_link_prs.videoRecordStop();//a recording ends with its call
    	
    	gsf.ACallOutXRecordsDB_DeleteOldestRecord();
    	gsf.aCallOutXRecordsDBHlp.insertDB(new ACallOutXRecord(String.format("%d", System.currentTimeMillis()), SystemSettings.callOutType, SystemSettings.callOutAliasName,
    			SystemSettings.callOutID, String.format("%d", SystemSettings.callOutSubID), SystemSettings.gLanguage, openDoor));
    	gsf.ACallOutXRecordsDB_OnRefresh();
    	
    	CallOutActivity_EXIT_ACTIVITY(ESCAPE_ACTION.EVENT_MainActivity, 0, 0, 0, "", "", "");
    }
    
    public void CallOutActivity_HANGUP_PROC(){
    	CommLink link = comm_link_prs.get_comm_by_line(line);
    	if(link != null){
    		link.talk_close();
    	}
    	CallOutActivity_CLOSE_PROC();
    }
	/*-----------------------------------------------------------------------------------------------------------------------------*/
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		CallOutActivity_GET_BUNDLE();
		
        CallOutActivity_INIT_PROC();
        
        CallOutActivity_CALL_PROC();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if(!closed){
        	CallOutActivity_START_PROC();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
		CallOutActivity_END_PROC();
    }
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        CallOutActivity_END_PROC();
    }    
    /*-----------------------------------------------------------------------------------------------------------------------------*/
    
    class CallOutActivity_BTN_LISTENER implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Effects.getInstance().playSound(1);
			
			if(closed){
				return;
			}
			switch(v.getId()){
				case R.id.interconn_callout_disconnect:
					CallOutActivity_HANGUP_PROC();
					break;
					
				case R.id.interconn_callout_door_open:
					CommLink link = comm_link_prs.get_comm_by_line(line);
					if(link != null){
						link.open_door(1);
						openDoor = 1;
						CustomToast.showToast(CallOutActivity.this.getApplicationContext(), getResources().getString(R.string.Call_Txt08), 4000);
					}
					break;
					
				case R.id.interconn_callout_speakdelay://talk longer: the full talk time again, told to the far party
					if(connected){
						CallOutActivity_CONNECT_PROC();
						comm_link_prs.get_comm_by_line(line).talk_time(talkTime);
					}
					break;
					
				case R.id.interconn_transfer:
					transferDialog = CallInActivity.CallInActivity_TRANSFER_DIALOG(CallOutActivity.this);
					break;
					
				default:
					CallOutActivity_CONTROL_PROC(CallOutActivity.this, CONTROLS, gsf, comm_link_prs, comm_link_prs.get_comm_by_line(line), line, v.getId());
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
			
			while(!closed && vdp_msg.RecvVDPData()){
				Log.d(tag, "VDPMsg " + VDPMsg.vpd_id + " : " + VDPMsg.vpd_data[0] + "," + VDPMsg.vpd_data[1]);
				boolean thisCall = VDPMsg.vpd_data[1].compareTo(String.format("%d", line)) == 0;
				
				switch(VDPMsg.vpd_id){
					case VDPMsg.Call_Making://an IP camera plays (CommLink.ipcamConnect)
						if(thisCall && !connected && getModelSimple(SystemSettings.callOutType) == CommObj.ModelSimple.IPCam){
							CallOutActivity_CONNECT_PROC();
						}
						break;
						
					case VDPMsg.Call_Ring:
						if(thisCall){
							countdown.setText(getResources().getString(R.string.MainCallIning));
						}
						break;
						
					case VDPMsg.Call_Connect:
						if(thisCall && !connected){
							CallOutActivity_CONNECT_PROC();
						}
						break;
						
					case VDPMsg.Line_Busy:
						if(thisCall){
							CustomToast.showToast(CallOutActivity.this.getApplicationContext(), getResources().getString(R.string.Call_Txt06), 4000);
							CallOutActivity_CLOSE_PROC();
						}
						break;
						
					case VDPMsg.Call_Disconnect:
						if(thisCall){
							CallOutActivity_CLOSE_PROC();
						}
						break;
						
					case VDPMsg.Call_AllDisconnect:
						CallOutActivity_CLOSE_PROC();
						break;
						
					default:
						break;
				}
			}
			
			TimerService.onTimer00Set(1);
		}
	};
	
	/** One second of talk time. */
	private BroadcastReceiver Timer01Receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			if(connected && !closed){
				talkTime--;
				countdown.setText(String.format("%d", talkTime));
				if(talkTime <= 0){
					CallOutActivity_HANGUP_PROC();
				}
				else{
					TimerService.onTimer01Set(10);
				}
			}
		}
	};
	
	/** Transfer to the station the transfer dialog set, as CallInActivity does. */
	private BroadcastReceiver Timer03Receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			if(transferDialog != null && CallInActivity.CallInActivity_FORWARD(CallOutActivity.this, closed ? null : comm_link_prs.get_comm_by_line(line))){
				transferDialog.dismiss();
				transferDialog = null;
			}
		}
	};
	
	/** Nobody answered in time. */
	private BroadcastReceiver Timer04Receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			if(!connected){
				CallOutActivity_HANGUP_PROC();
			}
		}
	};
	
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
	
	void doBindTimerService(){
		if (isTimerServiceBound == false){ 
			Intent intent = new Intent(this, TimerService.class);
			bindService(intent, serviceCon, BIND_AUTO_CREATE);
			isTimerServiceBound = true;
				
			CallOutActivity_INIT_TIMER();
		}
	}
	
	void doUnbindTimerService(){
		if (isTimerServiceBound == true){
			unbindService(serviceCon);
			isTimerServiceBound = false;
		}
	}
}
