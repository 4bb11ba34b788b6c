/*
 * Holds one alarm row's fields for the list adapter: a row number, the DateTime timestamp in epoch
 * milliseconds and a second long DateTimey, a check flag, type, name, several identifiers kept as
 * strings, alarm ID, mode, who, language and an update flag. The constructor sets every field, and
 * each has a plain getter and setter with no validation, so nulls and unparsable identifier
 * strings pass through unchanged.
 */
package com.drasazo.pma6000;

public class MainG11FilterKboffFragmentDataObject {

	/**
	 * The zero-based row number, shown by the adapter as id + 1; it is separate from the String
	 * field ID, and their getters differ only by case (getId and getID).
	 */
	private int id;
	private long DateTime;
	private long DateTimey;
	/**
	 * 0 means unacknowledged; the adapter sets it to 1 on acknowledgment and treats any non-zero
	 * value as checked.
	 */
	private int Check;
	private int Type;
	private String Name;
	/**
	 * The adapter parses ModelID, ModelSubID and SubID with Integer.valueOf when a row is
	 * acknowledged, so they must hold decimal integers by then; ID is passed on as a string.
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
	 * Set to 1 by the adapter together with Check when the row is acknowledged.
	 */
	private int	Update;

	public MainG11FilterKboffFragmentDataObject(
			int id, 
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
			int Update	
			) {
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
		return this.DateTimey;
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
		return this.ModelID;
	}

	public void setModelID(String ModelID) {
		this.ModelID = ModelID;
	}

	public void setModelSubID(String ModelSubID) {
		this.ModelSubID = ModelSubID;
	}
	
	public String getModelSubID() {
		return this.ModelSubID;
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
		return this.Mode;
	}	
	

	public void setWho(String Who) {
		this.Who = Who;
	}
	
	public String getWho() {
		return this.Who;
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
