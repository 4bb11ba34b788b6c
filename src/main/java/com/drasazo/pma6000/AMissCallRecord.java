/*
 * Mutable holder of seven values: the date-time, type, name, ID, sub-ID and language fields also
 * found in ACallOutRecord, plus an int Check. The full constructor takes Check second, right after
 * DateTime, so positional calls must follow that order.
 */
package com.drasazo.pma6000;

public class AMissCallRecord 
{
	private String DateTime;
	private int Check;
	private int Type;				
	private String Name;
	private String ID;
	private String SubID;
	private int Language;
	
	/**
	 * Leaves the strings null and Check, Type and Language at 0 until the setters fill them.
	 */
	public AMissCallRecord()
	{
		
	}
	
	public AMissCallRecord(String DateTime, int Check, int Type, String Name, String ID, String SubID, int Language)
	{
		this.DateTime = DateTime;
		this.Check = Check;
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
	
	public void setCheck(int Check)
	{
		this.Check = Check;
	}

	public int getCheck()
	{
		return Check;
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
