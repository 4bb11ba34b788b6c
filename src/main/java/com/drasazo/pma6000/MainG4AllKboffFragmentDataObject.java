/*
 * Holds one entry for the G4 Kboff list: a name, ID and sub-ID strings, two model strings, and an
 * int id shown as the row number. The fields are mutable and have no checks, so null or
 * non-numeric values are accepted here and only fail when an adapter uses them.
 */
package com.drasazo.pma6000;

/**
 * List Data Object 
 */

public class MainG4AllKboffFragmentDataObject {
	
	private String Name;
	private String ID;
	private String SubID;
	private String ModelID;
	private String ModelSubID;
	
	// For List 
	private int id;
	
	/**
	 * The int id comes first and is separate from the String ID; the other arguments go to the
	 * fields in order.
	 */
	public MainG4AllKboffFragmentDataObject( int id, String Name, String ID, String SubID, String ModelID, String ModelSubID){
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
		this.Name = name;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		this.ID = iD;
	}

	public String getSubID() {
		return SubID;
	}

	public void setSubID(String subID) {
		this.SubID = subID;
	}
	
	public String getModelID() {
		return ModelID;
	}

	public void setModelID(String modelID) {
		this.ModelID = modelID;
	}
	
	public String getModelSubID() {
		return ModelSubID;
	}

	public void setModelSubID(String modelSubID) {
		this.ModelSubID = modelSubID;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
