/*
 * Carries one row of data for MainG12FilterKbonFragmentAdapter: an int id shown as id + 1, an
 * epoch-millisecond DateTime, a Type whose value 8 switches the label and alias to group-rule
 * formatting, Name, ID and SubID strings, Language, and an OpenDoor flag where 1 shows the
 * open-door button. Constructor and setters store values unchanged, with no checks.
 */
package com.drasazo.pma6000;

public class MainG12FilterKbonFragmentDataObject {

   private int id;
	private long DateTime;
	private int Type;
	private String Name;
	private String ID;
	/**
	 * SubID is kept as a String but must parse as a decimal integer when a row button is clicked.
	 */
	private String SubID;
	private int Language;
	private int OpenDoor;
	public MainG12FilterKbonFragmentDataObject(int id, long DateTime, int Type, String Name, String ID, String SubID, int Language, int OpenDoor) {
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
