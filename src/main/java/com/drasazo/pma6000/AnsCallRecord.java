/*
 * Holds one call-record entry as plain fields with a getter and setter each and no checks.
 * AnsCallRecordsDBHlp stores and reloads it column by column and deletes by its DateTime text.
 */
package com.drasazo.pma6000;

public class AnsCallRecord {

    private String DateTime;		// 網路讀到的時間字串
    private int    Type;			// 0: 正常撥出接收, 1: 其他門口機撥出被我接收, 2: 主動呼叫
    private String Name;
    private String ID;
    private String SubID;
    private int    Language;

    /**
     * Leaves every field at its Java default: null for the strings and 0 for Type and Language.
     */
    public AnsCallRecord() {}
    /**
     * Parameter order is the one AnsCallRecordsDBHlp.getAllRecords uses when it builds records
     * from cursor columns 0 to 5.
     */
    public AnsCallRecord(String dateTime, int type, String name, String id, String subid, int language) {
        super();
        this.DateTime = dateTime;
        this.Type = type;
        this.Name = name;
        this.ID = id;
        this.SubID = subid;
        this.Language = language;
    }

    public void setDateTime(String dateTime){
        this.DateTime = dateTime;
    }
    public String getDateTime() {
        return DateTime;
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

    public void setLanguage(int lang){
        this.Language = lang;
    }
    public int getLanguage() {
        return Language;
    }
}
