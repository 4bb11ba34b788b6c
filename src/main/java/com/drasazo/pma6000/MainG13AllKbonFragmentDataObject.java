/*
 * Holds one list row's values for the adapter: a position-style id, a timestamp, a checked flag, a
 * type, a name, two string identifiers, a language code and an update flag. Every field has a
 * plain getter and setter, and the object does not check its values.
 */
package com.drasazo.pma6000;

public class MainG13AllKbonFragmentDataObject {
	
    /**
     * Separate from the string ID; the adapter shows this value plus one as the row number.
     */
    private int id;
	
	private long DateTime;
	/**
	 * 0 draws the row as unchecked; the adapter treats any other value as checked and sets it to 1
	 * on a tap.
	 */
	private int Check;
	private int Type;
	private String Name;
	private String ID;
	private String SubID;
	private int Language;
	/**
	 * The adapter sets this to 1 whenever a tap changes Check from 0.
	 */
	private int Update;
	
	public MainG13AllKbonFragmentDataObject(
			int id,
			long ii_DateTime,
			int ii_Check,
			int ii_Type,
			String ii_Name,
			String ii_ID,
			String ii_SubID,
			int ii_Language,
			int ii_Update
			) {
		this.id=id;
		
		this.DateTime=ii_DateTime;
		this.Check=ii_Check;
		this.Type=ii_Type;
		this.Name=ii_Name;
		this.ID=ii_ID;
		this.SubID=ii_SubID;
		this.Language=ii_Language;
		this.Update=ii_Update;
	}

	public long getDateTime() {
		return DateTime;
	}

	public void setDateTime(long dateTime) {
		DateTime = dateTime;
	}

	public int getCheck() {
		return Check;
	}

	public void setCheck(int check) {
		Check = check;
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

	public void setID(String iD) {
		ID = iD;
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

	public int getUpdate() {
		return Update;
	}

	public void setUpdate(int update) {
		Update = update;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
}
