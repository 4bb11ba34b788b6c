/*
 * Keeps a shared registry of component objects and helper methods that reach them. Each component
 * extends this class and passes itself to register_prs, which adds it to prs_items and, for the
 * known component classes, stores it in the matching typed static slot. The instance helpers for
 * syslog, configuration, device lookup, R1 sending and sound forward to those slots. They do
 * nothing, or return null, until the matching component has registered, so results depend on
 * registration order. The class also holds the SIP and debug settings, time-stamped Log wrappers,
 * a sub-id parser, and a thread that sends one UDP syslog message.
 */
package tw.drasazo.peter.Entry;

import android.text.format.Time;
import android.util.Log;

import com.cloudbees.syslog.Facility;
import com.cloudbees.syslog.MessageFormat;
import com.cloudbees.syslog.Severity;
import com.cloudbees.syslog.sender.UdpSyslogMessageSender;

import java.io.IOException;
import java.util.LinkedList;

import tw.drasazo.peter.Comm.CommLinkPrs;
import tw.drasazo.peter.Comm.CommSIPPrs;
import tw.drasazo.peter.Comm.ExtCommPrs;
import tw.drasazo.peter.Ehome.EhomePrs;
import tw.drasazo.peter.Security.IOPrs;
import tw.drasazo.peter.Security.SecurityPrs;
import tw.drasazo.peter.Var.Cnfg;
import tw.drasazo.peter.Var.CnfgPrs;
import tw.drasazo.peter.Var.CommObj;
import tw.drasazo.peter.Var.IPTable;

/**
 * Base type for every registered component. All fields below are static, so every subclass
 * instance sees the same registry and settings.
 */
public class EntryData
{	
	// log tag 
	private static final String LOG_TAG = EntryData.class.getSimpleName();
	// for debug
    public static boolean sipInviteSelf = false;

    public static boolean testSipServer = false;
	
	public static String SipVendor = null;		// Sip vendor of account
    public static String SipLocation = null;	// Sip location of account
	public static String SipPrefix = "";
    /**
     * Public mutable defaults for the SIP account; any class can overwrite them at run time.
     */
    public static String SipDomain = "192.168.0.101";
    public static String SipPxIP = "192.168.0.101";
    public static String SipUsr = "145";
    public static String SipPort = "5060";
    
    public static boolean peterDebugSipCall = false;
    public static boolean peterDebugIptable = false;

    /**
     * Starts null. syslogPrn takes its server address as an argument and skips null or empty ones.
     */
    public static String SyslogServer = null;
    public static boolean peterDevice = false;
    
	////////////////////////////////////////////////////////////
	
	public static ExtCommPrs  ext_comm_prs  = null;
	/**
	 * Typed slots filled by register_prs. Each stays null until an object of exactly that class
	 * registers; the forwarding helpers below test the slot before use.
	 */
	public static SoundPrs    play_sound    = null;
	public static R1Prs       r1_prs        = null;
	public static IOPrs       io_prs        = null;
	public static SecurityPrs security_prs;
	public static CnfgPrs     cnfg_prs      = null;
	public static CommSIPPrs  comm_sip_prs;
	public static CommLinkPrs comm_link_prs;
	public static EntryPrs	 entry_prs 	   = null;
    public static EhomePrs    ehome_prs;
	
	public static String AppPath = null;
	
	/**
	 * Three-state switch. val gives the codes 0, 1 and 2, and act is true only for On, so Ignore
	 * acts as off wherever act is read.
	 */
	public enum OnOff {
		Off(false, 0),
		On(true, 1),
		Ignore(false, 2);
		public final boolean act;
		public final int val;
		private OnOff(boolean act, int val) {
			this.act = act;
			this.val = val;
		}
	} 
    
