/*
 * Holds the fixed command ids, their action strings and four listen ports used by the program's
 * UDP, HTTP and TCP exchanges. Each command is a pair: an int id, which Java also accepts as a
 * switch case label, and the action string it goes with. Several action strings belong to more
 * than one id, so code that must tell those commands apart has to go by the id. The ports are
 * worked out in their comments: the device listener is 53248+256 = 53504, the CMS listener is
 * 53248+512 = 53760, the local host TCP listener is 56000+6 = 56006, and UDP uses 57600. Every
 * member is a public static final int or String constant, so the compiler copies its value into
 * each class that reads it, and a changed value only reaches classes that are recompiled.
 */
package CMS;

/*------------------------------------------------------
 * Command ids, action names and ports.
 *------------------------------------------------------*/
public class CMS_CMD {
	
	// define device listen port
	public static final int DeviceListenPort = 53504;     //(53248+256) 
	// define CMS list port
	public static final int CmsListenPort = 53760;     //(53248+512) 
		
	// define  Local Host listen port
	public static final int TCP_LocalHostListenPort = 56000+6; 
	
	// define UDP listen port
	public static final int UdpListenPort = 57600;	
	
	/**
	 * UDP ids mostly fall between 501 and 524, plus 530, 550, 552 and 801. Each _CmdId is followed
	 * by its action string, but the pairs are not in id order, so 504 is listed before 503.
	 */
	public static final int UDP_cardKey_CmdId           = 504; 
	public static final String UDP_cardKey              = "cardKey";
	/**
	 * The same "downloadIPTable" string is paired with TCP id 417 further down, so the string
	 * alone does not identify which id is meant.
	 */
	public static final int UDP_downloadIPTable_CmdId   = 503; 
	public static final String UDP_downloadIPTable      = "downloadIPTable";
	public static final int UDP_reportDeviceInfo_CmdId  = 505; 
	public static final String UDP_reportDeviceInfo     = "reportDeviceInfo";
	public static final int UDP_onlineCheck_CmdId       = 506; 
	public static final String UDP_onlineCheck          = "onlineCheck";
	public static final int UDP_downloadBlackList_CmdId = 507; 
	public static final String UDP_downloadBlackList    = "downloadBlackList";
	/**
	 * "uploadCardLog" is shared with TCP id 404, in the same way as downloadIPTable.
	 */
	public static final int UDP_uploadCardLog_CmdId     = 508; 
	public static final String UDP_uploadCardLog        = "uploadCardLog";
	public static final int UDP_uploadRootConfig_CmdId  = 509;
	public static final String UDP_uploadRootConfig     = "uploadRootConfig";
	public static final int UDP_newMsg_CmdId            = 510; 
	public static final String UDP_newMsg               = "newMsg";
	public static final int UDP_scrollingMsg_CmdId      = 511;
	public static final String UDP_scrollingMsg         =  "scrollingMsg";
	public static final int UDP_clearScrollingMsg_CmdId = 512;
	public static final String UDP_clearScrollingMsg    =  "clearScrollingMsg";
	public static final int UDP_voiceBroadcastStart_CmdId = 514; 
	public static final String UDP_voiceBroadcastStart    = "voiceBroadcastStart";
	public static final int UDP_voiceBroadcastEnd_CmdId = 515;
	public static final String UDP_voiceBroadcastEnd  = "voiceBroadcastEnd";
	public static final int UDP_voiceBroadcast_CmdId = 516;
	public static final String UDP_voiceBroadcast  = "voiceBroadcast";
	/**
	 * "fwUpdate" is also the action string of TCP id 416. The by-version, by-target and Mini forms
	 * below each have their own id (518, 521, 522, 523).
	 */
	public static final int UDP_fwUpdate_CmdId      = 517;
	public static final String UDP_fwUpdate         = "fwUpdate";
	public static final int UDP_fwUpdatebyversion_CmdId      = 518;
	public static final String UDP_fwUpdatebyversion         = "fwUpdatebyversion";
	public static final int UDP_rebootbyversion_CmdId      = 519;
	public static final String UDP_rebootbyversion         = "rebootbyversion";
	/**
	 * This is the targeted form of 503 and gets its own id, 520, rather than a flag on 503.
	 */
	public static final int UDP_downloadIPTablebyTarget_CmdId      = 520;
	public static final String UDP_downloadIPTablebyTarget         = "downloadIPTablebyTarget";  
	/**
	 * Letter case matters here: this string ends in "bytarget" but 524's ends in "byTarget". A
	 * case-sensitive comparison, like the compareTo calls in TcpCommServerThread, treats them
	 * exactly as written.
	 */
	public static final int UDP_fwUpdatebytarget_CmdId      = 521;
	public static final String UDP_fwUpdatebytarget         = "fwUpdatebytarget";
	public static final int UDP_MinifwUpdate_CmdId      = 522;
	public static final String UDP_MinifwUpdate         = "MinifwUpdate";
	public static final int UDP_MinifwUpdatebyversion_CmdId      = 523;
	public static final String UDP_MinifwUpdatebyversion         = "MinifwUpdatebyversion";
	public static final int UDP_rebootbyTarget_CmdId      = 524;
	public static final String UDP_rebootbyTarget         = "rebootbyTarget";
	
