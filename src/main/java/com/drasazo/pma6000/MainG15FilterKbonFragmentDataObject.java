/*
 * Holds the values for one row of MainG15FilterKbonFragmentAdapter. These are a millisecond
 * timestamp, an int id shown one-based as the row number, and strings that the adapter either
 * parses as integers (ModelID, CardType, CardSeq) or shows as text. The constructor stores every
 * argument unchanged, and each field has a plain getter and setter with no checks.
 */
package com.drasazo.pma6000;

public class MainG15FilterKbonFragmentDataObject {
	/**
	 * Milliseconds since the epoch, as the adapter's %t conversions read it.
	 */
	private long DateTime;
	private String Name;
	private String ModelID;
	private String ModelSubID;
	private String ID;
	private String SubID;
	private String CardType;
	private String CardTypeID;
	private String CardID;
	private String CardSeq;
	private String CardNoResult;
	/**
	 * This is separate from the String ID field. The adapter shows id plus one as the row number,
	 * and passes ID through packStringToRuleFormatLen.
	 */
	private int id;
	
	public MainG15FilterKbonFragmentDataObject(
			int id,
			long DateTime,
			String Name,
			String ModelID,
			String ModelSubID,
			String ID,
			String SubID,
			String CardType,
			String CardTypeID,
			String CardID,
			String CardSeq,
			String CardNoResult){
		this.id=id;
		this.DateTime=DateTime;
		this.Name=Name;
		this.ModelID=ModelID;
		this.ModelSubID=ModelSubID;
		this.ID=ID;
		this.SubID=SubID;
		this.CardType=CardType;
		this.CardTypeID=CardTypeID;
		this.CardID=CardID;
		this.CardSeq=CardSeq;
		this.CardNoResult=CardNoResult;
	}

	public long getDateTime() {
		return DateTime;
	}

	public void setDateTime(long dateTime) {
		DateTime = dateTime;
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

	public void setModelID(String modelID) {
		ModelID = modelID;
	}

	public String getModelSubID() {
		return ModelSubID;
	}

	public void setModelSubID(String modelSubID) {
		ModelSubID = modelSubID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public String getSubID() {
		return SubID;
	}

	public void setSubID(String subID) {
		SubID = subID;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public String getCardTypeID() {
		return CardTypeID;
	}

	public void setCardTypeID(String cardTypeID) {
		CardTypeID = cardTypeID;
	}

	public String getCardID() {
		return CardID;
	}

	public void setCardID(String cardID) {
		CardID = cardID;
	}

	public String getCardSeq() {
		return CardSeq;
	}

	public void setCardSeq(String cardSeq) {
		CardSeq = cardSeq;
	}

	public String getCardNoResult() {
		return CardNoResult;
	}

	public void setCardNoResult(String cardNoResult) {
		CardNoResult = cardNoResult;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
}
