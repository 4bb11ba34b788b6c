/*
 * Holds one entry for the kboff adapter: an int id shown as the row number, plus string Name, ID,
 * SubID, ModelID and ModelSubID that the adapter displays or copies into the call-out settings.
 * Setters store values without any check.
 */
package com.drasazo.pma6000;

public class MainG4FilterKboffFragmentDataObject {
	/**
	 * This lower-case int only labels the row; the upper-case String ID below is separate and is
	 * the value copied into callOutID.
	 */
	private int id;
	private String Name;
	private String ID;
	private String SubID;
	private String ModelID;
	private String ModelSubID;

	public MainG4FilterKboffFragmentDataObject(int id, String Name, String ID, String SubID, String ModelID, String ModelSubID) {
		this.id = id;
		this.Name = Name;
		this.ID = ID;
		this.SubID = SubID;
		this.ModelID = ModelID;
		this.ModelSubID = ModelSubID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getSubID() {
		return SubID;
	}

	public void setSubID(String subID) {
		SubID = subID;
	}

	public String getModelID() {
		return ModelID;
	}

	public void setModelID(String modelID) {
		ModelID = modelID;
	}

	public String getModelSubID() {
		return ModelSubID;
	}

	public void setModelSubID(String modelSubID) {
		ModelSubID = modelSubID;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}	
	
}
