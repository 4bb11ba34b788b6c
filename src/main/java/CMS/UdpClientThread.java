/*
 * Listens for JSON datagrams on CMS_CMD.UdpListenPort, maps each packet's action name to a numeric
 * command id and passes action, serial and data to UdpClientBridge.SendUdpClientBridgeData. The
 * constructor binds the socket and starts a separate Thread that runs this object's run loop. That
 * loop blocks in receive and parses each packet into instance fields with parseInputString. It
 * then compares them with the static previous-packet fields, so an unchanged repeat is not
 * forwarded. onDestroy sets the volatile stop flag and closes the socket, which makes the blocked
 * receive throw and lets the loop end.
 */
package CMS;

import android.os.Handler;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import org.json.JSONException;
import org.json.JSONObject;

public class UdpClientThread extends Thread implements Runnable {
	/** Defines and instantiates variables  */
	private final String LOG_TAG = UdpClientThread.class.getSimpleName();
	boolean DEBUG_LOG = false;
	
	Handler receiveUdpClientBridgeMsgHandler;
	
	/**
	 * Static buffer of 8192 bytes, allocated by the first instance and reused by every later one;
	 * a longer datagram is cut to 8192 bytes before parsing.
	 */
	static byte[] receiveData = null;
	DatagramSocket clientSocket = null;
	DatagramPacket packet = null;
	String request = "";

	/**
	 * Volatile so the store made by onDestroy on another thread is seen at the loop's next check.
	 */
	volatile boolean UdpClientThreadStop = false;
	
	/**
	 * Values of the last packet processed. They are static, so a newly created listener still
	 * suppresses a repeat of the packet seen before it was created.
	 */
	public static String UdpClientThreadRecvData_Pre_action = "";
	public static String UdpClientThreadRecvData_Pre_serial = "";
	public static String UdpClientThreadRecvData_Pre_data = "";		

	/**
	 * Results of parseInputString for the current packet; cmdId stays 0 when the action is missing
	 * or not in its table.
	 */
	int UdpClientThreadRecvData_cmdId = 0;
	String UdpClientThreadRecvData_action = "";
	String UdpClientThreadRecvData_serial = "";
	String UdpClientThreadRecvData_data = "";
	
	public UdpClientThread ( Handler mReceiveUdpClientBridgeMsgHandler ) {

		if ( receiveData == null )
			receiveData = new byte[8192];

		receiveUdpClientBridgeMsgHandler = mReceiveUdpClientBridgeMsgHandler;
		UdpClientThreadStop = false;
		packet = new DatagramPacket(receiveData, receiveData.length);  
		try {
			// If binding fails, the socket stays null and run retries the bind once per second.
			clientSocket = new DatagramSocket(CMS_CMD.UdpListenPort);
		} catch (SocketException e) {
			clientSocket = null;
		}
		// Wraps this Runnable in a new Thread instead of calling start on this object, so callers
		// must not call start again or run would execute twice.
		new Thread(this).start();
	}
	
