/*
 * Holds the same call-entry fields as AnsCallRecord plus an OpenDoor value, stored as plain fields
 * with getters and setters and no checks on any value.
 */
package com.drasazo.pma6000;

public class AnsCallXRecord {

    private String DateTime;		// 網路讀到的時間字串
    private int    Type;			// 0: 正常撥出接收, 1: 其他門口機撥出被我接收, 2: 主動呼叫
    private String Name;
    private String ID;
    private String SubID;
    private int    Language;
    private int    OpenDoor;        // 0:關門, 1:開門

    /**
     * Leaves the strings null and Type, Language and OpenDoor at 0.
     */
    public AnsCallXRecord() {}
    /**
     * Takes the same first six arguments as AnsCallRecord's constructor, with opendoor added last.
     */
    public AnsCallXRecord(String dateTime, int type, String name, String id, String subid, int language, int opendoor) {
        super();
        this.DateTime = dateTime;
        this.Type = type;
        this.Name = name;
        this.ID = id;
        this.SubID = subid;
        this.Language = language;
        this.OpenDoor = opendoor;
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

    public void setOpenDoor(int opendoor){
        this.OpenDoor = opendoor;
    }
    /**
     * Returns the int as stored; neither the setter nor the constructor limits it to 0 or 1.
     */
    public int getOpenDoor() {return OpenDoor; }
}
