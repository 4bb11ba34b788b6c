package com.drasazo.pma6000;

/**
 * One row of the G13 list. id (int) and ID (String) differ only in case: id is the list position,
 * while ID is what the adapter passes on as callOutID.
 */
public class MainG13FilterKbonFragmentDataObject {

	/**
	 * Zero-based; the adapter shows id+1.
	 */
	private int id;
	
	/*
	 * int		id 			//number of list
	 * int		Type
	 * long 	DateTime 	//	datetime data
	 * int		Check 		//	if 0 then highlight
	 * String	Name
	 * String	ID
	 * String	SubID
	 * int		Language
	 */
	
	private long DateTime;
	/**
	 * 0 draws the row highlighted. The adapter sets it to 1 when the row is opened or ticked.
	 */
	private int Check;
    private int Type;
	private String Name;
	private String ID;
	private String SubID;
	private int Language;
	
	/**
	 * The adapter sets this to 1 together with Check whenever it marks a row seen.
	 */
	private int Update;
	
	public MainG13FilterKbonFragmentDataObject(
			int id,
			long DateTime,
    		int Check,
    		int Type, 
    		String Name, 
    		String ID, 
    		String SubID, 
    		int Language,
    		int Update
    		){
		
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
	
	/**
	 * @return the DateTime
	 */
	public long getDateTime() {
		return DateTime;
	}

	/**
	 * @param DateTime the DateTime to set
	 */
	public void setDateTime(long DateTime) {
		this.DateTime = DateTime;
	}

	/**
	 * @return the Check
	 */
	public int getCheck() {
		return Check;
	}

	/**
	 * @param Check the Check to set
	 */
	public void setCheck(int Check) {
		this.Check = Check;
	}

	/**
	 * @return the Type
	 */
	public int getType() {
		return Type;
	}

	/**
	 * @param Type the Type to set
	 */
	public void setType(int Type) {
		this.Type = Type;
	}

	/**
	 * @return the Name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * @param Name the Name to set
	 */
	public void setName(String Name) {
		this.Name = Name;
	}

	/**
	 * @return the ID
	 */
	public String getID() {
		return ID;
	}

	/**
	 * @param ID the ID to set
	 */
	public void setID(String ID) {
		this.ID = ID;
	}

	/**
	 * @return the SubID
	 */
	public String getSubID() {
		return SubID;
	}

	/**
	 * @param SubID the SubID to set
	 */
	public void setSubID(String SubID) {
		this.SubID = SubID;
	}

	/**
	 * @return the Language
	 */
	public int getLanguage() {
		return Language;
	}

	/**
	 * @param Language the Language to set
	 */
	public void setLanguage(int Language) {
		this.Language = Language;
	}

	/**
	 * @return the Update
	 */
	public int getUpdate() {
		return Update;
	}

	/**
	 * @param Update the Update to set
	 */
	public void setUpdate(int Update) {
		this.Update = Update;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
}
