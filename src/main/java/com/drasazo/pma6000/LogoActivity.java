package com.drasazo.pma6000;

import ALARM.TcpDeviceAlarmClientBridge;
import ALARM.TcpManagerAlarmServer;
import ALARM.TcpManagerAlarmServerBridge;

import ELVIVIO.TcpCommClientBridge;
import ELVIVIO.TcpCommServer;
import ELVIVIO.TcpCommServerBridge;

import CMS.HttpCommunityBridge;
import CMS.HttpDownloadBridge;
import CMS.HttpUploadBridge;
import CMS.HttpUploadJsonBridge;
import CMS.TcpClientBridge;
import CMS.TcpServer;
import CMS.TcpServerBridge;
import CMS.UdpClientBridge;
import CMS.UdpClientThread;
import CMS.UdpProxyServerBridge;
import CMS.Utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tw.drasazo.peter.Comm.CommLinkPrs;
import tw.drasazo.peter.Comm.CommSIPPrs;
import tw.drasazo.peter.Ehome.EhomePrs;
import tw.drasazo.peter.Security.SecurityPrs;
import android.app.ActivityManager;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.ini4j.InvalidFileFormatException;
import org.ini4j.Wini;
import org.json.JSONArray;
import org.json.JSONObject;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.Uri;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import org.json.JSONException;
import CMS.TcpClientThread;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.Date;
import tw.drasazo.peter.Security.IOData;
import android.view.MotionEvent;
import android.view.View;
import com.drasazo.pma6000.SystemSettings.PARAMETER;

/**
 * Activity that owns the global timer receivers: the startup progress steps, the alarm sound
 * countdown and the hardware watchdog keep-alive.
 *
 * Logo screen that shows a percentage while it loads the system settings into the static fields of
 * SystemSettings, spreading the work over successive timer ticks.
 */
public class LogoActivity extends Activity implements TextToSpeech.OnInitListener {

	/*BootVersion*/
	public class BootReceiver extends BroadcastReceiver {

		/**
		 * Runs for the "android.intent.action.bootversion" broadcast that
		 * LogoActivity_UI_INIT_PROC registers this receiver for; it only copies the value into
		 * shared state and is unregistered in onDestroy.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Requires an extras bundle on the intent, since getExtras() is null for an intent
			// without extras; the value is stored as received, with no parsing, so readers of
			// gBootVersion must accept null.
			SystemSettings.gBootVersion = intent.getExtras().getString("BootVersion");
					
		}
	}
	/*Escape Event*/
	private class EscapeReceiver extends BroadcastReceiver {
		/**
		 * Registered for the "LEVEL00" action only while a child activity opened by
		 * LogoActivity_NEXT_ACTIVITY is showing, so the broadcast that child sends when it returns
		 * arrives here.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Passing a null Message sends LogoActivity_EVENT_PROC down its intent branch, which
			// unregisters this receiver before acting, so each return broadcast is handled once.
			LogoActivity_EVENT_PROC(intent, null);
		}
	}

	private class GlobalTimer01ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	/*
	 * HW Watch Dog keep-alive
	 *
	 * Clear the watchdog and re-arm the watchdog timers 05..08
	 */
	private class GlobalTimer05ReceiverEvent extends BroadcastReceiver {
		/**
		 * Watchdog channel 05. SystemSettings.WDTRun works as a one-shot request: the handler
		 * consumes it by resetting it to false and then clears the hardware watchdog with 300.
		 * When WDT_EXIT is true the clearing is skipped but all four channels are still re-armed.
		 * They are armed with staggered values 100, 170, 190 and 210, so 06, 07 and 08 come due
		 * after 05, and whichever of them fires re-arms the whole set with the same values.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			if (!SystemSettings.WDT_EXIT) {
				if (SystemSettings.WDTRun) {
					SystemSettings.WDTRun = false;
					getSecurityPrs().wdt_clr(300);
				}
			}
			// Restart Timer
			GlobalTimerService.onTimer05Set(100);
			GlobalTimerService.onTimer06Set(170);
			GlobalTimerService.onTimer07Set(190);
			GlobalTimerService.onTimer08Set(210);
		}
	}

	/*
	 * HW Watch Dog keep-alive
	 */
	private class GlobalTimer06ReceiverEvent extends BroadcastReceiver {
		/**
		 * Same keep-alive as channel 05 with an extra log line; it clears the watchdog only if
		 * WDTRun is still pending when channel 06 comes due.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!SystemSettings.WDT_EXIT) {
				if (SystemSettings.WDTRun) {
					Log.d(tag,
							"************** GlobalTimer 06 ReceiverEvent **************");
					SystemSettings.WDTRun = false;
					getSecurityPrs().wdt_clr(300);
				}
			}
			// Restart Timer
			GlobalTimerService.onTimer05Set(100);
			GlobalTimerService.onTimer06Set(170);
			GlobalTimerService.onTimer07Set(190);
			GlobalTimerService.onTimer08Set(210);
		}
	}

	private class GlobalTimer07ReceiverEvent extends BroadcastReceiver {
		/**
		 * Same keep-alive as channel 05; the error-level log line is written on every tick,
		 * whether or not a clear is pending.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e(tag, "GlobalTimer 07 ReceiverEvent");
			if (!SystemSettings.WDT_EXIT) {
				if (SystemSettings.WDTRun) {
					Log.d(tag,
							"************** GlobalTimer 07 ReceiverEvent **************");
					SystemSettings.WDTRun = false;
					getSecurityPrs().wdt_clr(300);
				}
			}
			// Restart Timer
			GlobalTimerService.onTimer05Set(100);
			GlobalTimerService.onTimer06Set(170);
			GlobalTimerService.onTimer07Set(190);
			GlobalTimerService.onTimer08Set(210);
		}
	}

	private class GlobalTimer08ReceiverEvent extends BroadcastReceiver {
		/**
		 * Last of the four staggered watchdog channels, with the same clearing and the same
		 * re-arming as channel 05.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!SystemSettings.WDT_EXIT) {
				if (SystemSettings.WDTRun) {
					Log.d(tag,
							"************** GlobalTimer 08 ReceiverEvent **************");
					SystemSettings.WDTRun = false;
					getSecurityPrs().wdt_clr(300);
				}
			}
			/*
			 * Restart
			 */
			GlobalTimerService.onTimer05Set(100);
			GlobalTimerService.onTimer06Set(170);
			GlobalTimerService.onTimer07Set(190);
			GlobalTimerService.onTimer08Set(210);
		}
	}

	private class GlobalTimer09ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private class GlobalTimer0AReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private class GlobalTimer0BReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private class GlobalTimer0CReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Channel 0C only re-arms itself with 9000, continuing the loop that onCreate starts
			// with the same value.
			GlobalTimerService.onTimer0CSet(9000);
		}
	}
    
    /* Network check: report device info to the CMS when the network comes back */
    private class GlobalTimer0EReceiverEvent extends BroadcastReceiver{
		@Override
		// Network state polling
		public void onReceive(Context arg0, Intent arg1) {
			// Network poll on channel 0E, first armed with 5 by GlobalTimer0F and re-armed with 20
			// at the end of every tick whatever the result. An empty string from
			// Utils.getIPAddress(true) means no IPv4 address: NetworkState goes false and a
			// 4-second toast is shown on each such tick.
			String iAddress = Utils.getIPAddress(true);
				if(iAddress.length() == 0)
				{
					SystemSettings.NetworkState = false;
					
					CustomToast.showToast(LogoActivity.this.getApplicationContext(), getResources().getString(R.string.logoInitFailIPv4), 4 * 1000);
				}
				else
				{
					// Only the change from no address to an address sends the deviceInfo report
					// (message 410) through the TCP client bridge. Example: ticks that read empty,
					// empty, an address, an address send exactly one report, on the third tick,
					// because NetworkState is already true on the fourth.
					if( !SystemSettings.NetworkState )
					{

						getTcpClientBridge().SendTcpClientBridgeMsg(410, "deviceInfo", SystemSettings.CMS_Get_deviceInfo());
					}

					SystemSettings.NetworkState = true;
				}
			
			GlobalTimerService.onTimer0ESet(20);
		}
    }

	/**
	 * Log tag: the fully qualified class name, used by the lifecycle methods and the timer
	 * handlers.
	 */
	private final String tag = getClass().getName();

        /*Update Apk*/
        private int progress;                                                                                //进度里的总进度数
        /**
         * Message codes handled by mHandler; they must stay distinct from each other and from the
         * literal 2 and 3 that the update checker posts for "no file" and "no new version".
         */
        private static final int DOWN_UPDATE = 4;                                   //下载进度值
        private static final int DOWN_OVER = 5;                                     //下载完成
        private static final int MENU_UPDATE = 1;
	/**
	 * Percentage shown on the logo screen: advanced by 5 on each progress tick and reset to 0 once
	 * it has reached 100.
	 */
	private int logoTextProgressValue = 0;
	
	private static final String savePath = "/data/data/com.drasazo.pma6000";
        /**
         * Download target of mdownApkPRunnable; installApk and autoinstallApk name the same path
         * by literal string, so a change of this path must be made there too.
         */
        private static final String saveFileName = savePath+"/PMA6000.apk";
	/*Timer Service*/
        private Timer02ReceiverEvent Timer02Receiver;
	/**
	 * Receivers for TimerService channels 02 and 03, recreated by each registerTimerReceiver call
	 * and removed by unregisterTimerReceiver.
	 */
	private Timer03ReceiverEvent Timer03Receiver;

        /**
         * One receiver per GlobalTimerService channel 00 to 0F; each is created by its
         * registerGlobalTimerNNReceiver method and must be non-null while
         * isGlobalTimerReceiverRegister is true, because unregisterGlobalTimerReceiver passes all
         * sixteen to unregisterReceiver.
         */
        private GlobalTimer00ReceiverEvent GlobalTimer00Receiver;
	private GlobalTimer01ReceiverEvent GlobalTimer01Receiver;
	private GlobalTimer02ReceiverEvent GlobalTimer02Receiver;
	private GlobalTimer03ReceiverEvent GlobalTimer03Receiver;
	private GlobalTimer04ReceiverEvent GlobalTimer04Receiver;
	private GlobalTimer05ReceiverEvent GlobalTimer05Receiver;
	private GlobalTimer06ReceiverEvent GlobalTimer06Receiver;
	private GlobalTimer07ReceiverEvent GlobalTimer07Receiver;
	private GlobalTimer08ReceiverEvent GlobalTimer08Receiver;
	private GlobalTimer09ReceiverEvent GlobalTimer09Receiver;
	private GlobalTimer0AReceiverEvent GlobalTimer0AReceiver;
	private GlobalTimer0BReceiverEvent GlobalTimer0BReceiver;
	private GlobalTimer0CReceiverEvent GlobalTimer0CReceiver;
	private GlobalTimer0DReceiverEvent GlobalTimer0DReceiver;
	private GlobalTimer0EReceiverEvent GlobalTimer0EReceiver;
	private GlobalTimer0FReceiverEvent GlobalTimer0FReceiver;

	private AudioManager audioMgr;
	private int streamType = AudioManager.STREAM_MUSIC;
	private float volume;
	private int autoRebootCount=0;
        private int autoShutdownTestCount=0;
        /**
         * treeLevel is only read, never assigned after this line, so LogoActivity_NEXT_ACTIVITY
         * passes LEVEL 1 to every activity it starts.
         */
        private int treeLevel=0;
	private static final boolean DEBUG_INIT = false;
	private static final boolean DEBUG_SETTINGS = false;
	private static final boolean DEBUG_DB_RECORD = false;
	private static final boolean DEBUG_CALLBACK = false;
	private static final boolean DEBUG_TIMER_EVENT = false;
	private static final boolean DEBUG_TOUCH = false;
	private static final boolean DEBUG_ESCAPE_ACTION = true;
	private static final boolean DEBUG_BUNDLE = false;
	private static final boolean DEBUG_FUNCTION_CALL = false;


	/**
	 * Gates both timer 02 handlers: true continues to MainActivity, false turns a "yes" super user
	 * flag into "no" and exits; both progress handlers set it to true when the count reaches 100.
	 */
	private boolean readyR1=true;

	/**
	 * Request code of the TTS data check started in LogoActivity_UI_INIT_PROC and matched in
	 * onActivityResult.
	 */
	private int MY_DATA_CHECK_CODE = 0;
	private Context mContext;
	private TextView logoTextTitle;
	private TextView logoTextHint;
        private TextView logoTextProgress;
	private Thread mThread;
	/**
	 * Tracks whether escapeReceiver is registered, so register and unregister each happen at most
	 * once per cycle; unregisterReceiver throws for a receiver that is not registered.
	 */
	private boolean isEscapeRegister = false;
	
	/**
	 * Created in LogoActivity_UI_INIT_PROC after VDPMsg.SetVDPContext, and null until then;
	 * getVDPMsg returns it.
	 */
	private VDPMsg vdp_msg = null;

	/*Update Apk*/
        private static final String TAG = "UpdateManager";
        /**
         * Filled by parseJson from the update JSON on the checker thread and read by
         * mdownApkPRunnable on the download thread.
         */
        private String apkUrl;                                                      //远程url
        private String updateMessage;                                               //更新信息
        /**
         * Last integer and string arguments taken from a returning intent or a Message in
         * LogoActivity_EVENT_PROC; they are forwarded unchanged to whichever activity opens next.
         */
        private String inStrA;
        private String inStrB;
        private String inStrC;
        private int inIntA;
        private int inIntB;
        private int inIntC;
        private int apkCode;
        private String apkName;
        /**
         * Update modes stored in mTypeOfNotice: dialog mode ends in installApk, notification mode
         * in the silent autoinstallApk, and 0 means no update is running.
         */
        private static final int NOTICE_DIALOG = 0x1; //消息框模式
        private static final int NOTICE_NOTIFICATION = 0x2; //通知方式
        private static final String NOTICE_TYPE_KEY = "type";
        /**
         * Handler codes for the notification path: AUTO_UPDATE starts the download thread,
         * DOWN_OVER_AUTO runs the silent install when it finishes.
         */
        private static final int AUTO_UPDATE = 16;
        private static final int DOWN_OVER_AUTO = 17;

	
	/**
	 * Thread running mdownApkPRunnable; every downloadApk call creates a new one and onDestroy
	 * interrupts the latest.
	 */
	private Thread downLoadThread;
	
	AnimationDrawable logoAnimDrawable;

	/**
	 * Static so the engine created in onActivityResult is reachable from other classes; onDestroy
	 * stops and shuts it down but leaves the reference set.
	 */
	public static TextToSpeech tts = null;

	/*SIP Event*/
        SipReceiver sipReceiver;

	/*AudioBase*/
	static final int SAMPLE_RATE = 8000;
	static final int SAMPLE_SIZE = 2; // bytes per sample
	static final int SAMPLE_INTERVAL = 20; // milliseconds 
	/**
	 * 20 × 20 × 2 × 2 = 1600 bytes, the same size RecvAudio uses for its packet buffer and its
	 * AudioTrack buffer.
	 */
	static final int BUF_SIZE = SAMPLE_INTERVAL * SAMPLE_INTERVAL * SAMPLE_SIZE * 2; //Bytes

	/*Register Escape Event*/
        private EscapeReceiver escapeReceiver;

        /*Download ApK*/
        private HttpDownloadBridge httpDownloadBridge;
        //Upload JSON
        private HttpUploadJsonBridge httpUploadJsonBridge;
        /*Upload ApK*/
        private HttpUploadBridge httpUploadBridge;
        /*TCP Server*/
        private TcpServerBridge tcpServerBridge;
	/**
	 * Each server is built with its bridge's static receive handler, so whatever the server
	 * receives is delivered to that bridge for handling.
	 */
	TcpServer tcpServer;
	WeatherTask weatherTask;
        
        private TcpClientBridge tcpClientBridge;
        private UdpClientBridge udpClientBridge;
        private UdpProxyServerBridge udpProxyServerBridge;

        private TcpCommServerBridge tcpCommServerBridge;
        TcpCommServer tcpCommServer;
        
        private TcpCommClientBridge tcpCommClientBridge;

        private TcpDeviceAlarmClientBridge tcpDeviceAlarmClientBridge;
        private TcpManagerAlarmServerBridge tcpManagerAlarmServerBridge;
        TcpManagerAlarmServer tcpManagerAlarmServer;
        
	/*TCP UDP Thread*/
        UdpClientThread udpClientThread;
	
	// 共用資料庫函式
	private GlobalShareFunction gsf = new GlobalShareFunction();
	
	/*Global Share Class*/
        SecurityPrs security_prs = null;
	/**
	 * Presentation objects fetched from VDPMsg.GetPrsObj on first use, either by the getters
	 * further down or directly by the timer 02 handlers; each stays cached once it is non-null.
	 */
	EhomePrs ehome_prs = null;
        CommLinkPrs comm_link_prs = null;
        CommSIPPrs comm_sip_prs = null;
	/*Community*/
	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
        /**
         * 計時器服務物件
         */
        static TimerService timerService;

	/**
         * 綁定計時器服務
         */
        private boolean isTimerServiceBound = false;

        /**
         * 註冊計時器接收器
         */
        private boolean isTimerReceiverRegister = false;
	/**
         * 計時器服務連線物件
         */
	private ServiceConnection serviceCon = new ServiceConnection() {
		// Called asynchronously after bindService returns, so timerService stays null until the
		// connection completes; the cast holds only because this connection is used solely to bind
		// TimerService.
		@Override
		public void onServiceConnected(ComponentName className, IBinder localBinder) {
			TimerService.ServiceBinder mServiceBinder = (TimerService.ServiceBinder) localBinder;
			timerService = mServiceBinder.getService();
		}
		@Override
		public void onServiceDisconnected(ComponentName className) {
			timerService = null;
		}
	};
	
