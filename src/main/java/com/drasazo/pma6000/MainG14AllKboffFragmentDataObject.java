package com.drasazo.pma6000;

/**
 * One row of the call-out log. Same fields as MainG14FilterKbonFragmentDataObject.
 */
public class MainG14AllKboffFragmentDataObject extends MainG14FilterKbonFragmentDataObject {

	public MainG14AllKboffFragmentDataObject(int id, long DateTime, int Type, String Name, String ID, String SubID, int Language, int OpenDoor) {
		super(id, DateTime, Type, Name, ID, SubID, Language, OpenDoor);
	}
}