	public void run() {
		
		try {  
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}		
		
		while ( UdpClientThreadStop == false ) {
			// Retry path after a failed bind. If the retry also fails, receive below throws on the
			// null socket, the catch swallows it and the loop returns here after another second.
			if ( clientSocket == null ) {
				try {  
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				
				try {
					clientSocket = new DatagramSocket(CMS_CMD.UdpListenPort);
				} catch (SocketException e) {
					clientSocket = null;
				}				
			}		
			
			try {  
				
				// Blocks until a datagram arrives; once onDestroy closes the socket this throws,
				// the empty catch absorbs it and the loop exits on the flag.
				clientSocket.receive(packet);
				request = new String(packet.getData(), 0, packet.getLength());
				
				parseInputString ( request );

				// Forward only when something changed since the previous packet
				if ( ( ( UdpClientThreadRecvData_action.compareTo ( UdpClientThreadRecvData_Pre_action ) != 0 ) ||
					   ( UdpClientThreadRecvData_serial.compareTo( UdpClientThreadRecvData_Pre_serial ) != 0 ) ||
					   ( UdpClientThreadRecvData_data.compareTo  ( UdpClientThreadRecvData_Pre_data   ) != 0 )
					 ) &&
					 ( UdpClientThreadRecvData_cmdId != 0 ) ) {
					// Example: two identical {"action":"onlineCheck"} packets in a row are
					// forwarded once with cmdId 506; a following packet with a different serial is
					// forwarded again.
					UdpClientBridge.SendUdpClientBridgeData ( UdpClientThreadRecvData_cmdId, UdpClientThreadRecvData_action, UdpClientThreadRecvData_serial, UdpClientThreadRecvData_data );
				}
				
				// Updated for every packet, including unforwarded and unparsable ones: after a
				// malformed packet all three are empty, so the next known-action packet is
				// forwarded even if it repeats the one before.
				UdpClientThreadRecvData_Pre_action = UdpClientThreadRecvData_action;
				UdpClientThreadRecvData_Pre_serial = UdpClientThreadRecvData_serial;
				UdpClientThreadRecvData_Pre_data = UdpClientThreadRecvData_data;
				
			} catch ( Exception e ) {
			}
		}
		
		UdpClientThreadStop = true;
	}
	
	/**
	 * Reads the keys in nested order: serial only if action exists, data only if serial exists, so
	 * a missing key empties every later field. Example: {"action":"cardKey","data":"x"} gives
	 * serial "", data "" and cmdId 504.
	 */
	public void parseInputString ( String reader) {
		
		UdpClientThreadRecvData_cmdId = 0;
		UdpClientThreadRecvData_action = "";
		UdpClientThreadRecvData_serial = "";
		UdpClientThreadRecvData_data   = "";

		try {
		    JSONObject jsonobject = new JSONObject( reader );
		      
		    try {
		    	UdpClientThreadRecvData_action = jsonobject.getString("action");
		    	try {
		    		UdpClientThreadRecvData_serial = jsonobject.getString("serial");
		    		try {
		    	    	UdpClientThreadRecvData_data   = jsonobject.getString("data");
				    } catch (JSONException e) {
				    	UdpClientThreadRecvData_data   = "";
				    }
		    	} catch (JSONException e) {
		    		UdpClientThreadRecvData_serial = "";
		    		UdpClientThreadRecvData_data   = "";
				}
		    } catch (JSONException e) {
		    	UdpClientThreadRecvData_action = "";
		    	UdpClientThreadRecvData_serial = "";
		    	UdpClientThreadRecvData_data   = "";
			}
		} catch (JSONException e) {	
			UdpClientThreadRecvData_action = "";
			UdpClientThreadRecvData_serial = ""; 
			UdpClientThreadRecvData_data = "";				
		}

		// Without an action the cmdId stays 0, so run will not forward this packet.
		if ( UdpClientThreadRecvData_action.length() == 0 )
			return;
		
		// Map the action name to its command id
		UdpClientThreadRecvData_cmdId = 0;
		// Matching is exact and case-sensitive; any name not listed leaves cmdId 0.
		if ( UdpClientThreadRecvData_action.compareTo ( "CMS-Address" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 501;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "CMS-Time" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 502;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "downloadIPTable" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 503;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "cardKey" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 504;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "reportDeviceInfo" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 505;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "onlineCheck" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 506;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "IOTonlineCheck" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 530;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "downloadBlackList" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 507;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "uploadCardLog" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 508;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "uploadRootConfig" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 509;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "newMsg" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 510;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "scrollingMsg" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 511;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "clearScrollingMsg" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 512;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "voiceBroadcastStart" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 514;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "voiceBroadcastEnd" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 515;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "voiceBroadcast" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 516;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "fwUpdate" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 517;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "fwUpdatebyversion" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 518;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "rebootbyversion" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 519;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "rebootbyTarget" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 524;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "IOT-Address" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 550;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "IOTFindMyGroup" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 552;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "downloadIPTablebyTarget" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 520;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "fwUpdatebytarget" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 521;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "MinifwUpdate" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 522;
		} else if ( UdpClientThreadRecvData_action.compareTo ( "MinifwUpdatebyversion" ) == 0 ) {
			UdpClientThreadRecvData_cmdId = 523;
		}
		
		return;
	}		


	/**
	 * The flag ends the loop, closing the socket unblocks a pending receive, and the 600 ms sleep
	 * gives the loop time to leave; the loop thread is not joined.
	 */
	public void onDestroy() {
		
		UdpClientThreadStop = true;
		
		if ( clientSocket != null ) {
			clientSocket.close();
		}
		
		try {  
			Thread.sleep(600);
		} catch (Exception e) {
		}	
	}	
}
