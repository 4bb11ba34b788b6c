/*
 * Mutable holder for one alarm record, filled through its constructor and exposed by plain getters
 * and setters with no validation. The adapter reads it to render a row and to rebuild an
 * AlarmRecord for the database, and on acknowledgement it sets Check and Update to 1 in place.
 * Several identifiers are kept as strings, and the adapter parses them with Integer.valueOf before
 * reporting.
 */
package com.drasazo.pma6000;

public class MainG11AllKboffFragmentDataObject {

	/**
	 * Not the same as ID: this int gives the row number (id + 1 is displayed), while ID is a
	 * string identifier. Their accessors getId and getID differ only in letter case.
	 */
	private int id;
	/**
	 * Epoch milliseconds as used by the adapter's %t formatting; it is also written to the
	 * database as a decimal string.
	 */
	private long DateTime;
	private long DateTimey;
	/**
	 * 0 means unacknowledged; the adapter treats any other value as acknowledged.
	 */
	private int Check;
	private int Type;
	private String Name;
	private String ModelID;
	private String ModelSubID;
	private String ID;
	private String SubID;
	private int AlarmID;
	private String Mode;
	private String Who;
	private int Language;
	/**
	 * Set to 1 together with Check when the adapter acknowledges the record.
	 */
	private int Update;

	/**
	 * Arguments are stored in this exact order with no checks. Nulls are kept as given, and a null
	 * in a string field used by the adapter fails only when it is formatted or parsed.
	 */
	public MainG11AllKboffFragmentDataObject(int id, long DateTime, long DateTimey, int Check, int Type, String Name, String ModelID, String ModelSubID, String ID, String SubID,
			int AlarmID, String Mode, String Who, int Language, int Update) {

		super();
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

	public void setModelID(String TagModelID) {
		this.ModelID = TagModelID;
	}

	public void setModelSubID(String TagModelSubID) {
		this.ModelSubID = TagModelSubID;
	}

	public String getModelSubID() {
		return ModelSubID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String TagID) {
		this.ID = TagID;
	}

	public String getSubID() {
		return SubID;
	}

	public void setSubID(String TagSubID) {
		this.SubID = TagSubID;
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
