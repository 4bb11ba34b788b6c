/*
 * Holds one kboff list entry: a display index, a time stamp, a type code, name, ID and sub ID
 * text, a language code and an open-door flag. Each field has a plain getter and setter with no
 * checks.
 */
package com.drasazo.pma6000;

public class MainG12AllKboffFragmentDataObject {
	/**
	 * Zero-based; the adapters show it plus one.
	 */
	private int id;
	
	/**
	 * Milliseconds since the epoch, formatted with %t conversions.
	 */
	private long DateTime;
	
	/**
	 * 8 selects group formatting of ID instead of Name.
	 */
	private int Type;
	
	private String Name;
	
	private String ID;
	
	/**
	 * Parsed with Integer.valueOf on a button click, so it must hold a decimal integer.
	 */
	private String SubID;	
	
	private int Language;
	
	/**
	 * 1 shows the open-door button, and any other value shows dial-out.
	 */
	private int OpenDoor;
	
	public MainG12AllKboffFragmentDataObject(int id, long DateTime, int Type, String Name, String ID, String SubID, int Language, int OpenDoor) {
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
	
	public void setDateTime(long DateTime) {
		this.DateTime = DateTime;
	}
	
	public int getType() {
		return Type;
	}
	
	public void setType(int Type) {
		this.Type = Type;
	}
	
	public String getName() {
		return Name;
	}
	
	public void setName(String Name) {
		this.Name = Name;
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
	
	public void setSubID(String SubID) {
		this.SubID = SubID;
	}
	
	public int getLanguage() {
		return Language;
	}
	
	public void setLanguage(int Language) {
		this.Language = Language;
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
