package com.drasazo.pma6000;

/**
 * One row of the neighbour (indoor unit) list. Same fields as the door-phone row, MainG3FilterKbonFragmentDataObject.
 */
public class MainG2FilterKbonFragmentDataObject extends MainG3FilterKbonFragmentDataObject {

	public MainG2FilterKbonFragmentDataObject(int id, String Name, String ID, String SubID, String ModelID, String ModelSubID) {
		super(id, Name, ID, SubID, ModelID, ModelSubID);
	}
}
