/*
 * Carries one card event as eleven strings: DateTime and Name, the identifiers ModelID,
 * ModelSubID, ID and SubID, and CardType, CardTypeID, CardID, CardSeq and CardNoResult.
 * RfidRecordsDBHlp.insertDB writes each getter into its own column, and getAllRecords rebuilds
 * objects through the eleven-argument constructor. A field added here therefore needs a matching
 * column and constructor argument there.
 */
package com.drasazo.pma6000;

public class RfidRecord {
    /**
     * RfidRecordsDBHlp.deleteDB matches rows on this value alone, so records sharing the same
     * DateTime text are removed together.
     */
    private String DateTime;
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

    public RfidRecord() {}
    /**
     * Argument order matches the cursor indexes getAllRecords reads, 0 for DateTime through 10 for
     * CardNoResult. Because every argument is a string, swapping two of them silently moves values
     * into the wrong fields.
     */
    public RfidRecord(String DateTime, String Name, String ModelID, String ModelSubID, String ID, String SubID, String CardType, String CardTypeID, String CardID, String CardSeq, String CardNoResult) {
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

    /* DateTime */
    public void setDateTime(String DateTime){ this.DateTime = DateTime; }
    public String getDateTime(){ return DateTime; }

    /* Name */
    public void setName(String Name){ this.Name = Name; }
    public String getName(){ return Name; }

    /* ModelID */
    public void setModelID(String ModelID){ this.ModelID = ModelID; }
    public String getModelID(){ return ModelID; }

    /* ModelSubID */
    public void setModelSubID(String ModelSubID){ this.ModelSubID = ModelSubID; }
    public String getModelSubID(){ return ModelSubID; }

    /* ID */
    public void setID(String ID){ this.ID = ID; }
    public String getID(){ return ID; }

    /* SubID */
    public void setSubID(String SubID){ this.SubID = SubID; }
    public String getSubID(){ return SubID; }

    /* CardType */
    public void setCardType(String CardType){ this.CardType = CardType; }
    public String getCardType(){ return CardType; }

    /* CardTypeID */
    public void setCardTypeID(String CardTypeID){ this.CardTypeID = CardTypeID; }
    public String getCardTypeID(){ return CardTypeID; }

    /* CardID */
    public void setCardID(String CardID){ this.CardID = CardID; }
    public String getCardID(){ return CardID; }

    /* CardSeq */
    public void setCardSeq(String CardSeq){ this.CardSeq = CardSeq; }
    public String getCardSeq(){ return CardSeq; }

    /* CardNoResult */
    public void setCardNoResult(String CardNoResult){ this.CardNoResult = CardNoResult; }
    public String getCardNoResult(){ return CardNoResult; }

}//RfidRecord
