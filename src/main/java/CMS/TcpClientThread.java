/*
 * Sends one JSON command over TCP and reports the outcome to an Android Handler as a Message whose
 * what is the command id and whose obj is a Bundle with action, data, success and retData. The
 * constructor connects on the caller's thread, arms a repeating Timer and then starts run on a new
 * Thread. Some command ids are written and reported as successful after one second without reading
 * anything. Others are written once, and the reply is read and accumulated until it parses with a
 * success field. The run thread, the timer thread and the thread calling onDestroy all share the
 * socket and the stop, timeout and force-stop flags, and all of them close through CLOSE_SOCKET.
 */
package CMS;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasazo.pma6000.SystemSettings;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Although the class extends Thread, each constructor wraps the object in a separate new Thread
 * and starts that one, so run already executes once per instance. Calling start on the object too
 * would run a second loop over the same socket.
 */
public class TcpClientThread  extends Thread implements Runnable  {

	/**
	 * When false, only the success-path logs are skipped; the timeout and failure logs below
	 * always print.
	 */
	boolean DEBUG_LOG                          = false;

	Socket socket                              = null;
	
	/**
	 * Holds every chunk read so far for this one command. It is never cleared, so each parse sees
	 * the whole reply received up to that point.
	 */
	String          response                   = "";
	BufferedReader  in                         = null;
    PrintWriter     out                        = null;
	
	/**
	 * Stop ends the loop in run. TimeOut is set only by the timer task and tells run that the
	 * timer has already closed the socket and reported. ForceStop is set only by onDestroy and
	 * suppresses every handler message in this class.
	 */
	boolean         TcpClientThreadStop        = false;
	boolean         TcpClientThreadTimeOut     = false;
	boolean         TcpClientThreadForceStop   = false;
	
	/**
	 * Milliseconds, used as both the first delay and the period of the timer. It is counted from
	 * the end of the constructor's connect, so staggers and the one-second pause in run count
	 * toward it. A silent peer usually hits the socket's 8000 ms read timeout first.
	 */
	private int     TIME_OUT_VALUE            = 10000;
	private Timer     timer                      = null;
	private TimerTask task                       = null;
	
	/**
	 * Request fields, fixed by the constructor: the command id picks the connection target in
	 * CONNECT_SOCKET and the branch taken in run.
	 */
	int             TcpClientThreadRecvData_cmdId   = 0;
	String          TcpClientThreadRecvData_action  = "";
	String          TcpClientThreadRecvData_data    = "";
	
	/**
	 * Reply fields written by parseInputString. An empty success means no complete reply yet. An
	 * empty ip means the server address from SystemSettings is used.
	 */
	String          TcpClientThreadRecvData_success = "";
	String          TcpClientThreadRecvData_retData = "";
	String          TcpClientThreadRecvData_ip      = "";
	String          TcpClientThreadRecvData_msgData = "";
	
	/**
	 * Stays null for the ip constructor, so that form of the class logs results but never sends a
	 * Message.
	 */
	Handler         receiveTcpClientBridgeMsgHandler = null;
	
	public  TcpClientThread( Handler mReceiveTcpClientBridgeMsgHandler, int cmdId, String action, String data ) {
		
		receiveTcpClientBridgeMsgHandler = mReceiveTcpClientBridgeMsgHandler;

		TcpClientThreadRecvData_cmdId  = cmdId;
		TcpClientThreadRecvData_action = action;
		TcpClientThreadRecvData_data   = data;
		TcpClientThreadRecvData_ip     = "";
		
		TcpClientThreadStop = false;

		// The connect blocks the calling thread and happens before the timer is created, so its
		// duration is not charged to TIME_OUT_VALUE. On failure, socket or in is left null and run
		// handles that.
		CONNECT_SOCKET();
		
		task = new TimerTask() {
			@Override
			public void run() {

				// The check skips the whole report when run or onDestroy has already ended the
				// exchange.
				if( TcpClientThreadStop == false ) {
					
					// Set before the socket is closed, so the read failure this close causes in
					// run, and run's end-of-loop path, see the flag and leave the failure report
					// to this task.
					TcpClientThreadTimeOut = true;
					
					CLOSE_SOCKET();

	        		// Purge and cancel stop any later period, and nulling the field is what every
	        		// other path tests before it cancels.
	        		if( timer != null ) {
	        			if( timer != null ) timer.purge();	
	        			if( timer != null ) timer.cancel();	
	        			timer = null;
	        		}
	        		
	                Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	                Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	                Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	                Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	                Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	        		
	                Log.d("TcpClientBridge", "=============== TCP CLIENT ( DEVICE -> CMS ) ================" );
	                Log.d("TcpClientBridge", "||  cmdId         = " + TcpClientThreadRecvData_cmdId );
	                Log.d("TcpClientBridge", "||  action        = " + TcpClientThreadRecvData_action);
	        		Log.d("TcpClientBridge", "||  success       = " + "false" );
	                Log.d("TcpClientBridge", "=============================================================" );

			        if( TcpClientThreadForceStop == false ) {

				        if( receiveTcpClientBridgeMsgHandler != null ) {
				        	
				        	// The receiver tells commands apart by the message's what, which is
				        	// the command id. A timeout here always carries success "false" and an
				        	// empty retData.
				        	Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId );
				        	
							Bundle bundle = new Bundle();
							bundle.putString("action", TcpClientThreadRecvData_action);
							bundle.putString("data", "");
							bundle.putString("success", "false" );
							bundle.putString("retData", "" );

							msg.obj = bundle;
							receiveTcpClientBridgeMsgHandler.sendMessage(msg);
						
				        }
			        }

					TcpClientThreadStop = true;

				}
			}
		};

