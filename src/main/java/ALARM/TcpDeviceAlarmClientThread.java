/*
 * Sends one JSON command to a device alarm TCP server at a given IP and reports the server's
 * "success" answer through TcpDeviceAlarmClientBridge. The constructor connects on the caller's
 * thread, prepares a timeout TimerTask, and starts a worker thread that runs run(). run() writes
 * the packet built by packCommandString, waits one second, reads once through readReply, and lets
 * parseInputString pull out the "success" value. Its exit paths close the socket with
 * CLOSE_SOCKET, clear the timer and pass cmdId, ip, action, data and the success string to the
 * bridge. The Stop and TimeOut flags are shared by the constructor, the worker, the timer task and
 * onDestroy, and they decide which of these reports.
 */
package ALARM;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

// 連線到 DeviceAlarm TCP Server 的 Client 執行緒
public class TcpDeviceAlarmClientThread extends Thread implements Runnable  {
	/**
	 * Gates only the verbose logs on the normal completion paths; the error and timeout paths log
	 * whatever its value.
	 */
	boolean DEBUG_LOG=false;
	
	/**
	 * Stays null when CONNECT_SOCKET fails and is reset to null by CLOSE_SOCKET; run() treats null
	 * as "not connected" and tries one reconnect.
	 */
	Socket socket = null;
	/**
	 * Every read appends to this string and the whole accumulated text is parsed again, so a reply
	 * must be complete JSON after a read for success to be found.
	 */
	String response = "";  // 存放從 Server 端讀取到的資料字串
	BufferedReader in = null;   // 從 Server 端接收傳回的資料的取讀取器
    PrintWriter out = null;     // 對 Server 端寫出資料的 println 寫出器
	 	
	/**
	 * Set to true by whichever path finishes first; the timer task and onDestroy check it so they
	 * do nothing once the worker has already finished.
	 */
	boolean TcpDeviceAlarmClientThreadStop=false;
	/**
	 * Set only by the timer task; the worker reads it to skip reports that the timer task has
	 * already sent.
	 */
	boolean TcpDeviceAlarmClientThreadTimeOut=false;
	/**
	 * Milliseconds, used as the socket read timeout, so a read that gets no data for 8000 ms
	 * throws instead of blocking forever.
	 */
	private int TIME_OUT_VALUE=8000;
	private Timer timer = null;
	private TimerTask task = null;
	
	/**
	 * The request as given to the constructor; every report echoes these four values back to the
	 * bridge unchanged.
	 */
	int	TcpDeviceAlarmClientThreadRecvData_cmdId=0;
	String TcpDeviceAlarmClientThreadRecvData_ip="";
	String TcpDeviceAlarmClientThreadRecvData_action="";
	String TcpDeviceAlarmClientThreadRecvData_data="";
	/**
	 * Empty until parseInputString finds a "success" key, and it is reset to empty on each parse,
	 * so an empty value in a report means no success answer was parsed.
	 */
	String TcpDeviceAlarmClientThreadRecvData_success="";
	
	Handler receiveTcpDeviceAlarmClientBridgeMsgHandler;
	
