package com.drasazo.pma6000;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Reads slot-numbered door phone, monitor, emergency and camera link entries from preferences,
 * fills the shared lists in SystemSettings, and exports entries to files on internal and external
 * storage.
 */
public class GlobalShareFunction {

	/**
	 * Shared by every instance; it must be set before the first GetParameter call, because each
	 * one opens its preferences file through it.
	 */
	private static Context fixed_context;
	/**
	 * Each field caches one preferences file, opened on first use by its getter and reused
	 * afterwards.
	 */
	private SharedPreferences TTT = null;
	private SharedPreferences YYY = null;
	private SharedPreferences ZZZ = null;
	private SharedPreferences VVV = null;
	private SharedPreferences DDD = null;

	public int GetSysDoorPhoneAllCount() {
        // The shared list is created if still null and cleared otherwise, so calling this again
        // rebuilds it instead of appending duplicates.
        if (SystemSettings.sysdoorphoneAllRecords == null) {
            SystemSettings.sysdoorphoneAllRecords = new ArrayList<>();
        } else if (SystemSettings.sysdoorphoneAllRecords.size() != 0) {
            SystemSettings.sysdoorphoneAllRecords.clear();
        }
        // Scans slots 1 through 999.
        for (int i = 1; i < 1000; i++){
            String tag1 = "sysdoorphone_aliasname_" + SystemSettings.pad3(i);
            String tag2 = "sysdoorphone_callid_" + SystemSettings.pad3(i);
            String tag3 = "sysdoorphone_callsubid_" + SystemSettings.pad3(i);
            // A slot counts as vacant only when alias, call ID and call sub-ID all read back
            // exactly "empty", whether stored that way or supplied by the default. Model IDs play
            // no part. The first vacant slot ends the scan, so any filled slot after a gap is
            // neither counted nor listed.
            if(GetParameterSysDoorPhoneAll(tag1, SystemSettings.default_sysdoorphone).compareTo("empty") == 0 &&
                    GetParameterSysDoorPhoneAll(tag2, SystemSettings.default_sysdoorphone).compareTo("empty") == 0 &&
                    GetParameterSysDoorPhoneAll(tag3, SystemSettings.default_sysdoorphone).compareTo("empty") == 0){
                // Slots start at 1, so i-1 is the number of filled slots before the first vacant
                // one; e.g. slots 001 and 002 filled and 003 vacant gives 2.
                return i-1;
            } else {
                String temp = "sysdoorphone_aliasname_" + SystemSettings.pad3(i);
                String Name = GetParameterSysDoorPhoneAll(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_callid_" + SystemSettings.pad3(i);
                String ID = GetParameterSysDoorPhoneAll(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_callsubid_" + SystemSettings.pad3(i);
                String SubID = GetParameterSysDoorPhoneAll(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_modelid_" + SystemSettings.pad3(i);
                String ModelID = GetParameterSysDoorPhoneAll(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_modelsubid_" + SystemSettings.pad3(i);
                String ModelSubID = GetParameterSysDoorPhoneAll(temp, SystemSettings.default_sysdoorphone);

                // The constructor takes the model IDs first and the name last, the reverse of the
                // order in which they are read above.
                SysdoorphoneAllDataObject aSysdoorphoneAllDataObject = new SysdoorphoneAllDataObject( ModelID,
                                                                                                  ModelSubID,
                                                                                                  ID,
                                                                                                  SubID,
                                                                                                  Name);
                SystemSettings.sysdoorphoneAllRecords.add(aSysdoorphoneAllDataObject);
            }
        }
        return 0;
	}

    public String GetParameterSysDoorPhone(String tagStr, String defaultValue){
        // Opened on the first call with mode 0 (private to the app) and kept for later calls.
        if(YYY == null) YYY = fixed_context.getSharedPreferences("SYSDOORPHONE", 0);
        return YYY.getString(tagStr, defaultValue);
    }

    /**
     * Same scan as GetSysDoorPhoneAllCount, but reads the SYSDOORPHONE store and fills
     * sysdoorphoneRecords.
     */
    public int GetSysDoorPhoneCount() {
        if (SystemSettings.sysdoorphoneRecords == null) {
            SystemSettings.sysdoorphoneRecords = new ArrayList<>();
        } else if (SystemSettings.sysdoorphoneRecords.size() != 0) {
            SystemSettings.sysdoorphoneRecords.clear();
        }
        for (int i = 1; i < 1000; i++){
            String tag1 = "sysdoorphone_aliasname_" + SystemSettings.pad3(i);
            String tag2 = "sysdoorphone_callid_" + SystemSettings.pad3(i);
            String tag3 = "sysdoorphone_callsubid_" + SystemSettings.pad3(i);
            if(GetParameterSysDoorPhone(tag1, SystemSettings.default_sysdoorphone).compareTo("empty") == 0 &&
                    GetParameterSysDoorPhone(tag2, SystemSettings.default_sysdoorphone).compareTo("empty") == 0 &&
                    GetParameterSysDoorPhone(tag3, SystemSettings.default_sysdoorphone).compareTo("empty") == 0){
                return i-1;
            } else {
                String temp = "sysdoorphone_aliasname_" + SystemSettings.pad3(i);
                String Name = GetParameterSysDoorPhone(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_callid_" + SystemSettings.pad3(i);
                String ID = GetParameterSysDoorPhone(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_callsubid_" + SystemSettings.pad3(i);
                String SubID = GetParameterSysDoorPhone(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_modelid_" + SystemSettings.pad3(i);
                String ModelID = GetParameterSysDoorPhone(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_modelsubid_" + SystemSettings.pad3(i);
                String ModelSubID = GetParameterSysDoorPhone(temp, SystemSettings.default_sysdoorphone);

                SysdoorphoneDataObject aSysdoorphoneDataObject = new SysdoorphoneDataObject( ModelID,
                                                                                                ModelSubID,
                                                                                                ID,
                                                                                                SubID,
                                                                                                Name);
                SystemSettings.sysdoorphoneRecords.add(aSysdoorphoneDataObject);
            }
        }
        return 0;
    }

    public String GetParameterMonitor(String tagStr, String defaultValue){
        if(ZZZ == null) ZZZ = fixed_context.getSharedPreferences("MONITOR", 0);
        return ZZZ.getString(tagStr, defaultValue);
    }

    /**
     * Same scan over the MONITOR store, using default_monitor and filling monitorRecords.
     */
    public int GetMonitorCount() {
        if (SystemSettings.monitorRecords == null) {
            SystemSettings.monitorRecords = new ArrayList<>();
        } else if (SystemSettings.monitorRecords.size() != 0) {
            SystemSettings.monitorRecords.clear();
        }
        for (int i = 1; i < 1000; i++){
            String tag1 = "monitor_aliasname_" + SystemSettings.pad3(i);
            String tag2 = "monitor_callid_" + SystemSettings.pad3(i);
            String tag3 = "monitor_callsubid_" + SystemSettings.pad3(i);
            if(GetParameterMonitor(tag1, SystemSettings.default_monitor).compareTo("empty") == 0 &&
                    GetParameterMonitor(tag2, SystemSettings.default_monitor).compareTo("empty") == 0 &&
                    GetParameterMonitor(tag3, SystemSettings.default_monitor).compareTo("empty") == 0){
                return i-1;
            } else {
                String temp = "monitor_aliasname_" + SystemSettings.pad3(i);
                String Name = GetParameterMonitor(temp, SystemSettings.default_monitor);

                temp = "monitor_callid_" + SystemSettings.pad3(i);
                String ID = GetParameterMonitor(temp, SystemSettings.default_monitor);

                temp = "monitor_callsubid_" + SystemSettings.pad3(i);
                String SubID = GetParameterMonitor(temp, SystemSettings.default_monitor);

                temp = "monitor_modelid_" + SystemSettings.pad3(i);
                String ModelID = GetParameterMonitor(temp, SystemSettings.default_monitor);

                temp = "monitor_modelsubid_" + SystemSettings.pad3(i);
                String ModelSubID = GetParameterMonitor(temp, SystemSettings.default_monitor);

                MonitorDataObject aMonitorDataObject = new MonitorDataObject( ModelID,
                                                                            ModelSubID,
                                                                            ID,
                                                                            SubID,
                                                                            Name);
                SystemSettings.monitorRecords.add(aMonitorDataObject);
            }
        }
        return 0;
    }

    public String GetParameterEmergency(String tagStr, String defaultValue){
        if(TTT == null) TTT = fixed_context.getSharedPreferences("EMERGENCY", 0);
        return TTT.getString(tagStr, defaultValue);
    }

    /**
     * Same scan over the EMERGENCY store, using default_emergency and filling emergencyRecords.
     */
    public int GetEmergencyCount() {
        if (SystemSettings.emergencyRecords == null) {
            SystemSettings.emergencyRecords = new ArrayList<>();
        } else if (SystemSettings.emergencyRecords.size() != 0) {
            SystemSettings.emergencyRecords.clear();
        }
        for (int i = 1; i < 1000; i++){
            String tag1 = "emergency_aliasname_" + SystemSettings.pad3(i);
            String tag2 = "emergency_callid_" + SystemSettings.pad3(i);
            String tag3 = "emergency_callsubid_" + SystemSettings.pad3(i);
            if(GetParameterEmergency(tag1, SystemSettings.default_emergency).compareTo("empty") == 0 &&
                    GetParameterEmergency(tag2, SystemSettings.default_emergency).compareTo("empty") == 0 &&
                    GetParameterEmergency(tag3, SystemSettings.default_emergency).compareTo("empty") == 0){
                return i-1;
            } else {
                String temp = "emergency_aliasname_" + SystemSettings.pad3(i);
                String Name = GetParameterEmergency(temp, SystemSettings.default_emergency);

                temp = "emergency_callid_" + SystemSettings.pad3(i);
                String ID = GetParameterEmergency(temp, SystemSettings.default_emergency);

                temp = "emergency_callsubid_" + SystemSettings.pad3(i);
                String SubID = GetParameterEmergency(temp, SystemSettings.default_emergency);

                temp = "emergency_modelid_" + SystemSettings.pad3(i);
                String ModelID = GetParameterEmergency(temp, SystemSettings.default_emergency);

                temp = "emergency_modelsubid_" + SystemSettings.pad3(i);
                String ModelSubID = GetParameterEmergency(temp, SystemSettings.default_emergency);

                EmergencyDataObject aEmergencyDataObject = new EmergencyDataObject( ModelID,
                                                                                ModelSubID,
                                                                                ID,
                                                                                SubID,
                                                                                Name);
                SystemSettings.emergencyRecords.add(aEmergencyDataObject);
            }
        }
        return 0;
    }

    public String GetParameterIPCamLink(String tagStr, String defaultValue){
        if(VVV == null) VVV = fixed_context.getSharedPreferences("IPCamLink", 0);
        return VVV.getString(tagStr, defaultValue);
    }

    /**
     * Applies the same vacancy rule to the IPCamLink store, but only counts; no record list is
     * built.
     */
    public int GetIPCamLinkCount() {
        for (int i = 1; i < 1000; i++){
            String tag1 = "ipcamlink_aliasname_" + SystemSettings.pad3(i);
            String tag2 = "ipcamlink_callid_" + SystemSettings.pad3(i);
            String tag3 = "ipcamlink_callsubid_" + SystemSettings.pad3(i);
            if(GetParameterIPCamLink(tag1, SystemSettings.default_monitor).compareTo("empty") == 0 &&
                    GetParameterIPCamLink(tag2, SystemSettings.default_monitor).compareTo("empty") == 0 &&
                    GetParameterIPCamLink(tag3, SystemSettings.default_monitor).compareTo("empty") == 0){
                return i-1;
            }
        }
        return 0;
    }

    /**
     * Opens the CITY_NAME store on first use, in the same way as the other getters.
     */
    public String GetParameterCityName(String tagStr, String defaultValue){
        if(DDD == null) DDD = fixed_context.getSharedPreferences("CITY_NAME", 0);
        return DDD.getString(tagStr, defaultValue);
    }

    /**
     * Writes the manager entries to a file on internal storage, then copies that file to external
     * storage. Returns true in every case; write and copy errors are only printed.
     */
    public boolean ExportManager(){
        Writer output = null;
        try {
            FileOutputStream fos =new FileOutputStream("/mnt/internal_sd/PMA6000" + "/MANAGER");
            // "UTF8" is an accepted Java alias for the UTF-8 charset.
            output = new OutputStreamWriter(fos, "UTF8");
            output.write("{ \n");
            output.write("\t  \"manager\": [ \n");
            // Exports slots 1 to gManagerCount, relying on that count rather than rescanning the
            // store. A count of 0 writes an empty array.
            for(int i=0; i< SystemSettings.gManagerCount; i++){
                String str = "manager_aliasname_" + SystemSettings.pad3(i + 1);
                // A missing key comes out as the literal "empty" in the file.
                String manager_aliasname = GetParameterManager(str, "empty");
                str = "manager_callid_" + SystemSettings.pad3(i + 1);
                String manager_callid = GetParameterManager(str, "empty");
                str = "manager_callsubid_" + SystemSettings.pad3(i + 1);
                String manager_callsubid = GetParameterManager(str, "empty");
                str = "manager_modelid_" + SystemSettings.pad3(i + 1);
                String manager_modelid = GetParameterManager(str, "empty");
                str = "manager_modelsubid_" + SystemSettings.pad3(i + 1);
                String manager_modelsubid = GetParameterManager(str, "empty");
                // Each entry is one quoted string of five fields separated by ';' in the order
                // model ID, model sub-ID, call ID, call sub-ID, alias. For example, 1, 0, 101, 2
                // and Lobby give "1;0;101;2;Lobby".
                str = String.format("\t  \"%s;%s;%s;%s;%s\"",
                        manager_modelid, manager_modelsubid,
                        manager_callid, manager_callsubid,
                        manager_aliasname);
                // Every entry except the last gets a trailing comma so the array stays
                // well-formed. With a count of 3, entries 0 and 1 end in ",\n" and entry 2 ends in
                // "\n".
                if(i != SystemSettings.gManagerCount -1){
                    str += ",\n";
                } else {
                    str += "\n";
                }
                output.write(str);
            }
            output.write("\t  ]\n");
            output.write("}\n");
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Flush and close run even after a write error, so the file is released before the
            // copy below reads it.
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException ignored) { }
            }
        }
        // The external folder is created when missing, and the old external file is deleted before
        // the newly written internal file is copied over.
        if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000")){
            SystemSettings.makeFolder("/mnt/external_sd/PMA6000");
        }
        SystemSettings.deleteFile("/mnt/external_sd/PMA6000/MANAGER");
        try {
            SystemSettings.copy("/mnt/internal_sd/PMA6000/MANAGER", "/mnt/external_sd/PMA6000/MANAGER");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same format and copy steps as ExportManager, reading the MONITOR store for slots 1 to
     * gMonitorCount.
     */
    public boolean ExportMonitor(){
        Writer output = null;
        try {
            FileOutputStream fos =new FileOutputStream("/mnt/internal_sd/PMA6000" + "/MONITOR");
            output = new OutputStreamWriter(fos, "UTF8");
            output.write("{ \n");
            output.write("\t  \"monitor\": [ \n");
            for(int i=0; i< SystemSettings.gMonitorCount; i++){
                String str = "monitor_aliasname_" + SystemSettings.pad3(i + 1);
                String monitor_aliasname = GetParameterMonitor(str, "empty");
                str = "monitor_callid_" + SystemSettings.pad3(i + 1);
                String monitor_callid = GetParameterMonitor(str, "empty");
                str = "monitor_callsubid_" + SystemSettings.pad3(i + 1);
                String monitor_callsubid = GetParameterMonitor(str, "empty");
                str = "monitor_modelid_" + SystemSettings.pad3(i + 1);
                String monitor_modelid = GetParameterMonitor(str, "empty");
                str = "monitor_modelsubid_" + SystemSettings.pad3(i + 1);
                String monitor_modelsubid = GetParameterMonitor(str, "empty");
                str = String.format("\t  \"%s;%s;%s;%s;%s\"",
                                    monitor_modelid, monitor_modelsubid,
                                    monitor_callid, monitor_callsubid,
                                    monitor_aliasname);
                if(i != SystemSettings.gMonitorCount -1){
                    str += ",\n";
                } else {
                    str += "\n";
                }
                output.write(str);
            }
            output.write("\t  ]\n");
            output.write("}\n");
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException ignored) { }
            }
        }
        if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000")){
            SystemSettings.makeFolder("/mnt/external_sd/PMA6000");
        }
        SystemSettings.deleteFile("/mnt/external_sd/PMA6000/MONITOR");
        try {
            SystemSettings.copy("/mnt/internal_sd/PMA6000/MONITOR", "/mnt/external_sd/PMA6000/MONITOR");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same format and copy steps as ExportManager, reading the SYSDOORPHONE store for slots 1 to
     * gSysDoorPhoneCount.
     */
    public boolean ExportSysdoorphone(){
        Writer output = null;
        try {
            FileOutputStream fos =new FileOutputStream("/mnt/internal_sd/PMA6000" + "/SYSDOORPHONE");
            output = new OutputStreamWriter(fos, "UTF8");
            output.write("{ \n");
            output.write("\t  \"sysdoorphone\": [ \n");
            for(int i=0; i< SystemSettings.gSysDoorPhoneCount; i++){
                String str = "sysdoorphone_aliasname_" + SystemSettings.pad3(i + 1);
                String sysdoorphone_aliasname = GetParameterSysDoorPhone(str, "empty");
                str = "sysdoorphone_callid_" + SystemSettings.pad3(i + 1);
                String sysdoorphone_callid = GetParameterSysDoorPhone(str, "empty");
                str = "sysdoorphone_callsubid_" + SystemSettings.pad3(i + 1);
                String sysdoorphone_callsubid = GetParameterSysDoorPhone(str, "empty");
                str = "sysdoorphone_modelid_" + SystemSettings.pad3(i + 1);
                String sysdoorphone_modelid = GetParameterSysDoorPhone(str, "empty");
                str = "sysdoorphone_modelsubid_" + SystemSettings.pad3(i + 1);
                String sysdoorphone_modelsubid = GetParameterSysDoorPhone(str, "empty");
                str = String.format("\t  \"%s;%s;%s;%s;%s\"",
                                    sysdoorphone_modelid, sysdoorphone_modelsubid,
                                    sysdoorphone_callid, sysdoorphone_callsubid,
                                    sysdoorphone_aliasname);
                if(i != SystemSettings.gSysDoorPhoneCount -1){
                    str += ",\n";
                } else {
                    str += "\n";
                }
                output.write(str);
            }
            output.write("\t  ]\n");
            output.write("}\n");
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException ignored) { }
            }
        }
        if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000")){
            SystemSettings.makeFolder("/mnt/external_sd/PMA6000");
        }
        SystemSettings.deleteFile("/mnt/external_sd/PMA6000/SYSDOORPHONE");
        try {
            SystemSettings.copy("/mnt/internal_sd/PMA6000/SYSDOORPHONE", "/mnt/external_sd/PMA6000/SYSDOORPHONE");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

}
