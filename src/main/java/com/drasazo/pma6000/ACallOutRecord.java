/*
 * Mutable holder for one call-out record's six values; ACallOutRecordsDBHlp maps each getter to a
 * table column and rebuilds records through the six-argument constructor.
 */
package com.drasazo.pma6000;

public class ACallOutRecord 
{
	private String DateTime;
	private int Type;				
	private String Name;
	private String ID;
	private String SubID;
	private int Language;
	
	/**
	 * Leaves the strings null and the ints 0 until setters fill them; insertDB would then store
	 * NULL in the text columns.
	 */
	public ACallOutRecord()
	{
		
	}
	
	public ACallOutRecord(String DateTime, int Type, String Name, String ID, String SubID, int Language)
	{
		this.DateTime = DateTime;
		this.Type = Type;
		this.Name = Name;
		this.ID = ID;          
		this.SubID = SubID;
		this.Language = Language;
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

}