		timer = new Timer();
		// The first firing that finds Stop still false cancels the timer, so at most one timeout
		// report is sent.
		timer.schedule( task, TIME_OUT_VALUE, TIME_OUT_VALUE );

		new Thread(this).start(); 
	}

	/**
	 * The ip is used only in CONNECT_SOCKET's general branch and selects the device port. Command
	 * 900 and the 440 group ignore it. With no handler, every outcome is only logged.
	 */
	public  TcpClientThread( String ip, int cmdId, String action, String data ) {

        receiveTcpClientBridgeMsgHandler = null;

        TcpClientThreadRecvData_cmdId  = cmdId;
        TcpClientThreadRecvData_action = action;
        TcpClientThreadRecvData_data   = data;
		TcpClientThreadRecvData_ip     = ip;
        
        TcpClientThreadStop = false;

        CONNECT_SOCKET();
        
        // Same timeout logic as the handler constructor. Because the handler is null here, a
        // timeout only closes the socket and logs.
        task = new TimerTask() {
			@Override
			public void run() {

				if( TcpClientThreadStop == false ) {
					
					TcpClientThreadTimeOut = true;
					
					CLOSE_SOCKET();

	        		if( timer != null ) {
	        			if( timer != null ) timer.purge();	
	        			if( timer != null ) timer.cancel();	
	        			timer = null;
	        		}
	        		
	                Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	                Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	                Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	                Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	                Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	        		
	                Log.d("TcpClientBridge", "=============== TCP CLIENT ( DEVICE -> CMS ) ================" );
	                Log.d("TcpClientBridge", "||  cmdId         = " + TcpClientThreadRecvData_cmdId );
	                Log.d("TcpClientBridge", "||  action        = " + TcpClientThreadRecvData_action);
	        		Log.d("TcpClientBridge", "||  success       = " + "false" );
	                Log.d("TcpClientBridge", "=============================================================" );

			        if( TcpClientThreadForceStop == false ) {

				        if( receiveTcpClientBridgeMsgHandler != null ) {
				        	
				        	Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId );
				        	
							Bundle bundle = new Bundle();
							bundle.putString("action", TcpClientThreadRecvData_action);
							bundle.putString("data", "" );
							bundle.putString("success", "false" );
							bundle.putString("retData", "" );
				            msg.obj = bundle; 
				            receiveTcpClientBridgeMsgHandler.sendMessage(msg);
						
				        }
			        }

					TcpClientThreadStop = true;

				}
			}
		};

        timer = new Timer();
		timer.schedule( task, TIME_OUT_VALUE, TIME_OUT_VALUE );
			
		new Thread(this).start(); 
	}
	
	/**
	 * Connects if needed, sends the command according to its id group, then reads until
	 * parseInputString finds a success field. It ends on a timer firing, a read error, end of
	 * stream, or a complete reply, and each exit path reports to the handler at most once.
	 */
	public void run() {
		
		char[] buf = null;
		String tempIP;
		
	    // Every pass of this loop goes through the dispatch below again, but a reply-style command
	    // is sent only on the first pass. The reply text keeps accumulating in response across
	    // those passes.
	    while( TcpClientThreadStop == false ) {
	    	
	    	// A socket left null by a failed connect is retried once per pass. CLOSE_SOCKET runs
	    	// first to drop any in or out left from a half-built connection. If the retry also
	    	// fails, the in-null check below ends the thread.
	    	if( socket == null)
	        {
	            CLOSE_SOCKET();
	            CONNECT_SOCKET();
	    	}

    	    if(socket != null)
	    	{
				try {

				// Three groups: staggered sends fall into the fire-and-forget group,
				// fire-and-forget commands return from inside this switch, and reply commands send
				// once and go on to read below.
				switch( TcpClientThreadRecvData_cmdId ) {
				case 410:
				case 411:
				case 430:
				case 431:
				case 444:
				case 445:
						   // stagger the send by the last octet of the local IP address
						   tempIP = Utils.getIPAddress(true);

						   if (tempIP.length() != 0) {
							   String[] ipList = tempIP.split("\\.");
							   if (ipList.length == 4) {
								   try {
									   int x = Integer.valueOf(tempIP.split("\\.")[3]);
									   if (TcpClientThreadRecvData_cmdId == 410 || TcpClientThreadRecvData_cmdId == 430 || TcpClientThreadRecvData_cmdId == 444) {
										   Thread.sleep(x * 15);
									   } else {
										   tempIP = TcpClientThreadRecvData_data;
										   x = x * Integer.valueOf(tempIP);
										   Thread.sleep(x);
									   }

								   } catch (NumberFormatException | InterruptedException e) {
								   }
							   }
						   }
						   // falls through: sent without waiting for a reply
				case 407:
				case 409:
				case 412:
				case 413:
				case 414:
				case 415:
				case 418:
				case 432:
				case 440:
				case 441:
				case 442:
						   // The command line is written once and no reply is read for this group.
						   out.println(packCommandString(TcpClientThreadRecvData_action, TcpClientThreadRecvData_data));
						   out.flush();
						   try {
							   Thread.sleep( 1000 );
						   } catch ( NumberFormatException | InterruptedException e ) {
						   }

							// Stop is set before the close and the timer cancel, so a timer firing
							// in between finds Stop true and reports nothing.
							TcpClientThreadStop = true;

							CLOSE_SOCKET();

							if( timer != null ) {
								if( timer != null ) timer.purge();
								if( timer != null ) timer.cancel();
								timer = null;
							}

							if( DEBUG_LOG ) Log.d("TcpClientBridge", "=============== TCP CLIENT ( DEVICE -> CMS ) ================" );
							if( DEBUG_LOG ) Log.d("TcpClientBridge", "||  cmdId         = " + TcpClientThreadRecvData_cmdId );
							if( DEBUG_LOG ) Log.d("TcpClientBridge", "||  action        = " + TcpClientThreadRecvData_action);
							if( DEBUG_LOG ) Log.d("TcpClientBridge", "=============================================================" );

							if( TcpClientThreadForceStop == false ) {

								if( receiveTcpClientBridgeMsgHandler != null ) {

									Message msg = Message.obtain(
											receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
									Bundle bundle = new Bundle();
									bundle.putString("action",TcpClientThreadRecvData_action);
									bundle.putString("data", "");
									// Here "true" only means the line was written. Command 414
									// always returns from this branch, so its entries in the
									// reply-handling switches further down are reached only
									// through the exception paths.
									bundle.putString("success", "true");
									bundle.putString("retData", "");
									msg.obj = bundle;
									receiveTcpClientBridgeMsgHandler.sendMessage(msg);
								}
							}

						   if( DEBUG_LOG ) Log.d("TcpClientThread", "執行緒被終止....... DONE !!" );

						   return;
				case 406:
				case 408:
				case 421:
				case 422:
				case 423:
				case 900:
						   // A null buf means the command has not been sent yet. Allocating it
						   // after the write makes later passes of the loop skip the resend while
						   // the reply is still arriving. Each read takes at most 512 chars.
						   if( buf == null ) {
						   out.println(packCommandString(TcpClientThreadRecvData_action, TcpClientThreadRecvData_data));
						   out.flush();
						   buf = new char[512];
						   }
							break;
				default:
						   break;
				}


				} catch( Exception e ) {

					// Reached when writing fails, for example when a connect left socket set but
					// out null, or when the timer has already closed the streams.
					TcpClientThreadStop = true;

					CLOSE_SOCKET();

					if( timer != null ) {
						if( timer != null ) timer.purge();
						if( timer != null ) timer.cancel();
						timer = null;
					}

					// Commands not listed here end through default without a message.
					switch( TcpClientThreadRecvData_cmdId ) {
					case 406:
					case 408:
					case 414:
					case 421:
					case 422:
					case 423:
					case 900:
							Log.d("TcpClientBridge", "=============== TCP CLIENT ( DEVICE -> CMS ) ================" );
							Log.d("TcpClientBridge", "||  cmdId         = " + TcpClientThreadRecvData_cmdId );
							Log.d("TcpClientBridge", "||  action        = " + TcpClientThreadRecvData_action);
							Log.d("TcpClientBridge", "||  success       = " + "false" );
							Log.d("TcpClientBridge", "=============================================================" );

							Log.d("TcpClientThread", "執行緒被終止....... ERROR3 !!" );

							if( TcpClientThreadForceStop == false ) {

								if( receiveTcpClientBridgeMsgHandler != null ) {

									Message msg = Message.obtain(
											receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
									Bundle bundle = new Bundle();
									bundle.putString("action",TcpClientThreadRecvData_action);
									bundle.putString("data", "");
									bundle.putString("success", "false");
									bundle.putString("retData", "");
									msg.obj = bundle;
									receiveTcpClientBridgeMsgHandler.sendMessage(msg);
								}
							}

							return;
					case 407:
					case 409:
					case 412:
					case 413:
					case 415:
					case 418:
					case 432:
					case 440:
					case 441:
					case 442:
					case 410:
					case 430:
					case 431:
					case 444:
					case 411:
					case 445:

							Log.d("TcpClientBridge", "=============== TCP CLIENT ( DEVICE -> CMS ) ================" );
							Log.d("TcpClientBridge", "||  cmdId         = " + TcpClientThreadRecvData_cmdId );
							Log.d("TcpClientBridge", "||  action        = " + TcpClientThreadRecvData_action);
							Log.d("TcpClientBridge", "||  success       = " + "false" );
							Log.d("TcpClientBridge", "=============================================================" );

							Log.d("TcpClientThread", "執行緒被終止....... ERROR3 !!" );

							if( TcpClientThreadForceStop == false ) {

								if( receiveTcpClientBridgeMsgHandler != null ) {

									Message msg = Message.obtain(
											receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
									Bundle bundle = new Bundle();
									bundle.putString("action",TcpClientThreadRecvData_action);
									bundle.putString("data", "");
									bundle.putString("success", "false");
									bundle.putString("retData", "");
									msg.obj = bundle;
									receiveTcpClientBridgeMsgHandler.sendMessage(msg);
								}
							}
							return;
					default:

							return;
					}
				}
	    	}


	    	try {
	    		
		    	// A failed connect leaves in null. The thread then ends here and reports failure.
		    	if( TcpClientThreadTimeOut == true ||
		    		in == null ) {
		    	
		    		// When the timeout flag is set, the timer has already closed everything and
		    		// reported, so only the log below remains for this thread.
		    		if( TcpClientThreadTimeOut == false ) {

						TcpClientThreadStop = true;

						CLOSE_SOCKET();

			        	if( timer != null ) {
			            	if( timer != null ) timer.purge();	
				        	if( timer != null ) timer.cancel();	
			            	timer = null;
			        	}			    	    
		    	    }

			        if( TcpClientThreadTimeOut == false && TcpClientThreadForceStop == false &&
			        	receiveTcpClientBridgeMsgHandler != null ) {

			        	Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId );

			        	Bundle bundle = new Bundle();
			        	bundle.putString("action", TcpClientThreadRecvData_action);
			        	bundle.putString("data", "");
			        	bundle.putString("success", "false" );
			        	bundle.putString("retData", "" );
			        	msg.obj = bundle;
			        	receiveTcpClientBridgeMsgHandler.sendMessage(msg);
			        }

			        Log.d("TcpClientThread", "執行緒被終止....... ERROR4 !!" );

				    return;
		    	}

		    	// Blocks for at most the 8000 ms SO_TIMEOUT. A timeout or a socket closed by the
		    	// timer or onDestroy throws into the catch below.
		    	int len = in.read( buf );
		    	
		    	// -1 means the peer closed the stream. Nothing is parsed and the catch reports failure.
		    	if( len == -1 ) throw new EOFException();
		    	if( len != -1 ) {
		    		
		        	// Appending lets a reply split across reads be parsed as a whole. Example: a
		        	// first chunk of {"success":"tr fails to parse, so success stays empty and the
		        	// loop reads again. The next chunk completes the text and ends the exchange.
		        	response += new String(buf, 0, len);

		        	parseInputString( response );
		        	
		        	// Any non-empty success value, "true" or otherwise, ends the exchange and is
		        	// forwarded unchanged with the parsed retData.
		        	if( TcpClientThreadRecvData_success.length() != 0 ) {

		        		TcpClientThreadStop = true;
		        		
				    	CLOSE_SOCKET();

		                if( timer != null ) {
		                	
		                	if( timer != null ) timer.purge();	
		                	if( timer != null ) timer.cancel();	
		                    timer = null;
		                }
		                
		                // Both named groups forward the parsed reply. Ids outside them return
		                // without any message.
		                switch( TcpClientThreadRecvData_cmdId ) {
		                case 900:
		                case 406:
		                case 408:
						case 414:
		                case 421:
		                case 422:
		                case 423:
			                if( TcpClientThreadForceStop == false ) {

				                if( receiveTcpClientBridgeMsgHandler != null ) {
	
				                	Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId );
				            		
								    Bundle bundle = new Bundle();
									bundle.putString("action", TcpClientThreadRecvData_action);
									bundle.putString("data", "");
									bundle.putString("success", TcpClientThreadRecvData_success );
									bundle.putString("retData", TcpClientThreadRecvData_retData );
													                			
				                	msg.obj = bundle; 
				                    receiveTcpClientBridgeMsgHandler.sendMessage(msg);
								
				                }
			                }
			                
			                if( DEBUG_LOG ) Log.d("TcpClientBridge", "=============== TCP CLIENT ( DEVICE -> CMS ) ================" );
			                if( DEBUG_LOG ) Log.d("TcpClientBridge", "||  cmdId         = " + TcpClientThreadRecvData_cmdId );
			                if( DEBUG_LOG ) Log.d("TcpClientBridge", "||  action        = " + TcpClientThreadRecvData_action);
			        		if( DEBUG_LOG ) Log.d("TcpClientBridge", "||  success       = " + TcpClientThreadRecvData_success );
			        		if( DEBUG_LOG ) Log.d("TcpClientBridge", "||  CMS RET DATA  = " + TcpClientThreadRecvData_retData );
			                if( DEBUG_LOG ) Log.d("TcpClientBridge", "=============================================================" );
		                		
		                	break;
		                case 407:
		                case 409:
		                case 412:
		                case 413:
						case 415:
		                case 418:
		                case 432:
						case 440:
						case 441:
						case 442:
		                case 410:
		                case 430:
		                case 431:
		                case 444:
		                case 411:
		                case 445:
		                		                	
					        if( DEBUG_LOG ) Log.d("TcpClientBridge", "=============== TCP CLIENT ( DEVICE -> CMS ) ================" );
					        if( DEBUG_LOG ) Log.d("TcpClientBridge", "||  cmdId         = " + TcpClientThreadRecvData_cmdId );
					        if( DEBUG_LOG ) Log.d("TcpClientBridge", "||  action        = " + TcpClientThreadRecvData_action);
					        if( DEBUG_LOG ) Log.d("TcpClientBridge", "||  success       = " + TcpClientThreadRecvData_success );
					        if( DEBUG_LOG ) Log.d("TcpClientBridge", "||  CMS RET DATA  = " + TcpClientThreadRecvData_retData );
					        if( DEBUG_LOG ) Log.d("TcpClientBridge", "=============================================================" );

					        if( TcpClientThreadForceStop == false ) {
					        	
				                if( receiveTcpClientBridgeMsgHandler != null ) {
	
				                	Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId );
				            		
								    Bundle bundle = new Bundle();
									bundle.putString("action", TcpClientThreadRecvData_action);
									bundle.putString("data", "");
									bundle.putString("success", TcpClientThreadRecvData_success );
									bundle.putString("retData", TcpClientThreadRecvData_retData );
													                			
				                	msg.obj = bundle; 
				                    receiveTcpClientBridgeMsgHandler.sendMessage(msg);
								
				                }
					        }
					        break;
                		
		                default:
		                
		                	return;
		                }
						
		    			if( DEBUG_LOG ) Log.d("TcpClientThread", "執行緒被終止....... DONE !!" );

		            	return;
			        }

		    	}	    	
			    
			} catch( Exception e ) {

				// Covers read timeouts, the EOFException above and any other I/O error during the
				// read or parse.
				TcpClientThreadStop = true;

			    // When the timer has fired, it has already closed the socket, cancelled itself and
			    // reported failure, so this path neither closes nor sends a message.
			    if( TcpClientThreadTimeOut == false ) {

				    CLOSE_SOCKET();

			        if( timer != null ) {
			        	if( timer != null ) timer.purge();	
			        	if( timer != null ) timer.cancel();	
			        	timer = null;
			    	}

			    }

	        	switch( TcpClientThreadRecvData_cmdId ) {
	        	case 900:
	            case 406:
	            case 408:
				case 414:
	            case 421:
	            case 422:
	            case 423:
				    if( TcpClientThreadForceStop == false && TcpClientThreadTimeOut == false ) {

				        if( receiveTcpClientBridgeMsgHandler != null ) {
	
				        	Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId );
				            
				        	Bundle bundle = new Bundle();
							bundle.putString("action", TcpClientThreadRecvData_action);
							bundle.putString("data", "");
							bundle.putString("success", "false" );
							bundle.putString("retData", "" );

				                msg.obj = bundle; 
				                receiveTcpClientBridgeMsgHandler.sendMessage(msg);
							
				            }
				        }
			        break;
	            case 407:
	            case 409:
	            case 412:
	            case 413:
				case 415:
	            case 418:
	            case 432:
				case 440:
				case 441:
				case 442:
	            case 410:
	            case 430:
	            case 431:
	            case 444:
	            case 411:
	            case 445:
	                
	        		Log.d("TcpClientBridge", "=============== TCP CLIENT ( DEVICE -> CMS ) ================" );
	                Log.d("TcpClientBridge", "||  cmdId         = " + TcpClientThreadRecvData_cmdId );
	                Log.d("TcpClientBridge", "||  action        = " + TcpClientThreadRecvData_action);
	        		Log.d("TcpClientBridge", "||  success       = " + "false" );
	                Log.d("TcpClientBridge", "=============================================================" );
	                
	        		if( TcpClientThreadForceStop == false && TcpClientThreadTimeOut == false ) {

		        		if( receiveTcpClientBridgeMsgHandler != null ) {
		    				Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId );
		    				
		    				Bundle bundle = new Bundle();
							bundle.putString("action", TcpClientThreadRecvData_action);
							bundle.putString("data", "");
							bundle.putString("success", "false" );
							bundle.putString("retData", "" );

		        			msg.obj = bundle; 
		        			receiveTcpClientBridgeMsgHandler.sendMessage(msg);
		    			}
	        		}
	                break;	
	                
	            default:
	            	
	            	break;
	        	}
        	
        		Log.d("TcpClientThread", "執行緒被終止....... ERROR2 !!" );
                
            	return;
			}

	        // Once the timer has reported, the thread ends here. Otherwise the socket the timer
	        // nulled would be reconnected at the top of the next pass.
	        if( TcpClientThreadTimeOut == true ) {
	            
	        	Log.d("TcpClientThread", "執行緒被終止....... ERROR4 !!" );

            	return;
	        }
	    }
	    
	    
	    // Within this class, the loop exits with the timeout flag clear only after Stop is set
	    // from outside, as onDestroy does. onDestroy also sets ForceStop, so the messages below
	    // are then skipped while the logs still print.
	    if( TcpClientThreadTimeOut == false ) {

			TcpClientThreadStop = true;

	    	if( timer != null ) {
	        	
	    		if( timer != null ) timer.purge();	
	    		if( timer != null ) timer.cancel();	
	    		timer = null;
	    	}
	    	
	    	CLOSE_SOCKET();
	    	
	        switch( TcpClientThreadRecvData_cmdId ) {
	        case 900:
	        case 406:
	        case 408:
			case 414:
	        case 421:
	        case 422:
	        case 423:

		        if( TcpClientThreadForceStop == false ) {

			        if( receiveTcpClientBridgeMsgHandler != null ) {
			        	
						Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId );
			            
						Bundle bundle = new Bundle();
						bundle.putString("action", TcpClientThreadRecvData_action);
						bundle.putString("data", "");
						bundle.putString("success", "false" );
						// retData "TIME_OUT" lets the receiver tell this ending apart from the
						// other failures, which send an empty retData.
						bundle.putString("retData", "TIME_OUT" );

			            msg.obj = bundle; 
			            receiveTcpClientBridgeMsgHandler.sendMessage(msg);
			        }
		        }
	        	break;
	        case 407:
	        case 409:
	        case 412:
	        case 413:
			case 415:
	        case 418:
	        case 432:
			case 440:
			case 441:
			case 442:
	        case 410:
	        case 430:
	        case 431:
	        case 444:
	        case 411:
	        case 445:
        	
		        Log.d("TcpClientBridge", "=============== TCP CLIENT ( DEVICE -> CMS ) ================" );
		        Log.d("TcpClientBridge", "||  cmdId         = " + TcpClientThreadRecvData_cmdId );
		        Log.d("TcpClientBridge", "||  action        = " + TcpClientThreadRecvData_action);
				Log.d("TcpClientBridge", "||  success       = " + "false" );
				Log.d("TcpClientBridge", "||  CMS RET DATA  = " + "TIME_OUT" );
		        Log.d("TcpClientBridge", "=============================================================" );
		        
				if( TcpClientThreadForceStop == false ) {
					
		            if( receiveTcpClientBridgeMsgHandler != null ) {
		            	
		    			Message msg = Message.obtain( receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId );
		    			
		    			Bundle bundle = new Bundle();
						bundle.putString("action", TcpClientThreadRecvData_action);
						bundle.putString("data", "");
						bundle.putString("success", "false" );
						bundle.putString("retData", "TIME_OUT" );

		    			msg.obj = bundle; 
		    			receiveTcpClientBridgeMsgHandler.sendMessage(msg);
		    			
		    		}
				}
	             	
	            break;
			}
	    				        
	        Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	        Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	        Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	        Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );
	        Log.d("TcpClientBridge", "執行緒被終止....... TIME-OUT !! " );

	    }
	}
	
	/**
	 * Called with the whole accumulated response after every read. It leaves success empty until
	 * the text is one complete JSON object that has a success key. For a successful FwUpdateStep,
	 * it also records the reported SN in SystemSettings.
	 */
	public void parseInputString( String reader ) {
		
        JSONObject jObj = null;
     
        // Cleared first so that values from an earlier parse attempt never count for the current
        // text.
        TcpClientThreadRecvData_success = "";
        TcpClientThreadRecvData_retData = "";
        TcpClientThreadRecvData_msgData = "";
    
	    try {
	        // An incomplete reply throws here, and the method returns with success still empty, so
	        // run keeps reading.
	        jObj = new JSONObject( reader );
	    }  catch ( JSONException e ) {
	    	
	        return;
	    }
	        

	    try {
	        // A missing success key throws and leaves success empty, just like an incomplete
	        // reply, so run keeps waiting for more data.
	        TcpClientThreadRecvData_success = jObj.getString("success");
	        if(TcpClientThreadRecvData_success.compareTo("true")==0)
	        {
	        try {
	        	// org.json's getString turns a nested object into its JSON text, which is why the
	        	// FwUpdateStep branch below can parse retData again.
	        	TcpClientThreadRecvData_retData = jObj.getString("data");
            } catch (JSONException e) {
            	TcpClientThreadRecvData_retData = "";
	        }
	        }
	        else
	        {
	        try {
	        	TcpClientThreadRecvData_msgData = jObj.getString("msg");
	        	Log.d("parseInputString",TcpClientThreadRecvData_msgData);
            } catch (JSONException e) {
            	TcpClientThreadRecvData_msgData = "";
	        }
	        }
        } catch ( JSONException e ) {
        	TcpClientThreadRecvData_success = "";
	    }
	        
	    JSONObject jsonMElement = jObj;
	    
	    // Applies only to successful replies, since retData is filled only when success is "true".
	    if( TcpClientThreadRecvData_action.compareTo("FwUpdateStep") == 0 &&
	    	TcpClientThreadRecvData_retData.length() != 0 ) {
	    	
		    try {
		        jsonMElement = new JSONObject( TcpClientThreadRecvData_retData );
		        
		        String SN = jsonMElement.getString("SN");
		        
		        String finalStep = jsonMElement.getString("finalStep");
		        
		        // compareTo returns 0 only when finalStep is exactly "1". Any other step leaves
		        // the stored SN values unchanged.
		        int success = finalStep.compareTo("1");
		        
		        if( success == 0 ) {
		        	
        			// The request data chooses the field. BootStartService is tested first, so
        			// data containing both markers updates BootFwUpdateStepSN.
        			if( TcpClientThreadRecvData_data.contains("BootStartService") == true ) {

        				SystemSettings.BootFwUpdateStepSN = SN;
    				
        			}
        			else if( TcpClientThreadRecvData_data.contains("SIPLib") == true ) {

        				SystemSettings.SipFwUpdateStepSN = SN;
    				
        			}
        			else {
        				
        				SystemSettings.FwUpdateStepSN = SN;
        			}
		            
		        }
	        } catch ( JSONException  e ) {}
	    }
	}
	
	/**
	 * Builds the one-line JSON request. The action goes between quotes without escaping, and mData
	 * is inserted raw, so it must already be JSON text and must not be null.
	 */
	public String packCommandString( String mAction, String mData) {
		
		String packData = "";
		
		// Example: action X with empty data gives {"action":"X"}. With data {"a":1}, it gives
		// {"action":"X","data":{"a":1}}.
		if( mData.length() == 0 ) {
			
			packData = "{" + 
					   "\"action\"" + ":" + "\"" + mAction + "\"" + 
					   "}";
		}
		else {
		
			packData = "{" + 
				       "\"action\"" + ":" + "\"" + mAction + "\"" + "," +
					   "\"data\"" + ":" + mData + 
					   "}";
		}
		
		return packData;
    }
	
	/**
	 * Closes the writer, the reader and the socket in that order, ignoring errors and nulling each
	 * field. A second call does nothing. Closing the socket makes a read blocked in run throw,
	 * which is how the timer and onDestroy interrupt the run thread.
	 */
	public void CLOSE_SOCKET() {
		
		if( out != null ) {
			try {
				if( out != null )
				out.close();
				
			} catch( Exception exception ) {}
			
			out = null;
        }
		
        if( in != null ) {
        	try {
        		if( in != null )
        		in.close();
        		
        	} catch( Exception exception ) {}
        	
        	in = null;
        }
        
        if( socket != null ) {
        	try {
        		if( socket != null )
        		socket.close();
            	
        	} catch( Exception exception ) {}

        	socket = null;
        }
    }
	
	/**
	 * Picks the target from the command id and leaves socket, in or out null when a step fails.
	 * Every exception is swallowed, so callers detect failure by testing those fields.
	 */
	public void CONNECT_SOCKET() {
        
		// Command 900 goes to a listener on the local host, not to a remote host.
		if( TcpClientThreadRecvData_cmdId == 900 ) {
        	try {
        		socket = new Socket("127.0.0.1", CMS_CMD.TCP_LocalHostListenPort );
                socket.setSoTimeout(8000);
                out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"), true);
                in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF8"));
        	} catch (Exception exception) {
        	}
		} 
		else if( TcpClientThreadRecvData_cmdId == 444 ||
				 TcpClientThreadRecvData_cmdId == 440 ||
				 TcpClientThreadRecvData_cmdId == 445 ||
				 TcpClientThreadRecvData_cmdId == 441 ||
				 TcpClientThreadRecvData_cmdId == 442 ) {

			// With an empty gIoTIP no connection is attempted. run then retries once, finds in
			// still null and reports failure.
			if( SystemSettings.gIoTIP.length() != 0 ) {

		        try {

		        	socket = new Socket( SystemSettings.gIoTIP, CMS_CMD.CmsListenPort );
		        	socket.setSoTimeout(8000);
		        	out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"), true);	        
		        	in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF8"));
		        	
		        } catch (Exception exception) {} 

			}
			
		}
		else {

	        try {
	        	
	        	// An empty ip means the CMS server address from SystemSettings on the CMS port.
	        	// Otherwise the given address is used on the device port.
	        	if( TcpClientThreadRecvData_ip.length() == 0 ) {
			        
	        		socket = new Socket( SystemSettings.gCmsIP, CMS_CMD.CmsListenPort );
	        	}
	        	else {
	        		socket = new Socket( TcpClientThreadRecvData_ip, CMS_CMD.DeviceListenPort );
	        	}
	        	
	        	// Sets the 8000 ms read timeout that run's blocking read relies on to report
	        	// failure for a silent peer.
	        	socket.setSoTimeout(8000);
	        	out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"), true);
	        	in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF8"));
	        	
	        } catch (Exception exception) {}
			
		}	
    }
	
	/**
	 * Abandons an exchange that is still running, silently. It does nothing when the timer has
	 * already fired or the exchange has already stopped, and it blocks the calling thread for
	 * about 600 ms.
	 */
	public void onDestroy() {
		
		if( TcpClientThreadTimeOut == false ) {
			
			if( TcpClientThreadStop == false ) {
				
				// ForceStop is set before Stop, so a run path that sees Stop already finds its
				// handler messages suppressed.
				TcpClientThreadForceStop = true;
				
				TcpClientThreadStop = true;
			
		        try {
		        	// After the pause the socket is closed. This makes a read blocked in run throw
		        	// into a catch path that sees ForceStop and sends nothing.
		        	Thread.sleep(600);
		        } catch (InterruptedException e) {
		            e.printStackTrace();
		        }
				
				CLOSE_SOCKET();
				
		        if( timer != null ) {
		        	if( timer != null ) timer.purge();	
		        	if( timer != null ) timer.cancel();	
		        	timer = null;
		    	}
			}
		}
    }
}
