/*
 * Holds one row for MainG3AllKbonFragmentAdapter: an int display number plus Name, ID, SubID,
 * ModelID and ModelSubID strings, each with a getter and setter.
 */
package com.drasazo.pma6000;

public class MainG3AllKbonFragmentDataObject {
	
	
	/**
	 * Displayed as "n."; not the same as the String ID, which differs only in case.
	 */
	private int id;
	
	private String Name; 
	private String ID; 
	private String SubID; 
	/**
	 * Must hold a decimal integer, since the adapter passes it to Integer.valueOf on click.
	 */
	private String ModelID; 
	private String ModelSubID;
	
	
	public MainG3AllKbonFragmentDataObject(int id,
						String Name,
						String ID, String SubID, 
						String ModelID, String ModelSubID) {
		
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


	public void setName(String Name) {
		this.Name = Name;
	}


	public String getID() {
		return ID;
	}


	public void setID(String ID) {
		this.ID = ID;
	}


	public String getSubID() {
		return SubID;
	}


	public void setSubID(String SubID) {
		this.SubID = SubID;
	}


	public String getModelID() {
		return ModelID;
	}


	public void setModelID(String ModelID) {
		this.ModelID = ModelID;
	}


	public String getModelSubID() {
		return ModelSubID;
	}


	public void setModelSubID(String ModelSubID) {
		this.ModelSubID = ModelSubID;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}



	
	
	
}
