/*
 * Carries one address-table row as seven strings: the four identifier parts ModelID, ModelSubID,
 * ID and SubID, plus IP, NetMask and BroadcastAddress. Every field has a plain setter and getter.
 * Nothing parses or validates the address text, so any string, empty or null, is kept as given.
 */
package com.drasazo.pma6000;

//==============================================
//- PmaTableRecord.java
//==============================================
public class PmaTableRecord {
    private String ModelID;
    private String ModelSubID;
    private String ID;
    private String SubID;
    private String IP;
    private String NetMask;
    private String BroadcastAddress;

    /**
     * Fields stay null after the empty constructor until each setter is called.
     */
    public PmaTableRecord() {}
    public PmaTableRecord(String ModelID, String ModelSubID,
                          String ID, String SubID,
                          String IP, String NetMask, String BroadcastAddress) {
        // Constructor arguments follow declaration order, the four identifier parts first and the
        // three address strings last.
        this.ModelID = ModelID;
        this.ModelSubID = ModelSubID;
        this.ID = ID;
        this.SubID = SubID;
        this.IP = IP;
        this.NetMask = NetMask;
        this.BroadcastAddress = BroadcastAddress;
    }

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

    /* IP */
    public void setIP(String IP){ this.IP = IP; }
    public String getIP(){ return IP; }

    /* NetMask */
    public void setNetMask(String NetMask){ this.NetMask = NetMask; }
    public String getNetMask(){ return NetMask; }

    /* BroadcastAddress */
    public void setBroadcastAddress(String BroadcastAddress){ this.BroadcastAddress = BroadcastAddress; }
    public String getBroadcastAddress(){ return BroadcastAddress; }

}//PmaTableRecord
