/*
 * Carries one address entry as six strings: the identifier parts ModelID, ModelSubID, ID and
 * SubID, an IP text and an RtspPath text. Each field has a plain setter and getter. Nothing checks
 * or parses the values, so any string, including null, is stored as given.
 */
package com.drasazo.pma6000;

//==============================================
//- SipIpTableRecord.java
//==============================================
public class SipIpTableRecord {
    private String ModelID;
    private String ModelSubID;
    private String ID;
    private String SubID;
    private String IP;
    private String RtspPath;

    /**
     * After this constructor every field is null; the six-argument form fills them in declaration
     * order, identifiers first, then IP and RtspPath.
     */
    public SipIpTableRecord() {}
    public SipIpTableRecord(String ModelID, String ModelSubID,
                            String ID, String SubID,
                            String IP, String RtspPath) {
        this.ModelID = ModelID;
        this.ModelSubID = ModelSubID;
        this.ID = ID;
        this.SubID = SubID;
        this.IP = IP;
        this.RtspPath = RtspPath;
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

    /* RtspPath */
    public void setRtspPath(String RtspPath){ this.RtspPath = RtspPath; }
    public String getRtspPath(){ return RtspPath; }

}//SipIpTableRecord
