package com.drasazo.pma6000;

/**
 * One row of the canned-message list: a CantMessageObject (type "person"/"global", content)
 * with its index in SystemSettings.cantMessageRecords. Separator rows use id 999.
 */
public class MainG10FragmentDataObject extends CantMessageObject {

	private int id;

	public MainG10FragmentDataObject(int id, String Type, String Content) {
		super(Type, Content);
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
