package com.drasazo.pma6000;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalShareFunction
{

  /**
   * Every resource, preference and MediaPlayer call goes through this context, so it must be
   * non-null before any of these methods run.
   */
  private static Context fixed_context = null;
  private SharedPreferences SSS = null;
  /**
   * There is one shared player per sound kind. Starting a sound of a kind replaces the earlier
   * sound of that kind, while other kinds keep playing.
   */
  static MediaPlayer mpSoundAlarm = null;
  static MediaPlayer mpSoundBell = null;
  static MediaPlayer mpSoundSettings = null;

  public boolean ImportPmaTable()
  {
    boolean retFlag = false;
    JSONObject jsonobject = null;
    JSONArray jarray = null;
    PmaTableRecord aPmaTableRecord = null;
    String data = "";

    if (SystemSettings.checkFile("/mnt/external_sd/PMA6000/PMATABLE")) {
      long size = SystemSettings.getFileSize("/mnt/external_sd/PMA6000/PMATABLE");
      try {
        if (size != 0) {
          data = "";
          data = SystemSettings.loadJSONFromFileUTF8("/mnt/external_sd/PMA6000/PMATABLE");
          // The external file is parsed before the private copy is deleted, so malformed JSON or a
          // missing "pmatable" array leaves the private copy untouched.
          jsonobject = new JSONObject(data);
          jarray = jsonobject.getJSONArray("pmatable");
          try {
            // The private copy is deleted before copying because the copy target must not exist.
            // If the copy fails, the records are still built from the external file.
            SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/PMATABLE");
            try {
              SystemSettings.copy("/mnt/external_sd/PMA6000/PMATABLE",
                  "/data/data/com.drasazo.pma6000/PMATABLE");
            } catch (IOException e) {
            }

            // The list is reused and cleared, so an import replaces the table instead of appending
            // to it.
            if (SystemSettings.pmaTableRecords == null) {
              SystemSettings.pmaTableRecords  = new ArrayList<PmaTableRecord>();
            } else if (SystemSettings.pmaTableRecords.size() != 0) {
              SystemSettings.pmaTableRecords.clear();
            }
            for (int i = 0; i < jarray.length(); i++) {
              // Each entry is one string of ';'-separated fields, split into at most 10 pieces. An
              // entry needs at least 6 pieces, as in "a;b;c;d;e;f". A shorter entry throws, the
              // catch below logs it, and the list keeps only the records added before that entry.
              String[] sub_s = jarray.getString(i).split(";", 10);
              aPmaTableRecord = new PmaTableRecord(sub_s[0], sub_s[1], SystemSettings.packTo8(sub_s[2]), sub_s[3], sub_s[4], sub_s[5], null);
              SystemSettings.pmaTableRecords.add(aPmaTableRecord);
            }
            if (SystemSettings.pmaTableRecords != null) {
              Log.d("parse_HTTP_Download_pmaTable_CmdId","SystemSettings.pmaTableRecords IP Count = " + SystemSettings.pmaTableRecords.size());
            }
            // This runs only after the whole table has been rebuilt without error.
            GetBroadcastAddress();
          } catch (Exception exception) {
            Log.w("pmaTable", data);
          }
        }
      } catch (Exception exception) {
        Log.w("pmaTable", data);
      }
    }
    return retFlag;
  }

  public boolean WriteDeviceParameter()
  {
    boolean retFlag = false;
    SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/DEVICE_PARAMETER.txt");
    SystemSettings.deleteFile("/mnt/internal_sd/DEVICE_PARAMETER.txt");
    // Both files are deleted first. While the identity is still the factory default ("Z0000001",
    // sub ID 1, as set in LoadFactoryDefault), nothing is written back and no file remains.
    if (SystemSettings.machineID.compareTo("Z0000001") != 0 || SystemSettings.machineSubID != Integer.valueOf("1")) {
      Log.d("WriteDeviceParameter", "SystemSettings.machineID = " + SystemSettings.machineID);
      Log.d("WriteDeviceParameter", "SystemSettings.machineSubID = " + SystemSettings.machineSubID);
      Log.d("WriteDeviceParameter", "SystemSettings.gCmsIP = " + SystemSettings.gCmsIP);
      Writer writer = null;
      try {
        FileOutputStream fos = new FileOutputStream("/data/data/com.drasazo.pma6000/DEVICE_PARAMETER.txt");
        writer = new OutputStreamWriter(fos, "UTF8");
        writer.write("{");
        writer.write(String.format("\"ID\":\"%s\",", SystemSettings.machineID));
        // SubID is written as a quoted string because CheckDeviceParameter reads it with
        // getString.
        writer.write(String.format("\"SubID\":\"%d\",", SystemSettings.machineSubID));
        writer.write(String.format("\"CmsIP\":\"%s\"", SystemSettings.gCmsIP));
        writer.write("}");
      } catch (IOException ex) {
      } finally {
        try {
          // If opening the file failed, writer is null, and the resulting exception is caught
          // here.
          writer.flush();
          writer.close();
        } catch (Exception ex) {/*ignore*/}
      }
      writer = null;
      try {
        // The same JSON is written to a second location, and each write fails independently of the
        // other.
        FileOutputStream fos = new FileOutputStream("/mnt/internal_sd/DEVICE_PARAMETER.txt");
        writer = new OutputStreamWriter(fos, "UTF8");
        writer.write("{");
        writer.write(String.format("\"ID\":\"%s\",", SystemSettings.machineID));
        writer.write(String.format("\"SubID\":\"%d\",", SystemSettings.machineSubID));
        writer.write(String.format("\"CmsIP\":\"%s\"", SystemSettings.gCmsIP));
        writer.write("}");
      } catch (IOException ex) {
      } finally {
        try {
          writer.flush();
          writer.close();
        } catch (Exception ex) {/*ignore*/}
      }

      retFlag = true;
    }
    return retFlag;
  }

  /**
   * The file holds the identity that should survive a settings reset. A missing, empty or
   * unparsable file is rewritten from the current values. Returns true only when the file was read
   * and parsed.
   */
  public boolean CheckDeviceParameter()
  {
    boolean retFlag = false;
    Log.d("CheckDeviceParameter", "SystemSettings.machineID = " + SystemSettings.machineID);
    Log.d("CheckDeviceParameter", "SystemSettings.machineSubID = " + SystemSettings.machineSubID);
    Log.d("CheckDeviceParameter", "SystemSettings.gCmsIP = " + SystemSettings.gCmsIP);
    if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/DEVICE_PARAMETER.txt")) {
      long size = SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/DEVICE_PARAMETER.txt");
      if (size == 0) {
        WriteDeviceParameter();
      } else {
        // While the device still has the factory identity, the stored identity is adopted in
        // memory and in preferences, then written back.
        if (SystemSettings.machineID.compareTo("Z0000001") == 0 && SystemSettings.machineSubID == Integer.valueOf("1")) {
          try {
            String data = "";
            data = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/DEVICE_PARAMETER.txt");
            Log.e("CheckDeviceParameter", data);
            JSONObject jsonobject = new JSONObject(data);
            String ID = jsonobject.getString("ID");
            Log.e("CheckDeviceParameter", "ID = " + ID);
            String SubID = jsonobject.getString("SubID");
            Log.e("CheckDeviceParameter", "SubID = " + SubID);
            String CmsIP = jsonobject.getString("CmsIP");
            Log.e("CheckDeviceParameter", "CmsIP = " + CmsIP);
            SystemSettings.machineID = ID;
            SystemSettings.machineSubID = Integer.valueOf(SubID);
            SystemSettings.gCmsIP = CmsIP;
            SetParameter(SystemSettings.PARAMETER.SS_MachineID, ID);
            SetParameter(SystemSettings.PARAMETER.SS_MachineSubID, SubID);
            SetParameter(SystemSettings.PARAMETER.SS_CmsIP, CmsIP);
            WriteDeviceParameter();
            retFlag = true;
          } catch (Exception ex) {
            ex.printStackTrace();
            WriteDeviceParameter();
          }
        } else {
          try {
            String data = "";
            data = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/DEVICE_PARAMETER.txt");
            Log.e("CheckDeviceParameter", data);
            JSONObject jsonobject = new JSONObject(data);
            String ID = jsonobject.getString("ID");
            Log.e("CheckDeviceParameter", "ID = " + ID);
            String SubID = jsonobject.getString("SubID");
            Log.e("CheckDeviceParameter", "SubID = " + SubID);
            String CmsIP = jsonobject.getString("CmsIP");
            Log.e("CheckDeviceParameter", "CmsIP = " + CmsIP);

            // Once the device has its own identity, the file wins: any difference in ID, SubID or
            // CmsIP overwrites all three current values.
            if (SystemSettings.machineID.compareTo(ID) == 0) {
              Log.d("CheckDeviceParameter", "SystemSettings.machineID = ID = " + SystemSettings.machineID);
            } else {
              Log.e("CheckDeviceParameter", "SystemSettings.machineID != ID = " + ID);
              retFlag = true;
            }
            // A non-numeric SubID throws here, and the catch rewrites the file from the current
            // values.
            if (SystemSettings.machineSubID == Integer.valueOf(SubID)) {
              Log.d("CheckDeviceParameter", "SystemSettings.machineSubID = SubID = " + SystemSettings.machineSubID);
            } else {
              Log.e("CheckDeviceParameter", "SystemSettings.machineSubID != SubID = " + SubID);
              retFlag = true;
            }
            if (SystemSettings.gCmsIP.compareTo(CmsIP) == 0) {
              Log.d("CheckDeviceParameter", "SystemSettings.gCmsIP = CmsIP = " + SystemSettings.gCmsIP);
            } else {
              Log.e("CheckDeviceParameter", "SystemSettings.gCmsIP != CmsIP = " + CmsIP);
              retFlag = true;
            }

            if (retFlag) {
              SystemSettings.machineID = ID;
              SystemSettings.machineSubID = Integer.valueOf(SubID);
              SystemSettings.gCmsIP = CmsIP;
              SetParameter(SystemSettings.PARAMETER.SS_MachineID, ID);
              SetParameter(SystemSettings.PARAMETER.SS_MachineSubID, SubID);
              SetParameter(SystemSettings.PARAMETER.SS_CmsIP, CmsIP);
              WriteDeviceParameter();
            }
            // Reaching this point means the file parsed, whether or not any value differed.
            retFlag = true;
          } catch (Exception ex) {
            ex.printStackTrace();
            WriteDeviceParameter();
          }
        }
      }
    } else {
      WriteDeviceParameter();
    }

    return retFlag;
  }

  /**
   * Must run before LoadFactoryDefault, which stores these default_ fields into preferences.
   * Fields 6 to 8 share one string.
   */
  public void InitDefaultValue()
  {
    SystemSettings.default_groupRuleField1 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt50);
    SystemSettings.default_groupRuleField2 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt51);
    SystemSettings.default_groupRuleField3 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt56);
    SystemSettings.default_groupRuleField4 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt57);
    SystemSettings.default_groupRuleField5 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt58);
    SystemSettings.default_groupRuleField6 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt59);
    SystemSettings.default_groupRuleField7 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt59);
    SystemSettings.default_groupRuleField8 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt59);
    SystemSettings.default_groupSuffixField1 = "1";
    SystemSettings.default_groupSuffixField2 = "1";
    SystemSettings.default_groupSuffixField3 = "1";
    SystemSettings.default_groupSuffixField4 = "1";
    SystemSettings.default_groupSuffixField5 = "1";
    SystemSettings.default_groupSuffixField6 = "1";
    SystemSettings.default_groupSuffixField7 = "1";
    SystemSettings.default_groupSuffixField8 = "1";
    SystemSettings.default_machineNote = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt70);
  }

  public String getResourceString(int rid)
  {
    return fixed_context.getResources().getString(rid);
  }

  public void LoadFactoryDefault()
  {
    // commit writes synchronously, so the defaults are stored before this returns. Keys not listed
    // here keep their old values.
    SSS = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
    SSS.edit()
        .putString("restartAppDisableSuperUser", "no")
        .putString("where-rule-option", "7")
        .putString("where-rule", "bCddffff")
        .putString("who-MAC", "FFFFFFFFFFFFFFFF")
        .putString("where-am-I-ID","Z0000001")
        .putString("where-am-I-subID","1")
        .putString("CMS-rule-field1",SystemSettings.default_groupRuleField1)
        .putString("CMS-rule-field2",SystemSettings.default_groupRuleField2)
        .putString("CMS-rule-field3",SystemSettings.default_groupRuleField3)
        .putString("CMS-rule-field4",SystemSettings.default_groupRuleField4)
        .putString("CMS-rule-field5",SystemSettings.default_groupRuleField5)
        .putString("CMS-rule-field6",SystemSettings.default_groupRuleField6)
        .putString("CMS-rule-field7",SystemSettings.default_groupRuleField7)
        .putString("CMS-rule-field8",SystemSettings.default_groupRuleField8)
        .putString("CMS-Suffix-field1",SystemSettings.default_groupSuffixField1)
        .putString("CMS-Suffix-field2",SystemSettings.default_groupSuffixField2)
        .putString("CMS-Suffix-field3",SystemSettings.default_groupSuffixField3)
        .putString("CMS-Suffix-field4",SystemSettings.default_groupSuffixField4)
        .putString("CMS-Suffix-field5",SystemSettings.default_groupSuffixField5)
        .putString("CMS-Suffix-field6",SystemSettings.default_groupSuffixField6)
        .putString("CMS-Suffix-field7",SystemSettings.default_groupSuffixField7)
        .putString("CMS-Suffix-field8",SystemSettings.default_groupSuffixField8)
        .putString("report-group","0000")
        .putString("report-ID","000")
        .putString("who-model", SystemSettings.machineType)
        .putString("who-model-ID", SystemSettings.machineTypeID)
        .putString("who-model-subID", SystemSettings.machineTypeSubID)
        .putString("who-DB","V1.0.00" )
        .putString("who-remark-20", SystemSettings.default_machineNote)
        .putString("key-tone","1")
        .putString("screensaver", "1")
        .putString("backlight", "1")
        .putString("language", "0")
        .putString("timeFormat", "0")
        .putString("sensor", "0")
        .putString("memoSpeaker", "1")
        .putString("memoVolume", "15")
        .putString("ioT_IP", "")
        .putString("ioT_URL", "")
        .putString("indoorMusicIndex", "1")
        .putString("sysdoorphoneMusicIndex", "1")
        .putString("managerMusicIndex", "1")
        .putString("bell4Volume", "1")
        .putString("intercomVolume", "10")
        .putString("intercomTimer", "5")
        .putString("lockerStartTime", "3")
        .putString("lockerStatusType", "1")
        .putString("deploy", "1")
        .putString("alarmCheckMachineID", "1")
        .putString("alarmAck", "1")
        .putString("alarmPlaySoundTime", "0")//(default 0, 0:30S, 1:60S, 2:90S, 3:120S, 4:150S, 5:180S)
        .putString("alarmPlaySoundVolume", "5")
        .putString("incomingCall2OtherManager", "0")
        .putString("incomingCall2OtherManagerIndex", "0")
        .putString("recordHouseholerRfid", "1")
        .putString("openDoorPrompt", "1")
        .putString("rebootRecord", "0")
        .putString("emergencyCallRec", "1")
        .putString("automaticTime", "0")
        .putString("managerPassword", "0000")
        .putString("openDoorAlarmTime", "5")
        .putString("callRange01", "########")
        .putString("callRange02", "########")
        .putString("callRange03", "########")
        .putString("callRange04", "########")
        .putString("callRange05", "########")
        .putString("callRange06", "########")
        .putString("callRange07", "########")
        .putString("callRange08", "########")
        .putString("callRange09", "########")
        .putString("callRange10", "########")
        .putString("callRange11", "########")
        .putString("callRange12", "########")
        .putString("callRange13", "########")
        .putString("callRange14", "########")
        .putString("callRange15", "########")
        .putString("callRange16", "########")
        .putString("callRange17", "########")
        .putString("callRange18", "########")
        .putString("callRange19", "########")
        .putString("callRange20", "########")
        .putString("callRange21", "########")
        .putString("callRange22", "########")
        .putString("callRange23", "########")
        .putString("callRange24", "########")
        .putString("callRange25", "########")
        .putString("callRange26", "########")
        .putString("callRange27", "########")
        .putString("callRange28", "########")
        .putString("callRange29", "########")
        .putString("callRange30", "########")
        .putString("communityServiceUrl", "http://www.vendor.example")
        .putString("cmsIP", "192.168.0.1")
        .putString("cmsUrl", "http://192.168.0.1:80")
        .putString("iot_call", "0")
        .putString("iot_manager_IP", "192.168.0.1")
        .putString("iot_manager_ID", "00000000")
        .putString("iot_manager_SubID", "1")
        .putString("companyName","EXAMPLECO")
        .commit();
  }

  static void PlaySoundAlarm(int CycleCount, String filename)
  {
    // Only one alarm player exists at a time. Any sound still playing is stopped and released
    // before it is replaced.
    if(mpSoundAlarm != null){
      mpSoundAlarm.stop();
      mpSoundAlarm.release();
      mpSoundAlarm = null;
    }
    Uri selectedUri = Uri.parse("file://" + filename);
    // gAlarmPlaySoundVolume is an index into gAlarmVol, so it must stay within that array's
    // bounds.
    float volume = SystemSettings.gAlarmVol[SystemSettings.gAlarmPlaySoundVolume];
    // Maps the stored option 0..5 to a countdown of 30..180 seconds in 30-second steps. Any other
    // value leaves the previous countdown unchanged.
    switch(SystemSettings.gAlarmPlaySoundTime) {
    case 0:
      SystemSettings.gAlarmPlaySoundTimeCountDown = 30;
      break;
    case 1:
      SystemSettings.gAlarmPlaySoundTimeCountDown = 60;
      break;
    case 2:
      SystemSettings.gAlarmPlaySoundTimeCountDown = 90;
      break;
    case 3:
      SystemSettings.gAlarmPlaySoundTimeCountDown = 120;
      break;
    case 4:
      SystemSettings.gAlarmPlaySoundTimeCountDown = 150;
      break;
    case 5:
      SystemSettings.gAlarmPlaySoundTimeCountDown = 180;
      break;
    }
    // This runs before the player is created, so the timer is set even if the file cannot be
    // opened.
    LogoActivity.globalTimerService.onTimer04Set(10);
    // MediaPlayer.create returns null when the file cannot be opened or read. The null checks
    // below then skip playback instead of crashing.
    mpSoundAlarm = MediaPlayer.create(fixed_context, selectedUri);
    try {
      if (mpSoundAlarm != null) {
        mpSoundAlarm.prepare();
      }
    } catch (IllegalStateException e1) {
    } catch (IOException e1) {
    }
    if (mpSoundAlarm != null) {
      mpSoundAlarm.setOnCompletionListener(new MyCompletionAlarm(CycleCount));
      mpSoundAlarm.start();
      // The volume is applied right after start on the same player, so each new sound takes the
      // current setting.
      mpSoundAlarm.setVolume(volume, volume);
    }
  }

  static void StopSoundAlarm()
  {
    if(mpSoundAlarm != null){
      mpSoundAlarm.stop();
      mpSoundAlarm.release();
      mpSoundAlarm = null;
    }
  }

  // Replays the alarm until it has played num times, then releases the player.
  private static class MyCompletionAlarm implements MediaPlayer.OnCompletionListener {
    int num;

    MyCompletionAlarm(int n) {
      this.num = n;
    }

    /**
     * The count is only checked after a play finishes, so a CycleCount of 1, 0 or less plays
     * exactly once. The player released here is the static field, not the one passed in.
     */
    public void onCompletion(MediaPlayer player) {
      this.num -= 1;
      if (this.num <= 0) {
        mpSoundAlarm.stop();
        mpSoundAlarm.release();
        mpSoundAlarm = null;
      } else {
        mpSoundAlarm.start();
      }
    }
  }

  static void PlaySoundBell(int CycleCount, String filename)
  {
    float volume = 0;
    if(mpSoundBell != null){
      mpSoundBell.stop();
      mpSoundBell.release();
      mpSoundBell = null;
    }
    Uri selectedUri = Uri.parse("file://" + filename);
    // Maps gBell4Volume from 0..15 onto a player gain of 0.0..1.0, so 15 gives 1.0 and 10 gives 1
    // - 5/15 ≈ 0.67. The 15.0 keeps the division in floating point.
    volume = (float) (1 - (15 - SystemSettings.gBell4Volume) / 15.0);
    // Level 0 returns only after any ringing bell has been stopped and released, so setting the
    // volume to 0 both silences the current bell and skips creating a new one.
    if (SystemSettings.gBell4Volume == 0) {
      return;
    }
    mpSoundBell = MediaPlayer.create(fixed_context, selectedUri);
    try {
      if (mpSoundBell != null) {
        mpSoundBell.prepare();
      }
    } catch (IllegalStateException e1) {
    } catch (IOException e1) {
    }
    if (mpSoundBell != null) {
      mpSoundBell.setOnCompletionListener(new MyCompletionBell(CycleCount));
      mpSoundBell.start();
      mpSoundBell.setVolume(volume, volume);
    }
  }

  /**
   * The caller passes the gain here. There is no zero-volume check, and the countdown is not
   * touched.
   */
  static void PlaySoundBell(float volume, int CycleCount, String filename)
  {
    if(mpSoundBell != null){
      mpSoundBell.stop();
      mpSoundBell.release();
      mpSoundBell = null;
    }
    Uri selectedUri = Uri.parse("file://" + filename);
    mpSoundBell = MediaPlayer.create(fixed_context, selectedUri);
    try {
      if (mpSoundBell != null) {
        mpSoundBell.prepare();
      }
    } catch (IllegalStateException e1) {
    } catch (IOException e1) {
    }
    if (mpSoundBell != null) {
      mpSoundBell.setOnCompletionListener(new MyCompletionBell(CycleCount));
      mpSoundBell.start();
      mpSoundBell.setVolume(volume, volume);
    }
  }

  static void StopSoundBell()
  {
    if(mpSoundBell != null){
      mpSoundBell.stop();
      mpSoundBell.release();
      mpSoundBell = null;
    }
  }

  private static class MyCompletionBell implements MediaPlayer.OnCompletionListener {
    int num;

    MyCompletionBell(int n) {
      this.num = n;
    }

    public void onCompletion(MediaPlayer player) {
      this.num -= 1;
      if (this.num <= 0) {
        mpSoundBell.stop();
        mpSoundBell.release();
        mpSoundBell = null;
      } else {
        mpSoundBell.start();
      }
    }
  }

  /**
   * Settings sounds use their own player, so they do not interrupt an alarm or a bell.
   */
  static void PlaySoundSettings(float volume, int CycleCount, String filename)
  {
    if(mpSoundSettings != null){
      mpSoundSettings.stop();
      mpSoundSettings.release();
      mpSoundSettings = null;
    }
    Uri selectedUri = Uri.parse("file://" + filename);
    mpSoundSettings = MediaPlayer.create(fixed_context, selectedUri);
    try {
      if (mpSoundSettings != null) {
        mpSoundSettings.prepare();
      }
    } catch (IllegalStateException e1) {
    } catch (IOException e1) {
    }
    if (mpSoundSettings != null) {
      mpSoundSettings.setOnCompletionListener(new MyCompletionSettings(CycleCount));
      mpSoundSettings.start();
      mpSoundSettings.setVolume(volume, volume);
    }
  }

  static void StopSoundSettings()
  {
    if(mpSoundSettings != null){
      mpSoundSettings.stop();
      mpSoundSettings.release();
      mpSoundSettings = null;
    }
  }

  private static class MyCompletionSettings implements MediaPlayer.OnCompletionListener {
    int num;

    MyCompletionSettings(int n) {
      this.num = n;
    }

    public void onCompletion(MediaPlayer player) {
      this.num -= 1;
      if (this.num <= 0) {
        mpSoundSettings.stop();
        mpSoundSettings.release();
        mpSoundSettings = null;
      } else {
        mpSoundSettings.start();
      }
    }
  }
}
