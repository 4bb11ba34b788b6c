/*
 * Mutable holder for one list row's values, filled through the constructor and read by
 * MainG13AllKboffFragmentAdapter, whose click handlers change Check and Update in place. id and ID
 * are separate fields, read through getId and getID respectively.
 */
package com.drasazo.pma6000;

public class MainG13AllKboffFragmentDataObject {
	
	/**
	 * The adapter shows id plus one as the row number, so id 0 appears as "1.".
	 */
	private int id;	
	private long DateTime;
	private int Check;
	private int Type;
	private String Name;
	/**
	 * For type 8 the adapter formats this with the group rule for the label and the call-out
	 * alias.
	 */
	private String ID;
	/**
	 * Kept as a string but parsed with Integer.valueOf when a call is started, so it must hold a
	 * decimal integer by then.
	 */
	private String SubID;
	private int Language;
	/**
	 * Set to 1 by the adapter whenever a click changes Check from 0 to 1.
	 */
	private int Update;

	public MainG13AllKboffFragmentDataObject(int id, long DateTime, int Check, int Type, String Name, String ID, String SubID, int Language, int Update ){
		
		this.id = id;
		this.DateTime = DateTime;
		this.Check = Check;
		this.Type = Type;
		this.Name = Name;
		this.ID = ID;
		this.SubID = SubID;
		this.Language = Language;
		this.Update = Update;
		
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