	/**
	 * Copies the request, connects, prepares the timeout task and starts a separate thread over
	 * this object, so the caller only constructs it and then waits for a bridge report.
	 */
	public TcpDeviceAlarmClientThread(  Handler mReceiveTcpDeviceAlarmClientBridgeMsgHandler ,
			            int cmdId,
				        String ip,
				        String action,
				        String data 
	                ) {
		super();
		receiveTcpDeviceAlarmClientBridgeMsgHandler=mReceiveTcpDeviceAlarmClientBridgeMsgHandler;
	
		TcpDeviceAlarmClientThreadRecvData_cmdId=cmdId;
		TcpDeviceAlarmClientThreadRecvData_ip=ip;
		TcpDeviceAlarmClientThreadRecvData_action=action;
		TcpDeviceAlarmClientThreadRecvData_data=data;
		
		TcpDeviceAlarmClientThreadStop=false;
		
		// Runs on the constructing thread before the worker starts, so the worker's first pass
		// already sees either a connected socket or null.
		CONNECT_SOCKET();   // 將 socket Server與 client 端連線,
		
		// 設定計時任務
		task = new TimerTask() {				
		    // Timeout path: the task marks the command as timed out, closes the socket and reports
		    // the current success value, which is usually still empty.
		    @Override
		    public void run() {
		    	// Skips everything if the worker or onDestroy has already stopped the command, so
		    	// a late timeout does not close or report twice.
		    	if (!TcpDeviceAlarmClientThreadStop) {
			    	// Set before closing so that any worker branch checking TimeOut afterwards
			    	// leaves the report to this task.
			    	TcpDeviceAlarmClientThreadTimeOut=true;
			    	// Closing the socket also makes a read that the worker is blocked in fail with
			    	// an exception.
			    	CLOSE_SOCKET();
			    	
		    		if (timer != null) {
			    		if (timer != null) {
	                        timer.purge();
				        }
			    		if (timer != null) {
	                        timer.cancel();
				        }
			    		timer=null;
		    		}
		    		
		    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... TIME-OUT !! ");
		    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... TIME-OUT !! ");
		    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... TIME-OUT !! ");
		    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... TIME-OUT !! ");
		    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... TIME-OUT !! ");
		    		
			    	Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDD TCP CLIENT ( DeviceAlarm -> MANAGER ) DDDDDDDDDDDDDDDDD");
			    	Log.d("TcpDeviceAlarmClientBridge", "DD   cmdId             = " + TcpDeviceAlarmClientThreadRecvData_cmdId);
			    	Log.d("TcpDeviceAlarmClientBridge", "DD   ip                = " + TcpDeviceAlarmClientThreadRecvData_ip);
			    	Log.d("TcpDeviceAlarmClientBridge", "DD   action            = " + TcpDeviceAlarmClientThreadRecvData_action);
			    	Log.d("TcpDeviceAlarmClientBridge", "DD   data              = " + TcpDeviceAlarmClientThreadRecvData_data);
			    	Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");

		    		// 策動 handler , bridge 傳遞資料到 TcpDeviceAlarmClient Bridge 
		    	    TcpDeviceAlarmClientBridge.SendTcpDeviceAlarmClientBridgeData(TcpDeviceAlarmClientThreadRecvData_cmdId 
		    	    																   , TcpDeviceAlarmClientThreadRecvData_ip
		    	    																   , TcpDeviceAlarmClientThreadRecvData_action 
		    	    																   , TcpDeviceAlarmClientThreadRecvData_data 
		    	    																   , TcpDeviceAlarmClientThreadRecvData_success 
		    	    																   );
	    	    
 				    // Set last, after the report, so the worker's stopped branch, seeing TimeOut
 				    // already true, sends no second report.
 				    TcpDeviceAlarmClientThreadStop=true;
		    	}		    	
		    }
		};
		
		// 執行緒啟動
		new Thread(this).start();
	}

