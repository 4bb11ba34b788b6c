/*
 * Holds one alarm event as plain fields, with a getter and setter for each and no checks or
 * conversions. AlarmRecordsDBHlp builds these objects from rows and writes them back, using
 * DateTimey as the key for update and delete.
 */
package com.drasazo.pma6000;

public class AlarmRecord {

    private String DateTime;		// 網路讀到的時間字串
    /**
     * AlarmRecordsDBHlp matches rows on this value in deleteDB and updateDB, so records with equal
     * values are updated or deleted together.
     */
    private long   DateTimey;		// 秒數
    private int    Check;			// true==Read
    private int    Type;			// 0: input index 1~99, 1: Arm, 2: Disarm
    private String Name;
    private String ModelID;		    // 門口機ID REL_ID_Model
    private String ModelSubID;		// 門口機SubID REL_SubID_Model
    private String ID;
    private String SubID;
    private int    AlarmID;		    // Alarm ID 1~99
    private String Mode;		    // 警備Mode 1: Arm, 2: Disarm, 3:Home1, 4:Home2, 5:Home3
    private String Who;		        // 警備Mode by who?
    private int    Language;

    /**
     * Leaves every field at its Java default: null for the strings and 0 for the numbers.
     */
    public AlarmRecord() {}
    /**
     * Arguments are taken by position, and AlarmRecordsDBHlp.getAllRecords passes them in exactly
     * this order, so any reordering of parameters must be matched there.
     */
    public AlarmRecord(String dateTime, long dateTimey, int check, int type, String name, String modelID,String modelSubID, String id, String subid, int alarmID,String mode, String who, int language) {
        super();
        this.DateTime = dateTime;
        this.DateTimey = dateTimey;
        this.Check = check;
        this.Type = type;
        this.Name = name;
        this.ModelID = modelID;
        this.ModelSubID =modelSubID;
        this.ID = id;
        this.SubID = subid;
        this.AlarmID = alarmID;
        this.Mode = mode;
        this.Who = who;
        this.Language = language;
    }

    public void setDateTime(String dateTime){
        this.DateTime = dateTime;
    }
    public String getDateTime() {
        return DateTime;
    }

    public void setDateTimey(long dateTimey){
        this.DateTimey = dateTimey;
    }
    public long getDateTimey() {
        return DateTimey;
    }

    public void setCheck(int check){
        this.Check = check;
    }
    public int getCheck() {
        return Check;
    }

    public void setType(int type){
        this.Type = type;
    }
    public int getType() {
        return Type;
    }

    public void setName(String name){
        this.Name = name;
    }
    public String getName() {
        return Name;
    }

    public void setModelID(String modelID){
        this.ModelID = modelID;
    }
    public String getModelID() {
        return ModelID;
    }

    public void setModelSubID(String modelSubID){
        this.ModelSubID = modelSubID;
    }
    public String getModelSubID() {
        return ModelSubID;
    }

    public void setID(String id){
        this.ID = id;
    }
    public String getID() {
        return ID;
    }

    public void setSubID(String subid){
        this.SubID = subid;
    }
    public String getSubID() {
        return SubID;
    }

    public void setAlarmID(int alarmID){
        this.AlarmID = alarmID;
    }
    public int getAlarmID() {
        return AlarmID;
    }

    public void setMode(String mode){
        this.Mode = mode;
    }
    public String getMode() {
        return Mode;
    }

    public void setWho(String who){
        this.Who = who;
    }
    public String getWho() {
        return Who;
    }

    public void setLanguage(int lang){
        this.Language = lang;
    }
    public int getLanguage() {
        return Language;
    }
}
