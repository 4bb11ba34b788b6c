package com.drasazo.pma6000;

import CMS.HttpDownloadBridge;
import android.content.Context;
import android.util.Log;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import tw.drasazo.peter.Security.SecurityPrs;

public class GlobalShareFunction {
	private static Context fixed_context;
	
	public boolean parse_HTTP_Download_Mini_bootStartService_CmdId(HttpDownloadBridge HttpDownloadBridge_) {
		Calendar c1;
		String fwlist;
		boolean retFlag;
		String swVerion;
		int iBootVersion;
		String temp;
		
		Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","parse_HTTP_Download_Mini_bootStartService_CmdId");
		retFlag = false;
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE")) {
			if(SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE") != 0) {
				try {
					fwlist = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
					Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","fwlist = " + fwlist);
					SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/BOOTSTARTSERVICE");
					try {
						SystemSettings.copy("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE","/data/data/com.drasazo.pma6000/BOOTSTARTSERVICE");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					String[] sub_s = fwlist.split(",", 20);
					int len = sub_s.length;
					if(len == 0) return false;
					if(SystemSettings.gBootVersion.length() == 0) {
						swVerion = SystemSettings.swVerion;
					}else {
						swVerion = SystemSettings.gBootVersion;
					}
					Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","swVerion = " + swVerion);
					// strip markers and separators so the version compares as a plain integer
					swVerion = swVerion.toUpperCase().replaceAll("V", "").replaceAll("APK", "").replaceAll("_", "").replaceAll("-", "").replaceAll(" ", "").replaceAll("\\.", "");
					if(SystemSettings.gBootVersion.length() == 0) {
						iBootVersion = Integer.valueOf(swVerion);
						iBootVersion--;
					}else {
						iBootVersion = Integer.valueOf(swVerion);
					}
					SystemSettings.swBootStartServiceUpdateVerion = "";
					for(int i = 0; i < len; i ++) {
						temp = sub_s[i];
						Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","temp = " + temp);
						sub_s[i] = sub_s[i].toUpperCase();
						sub_s[i] = sub_s[i].replaceAll("V2-", "");
						sub_s[i] = sub_s[i].replaceAll("BOOTSTARTSERVICE", "");
						sub_s[i] = sub_s[i].replaceAll("V", "");
						sub_s[i] = sub_s[i].replaceAll("APK", "");
						sub_s[i] = sub_s[i].replaceAll("_", "");
						sub_s[i] = sub_s[i].replaceAll("-", "");
						sub_s[i] = sub_s[i].replaceAll(" ", "");
						sub_s[i] = sub_s[i].replaceAll("\\.", "");
						Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","sub_s[i] = " + sub_s[i]);
						Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","swVerion = " + swVerion);
							if(Integer.valueOf(sub_s[i]) > iBootVersion) {
								SystemSettings.swBootStartServiceUpdateVerion = temp;
								swVerion = sub_s[i];
								iBootVersion = Integer.valueOf(swVerion);
								c1 = Calendar.getInstance();
								int Hour = c1.get(Calendar.HOUR);
								c1.get(Calendar.MINUTE);
								if(c1.get(Calendar.AM_PM)!=0){ //PM
									Hour = (Hour + 12);
								}
								if(Hour == 6) {
									CustomToast.showToast(fixed_context, getResourceString(R.string.SettingsActivity_Txt39), 4000);
								}
								retFlag = true;
							}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(retFlag) {
				Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","SystemSettings.swBootStartServiceUpdateVerion = " + SystemSettings.swBootStartServiceUpdateVerion);
				HttpDownloadBridge_.SendHttpDownloadBridgeMsg(618, "Mini_bootStartService_fwDownload", "/mnt/internal_sd/BootStartService.apk");
			}
			SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
		}
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
		return retFlag;
	}
	
	public boolean parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId() {
		Log.d("parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId","parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId");
		boolean retFlag = false;
		if(SystemSettings.checkFile("/mnt/internal_sd/BootStartService.apk")) {
			if(SystemSettings.getFileSize("/mnt/internal_sd/BootStartService.apk") != 0) {
				Log.d("parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId","auto install app = /mnt/internal_sd/BootStartService.apk");
					autoinstall_BootStartService_Apk();
				Log.d("parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId","SystemSettings.deleteFile(SystemSettings.CMS_BOOTSTARTSERVICE_FWDOWNLOAD_TEMP_PATH)");
				SystemSettings.deleteFile("/mnt/internal_sd/BootStartService.apk");
				retFlag = true;
				return retFlag;
			}else {
				SystemSettings.deleteFile("/mnt/internal_sd/BootStartService.apk");
			}
		}
		SystemSettings.deleteFile("/mnt/internal_sd/BootStartService.apk");
		return retFlag;
	}
	
	public boolean parse_HTTP_Download_Mini_sipLib_CmdId(HttpDownloadBridge HttpDownloadBridge_) {
		Calendar c1;
		int Hour;
		String fwlist;
		boolean retFlag;
		
		Log.d("parse_HTTP_Download_Mini_sipLib_CmdId","parse_HTTP_Download_Mini_sipLib_CmdId");
		retFlag = false;
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xSIPLIB")) {
			if(SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/xSIPLIB") != 0) {
				try {
					fwlist = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/xSIPLIB");
					Log.d("parse_HTTP_Download_Mini_sipLib_CmdId","fwlist = " + fwlist);
					SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/SIPLIB");
					try {
						SystemSettings.copy("/data/data/com.drasazo.pma6000/xSIPLIB","/data/data/com.drasazo.pma6000/SIPLIB");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					String[] sub_s = fwlist.split(",", 30);
					int len = sub_s.length;
					String swVerion;
					int iSipVersion;
					if(len == 0) return false;
					if(SystemSettings.gSipVersion.length() == 0) {
						swVerion = SystemSettings.swVerion;
					}else {
						swVerion = SystemSettings.gSipVersion;
					}
					Log.d("parse_HTTP_Download_Mini_sipLib_CmdId","swVerion = " + swVerion);
					swVerion = swVerion.toUpperCase().replaceAll("V", "").replaceAll("APK", "").replaceAll("_", "").replaceAll("-", "").replaceAll(" ", "").replaceAll("\\.", "");
					if(SystemSettings.gSipVersion.length() == 0) {
						iSipVersion = Integer.valueOf(swVerion);
						iSipVersion--;
					}else {
						iSipVersion = Integer.valueOf(swVerion);
					}
					SystemSettings.swSipLibUpdateVerion = "";
					for(int i = 0; i < len; i ++) {
						String temp = sub_s[i];
						Log.d("parse_HTTP_Download_Mini_sipLib_CmdId","temp = " + temp);
						sub_s[i] = sub_s[i].toUpperCase();
						sub_s[i] = sub_s[i].replaceAll("V2-", "");
						sub_s[i] = sub_s[i].replaceAll("SIPLIB", "");
						sub_s[i] = sub_s[i].replaceAll("V", "");
						sub_s[i] = sub_s[i].replaceAll("APK", "");
						sub_s[i] = sub_s[i].replaceAll("_", "");
						sub_s[i] = sub_s[i].replaceAll("-", "");
						sub_s[i] = sub_s[i].replaceAll(" ", "");
						sub_s[i] = sub_s[i].replaceAll("\\.", "");
						SystemSettings.swSipLibUpdateVerion = temp;
							if(Integer.valueOf(sub_s[i]) > iSipVersion) {
								SystemSettings.swSipLibUpdateVerion = temp;
								iSipVersion = Integer.valueOf(sub_s[i]);
								c1 = Calendar.getInstance();
								Hour = c1.get(Calendar.HOUR);
								c1.get(Calendar.MINUTE);
								if(c1.get(Calendar.AM_PM)!=0){ //PM
									Hour = (Hour + 12);
								}
								if(Hour == 6) {
									CustomToast.showToast(fixed_context, getResourceString(R.string.SettingsActivity_Txt39), 4000);
								}
								retFlag = true;
							}
					}
					
					// download anyway when the SIP library is not installed yet
					if(SystemSettings.swSipLibUpdateVerion.length() != 0) {
						if(!SystemSettings.checkFolder("/data/data/tw.drasazo.peter.siplib")) {
							retFlag = true;
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(retFlag) {
				Log.d("parse_HTTP_Download_Mini_sipLib_CmdId","SystemSettings.swSipLibUpdateVerion = " + SystemSettings.swSipLibUpdateVerion);
				HttpDownloadBridge_.SendHttpDownloadBridgeMsg(614, "Mini_sipLib_fwDownload", "/mnt/internal_sd/SIPLib.apk");
			}
			SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xSIPLIB");
		}
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xSIPLIB");
		return retFlag;
	}
	
	public boolean parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId() {
		Log.d("parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId","parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId");
		boolean retFlag = false;
		if(SystemSettings.checkFile("/mnt/internal_sd/SIPLib.apk")) {
			if(SystemSettings.getFileSize("/mnt/internal_sd/SIPLib.apk") != 0) {
				Log.d("parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId","auto install app = /mnt/internal_sd/SIPLib.apk");
					autoinstall_SIPLib_Apk();
				Log.d("parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId","SystemSettings.deleteFile(SystemSettings.CMS_SIPLIB_FWDOWNLOAD_TEMP_PATH)");
				SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
				retFlag = true;
				return retFlag;
			}else {
				SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
			}
		}
		SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
		return retFlag;
	}
	
	public boolean parse_HTTP_Download_Mini_fwList_CmdId(HttpDownloadBridge HttpDownloadBridge_) {
		Calendar c1;
		int Hour;
		String fwlist;
		boolean retFlag;
		
		Log.d("parse_HTTP_Download_Mini_fwList_CmdId","parse_HTTP_Download_Mini_fwList_CmdId");
		retFlag = false;
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xFWLIST")) {
			if(SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/xFWLIST") != 0) {
				try {
					fwlist = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/xFWLIST");
					Log.d("parse_HTTP_Download_Mini_fwList_CmdId","fwlist = " + fwlist);
					SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/FWLIST");
					try {
						SystemSettings.copy("/data/data/com.drasazo.pma6000/xFWLIST","/data/data/com.drasazo.pma6000/FWLIST");
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					String[] sub_s = fwlist.split(",", 30);
					int len = sub_s.length;
					String swVerion = SystemSettings.swVerion;
					if(len == 0) return false;
					Log.d("parse_HTTP_Download_Mini_fwList_CmdId","swVerion = " + swVerion);
					swVerion = swVerion.toUpperCase().replaceAll("V", "").replaceAll("APK", "").replaceAll("_", "").replaceAll("-", "").replaceAll(" ", "").replaceAll("\\.", "");
					SystemSettings.swUpdateVerion = "";
					for(int i = 0; i < len; i ++) {
						String temp = sub_s[i];
						Log.d("parse_HTTP_Download_Mini_fwList_CmdId","temp = " + temp);
						sub_s[i] = sub_s[i].toUpperCase();
						sub_s[i] = sub_s[i].replaceAll("V2-", "");
						sub_s[i] = sub_s[i].replaceAll("PMA6000", "");
						sub_s[i] = sub_s[i].replaceAll("V", "");
						sub_s[i] = sub_s[i].replaceAll("APK", "");
						sub_s[i] = sub_s[i].replaceAll("_", "");
						sub_s[i] = sub_s[i].replaceAll("-", "");
						sub_s[i] = sub_s[i].replaceAll(" ", "");
						sub_s[i] = sub_s[i].replaceAll("\\.", "");
						if(Integer.valueOf(sub_s[i]) > Integer.valueOf(swVerion)) {
							SystemSettings.swUpdateVerion = temp;
							swVerion = sub_s[i];
							c1 = Calendar.getInstance();
							Hour = c1.get(Calendar.HOUR);
							c1.get(Calendar.MINUTE);
							if(c1.get(Calendar.AM_PM)!=0){ //PM
								Hour = (Hour + 12);
							}
							if(Hour == 6) {
								CustomToast.showToast(fixed_context, getResourceString(R.string.SettingsActivity_Txt39), 4000);
							}
							retFlag = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(retFlag) {
				Log.d("parse_HTTP_Download_Mini_fwList_CmdId","SystemSettings.swUpdateVerion = " + SystemSettings.swUpdateVerion);
				HttpDownloadBridge_.SendHttpDownloadBridgeMsg(616, "Mini_fwDownload", "/mnt/internal_sd/PMA6000.apk");
			}
			SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xFWLIST");
		}
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xFWLIST");
		return retFlag;
	}
	
	public boolean parse_HTTP_Download_Mini_fwDownload_CmdId(SecurityPrs security_prs) {
		Log.d("parse_HTTP_Download_Mini_fwDownload_CmdId","parse_HTTP_Download_Mini_fwDownload_CmdId");
		boolean retFlag = false;
		if(SystemSettings.checkFile("/mnt/internal_sd/PMA6000.apk")) {
			if(SystemSettings.getFileSize("/mnt/internal_sd/PMA6000.apk") != 0) {
				Log.d("parse_HTTP_Download_Mini_fwDownload_CmdId","auto install app = /mnt/internal_sd/PMA6000.apk");
				AutoAppFwUpdate();
				Log.d("auto reboot","auto reboot = " + GetParameter("autoReboot"));
				SetParameter("autoReboot", "1");
				Log.d("auto reboot","auto reboot = " + GetParameter("autoReboot"));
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
				// back up the app's tables, preferences, assets and databases before reinstalling
				if(!SystemSettings.checkFolder("/mnt/internal_sd/PMA6000")) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000");
				if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE")) {
					try {
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/IPTABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/IPTABLE","/mnt/internal_sd/PMA6000/IPTABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/PMATABLE")) {
					try {
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/PMATABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/PMATABLE","/mnt/internal_sd/PMA6000/PMATABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/shared_prefs");
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/asset");
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/databases");
				if(!SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/shared_prefs")) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/shared_prefs");
				if(!SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/asset")) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/asset");
				if(!SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/databases")) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/databases");
				File shared_prefsFile = new File("/data/data/com.drasazo.pma6000/shared_prefs");
				try {
				    File[] shared_prefsfilenames = shared_prefsFile.listFiles();
				    for (int i = 0; i < shared_prefsfilenames.length; i++) { 
				        Log.d("parse_HTTP_Download_Mini_fwDownload_CmdId", SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
				        SystemSettings.copy(shared_prefsfilenames[i].toString(),"/mnt/internal_sd/PMA6000/shared_prefs/"+SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
				    }
				} catch (Exception e) {
					e.printStackTrace();
				}
				File assetFile = new File("/data/data/com.drasazo.pma6000/asset");
				try {
				    File[] assetfilenames = assetFile.listFiles();
				    for (int i = 0; i < assetfilenames.length; i++) { 
				        Log.d("parse_HTTP_Download_Mini_fwDownload_CmdId", SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
				        SystemSettings.copy(assetfilenames[i].toString(),"/mnt/internal_sd/PMA6000/asset/"+SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
				    }
				} catch (Exception e) {
					e.printStackTrace();
				}
				File databasesFile = new File("/data/data/com.drasazo.pma6000/databases");
				try {
				    File[] databasesfilenames = databasesFile.listFiles();
				    for (int i = 0; i < databasesfilenames.length; i++) { 
				        Log.d("parse_HTTP_Download_Mini_fwDownload_CmdId", SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
				        SystemSettings.copy(databasesfilenames[i].toString(),"/mnt/internal_sd/PMA6000/databases/"+SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
				    }
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(!SystemSettings.checkFolder("/mnt/internal_sd/PMA6000x")) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000x");
				autoinstall_PMA6000_Apk();
				
				Log.d("parse_HTTP_Download_Mini_fwDownload_CmdId","SystemSettings.deleteFile(SystemSettings.CMS_FWDOWNLOAD_TEMP_PATH)");
				SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");
				retFlag = true;
				return retFlag;
			}else {
				SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");
			}
		}
		SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");
		return retFlag;
	}
}
