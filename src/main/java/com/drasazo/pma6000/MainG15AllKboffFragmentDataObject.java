/*
 * Holds one record shown by MainG15AllKboffFragmentAdapter; the constructor sets every field and
 * each field has a getter/setter pair. The model ID, card type and card sequence are kept as
 * strings but parsed with Integer.valueOf when the adapter binds a row, so they must hold decimal
 * integers. DateTime is read as milliseconds since the epoch by the adapter's date formatting.
 */
package com.drasazo.pma6000;

public class MainG15AllKboffFragmentDataObject {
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
	 * Distinct from the String ID field above, whose name differs only in case: getId returns this
	 * zero-based number, which the adapter shows as id+1, while getID returns the string that it
	 * packs into the title.
	 */
	private int id;
	
	/**
	 * Parameters are stored as given, with no validation or null checks, so bad values only
	 * surface when the adapter parses or formats them.
	 */
	public MainG15AllKboffFragmentDataObject(int id, long dateTime, String name, 
			String modelID, String modelSubID, 
			String ID, String subID, 
			String cardType, String cardTypeID, String cardID, String cardSeq, String cardNoResult) {
		this.id = id;
		
		DateTime = dateTime;
		
		Name = name;
		
		ModelID = modelID;
		ModelSubID = modelSubID;
		
		this.ID = ID;
		SubID = subID;

		CardType = cardType;
		CardTypeID = cardTypeID;
		CardID = cardID;
		CardSeq = cardSeq;
		CardNoResult = cardNoResult;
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
		this.Name = name;
	}

	public String getModelID() {
		return ModelID;
	}

	public void setModelID(String modelID) {
		this.ModelID = modelID;
	}

	public String getModelSubID() {
		return ModelSubID;
	}

	public void setModelSubID(String modelSubID) {
		this.ModelSubID = modelSubID;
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

	public void setSubID(String subID) {
		this.SubID = subID;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		this.CardType = cardType;
	}

	public String getCardTypeID() {
		return CardTypeID;
	}

	public void setCardTypeID(String cardTypeID) {
		this.CardTypeID = cardTypeID;
	}

	public String getCardID() {
		return CardID;
	}

	public void setCardID(String cardID) {
		this.CardID = cardID;
	}

	public String getCardSeq() {
		return CardSeq;
	}

	public void setCardSeq(String cardSeq) {
		this.CardSeq = cardSeq;
	}

	public String getCardNoResult() {
		return CardNoResult;
	}

	public void setCardNoResult(String cardNoResult) {
		this.CardNoResult = cardNoResult;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
