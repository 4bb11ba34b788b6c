/*
 * Holds the command names, their numeric IDs and the TCP ports shared by the alarm device and
 * manager code.
 */
package ALARM;

public class ALARM_CMD {
	/**
	 * Each command name is paired with the numeric ID declared right after it.
	 */
	public static final String 	TCP_alarmEvent = "alarmEvent";		
	public static final int 	TCP_alarmEvent_CmdId = 401;
	public static final String 	TCP_dummy = "dummy";				
	public static final int 	TCP_dummy_CmdId = 402;		
	public static final String 	TCP_alarmSoundOff = "alarmSoundOff";		
	public static final int 	TCP_alarmSoundOff_CmdId = 420;		

	
	public static final int ManagerListenPort 		= 54272; 	// 경보기(Device) 에서 전송받을 Manager PORT 번호(TCP)
	public static final int DeviceListenPort 		= 54016; 	// 경보기(Device) Listen PORT 번호(TCP)
}
