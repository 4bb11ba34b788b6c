package com.drasazo.pma6000;

import CMS.HttpCommunityBridge;
import CMS.TcpClientBridge;
import CMS.Utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import java.util.Calendar;
import java.util.Date;

import tw.drasazo.peter.Comm.CommLinkPrs;
import tw.drasazo.peter.Comm.CommSIPPrs;
import tw.drasazo.peter.Ehome.EhomePrs;
import tw.drasazo.peter.Security.IOData;
import tw.drasazo.peter.Security.SecurityPrs;

public class LogoActivity extends Activity implements TextToSpeech.OnInitListener {
    private TcpClientBridge tcpClientBridge;
    private final String tag = getClass().getName();
    private boolean readyR1 = true;
    SecurityPrs security_prs = null;
    EhomePrs ehome_prs = null;
    CommLinkPrs comm_link_prs = null;
    CommSIPPrs comm_sip_prs = null;
    
    /**
     * These are static, so the countdown state is shared by every instance of this activity within
     * the process.
     */
    static int Org_Value = 0;
    static int CountDownValue = 0;
    static boolean TrigFlag = false;
    
    private GlobalShareFunction gsf = new GlobalShareFunction();

    private Handler mHandlerWDT = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case 1:
              if (!SystemSettings.WDT_EXIT) {
              }
              if (SystemSettings.WDTRun) {
              }
              break;
          }
        }
    };
    
    private class GlobalTimer0AReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context arg0, Intent arg1) {
		}
    }
    
    private class GlobalTimer0BReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context arg0, Intent arg1) {
		}
    }
    
    private class GlobalTimer0CReceiverEvent extends BroadcastReceiver{
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			GlobalTimerService.onTimer0CSet(9000);
		}
    }
    
    private class GlobalTimer0DReceiverEvent extends BroadcastReceiver{
		@Override
		// Door open time-out countdown
		public void onReceive(Context arg0, Intent arg1) {
			
			if( Org_Value == 0 )
			{
				// The countdown length is (gOpenDoorAlarmTime + 1) * 30 ticks, so a setting of 2
				// gives 90 ticks. The same expression is repeated below, and every copy must
				// change together.
				Org_Value = ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30;
				CountDownValue = ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30;
				TrigFlag = true;				
			}
			// A changed alarm-time setting reloads the countdown and sets TrigFlag. The count then
			// waits for the door to close before it starts again.
			if( Org_Value != ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30 )
			{
				Org_Value = ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30;
				CountDownValue = ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30;
				TrigFlag = true;
			}
			
			if( LogoActivity.this.getSecurityPrs().get_pto()  == IOData.DoorStatus.CLOSE )
			{
				// A countdown below full means the door was open for a while, so the closing is
				// reported.
				if( CountDownValue != ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30 )
				{
					TrigFlag = true;
				}
				CountDownValue = ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30;
				
				// Event 13 is sent once per closing. TrigFlag is cleared right after, so later
				// ticks with the door closed stay silent.
				if( TrigFlag )
				{
					Log.d("****","SendAlarmEvent2CMS = 13");
					gsf.SendAlarmEvent2CMS(tcpClientBridge, 13, "", "");
				}
				TrigFlag = false;
			}
			else if( !TrigFlag )
			{
				// At a full count with the door open, this is the first open tick, so event 70 is
				// sent once before counting starts.
				if( CountDownValue == ( (int)SystemSettings.gOpenDoorAlarmTime + 1 ) * 30 )
				{
					Log.d("****","SendAlarmEvent2CMS = 70");
					gsf.SendAlarmEvent2CMS(tcpClientBridge, 70, "", "");
				}
				
				// At zero, event 11 is sent and TrigFlag is set. This stops both the decrement and
				// any repeat of 11 until the door closes again.
				if( CountDownValue == 0 )
				{
					TrigFlag = true;
					Log.d("****","SendAlarmEvent2CMS = 11");
					gsf.SendAlarmEvent2CMS(tcpClientBridge, 11, "", "");
					
				}
				else
					CountDownValue = CountDownValue - 1;	
			}
			
			// Reschedules this receiver. The countdown only advances while these ticks keep
			// arriving.
			GlobalTimerService.onTimer0DSet(10);
		}
    }
    
    private class GlobalTimer0EReceiverEvent extends BroadcastReceiver{
		@Override
		// Network state polling
		public void onReceive(Context arg0, Intent arg1) {
			String iAddress = Utils.getIPAddress(true);
				if(iAddress.length() == 0)
				{
					SystemSettings.NetworkState = false;
					
					// Shown for 4 * 1000 = 4000 ms.
					CustomToast.showToast(LogoActivity.this.getApplicationContext(), getResources().getString(R.string.logoInitFailIPv4), 4 * 1000);
				}
				else
				{
					// deviceInfo is sent only when the network goes from down to up, not on every
					// poll.
					if( !SystemSettings.NetworkState )
					{

						getTcpClientBridge().SendTcpClientBridgeMsg(410, "deviceInfo", SystemSettings.CMS_Get_deviceInfo());
					}

					SystemSettings.NetworkState = true;
				}
			
			GlobalTimerService.onTimer0ESet(20);
		}
    }
    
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
			
			// Message 1 reaches mHandlerWDT after 5000 ms, once WDT_EXIT has been cleared above.
			mHandlerWDT.sendEmptyMessageDelayed(1, 5000L);
			
			try{
        	
			    Log.d("auto reboot", "auto reboot = "+gsf.GetParameter("autoReboot"));
			    Calendar c1 = Calendar.getInstance();
			    // HOUR runs from 0 to 11. Adding 12 for PM gives 0 to 23, so 4 PM becomes 16 and
			    // the check below matches 4 AM only.
			    int Hour = c1.get(Calendar.HOUR);
			    c1.get(Calendar.MINUTE);
			    int Ampm = c1.get(Calendar.AM_PM);//0:am, 1:pm
				if(Ampm != 0){//pm
					Hour = Hour + 12;								
				}
				// A value longer than 10 characters is taken as an update serial. It is used first
				// and then cleared to "0" so the update does not run again on the next start.
				if( gsf.GetParameter("autoUpdate").length()>10 )
				{
					SystemSettings.FwUpdateStepSN = gsf.GetParameter("autoUpdate");
					gsf.FwUpdateStep("", 5, tcpClientBridge);
					gsf.SetParameter("autoUpdate","0");
				}
				else if( SystemSettings.checkFile("/mnt/internal_sd/AppFwUpdate.txt") )
				{
					// The serial is read before it is cleared to "0". Reversing these two lines
					// would store "0" as the serial.
					SystemSettings.FwUpdateStepSN = gsf.GetParameter("autoUpdate");
					gsf.SetParameter("autoUpdate","0");
					gsf.FwUpdateStep("", 5, tcpClientBridge);
				}
				// The marker file is removed whether or not an update ran.
				SystemSettings.deleteFile("/mnt/internal_sd/AppFwUpdate.txt");
				// At 4 AM a "1" flag is reset without sending event 10. At any other hour, "0"
				// sends event 10, and any other value is reset to "0".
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
        		// On failure the flag is still reset and event 10 is still sent.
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
    
    private class Timer02ReceiverEvent extends BroadcastReceiver{
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (readyR1) {
                Date todayx = new Date();
                todayx.getTime();
                // Each handle is fetched only while null, so later broadcasts reuse it.
                // startEm1000 runs only on the first fetch.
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
                
                // A hook value of 0 routes audio to the speaker; any other value routes it to the
                // handset.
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
                
                // Null, empty and "000.000.000" are all stored as "".
                if(SystemSettings.gGetHwInfo == null || SystemSettings.gGetHwInfo.length() == 0 || SystemSettings.gGetHwInfo.compareTo("000.000.000") == 0 )
                {
                	SystemSettings.gGetHwInfo = "";
                }
                
                
                // Requests go out only when gIot_call is 1 and a manager IP is set, both on port
                // 8008.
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
                // The flag is reset to "no" only if it was "yes", then the activity exits.
                if (gsf.GetParameter(SystemSettings.PARAMETER.SS_RestartAppDisableSuperUser).compareTo("yes") == 0){
                    gsf.SetParameter(SystemSettings.PARAMETER.SS_RestartAppDisableSuperUser, "no");
                }
                LogoActivity_EXIT_ACTIVITY();
            }
        }
    }
    
	public class SipReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent must carry extras; otherwise getExtras() returns null here.
			SystemSettings.gSipVersion = intent.getExtras().getString("SipVersion");
		}
	}		
    

}
