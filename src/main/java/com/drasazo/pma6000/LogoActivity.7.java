package com.drasazo.pma6000;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.TextView;
import tw.drasazo.peter.Security.SecurityPrs;

/**
 * Activity that owns the global timer receivers: the startup progress steps, the alarm sound
 * countdown and the hardware watchdog keep-alive.
 */
public class LogoActivity extends Activity implements
		TextToSpeech.OnInitListener {

	private final String tag = this.getClass().getName();
	private int logoTextProgressValue = 0;
	private TextView logoTextProgress;
	private boolean readyR1 = true;
	private GlobalShareFunction gsf = new GlobalShareFunction();

	/*
	 * Advances the startup progress in steps of 5 % and loads the system
	 * settings at the matching steps.
	 */
	private class GlobalTimer03ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Once the progress is at 100 this tick hands off to timer 02 and does not re-arm
			// timer 03, which ends the loading chain. Starting from 0, the 20th tick shows "100 %"
			// and the 21st tick takes this branch.
			if (logoTextProgressValue >= 100) {
				readyR1 = true;
				GlobalTimerService.onTimer02Set(1);
				// Resetting to 0 means that if timer 03 is armed again, loading restarts at the 5
				// % step and every setting is read again.
				logoTextProgressValue = 0;
			} else {
				logoTextProgressValue = logoTextProgressValue + 5;
				// Update the TextView to reflect what number we are on
				logoTextProgress.setText(logoTextProgressValue + " %");

				// The cases match only because the value moves in exact steps of 5 from 0. Ticks
				// 25 to 95 only update the text, so all settings are loaded by the 20 % step.
				switch (logoTextProgressValue) {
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
				case 10:
					// Numeric parameters; a missing or invalid value is reset to its default
					try {
						// Each fallback is written back through SetParameter as well as into
						// memory, so the next startup parses a valid stored value.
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
						// This is the only numeric setting here whose fallback is 20 instead of 0
						// or 1.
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
						// Unlike most settings here, this one and its index, gRebootRecord and
						// gAutomaticTime fall back to 0 instead of 1.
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

				case 15:
					// No fallback is applied to the password or to the call ranges. They keep
					// whatever GetParameter returns.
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
					// The report group and report ID are read before SetCnfgJson runs in the same
					// step.
					SystemSettings.reportID = gsf
							.GetParameter(SystemSettings.PARAMETER.SS_ReportID);

					// This runs only on the 20 % tick, once per pass through the progress.
					VDPMsg.SetCnfgJson("/",
							SystemSettings.Security_GetRoot());
					break;

				}

				// Re-arming with 1 drives the next step. Without it the progress would stop at the
				// current percentage.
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
			// 255 marks that no countdown is running. The timer keeps polling every 10 until a
			// countdown value is set.
			if (SystemSettings.gAlarmPlaySoundTimeCountDown == 255) {
				GlobalTimerService.onTimer04Set(10);
			} else {
				// gAlarmPlaySoundTime
				Log.d(tag,
						"GlobalTimer 04 ReceiverEvent = gAlarmPlaySoundTimeCountDown = "
								+ SystemSettings.gAlarmPlaySoundTimeCountDown);
				// A countdown of N takes N+1 ticks of 10 before the sound stops. For example, 3
				// ticks down to 2, 1 and 0, and the fourth tick stops it.
				if (SystemSettings.gAlarmPlaySoundTimeCountDown == 0) {
					// The sentinel is restored before the stop calls, so the stop actions run only
					// once per countdown.
					SystemSettings.gAlarmPlaySoundTimeCountDown = 255;
					GlobalShareFunction.StopSoundAlarm();
					getSecurityPrs().set_siren(false);
					getSecurityPrs().set_led(0, SecurityPrs.LED_ACT.OFF);
				} else {
					SystemSettings.gAlarmPlaySoundTimeCountDown--;
				}

				// This re-arms on both paths, so the countdown timer never stops polling.
				GlobalTimerService.onTimer04Set(10);
			}
		}
	}

	/*
	 * HW Watch Dog keep-alive
	 */
	private class GlobalTimer05ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// When WDT_EXIT is set the watchdog is no longer cleared, but timers 05 to 08 keep
			// re-arming.
			if (!SystemSettings.WDT_EXIT) {
				if (SystemSettings.WDTRun) {
					// WDTRun is cleared before wdt_clr. It must be set to true again before the
					// next tick can clear the watchdog.
					SystemSettings.WDTRun = false;
					getSecurityPrs().wdt_clr(300);
				}
			}
			// Restart Timer
			GlobalTimerService.onTimer05Set(100);
			// Every watchdog receiver re-arms all four timers with 100, 170, 190 and 210. In
			// normal running timer 05 fires first and pushes 06 to 08 back, so they fire only when
			// 05 fails to fire before them.
			GlobalTimerService.onTimer06Set(170);
			GlobalTimerService.onTimer07Set(190);
			GlobalTimerService.onTimer08Set(210);
		}
	}

	/*
	 * HW Watch Dog keep-alive
	 */
	private class GlobalTimer06ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!SystemSettings.WDT_EXIT) {
				if (SystemSettings.WDTRun) {
					Log.d(tag,
							"************** GlobalTimer 06 ReceiverEvent **************");
					SystemSettings.WDTRun = false;
					// This is the same clear as in timer 05, so the watchdog is still cleared when
					// timer 05 did not fire in time.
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
		@Override
		public void onReceive(Context context, Intent intent) {
			// This logs at error level on every firing. Given the re-arm pattern, reaching timer
			// 07 means timers 05 and 06 did not fire before it.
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
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!SystemSettings.WDT_EXIT) {
				if (SystemSettings.WDTRun) {
					Log.d(tag,
							"************** GlobalTimer 08 ReceiverEvent **************");
					SystemSettings.WDTRun = false;
					// This is the last backup in the chain, at 210, after 05, 06 and 07.
					getSecurityPrs().wdt_clr(300);
				}
			}
			/*
			 * Restart
			 */
			GlobalTimerService.onTimer05Set(100);
			// All four timers must stay re-armed together here. If any receiver skipped this, its
			// timer would stop firing and stop clearing the watchdog.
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

}
