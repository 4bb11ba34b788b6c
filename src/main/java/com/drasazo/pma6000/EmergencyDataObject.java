package com.drasazo.pma6000;

//==============================================
//- EmergencyDataObject.java
//==============================================
/**
 * An emergency-station contact: the same five strings as a manager contact, so it is a
 * ManagerDataObject under the name the emergency list uses.
 */
public class EmergencyDataObject extends ManagerDataObject {
    public EmergencyDataObject(String ModelID, String ModelSubID, String ID, String SubID, String Name) {
        super(ModelID, ModelSubID, ID, SubID, Name);
    }
}//EmergencyDataObject
