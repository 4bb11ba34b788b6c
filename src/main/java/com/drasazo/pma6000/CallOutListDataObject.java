/*
 * Mutable record for one entry of an outgoing-call list: model ID and sub-ID, unit ID and sub-ID,
 * IP address, machine type and display name. All fields are strings except the integer machine
 * type. The constructor sets them all by position, and each has a plain getter and setter with no
 * checks.
 */
package com.drasazo.pma6000;

public class CallOutListDataObject{
	private String ModelID;
	private String ModelSubID;
	private String ID;
	private String SubID;
	private String IP;
	private int	   MachineType;
	private String Name;
	
	/**
	 * The first five parameters are all Strings in a row, so swapping two compiles unnoticed;
	 * nulls are stored as given.
	 */
	public CallOutListDataObject(String ModelID,
			                    String ModelSubID,
			                    String ID,
			                    String SubID,
			                    String IP,
			                    int    MachineType,
			                    String Name)
	{
		this.ModelID = ModelID;
		this.ModelSubID = ModelSubID;
		this.ID = ID;
		this.SubID = SubID;
		this.IP = IP;
		this.MachineType = MachineType;
		this.Name = Name;   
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
	public String getIP() {
		return IP;
	}
	public void setIP(String iP) {
		IP = iP;
	}
	public int getMachineType() {
		return MachineType;
	}
	public void setMachineType(int machineType) {
		MachineType = machineType;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	
}
