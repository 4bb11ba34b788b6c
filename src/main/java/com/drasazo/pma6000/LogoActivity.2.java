package com.drasazo.pma6000;

import ALARM.TcpDeviceAlarmClientBridge;
import ALARM.TcpManagerAlarmServer;
import ALARM.TcpManagerAlarmServerBridge;

import ELVIVIO.TcpCommClientBridge;
import ELVIVIO.TcpCommServer;
import ELVIVIO.TcpCommServerBridge;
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
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ini4j.InvalidFileFormatException;
import org.ini4j.Wini;
import org.json.JSONArray;
import org.json.JSONObject;

public class LogoActivity extends Activity implements TextToSpeech.OnInitListener {

	AnimationDrawable logoAnimDrawable;

	private TextView logoTextTitle;
	private TextView logoTextHint;
	private TextView logoTextProgress;
	private int logoTextProgressValue = 0;	

	private Context mContext;
	
	private AudioManager audioMgr;
	
	BootReceiver bootReceiver;

	SipReceiver sipReceiver;

	/**
	 * Request code for the TTS data check started during init.
	 */
	private int MY_DATA_CHECK_CODE = 0;

	TcpServer tcpServer;

	TcpCommServer tcpCommServer;

	UdpClientThread udpClientThread;

	TcpManagerAlarmServer tcpManagerAlarmServer;

	
	private VDPMsg vdp_msg = null;
	
	private GlobalShareFunction gsf = new GlobalShareFunction();
	
	
	private TcpClientBridge tcpClientBridge;

	private TcpServerBridge tcpServerBridge;

	private UdpClientBridge udpClientBridge;

	private UdpProxyServerBridge udpProxyServerBridge;

	private HttpDownloadBridge httpDownloadBridge;
	
	private HttpUploadBridge httpUploadBridge;

	private HttpUploadJsonBridge httpUploadJsonBridge;

	private TcpDeviceAlarmClientBridge tcpDeviceAlarmClientBridge;

	private TcpManagerAlarmServerBridge tcpManagerAlarmServerBridge;

	private TcpCommClientBridge tcpCommClientBridge;

	private TcpCommServerBridge tcpCommServerBridge;
	
	
	

	/**
	 * Loads persisted settings into SystemSettings globals, restores defaults for unreadable
	 * values, and then builds the splash UI and the network bridges. Locale and window features
	 * must be set before content is inflated.
	 */
	@SuppressWarnings("deprecation")
	public void LogoActivity_UI_INIT_PROC() {

        // Reset on every init so these flags start from false regardless of earlier state.
        SystemSettings.g_NoCMS = false;
		SystemSettings.g_IsKingManager = false;

		// Start the boot-start service unless it is already running
		boolean res = false;
		// Only the first 50 running services are checked. If the service is not among them,
		// startService is sent again. For a service that is already running, this delivers another
		// start command rather than creating a second instance.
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
		

		// Turns off system click sounds device-wide. Writing Settings.System requires the
		// WRITE_SETTINGS permission.
		Settings.System.putInt(getContentResolver(),
				Settings.System.SOUND_EFFECTS_ENABLED, 0);

		// Resets the first 50 rows to {0, 1}. The array must have at least 50 rows, each with two
		// columns.
		for (int kk = 0; kk < 50; kk++) {
			SystemSettings.AlarmRecordTimeOffset[kk][0] = 0;
			SystemSettings.AlarmRecordTimeOffset[kk][1] = 1;
		}

		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// The result comes back through onActivityResult with request code 0.
		startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);

		// These files and folders are removed on every init, so nothing left in these paths
		// carries over to the next start.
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
		// Slashes are stripped from the mask before it is logged.
		Log.d("Utils", "SubMask = " + Utils.getIPSubMaskAddress().replaceAll("/", ""));

