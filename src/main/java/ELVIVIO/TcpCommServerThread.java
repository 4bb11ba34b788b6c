/*
 * Handles one accepted TCP connection on a separate thread. The constructor sets an 8 second read
 * timeout, wraps the socket streams as UTF-8, schedules a repeating 10 second watchdog timer and
 * starts a new Thread that runs this object's run. run reads text in 64-character pieces, appends
 * each piece to receive and re-parses the whole buffer as JSON. Once parseInputString assigns a
 * non-zero id, run writes a fixed success reply, closes everything and posts ip, action and data
 * in a Bundle to the handler, using the id as the message's what code. The flags are volatile
 * because the timer thread and the reader thread both read and set them.
 */
package ELVIVIO;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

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

public class TcpCommServerThread  extends Thread implements Runnable {
	
	// define DEBUG LOG
	boolean        DEBUG_LOG = false;
	// socket
	Socket  socket = null;

	/**
	 * receive is only ever appended to, so each parse sees the message from its first character.
	 */
	String receive="";

	BufferedReader in = null;

	InputStreamReader inr = null;
	
	PrintWriter out = null;

	/**
	 * Both the timer task and run set this flag, and run's outer loop tests it. Once it is true, a
	 * late timer tick does nothing.
	 */
	volatile boolean  TcpCommServerThreadStop = false;

	volatile boolean  TcpCommServerThreadTimeOut = false;

	/**
	 * 10000 ms is used both as the first delay and as the repeat period in timer.schedule.
	 */
	private int  TIME_OUT_VALUE = 10000;  // time-out value (10 secs)
	private Timer timer = null;
	private TimerTask task = null;
	 

	// recv. data
	int             TcpCommServerThreadRecvData_cmdId = 0;
	/**
	 * Upper-casing has no effect on a dotted IPv4 address; it only changes the hex letters of an
	 * IPv6 address.
	 */
	String          TcpCommServerThreadRecvData_ip = "";
	String          TcpCommServerThreadRecvData_action = "";
	String          TcpCommServerThreadRecvData_data = ""; 
 
	Handler receiveTcpCommServerBridgeMsgHandler;

