/*
 * Holds one row's values for MainG13FilterKboffFragmentAdapter: a numeric position id, a
 * timestamp, a check flag, a type, the name and ID and SubID strings, a language code and an
 * update flag, with a getter and a setter for each field.
 */
package com.drasazo.pma6000;

public class MainG13FilterKboffFragmentDataObject {
    /**
     * Int position used by the adapter for row numbering, separate from the String ID below.
     */
    private int id;
    /**
     * Epoch milliseconds, used both for display and as the decimal record key.
     */
    private long DateTime;
    /**
     * 0 means unchecked; the adapter sets it to 1 when a row is marked checked.
     */
    private int Check;
    private int Type;
    private String Name;
    private String ID;
    /**
     * Kept as a String but parsed with Integer.valueOf when the row fills callOutSubID.
     */
    private String SubID;
    private int Language;
    /**
     * Set to 1 by the adapter when a row's check state changes in memory.
     */
    private int Update;

    public MainG13FilterKboffFragmentDataObject(int id, 
        long DateTime,
        int Check,
        int Type, 
        String Name, 
        String ID, 
        String SubID, 
        int Language, 
        int Update) {

        this.id = id;

        this.DateTime = DateTime;
        this.Check = Check;
        this.Type = Type;

        this.Name = Name;
        this.ID = ID;
        this.SubID = SubID;
        this.Language = Language;

        this.Update=Update;
    }

    public long getDateTime() {
        return this.DateTime;
    }

    public void setDateTime(long DateTime) {
        this.DateTime = DateTime;
    }

    public int getCheck() {
        return this.Check;
    }

    public void setCheck(int Check) {
        this.Check=Check;
    }

    public int getType() {
        return this.Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getID() {
        return this.ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSubID() {
        return this.SubID;
    }

    public void setSubID(String SubID) {
        this.SubID = SubID;
    }

    public int getLanguage() {
        return this.Language;
    }

    public void setLanguage(int Language) {
        this.Language = Language;
    }

    public int getUpdate() {
        return this.Update;
    }

    public void setUpdate(int Update) {
        this.Update = Update;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
