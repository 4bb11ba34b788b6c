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
import CMS.UdpClientThread;
import CMS.UdpProxyServerBridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import tw.drasazo.peter.Comm.CommLinkPrs;
import tw.drasazo.peter.Comm.CommSIPPrs;
import tw.drasazo.peter.Ehome.EhomePrs;
import tw.drasazo.peter.Security.SecurityPrs;

public class LogoActivity extends Activity implements
		TextToSpeech.OnInitListener {
	private static int[] $SWITCH_TABLE$com$drasazo$pma6000$SystemSettings$ESCAPE_ACTION;
	private final String tag = getClass().getName();
	public static TextToSpeech tts = null;
	private int treeLevel = 0;
	private boolean isEscapeRegister = false;
	AnimationDrawable logoAnimDrawable;
	BootReceiver bootReceiver;
	SipReceiver sipReceiver;
	UdpClientThread udpClientThread;
	private Thread downLoadThread;
	private HttpDownloadBridge httpDownloadBridge;
	private HttpUploadBridge httpUploadBridge;
	private HttpUploadJsonBridge httpUploadJsonBridge;
	private TcpClientBridge tcpClientBridge;
	private TcpCommClientBridge tcpCommClientBridge;
	private TcpCommServerBridge tcpCommServerBridge;
	private TcpDeviceAlarmClientBridge tcpDeviceAlarmClientBridge;
	private TcpManagerAlarmServerBridge tcpManagerAlarmServerBridge;
	private TcpServerBridge tcpServerBridge;
	private UdpClientBridge udpClientBridge;
	private UdpProxyServerBridge udpProxyServerBridge;
	private VDPMsg vdp_msg = null;
	SecurityPrs security_prs = null;
	EhomePrs ehome_prs = null;
	CommLinkPrs comm_link_prs = null;
	CommSIPPrs comm_sip_prs = null; 
	private GlobalShareFunction gsf = new GlobalShareFunction();
	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
	public void LogoActivity_INIT_PROC() {
		registerTimerReceiver();		
		if (SystemSettings.CleanReboot) {
			// The stored preferences, assets and databases are removed before the reboot, so the
			// next start begins with none of the old stored state.
			SystemSettings.deleteFolder("/data/data/com.drasazo.pma6000/shared_prefs");
			SystemSettings.deleteFolder("/data/data/com.drasazo.pma6000/asset");
			SystemSettings.deleteFolder("/data/data/com.drasazo.pma6000/databases");
			Log.e("auto reboot", "auto reboot");
			// This call comes before the superuser reboot command, with a 500 ms pause between
			// them.
			getSecurityPrs().wdt_clr(5);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Process proc;
			try {
				Log.e("auto reboot", "auto reboot");
				// This runs "reboot -p" through su, and waitFor blocks until the command exits.
				// Any failure is only printed, and the loop below still holds the thread.
				proc = Runtime.getRuntime().exec(
						new String[] { "su", "-c", "reboot -p" });
				proc.waitFor();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// This loop never exits, so the method never returns after the power-off request and
			// the activity goes no further while the command takes effect.
			while (true) {
				try {
					Thread.sleep(1000);
					Log.d(tag, "gsf.InitDB(" + 2 + ")");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			// If database initialisation throws, the same wipe and reboot path runs as for
			// CleanReboot.
			try {
				Log.d(tag, "gsf.InitDB(" + 10 + ")");
				gsf.InitDB();
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.d(tag, "gsf.InitDB(" + 1 + ")");
				SystemSettings.deleteFolder("/data/data/com.drasazo.pma6000/shared_prefs");
				SystemSettings.deleteFolder("/data/data/com.drasazo.pma6000/asset");
				SystemSettings.deleteFolder("/data/data/com.drasazo.pma6000/databases");
				Log.e("auto reboot", "auto reboot");
				getSecurityPrs().wdt_clr(5);
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Process proc;
				try {
					Log.e("auto reboot", "auto reboot");
					proc = Runtime.getRuntime().exec(new String[] { "su", "-c", "reboot -p" });
					proc.waitFor();
				} catch (Exception es) {
					es.printStackTrace();
				}
				// This holds the thread after the reboot request, in the same way as the
				// CleanReboot path.
				while (true) {
					try {
						Thread.sleep(1000);
						Log.d(tag, "gsf.InitDB(" + 2 + ")");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// The UI is set up only when InitDB returned normally, because every failure path
			// above ends in an endless loop.
			LogoActivity_UI_INIT_PROC();
		}
	}
	/**
	 * This runs on every resume. InitDB is repeated here because onPause closes the database.
	 */
	public void LogoActivity_START_PROC() {
		// A flag guards this call, so on the first resume after onCreate it does nothing.
		registerTimerReceiver();		
		try {
			Log.d(tag, "gsf.InitDB(" + 20 + ")");
			gsf.InitDB();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.d(tag, "gsf.InitDB(" + 3 + ")");
			SystemSettings.deleteFolder("/data/data/com.drasazo.pma6000/shared_prefs");
			SystemSettings.deleteFolder("/data/data/com.drasazo.pma6000/asset");
			SystemSettings.deleteFolder("/data/data/com.drasazo.pma6000/databases");
			Log.e("auto reboot", "auto reboot");
			getSecurityPrs().wdt_clr(5);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Process proc;
			try {
				Log.e("auto reboot", "auto reboot");
				proc = Runtime.getRuntime().exec(
						new String[] { "su", "-c", "reboot -p" });
				proc.waitFor();
			} catch (Exception es) {
				es.printStackTrace();
			}
			// After a failed re-init, this loop holds the thread for good, as in the create path.
			while (true) {
				try {
					Thread.sleep(1000);
					Log.d(tag, "gsf.InitDB(" + 4 + ")");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * logoAnimDrawable must already be set before this runs from onPause or onDestroy.
	 */
	public void LogoActivity_END_PROC() {
		if (logoAnimDrawable.isRunning()) {
			logoAnimDrawable.stop();
		}
		unregisterTimerReceiver();
	}
	public void LogoActivity_INIT_TIMER() {
	}
	public void LogoActivity_EXIT_ACTIVITY() {
		if (logoAnimDrawable.isRunning()) {
			logoAnimDrawable.stop();
		}		
		unregisterTimerReceiver();
		finish();
	}
	public void LogoActivity_NEXT_ACTIVITY(Context nowContext, Class nextClass,
			int intA, int intB, int intC, String strA, String strB, String strC) {
		if (logoAnimDrawable.isRunning()) {
			logoAnimDrawable.stop();
		}
		Intent intent0 = new Intent();
		intent0.setClass(nowContext, nextClass);
		Bundle bundle0 = new Bundle();
		// The escape receiver is registered before the child starts, so its "LEVEL00" broadcast
		// comes back to LogoActivity_EVENT_PROC. The intent branch there unregisters it again.
		registerEscapeReceiver();
		// The child gets one level deeper than this activity. treeLevel stays 0 here, so it
		// receives 1.
		bundle0.putInt("LEVEL", treeLevel + 1);
		bundle0.putInt("intA", intA);
		bundle0.putInt("intB", intB);
		bundle0.putInt("intC", intC);
		bundle0.putString("stringA", strA);
		bundle0.putString("stringB", strB);
		bundle0.putString("stringC", strC);		
		intent0.putExtras(bundle0);
		startActivity(intent0);
	}
	private int inIntA, inIntB, inIntC;
	private String inStrA, inStrB, inStrC;
	/**
	 * This handles a timer message (msg) or an escape broadcast (intent). When msg is non-null,
	 * the intent is ignored.
	 */
	public void LogoActivity_EVENT_PROC(Intent intent, Message msg) {
		String escapeAction = "";
		// Nothing happens when both arguments are null.
		if ((intent != null) || (msg != null)) {
			if (msg != null) {
				escapeAction = msg.getData().getString("RETURN_ACTION");
				Log.d("#####", "GlobalTimer() --> RETURN_ACTION = "
						+ escapeAction);
				Log.d("#####", "message() --> "
						+ msg.getData().getInt("intUartA") + ", "
						+ msg.getData().getInt("intUartB") + ", "
						+ msg.getData().getInt("intUartC") + ", "
						+ msg.getData().getString("stringUartA") + ", "
						+ msg.getData().getString("stringUartB") + ", "
						+ msg.getData().getString("stringUartC"));
				// In the message path, the values sent on to the next activity come from the
				// intUart and stringUart keys.
				inIntA = msg.getData().getInt("intUartA");
				inIntB = msg.getData().getInt("intUartB");
				inIntC = msg.getData().getInt("intUartC");
				inStrA = msg.getData().getString("stringUartA");
				inStrB = msg.getData().getString("stringUartB");
				inStrC = msg.getData().getString("stringUartC");
			} else if (intent != null) {
				unregisterEscapeReceiver();
				Bundle bundle = intent.getExtras();
				escapeAction = bundle.getString("ESCAPE_ACTION");
				Log.d("*********", "bundle() <-- ESCAPE_ACTION = "
						+ escapeAction);
				Log.d("*********", "bundle() <-- ********* LEVEL ********* "
						+ treeLevel);
				Log.d("*********", "bundle() --> "
						+ bundle.getInt("intUartA") + ", "
						+ bundle.getInt("intUartB") + ", "
						+ bundle.getInt("intUartC") + ", "
						+ bundle.getString("stringUartA") + ", "
						+ bundle.getString("stringUartB") + ", "
						+ bundle.getString("stringUartC"));
				// In the broadcast path, the values come from the intA to stringC keys, the same
				// keys LogoActivity_NEXT_ACTIVITY writes.
				inIntA = bundle.getInt("intA");
				inIntB = bundle.getInt("intB");
				inIntC = bundle.getInt("intC");
				inStrA = bundle.getString("stringA");
				inStrB = bundle.getString("stringB");
				inStrC = bundle.getString("stringC");				
			}
			SystemSettings.ESCAPE_ACTION EventId = SystemSettings.ESCAPE_ACTION.EVENT_NULL;
			SystemSettings.ESCAPE_CLASS ClassId = SystemSettings.ESCAPE_CLASS.CLASS_NULL;
			EventId = EventId.getEventId(escapeAction);
			ClassId = EventId.getClassId(escapeAction);
			// An action with no event id only restarts the logo animation.
			if (EventId == null) {
				if (!logoAnimDrawable.isRunning()) {
					logoAnimDrawable.start();
				}
			} else {
				// For EVENT_SWAP the real action is carried in the intent's "stringD" extra, and
				// the event and class are resolved again from it.
				if (EventId == SystemSettings.ESCAPE_ACTION.EVENT_SWAP) {
					escapeAction = intent.getExtras().getString("stringD");
					EventId = EventId.getEventId(escapeAction);
					ClassId = EventId.getClassId(escapeAction);
				}
				switch ($SWITCH_TABLE$com$drasazo$pma6000$SystemSettings$ESCAPE_ACTION()[EventId.ordinal()]) {
				case 1:
					if (!logoAnimDrawable.isRunning()) {
						logoAnimDrawable.start();
					}
					break;
				case 2:
				case 6:
					// These cases always go to the main activity, whatever class the action named.
					EventId = SystemSettings.ESCAPE_ACTION.EVENT_MainActivity;
					ClassId = EventId.getClassId(EventId.getDesc(EventId));
					LogoActivity_NEXT_ACTIVITY(this, ClassId.getClass(ClassId),
							inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);
					break;
				case 3:
				case 5:
					// These cases always go to screen saver 0.
					EventId = SystemSettings.ESCAPE_ACTION.EVENT_ScreenSaver0Activity;
					ClassId = EventId.getClassId(EventId.getDesc(EventId));
					LogoActivity_NEXT_ACTIVITY(this, ClassId.getClass(ClassId),
							inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);
					break;
				case 7:
					LogoActivity_EXIT_ACTIVITY();
					break;
				case 8:
				case 9:
					// These cases use the class resolved from the action itself.
					LogoActivity_NEXT_ACTIVITY(this, ClassId.getClass(ClassId),
							inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);
					break;
				case 14:
					// The parameter is stored as "no" before this activity finishes.
					gsf.SetParameter(
							SystemSettings.PARAMETER.SS_RestartAppDisableSuperUser, "no");
					LogoActivity_EXIT_ACTIVITY();
					break;
				default:
					ClassId = EventId.getClassId(EventId.getDesc(EventId));
					LogoActivity_NEXT_ACTIVITY(this, ClassId.getClass(ClassId),
							inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);
					break;
				}
			}
		}
	}
	public void LogoActivity_DESTROY_ACTIVITY() {
		LogoActivity_END_PROC();
		unregisterEscapeReceiver();
	}
	private class EscapeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The message argument is null, so LogoActivity_EVENT_PROC takes its intent branch.
			LogoActivity_EVENT_PROC(intent, null);
		}
	}
	private EscapeReceiver escapeReceiver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialisation comes first: on a wipe or InitDB failure it never returns, so the timers
		// below are never set.
		LogoActivity_INIT_PROC();
		registerGlobalTimerReceiver();
		GlobalTimerService.onTimer00Set(300);
		GlobalTimerService.onTimer01Set(9000);
		GlobalTimerService.onTimer03Set(20);
		GlobalTimerService.onTimer0CSet(9000);
		GlobalTimerService.onTimer0FSet(100);
		GlobalTimerService.onTimer00Set(300);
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
		LogoActivity_START_PROC();		
	}
	@Override
	public void onPause() {
		super.onPause();
		// The database is closed on every pause and reopened by LogoActivity_START_PROC on resume.
		gsf.DbClose();		
		LogoActivity_END_PROC();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();		
		unregisterGlobalTimerReceiver();
		if (bootReceiver != null) {
			unregisterReceiver(bootReceiver);
		}		
		if (sipReceiver != null) {
			unregisterReceiver(sipReceiver);
		}
		
		LogoActivity_DESTROY_ACTIVITY();
		if (mHandler != null) {
			// Only callbacks and messages whose token is this activity are removed.
			mHandler.removeCallbacksAndMessages(this);
			Log.d(tag, "mHandler: removeCallbacksAndMessages");
			mHandler = null;
		}
		if (mHandlerWDT != null) {
			mHandlerWDT.removeCallbacksAndMessages(this);
			Log.d(tag, "mHandlerWDT: removeCallbacksAndMessages");
			mHandlerWDT = null;
		}
		if (downLoadThread != null) {
			// The interrupt only stops the thread if its code checks for it. isAlive may still
			// read true at this point.
			downLoadThread.interrupt();
			Log.d(tag, "downLoadThread:" + downLoadThread.isAlive());
			downLoadThread = null;
		}

		if (tcpClientBridge != null) {
			tcpClientBridge.onDestroy();
			tcpClientBridge = null;
		}
		
		if (udpClientThread != null) {
			udpClientThread.onDestroy();
			udpClientThread.interrupt();
			udpClientThread = null;
		}
		// tts is static, so this shutdown affects every user of LogoActivity.tts.
		if (tts != null) {
			tts.stop();		
			tts.shutdown();
		}
	}
	private void registerEscapeReceiver() {
		// The flag keeps the receiver from being registered twice. Unregistering one that is not
		// registered throws IllegalArgumentException.
		if (!isEscapeRegister) {
			IntentFilter intentFilter = new IntentFilter("LEVEL00");
			escapeReceiver = new EscapeReceiver();
			registerReceiver(escapeReceiver, intentFilter);
			isEscapeRegister = true;
		}
	}
	private void unregisterEscapeReceiver() {
		if (isEscapeRegister) {
			unregisterReceiver(escapeReceiver);
			isEscapeRegister = false;
		}
	}
	VDPMsg getVDPMsg() {
		return vdp_msg;
	}
	SecurityPrs getSecurityPrs() {
		// The object is fetched lazily and cached. If the lookup returns null, it is tried again
		// on the next call.
		if (security_prs == null)
			security_prs = (SecurityPrs) VDPMsg.GetPrsObj(SecurityPrs.class);
		return security_prs;
	}
	EhomePrs getEhomePrs() {
		if (ehome_prs == null)
			ehome_prs = (EhomePrs) VDPMsg.GetPrsObj(EhomePrs.class);
		return ehome_prs;
	}
	CommLinkPrs getCommLinkPrs() {
		if (comm_link_prs == null)
			comm_link_prs = (CommLinkPrs) VDPMsg.GetPrsObj(CommLinkPrs.class);
		return comm_link_prs;
	}
	CommSIPPrs getCommSIPPrs () {
		if (comm_sip_prs == null)
			comm_sip_prs = (CommSIPPrs) VDPMsg.GetPrsObj(CommSIPPrs.class);
		return comm_sip_prs;
	}
	GlobalShareFunction getGSF() {
		return gsf;
	}
	TcpClientBridge getTcpClientBridge() {
		return tcpClientBridge;
	}
	TcpServerBridge getTcpServerBridge() {
		return tcpServerBridge;
	}
	UdpClientBridge getUdpClientBridge() {
		return udpClientBridge;
	}
	UdpProxyServerBridge getUdpProxyServerBridge() {
		return udpProxyServerBridge;
	}
	HttpDownloadBridge getHttpDownloadBridge() {
		return httpDownloadBridge;
	}
	HttpUploadBridge getHttpUploadBridge() {
		return httpUploadBridge;
	}
	HttpUploadJsonBridge getHttpUploadJsonBridge() {
		return httpUploadJsonBridge;
	}
	TcpManagerAlarmServerBridge getTcpManagerAlarmServerBridge() {
		return tcpManagerAlarmServerBridge;
	}
	TcpDeviceAlarmClientBridge getTcpDeviceAlarmClientBridge() {
		return tcpDeviceAlarmClientBridge;
	}
	TcpCommClientBridge getTcpCommClientBridge() {
		return tcpCommClientBridge;
	}
	TcpCommServerBridge getTcpCommServerBridge() {
		return tcpCommServerBridge;
	}
	HttpCommunityBridge getHttpCommunityBridge() {
		return httpCommunityBridge;
	}
	
	public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // This is false when there is no active network, or when the active one is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
	private boolean isTimerServiceBound = false;
	private ServiceConnection serviceCon = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder localBinder) {
			TimerService.ServiceBinder mServiceBinder = (TimerService.ServiceBinder) localBinder;
			// timerService is set only here, so it stays null until the bind completes.
			timerService = mServiceBinder.getService();
		}
		@Override
		public void onServiceDisconnected(ComponentName className) {
			timerService = null;
		}
	};
	private boolean isTimerReceiverRegister = false;
	public void registerTimerReceiver() {
		// Both receivers and the service binding are added together under one flag. Repeated calls
		// from create and resume do nothing.
		if (!isTimerReceiverRegister) {
			registerTimer02Receiver();
			registerTimer03Receiver();
			isTimerReceiverRegister = true;
			doBindTimerService();
		}
	}
	public void unregisterTimerReceiver() {
		// This is reached from both LogoActivity_END_PROC and LogoActivity_EXIT_ACTIVITY. The flag
		// keeps the second call from unregistering again.
		if (isTimerReceiverRegister) {
	    	unregisterReceiver(Timer02Receiver);	    	
	    	unregisterReceiver(Timer03Receiver);	    		    	
			isTimerReceiverRegister = false;
			doUnbindTimerService();
		}
	}
	private Timer02ReceiverEvent Timer02Receiver;

	private Timer03ReceiverEvent Timer03Receiver;

	private void registerTimer02Receiver() {
		IntentFilter Timer02Filter = new IntentFilter("Timer02Service");
        Timer02Receiver = new Timer02ReceiverEvent();
        registerReceiver(Timer02Receiver, Timer02Filter);
    }
	private void registerTimer03Receiver() {
		IntentFilter Timer03Filter = new IntentFilter("Timer03Service");
        Timer03Receiver = new Timer03ReceiverEvent();
        registerReceiver(Timer03Receiver, Timer03Filter);
    }

	void doBindTimerService() {
		if (!isTimerServiceBound) {
			Intent i = new Intent(this, TimerService.class);			
			bindService(i, serviceCon, Context.BIND_AUTO_CREATE);			
			// The flag is set when the bind is requested, not when the service connects.
			isTimerServiceBound = true;			
			LogoActivity_INIT_TIMER();
		}
	}
	void doUnbindTimerService() {
		if (isTimerServiceBound) {
			unbindService(serviceCon);
			isTimerServiceBound = false;
		}
	}
	private boolean isGlobalTimerReceiverRegister = false;
	public void registerGlobalTimerReceiver() {
		if (!isGlobalTimerReceiverRegister) {
			registerGlobalTimer00Receiver();
			registerGlobalTimer01Receiver();
			registerGlobalTimer02Receiver();
			registerGlobalTimer03Receiver();
			registerGlobalTimer04Receiver();
			registerGlobalTimer05Receiver();
			registerGlobalTimer06Receiver();
			registerGlobalTimer07Receiver();
			registerGlobalTimer08Receiver();
			registerGlobalTimer09Receiver();
			registerGlobalTimer0AReceiver();
			registerGlobalTimer0BReceiver();
			registerGlobalTimer0CReceiver();
			registerGlobalTimer0DReceiver();
			registerGlobalTimer0EReceiver();
			registerGlobalTimer0FReceiver();
			isGlobalTimerReceiverRegister = true;
			doBindGlobalTimerService();
		}
	}
	private Handler mHandlerWDT = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!SystemSettings.WDT_EXIT) {
					if (SystemSettings.WDTRun) {
					}
				}
				break;
			default:
				break;
			}
		}
	};
}
