package com.drasazo.pma6000;
import android.util.Log;
import java.util.Date;
import org.json.JSONObject;
import tw.drasazo.peter.Ehome.EhomePrs;
import tw.drasazo.peter.Security.SecurityPrs;

/**
 * Holds the alarm-record helper used when logging incoming alarm events.
 */
public class GlobalShareFunction {

    /**
     * Starts null and is not assigned here. It must be set before an event reaches a recording
     * branch, or insertDB throws and the event returns false.
     */
    AlarmRecordsDBHlp alarmRecordsDBHlp = null;

    /**
     * Handles one alarm-event JSON string. Returns false when parsing fails, the event is filtered
     * out, or the source is not in the IP table, and true otherwise. For recognised models it
     * plays a sound, stores an AlarmRecord and writes a text block to the UART.
     */
    public boolean parse_ALARM_CMD_TCP_alarmEvent_CmdId(EhomePrs ehomePrs, SecurityPrs security_prs, boolean bRing, String retvalue) {
        JSONObject json;
        String ModelID = "";
        String ModelSubID = "";
        String ID = "";
        String SubID = "";
        String IP = "";
        String alarmNo = "";
        String alarmDateTime = "";
        String mode = "";
        String who = "";
        int mType = 0;
        String mName = "";
        boolean retFlag = false;
        long add_hours = 0;
        Date today;
        long todayLongx;
        long todayLongKey;

        try {
            json = new JSONObject(retvalue);
            try {
                // A missing required key throws JSONException. The catch below logs it and returns
                // false before anything is played or stored.
                ModelID = json.getString("ModelID");
                ModelSubID = json.getString("ModelSubID");
                ID = json.getString("ID");

                SubID = json.getString("SubID");
                IP = json.getString("IP");
                alarmNo = json.getString("alarmNo");
                alarmDateTime = json.getString("alarmDateTime");

                // mode and name are optional. If mode is missing, name is not read either and both
                // stay "". If mode exists but name does not, mode keeps its value.
                try {
                    mode = json.getString("mode");
                    who = json.getString("name");
                } catch (Exception e) {
                }

                // Alarm number 10 is dropped when gRebootRecord is 0, before the IP-table lookup.
                // A non-numeric alarmNo throws here and the method returns false.
                if (Integer.valueOf(alarmNo).intValue() == 10) {
                    if (SystemSettings.gRebootRecord == 0)
                        return false;
                }

                // Stripping separators turns "yyyy/MM/dd HH:mm:ss" into the 14-digit
                // "yyyyMMddHHmmss". The substrings below slice that at 0-4, 4-6, 6-8, 8-10, 10-12
                // and 12-14.
                alarmDateTime = alarmDateTime.replace(" ", "");
                alarmDateTime = alarmDateTime.replace("/", "");
                alarmDateTime = alarmDateTime.replace(":", "");

                // This receipt time comes from the device clock and is separate from the event
                // time in the JSON. Both are stored in the record.
                todayLongKey = new Date().getTime();

                // Events from devices not in the IP table are dropped before any sound, record or
                // UART output.
                if (!SipIpTableRecordsDB_Exist(ModelID, ModelSubID, ID, SubID, IP)) {
                    Log.d("parse_ALARM_CMD_TCP_alarmEvent_CmdId", "Check IP exist in the IPTABLE ?  [NO]");
                    return false;
                }

                // Set only after the IP check. The 200/1 and 210/1 filters below still return
                // false. A ModelID that matches no branch stores nothing but still reaches the
                // siren block and returns true.
                retFlag = true;

                // This deprecated Date constructor takes the year as an offset from 1900 and a
                // 0-based month, read in the device's local time zone. It needs at least 14
                // digits; a shorter or non-numeric string throws and the method returns false.
                // This runs before the model filters, so a bad timestamp fails even for models
                // that would be dropped.
                today = new Date(Integer.valueOf(alarmDateTime.substring(0, 4)).intValue() - 1900,
                        Integer.valueOf(alarmDateTime.substring(4, 6)).intValue() - 1,
                        Integer.valueOf(alarmDateTime.substring(6, 8)).intValue(),
                        Integer.valueOf(alarmDateTime.substring(8, 10)).intValue(),
                        Integer.valueOf(alarmDateTime.substring(10, 12)).intValue(),
                        Integer.valueOf(alarmDateTime.substring(12, 14)).intValue());
                // add_hours is 0, so todayLongx equals the parsed event time. Each added hour
                // would be 3,600,000 ms.
                todayLongx = today.getTime() + (add_hours * 3600000);

                // Models 200/1 and 210/1 pass the IP check but return false, with no record, UART
                // output or siren.
                if (Integer.valueOf(ModelID).intValue() == 200 && Integer.valueOf(ModelSubID).intValue() == 1)
                    return false;

                if (Integer.valueOf(ModelID).intValue() == 210 && Integer.valueOf(ModelSubID).intValue() == 1)
                    return false;

                if ((Integer.valueOf(ModelID).intValue() == 210 && Integer.valueOf(ModelSubID).intValue() == 2)) {
                    mType = 2;
                    mName = getResourceString(R.string.MainCallInType2);
                    // The sound starts before the record is written. A later exception, for
                    // example while alarmRecordsDBHlp is still null, leaves it playing while the
                    // method returns false.
                    Effects.getInstance().playAlarmSound(2);

                    // Looks for a manager entry with model 210, the same ID string and the same
                    // numeric SubID, so "5" and "005" match. With no match, the default name set
                    // above stays. A stored SubID or ModelID that isn't numeric throws and aborts
                    // the whole event with false.
                    for (int i = 0; i < SystemSettings.managerRecords.size(); i++) {
                        String managerRecord_ModelID = SystemSettings.managerRecords.get(i).getModelID();
                        String managerRecord_ID = SystemSettings.managerRecords.get(i).getID();
                        int managerRecord_SubID = Integer.valueOf(SystemSettings.managerRecords.get(i).getSubID()).intValue();
                        if (Integer.valueOf(managerRecord_ModelID).intValue() == 210 && managerRecord_ID.compareTo(ID) == 0 && (managerRecord_SubID == Integer.valueOf(SubID).intValue())) {
                            mName = SystemSettings.managerRecords.get(i).getName();
                            // A blank name or the literal "empty" falls back to the resource
                            // string.
                            if (mName.length() == 0 || mName.compareTo("empty") == 0) mName = getResourceString(R.string.MainCallInType2);
                            break;
                        }
                    }
                    if (SystemSettings.managerRecords.size() == 0) mName = getResourceString(R.string.MainCallInType2);

                    // The oldest record is removed before the insert in every branch. Delete,
                    // insert and refresh stay in this order.
                    AlarmRecordsDB_DeleteOldestRecord();
                    // The first argument is the event time as decimal millis, the second the
                    // receipt time. ModelID and ModelSubID are stored as received, SubID through
                    // pad3.
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    // The %t conversions take the long as epoch millis and print "yyyy/MM/dd
                    // HH:mm:ss" in the default time zone. Each line ends "\n\r", and the last line
                    // doubles it to leave a blank line between events. Bytes use the platform
                    // default charset.
                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    // Returning true here skips the siren and LED block at the end. Only alarm IDs
                    // for which CheckAlarmID is not 1 fall through and trigger them.
                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
                else if (Integer.valueOf(ModelID).intValue() == 220) {
                    mType = 1;
                    mName = getResourceString(R.string.MainCallInType1);
                    Effects.getInstance().playAlarmSound(2);

                    // Models 220, 260 and 250 share this doorphone list. Each branch filters on
                    // its own model ID, and its default name stays when nothing matches.
                    for (int i = 0; i < SystemSettings.sysdoorphoneAllRecords.size(); i++) {
                        String sysdoorphoneRecord_ModelID = SystemSettings.sysdoorphoneAllRecords.get(i).getModelID();
                        String sysdoorphoneRecord_ID = SystemSettings.sysdoorphoneAllRecords.get(i).getID();
                        int sysdoorphoneRecord_SubID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getSubID()).intValue();
                        if (Integer.valueOf(sysdoorphoneRecord_ModelID).intValue() == 220 && sysdoorphoneRecord_ID.compareTo(ID) == 0 && (sysdoorphoneRecord_SubID == Integer.valueOf(SubID).intValue())) {
                            mName = SystemSettings.sysdoorphoneAllRecords.get(i).getName();
                            if (mName.length() == 0 || mName.compareTo("empty") == 0) mName = getResourceString(R.string.MainCallInType1);
                            break;
                        }
                    }
                    if (SystemSettings.sysdoorphoneAllRecords.size() == 0) mName = getResourceString(R.string.MainCallInType1);

                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }

                }
                else if (Integer.valueOf(ModelID).intValue() == 260) {
                    mType = 7;
                    mName = getResourceString(R.string.MainCallInType4);
                    Effects.getInstance().playAlarmSound(2);

                    for (int i = 0; i < SystemSettings.sysdoorphoneAllRecords.size(); i++) {
                        String sysdoorphoneRecord_ModelID = SystemSettings.sysdoorphoneAllRecords.get(i).getModelID();
                        String sysdoorphoneRecord_ID = SystemSettings.sysdoorphoneAllRecords.get(i).getID();
                        int sysdoorphoneRecord_SubID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getSubID()).intValue();
                        if (Integer.valueOf(sysdoorphoneRecord_ModelID).intValue() == 260 && sysdoorphoneRecord_ID.compareTo(ID) == 0 && (sysdoorphoneRecord_SubID == Integer.valueOf(SubID).intValue())) {
                            mName = SystemSettings.sysdoorphoneAllRecords.get(i).getName();
                            if (mName.length() == 0 || mName.compareTo("empty") == 0) mName = getResourceString(R.string.MainCallInType4);
                            break;
                        }
                    }
                    if (SystemSettings.sysdoorphoneAllRecords.size() == 0) mName = getResourceString(R.string.MainCallInType4);

                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
                else if (Integer.valueOf(ModelID).intValue() == 250) {
                    mType = 3;
                    mName = getResourceString(R.string.MainCallInType6);
                    Effects.getInstance().playAlarmSound(2);

                    for (int i = 0; i < SystemSettings.sysdoorphoneAllRecords.size(); i++) {
                        String sysdoorphoneRecord_ModelID = SystemSettings.sysdoorphoneAllRecords.get(i).getModelID();
                        String sysdoorphoneRecord_ID = SystemSettings.sysdoorphoneAllRecords.get(i).getID();
                        int sysdoorphoneRecord_SubID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getSubID()).intValue();
                        if (Integer.valueOf(sysdoorphoneRecord_ModelID).intValue() == 250 && sysdoorphoneRecord_ID.compareTo(ID) == 0 && (sysdoorphoneRecord_SubID == Integer.valueOf(SubID).intValue())) {
                            mName = SystemSettings.sysdoorphoneAllRecords.get(i).getName();
                            if (mName.length() == 0 || mName.compareTo("empty") == 0) mName = getResourceString(R.string.MainCallInType6);
                            break;
                        }
                    }
                    if (SystemSettings.sysdoorphoneAllRecords.size() == 0) mName = getResourceString(R.string.MainCallInType6);

                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
                else if (Integer.valueOf(ModelID).intValue() == 280) {
                    // Models 280, 281 and 290 use a fixed resource name with no device lookup.
                    mType = 20;
                    mName = getResourceString(R.string.MainCallInType9);
                    Effects.getInstance().playAlarmSound(2);
                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
                else if (Integer.valueOf(ModelID).intValue() == 281) {
                    mType = 22;
                    mName = getResourceString(R.string.MainCallInType102);
                    Effects.getInstance().playAlarmSound(2);
                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
                else if (Integer.valueOf(ModelID).intValue() == 290) {
                    mType = 21;
                    mName = getResourceString(R.string.MainCallInType101);
                    Effects.getInstance().playAlarmSound(2);
                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
                else if (Integer.valueOf(ModelID).intValue() == 230) {
                    mType = 8;
                    // When gDeploy is 0 and CheckDeployAlarmID returns 1, the event is reported as
                    // handled (true) but nothing is played, stored, sent or sounded. mName stays
                    // "" for this model because there is no name lookup.
                    if ((SystemSettings.gDeploy == 0) && (CheckDeployAlarmID(Integer.valueOf(alarmNo).intValue()) == 1))
                        return true;
                    Effects.getInstance().playAlarmSound(2);
                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Only reached after the IP-table check has passed and the branch did not return early, so
        // retFlag is always true here. With bRing, the file sound plays before siren and LED 0
        // flash. Without it, the siren and LED still fire but no file sound plays. Events for
        // which CheckAlarmID is 1 never get here.
        if (bRing == true) {
            if (retFlag) {
                PlaySoundAlarm(99, "/data/data/com.drasazo.pma6000/asset/giga_effect_0110_1.mp3");
                security_prs.set_siren(true);
                security_prs.set_led(0, SecurityPrs.LED_ACT.FLASH_HIGH);
            }
        } else {
            security_prs.set_siren(true);
            security_prs.set_led(0, SecurityPrs.LED_ACT.FLASH_HIGH);
        }

        return retFlag;
    }

}