	// 送出命令封包給 server , 完成或失敗後透過 bridge 回報結果
	public void run() {
		// Each pass either sends and reads on the current socket, reconnects once when the socket
		// is null, or handles an already stopped command; most branches end with break.
		while(true) {
			// Stop is false on the first pass unless the timer task or onDestroy ran first.
			if (!TcpDeviceAlarmClientThreadStop) {
	    		if (socket != null) {
				    // Send, wait, read once: there is no retry once the packet is written.
				    try {
					    // 裝配封包 (socket client 資料線路)
					    out.println( packCommandString( TcpDeviceAlarmClientThreadRecvData_action, TcpDeviceAlarmClientThreadRecvData_data) );
					    // The PrintWriter also flushes on println because autoflush is on; the
					    // explicit flush keeps the write immediate if that setting changes.
					    out.flush();

					    // 暫停執行緒 1000 毫秒 , 好讓 server 有足夠時間處理
					    try {
					    	// The reply is read and parsed after this wait.
					    	// An interrupt only shortens the wait.
					    	Thread.sleep(1000);
					    } catch (NumberFormatException e) {

					    } catch (InterruptedException e) {

					    }
					    
					    // Blocks for up to TIME_OUT_VALUE ms; with no data in that time the read
					    // throws SocketTimeoutException and control goes to the catch below, which
					    // reports the still empty success.
					    readReply();

					    // Set before closing and reporting so a timer task firing at this moment
					    // sees Stop and does nothing.
					    TcpDeviceAlarmClientThreadStop=true;
					    
					    CLOSE_SOCKET();
					    
			    		// Clearing the timer keeps a pending timeout task from running after this
			    		// report.
			    		if (timer != null) {
				    		if (timer != null) {
		                        timer.purge();
					        }
				    		if (timer != null) {
		                        timer.cancel();
					        }
				    		timer=null;
			    		}
					    
					    if (DEBUG_LOG) {
					    	Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDD TCP CLIENT ( DeviceAlarm -> MANAGER ) DDDDDDDDDDDDDDDDD");
					    }
					    if (DEBUG_LOG) {
					    	Log.d("TcpDeviceAlarmClientBridge", "DD   cmdId             = " + TcpDeviceAlarmClientThreadRecvData_cmdId);
					    }
					    if (DEBUG_LOG) {
					    	Log.d("TcpDeviceAlarmClientBridge", "DD   ip                = " + TcpDeviceAlarmClientThreadRecvData_ip);
					    }
					    if (DEBUG_LOG) {
					    	Log.d("TcpDeviceAlarmClientBridge", "DD   action            = " + TcpDeviceAlarmClientThreadRecvData_action);
					    }
					    if (DEBUG_LOG) {
					    	Log.d("TcpDeviceAlarmClientBridge", "DD   data              = " + TcpDeviceAlarmClientThreadRecvData_data);
					    }
					    if (DEBUG_LOG) {
					    	Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");   
					    }
					    if (DEBUG_LOG) {
					    	Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... DONE !!");
					    }	
					    
					    // 策動 handler , bridge 傳遞資料到 TcpDeviceAlarmClient Bridge 
		    	        TcpDeviceAlarmClientBridge.SendTcpDeviceAlarmClientBridgeData(TcpDeviceAlarmClientThreadRecvData_cmdId 
		    	    																		   , TcpDeviceAlarmClientThreadRecvData_ip
																		                       , TcpDeviceAlarmClientThreadRecvData_action 
																		                       , TcpDeviceAlarmClientThreadRecvData_data 
																		                       , TcpDeviceAlarmClientThreadRecvData_success 
																		                       );
		    	        // Leaves the loop right after the single report for this path.
		    	        break;
						    
			        } catch (Exception e) {
			        	// Any exception from writing, reading or parsing lands here; the command
			        	// is stopped and reported with whatever success holds, often empty.
			        	TcpDeviceAlarmClientThreadStop=true;
			        	
						CLOSE_SOCKET();
						
			    		if (timer != null) {
				    		if (timer != null) {
		                        timer.purge();
					        }
				    		if (timer != null) {
		                        timer.cancel();
					        }
				    		timer=null;
			    		}
    		    		
			    		// TCP - ERROR
			    		Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDD TCP CLIENT ( DeviceAlarm -> MANAGER ) DDDDDDDDDDDDDDDDD");	                    
			    		// These error logs are written whatever DEBUG_LOG says.
			    		Log.d("TcpDeviceAlarmClientBridge", "DD   cmdId             = " + TcpDeviceAlarmClientThreadRecvData_cmdId);
			    		Log.d("TcpDeviceAlarmClientBridge", "DD   ip                = " + TcpDeviceAlarmClientThreadRecvData_ip);
			    		Log.d("TcpDeviceAlarmClientBridge", "DD   action            = " + TcpDeviceAlarmClientThreadRecvData_action);
			    		Log.d("TcpDeviceAlarmClientBridge", "DD   data              = " + TcpDeviceAlarmClientThreadRecvData_data);	                    
			    		Log.d("TcpDeviceAlarmClientBridge", "DD   MANAGER RESPONSE  = " + TcpDeviceAlarmClientThreadRecvData_success);
			    		Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
			    		
			    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... ERROR4 !!");
			    		
			    		// 策動 handler , bridge 傳遞資料到 TcpDeviceAlarmClient Bridge 
		    	        TcpDeviceAlarmClientBridge.SendTcpDeviceAlarmClientBridgeData(TcpDeviceAlarmClientThreadRecvData_cmdId 
		    	    																	   , TcpDeviceAlarmClientThreadRecvData_ip
    	    																                   , TcpDeviceAlarmClientThreadRecvData_action 
    	    																                   , TcpDeviceAlarmClientThreadRecvData_data 
    	    																                   , TcpDeviceAlarmClientThreadRecvData_success 
    	    																                   );
		    	        
		    	        // No retry after a failure; the loop ends after this one report.
		    	        break;
			        }

	    		} else {
		    		// Reached when the constructor's connect failed or the socket was closed
		    		// earlier.
		    		Log.d("TcpDeviceAlarmClientThread", "================= Socket is null ===============");
		    		// Resets in and out as well, so a fresh CONNECT_SOCKET starts from all-null
		    		// streams.
		    		CLOSE_SOCKET();
					CONNECT_SOCKET();   // 將 socket Server與 client 端連線,
					
					// Same send, wait and read sequence as above, now on the reconnected socket.
					if (socket != null) {
					    try {
						    // 裝配封包 (socket client 資料線路)
						    out.println( packCommandString( TcpDeviceAlarmClientThreadRecvData_action, TcpDeviceAlarmClientThreadRecvData_data) );
						    out.flush();
	
						    // 暫停執行緒 1000 毫秒 , 好讓 server 有足夠時間處理
						    try {
						    	Thread.sleep(1000);
						    } catch (NumberFormatException e) {
	
						    } catch (InterruptedException e) {
	
						    }
						    
						    // Reads and parses the reply exactly as in the first branch, with the
						    // same 8000 ms read timeout.
						    readReply();

						    TcpDeviceAlarmClientThreadStop=true;
						    
						    CLOSE_SOCKET();
						    
				    		if (timer != null) {
					    		if (timer != null) {
			                        timer.purge();
						        }
					    		if (timer != null) {
			                        timer.cancel();
						        }
					    		timer=null;
				    		}
						    
						    if (DEBUG_LOG) {
						    	Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDD TCP CLIENT ( DeviceAlarm -> MANAGER ) DDDDDDDDDDDDDDDDD");
						    }
						    if (DEBUG_LOG) {
						    	Log.d("TcpDeviceAlarmClientBridge", "DD   cmdId             = " + TcpDeviceAlarmClientThreadRecvData_cmdId);
						    }
						    if (DEBUG_LOG) {
						    	Log.d("TcpDeviceAlarmClientBridge", "DD   ip                = " + TcpDeviceAlarmClientThreadRecvData_ip);
						    }
						    if (DEBUG_LOG) {
						    	Log.d("TcpDeviceAlarmClientBridge", "DD   action            = " + TcpDeviceAlarmClientThreadRecvData_action);
						    }
						    if (DEBUG_LOG) {
						    	Log.d("TcpDeviceAlarmClientBridge", "DD   data              = " + TcpDeviceAlarmClientThreadRecvData_data);
						    }
						    if (DEBUG_LOG) {
						    	Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");   
						    }
						    if (DEBUG_LOG) {
						    	Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... DONE !!");
						    }	
						    
						    // 策動 handler , bridge 傳遞資料到 TcpDeviceAlarmClient Bridge 
			    	        TcpDeviceAlarmClientBridge.SendTcpDeviceAlarmClientBridgeData(TcpDeviceAlarmClientThreadRecvData_cmdId 
			    	    																		   , TcpDeviceAlarmClientThreadRecvData_ip
																			                       , TcpDeviceAlarmClientThreadRecvData_action 
																			                       , TcpDeviceAlarmClientThreadRecvData_data 
																			                       , TcpDeviceAlarmClientThreadRecvData_success 
																			                       );
			    	        // Ends the loop after reporting the reconnected attempt's result.
			    	        break;
							    
				        } catch (Exception e) {
				        	// Failure on the reconnected socket is handled like the first branch:
				        	// stop, close, clear timer, report.
				        	TcpDeviceAlarmClientThreadStop=true;
				        	
							CLOSE_SOCKET();
							
				    		if (timer != null) {
					    		if (timer != null) {
			                        timer.purge();
						        }
					    		if (timer != null) {
			                        timer.cancel();
						        }
					    		timer=null;
				    		}
	    		    		
				    		// TCP - ERROR
				    		Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDD TCP CLIENT ( DeviceAlarm -> MANAGER ) DDDDDDDDDDDDDDDDD");	                    
				    		Log.d("TcpDeviceAlarmClientBridge", "DD   cmdId             = " + TcpDeviceAlarmClientThreadRecvData_cmdId);
				    		Log.d("TcpDeviceAlarmClientBridge", "DD   ip                = " + TcpDeviceAlarmClientThreadRecvData_ip);
				    		Log.d("TcpDeviceAlarmClientBridge", "DD   action            = " + TcpDeviceAlarmClientThreadRecvData_action);
				    		Log.d("TcpDeviceAlarmClientBridge", "DD   data              = " + TcpDeviceAlarmClientThreadRecvData_data);	                    
				    		Log.d("TcpDeviceAlarmClientBridge", "DD   MANAGER RESPONSE  = " + TcpDeviceAlarmClientThreadRecvData_success);
				    		Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
				    		
				    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... ERROR4 !!");
				    		
				    		// 策動 handler , bridge 傳遞資料到 TcpDeviceAlarmClient Bridge 
			    	        TcpDeviceAlarmClientBridge.SendTcpDeviceAlarmClientBridgeData(TcpDeviceAlarmClientThreadRecvData_cmdId 
			    	    																	   , TcpDeviceAlarmClientThreadRecvData_ip
	    	    																                   , TcpDeviceAlarmClientThreadRecvData_action 
	    	    																                   , TcpDeviceAlarmClientThreadRecvData_data 
	    	    																                   , TcpDeviceAlarmClientThreadRecvData_success 
	    	    																                   );
			    	        
			    	        break;
				        }
					
					} else {
						if ((!TcpDeviceAlarmClientThreadTimeOut) && (in != null)) {
							try {
								char[] buf = null;
								int len = in.read(buf);
								if (len != -1) {
									// 若有 Server Socket 端來的資料 ...............
									response += new String(buf, 0, len);
									
				        			// 將收到 TCP 端傳回的 Response String , 分解出來
				        			// { "success":"ok" }
				        			// { "error":"message" }
				        			// { "acction":"xxxxxx", "data":"0" }
				        			parseInputString(response);
			
				        			// 若有回應成功或錯誤訊息 ...
				    	    		if (TcpDeviceAlarmClientThreadRecvData_success.length() != 0) {
				    	    		    // 正常取得回應
					    	    		TcpDeviceAlarmClientThreadStop=true;
					    	    		
										CLOSE_SOCKET();
										
							    		if (timer != null) {
								    		if (timer != null) {
						                        timer.purge();
									        }
								    		if (timer != null) {
						                        timer.cancel();
									        }
								    		timer=null;
							    		}				    		
					    	    		
							    		if (DEBUG_LOG) {
					    		           // TCP
							    		   Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDD TCP CLIENT ( DeviceAlarm -> MANAGER ) DDDDDDDDDDDDDDDDD");					                           
					    		           Log.d("TcpDeviceAlarmClientBridge", "DD   cmdId             = " + TcpDeviceAlarmClientThreadRecvData_cmdId);
					    		           Log.d("TcpDeviceAlarmClientBridge", "DD   ip                = " + TcpDeviceAlarmClientThreadRecvData_ip);
					    		           Log.d("TcpDeviceAlarmClientBridge", "DD   action            = " + TcpDeviceAlarmClientThreadRecvData_action);
					    		           Log.d("TcpDeviceAlarmClientBridge", "DD   data              = " + TcpDeviceAlarmClientThreadRecvData_data);	                    
					    		           Log.d("TcpDeviceAlarmClientBridge", "DD   MANAGER RESPONSE  = " + TcpDeviceAlarmClientThreadRecvData_success);
					    		           Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
							    		}
					    		        if (DEBUG_LOG) {
					    	    		    Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... DONE !!");	
					    		        }
	
					    		        // 策動 handler , bridge 傳遞資料到 TcpDeviceAlarmClient Bridge 
					    		        TcpDeviceAlarmClientBridge.SendTcpDeviceAlarmClientBridgeData( TcpDeviceAlarmClientThreadRecvData_cmdId 
					    	    	    																	   , TcpDeviceAlarmClientThreadRecvData_ip
					    	    	    																	   , TcpDeviceAlarmClientThreadRecvData_action 
					    	    	    																	   , TcpDeviceAlarmClientThreadRecvData_data 
					    	    	    																	   , TcpDeviceAlarmClientThreadRecvData_success 
					    	    	    																	   );
					    	    	    
	                                    break;
				        			}
								}
								
							} catch (Exception e) {
								TcpDeviceAlarmClientThreadStop=true;
								CLOSE_SOCKET();
								
					    		if (timer != null) {
						    		if (timer != null) {
				                        timer.purge();
							        }
						    		if (timer != null) {
				                        timer.cancel();
							        }
						    		timer=null;
					    		}
    		    		
	            				// ERROR READ BUFFER !!
					    		Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDD TCP CLIENT ( DeviceAlarm -> MANAGER ) DDDDDDDDDDDDDDDDD");	                    
					    		Log.d("TcpDeviceAlarmClientBridge", "DD   cmdId             = " + TcpDeviceAlarmClientThreadRecvData_cmdId);
					    		Log.d("TcpDeviceAlarmClientBridge", "DD   ip                = " + TcpDeviceAlarmClientThreadRecvData_ip);
					    		Log.d("TcpDeviceAlarmClientBridge", "DD   action            = " + TcpDeviceAlarmClientThreadRecvData_action);
					    		Log.d("TcpDeviceAlarmClientBridge", "DD   data              = " + TcpDeviceAlarmClientThreadRecvData_data);	                    
					    		Log.d("TcpDeviceAlarmClientBridge", "DD   MANAGER RESPONSE  = false");
					    		Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
					    		
					    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... ERROR1 !!");
					    		
					    		// 策動 handler , bridge 傳遞資料到 TcpDeviceAlarmClient Bridge 
		    	    	        TcpDeviceAlarmClientBridge.SendTcpDeviceAlarmClientBridgeData(TcpDeviceAlarmClientThreadRecvData_cmdId 
		    	    	    																	   , TcpDeviceAlarmClientThreadRecvData_ip
		    	    	    																	   , TcpDeviceAlarmClientThreadRecvData_action 
		    	    	    																	   , TcpDeviceAlarmClientThreadRecvData_data 
		    	    	    																	   , TcpDeviceAlarmClientThreadRecvData_success 
		    	    	    																	   );
		    	    	        
		    	    	        break;
							}
							
						} else {
							// Not timed out: reports and stops here; after a timeout the timer
							// task has already reported, so only the log and break run.
							if (!TcpDeviceAlarmClientThreadTimeOut) {
								TcpDeviceAlarmClientThreadStop=true;
								CLOSE_SOCKET();
								
					    		if (timer != null) {
						    		if (timer != null) {
				                        timer.purge();
							        }
						    		if (timer != null) {
				                        timer.cancel();
							        }
						    		timer=null;
					    		}
								
					    		// 策動 handler , bridge 傳遞資料到 TcpDeviceAlarmClient Bridge 
		    	    	        TcpDeviceAlarmClientBridge.SendTcpDeviceAlarmClientBridgeData(TcpDeviceAlarmClientThreadRecvData_cmdId 
		    	    	    																	   , TcpDeviceAlarmClientThreadRecvData_ip
		    	    	    																	   , TcpDeviceAlarmClientThreadRecvData_action 
		    	    	    																	   , TcpDeviceAlarmClientThreadRecvData_data 
		    	    	    																	   , TcpDeviceAlarmClientThreadRecvData_success 
		    	    	    																	   );
							}
							
				    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... ERROR5 !!");
				    		
		    	    	    // Ends the loop on this branch whether or not it reported.
		    	    	    break;
						}
						
						// A timeout set by the timer task while this pass ran ends the loop
						// without another report.
						if (TcpDeviceAlarmClientThreadTimeOut) {
				    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... ERROR4 !!");
		    	    	    break;
						}
					}
	    		}
		    	    	
			} else {
				// Reached when Stop was set without a timeout, as onDestroy does; the command is
				// then reported as failed.
				if (!TcpDeviceAlarmClientThreadTimeOut) {
					TcpDeviceAlarmClientThreadStop=true;
					if (timer != null) {
			    		if (timer != null) {
	                        timer.purge();
				        }
			    		if (timer != null) {
	                        timer.cancel();
				        }
			    		timer=null;
		    		}
					
					// Closing after clearing the timer leaves no timeout task and no open
					// connection behind.
					CLOSE_SOCKET();
					
					Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDD TCP CLIENT ( DeviceAlarm -> MANAGER ) DDDDDDDDDDDDDDDDD");	
					Log.d("TcpDeviceAlarmClientBridge", "DD   cmdId             = " + TcpDeviceAlarmClientThreadRecvData_cmdId);
					Log.d("TcpDeviceAlarmClientBridge", "DD   ip                = " + TcpDeviceAlarmClientThreadRecvData_ip);
					Log.d("TcpDeviceAlarmClientBridge", "DD   action            = " + TcpDeviceAlarmClientThreadRecvData_action);
					Log.d("TcpDeviceAlarmClientBridge", "DD   data              = " + TcpDeviceAlarmClientThreadRecvData_data);
					// The log and the report below use the literal "false" here rather than the
					// parsed success field.
					Log.d("TcpDeviceAlarmClientBridge", "DD   success           = false ( TIME_OUT )" );
					Log.d("TcpDeviceAlarmClientBridge", "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
		    		
		    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... TIME-OUT !! ");
		    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... TIME-OUT !! ");
		    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... TIME-OUT !! ");
		    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... TIME-OUT !! ");
		    		Log.d("TcpDeviceAlarmClientThread", "執行緒被終止....... TIME-OUT !! ");
		    		
		    		// 策動 handler , bridge 傳遞資料到 TcpDeviceAlarmClient Bridge 
	    	        TcpDeviceAlarmClientBridge.SendTcpDeviceAlarmClientBridgeData(TcpDeviceAlarmClientThreadRecvData_cmdId 
	    	    																	   , TcpDeviceAlarmClientThreadRecvData_ip
	    	    																	   , TcpDeviceAlarmClientThreadRecvData_action 
	    	    																	   , TcpDeviceAlarmClientThreadRecvData_data 
	    	    																	   , "false" 
	    	    																	   );
				}
	
    		    // Every stopped pass ends the loop, whether or not it reported.
    		    break;
			}
		}
	}
	
	// 解析來自 server 端的原始輸入字串，取出 "success" 欄位放到 TcpDeviceAlarmClientThreadRecvData_success
	// { "success":"ok" }
	// { "error":"message" }
	// { "acction":"xxxxxx", "data":"0" }
	public void parseInputString( String reader ) {
		// Reset first so a reply without "success", or one that is not valid JSON, reports an
		// empty value rather than one from an earlier parse.
		TcpDeviceAlarmClientThreadRecvData_success="";

		// If the accumulated text is not a complete JSON object the constructor throws and the
		// outer catch leaves success empty.
		try {
			JSONObject jobj = new JSONObject(reader);

			try {
				// Example: {"success":"ok"} gives "ok"; {"error":"message"} has no "success" key,
				// so the inner catch leaves it empty.
				TcpDeviceAlarmClientThreadRecvData_success = jobj.getString("success");
			} catch (JSONException ie) {
				TcpDeviceAlarmClientThreadRecvData_success= "";
			}

		} catch (JSONException je) {
	    }
	}

	// 將傳送給 server 端的 action 命令字串的封包裝配好
	// 使用 StringBuilder 組裝成 JSON 封包格式的字串 , mData 原樣放入 "data" 欄位
	public String packCommandString( String mAction , String mData ) {
		// Example: action "arm" and data "0" give {"action":"arm","data":0}.
		String ret="";

		StringBuilder sb;
		sb = new StringBuilder();
		
		sb.append("{");
		
		// mAction goes between quotes without escaping, so it must not contain a quote or a
		// backslash or the packet stops being valid JSON.
		sb.append("\"action\":" + "\"" + mAction + "\"");
		sb.append(",");
		// mData is inserted as raw JSON text, so a string value has to arrive with its own quotes;
		// a number or an object can be passed as is.
		sb.append("\"data\":" + mData);
		
		sb.append("}");
		
		ret = sb.toString();

		return ret;
	}
	
	// 讀取 server 端的回應並解析出 "success" 欄位
	private void readReply() throws Exception {
		// One read of at most 1024 chars; a reply that arrives in several pieces is parsed only
		// from what this read returned.
		char[] buf = new char[1024];
		int len = in.read(buf);
		// At end of stream read returns -1, and success keeps its previous value, empty unless set
		// earlier.
		if (len != -1) {
			// Appends rather than replaces, so parsing always sees everything received so far.
			response += new String(buf, 0, len);
			parseInputString(response);
		}
	}

    // 關閉 socket 及其 client in/out stream
	public void CLOSE_SOCKET() {
		// 釋放相關資源
		if (out != null) {
			// Closes the writer, then the reader, then the socket, ignoring each failure so one
			// failing close does not stop the others.
			try {
				if (out != null) {
		            out.close();
				}		    
			} catch (Exception e) {
		    	
			}
			// Nulling each field makes repeated calls from the worker, the timer task and
			// onDestroy do nothing once resources are gone.
			out = null;
		}

		if (in != null) {
			try {
				if (in != null) {
	                in.close();
				}
			} catch (Exception e) {
		    	
			}
		    in = null;
		}

		// Closing the socket also makes any read blocked on it throw, which is how the timer task
		// and onDestroy stop a waiting worker.
		if ( socket!= null ) {
			try {
				if (socket != null) {
	                socket.close();
				}
			} catch (Exception e) {
		    	
			}
			// run() relies on socket being null here to choose its reconnect branch.
			socket = null;
		}
	}

	// 不需要傳遞任何資料，用在建立 socket , 取得它的 socket client in/out stream
	public void CONNECT_SOCKET() {
		// All failures are swallowed; callers detect a failed connect only through socket still
		// being null.
		try {
			//取得網路連線
			socket = new Socket(TcpDeviceAlarmClientThreadRecvData_ip , ALARM_CMD.DeviceListenPort);
			
	        // 將 socket 伺服器端(server)與使用端(client)連線 , 設定Timeout時間
			socket.setSoTimeout( TIME_OUT_VALUE );
		    
		    // 將 socket 伺服器端(server)與使用端(client)連線 , 設定資料輸入與輸出流
			// socket client 使用 UTF8 格式  encode 指定資料流的編碼
	 	    out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"), true);
	        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF8"));            
	        
		} catch (Exception e) {
	    	
		}
  	}

	/**
	 * Acts only while the command is still running; once it has stopped or timed out this does
	 * nothing.
	 */
	public void onDestroy() {
		if ((!TcpDeviceAlarmClientThreadTimeOut) && (!TcpDeviceAlarmClientThreadStop)) {
			// Set first so the timer task, and the worker on its next check, see the command as
			// stopped.
			TcpDeviceAlarmClientThreadStop=true;
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Closing the socket makes a worker blocked in a read fail into its error path, which
			// reports the command.
			CLOSE_SOCKET();
			// Clears the timer the same way as the other exit paths so no timeout task runs after
			// this.
			if (timer != null) {
	    		if (timer != null) {
                    timer.purge();
		        }
	    		if (timer != null) {
                    timer.cancel();
		        }
	    		timer=null;
    		}
		}
	}
}
