package com.drasazo.pma6000;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;

/*
 * Record database helpers for missed calls, answered calls, answered call extras and text records,
 * plus the shared preference getters and setters for settings, zones, managers and other groups.
 */
public class GlobalShareFunction {

    /**
     * Every preference file and record database helper in this class is opened through this one
     * static context.
     */
    private static Context fixed_context;
    AMissCallRecordsDBHlp aMissCallRecordsDBHlp = null;
    ArrayList<AMissCallRecord> aMissCallRecords = null;

    /**
     * Replaces the cached list and sets the helper's total count to its size. Index checks in the
     * delete methods compare against that count, so it must be refreshed after every change to the
     * database. Nothing happens while the helper is null.
     */
    void AMissCallRecordsDB_GetAllRecords() {
        if (this.aMissCallRecordsDBHlp != null) {
            if (this.aMissCallRecords != null) {
                this.aMissCallRecords.clear();
                this.aMissCallRecords = null;
            }
            this.aMissCallRecords = this.aMissCallRecordsDBHlp.getAllRecords();
            if (this.aMissCallRecords.isEmpty()) {
                this.aMissCallRecordsDBHlp.setTotalCountRecords(0);
            } else {
                this.aMissCallRecordsDBHlp.setTotalCountRecords(this.aMissCallRecords.size());
            }
        }
    }

    void AMissCallRecordsDB_ClearAllRecords() {
        // Clearing needs a loaded list as well as an open helper. Afterwards the refresh leaves an
        // empty list and a count of 0.
        if (this.aMissCallRecordsDBHlp != null && this.aMissCallRecords != null) {
            this.aMissCallRecordsDBHlp.deleteAllDB();
            AMissCallRecordsDB_OnRefresh();
        }
    }

    void AMissCallRecordsDB_DeleteIndexRecord(int index) {
        // The index is checked against the count from the last reload, not the current list size.
        // The record is removed by its date-time key, and the list is reloaded so indices match
        // the database again.
        if (this.aMissCallRecordsDBHlp != null && this.aMissCallRecords != null && index < this.aMissCallRecordsDBHlp.getTotalCountRecords()) {
            this.aMissCallRecordsDBHlp.deleteDB(this.aMissCallRecords.get(index).getDateTime());
            AMissCallRecordsDB_GetAllRecords();
        }
    }

