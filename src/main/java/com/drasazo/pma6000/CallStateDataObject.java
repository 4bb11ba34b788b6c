/*
 * Mutable holder for the state of one call: identity of the remote unit, call and answer states
 * with their earlier values, and two timer counts. It also holds door, PTZ and IP-camera flags and
 * where control comes from. The constructor fills all 27 fields by position. Each field has a
 * plain getter and setter with no checks, so any value is stored as given, including one outside
 * the documented codes. The class holds no logic linking one field to another.
 */
package com.drasazo.pma6000;

public class CallStateDataObject{

	private String Type;           //Subscription/Directory/Passby/InCall
	private String ModelId;
	private String ModelSubId;
	private String Id;
	/**
	 * SubId is an int here, while ModelSubId and Id are Strings, so the two sub-identifiers need
	 * conversion to be compared.
	 */
	private int SubId;
	private String IP;
	private int Calling;
	private String ClassName;
	private int MachineType;
	private String AliasName;

	private int CallState;		/**
								<table>
								<tr><td>Type</td><td>Description</td></tr>
								<tr><td>0</td><td>None</td></tr>
								<tr><td>1</td><td>CallIn</td></tr>
								<tr><td>2</td><td>CallOut</td></tr>
								<tr><td>3</td><td>CallMonitor</td></tr>
								<tr><td>4</td><td>MonitorIn</td></tr>
								</table>
		 */

	private boolean AnswerState;		/**
								<table>
								<tr><td>Type</td><td>Description</td></tr>
								<tr><td>false</td><td>None</td></tr>
								<tr><td>true</td><td>Answer</td></tr>
								</table>
		 */
	private boolean AnswerReply;		/**
								<table>
								<tr><td>Type</td><td>Description</td></tr>
								<tr><td>false</td><td>None</td></tr>
								<tr><td>true</td><td>Reply</td></tr>
								</table>
		 */
	private int PreCallState;
	/**
	 * PreCallState and PreAnswerState are separate slots; nothing here copies CallState or
	 * AnswerState into them. A caller wanting the earlier value must store it before calling the
	 * matching setter.
	 */
	private boolean PreAnswerState;
	/**
	 * Two independent counters that this class never increments or resets.
	 */
	private int BeforeTimerCount;
	private int AfterTimerCount;
	/**
	 * DoorFunction is a boolean, while the related DoorState, PtzFunction and OpenDoor are ints.
	 */
	private boolean DoorFunction;
	private int DoorState;		/**
								<table>
								<tr><td>DoorState</td><td>Description</td></tr>
								<tr><td>0</td><td>None</td></tr>
								<tr><td>1</td><td>DoorOpen</td></tr>
								</table>
		 */

	private int PtzFunction;   /**
								<table>
								<tr><td>Type</td><td>Description</td></tr>
								<tr><td>0</td><td>False</td></tr>
								<tr><td>1</td><td>True</td></tr>
								</table>
		 */
	private boolean LogState;
	private int IpcamIndex;
	private boolean MediaChangeDone;
	private boolean IPCamPauseResumeBusy;
	private int OpenDoor;
	private boolean CellPhone; //isControllingByCellPhone: true or false
	private boolean CallInFromIoTGW; //from IoTGWService

	/**
	 * Arguments are positional and many neighbours share a type: the Strings from ModelId to Id,
	 * BeforeTimerCount and AfterTimerCount, DoorState and PtzFunction. A swapped pair compiles
	 * silently, so check the order against this list when adding a field.
	 */
	public CallStateDataObject(String Type,
			String ModelId,
			String ModelSubId,
			String Id,
			int SubId,
			String IP,
			int Calling,
			String ClassName,
			int MachineType,
			String AliasName,
			int CallState,
			boolean AnswerState,
			boolean AnswerReply,
			int PreCallState,
			boolean PreAnswerState,
			int BeforeTimerCount,
			int AfterTimerCount,
			boolean DoorFunction,
			int DoorState,
			int PtzFunction,
			boolean LogState,
			int IpcamIndex,
			boolean MediaChangeDone,
			boolean IPCamPauseResumeBusy,
			int OpenDoor,
			boolean CellPhone,
			boolean CallInFromIoTGW)
	{
		this.Type = Type;
		this.ModelId = ModelId;
		this.ModelSubId = ModelSubId;
		this.Id = Id;
		this.SubId = SubId;
		this.IP = IP;
		this.Calling = Calling;
		this.ClassName = ClassName;
		this.MachineType = MachineType;
		this.AliasName = AliasName;
		this.CallState = CallState;
		this.AnswerState = AnswerState;
		this.AnswerReply = AnswerReply;
		this.PreCallState = PreCallState;
		this.PreAnswerState = PreAnswerState;
		this.BeforeTimerCount = BeforeTimerCount;
		this.AfterTimerCount = AfterTimerCount;
		this.DoorFunction = DoorFunction;
		this.DoorState = DoorState;
		this.PtzFunction = PtzFunction;
		this.LogState = LogState;
		this.IpcamIndex = IpcamIndex;		
		this.MediaChangeDone = MediaChangeDone;
		this.IPCamPauseResumeBusy = IPCamPauseResumeBusy;
		this.OpenDoor = OpenDoor;
		this.CellPhone = CellPhone;
		this.CallInFromIoTGW = CallInFromIoTGW;
	}
	
