package com.drasazo.pma6000;

/**
 * One row of the neighbour (indoor unit) list. Same fields as the door-phone row, MainG3FilterKboffFragmentDataObject.
 */
public class MainG2FilterKboffFragmentDataObject extends MainG3FilterKboffFragmentDataObject {

	public MainG2FilterKboffFragmentDataObject(int id, String Name, String ID, String SubID, String ModelID, String ModelSubID) {
		super(id, Name, ID, SubID, ModelID, ModelSubID);
	}
}
