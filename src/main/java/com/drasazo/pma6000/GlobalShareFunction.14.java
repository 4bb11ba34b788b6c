package com.drasazo.pma6000;
import CMS.HttpDownloadBridge;

import android.content.Context;
import android.util.Log;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import tw.drasazo.peter.Security.SecurityPrs;

public class GlobalShareFunction
{
	
	private static Context fixed_context;
	
	public boolean parse_HTTP_Download_sipLib_fwDownload_CmdId()
	{
		Log.d("parse_HTTP_Download_sipLib_fwDownload_CmdId","parse_HTTP_Download_sipLib_fwDownload_CmdId");
		boolean PatchResult = false;
		
		if(SystemSettings.checkFile("/mnt/internal_sd/SIPLib.apk")==true)
		{
			if (SystemSettings.getFileSize("/mnt/internal_sd/SIPLib.apk") != 0) 
			{
				Log.d("parse_HTTP_Download_sipLib_fwDownload_CmdId","auto install app = /mnt/internal_sd/SIPLib.apk");
				autoinstall_SIPLib_Apk();	

				Log.d("parse_HTTP_Download_sipLib_fwDownload_CmdId", "SystemSettings.deleteFile(SystemSettings.CMS_SIPLIB_FWDOWNLOAD_TEMP_PATH)");
				SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");									
				
				PatchResult = true;
			}
			else
			{
				SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
			}
		}
		else
		{
			SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
		}
		
		return PatchResult;
	}//parse_HTTP_Download_sipLib_fwDownload_CmdId
	
	
	