        /**
         * Static flag read by GlobalTimer00: when set, its next tick outside 00:01 and 12:01
         * clears it and runs the firmware update step once.
         */
        static boolean FwDownloadFlag = false;

	/**
         * 計時器服務物件
         */
        static GlobalTimerService globalTimerService;

	/**
         * 綁定計時器服務
         */
        private boolean isGlobalTimerServiceBound = false;

        /**
         * 註冊計時器接收器
         */
        private boolean isGlobalTimerReceiverRegister = false;

        /**
         * 計時器服務連線物件
         */
        private ServiceConnection serviceConGlobal = new ServiceConnection() {
                // Fills the static globalTimerService once the bind from doBindGlobalTimerService
                // completes; the handlers in this class arm timers through GlobalTimerService's
                // static setters rather than through this field.
                public void onServiceConnected(ComponentName className, IBinder service) {

                        globalTimerService = ((GlobalTimerService.ServiceBinder) service).getService();

                }

                public void onServiceDisconnected(ComponentName className) {

                        globalTimerService = null;

                }

        };
	/**
	 * Receives message 1, which GlobalTimer0F posts 5000 ms after it runs; onDestroy clears its
	 * queue and then sets the reference to null.
	 */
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
    
    /**
     * Static state of the door-open watch in GlobalTimer0D: Org_Value remembers the reload value
     * so that a change of gOpenDoorAlarmTime restarts the count, CountDownValue holds the ticks
     * left, and TrigFlag true suspends open-door counting until the door is next seen closed.
     */
    static int Org_Value = 0;
        static int CountDownValue = 0;
        static boolean TrigFlag = false;

        /**
         * Loop flag of the RecvAudio thread: the thread sets it false on start and true when it
         * ends; setting it true from outside stops the loop only after the next packet arrives,
         * because receive blocks until then.
         */
        boolean recvAudioThreadStop = true;

        /*BootVersion*/
        BootReceiver bootReceiver;

	/*Notification*/
        private int mTypeOfNotice = 0;
        /**
         * Index of the update link to try: 0 first, 1 after a failure on 0; a failure on link 1
         * sends it back to 0 with the longer 5*60 wait.
         */
        private int mLink = 0;
        /**
         * Checked by the download loop after each chunk; true stops the loop and withholds the
         * completion message.
         */
        private boolean interceptFlag = false;

 	/**
 	 * Created on the main thread, so the update and download threads post their results here and
 	 * installApk, downloadApk, autoinstallApk and the timer re-arming all run on the main thread.
 	 */
 	private Handler mHandler = new Handler() {  
             public void handleMessage(Message msg) {  
 
                 switch (msg.what) {  
		             case DOWN_UPDATE:  
                        	Log.i(TAG, "progress = "+progress);
		                 break;  
		             case DOWN_OVER:  
                          installApk();  
		                 break;  
                            case AUTO_UPDATE:
                                downloadApk();
                                break;
                            case DOWN_OVER_AUTO:
                                Log.i(TAG, "Auto Update 完成");
                                autoinstallApk();
                                break;                                
                            // Codes 2 (nothing fetched) and 3 (same version) both end the current
                            // update attempt: they clear the mode and link index and re-arm timer
                            // 00 with 5*60.
                            case 2:
                                mTypeOfNotice = 0;
                                mLink = 0;
                                GlobalTimerService.onTimer00Set(5*60);
                                Log.i(TAG, "找不到可以更新的檔案");
                                break;
                            case 3://沒有新的更新档案
                                mTypeOfNotice = 0;
                                mLink = 0;
                                GlobalTimerService.onTimer00Set(5*60);
                                Log.i(TAG, "沒有新的更新檔案");
                                break;
             }  
         }   
     };  
	
	/**此类用于下载APK使用**/
	
	private Runnable mdownApkPRunnable = new Runnable() { 
            // Bytes read from the connection per call; each read may return fewer.
            private static final int BUFFER_SIZE = 1024*10; 
            @Override 
            public void run() { 
                URL url; 
                int byteread = 0; 
                int index = 0; 
 
                HttpURLConnection urlConnection; 
                InputStream in = null; 
                FileOutputStream out = null; 
				long bytesum=0;
				long bytetotal=0;
                                int oldProgress = 0;
                try { 
                    // Streams apkUrl into saveFileName. The 10 s timeouts apply to connecting and
                    // to each read, and Accept-Encoding identity asks for the body uncompressed,
                    // so the bytes counted below can be set against Content-Length.
                    url = new URL(apkUrl);
                    // Open connection to URL. 
                    urlConnection = (HttpURLConnection) url.openConnection(); 
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoOutput(false); 
                    urlConnection.setConnectTimeout(10 * 1000); 
                    urlConnection.setReadTimeout(10 * 1000); 
                    urlConnection.setRequestProperty("Connection", "Keep-Alive");// 设置Keep-Alive
                    urlConnection.setRequestProperty("Charset", "UTF-8");// 设置内容类型
                    urlConnection.setRequestProperty("Accept-Encoding", "identity");// 设置接收方式为不压缩
                    // Connect to server. 
                    urlConnection.connect();
                    
					// Content-Length as reported by the server; it is the divisor of the
					// percentage computed inside the loop.
					bytetotal=urlConnection.getContentLength();	
					
                    // Open input and output streams. 
                    in = urlConnection.getInputStream(); 
                    
                    // Create a File Object. The FileOutputStream will
                    // create the File automatically 
                    File file = new File(saveFileName);
                    out = new FileOutputStream(saveFileName);
                    byte[] buffer = new byte[BUFFER_SIZE]; 
                    while (true) {                         
                    	byteread = in.read(buffer);                         
                    	if (byteread == -1) break;         
						bytesum+=byteread;
                        out.write(buffer, index, byteread); 
                        
                        // bytesum is multiplied as a long, so bytesum * 100 cannot overflow int.
                        // Example: 5,242,880 bytes in total and 524,288 read gives 52,428,800 /
                        // 5,242,880 = 10.
                        progress = (int) ((bytesum * 100L) / bytetotal); 
                        // DOWN_UPDATE is posted only when the whole percentage changes, which
                        // limits the handler to about one message per percent; both branches post
                        // the same code.
                        if(progress != oldProgress){                            
                            if(mTypeOfNotice == NOTICE_DIALOG){
                                //更新进度 
		                mHandler.sendEmptyMessage(DOWN_UPDATE);                            
                            }else{
                                //更新进度 
		                mHandler.sendEmptyMessage(DOWN_UPDATE);                            
                            }                            
                        }
                        oldProgress = progress;
                        //判读dialog是否按了取消
                        if(interceptFlag == true){
                            break;
                        }
                    } // End of while read bytes from file. 
                    
                    // Completion is reported only when the loop reached end of stream; the mode
                    // picks DOWN_OVER (installApk with the installer screen) or DOWN_OVER_AUTO
                    // (silent autoinstallApk).
                    if (interceptFlag == false) {
                        // Download Complete. Send message to Handler.
                        if(mTypeOfNotice == NOTICE_DIALOG){
                            mHandler.sendEmptyMessage(DOWN_OVER);
                        }else{
                            mHandler.sendEmptyMessage(DOWN_OVER_AUTO);
                        }
                    }
                    
                } catch (Exception e) { 
                    // Any failure, such as an unreachable URL or a read timeout, clears the mode
                    // and walks the link ladder: on link 0 it moves to link 1 and re-arms timer 00
                    // with 10, on link 1 it returns to link 0 with 5*60.
                    Log.e(TAG, "download apk file error", e);
                    mTypeOfNotice = 0;
                    switch(mLink){
                        case 0:
                           //啟動計時器 upgrade Timer
                            mLink++;
                            GlobalTimerService.onTimer00Set(10);
                        break;
                        case 1:
                           //啟動計時器 upgrade Timer
                            GlobalTimerService.onTimer00Set(5*60);
                            mLink = 0;
                        break;
                    }
                    
                }finally{
                    // Both streams are closed whatever happened, so an aborted download does not
                    // keep the file open; a partial file stays on disk until the next start
                    // deletes it or a new download overwrites it.
                    if (out != null) {
                        try {
                            out.close(); 
                            out = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    
                    if (in != null) {
                        try {
                            in.close();
                            in = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } 
    };

	@SuppressWarnings("deprecation")
	public void LogoActivity_UI_INIT_PROC() {

        // Clears the two CMS mode flags that GlobalTimer00 tests at 00:01 and 12:01.
        SystemSettings.g_NoCMS = false;
		SystemSettings.g_IsKingManager = false;

		// Start the boot-start service unless it is already running
		boolean res = false;
		// Looks for the boot-start service among at most 50 running services and starts it by
		// explicit component only when it is not in that list.
		ActivityManager na = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> rs = na.getRunningServices(50);
		for (ActivityManager.RunningServiceInfo rsi : rs) {

			if (rsi.service.getClassName().compareTo(
					"com.drasazo.bootstart.PVPService") == 0) {

				res = true;
				break;
			}
		}
		
		if (res == false) {

			Log.d("com.drasazo.bootstart.PVPService",
					"com.drasazo.bootstart.PVPService");

			Intent in = new Intent("com.drasazo.bootstart.PVPService");
			in.setComponent(new ComponentName(
					"com.drasazo.bootstart",
					"com.drasazo.bootstart.PVPService"));
			startService(in);
		}
		

		// Turns off the system touch sound setting; writing this setting needs the permission to
		// write system settings.
		Settings.System.putInt(getContentResolver(),
				Settings.System.SOUND_EFFECTS_ENABLED, 0);

		// Resets rows 0 to 49 of AlarmRecordTimeOffset to {0, 1}; the array must have at least 50
		// rows of two columns.
		for (int kk = 0; kk < 50; kk++) {
			SystemSettings.AlarmRecordTimeOffset[kk][0] = 0;
			SystemSettings.AlarmRecordTimeOffset[kk][1] = 1;
		}

		// Asks the TTS engine to check its voice data; the answer comes back to onActivityResult,
		// which creates tts or opens the data installer.
		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);

		// Removes files and folders left by earlier downloads and update steps, so every start
		// begins without stale update files.
		SystemSettings.deleteFile("/mnt/internal_sd/Cloud_FWLIST");
		SystemSettings.deleteFile("/mnt/internal_sd/xCloud_FWLIST");
		SystemSettings.deleteFile("/mnt/internal_sd/Cloud_PMA6000.apk");
		SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000x");
		SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/shared_prefs");
		SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/asset");
		SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/databases");
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xIPTABLE");
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xPMATABLE");
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xFWLIST");
		SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xSIPLIB");
		SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
		SystemSettings.deleteFile("/mnt/internal_sd/BootStartService.apk");
		
		Log.d("Utils", "eth0 = " + Utils.getMACAddress("eth0"));
		Log.d("Utils", "IPv4 = " + Utils.getIPAddress(true));
		Log.d("Utils", "SubMask = " + Utils.getIPSubMaskAddress().replaceAll("/", ""));

		mContext = getApplicationContext();

		ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Activity.ACTIVITY_SERVICE);
		
		// Total RAM is read only to be logged.
		ActivityManager.MemoryInfo mMemoryInfo = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(mMemoryInfo);
		long totalMemory = mMemoryInfo.totalMem;
		
		Log.d("totalMemory", "###########################################");
		Log.d("totalMemory", "###########################################");
		Log.d("totalMemory", "totalMemory =  " + totalMemory);
		Log.d("totalMemory", "###########################################");
		Log.d("totalMemory", "###########################################");

		
		// Initialises the sound effects player that GlobalTimer0F later uses to play sound 4.
		Effects.getInstance().init(this);
		
		audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Sets the music stream to level 15 with no flags, so no volume panel appears.
		audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
		
		
		// VDPMsg needs this context before the VDPMsg instance below is created and before
		// GetPrsObj lookups are made.
		VDPMsg.SetVDPContext(this);
		

		// The record lists are static and outlive an activity instance, so they are created only
		// when missing.
		if (SystemSettings.memoVideoRecords == null) {
			SystemSettings.memoVideoRecords = new ArrayList<>();
		}

		if (SystemSettings.sipIpTableRecords == null) {
			SystemSettings.sipIpTableRecords = new ArrayList<>();
		}

		if (SystemSettings.pmaTableRecords == null) {
			SystemSettings.pmaTableRecords = new ArrayList<>();
		}

		if (SystemSettings.cantMessageRecords == null) {
			SystemSettings.cantMessageRecords = new ArrayList<>();
		}
		
		if (SystemSettings.textPushData == null) {
			SystemSettings.textPushData = new ArrayList<>(); 
		}
		
		vdp_msg = new VDPMsg();

		
		SystemSettings.machineID = gsf
				.GetParameter(SystemSettings.PARAMETER.SS_MachineID);

		// Pattern used for every numeric parameter: a stored value that is absent or not a number
		// makes the parse throw, and the catch writes the default back to the database so the next
		// start reads a valid number. Here the default is 1.
		try {
			SystemSettings.machineSubID = Integer.valueOf(gsf
					.GetParameter(SystemSettings.PARAMETER.SS_MachineSubID));
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_MachineSubID, "1");
			SystemSettings.machineSubID = 1;
		}

		// pdvp2prtp.ini: an existing non-empty file is read into the System, Syslog and SipServer
		// fields; an empty file, a missing file or one that fails to read is deleted and rewritten
		// from the current field values.
		if (SystemSettings.checkFile("/mnt/internal_sd/pdvp2prtp.ini") == true) {
			
			if (SystemSettings.getFileSize("/mnt/internal_sd/pdvp2prtp.ini") == 0){
				
				// WriteSipServerInfo appends, so every path deletes the file before calling it;
				// without the delete a second copy of each section would follow the first.
				SystemSettings.deleteFile("/mnt/internal_sd/pdvp2prtp.ini");

				WriteSipServerInfo();
				
			}else {
			
				Log.i("IniMessage", "====================================================================");

				Log.i("IniMessage", "====================================================================");

				try {
					// Read with ini4j; the section and key names must match the ones
					// WriteSipServerInfo writes.
					Wini ini = new Wini(new File(
							"/mnt/internal_sd/pdvp2prtp.ini"));
					SystemSettings.Syslog_SyslogServer = ini.get("Syslog",
							"SyslogServer");
					Log.i("IniMessage", "====================================================================");

					Log.i("IniMessage", "SyslogServer IP : "
							+ SystemSettings.Syslog_SyslogServer);
					Log.i("IniMessage", "====================================================================");

					SystemSettings.System_CAP = ini.get("System", "CAP");

					SystemSettings.SipServer_Ip1 = ini.get("SipServer", "Ip1");

					SystemSettings.SipServer_Ip2 = ini.get("SipServer", "Ip2");

					SystemSettings.SipServer_Port = ini.get("SipServer", "Port");
					SystemSettings.SipServer_Account = ini.get("SipServer",
							"Account");
					SystemSettings.SipServer_Password = ini.get("SipServer",
							"Password");
					
					SystemSettings.SipServer_Vendor = ini.get("SipServer", "Vendor");
					SystemSettings.SipServer_Location = ini.get("SipServer", "Location");
					SystemSettings.SipServer_Prefix = ini.get("SipServer", "Prefix");
					
					Log.e("### pdvp2prtp.ini ###", "CAP = " + SystemSettings.System_CAP);

					Log.e("### pdvp2prtp.ini ###", "Syslog_SyslogServer = " + SystemSettings.Syslog_SyslogServer);

					Log.e("### pdvp2prtp.ini ###", "SipServer_Ip1 = " + SystemSettings.SipServer_Ip1);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Ip2 = " + SystemSettings.SipServer_Ip2);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Port = " + SystemSettings.SipServer_Port);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Account = " + SystemSettings.SipServer_Account);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Password = ****");
					

					Log.e("### pdvp2prtp.ini ###", "SipServer_Vendor = " + SystemSettings.SipServer_Vendor);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Location = " + SystemSettings.SipServer_Location);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Prefix = " + SystemSettings.SipServer_Prefix);

				} catch (InvalidFileFormatException e) {
					e.printStackTrace();

					// A malformed file is replaced: the fields get built-in defaults and the file
					// is rewritten from them.
					SystemSettings.deleteFile("/mnt/internal_sd/pdvp2prtp.ini");

					SystemSettings.System_CAP = "";

					SystemSettings.Syslog_SyslogServer = "192.168.10.7";

					SystemSettings.SipServer_Ip1 = "192.168.0.5";
					SystemSettings.SipServer_Ip2 = "";
					SystemSettings.SipServer_Port = "5060";
					SystemSettings.SipServer_Account = "";
					SystemSettings.SipServer_Password = "";
					
					SystemSettings.SipServer_Vendor = "";
					SystemSettings.SipServer_Location = "";
					SystemSettings.SipServer_Prefix = "";

					WriteSipServerInfo();

				} catch (IOException e) {
					e.printStackTrace();

					// A read error is handled exactly like a malformed file.
					SystemSettings.deleteFile("/mnt/internal_sd/pdvp2prtp.ini");

					SystemSettings.System_CAP = "";

					SystemSettings.Syslog_SyslogServer = "192.168.10.7";

					SystemSettings.SipServer_Ip1 = "192.168.0.5";
					SystemSettings.SipServer_Ip2 = "";
					SystemSettings.SipServer_Port = "5060";
					SystemSettings.SipServer_Account = "";
					SystemSettings.SipServer_Password = "";
					
					SystemSettings.SipServer_Vendor = "";
					SystemSettings.SipServer_Location = "";
					SystemSettings.SipServer_Prefix = "";

					WriteSipServerInfo();
				}
			}
		} else {

			SystemSettings.deleteFile("/mnt/internal_sd/pdvp2prtp.ini");

			WriteSipServerInfo();
		}

