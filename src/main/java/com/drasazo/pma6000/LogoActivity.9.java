package com.drasazo.pma6000;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.TextView;

import com.drasazo.pma6000.SystemSettings.PARAMETER;

/**
 * Logo screen that shows a percentage while it loads the system settings into the static fields of
 * SystemSettings, spreading the work over successive timer ticks.
 */
public class LogoActivity extends Activity implements TextToSpeech.OnInitListener  {
	private TextView logoTextProgress;
	/**
	 * Always a multiple of 5 from 0 to 100, because it only grows by 5 and is reset to 0.
	 */
	private int logoTextProgressValue = 0;
	private boolean readyR1 = true;
	
	// 共用資料庫函式
	private GlobalShareFunction gsf = new GlobalShareFunction();
	
	// 計時器: advances the progress text and loads system settings at set steps
	private class Timer03ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each tick re-arms timer 03 until the count has shown 100 %, so the count is 100 on
			// the 20th tick and the 21st tick lands here. This branch does not re-arm timer 03, so
			// the loading stops here and timer 02 takes over.
			if(logoTextProgressValue >= 100) {
				readyR1 = true;
				
				TimerService.onTimer02Set(1);
				// Reset so that a later run through timer 03 starts from 5 % again.
				logoTextProgressValue = 0;
			} else {
				logoTextProgressValue = logoTextProgressValue + 5;
				logoTextProgress.setText(String.valueOf(logoTextProgressValue)  + " %");
				
				// Loading is split over the ticks at 5, 10, 15 and 20 % so that no single
				// broadcast does all the database reads. Every other value only updates the text.
				switch(logoTextProgressValue) {
				case 5:
					// The counts are read on the first step, before any parameter is parsed.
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
						// Each numeric parameter follows the same rule. If it fails to parse, for
						// example because it is missing or not a number, the default is written
						// back to the database as well as used. That way the next start parses it
						// without falling back again.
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
						// The default here is 20, unlike most settings in this step, which default
						// to 1.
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
						// This parameter, its index and gRebootRecord default to 0 rather than 1.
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
				
				// Re-arming happens only on this branch, so each tick schedules the next one until
				// the count has reached 100.
				TimerService.onTimer03Set(1);
			}
		}
	}
}
