/*
 * Holds one card event as handed to the adapter: a timestamp, a list index, and string fields for
 * model, device IDs, card type, card ID, sequence and result letter. The constructor sets every
 * field, and each setter overwrites one with no checks.
 */
package com.drasazo.pma6000;

public class MainG15AllKbonFragmentDataObject {
	
	/**
	 * Read by the adapter as epoch milliseconds for date and time formatting.
	 */
	private long DateTime;
	private String Name;
	/**
	 * ModelID, CardType and CardSeq are parsed with Integer.valueOf in the adapter, so they must
	 * hold integer text.
	 */
	private String ModelID;
	private String ModelSubID;
	private String ID;
	private String SubID;
	private String CardType;
	private String CardTypeID;
	private String CardID;
	private String CardSeq;
	/**
	 * The adapter matches this against single letters in either case to pick the action text and
	 * colors.
	 */
	private String CardNoResult;
	/**
	 * Distinct from the String ID: this int is the row index, which the adapter shows one-based.
	 */
	private int id = 0;
	
	public MainG15AllKbonFragmentDataObject(int idx, long DateTimex, String Namex, String ModelIDx, String ModelSubIDx, String IDx, String SubIDx, String CardTypex, String CardTypeIDx, String CardIDx, String CardSeqx, String CardNoResultx){
	    this.id = idx;
		this.DateTime=DateTimex;
		this.Name=Namex;
		this.ModelID=ModelIDx;
		this.ModelSubID=ModelSubIDx;
		this.ID=IDx;
		this.SubID=SubIDx;
		this.CardType=CardTypex;
		this.CardTypeID=CardTypeIDx;
		this.CardID=CardIDx;
		this.CardSeq=CardSeqx;
		this.CardNoResult=CardNoResultx;
	}

	public long getDateTime() {   
		return DateTime;
	}
	public void setDateTime(long DateTimex)   {   
		this.DateTime=DateTimex;
	}
	public String getName() {   
		return Name;
	}
	public void setName(String Namex)   {   
		this.Name=Namex;
	}
	public String getModelID() {   
		return ModelID;
	}
	public void setModelID(String ModelIDx)   {   
		this.ModelID=ModelIDx;
	}
	public String getModelSubID() {   
		return ModelSubID;
	}
	public void setModelSubID(String ModelSubIDx)   {   
		this.ModelSubID=ModelSubIDx;
	}
	public String getID() {   
		return ID;
	}
	public void setID(String IDx)   {   
		this.ID=IDx;
	}
	public String getSubID() {   
		return SubID;
	}
	public void setSubID(String SubIDx)   {   
		this.SubID=SubIDx;
	}
	public String getCardType() {   
		return CardType;
	}
	public void setCardType(String CardTypex)   {   
		this.CardType=CardTypex;
	}
	public String getCardTypeID() {   
		return CardTypeID;
	}
	public void setCardTypeID(String CardTypeIDx)   {   
		this.CardTypeID=CardTypeIDx;
	}
	public String getCardID() {   
		return CardID;
	}
	public void setCardID(String CardIDx)   {   
		this.CardID=CardIDx;
	}
	public String getCardSeq() {   
		return CardSeq;
	}
	public void setCardSeq(String CardSeqx)   {   
		this.CardSeq=CardSeqx;
	}
	public String getCardNoResult() {   
		return CardNoResult;
	}
	public void setCardNoResult(String CardNoResultx)   {   
		this.CardNoResult=CardNoResultx;
	}
	  
	public int getId() {
        return id;	
    }
    
	public void setId(int id) {
        this.id = id;
    }

}