	/*---------------------------------------------------------------------
	 * constructor
	 *---------------------------------------------------------------------*/
	public TcpCommServerThread(Socket mSocket, Handler mReceiveUdpClientBridgeMsgHandler) {

		//socket
		socket = mSocket;
		try {
			// The 8 second read timeout is shorter than the 10 second watchdog. A silent peer
			// therefore usually makes read throw SocketTimeoutException, which is an IOException,
			// so run takes its ERROR1 path before the timer fires.
			socket.setSoTimeout(8*1000);
		} catch (SocketException e1) {
			e1.printStackTrace();
		}
		TcpCommServerThreadRecvData_ip = socket.getInetAddress().getHostAddress().toUpperCase();

		// handler
		receiveTcpCommServerBridgeMsgHandler = mReceiveUdpClientBridgeMsgHandler;

		TcpCommServerThreadStop = false;

		// socket stream
		try {
			// Auto-flush is on, so println sends the reply without waiting for a later write.
			out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"), true);
			inr = new InputStreamReader(socket.getInputStream(), "UTF8");
			in  = new BufferedReader(inr);

		} catch (Exception e) {
			// Returning here skips creating the timer and the thread, so nothing else happens for
			// this connection.
			CLOSE_SOCKET();
			return;
		}

		// create a time-out timer
		task = new TimerTask(){
			@Override
			public void run() {
				// Closing the socket from the timer thread makes a read blocked in run throw,
				// which releases the reader thread; the task then cancels its own timer.
				if (!TcpCommServerThreadStop) {
					TcpCommServerThreadTimeOut = true;
					CLOSE_SOCKET();
					if (timer !=null) {
						if (timer != null)
							timer.purge();
						if (timer != null)
							timer.cancel();
						timer= null;
					}
					Log.d("TcpCommServerThread", "執行緒被終止....... "+"TIME-OUT !! ");
					Log.d("TcpCommServerThread", "執行緒被終止....... "+"TIME-OUT !! ");
					Log.d("TcpCommServerThread", "執行緒被終止....... "+"TIME-OUT !! ");
					Log.d("TcpCommServerThread", "執行緒被終止....... "+"TIME-OUT !! ");
					Log.d("TcpCommServerThread", "執行緒被終止....... "+"TIME-OUT !! ");

					Log.d("TcpCommServerThread", "DDDDDDDDDDDDD TCP Server ( DEVICE -> DEVICE ) DDDDDDDDDDDDDDDD");
					Log.d("TcpCommServerThread", "DD   cmdId    = " +TcpCommServerThreadRecvData_cmdId);
					Log.d("TcpCommServerThread", "DD   ip       = "+TcpCommServerThreadRecvData_ip);
					Log.d("TcpCommServerThread", "DD   action   = "+TcpCommServerThreadRecvData_action);
					Log.d("TcpCommServerThread", "DD   data     = "+TcpCommServerThreadRecvData_data);
					Log.d("TcpCommServerThread", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");

					TcpCommServerThreadStop = true;
				}

			}
		};	   
		timer = new Timer();		
		timer.schedule(task, TIME_OUT_VALUE,TIME_OUT_VALUE);
		
		
		// Thread start
		Thread thread = new Thread(this);
		thread.start();	
	}
	
	/*---------------------------------------------------------------------
	 * Receive thread.
	 *---------------------------------------------------------------------*/
	public void run() {

		// 64 characters is only the size of each read. A longer message simply arrives over
		// several reads and is joined in receive.
		char[] buf = new char[64];
		int  len =0;

		while (TcpCommServerThreadStop == false) {

			boolean flag = true;
			
			if (Thread.currentThread().isInterrupted()){
				flag = false;
			}		
			
			while (flag) {
				try {
					// Time Out ??	
					BufferedReader reader = in;
					// reader holds a local copy of in, so a CLOSE_SOCKET call from the timer
					// thread cannot set it to null between this check and the read.
					if (TcpCommServerThreadTimeOut ||
						socket == null ||
						inr == null ||
						reader == null) {
						TcpCommServerThreadStop = true;
						CLOSE_SOCKET();
						if (timer !=null) { 	
							if (timer != null)				
								timer.purge();
							if (timer != null)
								timer.cancel();
							timer= null;
						}
						Log.d("TcpCommServerThread", "執行緒被終止....... "+"ERROR4 !!");
						return;
					}
					
					// read
					len = reader.read(buf);
					if (len != -1) {
						receive += new String(buf, 0, len);
						// The whole buffer is parsed each time, so JSON split across reads only
						// matches once it is complete. For example, {"action":"open followed by
						// Door"} fails the first parse, leaves the id at 0 and succeeds on the
						// second read.
						parseInputString(receive);
						if (TcpCommServerThreadRecvData_cmdId != 0)  {
							try {
								// The reply is written before the socket is closed; the handler
								// only receives the message after the connection has ended.
								out.println(packResponseString());
								out.flush();
							} catch (Exception e){
								
							}
							
							TcpCommServerThreadStop = true;
							CLOSE_SOCKET();
							if (timer !=null) {
								if (timer != null)
									timer.purge();
								if (timer != null)
									timer.cancel();
								timer= null;
							}
							
							if (DEBUG_LOG) 
								Log.d("TcpCommServerThread", "執行緒被終止....... "+"DONE !!");

                         	// pass the received data to the handler
        					Message msg = Message.obtain(receiveTcpCommServerBridgeMsgHandler, 
        							                     TcpCommServerThreadRecvData_cmdId);
        					Bundle hdata = new Bundle();
        					hdata.putString("ip", TcpCommServerThreadRecvData_ip);
        					hdata.putString("action", TcpCommServerThreadRecvData_action);
        					hdata.putString("data", TcpCommServerThreadRecvData_data);
        					msg.obj = hdata;
        					receiveTcpCommServerBridgeMsgHandler.sendMessage(msg);
							
							return;

						}
					}
				} catch (IOException e) {
					TcpCommServerThreadStop = true;
					CLOSE_SOCKET();
					if (timer !=null) {
						if (timer != null)
							timer.purge();
						if (timer != null)
							timer.cancel();
						timer= null;
					}
					Log.d("TcpCommServerThread", "執行緒被終止....... "+"ERROR1 !!");
					return;
				}

				// This catches a timeout that happens after a read that did not finish the
				// message.
				if (TcpCommServerThreadTimeOut) {	
					Log.d("TcpCommServerThread", "執行緒被終止....... "+"ERROR4 !!");
					return;
				}
			}
		} 

		// This is reached only when the timer sets the stop flag before the inner loop starts
		// another pass.
		TcpCommServerThreadStop = true;
		CLOSE_SOCKET();
		if (timer != null) {
			if (timer != null)
				timer.purge();
			if (timer != null)
				timer.cancel();
			timer= null;
		}
		return;
	}
	
	public void parseInputString(String reader) {
		
		// The fields are reset first, so a failed or partial parse always leaves the id at 0 and
		// the read loop keeps going.
		TcpCommServerThreadRecvData_cmdId = 0;
		TcpCommServerThreadRecvData_action = "";
		TcpCommServerThreadRecvData_data = "";
		try {
			JSONObject jsonobject = new JSONObject(reader);
			try {
				TcpCommServerThreadRecvData_action = jsonobject.getString("action");
				// a missing "data" keeps the action
				try {
					// A missing "data" key gives an empty string, so an action with no payload
					// still produces an id.
					TcpCommServerThreadRecvData_data = jsonobject.getString("data");
				} catch(JSONException e) {
					TcpCommServerThreadRecvData_data = "";
				}
			} catch(JSONException e) {
				TcpCommServerThreadRecvData_action = "";
				TcpCommServerThreadRecvData_data = "";
			}
		} catch(JSONException e) {
			TcpCommServerThreadRecvData_action = "";
			TcpCommServerThreadRecvData_data = "";
		}
		// compareTo == 0 is an exact, case-sensitive match. An action not in this table leaves the
		// id at 0, so no reply is sent and reading continues.
		if (TcpCommServerThreadRecvData_action.length() != 0) {
			if (TcpCommServerThreadRecvData_action.compareTo("openDoor") == 0) {
				// These ids are literal numbers. The same values have other names in CMS_CMD (401
				// is TCP_reboot_CmdId, 410 is TCP_deviceInfo_CmdId), so what a received id means
				// depends on which code produced it.
				TcpCommServerThreadRecvData_cmdId = 401;
			} else if (TcpCommServerThreadRecvData_action.compareTo("talkTime") == 0) {
				TcpCommServerThreadRecvData_cmdId = 402;
			} else if (TcpCommServerThreadRecvData_action.compareTo("doorState") == 0) {
				TcpCommServerThreadRecvData_cmdId = 403;
			} else if (TcpCommServerThreadRecvData_action.compareTo("ptzFunction") == 0) {
				TcpCommServerThreadRecvData_cmdId = 404;
			} else if (TcpCommServerThreadRecvData_action.compareTo("putCardRecord") == 0) {
				TcpCommServerThreadRecvData_cmdId = 410;
			} else if (TcpCommServerThreadRecvData_action.compareTo("queryMailPackageInfo") == 0) {
				TcpCommServerThreadRecvData_cmdId = 411;
			} else if (TcpCommServerThreadRecvData_action.compareTo("ackMailPackageInfo") == 0) {
				TcpCommServerThreadRecvData_cmdId = 412;
			}
		}
	}
	
	public String packResponseString() {
		// Every recognised action gets the same reply, whatever the action or data.
		return "{\"success\":true}";
	}
	
	/**
	 * Every member is checked for null before closing, so the timer and run can both call this
	 * safely. inr is not set to null, but closing in also closes inr.
	 */
	public void CLOSE_SOCKET() {
		if (out!=null) {
			try {
				if (out != null)
					out.close();
			} catch (Exception e){
				
			}
			out = null;
		}
		if (in!=null) {
			try {
				if (in != null)
					in.close();
			} catch (Exception e){
				
			}
			in = null;
		}
		if (socket!=null) {
			try {
				if (socket != null)
					socket.close();
			} catch (Exception e){
				
			}
			// Setting socket to null makes the check at the top of run's inner loop stop on the
			// next pass.
			socket = null;
		}
	}
}