	/**
	 * The "Prs" test searches the full qualified class name, so a package segment containing it
	 * would also pass. Slots are matched by exact class name, so a subclass of a known type goes
	 * into the list but fills no slot. Registering a second object of the same class replaces the
	 * slot, but both objects stay in the list.
	 */
	protected static synchronized void register_prs(EntryData prs)
	{
		if (prs.getClass().getName().indexOf("Prs") == -1) {
			return;
		}
		prs_items.add(prs);
		if (prs.getClass().getName().compareTo(IOPrs.class.getName()) == 0) {
			io_prs = (IOPrs)prs;
		}
		if (prs.getClass().getName().compareTo(ExtCommPrs.class.getName()) == 0) {
			ext_comm_prs = (ExtCommPrs)prs;
		}
		if (prs.getClass().getName().compareTo(SoundPrs.class.getName()) == 0) {
			play_sound = (SoundPrs)prs;
		}
		if (prs.getClass().getName().compareTo(R1Prs.class.getName()) == 0) {
			r1_prs = (R1Prs)prs;
		}
		if (prs.getClass().getName().compareTo(CnfgPrs.class.getName()) == 0) {
			cnfg_prs = (CnfgPrs)prs;
		}
		if (prs.getClass().getName().compareTo(CommSIPPrs.class.getName()) == 0) {
			comm_sip_prs = (CommSIPPrs)prs;
		}
		if (prs.getClass().getName().compareTo(CommLinkPrs.class.getName()) == 0) {
			comm_link_prs = (CommLinkPrs)prs;
		}
		if (prs.getClass().getName().compareTo(EntryPrs.class.getName()) == 0) {
			entry_prs = (EntryPrs)prs;
		}
		if (prs.getClass().getName().compareTo(SecurityPrs.class.getName()) == 0) {
			security_prs = (SecurityPrs)prs;
		}
		if (prs.getClass().getName().compareTo(EhomePrs.class.getName()) == 0) {
		    ehome_prs = (EhomePrs)prs;
        }
		
	}
	
	/**
	 * Linear scan on exact class names, so it returns the first registered instance of that class
	 * and never a subclass instance. On a miss it logs under the caller's tag and returns null, so
	 * callers must check before casting. It shares the class lock with register_prs, so a scan
	 * never overlaps a registration made through that method.
	 */
	public static synchronized EntryData find_prs(String log_tag, Class<?> data)
	{
		String class_name = data.getName();
		
		for (EntryData prs : prs_items) {
			if (class_name.compareTo(prs.getClass().getName()) == 0) {
				return prs;
			}
		}
		Log.e(log_tag, "prs not found:" + class_name);
		return null;
	}
	
	/**
	 * Local wall-clock prefix: 9:05:07 gives "[09:05:07]". No space follows it, so the DbgMsg text
	 * is appended directly after the bracket.
	 */
	public String getTimeString()
	{
		Time time = new Time();

		time.setToNow();
		
		return String.format("[%02d:%02d:%02d]", time.hour, time.minute, time.second);
	}
	
	public void DbgMsg_d(String tag, String text)
	{
		Log.d(tag, getTimeString() + text);
	}
	
	public void DbgMsg_w(String tag, String text)
	{
		Log.w(tag, getTimeString() + text);
	}
	
	public void DbgMsg_e(String tag, String text)
	{
		Log.e(tag, getTimeString() + text);
	}
	
	//////////////////////////////////////////////////////////////
	
	protected static LinkedList<EntryData> prs_items = new LinkedList<EntryData>();

	//////////////////////////////////////////////////////////////
	
	public static int conv_subid(String subid)
	{
		// Accepts only decimal strings in 0..255. "12" gives 12. "256" or "-1" parses but falls
		// through to the final return -1. "abc" or null makes parseInt throw NumberFormatException
		// and also gives -1. Both failure paths log the input.
		try {
			int v = Integer.parseInt(subid);
			if ((v >= 0) && (v <= 255)) {
				return v;
			}
		} catch (NumberFormatException e) {
			Log.e(LOG_TAG, "conv_subid err:" + subid);
			return -1;
		}
		Log.e(LOG_TAG, "conv_subid err:" + subid);
		return -1;
	}
	
