/*
 * Holds one alarm record as a plain bean, with a getter and setter for each field and no logic of
 * its own. The adapter reads it to build row text and to rebuild an AlarmRecord for the database.
 * When the alarm is acknowledged, the adapter sets Check and Update to 1.
 */
package com.drasazo.pma6000;

public class MainG11AllKbonFragmentDataObject {
	/**
	 * Zero-based index; the row shows it as id + 1. This is separate from the string field ID.
	 */
	private int id;
	/**
	 * The adapter formats this with %t conversions, so it is read as epoch milliseconds.
	 */
	private long DateTime;
	private long DateTimey;
	/**
	 * The adapter draws any nonzero value as checked and writes 1 on acknowledgement.
	 */
	private int Check; //0 = unchecked;1 = checked
	private int Type;
	private String Name;
	/**
	 * Stored as strings, but the adapter parses ModelID, ModelSubID and SubID with
	 * Integer.valueOf, so they must hold decimal integers.
	 */
	private String ModelID;
	private String ModelSubID;
	private String ID;
	private String SubID;
	private int AlarmID;
	private String Mode;
	private String Who;
	private int Language;
	/**
	 * The adapter sets this to 1 on acknowledgement but never reads it.
	 */
	private int Update;

	/**
	 * Stores each argument as given, with no validation.
	 */
	public MainG11AllKbonFragmentDataObject(int id,
			 long DateTime,
			 long DateTimey,
			 int Check,
			 int Type,
			 String Name,
			 String ModelID,
			 String ModelSubID,
			 String ID,
			 String SubID,
			 int AlarmID,
			 String Mode,
			 String Who,
			 int Language,
			 int Update) {
		this.id = id;
		this.DateTime = DateTime;
		this.DateTimey = DateTimey;
		this.Check = Check;
		this.Type = Type;
		this.Name = Name;
		this.ModelID = ModelID;
		this.ModelSubID = ModelSubID;
		this.ID = ID;
		this.SubID = SubID;
		this.AlarmID = AlarmID;
		this.Mode = Mode;
		this.Who = Who;
		this.Language = Language;
		this.Update = Update;
	}

	public long getDateTime() {
		return DateTime;
	}

	public void setDateTime(long DateTime) {
		this.DateTime = DateTime;
	}

	public void setDateTimey(long DateTimey) {
		this.DateTimey = DateTimey;
	}
	public long getDateTimey() {
		return DateTimey;
	}


	public int getCheck() {
		return Check;
	}

	public void setCheck(int Check) {
		this.Check = Check;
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

	public String getModelID() {
		return ModelID;
	}

	public void setModelID(String ModelID) {
		this.ModelID = ModelID;
	}

	public void setModelSubID(String ModelSubID) {
		this.ModelSubID = ModelSubID;
	}
	public String getModelSubID() {
		return ModelSubID;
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

	public int getAlarmID() {
		return AlarmID;
	}

	public void setAlarmID(int AlarmID) {
		this.AlarmID = AlarmID;
	}

	public void setMode(String Mode) {
		this.Mode = Mode;
	}

	public String getMode() {
		return Mode;
	}

	public void setWho(String Who) {
		this.Who = Who;
	}

	public String getWho() {
		return Who;
	}

	public int getLanguage() {
		return Language;
	}

	public void setLanguage(int Language) {
		this.Language = Language;
	}

	public int getUpdate() {
		return Update;
	}

	public void setUpdate(int Update) {
		this.Update = Update;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
