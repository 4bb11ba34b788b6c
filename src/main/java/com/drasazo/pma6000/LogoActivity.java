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

public class LogoActivity extends Activity implements TextToSpeech.OnInitListener {

	/*BootVersion*/
	public class BootReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			SystemSettings.gBootVersion = intent.getExtras().getString("BootVersion");
		}
	}

	/*Escape Event*/
	private class EscapeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogoActivity_EVENT_PROC(intent, null);
		}
	}

	private class GlobalTimer01ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	/* Clear the watchdog and re-arm the watchdog timers 05..08 */
	private class GlobalTimer05ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(SystemSettings.WDT_EXIT == false && SystemSettings.WDTRun == true){
				SystemSettings.WDTRun = false;
				getSecurityPrs().wdt_clr(300);
			}
			GlobalTimerService.onTimer05Set(100);
			GlobalTimerService.onTimer06Set(170);
			GlobalTimerService.onTimer07Set(190);
			GlobalTimerService.onTimer08Set(210);
		}
	}

	private class GlobalTimer06ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(SystemSettings.WDT_EXIT == false && SystemSettings.WDTRun == true){
				Log.d(tag, "************** GlobalTimer 06 ReceiverEvent **************");
				SystemSettings.WDTRun = false;
				getSecurityPrs().wdt_clr(300);
			}
			GlobalTimerService.onTimer05Set(100);
			GlobalTimerService.onTimer06Set(170);
			GlobalTimerService.onTimer07Set(190);
			GlobalTimerService.onTimer08Set(210);
		}
	}

	private class GlobalTimer07ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e(tag, "GlobalTimer 07 ReceiverEvent");
			if(SystemSettings.WDT_EXIT == false && SystemSettings.WDTRun == true){
				Log.d(tag, "************** GlobalTimer 07 ReceiverEvent **************");
				SystemSettings.WDTRun = false;
				getSecurityPrs().wdt_clr(300);
			}
			GlobalTimerService.onTimer05Set(100);
			GlobalTimerService.onTimer06Set(170);
			GlobalTimerService.onTimer07Set(190);
			GlobalTimerService.onTimer08Set(210);
		}
	}

	private class GlobalTimer08ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(SystemSettings.WDT_EXIT == false && SystemSettings.WDTRun == true){
				Log.d(tag, "************** GlobalTimer 08 ReceiverEvent **************");
				SystemSettings.WDTRun = false;
				getSecurityPrs().wdt_clr(300);
			}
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
			GlobalTimerService.onTimer0CSet(9000);
		}
	}

	/* Network check: report device info to the CMS when the network comes back */
	private class GlobalTimer0EReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String IPv4 = Utils.getIPAddress(true);
			if(IPv4.length() == 0){
				SystemSettings.NetworkState = false;
				CustomToast.showToast(getApplicationContext(),
						getResources().getString(R.string.logoInitFailIPv4), 4000);
			}else{
				if(SystemSettings.NetworkState == false){
					getTcpClientBridge();
					TcpClientBridge.SendTcpClientBridgeMsg(410, "deviceInfo", SystemSettings.CMS_Get_deviceInfo());
				}
				SystemSettings.NetworkState = true;
			}
			GlobalTimerService.onTimer0ESet(20);
		}
	}

	private final String tag = getClass().getName();

        /*Update Apk*/
        private int progress;                                                                                //进度里的总进度数
        private static final int DOWN_UPDATE = 4;                                   //下载进度值
        private static final int DOWN_OVER = 5;                                     //下载完成
        private static final int MENU_UPDATE = 1;

        private int logoTextProgressValue = 0;
	
	private static final String savePath = "/data/data/com.drasazo.pma6000";
        private static final String saveFileName = savePath+"/PMA6000.apk";
	/*Timer Service*/
        private Timer02ReceiverEvent Timer02Receiver;
	private Timer03ReceiverEvent Timer03Receiver;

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


	private boolean readyR1=true;

	private int MY_DATA_CHECK_CODE = 0;
	private Context mContext;
	private TextView logoTextTitle;
	private TextView logoTextHint;
        private TextView logoTextProgress;
	private Thread mThread;
	private boolean isEscapeRegister = false;
	
	private VDPMsg vdp_msg = null;

	/*Update Apk*/
        private static final String TAG = "UpdateManager";
        private String apkUrl;                                                      //远程url
        private String updateMessage;                                               //更新信息
        private String inStrA;
        private String inStrB;
        private String inStrC;
        private int inIntA;
        private int inIntB;
        private int inIntC;
        private int apkCode;
        private String apkName;
        private static final int NOTICE_DIALOG = 0x1; //消息框模式
        private static final int NOTICE_NOTIFICATION = 0x2; //通知方式
        private static final String NOTICE_TYPE_KEY = "type";
        private static final int AUTO_UPDATE = 16;
        private static final int DOWN_OVER_AUTO = 17;

	
	private Thread downLoadThread;
	
	AnimationDrawable logoAnimDrawable;

	public static TextToSpeech tts = null;

	/*SIP Event*/
        SipReceiver sipReceiver;

	/*AudioBase*/
	static final int SAMPLE_RATE = 8000;
	static final int SAMPLE_SIZE = 2; // bytes per sample
	static final int SAMPLE_INTERVAL = 20; // milliseconds 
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

	private GlobalShareFunction gsf = new GlobalShareFunction();
	
	/*Global Share Class*/
        SecurityPrs security_prs = null;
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
                public void onServiceConnected(ComponentName className, IBinder service) {

                        timerService = ((TimerService.ServiceBinder) service).getService();

                }

                public void onServiceDisconnected(ComponentName className) {

                        timerService = null;

                }

        };
	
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
                public void onServiceConnected(ComponentName className, IBinder service) {

                        globalTimerService = ((GlobalTimerService.ServiceBinder) service).getService();

                }

                public void onServiceDisconnected(ComponentName className) {

                        globalTimerService = null;

                }

        };

	
        private Handler mHandlerWDT = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                        switch (msg.what) {
                                case 1:
                                        if(SystemSettings.WDT_EXIT == true){
                                        }else{
                                                if(SystemSettings.WDTRun == true){
                                                }
                                        }
                                 break;
                        }
                }
        };

        static int Org_Value = 0;
        static int CountDownValue = 0;
        static boolean TrigFlag = false;

        boolean recvAudioThreadStop = true;

        /*BootVersion*/
        BootReceiver bootReceiver;

	/*Notification*/
        private int mTypeOfNotice = 0;
        private int mLink = 0;
        private boolean interceptFlag = false;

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
                    url = new URL(apkUrl);
                    // Open connection to URL. 
                    urlConnection = (HttpURLConnection) url.openConnection(); 
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoOutput(false); 
                    urlConnection.setConnectTimeout(10 * 1000); 
                    urlConnection.setReadTimeout(10 * 1000); 
                    urlConnection.setRequestProperty("Connection", "Keep-Alive");// 设置Keep-Alive
                    urlConnection.setRequestProperty("Charset", "UTF-8");// 设置内容类型
                    urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");// 设置接收方式以确保能够解压缩
                    // Connect to server. 
                    urlConnection.connect();
                    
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
                        
                        progress = (int) ((bytesum * 100L) / bytetotal); 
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
                    
                    if (interceptFlag == false) {
                        // Download Complete. Send message to Handler.
                        if(mTypeOfNotice == NOTICE_DIALOG){
                            mHandler.sendEmptyMessage(DOWN_OVER);
                        }else{
                            mHandler.sendEmptyMessage(DOWN_OVER_AUTO);
                        }
                    }
                    
                } catch (Exception e) { 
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

}
