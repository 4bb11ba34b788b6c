package com.drasazo.pma6000;

/**
 * One row of the neighbour (indoor unit) list. Same fields as the door-phone row, MainG3AllKboffFragmentDataObject.
 */
public class MainG2AllKboffFragmentDataObject extends MainG3AllKboffFragmentDataObject {

	public MainG2AllKboffFragmentDataObject(int id, String Name, String ID, String SubID, String ModelID, String ModelSubID) {
		super(id, Name, ID, SubID, ModelID, ModelSubID);
	}
}