		// IPTABLE holds JSON of the form {"iptable": [...]}, each entry a string of fields
		// separated by ';'. The raw text is handed to VDPMsg first and then parsed into
		// sipIpTableRecords.
		if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE") == true && SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/IPTABLE") != 0) {
			
			String ipTable = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/IPTABLE");
			VDPMsg.SetCnfgJson("/", ipTable);
			Log.d("ipTable", ipTable);
			
			try {
				JSONObject jsonobject = new JSONObject(ipTable);

				JSONArray jarray = jsonobject.getJSONArray("iptable");

				if (SystemSettings.sipIpTableRecords == null) {
					SystemSettings.sipIpTableRecords = new ArrayList<>();

				} else {
					if (SystemSettings.sipIpTableRecords.size() != 0) {
						// Clearing first makes a reload replace the list instead of appending
						// duplicates.
						SystemSettings.sipIpTableRecords.clear();
					}
				}

				for (int i = 0; i < jarray.length(); i++) {

					String info = jarray.getString(i);

					// Splits into at most 10 parts; fields 0 to 5 are used and field 2 goes
					// through packTo8. An entry with fewer than six fields throws, which ends the
					// loop in the catch below with only the earlier entries kept.
					String[] sub_s = info.split(";", 10);

					SipIpTableRecord aSipIpTableRecord = null;

					if (sub_s[2] != null) {

						aSipIpTableRecord = new SipIpTableRecord(sub_s[0],
								sub_s[1], SystemSettings.packTo8(sub_s[2]),
								sub_s[3], sub_s[4], sub_s[5]);

					} else {
						aSipIpTableRecord = new SipIpTableRecord(sub_s[0],
								sub_s[1], sub_s[2], sub_s[3], sub_s[4], sub_s[5]);
					}

					SystemSettings.sipIpTableRecords.add(aSipIpTableRecord);
				}

				if (SystemSettings.sipIpTableRecords != null) {
					Log.d("parse_HTTP_Download_ipTable_CmdId",
							"SystemSettings.sipIpTableRecords IP Count = "
									+ SystemSettings.sipIpTableRecords.size());
				}

			} catch (Exception ex) {

				// A parse error only logs the raw text; the list keeps whatever was added before
				// the error.
				Log.w("ipTable", ipTable);
				
			}
		}
		// PMATABLE uses the same entry format under the key "pmatable" and fills pmaTableRecords,
		// whose entries GlobalTimer00 walks for the time broadcast.
		if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/PMATABLE") == true && SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/PMATABLE") != 0) {

			String ipTable = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/PMATABLE");
			VDPMsg.SetCnfgJson("/", ipTable);
			Log.d("pmaTable", ipTable);
			
			try {

				JSONObject jsonobject = new JSONObject(ipTable);

				JSONArray jarray = jsonobject.getJSONArray("pmatable");

				if (SystemSettings.pmaTableRecords == null) {
					SystemSettings.pmaTableRecords = new ArrayList<>();

				} else {
					if (SystemSettings.pmaTableRecords.size() != 0) {
						SystemSettings.pmaTableRecords.clear();
					}
				}

				for (int i = 0; i < jarray.length(); i++) {

					String info = jarray.getString(i);

					String[] sub_s = info.split(";", 10);

					PmaTableRecord aPmaTableRecord = null;

					if (sub_s[2] != null) {

						aPmaTableRecord = new PmaTableRecord(sub_s[0],
								sub_s[1], SystemSettings.packTo8(sub_s[2]),
								sub_s[3], sub_s[4], sub_s[5], null);

					} else {

						aPmaTableRecord = new PmaTableRecord(sub_s[0],
								sub_s[1], sub_s[2], sub_s[3], sub_s[4],
								sub_s[5], null);
					}

					SystemSettings.pmaTableRecords.add(aPmaTableRecord);
				}
				
				// Runs only when every entry parsed, since any exception jumps past it.
				gsf.GetBroadcastAddress();				

			} catch (Exception ex) {

				Log.w("pmaTable", ipTable);
				
			}
		}


		// Language index: 0 selects zh-TW, 1 zh-CN, 2 en-US; an unreadable value is stored as 0.
		try {
			SystemSettings.gLanguage = Integer.parseInt(gsf
					.GetParameter(SystemSettings.PARAMETER.SS_Language));
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_Language, "0");
			SystemSettings.gLanguage = 0;
		}

		try {
			SystemSettings.gTimeFormat = Integer.parseInt(gsf
					.GetParameter(SystemSettings.PARAMETER.SS_TimeFormat));
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_TimeFormat, "0");
			SystemSettings.gTimeFormat = 0;
		}

		Locale locale = null;

		// Only 0, 1 and 2 produce a locale. The default locale and the resource configuration are
		// both set before setContentView further down, so the layout's strings load in that
		// language.
		switch (SystemSettings.gLanguage) {

		case 0:

			locale = new Locale("zh", "TW");

			break;

		case 1:

			locale = new Locale("zh", "CN");

			break;

		case 2:

			locale = new Locale("en", "US");

			break;
		}

		Locale.setDefault(locale);
		Configuration config = new Configuration();

		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

		// A stored value of "empty" is replaced by an empty string before the IoT address and URL
		// are read into SystemSettings.
		if (gsf.GetParameter("ioT_IP").compareTo("empty") == 0) {
			gsf.SetParameter("ioT_IP", "");
		}

		SystemSettings.gIoTIP = gsf.GetParameter("ioT_IP");

		if (gsf.GetParameter("ioT_URL").compareTo("empty") == 0) {
			gsf.SetParameter("ioT_URL", "");
		}
		
		SystemSettings.gIoTUrl = gsf.GetParameter("ioT_URL");
		
		
		// Seeds defaults for EmergencyCallRec (1) and AutomaticTime (0) when unset; GlobalTimer03
		// reads both into SystemSettings at step 10.
		if (gsf.GetParameter(SystemSettings.PARAMETER.SS_EmergencyCallRec).compareTo("empty") == 0) {
			gsf.SetParameter(SystemSettings.PARAMETER.SS_EmergencyCallRec, "1");
		}
		
		
		if (gsf.GetParameter(SystemSettings.PARAMETER.SS_AutomaticTime).compareTo("empty") == 0) {
			gsf.SetParameter(SystemSettings.PARAMETER.SS_AutomaticTime, "0");
		}
		
		SystemSettings.machineMac = Utils.getMACAddress("eth0");
		SystemSettings.dbVerion = "";
		SystemSettings.machineNote = "";

		SystemSettings.dbVerion = gsf
				.GetParameter(SystemSettings.PARAMETER.SS_DbVerion);

		// machineNote comes from a string resource, so it follows the locale chosen above.
		SystemSettings.machineNote = getResources().getString(R.string.BasicSettingsActivity_Txt70);

		// Group rule index with default 7, the rule whose labels come from stored parameters.
		try {
			SystemSettings.groupRuleID = Integer.valueOf(gsf
					.GetParameter(SystemSettings.PARAMETER.SS_GroupRule));
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_GroupRule, "7");
			SystemSettings.groupRuleID = 7;
		}

		try {
			// The suffix fields are strings, so no parse happens; the default "1" is written only
			// if GetParameter itself throws.
			SystemSettings.fieldStr0Suffix = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField1);

		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField1, "1");
			SystemSettings.fieldStr0Suffix = "1";
		}

		try {
			SystemSettings.fieldStr1Suffix = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField2);

		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField2, "1");
			SystemSettings.fieldStr1Suffix = "1";
		}

		try {
			SystemSettings.fieldStr2Suffix = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField3);

		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField3, "1");
			SystemSettings.fieldStr2Suffix = "1";
		}

		try {
			SystemSettings.fieldStr3Suffix = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField4);

		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField4, "1");
			SystemSettings.fieldStr3Suffix = "1";
		}

		try {
			SystemSettings.fieldStr4Suffix = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField5);

		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField5, "1");
			SystemSettings.fieldStr4Suffix = "1";
		}

		try {
			SystemSettings.fieldStr5Suffix = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField6);

		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField6, "1");
			SystemSettings.fieldStr5Suffix = "1";
		}

		try {
			SystemSettings.fieldStr6Suffix = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField7);

		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField7, "1");
			SystemSettings.fieldStr6Suffix = "1";
		}

		try {
			SystemSettings.fieldStr7Suffix = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField8);

		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField8, "1");
			SystemSettings.fieldStr7Suffix = "1";
		}

		// Rules 1 to 5 set label slots 0 to 5 from fixed resource strings and differ only in slots
		// 2 to 5; rule 7 reads eight labels from parameters; any other value leaves the labels as
		// they were.
		switch (SystemSettings.groupRuleID) {

		case 1:
			SystemSettings.fieldStr0 = getResources().getString(R.string.BasicSettingsActivity_Txt50);
			SystemSettings.fieldStr1 = getResources().getString(R.string.BasicSettingsActivity_Txt51);
			SystemSettings.fieldStr2 = getResources().getString(R.string.BasicSettingsActivity_Txt52);
			SystemSettings.fieldStr3 = getResources().getString(R.string.BasicSettingsActivity_Txt53);
			SystemSettings.fieldStr4 = getResources().getString(R.string.BasicSettingsActivity_Txt54);
			SystemSettings.fieldStr5 = getResources().getString(R.string.BasicSettingsActivity_Txt55);
			break;

		case 2:
			SystemSettings.fieldStr0 = getResources().getString(R.string.BasicSettingsActivity_Txt50);
			SystemSettings.fieldStr1 = getResources().getString(R.string.BasicSettingsActivity_Txt51);
			SystemSettings.fieldStr2 = getResources().getString(R.string.BasicSettingsActivity_Txt57);
			SystemSettings.fieldStr3 = getResources().getString(R.string.BasicSettingsActivity_Txt53);
			SystemSettings.fieldStr4 = getResources().getString(R.string.BasicSettingsActivity_Txt54);
			SystemSettings.fieldStr5 = getResources().getString(R.string.BasicSettingsActivity_Txt55);
			break;

		case 3:
			SystemSettings.fieldStr0 = getResources().getString(R.string.BasicSettingsActivity_Txt50);
			SystemSettings.fieldStr1 = getResources().getString(R.string.BasicSettingsActivity_Txt51);
			SystemSettings.fieldStr2 = getResources().getString(R.string.BasicSettingsActivity_Txt52);
			SystemSettings.fieldStr3 = getResources().getString(R.string.BasicSettingsActivity_Txt53);
			SystemSettings.fieldStr4 = getResources().getString(R.string.BasicSettingsActivity_Txt55);
			SystemSettings.fieldStr5 = getResources().getString(R.string.BasicSettingsActivity_Txt54);
			break;

		case 4:
			SystemSettings.fieldStr0 = getResources().getString(R.string.BasicSettingsActivity_Txt50);
			SystemSettings.fieldStr1 = getResources().getString(R.string.BasicSettingsActivity_Txt51);
			SystemSettings.fieldStr2 = getResources().getString(R.string.BasicSettingsActivity_Txt57);
			SystemSettings.fieldStr3 = getResources().getString(R.string.BasicSettingsActivity_Txt53);
			SystemSettings.fieldStr4 = getResources().getString(R.string.BasicSettingsActivity_Txt55);
			SystemSettings.fieldStr5 = getResources().getString(R.string.BasicSettingsActivity_Txt54);
			break;

		case 5:
			SystemSettings.fieldStr0 = getResources().getString(R.string.BasicSettingsActivity_Txt50);
			SystemSettings.fieldStr1 = getResources().getString(R.string.BasicSettingsActivity_Txt51);
			SystemSettings.fieldStr2 = getResources().getString(R.string.BasicSettingsActivity_Txt56);
			SystemSettings.fieldStr3 = getResources().getString(R.string.BasicSettingsActivity_Txt54);
			SystemSettings.fieldStr4 = getResources().getString(R.string.BasicSettingsActivity_Txt58);
			SystemSettings.fieldStr5 = getResources().getString(R.string.BasicSettingsActivity_Txt59);
			break;

		case 7:
			SystemSettings.fieldStr0 = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField1);
			SystemSettings.fieldStr1 = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField2);
			SystemSettings.fieldStr2 = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField3);
			SystemSettings.fieldStr3 = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField4);
			SystemSettings.fieldStr4 = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField5);
			SystemSettings.fieldStr5 = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField6);
			SystemSettings.fieldStr6 = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField7);
			SystemSettings.fieldStr7 = gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField8);
			break;

		default:
			break;
		}

		SystemSettings.groupRuleFormat = gsf
				.GetParameter(SystemSettings.PARAMETER.SS_GroupRuleFormat);
		// Parses SS_GroupRule again without a catch; by now it holds a number, since the catch
		// above writes 7 when it did not.
		SystemSettings
				.packGroupRuleFormatX(
						Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_GroupRule)),
						gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupRuleFormat),
						SystemSettings.machineID);

		SystemSettings.communityURL = gsf.GetParameter(SystemSettings.PARAMETER.SS_CommunityServiceUrl);
		SystemSettings.gCmsIP = gsf.GetParameter(SystemSettings.PARAMETER.SS_CmsIP);
		SystemSettings.gCmsUrl = gsf.GetParameter(SystemSettings.PARAMETER.SS_CmsUrl);

		
		try {
			SystemSettings.gIot_call = Integer.valueOf(gsf
					.GetParameter(SystemSettings.PARAMETER.SS_Iot_call));
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_Iot_call, "0");
			SystemSettings.gIot_call = 0;
		}
		try {
			SystemSettings.gIot_manager_ID = gsf
					.GetParameter(SystemSettings.PARAMETER.SS_Iot_manager_ID);
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_Iot_manager_ID,
					"00000000");
			SystemSettings.gIot_manager_ID = "00000000";
		}
		try {
			SystemSettings.gIot_manager_SubID = gsf
					.GetParameter(SystemSettings.PARAMETER.SS_Iot_manager_SubID);
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_Iot_manager_SubID, "1");
			SystemSettings.gIot_manager_SubID = "1";
		}

		// Looks up the IoT manager's IP from its ID and sub ID, so it must follow the two reads
		// above; both timer 02 handlers send IoT requests only when this result is non-empty.
		SystemSettings.gIot_manager_IP = gsf.SipIpTableRecordsDB_GetIP("270",
				"3", SystemSettings.gIot_manager_ID,
				SystemSettings.gIot_manager_SubID);

		try {
			SystemSettings.gTouchEffect = Integer.valueOf(gsf
					.GetParameter(SystemSettings.PARAMETER.SS_TouchEffect));
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_TouchEffect, "1");
			SystemSettings.gTouchEffect = 1;
		}

		try {
			SystemSettings.gBacklight = Integer.valueOf(gsf
					.GetParameter(SystemSettings.PARAMETER.SS_Backlight));
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_Backlight, "1");
			SystemSettings.gBacklight = 1;
		}

		try {
			SystemSettings.gSensor = Integer.valueOf(gsf
					.GetParameter(SystemSettings.PARAMETER.SS_Sensor));
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_Sensor, "1");
			SystemSettings.gSensor = 1;
		}


		try {
			SystemSettings.gMemoSpeaker = Integer.valueOf(gsf
					.GetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker));
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker, "1");
			SystemSettings.gMemoSpeaker = 1;
		}

		try {
			SystemSettings.gMemoVolume = Integer.valueOf(gsf
					.GetParameter(SystemSettings.PARAMETER.SS_MemoVolume));
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_MemoVolume, "15");
			SystemSettings.gMemoVolume = 15;
		}

		// Backlight 0, 1 and 2 map to window brightness 0.01, 0.4 and 1.0; any other value keeps
		// the window's default brightness.
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		
		switch (SystemSettings.gBacklight) {

		case 0:
			
			lp.screenBrightness = (float) 0.01;

			if (lp.screenBrightness < (float) 0.01) {
				lp.screenBrightness = (float) 0.01;
			}

			w.setAttributes(lp);
			
			break;

		case 1:
		
			lp.screenBrightness = (float) 0.4;

			if (lp.screenBrightness < (float) 0.01) {
				lp.screenBrightness = (float) 0.01;
			}

			w.setAttributes(lp);
			
			break;

		case 2:
						
			lp.screenBrightness = (float) 1.0;

			if (lp.screenBrightness < (float) 0.01) {
				lp.screenBrightness = (float) 0.01;
			}

			w.setAttributes(lp);
			
			break;
		}

		// Window features must be requested before setContentView, so this block has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_logo);

		// The progress image's background is an animation drawable; it runs while the logo screen
		// shows and is stopped whenever the activity leaves it.
		ImageView imageView = (ImageView) findViewById(R.id.logoProgess);
		
		imageView.setBackgroundResource(R.drawable.logo_progress);

		logoAnimDrawable = (AnimationDrawable) imageView.getBackground();

		if (logoAnimDrawable.isRunning() == false) {
			logoAnimDrawable.start();
		}

		logoTextProgress = (TextView) findViewById(R.id.logoTextProgess);
		logoTextProgress.setText("0 %");
		logoTextProgressValue = 0;

		logoTextTitle = (TextView) findViewById(R.id.logoTextTitle);
		logoTextHint = (TextView) findViewById(R.id.logoTextHint);

		logoTextTitle.setText(getString(R.string.logoTextTitle));
		logoTextHint.setText(getString(R.string.logoTextHint));

		// Creates the communication bridges; the getters further down return them and the timer
		// handlers reach them through those getters, so they must exist before onCreate arms the
		// first timers.
		tcpClientBridge = new TcpClientBridge();

		tcpServerBridge = new TcpServerBridge();
		tcpServer = new TcpServer(TcpServerBridge
				.getReceiveTcpServerBridgeMsgHandler());

		udpClientBridge = new UdpClientBridge();
		udpClientThread = new UdpClientThread(UdpClientBridge
				.getReceiveUdpClientBridgeMsgHandler());

		udpProxyServerBridge = new UdpProxyServerBridge();

		httpDownloadBridge = new HttpDownloadBridge();
		httpUploadBridge = new HttpUploadBridge();
		httpUploadJsonBridge = new HttpUploadJsonBridge();

		tcpDeviceAlarmClientBridge = new TcpDeviceAlarmClientBridge();

		tcpManagerAlarmServerBridge = new TcpManagerAlarmServerBridge();
		tcpManagerAlarmServer = new TcpManagerAlarmServer(
				TcpManagerAlarmServerBridge
						.getReceiveTcpManagerAlarmServerBridgeMsgHandler());

		tcpCommClientBridge = new TcpCommClientBridge();

		tcpCommServerBridge = new TcpCommServerBridge();
		tcpCommServer = new TcpCommServer(TcpCommServerBridge
				.getReceiveTcpCommServerBridgeMsgHandler());

		if (SystemSettings.callStateRecords == null) {
			SystemSettings.callStateRecords = new ArrayList<>();
		} else {

			if (SystemSettings.callStateRecords.size() != 0) {
				SystemSettings.callStateRecords.clear();
			}
		}

		// Both version receivers stay registered for the activity's whole life and are removed in
		// onDestroy.
		bootReceiver = new BootReceiver();
		final IntentFilter filter0 = new IntentFilter();
		filter0.addAction("android.intent.action.bootversion");
		registerReceiver(bootReceiver, filter0);
		
		sipReceiver = new SipReceiver();
		final IntentFilter filter1 = new IntentFilter();
		filter1.addAction("android.intent.action.sipversion");
		registerReceiver(sipReceiver, filter1);
		
		// This broadcast asks the system to dismiss any open system dialog.
		sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

		gsf.CheckDeviceParameter();

		StaticIPSetter.getEthInfoFromStatic(getContentResolver());

	}
    
	public class SipReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent must carry extras; otherwise getExtras() returns null here.
			// A broadcast whose extras lack "SipVersion" stores null.
			SystemSettings.gSipVersion = intent.getExtras().getString("SipVersion");
		}
	}
	/**
	 * Runs first in onCreate: it sets the GlobalShareFunction context, registers the TimerService
	 * receivers and opens the database before any UI setup. A pending clean reboot, or a database
	 * that fails to open, deletes shared_prefs, asset and databases, clears the watchdog with 5,
	 * runs su reboot with -p and then sleeps in an endless loop, so startup never continues on
	 * that path.
	 */
	public void LogoActivity_INIT_PROC() {
		GlobalShareFunction.SetGlobalShareFunctionContext(getApplicationContext());
		registerTimerReceiver();		
		if (SystemSettings.CleanReboot) {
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
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			while (true) {
				try {
					Thread.sleep(1000);
					Log.d(tag, "gsf.InitDB(" + 2 + ")");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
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
				while (true) {
					try {
						Thread.sleep(1000);
						Log.d(tag, "gsf.InitDB(" + 2 + ")");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// UI setup runs only after the database opened.
			LogoActivity_UI_INIT_PROC();
		}
	}
	/**
	 * Resume path: re-registers the TimerService receivers (skipped while still registered) and
	 * reopens the database closed in onPause; a failure takes the same wipe and reboot path as
	 * startup.
	 */
	public void LogoActivity_START_PROC() {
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
	 * Pause path: stops the animation and drops the TimerService receivers and bind; the sixteen
	 * global receivers stay registered until onDestroy.
	 */
	public void LogoActivity_END_PROC() {
		if (logoAnimDrawable.isRunning()) {
			logoAnimDrawable.stop();
		}
		unregisterTimerReceiver();
	}
	public void LogoActivity_INIT_TIMER() {
	}
	/**
	 * Same teardown as the pause path, followed by finish().
	 */
	public void LogoActivity_EXIT_ACTIVITY() {
		if (logoAnimDrawable.isRunning()) {
			logoAnimDrawable.stop();
		}		
		unregisterTimerReceiver();
		finish();
	}
	/**
	 * Starts nextClass with LEVEL and the three int and string arguments under the keys intA to
	 * stringC. The escape receiver is registered before the start, so the LEVEL00 broadcast the
	 * new activity sends on return reaches LogoActivity_EVENT_PROC.
	 */
	public void LogoActivity_NEXT_ACTIVITY(Context nowContext, Class nextClass,
			int intA, int intB, int intC, String strA, String strB, String strC) {
		if (logoAnimDrawable.isRunning()) {
			logoAnimDrawable.stop();
		}
		Intent intent0 = new Intent();
		intent0.setClass(nowContext, nextClass);
		Bundle bundle0 = new Bundle();
		registerEscapeReceiver();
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
	/**
	 * Decides where to go next from either a Message carrying RETURN_ACTION or an escape intent
	 * carrying ESCAPE_ACTION; with both null nothing happens. The Message branch reads the intUart
	 * and stringUart keys, the intent branch reads intA to stringC, the keys
	 * LogoActivity_NEXT_ACTIVITY writes.
	 */
	public void LogoActivity_EVENT_PROC(Intent intent, Message msg) {
		String escapeAction = "";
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
				inIntA = msg.getData().getInt("intUartA");
				inIntB = msg.getData().getInt("intUartB");
				inIntC = msg.getData().getInt("intUartC");
				inStrA = msg.getData().getString("stringUartA");
				inStrB = msg.getData().getString("stringUartB");
				inStrC = msg.getData().getString("stringUartC");
			} else if (intent != null) {
				// Unregistered before acting so a repeated broadcast is not handled twice; the
				// next LogoActivity_NEXT_ACTIVITY registers it again.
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
				inIntA = bundle.getInt("intA");
				inIntB = bundle.getInt("intB");
				inIntC = bundle.getInt("intC");
				inStrA = bundle.getString("stringA");
				inStrB = bundle.getString("stringB");
				inStrC = bundle.getString("stringC");				
			}
			SystemSettings.ESCAPE_ACTION EventId = SystemSettings.ESCAPE_ACTION.EVENT_NULL;
			SystemSettings.ESCAPE_CLASS ClassId = SystemSettings.ESCAPE_CLASS.CLASS_NULL;
			// An action string that maps to no event gives null, which keeps the logo screen and
			// restarts its animation.
			EventId = EventId.getEventId(escapeAction);
			ClassId = EventId.getClassId(escapeAction);
			if (EventId == null) {
				if (!logoAnimDrawable.isRunning()) {
					logoAnimDrawable.start();
				}
			} else {
				// A swap event names its real target in the intent's stringD extra, which is
				// mapped again before the switch.
				if (EventId == SystemSettings.ESCAPE_ACTION.EVENT_SWAP) {
					escapeAction = intent.getExtras().getString("stringD");
					EventId = EventId.getEventId(escapeAction);
					ClassId = EventId.getClassId(escapeAction);
				}
				switch (EventId) {
				case EVENT_NULL:
					if (!logoAnimDrawable.isRunning()) {
						logoAnimDrawable.start();
					}
					break;
				case EVENT_LogoActivity:
				// A return to this screen or to the main screen both open MainActivity; timeouts
				// open the screen saver; EXIT finishes; RESTART sets the super user flag to "no"
				// and then finishes.
				case EVENT_MainActivity:
					EventId = SystemSettings.ESCAPE_ACTION.EVENT_MainActivity;
					ClassId = EventId.getClassId(EventId.getDesc(EventId));
					LogoActivity_NEXT_ACTIVITY(this, ClassId.getClass(ClassId),
							inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);
					break;
				case EVENT_TIMEOUT:
				case EVENT_TIMEOUTX:
					EventId = SystemSettings.ESCAPE_ACTION.EVENT_ScreenSaver0Activity;
					ClassId = EventId.getClassId(EventId.getDesc(EventId));
					LogoActivity_NEXT_ACTIVITY(this, ClassId.getClass(ClassId),
							inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);
					break;
				case EVENT_EXIT:
					LogoActivity_EXIT_ACTIVITY();
					break;
				case EVENT_ScreenSaver0Activity:
				case EVENT_CmsServiceActivity:
					LogoActivity_NEXT_ACTIVITY(this, ClassId.getClass(ClassId),
							inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);
					break;
				case EVENT_RESTART:
					gsf.SetParameter(
							SystemSettings.PARAMETER.SS_RestartAppDisableSuperUser, "no");
					LogoActivity_EXIT_ACTIVITY();
					break;
				// Any other event opens the activity class that the event maps to.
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
	/**
	 * Order matters: LogoActivity_INIT_PROC opens the database and builds the views before the
	 * global receivers are registered and the first timers armed, because the handlers use both.
	 * Channel 03 starts the progress count, 0F the one-shot online report, and 0C and 00 their
	 * repeating loops.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// The database is closed before the receivers are dropped; LogoActivity_START_PROC reopens
		// it on resume.
		gsf.DbClose();		
		LogoActivity_END_PROC();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		// Releases what onCreate and LogoActivity_UI_INIT_PROC set up: the sixteen global
		// receivers, the two version receivers, the escape receiver, the handlers' queues, the
		// download thread, the TCP client bridge, the UDP thread and the TTS engine.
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
			mHandler.removeCallbacksAndMessages(this);
			Log.d(tag, "mHandler: removeCallbacksAndMessages");
		}
		if (mHandlerWDT != null) {
			mHandlerWDT.removeCallbacksAndMessages(this);
			Log.d(tag, "mHandlerWDT: removeCallbacksAndMessages");
			mHandlerWDT = null;
		}
		if (downLoadThread != null) {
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
		if (tts != null) {
			tts.stop();		
			tts.shutdown();
		}
	}
	private void registerEscapeReceiver() {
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
	/**
	 * Each of these four getters fetches its object from VDPMsg on first use and caches it, so
	 * later calls return the same instance.
	 */
	SecurityPrs getSecurityPrs() {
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
	
	/**
	 * getActiveNetworkInfo is null when no network is active, which counts as unavailable.
	 */
	public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
	/**
	 * The flag makes the calls from onCreate and onResume register and bind only once until the
	 * next unregister.
	 */
	public void registerTimerReceiver() {
		if (!isTimerReceiverRegister) {
			registerTimer02Receiver();
			registerTimer03Receiver();
			isTimerReceiverRegister = true;
			doBindTimerService();
		}
	}
	public void unregisterTimerReceiver() {
		if (isTimerReceiverRegister) {
	    	unregisterReceiver(Timer02Receiver);	    	
	    	unregisterReceiver(Timer03Receiver);	    		    	
			isTimerReceiverRegister = false;
			doUnbindTimerService();
		}
	}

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

	/**
	 * The flag is set at once, before onServiceConnected runs, so true means the bind was
	 * requested, not that timerService is ready.
	 */
	void doBindTimerService() {
		if (!isTimerServiceBound) {
			Intent i = new Intent(this, TimerService.class);			
			bindService(i, serviceCon, Context.BIND_AUTO_CREATE);			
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
	/**
	 * Registers all sixteen channel receivers and binds GlobalTimerService once; the flag blocks a
	 * second registration.
	 */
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

	/**
	 * Same as the version without arguments, except that the bind skips LogoActivity_INIT_TIMER
	 * when isBootDevice is true.
	 */
	public void registerGlobalTimerReceiver(boolean isBootDevice) {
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
			doBindGlobalTimerService(isBootDevice);
		}
	}

	/**
	 * Must mirror the register list exactly, since unregistering a receiver that was never
	 * registered throws.
	 */
	public void unregisterGlobalTimerReceiver() {
		if (isGlobalTimerReceiverRegister) {
			unregisterReceiver(GlobalTimer00Receiver);
			unregisterReceiver(GlobalTimer01Receiver);
			unregisterReceiver(GlobalTimer02Receiver);
			unregisterReceiver(GlobalTimer03Receiver);
			unregisterReceiver(GlobalTimer04Receiver);
			unregisterReceiver(GlobalTimer05Receiver);
			unregisterReceiver(GlobalTimer06Receiver);
			unregisterReceiver(GlobalTimer07Receiver);
			unregisterReceiver(GlobalTimer08Receiver);
			unregisterReceiver(GlobalTimer09Receiver);
			unregisterReceiver(GlobalTimer0AReceiver);
			unregisterReceiver(GlobalTimer0BReceiver);
			unregisterReceiver(GlobalTimer0CReceiver);
			unregisterReceiver(GlobalTimer0DReceiver);
			unregisterReceiver(GlobalTimer0EReceiver);
			unregisterReceiver(GlobalTimer0FReceiver);
			isGlobalTimerReceiverRegister = false;
			doUnbindGlobalTimerService();
		}
	}

	/**
	 * Each channel is tied to its receiver only by the action string GLOBAL_TimerNNService, which
	 * has to match what the timer service broadcasts for that channel.
	 */
	private void registerGlobalTimer00Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer00Service");
		GlobalTimer00Receiver = new GlobalTimer00ReceiverEvent();
		registerReceiver(GlobalTimer00Receiver, intentFilter);
	}

	private void registerGlobalTimer01Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer01Service");
		GlobalTimer01Receiver = new GlobalTimer01ReceiverEvent();
		registerReceiver(GlobalTimer01Receiver, intentFilter);
	}

	private void registerGlobalTimer02Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer02Service");
		GlobalTimer02Receiver = new GlobalTimer02ReceiverEvent();
		registerReceiver(GlobalTimer02Receiver, intentFilter);
	}

	private void registerGlobalTimer03Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer03Service");
		GlobalTimer03Receiver = new GlobalTimer03ReceiverEvent();
		registerReceiver(GlobalTimer03Receiver, intentFilter);
	}

	private void registerGlobalTimer04Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer04Service");
		GlobalTimer04Receiver = new GlobalTimer04ReceiverEvent();
		registerReceiver(GlobalTimer04Receiver, intentFilter);
	}

	private void registerGlobalTimer05Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer05Service");
		GlobalTimer05Receiver = new GlobalTimer05ReceiverEvent();
		registerReceiver(GlobalTimer05Receiver, intentFilter);
	}

	private void registerGlobalTimer06Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer06Service");
		GlobalTimer06Receiver = new GlobalTimer06ReceiverEvent();
		registerReceiver(GlobalTimer06Receiver, intentFilter);
	}

	private void registerGlobalTimer07Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer07Service");
		GlobalTimer07Receiver = new GlobalTimer07ReceiverEvent();
		registerReceiver(GlobalTimer07Receiver, intentFilter);
	}

	private void registerGlobalTimer08Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer08Service");
		GlobalTimer08Receiver = new GlobalTimer08ReceiverEvent();
		registerReceiver(GlobalTimer08Receiver, intentFilter);
	}

	private void registerGlobalTimer09Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer09Service");
		GlobalTimer09Receiver = new GlobalTimer09ReceiverEvent();
		registerReceiver(GlobalTimer09Receiver, intentFilter);
	}

	private void registerGlobalTimer0AReceiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer0AService");
		GlobalTimer0AReceiver = new GlobalTimer0AReceiverEvent();
		registerReceiver(GlobalTimer0AReceiver, intentFilter);
	}

	private void registerGlobalTimer0BReceiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer0BService");
		GlobalTimer0BReceiver = new GlobalTimer0BReceiverEvent();
		registerReceiver(GlobalTimer0BReceiver, intentFilter);
	}

	private void registerGlobalTimer0CReceiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer0CService");
		GlobalTimer0CReceiver = new GlobalTimer0CReceiverEvent();
		registerReceiver(GlobalTimer0CReceiver, intentFilter);
	}

	private void registerGlobalTimer0DReceiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer0DService");
		GlobalTimer0DReceiver = new GlobalTimer0DReceiverEvent();
		registerReceiver(GlobalTimer0DReceiver, intentFilter);
	}

	private void registerGlobalTimer0EReceiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer0EService");
		GlobalTimer0EReceiver = new GlobalTimer0EReceiverEvent();
		registerReceiver(GlobalTimer0EReceiver, intentFilter);
	}

	private void registerGlobalTimer0FReceiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer0FService");
		GlobalTimer0FReceiver = new GlobalTimer0FReceiverEvent();
		registerReceiver(GlobalTimer0FReceiver, intentFilter);
	}

	/**
	 * BIND_AUTO_CREATE creates the service if it is not running; the flag stops a second bind.
	 */
	void doBindGlobalTimerService() {
		if (!isGlobalTimerServiceBound) {
			Intent intent = new Intent(LogoActivity.this, GlobalTimerService.class);
			bindService(intent,
					serviceConGlobal,
					Context.BIND_AUTO_CREATE);
			isGlobalTimerServiceBound = true;

			LogoActivity_INIT_TIMER();
		}
	}

	void doBindGlobalTimerService(boolean isBootDevice) {
		if (!isGlobalTimerServiceBound) {
			Intent intent = new Intent(LogoActivity.this, GlobalTimerService.class);
			bindService(intent,
					serviceConGlobal,
					Context.BIND_AUTO_CREATE);
			isGlobalTimerServiceBound = true;

			if (!isBootDevice)
			LogoActivity_INIT_TIMER();
		}
	}

	void doUnbindGlobalTimerService() {
		if (isGlobalTimerServiceBound) {
			unbindService(serviceConGlobal);
			isGlobalTimerServiceBound = false;
		}
	}
	/******************* Timer *********************************/

	/*************** apk update **********************/
	public void auto_update_proc() {
		mTypeOfNotice = NOTICE_NOTIFICATION;
		Log.d(tag, "auto_update_proc()");

		checkForUpdates();
	}

	/**
	 * 檢測軟體更新
	 */
	public void checkForUpdates() {
		// 檢查軟件更新
		mThread = new Thread() {
			// Fetches the update JSON on this thread from the link chosen by mLink. With no answer
			// on link 0 it moves to link 1 and re-arms timer 00 with 10; on link 1 it posts 2 and
			// goes back to link 0. A value of mLink other than 0 or 1 fetches nothing and changes
			// nothing.
			public void run() {
				String json = null;

				// 獲取 json
				ApkNetworkTool tool = new ApkNetworkTool();
				try {
					switch (mLink) {
						case 0:
							json = tool
									.getContent("http://updates.example/apk_update/pma6000_updateLink1.json");
							break;
						case 1:
							json = tool
									.getContent("http://192.168.1.36:8080/apk_update/pma6000_updateLink2.json");
							break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (json != null) {
					parseJson(json);
				} else {
					Log.e("UpdateManager", "can't get app update json");
					switch (mLink) {
						case 0:
							mTypeOfNotice = 0;
							mLink ++;
							GlobalTimerService.onTimer00Set(10);
							break;
						case 1:
							mHandler.sendEmptyMessage(2);
							mLink = 0;
							break;
					}
				}

			}
		};
		mThread.start();

		// Logged as soon as the thread starts, not when the check ends.
		Log.i("UpdateManager", "checkfor updates run over!");
	}

	/**
	 * Needs the keys updateMessage, url, versionCode and versionName; a missing key or malformed
	 * text throws JSONException, which clears the mode and walks the same link ladder as a failed
	 * fetch.
	 */
	private void parseJson(String json) {
		// 解析JSON
		try {
			JSONObject jsonobj = new JSONObject(json);
			updateMessage = jsonobj.getString("updateMessage");
			apkUrl = jsonobj.getString("url");
			apkCode = jsonobj.getInt("versionCode");
			apkName = jsonobj.getString("versionName");

			System.out.println("APK_DOWNLOAD_URL => " + apkUrl);
			System.out.println("APK_VERSION_CODE => " + apkCode);
			System.out.println("APK_VERSION_NAME => " + apkName);

			// Only equality is tested: a versionName equal to swVerion posts 3, and any other
			// name, older or newer, counts as an update. Example: with "1.2" installed, JSON
			// naming "1.3" or "1.1" both lead to a download in notification mode.
			if(apkName.compareTo(SystemSettings.swVerion) == 0)
			{
				mHandler.sendEmptyMessage(3);
			}
			else if(mTypeOfNotice == NOTICE_NOTIFICATION)
				mHandler.sendEmptyMessage(AUTO_UPDATE);
			else if(mTypeOfNotice == NOTICE_DIALOG)
				mHandler.sendEmptyMessage(1);

		} catch (JSONException e) {
			mTypeOfNotice = 0;
			Log.e("UpdateManager", "parse json error", e);
			switch (mLink) {
				case 0:
					mLink ++;
					GlobalTimerService.onTimer00Set(10);
					break;
				case 1:
					mHandler.sendEmptyMessage(2);
					mLink = 0;
					break;
			}
		}
	}

	/**
	 * 下載apk
	 */
	private void downloadApk() {
		downLoadThread = new Thread(mdownApkPRunnable);
		downLoadThread.start();
	}

	/**
	 * 安裝APK
	 */
	private void installApk() {
		// Dialog-mode install: returns quietly when the downloaded file is missing, otherwise runs
		// chmod 777 on it and opens the system package installer on a file URI.
		File apkfile = new File("/data/data/com.drasazo.pma6000/PMA6000.apk");
		if (!apkfile.exists()) {
			return;
		}
		// 通過Intent安裝APK
		Intent i = new Intent(Intent.ACTION_VIEW);

		String[] command = { "chmod", "777", apkfile.toString() };/* 修改檔案攻許權限 */
		ProcessBuilder builder = new ProcessBuilder(command);
		try {
			builder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}

		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");

		startActivity(i);
		// The mode and link index are reset once the installer screen is opened.
		mTypeOfNotice = 0;
		mLink = 0;
	}

	@SuppressWarnings("unused")
	private void autoinstallApk() {
		String cmd_install = "pm install -r ";
		String cmd = cmd_install
				+ "/data/data/com.drasazo.pma6000/PMA6000.apk";
		Log.i("UpdateManager", cmd);
		// only an update of this app: pm install -r then refuses one signed with another key
		PackageInfo apk = getPackageManager().getPackageArchiveInfo(saveFileName, 0);
		int ret = (apk != null && getPackageName().equals(apk.packageName)) ? excuteSuCMD(cmd) : -1;
		Log.i("UpdateManager", "Return Value = " + ret);

		// ret is -1 when the archive cannot be read or names another package, otherwise the su
		// exit code; either way the mode and link are reset and timer 00 is re-armed with 3000.
		mTypeOfNotice = 0;
		mLink = 0;
		GlobalTimerService.onTimer00Set(3000);
	}

	/**
	 * Writes cmdStr and then exit to a su shell's standard input, logs everything the shell writes
	 * to stderr and then to stdout, and returns its exit code; any exception gives -1.
	 */
	protected int excuteSuCMD(String cmdStr) {

		try {
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream dos = new DataOutputStream(process.getOutputStream());
			dos.writeBytes(cmdStr + "\n");
			dos.flush();
			dos.writeBytes("exit\n");
			dos.flush();
			Log.i("UpdateManager", "Step 1");

			InputStream stderr = process.getErrorStream();
			InputStreamReader err = new InputStreamReader(stderr);
			BufferedReader ebr = new BufferedReader(err);
			String line;
			Log.i("TAG", "<error>");
			while ((line = ebr.readLine()) != null) {
				Log.i("UpdateManager", line);
			}
			Log.i("UpdateManager", "</error>");

			InputStream stdout = process.getInputStream();
			InputStreamReader opt = new InputStreamReader(stdout);
			BufferedReader obr = new BufferedReader(opt);
			Log.i("TAG", "<output>");
			while ((line = obr.readLine()) != null) {
				Log.i("TAG", line);
			}
			Log.i("TAG", "</output>");

			process.waitFor();
			int result = process.exitValue();
			return Integer.valueOf(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Starts a thread that plays 16-bit mono PCM at 8000 Hz received as UDP packets on
	 * SystemSettings.udpAudioListenPort. Each packet of up to 1600 bytes is written to the
	 * AudioTrack before the next receive reuses the same buffer; the loop runs until
	 * recvAudioThreadStop is true, and the track is stopped and released on every exit path.
	 */
	public void RecvAudio() {
		Thread thrd = new Thread(new Runnable() {

			@Override
			public void run() {
				DatagramSocket sock = null;
				AudioTrack track = null;
				Log.e("RecvAudio()", "start recv thread, thread id: "
						+ Thread.currentThread().getId());
				track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, 1600 * 1,
						AudioTrack.MODE_STREAM);
				track.play();

				DatagramPacket pack = null;
				recvAudioThreadStop = false;
				Log.d("RecvAudio() START", "=====");
				try {
					// If the port cannot be bound, the SocketException branch runs with sock still
					// null and only marks the thread stopped.
					sock = new DatagramSocket(SystemSettings.udpAudioListenPort);
					byte[] message = new byte[1600];

					while (!recvAudioThreadStop) {
						pack = new DatagramPacket(message, message.length);
						sock.receive(pack);

						Log.d("RecvAudio()", "recv pack: " + pack.getLength());
						track.write(pack.getData(), 0, pack.getLength());
					}
					if (sock != null) {
						sock.close();
						sock = null;
					}
					recvAudioThreadStop = true;
					Log.d("RecvAudio() END", "=====");
				} catch (SocketException e) {
					Log.e("RecvAudio()", "SocketException: " + e.toString());
					if (sock != null) {
						sock.close();
						sock = null;
					}
					recvAudioThreadStop = true;
				} catch (IOException e) {
					Log.e("RecvAudio()", "IOException" + e.toString());
					if (sock != null) {
						sock.close();
						sock = null;
					}
					recvAudioThreadStop = true;
				} finally {
					track.stop();
					track.release();
				}
			}

		});
		thrd.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Answers the TTS check started in LogoActivity_UI_INIT_PROC: with voice data present the
		// engine is created with this activity as its init listener, otherwise the TTS data
		// installer is opened.
		if (requestCode == MY_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				//the user has the necessary data - create the TTS
				tts = new TextToSpeech(this, this);
			}
			else {
				//no data - install it now
				Intent installTTSIntent = new Intent();
				installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installTTSIntent);
			}
		}
	}

	/**
	 * Only an initialisation error is reported, as a 4-second toast; success needs no action.
	 */
	@Override
	public void onInit(int initStatus) {
		//check for successful instantiation
		if (initStatus == TextToSpeech.SUCCESS) {
		}
		else if (initStatus == TextToSpeech.ERROR) {
            CustomToast.showToast(
                    getApplicationContext(),
                    "Error occurred while initializing Text-To-Speech engine",
                    4000);
		}
	}
    
	/**
	 * Runs its jobs only when no update is in progress (mTypeOfNotice 0), otherwise it just
	 * re-arms with 300. Each tick picks one branch by wall-clock time and re-arms with 700 after
	 * the minute-:01 jobs, 300 after the others.
	 */
	private class GlobalTimer00ReceiverEvent extends BroadcastReceiver {
	      @Override
	      public void onReceive(Context context, Intent intent) {
	    	  
	  		if (mTypeOfNotice == 0) {
	    	  
		    	  Calendar cal = Calendar.getInstance();  
		    	  
		    	  int Hour = cal.get(Calendar.HOUR);
		    	  int Min = cal.get(Calendar.MINUTE);
		    	  
		    	  // Hour is rebuilt as 0 to 23 from the 12-hour field: 3 PM gives HOUR 3 and AM_PM
		    	  // 1, so 15.
		    	  if (cal.get(Calendar.AM_PM) != 0) Hour = Hour + 12;
		    	  
		    	  // With automatic time on, a tick that falls in minute 0, 20 or 40 sends the
		    	  // current time to every PMA table entry that has a non-empty broadcast address.
		    	  if ((SystemSettings.gAutomaticTime == 1) &&
		    			  ((Min == 0)||(Min == 20)||(Min == 40))) {
		    		  
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "-------------------------------------");
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "GetYear = " + cal.get(Calendar.YEAR));
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "GetMonth = " + cal.get(Calendar.MONTH));
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "GetDay = " + cal.get(Calendar.DAY_OF_MONTH));
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "GetHour = " + cal.get(Calendar.HOUR_OF_DAY));
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "GetMin = " + cal.get(Calendar.MINUTE));
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "GetMin = " + cal.get(Calendar.SECOND));
		    		  
		    		  // Format yyyy/MM/dd HH:mm:ss; Calendar.MONTH counts from 0, hence the +1.
		    		  String SysDateTime = SystemSettings.pad4(cal.get(Calendar.YEAR)) + "/" + SystemSettings.pad2(cal.get(Calendar.MONTH)+1) + "/" + SystemSettings.pad2(cal.get(Calendar.DAY_OF_MONTH)) + " " + 
		    		                 SystemSettings.pad2(cal.get(Calendar.HOUR_OF_DAY)) + ":" + SystemSettings.pad2(cal.get(Calendar.MINUTE)) + ":" + SystemSettings.pad2(cal.get(Calendar.SECOND));
		    		  
		    		  
		    		  for(int index4=0;index4<SystemSettings.pmaTableRecords.size();index4++) {
			    		  if ((SystemSettings.pmaTableRecords.get(index4).getBroadcastAddress() != null) && 
			    				  (SystemSettings.pmaTableRecords.get(index4).getBroadcastAddress().length() != 0)) {
			    			    
			    			    // The JSON names the entry's broadcast address and wraps a
			    			    // CMS-Time action with the running serial and the time string; it
			    			    // goes over TCP to the entry's IP on port 432 with the
			    			    // broadcastProxy tag.
			    			    String data = "{"+
			    			                  "\"broadcastAddress\":\""+SystemSettings.pmaTableRecords.get(index4).getBroadcastAddress()+"\","+
			    					          "\"content\":{"+
			    			                    "\"action\":\"" + "CMS-Time" + "\","+
			    					            "\"serial\":\"" + SystemSettings.gSerial + "\","+
			    					            "\"data\":\"" + SysDateTime + "\""+
			    			                  "}"+
			    			                  "}";
			    			    
	                            Log.d( "GetBroadcastAddress", SystemSettings.pmaTableRecords.get(index4).getModelID()+" - "+
	                                                          SystemSettings.pmaTableRecords.get(index4).getModelSubID()+" - "+
	                                                          SystemSettings.pmaTableRecords.get(index4).getID()+" - "+
	                                                          SystemSettings.pmaTableRecords.get(index4).getSubID()+" - "+
	                            		                      SystemSettings.pmaTableRecords.get(index4).getIP()+" - "+
	                            		                      SystemSettings.pmaTableRecords.get(index4).getNetMask());
	                            Log.e("onAction8210()", "data = " + data);
		    					
			    			    // The serial grows by one for every message sent, so each
			    			    // broadcast carries a distinct value.
			    			    SystemSettings.gSerial++;
		    					new TcpClientThread(SystemSettings.pmaTableRecords.get(index4).getIP(),432,"broadcastProxy",data);
			      		  }
		    		  }
		    	  }
		    	  
		    	  
		    	  // At 00:01 and 12:01 no job runs; the tick only re-arms with 700.
		    	  if (((Hour==0)&&(Min==1))||((Hour==12)&&(Min==1))) {
		   
			               if (SystemSettings.g_NoCMS==true || SystemSettings.g_IsKingManager==true) {
		                	   
		                   } else {
		           	   
  				       }
	           	        
			               GlobalTimerService.onTimer00Set(700);
			             
				  } else {
			             // Outside those minutes a pending firmware flag comes first: it is
			             // cleared before the update step runs, so the step runs once per request.
			             if (FwDownloadFlag == true) {
			            	 
			            	    FwDownloadFlag = false;
			            	 
	                            getGSF().parse_UDP_fwUpdate_CmdId(getHttpDownloadBridge(), getTcpClientBridge());
	                            
	                            GlobalTimerService.onTimer00Set(300);
			             } else {
			            	 
	                            // At 06:01 the daily maintenance runs: the SIP library is
	                            // downloaded again if its package folder is missing, the touch
	                            // effect setting is re-read, and IPTABLE plus the shared_prefs,
	                            // asset and databases folders are copied to PMA6000_SYS.
	                            if ((Hour==6)&&(Min==1)) {
	                            	
	                            	//sipLib not installed: remove the old apk and download it again
	                            	if (SystemSettings.checkFolder("/data/data/tw.drasazo.peter.siplib") == false) {
	                            		SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
	                            		getHttpDownloadBridge().SendHttpDownloadBridgeMsg(606, "sipLib", "/data/data/com.drasazo.pma6000/xSIPLIB");
	                            	}
                                  	
	                          	  try {
	                          		  // An unreadable touch effect value is reset to 1 and the
	                          		  // tick ends early with 700, which skips the backup until the
	                          		  // next 06:01.
	                          		  SystemSettings.gTouchEffect = Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_TouchEffect));
	                          	  } catch (Exception err) {
	                          		  gsf.SetParameter(SystemSettings.PARAMETER.SS_TouchEffect, "1");
	                          		  SystemSettings.gTouchEffect = 1;
	                          		  GlobalTimerService.onTimer00Set(700);
	                          		  return;
	                              }
	                          	    
	                          	    if (SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS") == false) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000_SYS");
	                          	    
	                          	    //Back up IPTABLE
	                          	    if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE")) {
	                          	    	  try {
	                          	    		  SystemSettings.deleteFile("/mnt/internal_sd/PMA6000_SYS/IPTABLE");
				    		    	    	  SystemSettings.copy("/data/data/com.drasazo.pma6000/IPTABLE", "/mnt/internal_sd/PMA6000_SYS/IPTABLE");
				    		    	    } catch(IOException e1) {
				    		    	    	      e1.printStackTrace();
				    		    	    }
	                          	    }
	                          	    
	                                // The backup folders are deleted and recreated empty, so files
	                                // removed from the app data do not linger in the copy.
	                                SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000_SYS/shared_prefs");
	                                SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000_SYS/asset");
	                                SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000_SYS/databases"); 
	                                
	                          	   
	                          	   
	                          	   File Subfolder[] = null;
	          		    	    	  if (SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS/shared_prefs") == false) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000_SYS/shared_prefs");
	          		    	    	  if (SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS/asset") == false) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000_SYS/asset");
	          		    	    	  if (SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS/databases") == false) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000_SYS/databases");
	          		    	    	  
	          		    	    	  //copy the shared_prefs folder
	          		    	    	  File SourceFile11 = new File("/data/data/com.drasazo.pma6000/shared_prefs");
	          		    	    	  
	          		    	    	  // listFiles returns null when the source folder is missing;
	          		    	    	  // the resulting exception is caught here and only that
	          		    	    	  // folder is skipped.
	          		    	    	  try {
		          		    	           //Get the file list
	          		    	    		   Subfolder = SourceFile11.listFiles();
	          		    	    		   
			          		    	       for (int i = 0; i < Subfolder.length; i++) {
			          		    	    	   
			    		    	                  Log.d("parse_HTTP_Download_fwDownload_CmdId", SystemSettings.extractFileNameFromString(Subfolder[i].toString()));
			          		    	    	  
					          		    	  SystemSettings.copy(Subfolder[i].toString(), "/mnt/internal_sd/PMA6000_SYS/shared_prefs/"+SystemSettings.extractFileNameFromString(Subfolder[i].toString()));
			          		    	                  
				    		    	      }
			          		    	  } catch (Exception err) {
		          		    	    	  err.printStackTrace();
		          		    	      }
		          		    	    	  
	          		    	    	  
	          		    	    	  //copy the asset folder
	          		    	    	  File SourceFile12 = new File("/data/data/com.drasazo.pma6000/asset");
	          		    	    	  
	          		    	    	  try {
		          		    	           //Get the file list
	          		    	    		   Subfolder = SourceFile12.listFiles();
	          		    	    		   
			          		    	       for (int i = 0; i < Subfolder.length; i++) {
			          		    	    	   
			    		    	                  Log.d("parse_HTTP_Download_fwDownload_CmdId", SystemSettings.extractFileNameFromString(Subfolder[i].toString()));
			          		    	    	  
					          		    	  SystemSettings.copy(Subfolder[i].toString(), "/mnt/internal_sd/PMA6000_SYS/asset/"+SystemSettings.extractFileNameFromString(Subfolder[i].toString()));
			          		    	                  
				    		    	      }
			          		    	  } catch (Exception err) {
		          		    	    	  err.printStackTrace();
		          		    	      }
		          		    	    	  
		          		    	      //copy the databases folder
	          		    	    	  File SourceFile13 = new File("/data/data/com.drasazo.pma6000/databases");
	          		    	    	  
	          		    	    	  try {
		          		    	           //Get the file list
	          		    	    		   Subfolder = SourceFile13.listFiles();
	          		    	    		   
			          		    	       for (int i = 0; i < Subfolder.length; i++) {
			          		    	    	   
			    		    	                  Log.d("parse_HTTP_Download_fwDownload_CmdId", SystemSettings.extractFileNameFromString(Subfolder[i].toString()));
			          		    	    	  
					          		    	  SystemSettings.copy(Subfolder[i].toString(), "/mnt/internal_sd/PMA6000_SYS/databases/"+SystemSettings.extractFileNameFromString(Subfolder[i].toString()));
			          		    	                  
				    		    	      }
			          		    	  } catch (Exception err) {
		          		    	    	  err.printStackTrace();
		          		    	      }
	          		    	    	  
	                          	   GlobalTimerService.onTimer00Set(700);
	                          	 
	                            } else {
	                   			GlobalTimerService.onTimer00Set(300);
	                            }
			             }
			      }
	  		} else {
	  			GlobalTimerService.onTimer00Set(300);
	  		}
          }
    }
    
	/**
	 * Appends the system, voip, syslog and sip server settings to pdvp2prtp.ini.
	 */
	public void WriteSipServerInfo () {
		    
		    // Creates the file when missing and appends CRLF-terminated sections, so callers
		    // delete the file first to avoid repeated sections; the four Voip volumes are fixed
		    // values and every other value is written from its SystemSettings field as it stands.
		    FileWriter mFileWriter = null;
			BufferedWriter mbufWriter = null;
			
			try {
				    File file = new File("/mnt/internal_sd/pdvp2prtp.ini");
				    if(!file.exists())
				    	file.createNewFile();
				    mFileWriter = new FileWriter(file,true);
					mbufWriter = new BufferedWriter(mFileWriter);
					
					mbufWriter.write("\r\n[System]\r\n");
					mbufWriter.write("CAP="+SystemSettings.System_CAP+"\r\n");
					
					mbufWriter.write("\r\n[Voip]\r\n");
					mbufWriter.write("FromPhoneVolume=128\r\n");
					mbufWriter.write("FromDeviceVolume=768\r\n");
					mbufWriter.write("iosFromPhoneVolume=256\r\n");
					mbufWriter.write("iosFromDeviceVolume=512\r\n");
					
					mbufWriter.write("\r\n[Syslog]\r\n");
					mbufWriter.write("SyslogServer="+SystemSettings.Syslog_SyslogServer+"\r\n");
					
					mbufWriter.write("\r\n[SipServer]\r\n");
					mbufWriter.write("Ip1="+SystemSettings.SipServer_Ip1+"\r\n");
					mbufWriter.write("Ip2="+SystemSettings.SipServer_Ip2+"\r\n");
					mbufWriter.write("Port="+SystemSettings.SipServer_Port+"\r\n");
					mbufWriter.write("Account="+SystemSettings.SipServer_Account+"\r\n");
					mbufWriter.write("Password="+SystemSettings.SipServer_Password+"\r\n");
					mbufWriter.write("Vendor="+SystemSettings.SipServer_Vendor+"\r\n");
					mbufWriter.write("Location="+SystemSettings.SipServer_Location+"\r\n");
					mbufWriter.write("Prefix="+SystemSettings.SipServer_Prefix+"\r\n");
					
					mbufWriter.write("\r\n");
					mbufWriter.close();
					
			} catch (IOException e) {
				    e.printStackTrace();
			} finally {
				    try{
				    	if(mbufWriter != null)
				    		mbufWriter.close();
				    	if(mFileWriter != null)
				    		mFileWriter.close();
				    }catch(IOException e2){
				    	e2.printStackTrace();
				    }
		    }
}

	/**
	 * Runs the startup work: connects the service objects, backs up the app data to the
	 * internal SD card and restores it from there, then opens the main screen.
	 * When not ready, it resets the super user flag and exits.
	 */
	private class GlobalTimer02ReceiverEvent extends BroadcastReceiver {
		
		/**
		 * Hand-over step, run once the progress count reached 100. The presentation objects are
		 * fetched and the watchdog cleared before anything else, because the later steps call into
		 * them; startEm1000 runs only on the first fetch of EhomePrs.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (readyR1 == true) {
				Date todayx = new Date();
				todayx.getTime();
				// Service
				if (security_prs == null)
					security_prs = (SecurityPrs) VDPMsg.GetPrsObj(SecurityPrs.class);
				getSecurityPrs().wdt_clr(300);
				if (comm_link_prs == null) {
					comm_link_prs = (CommLinkPrs) VDPMsg.GetPrsObj(CommLinkPrs.class);
				}
				if (comm_sip_prs == null) {
					comm_sip_prs = (CommSIPPrs) VDPMsg.GetPrsObj(CommSIPPrs.class);
				}
				if (ehome_prs == null) {
					ehome_prs = (EhomePrs) VDPMsg.GetPrsObj(EhomePrs.class);
					ehome_prs.startEm1000();
				}

				VDPMsg.SetCnfgJson("/",
								   SystemSettings.Security_GetRoot());

	        	SystemSettings.FirstRun = false;
	        	SystemSettings.SS_MainActivity_HomeNewAlarm = gsf.AlarmRecordsDB_GetUncheckRecords();
	        	SystemSettings.SS_MainActivity_HomeNewMissCall = gsf.AMissCallRecordsDB_GetUncheckRecords();
	        	
	        	// Hook state 0 routes audio to the speaker, any other value to the handset.
	        	if (comm_link_prs.get_hook() == 0) {
	        		comm_link_prs.set_aud(IOData.AudOutput.Speaker);
	        		Log.i("VDPMsg.SECU_HOOK_TRIG", "AudOutput.Speaker");
	        	}else {
	        		comm_link_prs.set_aud(IOData.AudOutput.Handset);
	        		Log.i("VDPMsg.SECU_HOOK_TRIG", "AudOutput.Handset");
	        	}
	        	
	        	boolean SIPLibCheck = SystemSettings.checkFolder("/data/data/tw.drasazo.peter.siplib");
	        	// When the SIP library package folder is missing, its stale APK is deleted and a
	        	// fresh download is requested with message 606.
	        	if (!SIPLibCheck) {
	        		SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
	        		getHttpDownloadBridge();
					HttpDownloadBridge.SendHttpDownloadBridgeMsg(606, "sipLib", "/data/data/com.drasazo.pma6000/xSIPLIB");
	        	}
	        	
        		SystemSettings.gGetHwInfo = security_prs.GetHwInfo();
				Log.e(tag, "##### SystemSettings.gGetHwInfo  = "+SystemSettings.gGetHwInfo);
				// A null, empty or "000.000.000" hardware version is stored as an empty string, so
				// later code sees a single form for an unknown version.
				if ((SystemSettings.gGetHwInfo == null) || (SystemSettings.gGetHwInfo.length() == 0) || (SystemSettings.gGetHwInfo.compareTo("000.000.000") == 0))
				{
        			SystemSettings.gGetHwInfo = "";
				}
				
				// Backs up IPTABLE, PMATABLE and the three data folders to PMA6000_SYS, then
				// copies that backup back over the app data.
				Log.e(tag, "##### Copy those files as new Backup DB");
				boolean folderCheck = SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS");
				if (!folderCheck)
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000_SYS");
				
				boolean fileCheck = SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE");
				if (fileCheck) {
					try {
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000_SYS/IPTABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/IPTABLE", "/mnt/internal_sd/PMA6000_SYS/IPTABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				fileCheck = SystemSettings.checkFile("/data/data/com.drasazo.pma6000/PMATABLE");
				if (fileCheck) {
					try {
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000_SYS/PMATABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/PMATABLE", "/mnt/internal_sd/PMA6000_SYS/PMATABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000_SYS/shared_prefs");
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000_SYS/asset");
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000_SYS/databases");
				
				folderCheck = SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS/shared_prefs");
				if (!folderCheck)
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000_SYS/shared_prefs");
				folderCheck = SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS/asset");
				if (!folderCheck)
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000_SYS/asset");
				folderCheck = SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS/databases");
				if (!folderCheck)
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000_SYS/databases");
				
				String folderPath_1 = "/data/data/com.drasazo.pma6000/shared_prefs";   
				File dirfilename_1 = new File(folderPath_1);   
				try {   
					File[] shared_prefsfilenames = dirfilename_1.listFiles();   
					for (int i = 0; i < shared_prefsfilenames.length; i++)   
					{   
						Log.d("parse_HTTP_Download_fwDownload_CmdId", SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));

						File src = new File( shared_prefsfilenames[i].toString() );
						File dst = new File( "/mnt/internal_sd/PMA6000_SYS/shared_prefs/" + SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()) );
						
						SystemSettings.copy(src.toString(), dst.toString());
					}
				} catch (Exception e) {   
					e.printStackTrace();
				} 
				
				String folderPath_2 = "/data/data/com.drasazo.pma6000/asset";   
				File dirfilename_2 = new File(folderPath_2);   
				try {   
					File[] assetfilenames = dirfilename_2.listFiles();   
					for (int i = 0; i < assetfilenames.length; i++)   
					{   
						Log.d("parse_HTTP_Download_fwDownload_CmdId", SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));

						File src = new File( assetfilenames[i].toString() );
						File dst = new File( "/mnt/internal_sd/PMA6000_SYS/asset/" + SystemSettings.extractFileNameFromString(assetfilenames[i].toString()) );
						
						SystemSettings.copy(src.toString(), dst.toString());
					}
				} catch (Exception e) {   
					e.printStackTrace();
				} 
				
				String folderPath_3 = "/data/data/com.drasazo.pma6000/databases";   
				File dirfilename_3 = new File(folderPath_3);
				// Set only after every database file was copied; the restore below replaces the
				// live databases folder only when it is true, so a failed or partial backup is not
				// copied over the working database.
				boolean databasesBackupOk = false;
				try {
					File[] databasesfilenames = dirfilename_3.listFiles();
					for (int i = 0; i < databasesfilenames.length; i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_CmdId", SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));

						File src = new File( databasesfilenames[i].toString() );
						File dst = new File( "/mnt/internal_sd/PMA6000_SYS/databases/" + SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()) );

						SystemSettings.copy(src.toString(), dst.toString());
					}
					databasesBackupOk = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Log.e(tag, "##### Read from new Backup DB");
				boolean SYS_Folder = SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS");
				if (SYS_Folder == true) {
					boolean SYS_File_IPTABLE = SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE");
					if (SYS_File_IPTABLE == true) {
						SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/IPTABLE");
					}
					SYS_File_IPTABLE = SystemSettings.checkFile("/mnt/internal_sd/PMA6000_SYS/IPTABLE");
					if (SYS_File_IPTABLE == true) {
						try {
							SystemSettings.copy("/mnt/internal_sd/PMA6000_SYS/IPTABLE", "/data/data/com.drasazo.pma6000/IPTABLE");
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					boolean SYS_File_PMATABLE = SystemSettings.checkFile("/data/data/com.drasazo.pma6000/PMATABLE");
					if (SYS_File_PMATABLE == true) { 
						SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/PMATABLE");
					}
					SYS_File_PMATABLE = SystemSettings.checkFile("/mnt/internal_sd/PMA6000_SYS/PMATABLE");
					if (SYS_File_PMATABLE == true) {
						try {
							SystemSettings.copy("/mnt/internal_sd/PMA6000_SYS/PMATABLE", "/data/data/com.drasazo.pma6000/PMATABLE");
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					boolean SYS_Folder_shared_prefs = SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS/shared_prefs");
					if (SYS_Folder_shared_prefs == true) {
						// Restoring deletes the app folder first, so afterwards it holds exactly
						// the files of the backup.
						SystemSettings.deleteFolder("/data/data/com.drasazo.pma6000/shared_prefs");
						boolean SYS_Folder_shared_prefs_PMA = SystemSettings.checkFolder("/data/data/com.drasazo.pma6000/shared_prefs");
						if (!SYS_Folder_shared_prefs_PMA) {
							SystemSettings.makeFolder("/data/data/com.drasazo.pma6000/shared_prefs");
						}
						
						String folderPath = "/mnt/internal_sd/PMA6000_SYS/shared_prefs";   
						File dirfilename = new File(folderPath);   
						try {   
							File[] shared_prefsfilenames = dirfilename.listFiles();   
							for (int i = 0; i < shared_prefsfilenames.length; i++)   
							{   
								Log.d("***UPDATE***", shared_prefsfilenames[i].toString());

								File src = new File( shared_prefsfilenames[i].toString() );
								File dst = new File( "/data/data/com.drasazo.pma6000/shared_prefs/" + SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()) );
								
								SystemSettings.copy(src.toString(), dst.toString());
							}
						} catch (Exception e) {   
							e.printStackTrace();
						}							
					}
					
					boolean SYS_Folder_asset = SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS/asset");
					if (SYS_Folder_asset == true) {
						SystemSettings.deleteFolder("/data/data/com.drasazo.pma6000/asset");
						boolean SYS_Folder_asset_PMA = SystemSettings.checkFolder("/data/data/com.drasazo.pma6000/asset");
						if (!SYS_Folder_asset_PMA) {
							SystemSettings.makeFolder("/data/data/com.drasazo.pma6000/asset");
						}
						
						String folderPath = "/mnt/internal_sd/PMA6000_SYS/asset";   
						File dirfilename = new File(folderPath);   
						try {   
							File[] assetfilenames = dirfilename.listFiles();   
							for (int i = 0; i < assetfilenames.length; i++)   
							{   
								Log.d("***UPDATE***", SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));

								File src = new File( assetfilenames[i].toString() );
								File dst = new File( "/data/data/com.drasazo.pma6000/asset/" + SystemSettings.extractFileNameFromString(assetfilenames[i].toString()) );
								
								SystemSettings.copy(src.toString(), dst.toString());
							}
						} catch (Exception e) {   
							e.printStackTrace();
						}
					}
					
					boolean SYS_Folder_databases = SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS/databases");
					if (SYS_Folder_databases == true && databasesBackupOk) {
						SystemSettings.deleteFolder("/data/data/com.drasazo.pma6000/databases");
						boolean SYS_Folder_databases_PMA = SystemSettings.checkFolder("/data/data/com.drasazo.pma6000/databases");
						if (!SYS_Folder_databases_PMA) {
							SystemSettings.makeFolder("/data/data/com.drasazo.pma6000/databases");
						}
						
						String folderPath = "/mnt/internal_sd/PMA6000_SYS/databases";   
						File dirfilename = new File(folderPath);   
						try {   
							File[] databasesfilenames = dirfilename.listFiles();   
							for (int i = 0; i < databasesfilenames.length; i++)   
							{   
								Log.d("***UPDATE***", SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));

								File src = new File( databasesfilenames[i].toString() );
								File dst = new File( "/data/data/com.drasazo.pma6000/databases/" + SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()) );
								
								SystemSettings.copy(src.toString(), dst.toString());
							}
						} catch (Exception e) {   
							e.printStackTrace();
						}
					}
				}
				
				Log.e(tag, "########################################");
				Log.e(tag, "########################################");
				Log.e(tag, "########################################");
				
				// IoT requests go out only with IoT calling on and a known manager IP: message
				// 1000 fetches push content and 1001 the system settings, both on port 8008.
				if ( (SystemSettings.gIot_call == 1) && (SystemSettings.gIot_manager_IP != null) && (SystemSettings.gIot_manager_IP.length() != 0) ) {
					getHttpCommunityBridge();
					HttpCommunityBridge.SendHttpCommunityBridgeMsg(1000, "getPushMessageContent", "http://"+SystemSettings.gIot_manager_IP+":8008/cloud/getPushMessageContent");
				}
				
				if ( (SystemSettings.gIot_call == 1) && (SystemSettings.gIot_manager_IP != null) && (SystemSettings.gIot_manager_IP.length() != 0) ) {
					Log.e("### pdvp2prtp.ini ###", "CAP = "+SystemSettings.System_CAP);
					Log.e("### pdvp2prtp.ini ###", "Syslog_SyslogServer = "+SystemSettings.Syslog_SyslogServer);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Ip1 = "+SystemSettings.SipServer_Ip1);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Ip2 = "+SystemSettings.SipServer_Ip2);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Port = "+SystemSettings.SipServer_Port);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Account = "+SystemSettings.SipServer_Account);
					// The password itself is not written to the log
					Log.e("### pdvp2prtp.ini ###", "SipServer_Password = ****");
					Log.e("### pdvp2prtp.ini ###", "SipServer_Vendor = "+SystemSettings.SipServer_Vendor);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Location = "+SystemSettings.SipServer_Location);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Prefix = "+SystemSettings.SipServer_Prefix);
				
					getHttpCommunityBridge();
					HttpCommunityBridge.SendHttpCommunityBridgeMsg(1001, "getSystem", "http://"+SystemSettings.gIot_manager_IP+":8008/cloud/getSystem");
				}
				
				// Finally opens MainActivity with zero and empty arguments; the escape receiver
				// registered on the way lets a return come back here.
				LogoActivity_NEXT_ACTIVITY(LogoActivity.this, 
										   MainActivity.class, 
										   0,
										   0,
										   0,
										   "",
										   "",
										   "");
			}else {
				// When not ready, a "yes" super user flag becomes "no" before the activity exits.
				if (gsf.GetParameter(SystemSettings.PARAMETER.SS_RestartAppDisableSuperUser).compareTo("yes")==0)
				{
					gsf.SetParameter(SystemSettings.PARAMETER.SS_RestartAppDisableSuperUser, "no");
				}
				LogoActivity_EXIT_ACTIVITY();
			}
		}
	}

	/*
	 * Advances the startup progress in steps of 5 % and loads the system
	 * settings at the matching steps.
	 */
	private class GlobalTimer03ReceiverEvent extends BroadcastReceiver {
		/**
		 * Each tick adds 5 and re-arms channel 03 with 1, so 20 ticks take the count from 0 to 100
		 * and the 21st sets readyR1, arms channel 02 with 1 to run the hand-over and resets the
		 * count. Steps 5, 10, 15 and 20 load settings; 25 to 100 only move the display.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (logoTextProgressValue >= 100) {
				readyR1 = true;
				GlobalTimerService.onTimer02Set(1);
				logoTextProgressValue = 0;
			} else {
				logoTextProgressValue = logoTextProgressValue + 5;
				// Update the TextView to reflect what number we are on
				logoTextProgress.setText(logoTextProgressValue + " %");

				switch (logoTextProgressValue) {
				// Step 5 caches the device counts read from the database.
				case 5:
					SystemSettings.gZoneBuildingCount = gsf
							.GetZoneBuildingCount();
					SystemSettings.gManagerCount = gsf.GetManagerCount();
					SystemSettings.gSysDoorPhoneCount = gsf
							.GetSysDoorPhoneCount();
					SystemSettings.gMonitorCount = gsf.GetMonitorCount();
					SystemSettings.gEmergency = gsf.GetEmergencyCount();
					SystemSettings.gSysDoorPhoneAllCount = gsf
							.GetSysDoorPhoneAllCount();
					SystemSettings.gIPCamLinkCount = gsf.GetIPCamLinkCount();

					Log.d("=== SystemSettings ===", "gZoneBuildingCount = "
							+ SystemSettings.gZoneBuildingCount);
					Log.d("=== SystemSettings ===", "gManagerCount = "
							+ SystemSettings.gManagerCount);
					Log.d("=== SystemSettings ===", "gSysDoorPhoneCount = "
							+ SystemSettings.gSysDoorPhoneCount);
					Log.d("=== SystemSettings ===", "gMonitorCount = "
							+ SystemSettings.gMonitorCount);
					Log.d("=== SystemSettings ===", "gEmergency = "
							+ SystemSettings.gEmergency);
					Log.d("=== SystemSettings ===", "gSysDoorPhoneAllCount = "
							+ SystemSettings.gSysDoorPhoneAllCount);
					Log.d("=== SystemSettings ===", "gIPCamLinkCount = "
							+ SystemSettings.gIPCamLinkCount);
					break;
				// Step 10 also reads EmergencyCallRec and AutomaticTime, which the TimerService
				// variant of this handler does not; GlobalTimer00 depends on gAutomaticTime.
				case 10:
					// Numeric parameters; a missing or invalid value is reset to its default
					try {
						SystemSettings.gScreensaver = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_Screensaver));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_Screensaver, "1");
						SystemSettings.gScreensaver = 1;
					}
					try {
						SystemSettings.gIndoorMusicIndex = Integer
								.valueOf(gsf
										.GetParameter(SystemSettings.PARAMETER.SS_IndoorMusicIndex));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_IndoorMusicIndex, "1");
						SystemSettings.gIndoorMusicIndex = 1;
					}
					try {
						SystemSettings.gSysdoorphoneMusicIndex = Integer
								.valueOf(gsf
										.GetParameter(SystemSettings.PARAMETER.SS_SysdoorphoneMusicIndex));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_SysdoorphoneMusicIndex,
								"1");
						SystemSettings.gSysdoorphoneMusicIndex = 1;
					}
					try {
						SystemSettings.gManagerMusicIndex = Integer
								.valueOf(gsf
										.GetParameter(SystemSettings.PARAMETER.SS_ManagerMusicIndex));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_ManagerMusicIndex, "1");
						SystemSettings.gManagerMusicIndex = 1;
					}
					try {
						SystemSettings.gCallAppTimeout = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_CallAppTimeout));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_CallAppTimeout, "20");
						SystemSettings.gCallAppTimeout = 20;
					}
					try {
						SystemSettings.gBell4Volume = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_Bell4Volume));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_Bell4Volume, "1");
						SystemSettings.gBell4Volume = 1;
					}
					try {
						SystemSettings.gIntercomVolume = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_IntercomVolume));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_IntercomVolume, "1");
						SystemSettings.gIntercomVolume = 1;
					}
					try {
						SystemSettings.gIntercomTimer = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_IntercomTimer));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, "1");
						SystemSettings.gIntercomTimer = 1;
					}

					try {
						SystemSettings.gLockerStartTime = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_LockerStartTime));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_LockerStartTime, "1");
						SystemSettings.gLockerStartTime = 1;
					}
					try {
						SystemSettings.gLockerStatusType = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_LockerStatusType));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_LockerStatusType, "1");
						SystemSettings.gLockerStatusType = 1;
					}
					try {
						SystemSettings.gDeploy = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_Deploy));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_Deploy, "1");
						SystemSettings.gDeploy = 1;
					}
					try {
						SystemSettings.gAlarmCheckMachineID = Integer
								.valueOf(gsf
										.GetParameter(SystemSettings.PARAMETER.SS_AlarmCheckMachineID));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_AlarmCheckMachineID, "1");
						SystemSettings.gAlarmCheckMachineID = 1;
					}
					try {
						SystemSettings.gAlarmAck = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_AlarmAck));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_AlarmAck, "1");
						SystemSettings.gAlarmAck = 1;
					}
					try {
						SystemSettings.gAlarmPlaySoundTime = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, "1");
						SystemSettings.gAlarmPlaySoundTime = 1;
					}
					try {
						SystemSettings.gAlarmPlaySoundVolume = Integer
								.valueOf(gsf
										.GetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundVolume));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundVolume, "1");
						SystemSettings.gAlarmPlaySoundVolume = 1;
					}
					try {
						SystemSettings.gIncomingCall2OtherManager = Integer
								.valueOf(gsf
										.GetParameter(SystemSettings.PARAMETER.SS_IncomingCall2OtherManager));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_IncomingCall2OtherManager,
								"0");
						SystemSettings.gIncomingCall2OtherManager = 0;
					}
					try {
						SystemSettings.gIncomingCall2OtherManagerIndex = Integer
								.valueOf(gsf
										.GetParameter(SystemSettings.PARAMETER.SS_IncomingCall2OtherManagerIndex));
					} catch (Exception e) {
						gsf.SetParameter(
								SystemSettings.PARAMETER.SS_IncomingCall2OtherManagerIndex,
								"0");
						SystemSettings.gIncomingCall2OtherManagerIndex = 0;
					}
					try {
						SystemSettings.gRecordHouseholerRfid = Integer
								.valueOf(gsf
										.GetParameter(SystemSettings.PARAMETER.SS_RecordHouseholerRfid));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_RecordHouseholerRfid, "1");
						SystemSettings.gRecordHouseholerRfid = 1;
					}
					try {
						SystemSettings.gOpenDoorPrompt = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_OpenDoorPrompt));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_OpenDoorPrompt, "1");
						SystemSettings.gOpenDoorPrompt = 1;
					}
					try {
						SystemSettings.gRebootRecord = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_RebootRecord));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_RebootRecord, "0");
						SystemSettings.gRebootRecord = 0;
					}
					try {
						SystemSettings.gEmergencyCallRec = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_EmergencyCallRec));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_EmergencyCallRec, "1");
						SystemSettings.gEmergencyCallRec = 1;
					}
					try {
						SystemSettings.gAutomaticTime = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_AutomaticTime));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_AutomaticTime, "0");
						SystemSettings.gAutomaticTime = 0;
					}
					break;

				// Step 15 reads the manager password, the door-open alarm time that GlobalTimer0D
				// uses for its reload value, and thirty call ranges, so gCallRange needs at least
				// 30 slots.
				case 15:
					SystemSettings.gManagerPassword = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_ManagerPassword);
					try {
						SystemSettings.gOpenDoorAlarmTime = Integer.valueOf(gsf
								.GetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime));
					} catch (Exception e) {
						gsf.SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, "1");
						SystemSettings.gOpenDoorAlarmTime = 1;
					}
					/*
					 * gCallRange
					 */
					SystemSettings.gCallRange[0] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange01);
					SystemSettings.gCallRange[1] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange02);
					SystemSettings.gCallRange[2] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange03);
					SystemSettings.gCallRange[3] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange04);
					SystemSettings.gCallRange[4] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange05);
					SystemSettings.gCallRange[5] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange06);
					SystemSettings.gCallRange[6] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange07);
					SystemSettings.gCallRange[7] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange08);
					SystemSettings.gCallRange[8] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange09);
					SystemSettings.gCallRange[9] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange10);
					SystemSettings.gCallRange[10] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange11);
					SystemSettings.gCallRange[11] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange12);
					SystemSettings.gCallRange[12] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange13);
					SystemSettings.gCallRange[13] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange14);
					SystemSettings.gCallRange[14] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange15);
					SystemSettings.gCallRange[15] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange16);
					SystemSettings.gCallRange[16] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange17);
					SystemSettings.gCallRange[17] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange18);
					SystemSettings.gCallRange[18] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange19);
					SystemSettings.gCallRange[19] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange20);
					SystemSettings.gCallRange[20] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange21);
					SystemSettings.gCallRange[21] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange22);
					SystemSettings.gCallRange[22] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange23);
					SystemSettings.gCallRange[23] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange24);
					SystemSettings.gCallRange[24] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange25);
					SystemSettings.gCallRange[25] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange26);
					SystemSettings.gCallRange[26] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange27);
					SystemSettings.gCallRange[27] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange28);
					SystemSettings.gCallRange[28] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange29);
					SystemSettings.gCallRange[29] = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_CallRange30);

					break;

				case 20:
					// Security
					SystemSettings.reportGroup = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_ReportGroup);
					SystemSettings.reportID = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_ReportID);

					// The security configuration is pushed to VDPMsg after the report group and ID
					// are set.
					VDPMsg.SetCnfgJson("/",
							SystemSettings.Security_GetRoot());
					break;

				}

				GlobalTimerService.onTimer03Set(1);
			}

		}
	}

	/*
	 * Counts down the alarm sound time and stops the sound, siren and LED
	 * when it runs out (255 means no countdown is running).
	 */
	private class GlobalTimer04ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 255 means no countdown is running: the handler only keeps its loop alive with 10.
			if (SystemSettings.gAlarmPlaySoundTimeCountDown == 255) {
				GlobalTimerService.onTimer04Set(10);
			} else {
				// gAlarmPlaySoundTime
				Log.d(tag,
						"GlobalTimer 04 ReceiverEvent = gAlarmPlaySoundTimeCountDown = "
								+ SystemSettings.gAlarmPlaySoundTimeCountDown);
				// Example: from a countdown of 3, three ticks see 3, 2 and 1 and decrement; the
				// fourth sees 0, stops the sound, turns the siren off, switches LED 0 off and
				// returns the value to 255.
				if (SystemSettings.gAlarmPlaySoundTimeCountDown == 0) {
					SystemSettings.gAlarmPlaySoundTimeCountDown = 255;
					GlobalShareFunction.StopSoundAlarm();
					getSecurityPrs().set_siren(false);
					getSecurityPrs().set_led(0, SecurityPrs.LED_ACT.OFF);
				} else {
					SystemSettings.gAlarmPlaySoundTimeCountDown--;
				}

				GlobalTimerService.onTimer04Set(10);
			}
		}
	}
    
    private class GlobalTimer0DReceiverEvent extends BroadcastReceiver{
		@Override
		// Door open time-out countdown
		public void onReceive(Context arg0, Intent arg1) {
			
			// Open-door watch on channel 0D, re-armed with 10 each tick. The reload value R is
			// (gOpenDoorAlarmTime + 1) * 30, so a setting of 1 gives 60; it is loaded on the first
			// tick and again whenever the setting changes, each time with TrigFlag set, so a door
			// already open then is not counted until it has closed once.
			if( Org_Value == 0 )
			{
				Org_Value = ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30;
				CountDownValue = ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30;
				TrigFlag = true;				
			}
			if( Org_Value != ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30 )
			{
				Org_Value = ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30;
				CountDownValue = ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30;
				TrigFlag = true;
			}
			
			// Door closed: the count is reset to R, and event 13 is sent when the door had been
			// open (the count had moved) or TrigFlag was set; TrigFlag is then cleared, so a door
			// that stays closed sends nothing more.
			if( LogoActivity.this.getSecurityPrs().get_pto()  == IOData.DoorStatus.CLOSE )
			{
				if( CountDownValue != ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30 )
				{
					TrigFlag = true;
				}
				CountDownValue = ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30;
				
				if( TrigFlag )
				{
					Log.d("****","SendAlarmEvent2CMS = 13");
					gsf.SendAlarmEvent2CMS(tcpClientBridge, 13, "", "");
				}
				TrigFlag = false;
			}
			else if( !TrigFlag )
			{
				// Door open and counting: the first open tick sends 70, later ticks count down,
				// and reaching 0 sends 11 and sets TrigFlag, which freezes the count until the
				// door closes. With R 60, event 70 goes out on the first open tick and 11 on the
				// 61st.
				if( CountDownValue == ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30 )
				{
					Log.d("****","SendAlarmEvent2CMS = 70");
					gsf.SendAlarmEvent2CMS(tcpClientBridge, 70, "", "");
				}
				
				if( CountDownValue == 0 )
				{
					TrigFlag = true;
					Log.d("****","SendAlarmEvent2CMS = 11");
					gsf.SendAlarmEvent2CMS(tcpClientBridge, 11, "", "");
					
				}
				else
					CountDownValue = CountDownValue - 1;	
			}
			
			GlobalTimerService.onTimer0DSet(10);
		}
    }
    
    /**
     * One-shot startup report: channel 0F is armed once in onCreate and not re-armed here. It
     * sends deviceInfo (410) and online (445), starts channels 0D, 00, 0E and the watchdog chain
     * at 05, re-enables watchdog clearing, plays sound 4 and posts the delayed WDT message. It
     * reads security_prs directly, so that field must already be filled.
     */
    private class GlobalTimer0FReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			Log.d(tag, "gCmsIP = "+SystemSettings.gCmsIP);
			Log.d(tag, "gCmsUrl = "+SystemSettings.gCmsUrl);
			
			SystemSettings.gGetHwInfo = security_prs.GetHwInfo();
			getTcpClientBridge().SendTcpClientBridgeMsg(410, "deviceInfo", SystemSettings.CMS_Get_deviceInfo());
			getTcpClientBridge().SendTcpClientBridgeMsg(445, "online", "");
			GlobalTimerService.onTimer0DSet(30);
			GlobalTimerService.onTimer00Set(300);
			GlobalTimerService.onTimer0ESet(5);
			GlobalTimerService.onTimer05Set(50);
			SystemSettings.WDT_EXIT = false;
			
			Effects.getInstance().playSound(4);
			
			mHandlerWDT.sendEmptyMessageDelayed(1, 5000L);
			
			try{
        	
			    Log.d("auto reboot", "auto reboot = "+gsf.GetParameter("autoReboot"));
			    Calendar c1 = Calendar.getInstance();
			    int Hour = c1.get(Calendar.HOUR);
			    c1.get(Calendar.MINUTE);
			    int Ampm = c1.get(Calendar.AM_PM);//0:am, 1:pm
				if(Ampm != 0){//pm
					Hour = Hour + 12;								
				}
				// An autoUpdate value longer than 10 characters is taken as a firmware update
				// serial and resumes the update at step 5; the AppFwUpdate.txt marker triggers the
				// same step. The parameter is reset to "0" and the marker deleted either way.
				if( gsf.GetParameter("autoUpdate").length()>10 )
				{
					SystemSettings.FwUpdateStepSN = gsf.GetParameter("autoUpdate");
					gsf.FwUpdateStep("", 5, tcpClientBridge);
					gsf.SetParameter("autoUpdate","0");
				}
				else if( SystemSettings.checkFile("/mnt/internal_sd/AppFwUpdate.txt") )
				{
					SystemSettings.FwUpdateStepSN = gsf.GetParameter("autoUpdate");
					gsf.SetParameter("autoUpdate","0");
					gsf.FwUpdateStep("", 5, tcpClientBridge);
				}
				SystemSettings.deleteFile("/mnt/internal_sd/AppFwUpdate.txt");
				// Between 04:00 and 04:59 a set autoReboot flag is only cleared. At other hours a
				// flag of "0" sends event 10, and any other value is reset to "0" without sending;
				// the door checks around it only write logs.
				if( Hour == 4 )
				{
					if( gsf.GetParameter("autoReboot").compareTo("1") == 0 )
					{
						gsf.SetParameter("autoReboot", "0");
					}
				}
				else
				{
					if( gsf.GetParameter("autoReboot").compareTo("0") == 0 )
					{
					    if( LogoActivity.this.getSecurityPrs().get_pto() == IOData.DoorStatus.CLOSE )
					    {
					    	Log.d("INIT","SendAlarmEvent2CMS = 13");
					    }
					    else
					    {
					    	Log.d("INIT","SendAlarmEvent2CMS = 70");
					    }

					    gsf.SendAlarmEvent2CMS(tcpClientBridge, 10, "", "");
					}
					else
					{
						gsf.SetParameter("autoReboot", "0");
					}
				}
        	}catch( Exception ex ){
        		// On any error the autoReboot flag is reset and event 10 is still sent.
        		ex.printStackTrace();

			    if( LogoActivity.this.getSecurityPrs().get_pto() == IOData.DoorStatus.CLOSE )
			    {
			    	Log.d("INIT","SendAlarmEvent2CMS = 13");
			    }
			    else
			    {
			    	Log.d("INIT","SendAlarmEvent2CMS = 70");
			    }
			    gsf.SetParameter("autoReboot", "0");
			    gsf.SendAlarmEvent2CMS(tcpClientBridge, 10, "", "");
			}
		}
    }
    
    /**
     * Touch listener that returns true for every event, so each touch is consumed whatever its
     * action.
     */
    class LogoActivity_TOUCH_LISTENER implements View.OnTouchListener  {
        @Override
        public boolean onTouch(View view, MotionEvent event)    {
            switch (event.getAction())  {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;                      
            }       
            return true;
        }
    }
    
    /**
     * TimerService variant of the hand-over step: the same service setup, record counts, audio
     * routing, hardware version and IoT requests as GlobalTimer02, but without the SIP library
     * check and without the backup and restore of app data.
     */
    private class Timer02ReceiverEvent extends BroadcastReceiver{
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (readyR1) {
                Date todayx = new Date();
                todayx.getTime();
                if (security_prs == null) {
                    security_prs = (SecurityPrs) VDPMsg.GetPrsObj(SecurityPrs.class);
                }
                getSecurityPrs().wdt_clr(300);
                if (comm_link_prs == null) {
                    comm_link_prs = (CommLinkPrs)VDPMsg.GetPrsObj(CommLinkPrs.class);
                }
                if (comm_sip_prs == null) {
                    comm_sip_prs = (CommSIPPrs)VDPMsg.GetPrsObj(CommSIPPrs.class);
                    
                }
                if (ehome_prs == null) {
                    ehome_prs = (EhomePrs) VDPMsg.GetPrsObj(EhomePrs.class);
                    ehome_prs.startEm1000();
                }
                VDPMsg.SetCnfgJson("/", SystemSettings.Security_GetRoot() );
                SystemSettings.FirstRun = false;
                
                SystemSettings.SS_MainActivity_HomeNewAlarm = gsf.AlarmRecordsDB_GetUncheckRecords();
                SystemSettings.SS_MainActivity_HomeNewMissCall = gsf.AMissCallRecordsDB_GetUncheckRecords();
                
                if (comm_link_prs.get_hook() == 0) {
                	comm_link_prs.set_aud(IOData.AudOutput.Speaker);
                  Log.i("VDPMsg.SECU_HOOK_TRIG", "AudOutput.Speaker");
                }
                else {
                	comm_link_prs.set_aud(IOData.AudOutput.Handset);
                  Log.i("VDPMsg.SECU_HOOK_TRIG", "AudOutput.Handset");
                }
                
                SystemSettings.gGetHwInfo = security_prs.GetHwInfo();
                Log.e(tag,"##### SystemSettings.gGetHwInfo  = "+SystemSettings.gGetHwInfo);
                
                if(SystemSettings.gGetHwInfo == null || SystemSettings.gGetHwInfo.length() == 0 || SystemSettings.gGetHwInfo.compareTo("000.000.000") == 0 )
                {
                	SystemSettings.gGetHwInfo = "";
                }
                
                
                if (SystemSettings.gIot_call == 1 && ( SystemSettings.gIot_manager_IP != null && SystemSettings.gIot_manager_IP.length() != 0 ) ) {
        		    getHttpCommunityBridge().SendHttpCommunityBridgeMsg(1000, "getPushMessageContent", "http://" + SystemSettings.gIot_manager_IP + ":8008/cloud/getPushMessageContent");
        		}                
                
                if (SystemSettings.gIot_call == 1 && ( SystemSettings.gIot_manager_IP != null && SystemSettings.gIot_manager_IP.length() != 0 ) ) {
               	    Log.e("### pdvp2prtp.ini ###", "CAP = "+SystemSettings.System_CAP);
	                Log.e("### pdvp2prtp.ini ###", "Syslog_SyslogServer = "+SystemSettings.Syslog_SyslogServer);
	                Log.e("### pdvp2prtp.ini ###", "SipServer_Ip1 = "+SystemSettings.SipServer_Ip1);
	                Log.e("### pdvp2prtp.ini ###", "SipServer_Ip2 = "+SystemSettings.SipServer_Ip2);
	                Log.e("### pdvp2prtp.ini ###", "SipServer_Port = "+SystemSettings.SipServer_Port);
	                Log.e("### pdvp2prtp.ini ###", "SipServer_Account = "+SystemSettings.SipServer_Account);
	                Log.e("### pdvp2prtp.ini ###", "SipServer_Password = ****");
	                Log.e("### pdvp2prtp.ini ###", "SipServer_Vendor = "+SystemSettings.SipServer_Vendor);
	                Log.e("### pdvp2prtp.ini ###", "SipServer_Location = "+SystemSettings.SipServer_Location);
	                Log.e("### pdvp2prtp.ini ###", "SipServer_Prefix = "+SystemSettings.SipServer_Prefix);
		
            		getHttpCommunityBridge().SendHttpCommunityBridgeMsg(1001, "getSystem", "http://" + SystemSettings.gIot_manager_IP + ":8008/cloud/getSystem");
                }
                LogoActivity_NEXT_ACTIVITY(LogoActivity.this, MainActivity.class, 0, 0, 0, "", "", "");
            }
            else {
                if (gsf.GetParameter(SystemSettings.PARAMETER.SS_RestartAppDisableSuperUser).compareTo("yes") == 0){
                    gsf.SetParameter(SystemSettings.PARAMETER.SS_RestartAppDisableSuperUser, "no");
                }
                LogoActivity_EXIT_ACTIVITY();
            }
        }
    }
	
	// 計時器: advances the progress text and loads system settings at set steps
	private class Timer03ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// TimerService variant of the progress count: step 10 stops after RebootRecord, step
			// 20 does not push the security configuration, and both the re-arming and the
			// hand-over go through TimerService channels 03 and 02.
			if(logoTextProgressValue >= 100) {
				readyR1 = true;
				
				TimerService.onTimer02Set(1);
				logoTextProgressValue = 0;
			} else {
				logoTextProgressValue = logoTextProgressValue + 5;
				logoTextProgress.setText(String.valueOf(logoTextProgressValue)  + " %");
				
				switch(logoTextProgressValue) {
				case 5:
					SystemSettings.gZoneBuildingCount = gsf.GetZoneBuildingCount();
					SystemSettings.gManagerCount = gsf.GetManagerCount();
					SystemSettings.gSysDoorPhoneCount = gsf.GetSysDoorPhoneCount();
					SystemSettings.gMonitorCount = gsf.GetMonitorCount();
					SystemSettings.gEmergency = gsf.GetEmergencyCount();
					SystemSettings.gSysDoorPhoneAllCount = gsf.GetSysDoorPhoneAllCount();
					SystemSettings.gIPCamLinkCount = gsf.GetIPCamLinkCount();
					
					Log.d("=== SystemSettings ===", "gZoneBuildingCount = " + SystemSettings.gZoneBuildingCount);
					Log.d("=== SystemSettings ===", "gManagerCount = " + SystemSettings.gManagerCount);
					Log.d("=== SystemSettings ===", "gSysDoorPhoneCount = " + SystemSettings.gSysDoorPhoneCount);
					Log.d("=== SystemSettings ===", "gMonitorCount = " + SystemSettings.gMonitorCount);
					Log.d("=== SystemSettings ===", "gEmergency = " + SystemSettings.gEmergency);
					Log.d("=== SystemSettings ===", "gSysDoorPhoneAllCount = " + SystemSettings.gSysDoorPhoneAllCount);
					Log.d("=== SystemSettings ===", "gIPCamLinkCount = " + SystemSettings.gIPCamLinkCount);
					break;
				case 10:
					// 系統設定
					try {
						SystemSettings.gScreensaver = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_Screensaver));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_Screensaver, "1");
						SystemSettings.gScreensaver = 1;
					}
					try {
						SystemSettings.gIndoorMusicIndex = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_IndoorMusicIndex));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_IndoorMusicIndex, "1");
						SystemSettings.gIndoorMusicIndex = 1;
					}
					try {
						SystemSettings.gSysdoorphoneMusicIndex = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_SysdoorphoneMusicIndex));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_SysdoorphoneMusicIndex, "1");
						SystemSettings.gSysdoorphoneMusicIndex = 1;
					}
					try {
						SystemSettings.gManagerMusicIndex = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_ManagerMusicIndex));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_ManagerMusicIndex, "1");
						SystemSettings.gManagerMusicIndex = 1;
					}
					try {
						SystemSettings.gCallAppTimeout = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_CallAppTimeout));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_CallAppTimeout, "20");
						SystemSettings.gCallAppTimeout = 20;
					}
					try {
						SystemSettings.gBell4Volume = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_Bell4Volume));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_Bell4Volume, "1");
						SystemSettings.gBell4Volume = 1;
					}
					try {
						SystemSettings.gIntercomVolume = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_IntercomVolume));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_IntercomVolume, "1");
						SystemSettings.gIntercomVolume = 1;
					}
					try {
						SystemSettings.gIntercomTimer = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_IntercomTimer));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_IntercomTimer, "1");
						SystemSettings.gIntercomTimer = 1;
					}
					try {
						SystemSettings.gLockerStartTime = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_LockerStartTime));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_LockerStartTime, "1");
						SystemSettings.gLockerStartTime = 1;
					}
					try {
						SystemSettings.gLockerStatusType = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_LockerStatusType));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_LockerStatusType, "1");
						SystemSettings.gLockerStatusType = 1;
					}
					try {
						SystemSettings.gDeploy = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_Deploy));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_Deploy, "1");
						SystemSettings.gDeploy = 1;
					}
					try {
						SystemSettings.gAlarmCheckMachineID = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_AlarmCheckMachineID));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_AlarmCheckMachineID, "1");
						SystemSettings.gAlarmCheckMachineID = 1;
					}
					try {
						SystemSettings.gAlarmAck = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_AlarmAck));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_AlarmAck, "1");
						SystemSettings.gAlarmAck = 1;
					}
					try {
						SystemSettings.gAlarmPlaySoundTime = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_AlarmPlaySoundTime));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_AlarmPlaySoundTime, "1");
						SystemSettings.gAlarmPlaySoundTime = 1;
					}
					try {
						SystemSettings.gAlarmPlaySoundVolume = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_AlarmPlaySoundVolume));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_AlarmPlaySoundVolume, "1");
						SystemSettings.gAlarmPlaySoundVolume = 1;
					}
					try {
						SystemSettings.gIncomingCall2OtherManager = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_IncomingCall2OtherManager));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_IncomingCall2OtherManager, "0");
						SystemSettings.gIncomingCall2OtherManager = 0;
					}
					try {
						SystemSettings.gIncomingCall2OtherManagerIndex = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_IncomingCall2OtherManagerIndex));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_IncomingCall2OtherManagerIndex, "0");
						SystemSettings.gIncomingCall2OtherManagerIndex = 0;
					}
					try {
						SystemSettings.gRecordHouseholerRfid = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_RecordHouseholerRfid));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_RecordHouseholerRfid, "1");
						SystemSettings.gRecordHouseholerRfid = 1;
					}
					try {
						SystemSettings.gOpenDoorPrompt = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_OpenDoorPrompt));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_OpenDoorPrompt, "1");
						SystemSettings.gOpenDoorPrompt = 1;
					}
					try {
						SystemSettings.gRebootRecord = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_RebootRecord));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_RebootRecord, "0");
						SystemSettings.gRebootRecord = 0;
					}
					break;
				case 15:
					// 系統設定
					SystemSettings.gManagerPassword = gsf.GetParameter(PARAMETER.SS_ManagerPassword);
					try {
						SystemSettings.gOpenDoorAlarmTime = Integer.valueOf(gsf.GetParameter(PARAMETER.SS_OpenDoorAlarmTime));
					} catch(Exception e) {
						gsf.SetParameter(PARAMETER.SS_OpenDoorAlarmTime, "1");
						SystemSettings.gOpenDoorAlarmTime = 1;
					}
					// 群呼範圍
					SystemSettings.gCallRange[0] = gsf.GetParameter(PARAMETER.SS_CallRange01);
					SystemSettings.gCallRange[1] = gsf.GetParameter(PARAMETER.SS_CallRange02);
					SystemSettings.gCallRange[2] = gsf.GetParameter(PARAMETER.SS_CallRange03);
					SystemSettings.gCallRange[3] = gsf.GetParameter(PARAMETER.SS_CallRange04);
					SystemSettings.gCallRange[4] = gsf.GetParameter(PARAMETER.SS_CallRange05);
					SystemSettings.gCallRange[5] = gsf.GetParameter(PARAMETER.SS_CallRange06);
					SystemSettings.gCallRange[6] = gsf.GetParameter(PARAMETER.SS_CallRange07);
					SystemSettings.gCallRange[7] = gsf.GetParameter(PARAMETER.SS_CallRange08);
					SystemSettings.gCallRange[8] = gsf.GetParameter(PARAMETER.SS_CallRange09);
					SystemSettings.gCallRange[9] = gsf.GetParameter(PARAMETER.SS_CallRange10);
					SystemSettings.gCallRange[10] = gsf.GetParameter(PARAMETER.SS_CallRange11);
					SystemSettings.gCallRange[11] = gsf.GetParameter(PARAMETER.SS_CallRange12);
					SystemSettings.gCallRange[12] = gsf.GetParameter(PARAMETER.SS_CallRange13);
					SystemSettings.gCallRange[13] = gsf.GetParameter(PARAMETER.SS_CallRange14);
					SystemSettings.gCallRange[14] = gsf.GetParameter(PARAMETER.SS_CallRange15);
					SystemSettings.gCallRange[15] = gsf.GetParameter(PARAMETER.SS_CallRange16);
					SystemSettings.gCallRange[16] = gsf.GetParameter(PARAMETER.SS_CallRange17);
					SystemSettings.gCallRange[17] = gsf.GetParameter(PARAMETER.SS_CallRange18);
					SystemSettings.gCallRange[18] = gsf.GetParameter(PARAMETER.SS_CallRange19);
					SystemSettings.gCallRange[19] = gsf.GetParameter(PARAMETER.SS_CallRange20);
					SystemSettings.gCallRange[20] = gsf.GetParameter(PARAMETER.SS_CallRange21);
					SystemSettings.gCallRange[21] = gsf.GetParameter(PARAMETER.SS_CallRange22);
					SystemSettings.gCallRange[22] = gsf.GetParameter(PARAMETER.SS_CallRange23);
					SystemSettings.gCallRange[23] = gsf.GetParameter(PARAMETER.SS_CallRange24);
					SystemSettings.gCallRange[24] = gsf.GetParameter(PARAMETER.SS_CallRange25);
					SystemSettings.gCallRange[25] = gsf.GetParameter(PARAMETER.SS_CallRange26);
					SystemSettings.gCallRange[26] = gsf.GetParameter(PARAMETER.SS_CallRange27);
					SystemSettings.gCallRange[27] = gsf.GetParameter(PARAMETER.SS_CallRange28);
					SystemSettings.gCallRange[28] = gsf.GetParameter(PARAMETER.SS_CallRange29);
					SystemSettings.gCallRange[29] = gsf.GetParameter(PARAMETER.SS_CallRange30);
					break;
				case 20:
					SystemSettings.reportGroup = gsf.GetParameter(PARAMETER.SS_ReportGroup);
					SystemSettings.reportID = gsf.GetParameter(PARAMETER.SS_ReportID);
					break;
				default:
					break;
				}
				
				TimerService.onTimer03Set(1);
			}
		}
	} 

}
