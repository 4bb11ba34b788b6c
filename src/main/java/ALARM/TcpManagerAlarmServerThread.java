/*
 * Serves one accepted TCP connection: reads UTF-8 text until it parses as a JSON object whose
 * action is alarmEvent or dummy, replies with a success object, closes the connection and forwards
 * the command to a Handler. The constructor opens the streams, arms a 10-second watchdog Timer and
 * starts a Thread running run(). The watchdog and the reader share the stop and timeout flags and
 * both tear down through CLOSE_SOCKET. The connection therefore ends by a reply, a read error or
 * the timeout, and whichever path finishes first cancels the timer.
 */
package ALARM;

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

public class TcpManagerAlarmServerThread extends Thread implements Runnable
{
	boolean DEBUG_LOG = false;
	Socket socket = null;
	String receive = "";
	BufferedReader in = null;
	InputStreamReader inr = null;
	PrintWriter out = null;
	boolean TcpManagerAlarmServerThreadStop = false ;
	boolean TcpManagerAlarmServerThreadTimeOut = false;
	private int TIME_OUT_VALUE = 10000 ;
	private Timer timer = null;
	private TimerTask task = null;

	int TcpManagerAlarmServerThreadRecvData_cmdId = 0;
 	String TcpManagerAlarmServerThreadRecvData_ip = "";
 	String TcpManagerAlarmServerThreadRecvData_action = "";
 	String TcpManagerAlarmServerThreadRecvData_data = "";
 	Handler receiveTcpManagerAlarmServerBridgeMsgHandler;
	
