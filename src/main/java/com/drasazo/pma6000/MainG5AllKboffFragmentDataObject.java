package com.drasazo.pma6000;

/**
 * One row of the monitor list. Same fields as MainG5FilterKbonFragmentDataObject.
 */
public class MainG5AllKboffFragmentDataObject extends MainG5FilterKbonFragmentDataObject {

	public MainG5AllKboffFragmentDataObject(int id, String Name, String ID, String SubID, int ModelID, int ModelSubID) {
		super(id, Name, ID, SubID, ModelID, ModelSubID);
	}
}
