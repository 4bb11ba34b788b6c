package com.drasazo.pma6000;

import CMS.HttpCommunityBridge;
import CMS.HttpDownloadBridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import java.io.File;
import java.io.IOException;
import java.util.Date;

import tw.drasazo.peter.Comm.CommLinkPrs;
import tw.drasazo.peter.Comm.CommSIPPrs;
import tw.drasazo.peter.Ehome.EhomePrs;
import tw.drasazo.peter.Security.IOData;
import tw.drasazo.peter.Security.SecurityPrs;

public class LogoActivity extends Activity implements TextToSpeech.OnInitListener {
	private final String tag = this.getClass().getName();

	private boolean readyR1 = true;

	SecurityPrs security_prs = null;
	EhomePrs ehome_prs = null;
	CommLinkPrs comm_link_prs = null;
	CommSIPPrs comm_sip_prs = null;
	
	private GlobalShareFunction gsf = new GlobalShareFunction();

	/**
	 * Runs the startup work: connects the service objects, backs up the app data to the
	 * internal SD card and restores it from there, then opens the main screen.
	 * When not ready, it resets the super user flag and exits.
	 */
	private class GlobalTimer02ReceiverEvent extends BroadcastReceiver {
		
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
	        	
	        	if (comm_link_prs.get_hook() == 0) {
	        		comm_link_prs.set_aud(IOData.AudOutput.Speaker);
	        		Log.i("VDPMsg.SECU_HOOK_TRIG", "AudOutput.Speaker");
	        	}else {
	        		comm_link_prs.set_aud(IOData.AudOutput.Handset);
	        		Log.i("VDPMsg.SECU_HOOK_TRIG", "AudOutput.Handset");
	        	}
	        	
	        	boolean SIPLibCheck = SystemSettings.checkFolder("/data/data/tw.drasazo.peter.siplib");
	        	if (!SIPLibCheck) {
	        		SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
	        		getHttpDownloadBridge();
					HttpDownloadBridge.SendHttpDownloadBridgeMsg(606, "sipLib", "/data/data/com.drasazo.pma6000/xSIPLIB");
	        	}
	        	
        		SystemSettings.gGetHwInfo = security_prs.GetHwInfo();
				Log.e(tag, "##### SystemSettings.gGetHwInfo  = "+SystemSettings.gGetHwInfo);
				if ((SystemSettings.gGetHwInfo == null) || (SystemSettings.gGetHwInfo.length() == 0) || (SystemSettings.gGetHwInfo.compareTo("000.000.000") == 0))
				{
        			SystemSettings.gGetHwInfo = "";
				}
				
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
				try {
					File[] databasesfilenames = dirfilename_3.listFiles();
					for (int i = 0; i < databasesfilenames.length; i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_CmdId", SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));

						File src = new File( databasesfilenames[i].toString() );
						File dst = new File( "/mnt/internal_sd/PMA6000_SYS/databases/" + SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()) );

						SystemSettings.copy(src.toString(), dst.toString());
					}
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
					if (SYS_Folder_databases == true) {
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
				
				LogoActivity_NEXT_ACTIVITY(LogoActivity.this, 
										   MainActivity.class, 
										   0,
										   0,
										   0,
										   "",
										   "",
										   "");
			}else {
				if (gsf.GetParameter(SystemSettings.PARAMETER.SS_RestartAppDisableSuperUser).compareTo("yes")==0)
				{
					gsf.SetParameter(SystemSettings.PARAMETER.SS_RestartAppDisableSuperUser, "no");
				}
				LogoActivity_EXIT_ACTIVITY();
			}
		}
	}

}
