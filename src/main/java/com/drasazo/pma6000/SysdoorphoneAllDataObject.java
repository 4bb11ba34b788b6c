/*
 * Plain mutable record of five strings, ModelID, ModelSubID, ID, SubID and Name, each read and
 * written through its own getter and setter. Nothing is checked, so any field may be null, and the
 * no-argument constructor leaves all five null until set.
 */
package com.drasazo.pma6000;

public class SysdoorphoneAllDataObject {
	private String ModelID;
	private String ModelSubID;
	private String ID;
	private String SubID;
	private String Name;

	public SysdoorphoneAllDataObject() {
	}
	/**
	 * Takes the five values in field order; since all are strings, arguments passed in the wrong
	 * order still compile.
	 */
	public SysdoorphoneAllDataObject(final String ModelID,final String ModelSubID,final String ID,final String SubID,
					 final String Name) {
		this.ModelID    = ModelID;
		this.ModelSubID = ModelSubID;
		this.ID         = ID;
		this.SubID      = SubID;
		this.Name       = Name;
	}
	public void setModelID(final String ModelID) {
		this.ModelID = ModelID;
	}
	public String getModelID() {
		return ModelID;
	}
	public void setModelSubID(final String ModelSubID) {
		this.ModelSubID = ModelSubID;
	}
	public String getModelSubID() {
		return ModelSubID;
	}
	public void setID(final String ID) {
		this.ID = ID;
	}
	public String getID() {
		return ID;
	}
	public void setSubID(final String SubID) {
		this.SubID = SubID;
	}
	public String getSubID() {
		return SubID;
	}
	public void setName(final String Name) {
		this.Name = Name;
	}
	public String getName() {
		return Name;
	}
}
