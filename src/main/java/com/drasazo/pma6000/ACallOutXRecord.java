/*
 * Mutable holder for one call-out record with the same fields as ACallOutRecord plus an OpenDoor
 * value, filled and read by ACallOutXRecordsDBHlp. The all-fields constructor takes Language
 * before OpenDoor, and the helper passes its column values in that order.
 */
package com.drasazo.pma6000;

public class ACallOutXRecord 
{
	private String DateTime;
	private int Type;				
	private String Name;
	private String ID;
	private String SubID;
	private int Language;
	private int OpenDoor;
	
	/**
	 * Strings stay null and ints 0, OpenDoor included, until the setters are called.
	 */
	public ACallOutXRecord()
	{
		
	}
	
	public ACallOutXRecord(String DateTime, int Type, String Name, String ID, String SubID, int Language, int OpenDoor)
	{
		this.DateTime = DateTime;
		this.Type = Type;
		this.Name = Name;
		this.ID = ID;          
		this.SubID = SubID;
		this.Language = Language;
		this.OpenDoor = OpenDoor;
	}
	
	public void setDateTime(String DateTime)
	{
		this.DateTime = DateTime;
	}

	public String getDateTime()
	{
		return DateTime;
	}
	
	public void setType(int Type)
	{
		this.Type = Type;
	}

	public int getType()
	{
		return Type;
	}
	
	public void setName(String Name)
	{
		this.Name = Name;
	}

	public String getName()
	{
		return Name;
	}
	
	public void setID(String ID)
	{
		this.ID = ID;
	}

	public String getID()
	{
		return ID;
	}
	
	public void setSubID(String SubID)
	{
		this.SubID = SubID;
	}

	public String getSubID()
	{
		return SubID;
	}
	
	public void setLanguage(int Language)
	{
		this.Language = Language;
	}

	public int getLanguage()
	{
		return Language;
	}
	
	public void setOpenDoor(int OpenDoor)
	{
		this.OpenDoor = OpenDoor;
	}

	public int getOpenDoor()
	{
		return OpenDoor;
	}
}