	/**
	 * 501 and 502 are the lowest UDP ids. Their action strings use hyphens (CMS-Address, CMS-Time)
	 * instead of the run-together names above, so any matcher must use them exactly as written.
	 */
	public static final int UDP_CMS_Address_CmdId           = 501; 
	public static final String UDP_CMS_Address              = "CMS-Address";
	public static final int UDP_CMS_Time_CmdId           = 502; 
	public static final String UDP_CMS_Time              = "CMS-Time";
    /**
     * IOT-Address is 550, well apart from the CMS-Address and CMS-Time pair at 501 and 502.
     */
    public static final int UDP_IOT_Address_CmdId           = 550; 
	public static final String UDP_IOT_Address             = "IOT-Address";
	
	public static final int UDP_IOTFindMyGroup_CmdId           = 552; 
	public static final String UDP_IOTFindMyGroup             = "IOTFindMyGroup";
	/**
	 * IOTonlineCheck (530) is a separate command from onlineCheck (506); the two strings differ
	 * only by the IOT prefix.
	 */
	public static final int UDP_IOTonlineCheck_CmdId           = 530; 
	public static final String UDP_IOTonlineCheck             = "IOTonlineCheck";
	
	/**
	 * 801 is the only UDP id here with no action string beside it. The TCP broadcastProxy command
	 * (405) does have the string "broadcastProxy".
	 */
	public static final int UDP_broadcastProxy_CmdId           = 801; 
	
	/**
	 * HTTP download ids come in pairs where the download id is one above its list or service id:
	 * fwList 608 with fwDownload 609, bootStartService 611 with 612, sipLib 606 with 607. The Mini
	 * pairs follow the same rule: 613/614, 615/616 and 617/618.
	 */
	public static final int HTTP_Download_fwList_CmdId          = 608; 
	public static final String HTTP_Download_fwList             = "fwList";
	public static final int HTTP_Download_fwDownload_CmdId      = 609; 
	public static final String HTTP_Download_fwDownload         = "fwDownload";
	public static final int HTTP_Download_bootStartService_CmdId  = 611; 
	public static final String HTTP_Download_bootStartService       = "bootStartService";
	public static final int HTTP_Download_bootStartService_fwDownload_CmdId = 612; 
	public static final String HTTP_Download_bootStartService_fwDownload    = "bootStartService_fwDownload";	
	public static final int HTTP_Download_sipLib_CmdId          = 606; 
	public static final String HTTP_Download_sipLib             = "sipLib";
	public static final int HTTP_Download_sipLib_fwDownload_CmdId = 607; 
	public static final String HTTP_Download_sipLib_fwDownload    = "sipLib_fwDownload";	
	public static final int HTTP_Download_Mini_sipLib_CmdId          = 613; 
	public static final String HTTP_Download_Mini_sipLib             = "Mini_sipLib";
	public static final int HTTP_Download_Mini_sipLib_fwDownload_CmdId = 614; 
	public static final String HTTP_Download_Mini_sipLib_fwDownload    = "Mini_sipLib_fwDownload";
	public static final int HTTP_Download_Mini_fwList_CmdId          = 615; 
	public static final String HTTP_Download_Mini_fwList             = "Mini_fwList";
	public static final int HTTP_Download_Mini_fwDownload_CmdId = 616; 
	public static final String HTTP_Download_Mini_fwDownload    = "Mini_fwDownload";	
	public static final int HTTP_Download_Mini_bootStartService_CmdId = 617; 
	public static final String HTTP_Download_Mini_bootStartService    = "Mini_bootStartService";	
	public static final int HTTP_Download_Mini_bootStartService_fwDownload_CmdId = 618; 
	public static final String HTTP_Download_Mini_bootStartService_fwDownload    = "Mini_bootStartService_fwDownload";
		
