/*
 * Holds one card event record as passed to its constructor: a zero-based int id, a timestamp, and
 * string fields for name, model, IDs, card type, type ID, card ID, sequence and result letter.
 * Each field has a plain getter and setter that store and return values without checks. The
 * adapter parses ModelID, CardType and CardSeq with Integer.valueOf, so those strings must hold
 * numbers when a row is shown.
 */
package com.drasazo.pma6000;

public class MainG15FilterKboffFragmentDataObject
{
    /**
     * Read by the adapter's %t formatting as epoch milliseconds.
     */
    private long DateTime;
    private String Name;
    private String ModelID;
    private String ModelSubID;
    /**
     * A string ID shown through a rule formatter, kept apart from the int id field below, which
     * differs only in case.
     */
    private String ID;
    private String SubID;
    private String CardType;
    private String CardTypeID;
    private String CardID;
    private String CardSeq;
    private String CardNoResult;
    /**
     * Zero-based position number; the adapter shows it plus one at the start of the row.
     */
    private int id;
    
    public MainG15FilterKboffFragmentDataObject(int id, long DateTime, String Name, String ModelID, String ModelSubID, String ID, String SubID, 
    										  String CardType, String CardTypeID, String CardID, String CardSeq, String CardNoResult)
    {
    	this.id = id;
    	this.DateTime = DateTime;
    	this.Name = Name;
    	this.ModelID = ModelID;
    	this.ModelSubID = ModelSubID;
    	this.ID = ID;
    	this.SubID = SubID;
    	this.CardType = CardType;
    	this.CardTypeID = CardTypeID;
    	this.CardID = CardID;
    	this.CardSeq = CardSeq;
    	this.CardNoResult = CardNoResult;
    }
    
    public long getDateTime() 
    {
        return DateTime;
    }
    public void setDateTime(long DateTime) 
    {
        this.DateTime = DateTime;
    }
    public String getName() 
    {
        return Name;
    }
    public void setName(String Name) 
    {
        this.Name = Name;
    }
    public String getModelID() 
    {
        return ModelID;
    }
    public void setModelID(String ModelID) 
    {
        this.ModelID = ModelID;
    }
    public String getModelSubID() 
    {
        return ModelSubID;
    }
    public void setModelSubID(String ModelSubID) 
    {
        this.ModelSubID = ModelSubID;
    }
    public String getID() 
    {
        return ID;
    }
    public void setID(String ID) 
    {
        this.ID = ID;
    }
    public String getSubID() 
    {
        return SubID;
    }
    public void setSubID(String SubID) 
    {
        this.SubID = SubID;
    }
    public String getCardType() 
    {
        return CardType;
    }
    public void setCardType(String CardType) 
    {
        this.CardType = CardType;
    }
    public String getCardTypeID() 
    {
        return CardTypeID;
    }
    public void setCardTypeID(String CardTypeID) 
    {
        this.CardTypeID = CardTypeID;
    }
    public String getCardID() 
    {
        return CardID;
    }
    public void setCardID(String CardID) 
    {
        this.CardID = CardID;
    }
    public String getCardSeq()
    {
        return CardSeq;
    }
    public void setCardSeq(String CardSeq) 
    {
        this.CardSeq = CardSeq;
    }
    public String getCardNoResult() 
    {
        return CardNoResult;
    }
    public void setCardNoResult(String CardNoResult) 
    {
        this.CardNoResult = CardNoResult;
    }
	/**
	 * Returns the int position id, not the string ID from getID.
	 */
	public int getId() 
	{
		return this.id;
	}
	public void setId(int id) 
	{
		this.id = id;
	}
}