	public boolean parse_HTTP_Download_fwList_CmdId(HttpDownloadBridge httpDownloadBridge)
	{
		Log.d("parse_HTTP_Download_fwList_CmdId","parse_HTTP_Download_fwList_CmdId");
		boolean IsAvailableFW = false;
		
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xFWLIST")==true)
		{
			if (SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/xFWLIST") != 0) 
			{
				try
				{
					String fwlist = "";
					fwlist = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/xFWLIST");
					
					Log.d("parse_HTTP_Download_fwList_CmdId","fwlist = "+fwlist);
					SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/FWLIST");
					try {
						SystemSettings.copy("/data/data/com.drasazo.pma6000/xFWLIST", "/data/data/com.drasazo.pma6000/FWLIST");
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					String[] sub_s = fwlist.split(",",30);
					
					/* assign the pushed version to variable */
					String temp = null;
					
					
					int len = 0;
					len = sub_s.length;
					
					if (len == 0) {
						return false;
					}
					
					
					/* get the current version of AP */
					String swVerion = SystemSettings.swVerion;
					
					Log.d("parse_HTTP_Download_fwList_CmdId","swVerion = "+swVerion);
					
					swVerion = swVerion.toUpperCase();
					swVerion = swVerion.replaceAll("V", "");
					swVerion = swVerion.replaceAll("APK", "");
					swVerion = swVerion.replaceAll("_", "");
					swVerion = swVerion.replaceAll("-", "");
					swVerion = swVerion.replaceAll(" ", "");
					swVerion = swVerion.replaceAll("\\.", "");
										
					/* Initialize the firmware upgrade name */
					SystemSettings.swUpdateVerion = "";
					
					for (int i = 0; i < len; i++) 
					{
						/* record the pushed version name */
						temp = sub_s[i];
						Log.d("parse_HTTP_Download_fwList_CmdId","temp = "+temp);
						
						sub_s[i] = sub_s[i].toUpperCase();
						sub_s[i] = sub_s[i].replaceAll("V2-", "");
						sub_s[i] = sub_s[i].replaceAll("PMA6000", "");
						sub_s[i] = sub_s[i].replaceAll("V", "");
						sub_s[i] = sub_s[i].replaceAll("APK", "");
						sub_s[i] = sub_s[i].replaceAll("_", "");
						sub_s[i] = sub_s[i].replaceAll("-", "");
						sub_s[i] = sub_s[i].replaceAll(" ", "");
						sub_s[i] = sub_s[i].replaceAll("\\.", "");
						
						
						
						/* Check the firmware version */
						if ((Integer.valueOf(sub_s[i])).intValue() > (Integer.valueOf(swVerion)).intValue()) 
						{
							/* record the firmware upgrade name to string */
							SystemSettings.swUpdateVerion = temp;
							swVerion = sub_s[i];
							
							/* show a notice when the current hour is 6 */
							Calendar c1 = Calendar.getInstance();
							int Hour = c1.get(Calendar.HOUR);
							c1.get(Calendar.MINUTE);
							if (c1.get(Calendar.AM_PM) != 0) { /* PM mode */
								Hour += 12;
							}
							
							if(Hour==6)
							{
								CustomToast.showToast(fixed_context, getResourceString(R.string.SettingsActivity_Txt39), 4000);
							}
							
							IsAvailableFW = true;
							
						}
						
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			
			
			if(IsAvailableFW==true)
			{
				Log.d("parse_HTTP_Download_fwList_CmdId","SystemSettings.swUpdateVerion = "+SystemSettings.swUpdateVerion);
				HttpDownloadBridge.SendHttpDownloadBridgeMsg(609, "fwDownload", "/mnt/internal_sd/PMA6000.apk");
			}					
			SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xFWLIST");
		}
		else
		{
			SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xFWLIST");
		}
		
		return IsAvailableFW;
	}//parse_HTTP_Download_fwList_CmdId
	
	
	public boolean parse_HTTP_Download_fwList_Cloud_CmdId(HttpDownloadBridge httpDownloadBridge)
	{
		Log.d("parse_HTTP_Download_fwList_Cloud_CmdId","parse_HTTP_Download_fwList_Cloud_CmdId");
		boolean IsAvailableFW = false;
		
		if(SystemSettings.checkFile("/mnt/internal_sd/xCloud_FWLIST")==true)
		{
			if (SystemSettings.getFileSize("/mnt/internal_sd/xCloud_FWLIST") != 0) 
			{
				try
				{
					String fwlist = "";
					fwlist = SystemSettings.loadJSONFromFileUTF8("/mnt/internal_sd/xCloud_FWLIST");
					
					Log.d("parse_HTTP_Download_fwList_Cloud_CmdId","fwlist = "+fwlist);
					SystemSettings.deleteFile("/mnt/internal_sd/Cloud_FWLIST");
					try {
						SystemSettings.copy("/mnt/internal_sd/xCloud_FWLIST", "/mnt/internal_sd/Cloud_FWLIST");
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					String[] sub_s = fwlist.split(",",20);
					
					/* assign the pushed version to variable */
					String temp = null;
					
					
					int len = 0;
					len = sub_s.length;
					
					if (len == 0) {
						return false;
					}
					
					
					/* get the current version of AP */
					String swVerion = SystemSettings.swVerion;
					
					Log.d("parse_HTTP_Download_fwList_Cloud_CmdId","swVerion = "+swVerion);
					
					swVerion = swVerion.toUpperCase();
					swVerion = swVerion.replaceAll("V", "");
					swVerion = swVerion.replaceAll("APK", "");
					swVerion = swVerion.replaceAll("_", "");
					swVerion = swVerion.replaceAll("-", "");
					swVerion = swVerion.replaceAll(" ", "");
					swVerion = swVerion.replaceAll("\\.", "");
										
					/* Initialize the firmware upgrade name */
					SystemSettings.swUpdateVerion = "";
					
					for (int i = 0; i < len; i++) 
					{
						/* record the pushed version name */
						temp = sub_s[i];
						Log.d("parse_HTTP_Download_fwList_Cloud_CmdId","temp = "+temp);
						
						sub_s[i] = sub_s[i].toUpperCase();
						sub_s[i] = sub_s[i].replaceAll("V2-", "");
						sub_s[i] = sub_s[i].replaceAll("PMA6000", "");
						sub_s[i] = sub_s[i].replaceAll("V", "");
						sub_s[i] = sub_s[i].replaceAll("APK", "");
						sub_s[i] = sub_s[i].replaceAll("_", "");
						sub_s[i] = sub_s[i].replaceAll("-", "");
						sub_s[i] = sub_s[i].replaceAll(" ", "");
						sub_s[i] = sub_s[i].replaceAll("\\.", "");
						
						
						
						/* Check the firmware version */
						if ((Integer.valueOf(sub_s[i])).intValue() > (Integer.valueOf(swVerion)).intValue()) 
						{
							/* record the firmware upgrade name to string */
							SystemSettings.swUpdateVerion = temp;
							swVerion = sub_s[i];
							
							IsAvailableFW = true;
							
						}
						
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			
			
			if(IsAvailableFW==true)
			{
				Log.d("parse_HTTP_Download_fwList_Cloud_CmdId","SystemSettings.swUpdateVerion = "+SystemSettings.swUpdateVerion);
				HttpDownloadBridge.SendHttpDownloadBridgeMsg(543, "fwDownload_Cloud", "/mnt/internal_sd/Cloud_PMA6000.apk");
			}					
			SystemSettings.deleteFile("/mnt/internal_sd/xCloud_FWLIST");
		}
		else
		{
			SystemSettings.deleteFile("/mnt/internal_sd/xCloud_FWLIST");
		}
		
		return IsAvailableFW;
	}//parse_HTTP_Download_fwList_Cloud_CmdId
	
	
	
	public boolean parse_HTTP_Download_fwDownload_CmdId(SecurityPrs security_prs)
	{
		Log.d("parse_HTTP_Download_fwDownload_CmdId","parse_HTTP_Download_fwDownload_CmdId");
		boolean IsAvailableFW = false;
		
		if(SystemSettings.checkFile("/mnt/internal_sd/PMA6000.apk")==true)
		{
			if (SystemSettings.getFileSize("/mnt/internal_sd/PMA6000.apk") != 0) 
			{
				Log.d("parse_HTTP_Download_fwDownload_CmdId","auto install app = /mnt/internal_sd/PMA6000.apk");
				AutoAppFwUpdate();					

				Log.d("auto reboot","auto reboot = "+GetParameter("autoReboot"));
				SetParameter("autoReboot", "1");
				SetParameter("autoUpdate", SystemSettings.FwUpdateStepSN);
				Log.d("auto reboot","auto reboot = "+GetParameter("autoReboot"));
				
				SystemSettings.WDT_EXIT = true;
				security_prs.wdt_clr(50);
				
				SetParameterCommit();
				SetParameterZoneBuildingCommit();
				SetParameterManagerCommit();
				SetParameterSysDoorPhoneAllCommit();
				SetParameterSysDoorPhoneCommit();
				SetParameterMonitorCommit();
				SetParameterIPCamLinkCommit();
				SetParameterEmergencyCommit();
				SetParameterCityNameCommit();
				DbClose();
				
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000");
				}
				
				if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE")==true)
				{				
					try 
					{
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/IPTABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/IPTABLE","/mnt/internal_sd/PMA6000/IPTABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/PMATABLE")==true)
				{
					try 
					{
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/PMATABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/PMATABLE","/mnt/internal_sd/PMA6000/PMATABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/shared_prefs");				
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/asset");
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/databases");
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/shared_prefs")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/shared_prefs");
				}
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/asset")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/asset");
				}
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/databases")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/databases");
				}
				
				
				//shared_prefs copy
				File shared_prefsFile = new File("/data/data/com.drasazo.pma6000/shared_prefs");
				try
				{
					File[] shared_prefsfilenames = shared_prefsFile.listFiles();
					
					for(int i=0;i<shared_prefsfilenames.length;i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_CmdId",SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
						SystemSettings.copy(shared_prefsfilenames[i].toString(), "/mnt/internal_sd/PMA6000/shared_prefs/"+SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				
				//asset copy
				File assetFile = new File("/data/data/com.drasazo.pma6000/asset");
				try
				{
					File[] assetfilenames = assetFile.listFiles();
					
					for(int i=0;i<assetfilenames.length;i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_CmdId",SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
						SystemSettings.copy(assetfilenames[i].toString(), "/mnt/internal_sd/PMA6000/asset/"+SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				//databases copy
				File databasesFile = new File("/data/data/com.drasazo.pma6000/databases");
				try
				{
					File[] databasesfilenames = databasesFile.listFiles();
					
					for(int i=0;i<databasesfilenames.length;i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_CmdId",SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
						SystemSettings.copy(databasesfilenames[i].toString(), "/mnt/internal_sd/PMA6000/databases/"+SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000x")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000x");
				}
				
				
				autoinstall_PMA6000_Apk();
				Log.d("parse_HTTP_Download_fwDownload_CmdId", "SystemSettings.deleteFile(SystemSettings.CMS_FWDOWNLOAD_TEMP_PATH)");
				SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");									
				
				IsAvailableFW = true;
			}
			else
			{
				SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");
			}
		}
		else
		{
			SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");
		}
		
		return IsAvailableFW;
	}//parse_HTTP_Download_fwDownload_CmdId
	
	public boolean parse_HTTP_Download_fwDownload_Cloud_CmdId(SecurityPrs security_prs)
	{
		Log.d("parse_HTTP_Download_fwDownload_Cloud_CmdId","parse_HTTP_Download_fwDownload_Cloud_CmdId");
		boolean IsAvailableFW = false;
		
		if(SystemSettings.checkFile("/mnt/internal_sd/Cloud_PMA6000.apk")==true)
		{
			if (SystemSettings.getFileSize("/mnt/internal_sd/Cloud_PMA6000.apk") != 0) 
			{
				Log.d("parse_HTTP_Download_fwDownload_Cloud_CmdId","auto install app = /mnt/internal_sd/Cloud_PMA6000.apk");
				AutoAppFwUpdate();					

				Log.d("auto reboot","auto reboot = "+GetParameter("autoReboot"));
				SetParameter("autoReboot", "1");
				SetParameter("autoUpdate", SystemSettings.FwUpdateStepSN);
				Log.d("auto reboot","auto reboot = "+GetParameter("autoReboot"));
				
				SystemSettings.WDT_EXIT = true;
				security_prs.wdt_clr(50);
				
				SetParameterCommit();
				SetParameterZoneBuildingCommit();
				SetParameterManagerCommit();
				SetParameterSysDoorPhoneAllCommit();
				SetParameterSysDoorPhoneCommit();
				SetParameterMonitorCommit();
				SetParameterIPCamLinkCommit();
				SetParameterEmergencyCommit();
				SetParameterCityNameCommit();
				DbClose();
				
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000");
				}
				
				if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE")==true)
				{				
					try 
					{
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/IPTABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/IPTABLE","/mnt/internal_sd/PMA6000/IPTABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/PMATABLE")==true)
				{
					try 
					{
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/PMATABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/PMATABLE","/mnt/internal_sd/PMA6000/PMATABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/shared_prefs");				
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/asset");
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/databases");
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/shared_prefs")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/shared_prefs");
				}
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/asset")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/asset");
				}
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/databases")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/databases");
				}
				
				
				//shared_prefs copy
				File shared_prefsFile = new File("/data/data/com.drasazo.pma6000/shared_prefs");
				try
				{
					File[] shared_prefsfilenames = shared_prefsFile.listFiles();
					
					for(int i=0;i<shared_prefsfilenames.length;i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_Cloud_CmdId",SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
						SystemSettings.copy(shared_prefsfilenames[i].toString(), "/mnt/internal_sd/PMA6000/shared_prefs/"+SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				
				//asset copy
				File assetFile = new File("/data/data/com.drasazo.pma6000/asset");
				try
				{
					File[] assetfilenames = assetFile.listFiles();
					
					for(int i=0;i<assetfilenames.length;i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_Cloud_CmdId",SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
						SystemSettings.copy(assetfilenames[i].toString(), "/mnt/internal_sd/PMA6000/asset/"+SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				//databases copy
				File databasesFile = new File("/data/data/com.drasazo.pma6000/databases");
				try
				{
					File[] databasesfilenames = databasesFile.listFiles();
					
					for(int i=0;i<databasesfilenames.length;i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_Cloud_CmdId",SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
						SystemSettings.copy(databasesfilenames[i].toString(), "/mnt/internal_sd/PMA6000/databases/"+SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000x")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000x");
				}
				
				
				autoinstall_Cloud_PMA6000_Apk();
				Log.d("parse_HTTP_Download_fwDownload_Cloud_CmdId", "SystemSettings.deleteFile(SystemSettings.Cloud_FWDOWNLOAD_TEMP_PATH)");
				SystemSettings.deleteFile("/mnt/internal_sd/Cloud_PMA6000.apk");									
				
				IsAvailableFW = true;
			}
			else
			{
				SystemSettings.deleteFile("/mnt/internal_sd/Cloud_PMA6000.apk");
			}
		}
		else
		{
			SystemSettings.deleteFile("/mnt/internal_sd/Cloud_PMA6000.apk");
		}
		
		return IsAvailableFW;
	}//parse_HTTP_Download_fwDownload_Cloud_CmdId
	
	
	public void autoinstall_Cloud_PMA6000_Apk()
	{
		String cmd_install = "pm install -r ";
		String cmd = cmd_install + "/mnt/internal_sd/Cloud_PMA6000.apk";
		
		Log.i("autoinstall_PMA6000_Apk", cmd);
		
		int ret = excuteSuCMD(cmd);
		
		Log.i("autoinstall_PMA6000_Apk", "Return Value = " + ret);
	}//autoinstall_Cloud_PMA6000_Apk
	
	
	
}