	// define Download
	public static final int HTTP_Download_fwList_Cloud_CmdId         = 542; 
	/**
	 * The Cloud variants keep the one-above pairing (sipLib_Cloud 540/541, fwList_Cloud 542/543,
	 * bootStartService_Cloud 544/545). These numbers lie between the UDP ids 524 and 550, so an
	 * id's value alone does not show which transport it belongs to.
	 */
	public static final String HTTP_Download_fwList_Cloud            = "fwList_Cloud";
	public static final int HTTP_Download_fwDownload_Cloud_CmdId     = 543; 
	public static final String HTTP_Download_fwDownload_Cloud        = "fwDownload_Cloud";		
	public static final int HTTP_Download_bootStartService_Cloud_CmdId = 544; 
	public static final String HTTP_Download_bootStartService_Cloud   = "bootStartService_Cloud";
	public static final int HTTP_Download_bootStartService_fwDownload_Cloud_CmdId = 545; 
	public static final String HTTP_Download_bootStartService_fwDownload_Cloud    = "bootStartService_fwDownload_Cloud";
	public static final int HTTP_Download_sipLib_Cloud_CmdId         = 540; 
	public static final String HTTP_Download_sipLib_Cloud            = "sipLib_Cloud";
	public static final int HTTP_Download_sipLib_fwDownload_Cloud_CmdId     = 541; 
	public static final String HTTP_Download_sipLib_fwDownload_Cloud        = "sipLib_fwDownload_Cloud";
	/**
	 * pmaTable takes 610, the one number between the fwList/fwDownload pair (608/609) and the
	 * bootStartService pair (611/612).
	 */
	public static final int HTTP_Download_pmaTable_CmdId            = 610; 
	public static final String HTTP_Download_pmaTable               = "pmaTable";	
	public static final int HTTP_Download_blackList_CmdId           = 601; 
	public static final String HTTP_Download_blackList              = "blackList";
	public static final int HTTP_Download_ipTable_CmdId             = 602; 
	public static final String HTTP_Download_ipTable                = "ipTable";	
	public static final int HTTP_Download_weekWeatherInfo_CmdId     = 604; 
	public static final String HTTP_Download_weekWeatherInfo        = "weekWeatherInfo";
	public static final int HTTP_Download_currentWeatherInfo_CmdId  = 603; 
	/**
	 * currentWeatherInfo has the lower id, 603, even though it is listed after weekWeatherInfo
	 * (604).
	 */
	public static final String HTTP_Download_currentWeatherInfo = "currentWeatherInfo";	
	public static final int HTTP_Download_getMsg_CmdId           = 605; 
	public static final String HTTP_Download_getMsg              = "getMsg";

    // define Community
	public static final int HTTP_Community_getPushMessageContent_CmdId = 1000; 
	/**
	 * Community ids start at 1000, apart from every other group, so they cannot collide with the
	 * 400 to 900 ranges used elsewhere.
	 */
	public static final String HTTP_Community_getPushMessageContent = "getPushMessageContent";
	public static final int HTTP_Community_getSystem_CmdId = 1001; 
	public static final String HTTP_Community_getSystem = "getSystem";
	
	// define Upload
	public static final int HTTP_Upload_rootConfig_CmdId = 701; 
	/**
	 * Upload ids run 701 to 703. rootConfig and cardLog correspond to the UDP uploadRootConfig
	 * (509) and uploadCardLog (508) commands by name only; no value links them.
	 */
	public static final String HTTP_Upload_rootConfig     = "rootConfig";
	public static final int HTTP_Upload_cardLog_CmdId = 702; 
	public static final String HTTP_Upload_cardLog     = "cardLog";
	public static final int HTTP_Upload_textPushData_CmdId = 703; 
	public static final String HTTP_Upload_textPushData     = "textPushData";
		
	// define TCP CMD ID 
	public static final int TCP_deviceInfo_CmdId    = 410;
	/**
	 * TCP ids run from 398 to 445. The strings deviceInfo, online, alarmEvent, callEvent,
	 * opendoorEvent and FwUpdateStep each belong to two or more ids; for example, deviceInfo is
	 * used by 410, 430 and 444. A receiver that reads only the action string cannot tell these
	 * commands apart.
	 */
	public static final String TCP_deviceInfo       = "deviceInfo";
	
