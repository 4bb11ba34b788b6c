/*
 * Holds one alarm record for the list adapter as plain fields, each with a get and set pair.
 * Nothing here validates or converts values, so the adapter parses the string IDs and formats the
 * millisecond timestamp itself.
 */
package com.drasazo.pma6000;

public class MainG11FilterKbonFragmentDataObject {
   /**
    * List position used for the row number; the adapter shows it plus one.
    */
   private int 	id; 				
   /**
    * Epoch milliseconds; the adapter formats it for the row and the CMS report and passes it to
    * the store as a decimal string.
    */
   private long DateTime;
   /**
    * Copied unchanged into the AlarmRecord that is written back when the alarm is checked.
    */
   private long DateTimey;
   private int  Check;				// 0 = alarm occurred, 1 = alarm checked
   private int  Type;				// type of the contact where the alarm occurred
   private String Name;				// name of contact
   /**
    * ModelID, ModelSubID and SubID are kept as strings but must hold decimal integers, since the
    * adapter passes them to Integer.valueOf when it reports a check.
    */
   private String ModelID;			// id of model
   private String ModelSubID; 		// sub id of model
   private String ID;				// id of contact
   private String SubID;			// sub id of contact
   private int  AlarmID;			// type of alarm
   private String Mode;
   private String Who;
   private int  Language;
   /**
    * Set to 1 by the adapter together with Check when a row is acknowledged.
    */
   private int  Update;				// update flag

   
   
	public MainG11FilterKbonFragmentDataObject(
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

	public void setDateTime(long dateTime) {
		DateTime = dateTime;
	}
	public void setDateTimey(long dateTimey) {
		DateTimey = dateTimey;
	}
	public long getDateTimey() {
		return DateTimey;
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



	public void setID(String iD) {
		ID = iD;
	}



	public String getSubID() {
		return SubID;
	}



	public void setSubID(String subID) {
		SubID = subID;
	}



	public int getAlarmID() {
		return AlarmID;
	}



	public void setAlarmID(int alarmID) {
		AlarmID = alarmID;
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