	/**
	 * Blocks the calling thread. An interrupt ends the wait early and is only printed;
	 * Thread.sleep clears the interrupt flag when it throws. A negative value throws
	 * IllegalArgumentException, which the same catch absorbs.
	 */
	public static void delay(int value_ms)
	{
		try {
			Thread.sleep(value_ms);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//////////////////////////////////////////////////////////////
	
	public static String LOG_SERVER_IP = "192.168.0.241";
    /**
     * When true, every sysLog overload drops its message. They also drop it while ext_comm_prs is
     * not registered.
     */
    public static boolean disSysLog = false;
	public void sysLog(ExtCommPrs.LogLevel level, String tag, String log)
	{
		if (ext_comm_prs != null && disSysLog == false)
			ext_comm_prs.sys_log(level, tag, log);
	}
	
	public void sysLog(ExtCommPrs.LogLevel level, String tag, String log, String v)
	{
        if (ext_comm_prs != null && disSysLog == false)
			ext_comm_prs.sys_log(level, tag, log, v);
	}
	
	/**
	 * The sysLog overloads without a level argument send at Debug level.
	 */
	public void sysLog(String tag, String log)
	{
        if (ext_comm_prs != null && disSysLog == false) 			
			ext_comm_prs.sys_log(ExtCommPrs.LogLevel.Debug, tag, log);
	}
	
	public void sysLog(String tag, String log, String v)
	{
        if (ext_comm_prs != null && disSysLog == false) 			
			ext_comm_prs.sys_log(ExtCommPrs.LogLevel.Debug, tag, log, v);
	}
	
	public void sysLog(String tag, String log, int v)
	{
        if (ext_comm_prs != null && disSysLog == false)
			ext_comm_prs.sys_log(ExtCommPrs.LogLevel.Debug, tag, log, v);
	}
	
	public void sysLog(String tag, String log, boolean v)
	{
        if (ext_comm_prs != null && disSysLog == false) 			
			ext_comm_prs.sys_log(ExtCommPrs.LogLevel.Debug, tag, log, v);
	}
	
	public void sysLog(String tag, String log, int[] v)
	{
        if (ext_comm_prs != null && disSysLog == false) 			
			ext_comm_prs.sys_log(ExtCommPrs.LogLevel.Debug, tag, log, v);
	}
		
	//////////////////////////////////////////////////////////////

	public void regCnfg(String tag, Cnfg tab, CommObj.ModelSimple model)
	{
		// Calls made before a CnfgPrs registers are dropped without any error.
		if (cnfg_prs != null) {
			cnfg_prs.register_cnfg(tag, tab, model);
		}
	}
	
	public void setJson(String info, String json)
	{
		if (cnfg_prs != null) {
			cnfg_prs.set_json(info, json);
		}
	}
	
	/**
	 * Every getDevice overload returns null at once when no CnfgPrs is registered, so a null
	 * result does not by itself mean the device is absent.
	 */
	public IPTable getDevice(CommObj.ModelType model, String addr, int mode)
	{
		if (cnfg_prs != null) {
			return cnfg_prs.search_device(model, addr, mode);
		}
		return null;
	}
	
	public IPTable[] getDevice(CommObj.ModelSimple model, String addr)
	{
		if (cnfg_prs != null) {
			return cnfg_prs.search_device(model, addr);
		}
		return null;
	}
	
	public IPTable getDevice(CommObj.ModelSimple model, String addr, int mode)
	{
		if (cnfg_prs != null) {
			return cnfg_prs.search_device(model, addr, mode);
		}
		return null;
	}
	
	public IPTable getDevice(String ip)
	{
		if (cnfg_prs != null) {
			return cnfg_prs.search_device(ip);
		}
		return null;
	}
	
	public IPTable getDevice(String rtnet, int mode)
	{
		if (cnfg_prs != null) {
			return cnfg_prs.search_device(rtnet, mode);
		}
		return null;
	}
	
	//////////////////////////////////////////////////////////////
	
	public void sendR1(int type, int addr)
	{
		// Each sendR1 overload forwards to the send_r1 overload with the same arguments. Sends
		// made before an R1Prs registers are lost without notice.
		if (r1_prs != null) {
			r1_prs.send_r1(type, addr);
		}
	}
	
	public void sendR1(int type, int addr, int val)
	{
		if (r1_prs != null) {
			r1_prs.send_r1(type, addr, val);
		}
	}
	
	public void sendR1(int type, int addr, int type2, int val)
	{
		if (r1_prs != null) {
			r1_prs.send_r1(type, addr, type2, val);
		}
	}
	
	public void sendR1(int type, String addr)
	{
		if (r1_prs != null) {
			r1_prs.send_r1(type, addr);
		}
	}
	
	public void sendR1(int type, String addr, String data)
	{
		if (r1_prs != null) {
			r1_prs.send_r1(type, addr, data);
		}
	}
	
	public void sendR1(int type, String addr, int val)
	{
		if (r1_prs != null) {
			r1_prs.send_r1(type, addr, val);
		}
	}
	
	public void sendR1(int type, String addr, int val, int val2)
	{
		if (r1_prs != null) {
			r1_prs.send_r1(type, addr, val, val2);
		}
	}
	
	public void sendR1(int type, byte[] streams)
	{
		if (r1_prs != null) {
			r1_prs.send_r1(type, streams);
		}
	}
	
	public void sendR1(R1Data data)
	{
		if (r1_prs != null) {
			r1_prs.send_r1(data);
		}
	}
	
	//////////////////////////////////////////////////////////////
	
	public void playMusic(String info, int id, int times, float volume)
	{
		// Volume is scaled before it reaches SoundPrs, e.g. 1.0 becomes 0.66 and 0.5 becomes 0.33.
		// The other playMusic overloads apply the same scaling.
		if (play_sound != null) {
			play_sound.play_music(id, times, volume * 0.66f);
		}
	}
	
	public void playMusic(String info, String path, int times, float volume)
	{
		if (play_sound != null) {
			play_sound.play_music(path, times, volume * 0.66f);
		}
	}
	
	public void playMusic(String info, SoundPrs.Channel chn, SoundPrs.Music fn, int times, float volume)
	{
		if (play_sound != null) {
			play_sound.play_music(chn, fn, times, volume * 0.66f);
		}
	}
	
	public void stopMusic(String info)
	{
		if (play_sound != null) {
			play_sound.stop_music();
		}
	}
	
	public void stopMusic(String info, SoundPrs.Channel chn)
	{
		if (play_sound != null) {
			play_sound.stop_music(chn);
		}
	}
	
	public void syslogPrn(String ip, String msg)
	{
		// Each call starts a new thread that sends one message, so it returns before delivery. A
		// null or empty ip sends nothing.
		if(ip != null && !ip.equals("")){
			SyslogClient sysclient = new SyslogClient(ip, msg);
			sysclient.start();
		}
	}
	
	///////////////////////////////////////////////////////////////
	
	public static IPTable local = new IPTable();
	
	///////////////////////////////////////////////////////////////
	
	public class SyslogClient extends Thread
	{
		/**
		 * Set once by the constructor and read only by run on the new thread.
		 */
		String serverip = null;
		String servermessage = null;
		public SyslogClient(String ip, String message)
		{
			serverip = ip;
			servermessage = message;
		}
		@Override
		public void run() {
			// A new sender is built for each message, addressed to port 514 with RFC 3164 framing,
			// user facility and informational severity. An IOException is printed and the message
			// is dropped.
			UdpSyslogMessageSender messageSender = new UdpSyslogMessageSender();
	        messageSender.setDefaultMessageHostname("vendor.example");
	        messageSender.setDefaultAppName("pdv4103");
	        messageSender.setDefaultFacility(Facility.USER);
	        messageSender.setDefaultSeverity(Severity.INFORMATIONAL);
	        messageSender.setSyslogServerHostname(serverip);
	        messageSender.setSyslogServerPort(514); 
	        messageSender.setMessageFormat(MessageFormat.RFC_3164);
	        try
	        {
				messageSender.sendMessage(servermessage);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