	public static final int TCP_GatewayNotify_CmdId  = 399;
	public static final String TCP_GatewayNotify    = "GatewayNotify";
	public static final int TCP_SetManagedLink_CmdId  = 398;
	public static final String TCP_SetManagedLink    = "SetManagedLink";
	/**
	 * The forced variant reuses the string "deviceInfo"; only the id 430 distinguishes it from
	 * 410.
	 */
	public static final int TCP_deviceInfo_force_CmdId    = 430;
	public static final String TCP_deviceInfo_force       = "deviceInfo";
	public static final int TCP_cardEvent_CmdId     = 406;
	public static final String TCP_cardEvent      = "cardEvent";	
	public static final int TCP_online_CmdId        = 411;
	public static final String TCP_online           = "online";
	public static final int TCP_opendoorEvent_CmdId = 418;
	public static final String TCP_opendoorEvent     = "opendoorEvent";	
	public static final int TCP_handsUP_CmdId       = 400;
	public static final String TCP_handsUP          = "handsUP";
	public static final int TCP_uploadCardLog_CmdId = 404;
	public static final String TCP_uploadCardLog    = "uploadCardLog";
	public static final int TCP_getConfig_CmdId     = 402;
	public static final String TCP_getConfig        = "getConfig";
	public static final int TCP_setConfig_CmdId     = 403;
	public static final String TCP_setConfig        = "setConfig";
	public static final int TCP_reboot_CmdId        = 401;
	public static final String TCP_reboot           = "reboot";
	public static final int TCP_broadcastProxy_CmdId   = 405;
	public static final String TCP_broadcastProxy      = "broadcastProxy";
	public static final int TCP_cardLogFull_CmdId   = 407;
	public static final String TCP_cardLogFull      = "cardLogFull";
	public static final int TCP_cardPass_CmdId      = 408;
	public static final String TCP_cardPass         = "cardPass";
	public static final int TCP_getContacts_CmdId      = 412;
	public static final String TCP_getContacts         = "getContacts";
	public static final int TCP_alarmEvent_CmdId    = 409;
	public static final String TCP_alarmEvent       = "alarmEvent";
	public static final int TCP_callEvent_CmdId     = 413;
	public static final String TCP_callEvent        = "callEvent";		
	public static final int TCP_settingMe_CmdId     = 414;
	public static final String TCP_settingMe        = "settingMe";
	public static final int TCP_alarmChecked_CmdId = 415;
	public static final String TCP_alarmChecked     = "alarmChecked";
	public static final int TCP_downloadIPTable_CmdId   = 417; 
	public static final String TCP_downloadIPTable      = "downloadIPTable";
	public static final int TCP_fwUpdate_CmdId      = 416;
	public static final String TCP_fwUpdate         = "fwUpdate";
	/**
	 * All three firmware step ids (421, 422 Sip, 423 Boot) carry the same "FwUpdateStep" string.
	 * 423 is listed before 422.
	 */
	public static final int TCP_FwUpdateStep_CmdId      = 421;
	public static final String TCP_FwUpdateStep         = "FwUpdateStep";
	public static final int TCP_BootFwUpdateStep_CmdId      = 423;
	public static final String TCP_BootFwUpdateStep         = "FwUpdateStep";	
	public static final int TCP_SipFwUpdateStep_CmdId      = 422;
	public static final String TCP_SipFwUpdateStep         = "FwUpdateStep";
	
	public static final int TCP_automaticTime_CmdId     = 432;
	public static final String TCP_automaticTime        = "automaticTime";
	
	/**
	 * As with deviceInfo, the forced online command (431) keeps the plain "online" string of 411.
	 */
	public static final int TCP_online_force_CmdId        = 431;
	public static final String TCP_online_force           = "online";
	
	/**
	 * The IoT event ids 440 to 445 repeat the strings of the ordinary TCP events (409, 413, 418,
	 * 410, 411), so once again only the id separates them.
	 */
	public static final int TCP_IoTalarmEvent_CmdId       = 440;
	public static final String TCP_IoTalarmEvent          = "alarmEvent";
	public static final int TCP_IoTcallEvent_CmdId        = 441;
	public static final String TCP_IoTcallEvent           = "callEvent";
	public static final int TCP_IoTopendoorEvent_CmdId    = 442;
	public static final String TCP_IoTopendoorEvent       = "opendoorEvent";
	public static final int TCP_IoTdeviceInfo_CmdId       = 444;
	public static final String TCP_IoTdeviceInfo          = "deviceInfo";
	public static final int TCP_IoTonline_CmdId           = 445;
	public static final String TCP_IoTonline               = "online";
	
	/**
	 * 900 is the only id in the 900s. Its name ties it to the local host TCP port 56006 defined
	 * above.
	 */
	public static final int TCP_LocalHost_SetIP_CmdId       = 900;
	public static final String TCP_LocalHost_SetIP          = "SetIP";
	
}
