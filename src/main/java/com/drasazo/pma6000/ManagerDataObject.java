/*
 * Carries five text values, ModelID, ModelSubID, ID, SubID and Name, behind plain setters and
 * getters with no parsing or checks. Numeric-looking IDs therefore stay strings, and any value,
 * empty or null, is kept as given.
 */
package com.drasazo.pma6000;

//==============================================
//- ManagerDataObject.java
//==============================================
public class ManagerDataObject {
    private String ModelID;
    private String ModelSubID;
    private String ID;
    private String SubID;
    private String Name;

    /**
     * The empty constructor leaves all five fields null until their setters run, so a getter
     * called early returns null.
     */
    public ManagerDataObject() {}
    public ManagerDataObject(String ModelID, String ModelSubID, String ID, String SubID, String Name) {
        this.ModelID = ModelID;
        this.ModelSubID = ModelSubID;
        this.ID = ID;
        this.SubID = SubID;
        this.Name = Name;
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

    /* Name */
    public void setName(String Name){ this.Name = Name; }
    public String getName(){ return Name; }
}//ManagerDataObject
