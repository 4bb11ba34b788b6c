/*
 * Holds one list entry as a mutable value object whose fields are set through the constructor and
 * read by the list adapter through getters and setters. The adapter shows the row number from id
 * and the label from Name, ID and SubID, formats DateTime as a date and time, and chooses buttons
 * from Type and OpenDoor.
 */
package com.drasazo.pma6000;

public class MainG14FilterKbonFragmentDataObject {

    /**
     * Shown as id + 1 in the row label; distinct from the string ID field below.
     */
    private int id;
    /**
     * Treated as epoch milliseconds by the adapter's %t date and time conversions.
     */
    private long DateTime;
    private int Type;
    private String Name;
    private String ID;
    /**
     * Kept as text, but the adapter parses it as an integer when a row button is clicked.
     */
    private String SubID;
    private int Language;
    /**
     * A value of 1 makes the adapter show the open-door button instead of dialout.
     */
    private int OpenDoor;

    public MainG14FilterKbonFragmentDataObject(int id, long DateTime, int Type, String Name, String ID, String SubID, int Language, int OpenDoor) {
        this.id = id;
        this.DateTime = DateTime;
        this.Type = Type;
        this.Name = Name;
        this.ID = ID;
        this.SubID = SubID;
        this.Language = Language;
        this.OpenDoor = OpenDoor;
    }

    public long getDateTime() {
        return DateTime;
    }

    public void setDateTime(long dateTime) {
        DateTime = dateTime;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSubID() {
        return SubID;
    }

    public void setSubID(String subID) {
        SubID = subID;
    }

    public int getLanguage() {
        return Language;
    }

    public void setLanguage(int language) {
        Language = language;
    }

    public int getOpenDoor() {
        return OpenDoor;
    }

    public void setOpenDoor(int OpenDoor) {
        this.OpenDoor = OpenDoor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