	/**
	 * Boolean fields use get-prefixed accessors, not is-prefixed ones.
	 */
	public boolean getIPCamPauseResumeBusy() {
		return IPCamPauseResumeBusy;
	}

	public void setIPCamPauseResumeBusy(boolean iPCamPauseResumeBusy) {
		IPCamPauseResumeBusy = iPCamPauseResumeBusy;
	}
	
	public boolean getMediaChangeDone() {
		return MediaChangeDone;
	}

	public void setMediaChangeDone(boolean mediaChangeDone) {
		MediaChangeDone = mediaChangeDone;
	}

	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getModelId() {
		return ModelId;
	}
	public void setModelId(String modelId) {
		ModelId = modelId;
	}
	public String getModelSubId() {
		return ModelSubId;
	}
	public void setModelSubId(String modelSubId) {
		ModelSubId = modelSubId;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public int getSubId() {
		return SubId;
	}
	public void setSubId(int subId) {
		SubId = subId;
	}
	public String getIP() {
		return IP;
	}
	public void setIP(String iP) {
		IP = iP;
	}
	public int getCalling() {
		return Calling;
	}
	public void setCalling(int calling) {
		Calling = calling;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public int getMachineType() {
		return MachineType;
	}
	public void setMachineType(int machineType) {
		MachineType = machineType;
	}
	public String getAliasName() {
		return AliasName;
	}
	public void setAliasName(String aliasName) {
		AliasName = aliasName;
	}
	/**
	 * Values outside the 0 to 4 codes documented on the field are accepted unchanged.
	 */
	public int getCallState() {
		return CallState;
	}
	public void setCallState(int callState) {
		CallState = callState;
	}
	public boolean getAnswerState() {
		return AnswerState;
	}
	public void setAnswerState(boolean answerState) {
		AnswerState = answerState;
	}
	public boolean getCellPhone() {
		return CellPhone;
	}
	public void setCellPhone(boolean CellPhone) {
		// The parameter has the field's name, so this. is needed; without it the assignment would
		// set the parameter to itself and leave the field unchanged.
		this.CellPhone = CellPhone;
	}
	public boolean getAnswerReply() {
		return AnswerReply;
	}
	public void setAnswerReply(boolean answerReply) {
		AnswerReply = answerReply;
	}
	public int getPreCallState() {
		return PreCallState;
	}
	public void setPreCallState(int preCallState) {
		PreCallState = preCallState;
	}
	public boolean getPreAnswerState() {
		return PreAnswerState;
	}
	public void setPreAnswerState(boolean preAnswerState) {
		PreAnswerState = preAnswerState;
	}
	public int getBeforeTimerCount() {
		return BeforeTimerCount;
	}
	public void setBeforeTimerCount(int beforeTimerCount) {
		BeforeTimerCount = beforeTimerCount;
	}
	public int getAfterTimerCount() {
		return AfterTimerCount;
	}
	public void setAfterTimerCount(int afterTimerCount) {
		AfterTimerCount = afterTimerCount;
	}
	public boolean getDoorFunction() {
		return DoorFunction;
	}
	public void setDoorFunction(boolean doorFunction) {
		DoorFunction = doorFunction;
	}
	public int getDoorState() {
		return DoorState;
	}
	public void setDoorState(int doorState) {
		DoorState = doorState;
	}
	public int getPtzFunction() {
		return PtzFunction;
	}
	public void setPtzFunction(int ptzFunction) {
		PtzFunction = ptzFunction;
	}
	public boolean getLogState() {
		return LogState;
	}
	public void setLogState(boolean logState) {
		LogState = logState;
	}
	public int getIpcamIndex() {
		return IpcamIndex;
	}
	public void setIpcamIndex(int ipcamIndex) {
		IpcamIndex = ipcamIndex;
	}
	public int getOpenDoor() {
		return OpenDoor;
	}
	public void setOpenDoor(int openDoor) {
		OpenDoor = openDoor;
	}
	public boolean getCallInFromIoTGW() {
		return CallInFromIoTGW;
	}
	public void setCallInFromIoTGW(boolean CallInFromIoTGW) {
		// Same shadowing as setCellPhone: this. selects the field.
		this.CallInFromIoTGW = CallInFromIoTGW;
	}	
	
}