    void AMissCallRecordsDB_DeleteOldestRecord() {
        if (this.aMissCallRecordsDBHlp != null && this.aMissCallRecords != null) {
            // Each pass removes the entry at the end of the list and reloads. Reloading keeps the
            // count and the list in step for the next pass. The loop ends only when isFullRecords
            // turns false.
            while (this.aMissCallRecordsDBHlp.isFullRecords()) {
                this.aMissCallRecordsDBHlp.deleteDB(this.aMissCallRecords.get(this.aMissCallRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());
                AMissCallRecordsDB_GetAllRecords();
            }
        }
    }

    void AMissCallRecordsDB_LogoutToDisplayAllRecords() {
    }

    /**
     * Counts loaded records whose check flag is 0. Returns 0 when no list is loaded.
     */
    int AMissCallRecordsDB_GetUncheckRecords() {
        int count = 0;

        if (this.aMissCallRecordsDBHlp != null && this.aMissCallRecords != null) {
            for (int i = 0; i < this.aMissCallRecords.size(); i++)
            {
                if (this.aMissCallRecords.get(i).getCheck() == 0)
                {
                    count++;
                }
            }
        }
        return (count);
    }

    ArrayList<AnsCallXRecord> ansCallXRecords = null;

    /**
     * Only opens the helper. Methods that also need the record list do nothing until GetAllRecords
     * has run.
     */
    void AnsCallXRecordsDB_OnResume() {

        if (this.ansCallXRecordsDBHlp == null) {
            this.ansCallXRecordsDBHlp = new AnsCallXRecordsDBHlp(fixed_context);
        }
    }

    void AnsCallXRecordsDB_OnPause() {

        if (this.ansCallXRecordsDBHlp != null) {
            this.ansCallXRecordsDBHlp.close();
            this.ansCallXRecordsDBHlp = null;
        }
        if (this.ansCallXRecords != null) {
            this.ansCallXRecords.clear();
            this.ansCallXRecords = null;
        }
    }

    /**
     * Order matters here. Pause closes the helper and drops the list, Resume reopens the helper,
     * and only then can GetAllRecords load, since it skips when the helper is null.
     */
    void AnsCallXRecordsDB_OnRefresh() {

        AnsCallXRecordsDB_OnPause();
        AnsCallXRecordsDB_OnResume();
        AnsCallXRecordsDB_GetAllRecords();
    }

    void AnsCallXRecordsDB_GetAllRecords() {

        if (this.ansCallXRecordsDBHlp != null) {
            if (this.ansCallXRecords != null) {
                this.ansCallXRecords.clear();
                this.ansCallXRecords = null;
            }
            this.ansCallXRecords = this.ansCallXRecordsDBHlp.getAllRecords();
            if (this.ansCallXRecords.isEmpty()) {
                this.ansCallXRecordsDBHlp.setTotalCountRecords(0);
            } else {
                this.ansCallXRecordsDBHlp.setTotalCountRecords(this.ansCallXRecords.size());
            }
        }
    }

    void AnsCallXRecordsDB_ClearAllRecords() {

        if (this.ansCallXRecordsDBHlp != null && this.ansCallXRecords != null) {
            this.ansCallXRecordsDBHlp.deleteAllDB();
            AnsCallXRecordsDB_OnRefresh();
        }
    }

    void AnsCallXRecordsDB_DeleteIndexRecord(int index) {

        if (this.ansCallXRecordsDBHlp != null && this.ansCallXRecords != null && index < this.ansCallXRecordsDBHlp.getTotalCountRecords()) {
            this.ansCallXRecordsDBHlp.deleteDB(this.ansCallXRecords.get(index).getDateTime());
            AnsCallXRecordsDB_GetAllRecords();
        }
    }

    void AnsCallXRecordsDB_DeleteOldestRecord() {

        if (this.ansCallXRecordsDBHlp != null && this.ansCallXRecords != null) {
            while (this.ansCallXRecordsDBHlp.isFullRecords()) {
                this.ansCallXRecordsDBHlp.deleteDB(this.ansCallXRecords.get(this.ansCallXRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());
                AnsCallXRecordsDB_GetAllRecords();
            }
        }
    }

    AnsCallXRecordsDBHlp ansCallXRecordsDBHlp = null;

    void AnsCallXRecordsDB_LogoutToDisplayAllRecords() {
    }

    AnsCallRecordsDBHlp ansCallRecordsDBHlp = null;
    ArrayList<AnsCallRecord> ansCallRecords = null;

    void AnsCallRecordsDB_OnResume() {
        if (this.ansCallRecordsDBHlp == null) {
            this.ansCallRecordsDBHlp = new AnsCallRecordsDBHlp(fixed_context);
        }
    }

    void AnsCallRecordsDB_OnPause() {

        if (this.ansCallRecordsDBHlp != null) {
            this.ansCallRecordsDBHlp.close();
            this.ansCallRecordsDBHlp = null;
        }
        if (this.ansCallRecords != null) {
            this.ansCallRecords.clear();
            this.ansCallRecords = null;
        }
    }

    void AnsCallRecordsDB_OnRefresh() {
        AnsCallRecordsDB_OnPause();
        AnsCallRecordsDB_OnResume();
        AnsCallRecordsDB_GetAllRecords();
    }

    void AnsCallRecordsDB_GetAllRecords() {

        if (this.ansCallRecordsDBHlp != null) {
            if (this.ansCallRecords != null) {
                this.ansCallRecords.clear();
                this.ansCallRecords = null;
            }
            this.ansCallRecords = this.ansCallRecordsDBHlp.getAllRecords();
            if (this.ansCallRecords.isEmpty()) {
                this.ansCallRecordsDBHlp.setTotalCountRecords(0);
            } else {
                this.ansCallRecordsDBHlp.setTotalCountRecords(this.ansCallRecords.size());
            }
        }
    }

    void AnsCallRecordsDB_ClearAllRecords() {

        if (this.ansCallRecordsDBHlp != null && this.ansCallRecords != null) {
            this.ansCallRecordsDBHlp.deleteAllDB();
            AnsCallRecordsDB_OnRefresh();
        }
    }

    void AnsCallRecordsDB_DeleteIndexRecord(int index) {

        if (this.ansCallRecordsDBHlp != null && this.ansCallRecords != null && index < this.ansCallRecordsDBHlp.getTotalCountRecords()) {
            this.ansCallRecordsDBHlp.deleteDB(this.ansCallRecords.get(index).getDateTime());
            AnsCallRecordsDB_GetAllRecords();
        }
    }

    void AnsCallRecordsDB_DeleteOldestRecord() {

        if (this.ansCallRecordsDBHlp != null && this.ansCallRecords != null) {
            while (this.ansCallRecordsDBHlp.isFullRecords()) {
                this.ansCallRecordsDBHlp.deleteDB(this.ansCallRecords.get(this.ansCallRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());
                AnsCallRecordsDB_GetAllRecords();
            }
        }
    }

    void AnsCallRecordsDB_LogoutToDisplayAllRecords() {
    }

    TextRecordsDBHlp aTextRecordsDBHlp = null;
    ArrayList<TextRecord> aTextRecords = null;

    void TextRecordsDB_OnResume() {
        if (this.aTextRecordsDBHlp == null) {
            this.aTextRecordsDBHlp = new TextRecordsDBHlp(fixed_context);
        }
    }

    void TextRecordsDB_OnPause() {

        if (this.aTextRecordsDBHlp != null) {
            this.aTextRecordsDBHlp.close();
            this.aTextRecordsDBHlp = null;
        }
        if (this.aTextRecords != null) {
            this.aTextRecords.clear();
            this.aTextRecords = null;
        }
    }

    void TextRecordsDB_OnRefresh() {

        TextRecordsDB_OnPause();
        TextRecordsDB_OnResume();
        TextRecordsDB_GetAllRecords();
    }

    void TextRecordsDB_GetAllRecords() {

        if (this.aTextRecordsDBHlp != null) {
            if (this.aTextRecords != null) {
                this.aTextRecords.clear();
                this.aTextRecords = null;
            }
            this.aTextRecords = this.aTextRecordsDBHlp.getAllRecords();
            if (this.aTextRecords.isEmpty()) {
                this.aTextRecordsDBHlp.setTotalCountRecords(0);
            } else {
                this.aTextRecordsDBHlp.setTotalCountRecords(this.aTextRecords.size());
            }
        }
    }

    void TextRecordsDB_ClearAllRecords() {

        if (this.aTextRecordsDBHlp != null && this.aTextRecords != null) {
            this.aTextRecordsDBHlp.deleteAllDB();
            TextRecordsDB_OnRefresh();
        }
    }

    void TextRecordsDB_DeleteIndexRecord(int index) {

        if (this.aTextRecordsDBHlp != null && this.aTextRecords != null && index < this.aTextRecordsDBHlp.getTotalCountRecords()) {
            this.aTextRecordsDBHlp.deleteDB(this.aTextRecords.get(index).getDateTime());
            TextRecordsDB_GetAllRecords();
        }
    }

    void TextRecordsDB_DeleteOldestRecord() {

        if (this.aTextRecordsDBHlp != null && this.aTextRecords != null) {
            while (this.aTextRecordsDBHlp.isFullRecords()) {
                this.aTextRecordsDBHlp.deleteDB(this.aTextRecords.get(this.aTextRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());
                TextRecordsDB_GetAllRecords();
            }
        }
    }

    void TextRecordsDB_LogoutToDisplayAllRecords() {
    }

    void TextRecordsDB_Add(final int Type, final String Content, final String ID) {
        // Nothing is stored unless the helper is open and the list has been loaded, either through
        // OnResume plus GetAllRecords or through OnRefresh.
        if (this.aTextRecordsDBHlp != null && this.aTextRecords != null) {

            Log.d("TextRecordsDB_Add", "### " + Type + " - " + ID + "\n### " + Content);

            Date today = new Date();
            // record key is the current time in seconds
            long todayL = today.getTime() / 1000;
            // The key is the time in whole seconds as a decimal string; 1234567890 seconds gives
            // "1234567890". Two adds within the same second get the same key.
            TextRecord aTextRecord = new TextRecord(String.format("%d", todayL), Type, Content, ID, SystemSettings.gLanguage);
            this.aTextRecordsDBHlp.insertDB(aTextRecord);
            // Close, reopen and reload so the list and total count include the new record.
            TextRecordsDB_OnRefresh();
        }
    }

    private SharedPreferences SSS = null;

    private SharedPreferences WWW = null;
    SharedPreferences.Editor editorWWW = null;

    private SharedPreferences XXX = null;

    private SharedPreferences UUU = null;

    private SharedPreferences YYY = null;

    private SharedPreferences ZZZ = null;

    private SharedPreferences VVV = null;

    private SharedPreferences TTT = null;

    private SharedPreferences DDD = null;

    /**
     * Every setter commits its own edit, so this commit carries no pending values.
     */
    public void SetParameterCommit() {
        if (SSS == null)
            SSS = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        SSS.edit().commit();
    }

    public void SetParameterClear() {
        if (SSS == null)
            SSS = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        SSS.edit().clear().commit();
    }

    public void SetParameterZoneBuildingCommit() {
        // Only the unbroken run of zone files starting at 001 is visited. WWW is left pointing at
        // the last file opened.
        for (int i = 1; i < 1000; i++) {
            String File = "ZoneBuilding" + SystemSettings.pad3(i);
            // The path must be the shared_prefs file for the same name passed to
            // getSharedPreferences, with ".xml" added. Otherwise the existence check and the
            // preferences disagree.
            if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/shared_prefs/" + File + ".xml") == false)
                break;

            WWW = fixed_context.getSharedPreferences(File, Context.MODE_PRIVATE);

            WWW.edit().commit();
        }
    }

    public void SetParameterZoneBuildingClear() {
        // Stops at the first index with no file, so only the unbroken run from 001 is cleared and
        // deleted.
        for (int i = 1; i < 1000; i++) {
            String File = "ZoneBuilding" + SystemSettings.pad3(i);
            if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/shared_prefs/" + File + ".xml") == false)
                break;

            WWW = fixed_context.getSharedPreferences(File, Context.MODE_PRIVATE);

            WWW.edit().clear().commit();
            // The clear is committed before the file is deleted. A commit writes the file, so
            // deleting first would let the commit recreate it as an empty file that checkFile
            // still finds.
            SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/shared_prefs/" + File + ".xml");
        }
    }

    /**
     * Returns true only when the file existed. Counting stops at the first gap, so removing a
     * middle index hides the files after it. For example, deleting 002 from files 001 to 004 makes
     * GetZoneBuildingCount report 1.
     */
    public boolean SetParameterZoneBuildingClear(int i) {
        boolean bRetn = false;
        String File = "ZoneBuilding" + SystemSettings.pad3(i);
        if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/shared_prefs/" + File + ".xml") == true) {
            WWW = fixed_context.getSharedPreferences(File, Context.MODE_PRIVATE);

            WWW.edit().clear().commit();
            SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/shared_prefs/" + File + ".xml");
            bRetn = true;
        }
        return (bRetn);
    }

    public void SetParameterManagerCommit() {
        if (XXX == null)
            XXX = fixed_context.getSharedPreferences("MANAGER", Context.MODE_PRIVATE);

        XXX.edit().commit();
    }

    public void SetParameterManagerClear() {
        if (XXX == null)
            XXX = fixed_context.getSharedPreferences("MANAGER", Context.MODE_PRIVATE);

        XXX.edit().clear().commit();
    }

    public void SetParameterSysDoorPhoneAllCommit() {
        if (UUU == null)
            UUU = fixed_context.getSharedPreferences("SYSDOORPHONEALL", Context.MODE_PRIVATE);

        UUU.edit().commit();
    }

    public void SetParameterSysDoorPhoneAllClear() {
        if (UUU == null)
            UUU = fixed_context.getSharedPreferences("SYSDOORPHONEALL", Context.MODE_PRIVATE);

        UUU.edit().clear().commit();
    }

    public void SetParameterSysDoorPhoneCommit() {
        if (YYY == null)
            YYY = fixed_context.getSharedPreferences("SYSDOORPHONE", Context.MODE_PRIVATE);

        YYY.edit().commit();
    }

    public void SetParameterSysDoorPhoneClear() {
        if (YYY == null)
            YYY = fixed_context.getSharedPreferences("SYSDOORPHONE", Context.MODE_PRIVATE);

        YYY.edit().clear().commit();
    }

    public void SetParameterMonitorCommit() {
        if (ZZZ == null)
            ZZZ = fixed_context.getSharedPreferences("MONITOR", Context.MODE_PRIVATE);

        ZZZ.edit().commit();
    }

    public void SetParameterMonitorClear() {
        if (ZZZ == null)
            ZZZ = fixed_context.getSharedPreferences("MONITOR", Context.MODE_PRIVATE);

        ZZZ.edit().clear().commit();
    }

    public void SetParameterIPCamLinkCommit() {
        if (VVV == null)
            VVV = fixed_context.getSharedPreferences("IPCamLink", Context.MODE_PRIVATE);

        VVV.edit().commit();
    }

    public void SetParameterIPCamLinkClear() {
        if (VVV == null)
            VVV = fixed_context.getSharedPreferences("IPCamLink", Context.MODE_PRIVATE);

        VVV.edit().clear().commit();
    }

    public void SetParameterEmergencyCommit() {
        if (TTT == null)
            TTT = fixed_context.getSharedPreferences("EMERGENCY", Context.MODE_PRIVATE);

        TTT.edit().commit();
    }

    public void SetParameterEmergencyClear() {
        if (TTT == null)
            TTT = fixed_context.getSharedPreferences("EMERGENCY", Context.MODE_PRIVATE);

        TTT.edit().clear().commit();
    }

    public void SetParameterCityNameCommit() {
        if (DDD == null)
            DDD = fixed_context.getSharedPreferences("CITY_NAME", Context.MODE_PRIVATE);

        DDD.edit().commit();
    }

    public void SetParameterCityNameClear() {
        if (DDD == null)
            DDD = fixed_context.getSharedPreferences("CITY_NAME", Context.MODE_PRIVATE);

        DDD.edit().clear().commit();
    }

    public void SetParameter(SystemSettings.PARAMETER keyId, String value) {
        if (SSS == null)
            SSS = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        // The write is committed at once, and commit blocks until it is written.
        SSS.edit().putString(keyId.getKey(keyId), value).commit();
    }

    public void SetParameter(String keyId, String value) {
        if (SSS == null)
            SSS = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        SSS.edit().putString(keyId, value).commit();
    }

    /**
     * The file index only takes effect on the first call after SetParameterZoneBuildingCommitX,
     * when WWW is null. Until the next commit, every later value goes into the editor of the file
     * opened first, whatever i is passed.
     */
    public void SetParameterZoneBuilding(String tagStr, String value, int i) {
        String File = "ZoneBuilding" + SystemSettings.pad3(i); // start 1
        // values are buffered in the editor until SetParameterZoneBuildingCommitX
        if (WWW == null) {
            WWW = fixed_context.getSharedPreferences(File, Context.MODE_PRIVATE);
            editorWWW = WWW.edit();
        }

        if (editorWWW != null)
            editorWWW.putString(tagStr, value);

    }

    /**
     * Writes all buffered zone values in one commit. It then resets both WWW and editorWWW, so the
     * next SetParameterZoneBuilding opens the file for its own index.
     */
    public void SetParameterZoneBuildingCommitX() {
        if (WWW != null) {
            if (editorWWW != null) {
                editorWWW.commit();
                editorWWW = null;
            }
            WWW = null;
            editorWWW = null;
        }
    }

    public void SetParameterManager(String tagStr, String value) {
        if (XXX == null) {
            XXX = fixed_context.getSharedPreferences("MANAGER", Context.MODE_PRIVATE);
        }
        XXX.edit().putString(tagStr, value).commit();
    }

    public void SetParameterSysDoorPhoneAll(String tagStr, String value) {
        if (UUU == null)
            UUU = fixed_context.getSharedPreferences("SYSDOORPHONEALL", Context.MODE_PRIVATE);

        UUU.edit().putString(tagStr, value).commit();
    }

    public void SetParameterSysDoorPhone(String tagStr, String value) {
        if (YYY == null)
            YYY = fixed_context.getSharedPreferences("SYSDOORPHONE", Context.MODE_PRIVATE);

        YYY.edit().putString(tagStr, value).commit();
    }

    public void SetParameterMonitor(String tagStr, String value) {
        if (ZZZ == null)
            ZZZ = fixed_context.getSharedPreferences("MONITOR", Context.MODE_PRIVATE);

        ZZZ.edit().putString(tagStr, value).commit();
    }

    public void SetParameterEmergency(String tagStr, String value) {
        if (TTT == null)
            TTT = fixed_context.getSharedPreferences("EMERGENCY", Context.MODE_PRIVATE);

        TTT.edit().putString(tagStr, value).commit();
    }

    public void SetParameterIPCamLink(String tagStr, String value) {
        if (VVV == null)
            VVV = fixed_context.getSharedPreferences("IPCamLink", Context.MODE_PRIVATE);

        VVV.edit().putString(tagStr, value).commit();
    }

    public void SetParameterCityName(String tagStr, String value) {
        if (DDD == null)
            DDD = fixed_context.getSharedPreferences("CITY_NAME", Context.MODE_PRIVATE);

        DDD.edit().putString(tagStr, value).commit();
    }

    public String GetParameter(SystemSettings.PARAMETER keyId) {
        if (SSS == null)
            SSS = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        SystemSettings.DEFAULT_PARAMETER defaultId = keyId.getDefaultId(keyId.getKey(keyId));
        // When the key is unset, the default comes from the key's own default entry rather than
        // one shared value.
        String value = SSS.getString(keyId.getKey(keyId), defaultId.getDefaultValue(defaultId));
        return value;
    }

    public String GetParameter(String keyId) {
        if (SSS == null)
            SSS = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        // When the key is not set, this overload returns the text "empty".
        String value = SSS.getString(keyId, "empty");
        return value;
    }

    /**
     * Counts consecutive zone files from 001 and stops at the first one missing. With files 001,
     * 002 and 004 this returns 2.
     */
    public int GetZoneBuildingCount() {
        int i;
        for (i = 1; i < 1000; i++) {
            String File = "ZoneBuilding" + SystemSettings.pad3(i);
            if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/shared_prefs/" + File + ".xml") == false) {
                return (i - 1);
            }
        }
        return (0);
    }

    public String GetParameterZoneBuilding(String tagStr, String defaultValue, int i) {
        String File = "ZoneBuilding" + SystemSettings.pad3(i);
        // This reassigns WWW, the same field SetParameterZoneBuilding checks. A read between a
        // zone write and its commit leaves WWW pointing at the file just read, while the buffered
        // editor still belongs to the file opened first.
        WWW = fixed_context.getSharedPreferences(File, Context.MODE_PRIVATE);
        String value = WWW.getString(tagStr, defaultValue);
        return value;
    }

    public String GetParameterManager(String tagStr, String defaultValue) {
        if (XXX == null) {
            XXX = fixed_context.getSharedPreferences("MANAGER", Context.MODE_PRIVATE);
        }
        String value = XXX.getString(tagStr, defaultValue);
        return value;
    }

    public int GetManagerCount() {
        // The shared list is rebuilt from scratch on every call, so callers must not keep indices
        // from an earlier call.
        if (SystemSettings.managerRecords == null) {
            SystemSettings.managerRecords = new ArrayList<ManagerDataObject>();
        } else if (SystemSettings.managerRecords.size() != 0) {
            SystemSettings.managerRecords.clear();
        }

        int i;
        for (i = 1; i < 1000; i++) {
            // Each manager slot is a set of tags sharing one padded index, and the slots are read
            // from 001 upward.
            String aManagerTag = "manager_aliasname_" + SystemSettings.pad3(i);
            String aTag = "manager_callid_" + SystemSettings.pad3(i);
            String aTag2 = "manager_callsubid_" + SystemSettings.pad3(i);
            // An index counts as unused only when alias name, call id and sub id all read back as
            // "empty". The result is the count of slots before the first unused one. With slots
            // 001 to 004 filled it returns 4.
            if ((this.GetParameterManager(aManagerTag, SystemSettings.default_manager).compareTo("empty") == 0) &&
                    (this.GetParameterManager(aTag, SystemSettings.default_manager).compareTo("empty") == 0) &&
                    (this.GetParameterManager(aTag2, SystemSettings.default_manager).compareTo("empty") == 0)) {
                return (i - 1);
            }
            aManagerTag = "manager_aliasname_" + SystemSettings.pad3(i);
            String Name = this.GetParameterManager(aManagerTag, SystemSettings.default_manager);
            aTag = "manager_callid_" + SystemSettings.pad3(i);
            String ID = this.GetParameterManager(aTag, SystemSettings.default_manager);
            aTag2 = "manager_callsubid_" + SystemSettings.pad3(i);
            String SubID = this.GetParameterManager(aTag2, SystemSettings.default_manager);

            aTag = "manager_modelid_" + SystemSettings.pad3(i);
            String ModelID = this.GetParameterManager(aTag, SystemSettings.default_manager);
            aTag2 = "manager_modelsubid_" + SystemSettings.pad3(i);
            String ModelSubID = this.GetParameterManager(aTag2, SystemSettings.default_manager);
            // skip this device's own manager entry
            if (((Integer.valueOf(ModelID) != 210) || (Integer.valueOf(ModelSubID) != 2)) || ((ID.compareTo(SystemSettings.machineID) != 0) || (Integer.valueOf(SubID) != SystemSettings.machineSubID))) {
                ManagerDataObject aManagerDataObject = new ManagerDataObject(ModelID, ModelSubID, ID, SubID, Name);
                SystemSettings.managerRecords.add(aManagerDataObject);
            }
        }
        i = 0;
        return (i);
    }

    public String GetParameterSysDoorPhoneAll(String tagStr, String defaultValue) {
        if (UUU == null) {
            UUU = fixed_context.getSharedPreferences("SYSDOORPHONEALL", Context.MODE_PRIVATE);
        }
        String value = UUU.getString(tagStr, defaultValue);
        return value;
    }
}