		mContext = getApplicationContext();

		ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Activity.ACTIVITY_SERVICE);
		
		ActivityManager.MemoryInfo mMemoryInfo = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(mMemoryInfo);
		long totalMemory = mMemoryInfo.totalMem;
		
		Log.d("totalMemory", "###########################################");
		Log.d("totalMemory", "###########################################");
		Log.d("totalMemory", "totalMemory =  " + totalMemory);
		Log.d("totalMemory", "###########################################");
		Log.d("totalMemory", "###########################################");

		
		Effects.getInstance().init(this);
		
		audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Sets the music stream to index 15. Flags of 0 change the volume without showing any
		// volume UI.
		audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
		
		
		// The context is set before the first VDPMsg instance is created below.
		VDPMsg.SetVDPContext(this);
		

		// These lists are static and are only created when null, so contents from an earlier init
		// are kept. The table loaders below clear their own lists.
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

		// A null or non-numeric stored value falls back to 1, and that default is written back.
		try {
			SystemSettings.machineSubID = Integer.valueOf(gsf
					.GetParameter(SystemSettings.PARAMETER.SS_MachineSubID));
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_MachineSubID, "1");
			SystemSettings.machineSubID = 1;
		}

		// A zero-length ini file is deleted and rewritten through WriteSipServerInfo. A file that
		// cannot be read or is malformed is deleted and rewritten from the defaults set in the
		// catch blocks. A missing section or key does not throw: ini4j returns null, and that null
		// is stored.
		if (SystemSettings.checkFile("/mnt/internal_sd/pdvp2prtp.ini") == true) {
			
			if (SystemSettings.getFileSize("/mnt/internal_sd/pdvp2prtp.ini") == 0){
				
				SystemSettings.deleteFile("/mnt/internal_sd/pdvp2prtp.ini");

				WriteSipServerInfo();
				
			}else {
			
				Log.i("IniMessage", "====================================================================");

				Log.i("IniMessage", "====================================================================");

				try {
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
					// The password is kept out of the log.
					Log.e("### pdvp2prtp.ini ###", "SipServer_Password = ****");
					

					Log.e("### pdvp2prtp.ini ###", "SipServer_Vendor = " + SystemSettings.SipServer_Vendor);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Location = " + SystemSettings.SipServer_Location);
					Log.e("### pdvp2prtp.ini ###", "SipServer_Prefix = " + SystemSettings.SipServer_Prefix);

				} catch (InvalidFileFormatException e) {
					e.printStackTrace();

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

		if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE") == true && SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/IPTABLE") != 0) {
			
			String ipTable = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/IPTABLE");
			// The raw JSON is handed over before parsing, so VDPMsg receives it even when the
			// parsing below fails.
			VDPMsg.SetCnfgJson("/", ipTable);
			Log.d("ipTable", ipTable);
			
			try {
				JSONObject jsonobject = new JSONObject(ipTable);

				JSONArray jarray = jsonobject.getJSONArray("iptable");

				// The list is emptied before it is refilled, so running init again does not
				// duplicate entries.
				if (SystemSettings.sipIpTableRecords == null) {
					SystemSettings.sipIpTableRecords = new ArrayList<>();

				} else {
					if (SystemSettings.sipIpTableRecords.size() != 0) {
						SystemSettings.sipIpTableRecords.clear();
					}
				}

				for (int i = 0; i < jarray.length(); i++) {

					String info = jarray.getString(i);

					// Each entry is a ';'-separated string split into at most 10 fields, so a
					// tenth field keeps any further separators: "1;2;3;4;5;6;7;8;9;10;11" gives a
					// last field of "10;11". Fields 0 to 5 are read, so an entry with fewer than
					// six fields throws, ends the loop and leaves only the records added before
					// it.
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

				Log.w("ipTable", ipTable);
				
			}
		}
		if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/PMATABLE") == true && SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/PMATABLE") != 0) {

			// The variable is named ipTable, but here it holds the PMATABLE contents, read from
			// the "pmatable" array.
			String ipTable = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/PMATABLE");
			VDPMsg.SetCnfgJson("/", ipTable);
			Log.d("pmaTable", ipTable);
			
			try {

				JSONObject jsonobject = new JSONObject(ipTable);

				JSONArray jarray = jsonobject.getJSONArray("pmatable");

				// Emptied before refilling, as with the IP table, so a rerun does not duplicate
				// records.
				if (SystemSettings.pmaTableRecords == null) {
					SystemSettings.pmaTableRecords = new ArrayList<>();

				} else {
					if (SystemSettings.pmaTableRecords.size() != 0) {
						SystemSettings.pmaTableRecords.clear();
					}
				}

				for (int i = 0; i < jarray.length(); i++) {

					String info = jarray.getString(i);

					// Same split as the IP table: at most 10 fields, and fields 0 to 5 must exist
					// or parsing stops at this entry.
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
				
				// Reached only when the whole PMA table parsed without error.
				gsf.GetBroadcastAddress();				

			} catch (Exception ex) {

				Log.w("pmaTable", ipTable);
				
			}
		}


		// A non-numeric language value resets to 0, which is zh_TW.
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

		// Maps the stored language index: 0 is zh_TW, 1 is zh_CN and 2 is en_US.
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

		// Must run before the getString calls and setContentView below so that labels and layout
		// text resolve in the chosen language.
		Locale.setDefault(locale);
		Configuration config = new Configuration();

		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

		// A stored "empty" is replaced by an empty string before it is copied into the global.
		if (gsf.GetParameter("ioT_IP").compareTo("empty") == 0) {
			gsf.SetParameter("ioT_IP", "");
		}

		SystemSettings.gIoTIP = gsf.GetParameter("ioT_IP");

		if (gsf.GetParameter("ioT_URL").compareTo("empty") == 0) {
			gsf.SetParameter("ioT_URL", "");
		}
		
		SystemSettings.gIoTUrl = gsf.GetParameter("ioT_URL");
		
		
		// An unset emergency-call setting defaults to "1" and automatic time defaults to "0"; both
		// are written back.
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

		// Read after the locale update, so the note is in the chosen language.
		SystemSettings.machineNote = getResources().getString(R.string.BasicSettingsActivity_Txt70);

		// A non-numeric group rule resets to 7, which reads its field labels from stored
		// parameters below.
		try {
			SystemSettings.groupRuleID = Integer.valueOf(gsf
					.GetParameter(SystemSettings.PARAMETER.SS_GroupRule));
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_GroupRule, "7");
			SystemSettings.groupRuleID = 7;
		}

		// The fallback to "1" applies only if GetParameter throws. An empty or "empty" string is
		// stored as it is.
		try {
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

		// Rules 1 to 5 take six field labels from resources, and rules 2 to 5 swap some of them.
		// Rule 7 reads all eight labels from stored parameters. Any other value leaves the
		// fieldStr globals unchanged.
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
		// Parses the stored rule again instead of using groupRuleID, together with the stored
		// format and the machine ID.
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

			// The fallback ID is eight zeros and the sub ID is "1", both written back.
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

		// Runs after the IPTABLE load above. The lookup takes the manager ID and sub ID read just
		// before it.
		SystemSettings.gIot_manager_IP = gsf.SipIpTableRecordsDB_GetIP("270",
				"3", SystemSettings.gIot_manager_ID,
				SystemSettings.gIot_manager_SubID);

		// Touch effect, backlight, sensor and memo speaker all default to 1 when the stored value
		// does not parse.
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

		// Memo volume defaults to 15 when the stored value does not parse.
		try {
			SystemSettings.gMemoVolume = Integer.valueOf(gsf
					.GetParameter(SystemSettings.PARAMETER.SS_MemoVolume));
		} catch (Exception ex) {

			gsf.SetParameter(SystemSettings.PARAMETER.SS_MemoVolume, "15");
			SystemSettings.gMemoVolume = 15;
		}

		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		
		// Backlight 0, 1 and 2 set the window to 1%, 40% and full brightness. The 0.01 floor keeps
		// the screen from going fully dark. Any other value leaves the window brightness
		// unchanged.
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

		// requestWindowFeature must be called before setContentView. Called after it, Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_logo);

		ImageView imageView = (ImageView) findViewById(R.id.logoProgess);
		
		imageView.setBackgroundResource(R.drawable.logo_progress);

		logoAnimDrawable = (AnimationDrawable) imageView.getBackground();

		// The animation is started only if it is not already running.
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

		tcpClientBridge = new TcpClientBridge();

		tcpServerBridge = new TcpServerBridge();
		// Each bridge is created before its server, and the server receives the bridge's static
		// message handler.
		tcpServer = new TcpServer(TcpServerBridge
				.getReceiveTcpServerBridgeMsgHandler());

		udpClientBridge = new UdpClientBridge();
		// The UDP client thread is built on the UDP bridge's handler in the same way.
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

		// Call states are emptied on every init. A null list is created instead.
		if (SystemSettings.callStateRecords == null) {
			SystemSettings.callStateRecords = new ArrayList<>();
		} else {

			if (SystemSettings.callStateRecords.size() != 0) {
				SystemSettings.callStateRecords.clear();
			}
		}

		// Receivers for the custom version broadcasts. Each stores one extra in a global.
		bootReceiver = new BootReceiver();
		final IntentFilter filter0 = new IntentFilter();
		filter0.addAction("android.intent.action.bootversion");
		registerReceiver(bootReceiver, filter0);
		
		sipReceiver = new SipReceiver();
		final IntentFilter filter1 = new IntentFilter();
		filter1.addAction("android.intent.action.sipversion");
		registerReceiver(sipReceiver, filter1);
		
		// Closes open system dialogs, such as the notification shade, over the splash screen.
		sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

		gsf.CheckDeviceParameter();

		StaticIPSetter.getEthInfoFromStatic(getContentResolver());

	}


	public class BootReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// A broadcast whose extras lack "BootVersion" stores null.
			SystemSettings.gBootVersion = intent.getExtras().getString("BootVersion");
					
		}
	}
	
	public class SipReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// A broadcast whose extras lack "SipVersion" stores null.
			SystemSettings.gSipVersion = intent.getExtras().getString("SipVersion");
					
		}
	}
}
