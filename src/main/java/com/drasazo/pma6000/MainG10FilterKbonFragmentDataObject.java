package com.drasazo.pma6000;

/**
 * One row of the indoor units offered as text-message targets. Same fields as MainG3FilterKbonFragmentDataObject.
 */
public class MainG10FilterKbonFragmentDataObject extends MainG3FilterKbonFragmentDataObject {

	public MainG10FilterKbonFragmentDataObject(int id, String Name, String ID, String SubID, String ModelID, String ModelSubID) {
		super(id, Name, ID, SubID, ModelID, ModelSubID);
	}
}
