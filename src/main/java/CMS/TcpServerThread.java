/*
 * Serves one TCP connection as a JSON request/reply exchange. Text read from the socket is
 * appended to a buffer and re-parsed after each chunk until it forms a JSON object whose "action"
 * is recognised. Then a reply is written, the connection is closed, and a Message carrying the
 * action and data is sent to the handler given to the constructor. A Timer and the socket read
 * timeout end connections that stall. Both the timer thread and the reading thread can stop the
 * exchange through shared flags and CLOSE_SOCKET.
 */
package CMS;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasazo.pma6000.SystemSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TcpServerThread extends Thread implements Runnable {

	boolean DEBUG_LOG = false;

	Socket socket = null;
	/**
	 * Holds every character read so far, so a request split across several reads is parsed as a
	 * whole once its last part arrives.
	 */
	String receive = "";
	BufferedReader in = null;
	InputStreamReader inr = null;
	PrintWriter out = null;
	/**
	 * Set by the reading thread when it finishes and by the timer task. Once true, the timer task
	 * no longer acts.
	 */
	boolean TcpServerThreadStop = false;
	/**
	 * Set only by the timer task; once true, the next loop pass in run returns without reading.
	 */
	boolean TcpServerThreadTimeOut = false;
	/**
	 * Used as both the delay and the period of the timer task.
	 */
	private int TIME_OUT_VALUE = 10000; // 10sec = 10*1000ms

	private Timer timer = null;
	private TimerTask task = null;

	/**
	 * Results of the latest parseInputString call. A cmdId of 0 means no recognised action has
	 * been parsed yet.
	 */
	int TcpServerThreadRecvData_cmdId  = 0;
	String TcpServerThreadRecvData_action = "";
	String TcpServerThreadRecvData_data = "";
	String TcpServerThreadRecvData_retData = "";

	/**
	 * Receives exactly one Message per connection that completes with a recognised action.
	 */
	Handler receiveTcpServerBridgeMsgHandler;

	/**
	 * Wires up the streams, arms the timeout timer and starts reading, all before returning, so a
	 * caller only needs to construct the object.
	 */
	public TcpServerThread(Socket mSocket, Handler mReceiveUdpClientBridgeMsgHandler) {
		this.socket = mSocket;

		// An 8 s read timeout is shorter than the 10 s timer, so a silent peer usually ends the
		// read with a SocketTimeoutException, which is handled by the IOException branch in run.
		try {
			/* set the timeout in milliseconds */
			socket.setSoTimeout( 8000 );
		}
		catch ( SocketException e1 ) {
			e1.printStackTrace();
		}

		receiveTcpServerBridgeMsgHandler = mReceiveUdpClientBridgeMsgHandler;

		TcpServerThreadStop = false;
		try {
			// Auto-flush is on, so println in run pushes the reply out immediately.
			out = new PrintWriter( new OutputStreamWriter( socket.getOutputStream(), "UTF8"), true);
			inr = new InputStreamReader(socket.getInputStream(), "UTF8");
			in = new BufferedReader(inr);
		}
		catch( Exception e ) {
			// Returns before the timer and reading thread are created, so a connection whose
			// streams cannot be opened is simply closed.
			CLOSE_SOCKET();
			return;
		}

		/* initialize the timer */
		task = new TimerTask() {
			// Acts only if the exchange is still running. Closing the socket makes a blocked read
			// in run throw, which sends that thread down its IOException path.
			public void run() {
				if( TcpServerThreadStop == false ) {
					TcpServerThreadTimeOut = true;
					CLOSE_SOCKET();
					if( timer != null ) {
						if( timer != null )    timer.purge();
						if( timer != null )    timer.cancel();
						timer = null;
					}
					TcpServerThreadStop = true;
				}
			}
		};

		timer = new Timer();
		// First runs 10 s after construction. The task cancels the timer the first time it acts,
		// so it closes the connection at most once.
		timer.schedule(task, TIME_OUT_VALUE, TIME_OUT_VALUE);		// TIME_OUT
		// run executes on a separate Thread that wraps this object; this Thread object itself is
		// never started.
		new Thread( this).start();
    }


	/**
	 * Reads chunks into an 8192-char buffer until a request is recognised, the peer closes, a read
	 * fails or the timeout flag is seen. Each exit closes the socket and cancels the timer.
	 */
	public void run() {
		char[] buf = new char[8192];
		while( TcpServerThreadStop == false ) {

			boolean bInterruptedFlag2 = true;
			// The inner loop is entered only when this thread is not interrupted. That loop has no
			// exit but its return statements.
			boolean bInterruptedFlag = Thread.currentThread().isInterrupted();
			if (bInterruptedFlag)
				bInterruptedFlag2 = false;

			while( bInterruptedFlag2 ) {
				try {
					BufferedReader r = in;
					if( TcpServerThreadTimeOut == false && socket != null && inr != null && r != null ) {
						int len = r.read(buf);
						// -1 means the peer closed its side before a complete recognised request
						// arrived.
						if (len == -1) {
							TcpServerThreadStop = true;
							CLOSE_SOCKET();
							if( timer != null ) {
								if( timer != null )    timer.purge();
								if( timer != null )    timer.cancel();
								timer = null;
							}
							Log.d("TcpServerThread", "執行緒被終止....... ( OK 2 ) !!");
							return;
						}

						// For example, a first read of {"action":"reb leaves cmdId at 0 because
						// the JSON is incomplete. After a second read of oot"} the buffer parses,
						// and the action maps to 401.
						receive += new String(buf, 0, len);
						parseInputString(receive);
						if( TcpServerThreadRecvData_cmdId != 0 ) {
							TcpServerThreadStop = true;

							// The reply is sent before the socket is closed; write failures are
							// ignored, so the handler is still notified.
							try {
							    String retDataString = packResponseString(TcpServerThreadRecvData_retData);
								out.println( retDataString );
				                out.flush();
							}
							catch( Exception e ) {
							}

							CLOSE_SOCKET();
							if( timer != null ) {
								if( timer != null )    timer.purge();
								if( timer != null )    timer.cancel();
								timer = null;
							}

							if( DEBUG_LOG )  Log.d("TcpServerThread", "執行緒被終止....... DONE !!");

							// what is the parsed cmdId and obj is a Bundle with "action" and
							// "data". The Message is sent only after the socket is closed.
							Message m = Message.obtain( receiveTcpServerBridgeMsgHandler, TcpServerThreadRecvData_cmdId);
							Bundle hdata = new Bundle(); // Get a Bundle
							hdata.putString("action", TcpServerThreadRecvData_action);  // Write your data to the Bundle
							hdata.putString("data", TcpServerThreadRecvData_data);     // Add another piece of data
							m.obj = hdata; // Add the Bundle to the Message
							receiveTcpServerBridgeMsgHandler.sendMessage( m ); // Send the Message

							return;
						}
					}
					else {
						Log.d("TcpServerThread", "執行緒被終止....... ERROR5 !!");
						return;
					}
				}
				catch (IOException e) {
					// Covers the read timeout, a socket closed by the timer, and other stream
					// errors.
					TcpServerThreadStop = true;
					CLOSE_SOCKET();
					if( timer != null ) {
						if( timer != null )    timer.purge();
						if( timer != null )    timer.cancel();
						timer = null;
					}
					Log.d("TcpServerThread", "執行緒被終止....... ERROR1 !!");
					return;
				}
			}
		}
		// Reached only after the inner loop was skipped because the thread was interrupted and the
		// stop flag later became true.
		TcpServerThreadStop = true;
		CLOSE_SOCKET();
		if( timer != null ) {
			if( timer != null )    timer.purge();
			if( timer != null )    timer.cancel();
			timer = null;
		}

		Log.d("TcpServerThread", "執行緒被終止....... ERROR2 !!");
		TcpServerThreadStop = true;

	}


	/**
	 * Fills the four TcpServerThreadRecvData_ fields from the text. Unparsable or incomplete JSON,
	 * a missing "action" or an unrecognised action all leave cmdId at 0.
	 */
	public void parseInputString( String reader ) {
		TcpServerThreadRecvData_cmdId  = 0;
		TcpServerThreadRecvData_action = "";
		TcpServerThreadRecvData_data = "";
		TcpServerThreadRecvData_retData = "";

		JSONObject jsonobject;
		try {
		    jsonobject = new JSONObject( reader );
		    TcpServerThreadRecvData_action = jsonobject.getString("action");
			// "data" is optional and defaults to an empty string.
			try { TcpServerThreadRecvData_data = jsonobject.getString("data"); } catch( JSONException e ) { TcpServerThreadRecvData_data = ""; }
		}
		catch( JSONException e ) {
			TcpServerThreadRecvData_action = "";
			TcpServerThreadRecvData_data = "";
		}

		if( TcpServerThreadRecvData_action.length() == 0 )  return;

		if( TcpServerThreadRecvData_action.compareTo("reboot") == 0 ) {
			TcpServerThreadRecvData_cmdId = 401;
		}
		else if( TcpServerThreadRecvData_action.compareTo("SetManagedLink") == 0 ) {
			TcpServerThreadRecvData_cmdId = 398;
		}
		else if( TcpServerThreadRecvData_action.compareTo("GatewayNotify") == 0 ) {
			TcpServerThreadRecvData_cmdId = 399;
		}
		else if( TcpServerThreadRecvData_action.compareTo("handsUP") == 0 ) {
			TcpServerThreadRecvData_cmdId = 400;
		}
		else if( TcpServerThreadRecvData_action.compareTo("fwUpdate") == 0 ) {
			TcpServerThreadRecvData_cmdId = 416;
		}
		else if( TcpServerThreadRecvData_action.compareTo("downloadIPTable") == 0 ) {
			TcpServerThreadRecvData_cmdId = 417;
		}
		else if( TcpServerThreadRecvData_action.compareTo("getConfig") == 0 ) {
			TcpServerThreadRecvData_cmdId = 402;
		}
		else if( TcpServerThreadRecvData_action.compareTo("setConfig") == 0 ) {
			TcpServerThreadRecvData_cmdId = 403;
		}
		else if( TcpServerThreadRecvData_action.compareTo("uploadCardLog") == 0 ) {
			TcpServerThreadRecvData_cmdId = 404;
		}
		else if( TcpServerThreadRecvData_action.compareTo("broadcastProxy") == 0 ) {
			TcpServerThreadRecvData_cmdId = 405;
		}

		// retData is already "" from the reset, so only 402 can produce a non-empty reply payload.
		switch( TcpServerThreadRecvData_cmdId ) {
			case 401 :
			case 398 :
			case 403 :
			case 404 :
				TcpServerThreadRecvData_retData = "";
				break;


			case 402 :
				try {
					// The text of "data" is parsed again as JSON holding "configName". An unknown
					// name, or data that does not parse, leaves retData empty.
					JSONObject object = new JSONObject( TcpServerThreadRecvData_data );
					try {
						String configName = object.getString("configName");
						if( configName.compareTo("Root") == 0 ) {
							TcpServerThreadRecvData_retData = SystemSettings.CMS_Get_Root();
						}
						else if( configName.compareTo("System") == 0 ) {
							TcpServerThreadRecvData_retData = SystemSettings.CMS_Get_System();
						}
						else if( configName.compareTo("General") == 0 ) {
							TcpServerThreadRecvData_retData = SystemSettings.CMS_Get_GeneralSettings();
						}
						else if( configName.compareTo("Manager") == 0 ) {
							TcpServerThreadRecvData_retData = SystemSettings.CMS_Get_ManagerSettings();
						}
					}
					catch( JSONException e ) {
						TcpServerThreadRecvData_retData = "";
					}
				}
				catch( JSONException e ) {
				}
				break;


			case 405 :
				try {
					jsonobject = new JSONObject( TcpServerThreadRecvData_data );
					String broadcastAddress = jsonobject.getString("broadcastAddress");
					String content = jsonobject.getString("content");

					Log.e("parse_TCP_broadcastProxy_CmdId", "broadcastAddress = " + broadcastAddress);
					Log.e("parse_TCP_broadcastProxy_CmdId", "content = " + content);

					// Starts two UdpProxyServerThread instances whose only difference is the last
					// argument (1, then 2), 100 ms apart. Any failure is swallowed and the reply
					// still reports success.
					new UdpProxyServerThread( null, 801, broadcastAddress, content, 1 );
					Thread.sleep( 100 );
					new UdpProxyServerThread( null, 801, broadcastAddress, content, 2 );
				}
				catch( Exception e ) {
				}
				TcpServerThreadRecvData_retData = "";
				break;

		default:
			break;
		}
	}


	/**
	 * Only cmdId 402 changes the reply. For example, mData {"a":1} gives
	 * {"success":true,"data":{"a":1}}, an empty mData gives {"success":false}, and every other id
	 * gives {"success":true}.
	 */
	public String packResponseString( String mData ) {
		String retString = "{\"success\":true}";
		if( TcpServerThreadRecvData_cmdId == 402 ) {
			if( mData.length() == 0 ) {
				retString = "{\"success\":false}";
			}
			else {
				retString = "{\"success\":true,\"data\":"+mData + "}";
			}
		}
		return retString;
	}


	/**
	 * Each resource is nulled after closing, so repeated calls from the timer and the reading
	 * thread do nothing more; close errors are ignored.
	 */
	public void CLOSE_SOCKET() {
		if( out != null ) {
			try { if( out != null )    out.close(); } catch ( Exception e ) {}
			out = null;
		}
		if( in != null ) {
			try { if( in != null )    in.close(); } catch ( Exception e ) {}
			in = null;
		}
		if( socket != null ) {
			try { if( socket != null )    socket.close(); } catch ( Exception e ) {}
			socket = null;
		}
	}

}