	/**
	 * Reads block for at most 8 seconds before throwing, which run treats as a read error; if the
	 * streams cannot be opened the socket is closed and neither the timer nor the thread is
	 * started.
	 */
	public TcpManagerAlarmServerThread(Socket mSocket , Handler mReceiveUdpClientBridgeMsgHandler)
	{	socket = mSocket ;
		try
		{	socket.setSoTimeout(8000);
		}
		catch (SocketException e)
		{   e.printStackTrace() ;
		}
		// The peer IP is recorded once here and is not reset by parseInputString, so it is always
		// forwarded with the command.
		TcpManagerAlarmServerThreadRecvData_ip = socket.getInetAddress().getHostAddress().toUpperCase();
		receiveTcpManagerAlarmServerBridgeMsgHandler = mReceiveUdpClientBridgeMsgHandler ;
		TcpManagerAlarmServerThreadStop = false ;
		try
		{	out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream() , "UTF8") , true) ;
			inr = new InputStreamReader(socket.getInputStream() , "UTF8") ;
			in = new BufferedReader(inr) ;
		}
		catch(Exception e)
		{   CLOSE_SOCKET() ;
			return ;
		}
		// Watchdog first fires 10 seconds after construction; if the reader has not finished, it
		// marks the timeout, closes the socket so a blocked read fails, and cancels its own timer
		// so it acts at most once.
		task = new TimerTask()
		{	public void run()
			{	if(TcpManagerAlarmServerThreadStop == false)
				{	TcpManagerAlarmServerThreadTimeOut = true ;
					CLOSE_SOCKET();
					Timer t = timer;
					if (t != null)
					{	t.purge() ;
						t.cancel() ;
						timer = null;
				    }
					Log.d("TcpManagerAlarmServerThread" , "執行緒被終止....... TIME-OUT !! ");
					Log.d("TcpManagerAlarmServerThread" , "MMMMMMMMMMMMM TCP Server ( DEVICE -> ManagerAlarm ) MMMMMMMMMMMMMMM");
					Log.d("TcpManagerAlarmServerThread" , "MM   cmdId    = " + TcpManagerAlarmServerThreadRecvData_cmdId);
					Log.d("TcpManagerAlarmServerThread" , "MM   ip       = " + TcpManagerAlarmServerThreadRecvData_ip);
					Log.d("TcpManagerAlarmServerThread" , "MM   action   = " + TcpManagerAlarmServerThreadRecvData_action);
					Log.d("TcpManagerAlarmServerThread" , "MM   data     = " + TcpManagerAlarmServerThreadRecvData_data);
					Log.d("TcpManagerAlarmServerThread" , "MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM");
					TcpManagerAlarmServerThreadStop = true ;
				}
			}
		} ;
		timer = new Timer();
		timer.schedule(task, TIME_OUT_VALUE , TIME_OUT_VALUE);
		// 先建立執行緒,然後執行
		new Thread(this).start();
	}


	/**
	 * Reads up to 512 chars at a time and reparses everything received so far, so a request split
	 * across reads is accepted once the accumulated text forms complete JSON; the inner loop is
	 * left only by return.
	 */
	public void run()
	{	int len = 0 ;
		boolean terminateFlg = false ;
		char[] buf = new char[512] ;
		while(false == TcpManagerAlarmServerThreadStop)
		{   terminateFlg = !Thread.currentThread().isInterrupted();
		    while(terminateFlg)
			{	try
				{	BufferedReader reader = in;
					// Once the watchdog has closed the streams, in is null, so this check ends the
					// thread instead of reading from a closed reader.
					if(TcpManagerAlarmServerThreadTimeOut || socket == null || inr == null || reader == null)
					{   Log.d("TcpManagerAlarmServerThread" , "執行緒被終止....... ERROR5 !!") ;
						return ;
					}
					len = reader.read(buf);
					// At end of stream nothing is appended and the loop reads again until the
					// watchdog sets the timeout.
					if(len != -1)
					{	receive += new String(buf , 0 , len);
						parseInputString(receive) ;
						// A nonzero id means a recognised action; an unknown action or incomplete
						// JSON leaves 0 and reading continues.
						if(TcpManagerAlarmServerThreadRecvData_cmdId != 0)
						{	try
							{	out.println(packResponseString());
								out.flush();
							}
							catch(Exception e){  }
							TcpManagerAlarmServerThreadStop = true ;
							CLOSE_SOCKET() ;
							Timer t = timer;
							if (t != null)
							{	t.purge();
								t.cancel() ;
								timer = null;
						    }
							Log.d("TcpManagerAlarmServerThread" , "執行緒被終止....... DONE !! " + TcpManagerAlarmServerThreadRecvData_cmdId) ;
							// what carries the command id and obj a Bundle of ip, action and data,
							// which the receiving handler casts back.
							Message m = Message.obtain(receiveTcpManagerAlarmServerBridgeMsgHandler , TcpManagerAlarmServerThreadRecvData_cmdId) ;
							Bundle hdata = new Bundle();
							hdata.putString("ip", TcpManagerAlarmServerThreadRecvData_ip);
							hdata.putString("action", TcpManagerAlarmServerThreadRecvData_action);
							hdata.putString("data", TcpManagerAlarmServerThreadRecvData_data);
						    m.obj = hdata;
							receiveTcpManagerAlarmServerBridgeMsgHandler.sendMessage(m) ;
							return;
						}
					}
				}
				catch(IOException e)
				{   TcpManagerAlarmServerThreadStop = true ;
					CLOSE_SOCKET() ;
					Timer t = timer;
					if (t != null)
					{	t.purge();
						t.cancel() ;
					    timer = null;
				    }
					Log.d("TcpManagerAlarmServerThread" , "執行緒被終止....... ERROR1 !!");
					return ;
				}
				if(TcpManagerAlarmServerThreadTimeOut)
				{   Log.d("TcpManagerAlarmServerThread" , "執行緒被終止....... ERROR4 !!") ;
					return ;
				}
			}
		}
		// Reached only if the thread was interrupted, which skips the inner loop, and the watchdog
		// later sets the stop flag.
		TcpManagerAlarmServerThreadStop = true ;
		CLOSE_SOCKET() ;
		Timer t = timer;
		if (t != null)
		{	t.purge();
			t.cancel() ;
			timer = null;
	    }
		TcpManagerAlarmServerThreadStop = true ;
	}


	/**
	 * Resets the command fields, then fills action and data from the JSON; any parse failure
	 * leaves them empty. A first read of {"action":"alar fails to parse and gives id 0; once the
	 * rest arrives the whole text parses and the id becomes TCP_alarmEvent_CmdId. A missing data
	 * field only empties data, and action matching is exact and case-sensitive.
	 */
	public void parseInputString(String reader)
	{    // CMD FORMAT ex: {"action":"alarmEvent","data":...}
		 TcpManagerAlarmServerThreadRecvData_cmdId = 0 ;
		 TcpManagerAlarmServerThreadRecvData_action = "" ;
		 TcpManagerAlarmServerThreadRecvData_data = "" ;
		 try
		 {	JSONObject jsonobject = new JSONObject(reader);
			try
            {	TcpManagerAlarmServerThreadRecvData_action = jsonobject.getString("action") ;
				try
	            {	TcpManagerAlarmServerThreadRecvData_data = jsonobject.getString("data") ;
	            }
				catch(JSONException dataError)
				{   TcpManagerAlarmServerThreadRecvData_data = "" ;
				}
			}
            catch(JSONException actionError)
            {   TcpManagerAlarmServerThreadRecvData_action = "" ;
			}
		}
		catch(JSONException jsonError)
		{
		}
		if(TcpManagerAlarmServerThreadRecvData_action.length() != 0)
		{   if(TcpManagerAlarmServerThreadRecvData_action.compareTo("alarmEvent") == 0)
			{   TcpManagerAlarmServerThreadRecvData_cmdId = ALARM_CMD.TCP_alarmEvent_CmdId ;
			}
			else
			if(TcpManagerAlarmServerThreadRecvData_action.compareTo("dummy" ) == 0)
			{   TcpManagerAlarmServerThreadRecvData_cmdId = ALARM_CMD.TCP_dummy_CmdId ;
			}
		}
     }
	
	
	/**
	 * Fixed reply sent for every recognised command.
	 */
	public String packResponseString()
	{	return("{\"success\":true}") ;
	}
	
	/**
	 * Closes the writer, the reader and the socket, nulling each and ignoring close errors, so a
	 * second call from the watchdog or the reader does nothing; the InputStreamReader field inr is
	 * left set.
	 */
	public void CLOSE_SOCKET()
	{	if(out != null)
        {	try
            {   if(out != null || out != null) out.close() ;
			}
            catch(Exception e) {  };
            out = null ;
		}
		if(in != null)
        {	try
            {	if(in != null || in != null) in.close() ;
			}
            catch(Exception e) {  };
            in = null ;
		}
		if(socket != null)
        {	try
            {   if(socket != null || socket != null) socket.close() ;
			}
            catch(Exception e) {  };
			socket = null ;
		}
	}
}
