package com.drasazo.pma6000;

/**
 * One row of the neighbour (indoor unit) list. Same fields as the door-phone row, MainG3AllKbonFragmentDataObject.
 */
public class MainG2AllKbonFragmentDataObject extends MainG3AllKbonFragmentDataObject {

	public MainG2AllKbonFragmentDataObject(int id, String Name, String ID, String SubID, String ModelID, String ModelSubID) {
		super(id, Name, ID, SubID, ModelID, ModelSubID);
	}
}
