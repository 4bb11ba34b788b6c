/*
 * Sends one UDP datagram on a background thread that the constructor starts. The payload is the
 * data string and the target is the host named by the action string, on the CMS_CMD.UdpListenPort
 * port. The constructor copies its arguments into instance fields and run reads them; the stored
 * handler is not used by run. Both the success and the failure path set the stop flag, so the loop
 * makes a single attempt. When time is 2 the fields are logged: on success only with DEBUG_LOG on,
 * on failure always.
 */
package CMS;

import android.os.Handler;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpProxyServerThread extends Thread implements Runnable
{
	/**
	 * This buffer is static, so every instance shares it; run sends from a local array holding
	 * the bytes of its own data string.
	 */
	static byte[] sendData= null;
	
	/**
	 * Gates only the success-path logs; the block in the catch logs whenever time is 2 whatever
	 * this flag holds.
	 */
	boolean DEBUG_LOG = false; //Log ON/OFF
	
	boolean udpProxyServerThreadStop = false;
	Handler receiveUdpProxyServerBridgeMsgHandler;
	int UdpProxyServerThreadRecvData_cmdId = 0;
	String UdpProxyServerThreadRecvData_action = "";
	String UdpProxyServerThreadRecvData_data = "";
	int UdpProxyServerThreadRecvData_time = 0;
	
 	/**
 	 * Building the object is enough to send: a new Thread wrapping this instance is started here,
 	 * so callers need not call start. The shared 512-byte buffer is allocated once, by the first
 	 * instance.
 	 */
 	public UdpProxyServerThread(Handler mReceiveUdpClientBridgeMsgHandler, int cmdId, String action, String data, int time)
	{
 		if(sendData == null) sendData = new byte[512];
 		
 		UdpProxyServerThreadRecvData_cmdId = cmdId;
 		UdpProxyServerThreadRecvData_action = action;
 		UdpProxyServerThreadRecvData_data = data;
 		UdpProxyServerThreadRecvData_time = time;
 		receiveUdpProxyServerBridgeMsgHandler = mReceiveUdpClientBridgeMsgHandler;
 		udpProxyServerThreadStop = false;
 		new Thread(this).start();
	}
 	
 	public void run()
 	{
 		DatagramSocket socket = null;
 		
 		while (!udpProxyServerThreadStop) 
        {
  			try
  			{
  	 			// Accepts a host name or a literal address; an unresolvable name throws
  	 			// UnknownHostException, which the catch treats as a failed send.
  	 			InetAddress serverAddr = InetAddress.getByName(UdpProxyServerThreadRecvData_action);
  	 			
  	 			if(serverAddr ==  null) continue;
  	 			
  	 			socket = new DatagramSocket();

  	 			// Encoded with the platform default charset; a null data string throws here and
  	 			// lands in the catch.
  	 			byte[] sendData = UdpProxyServerThreadRecvData_data.getBytes();
  	 			
  	 			socket.setBroadcast(true);
  	 			
  	            DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, serverAddr,CMS_CMD.UdpListenPort);

  	            if(sendPacket != null)
  	            {
  	            	socket.send(sendPacket);
  	            }
  	            
 	            udpProxyServerThreadStop = true;
 	            
  	            if(socket!=null)
  	            {
  	            	socket.close();
  	            }
  	            if(UdpProxyServerThreadRecvData_time==2)
 	 			{
  	            	if(DEBUG_LOG) Log.d("UdpProxyServerBridge", "*********** UDP Broadcast(Proxy) ************");
  	            	if(DEBUG_LOG) Log.d("UdpProxyServerBridge", "** cmdId    = "+UdpProxyServerThreadRecvData_cmdId);
  	            	if(DEBUG_LOG) Log.d("UdpProxyServerBridge", "** action   = "+UdpProxyServerThreadRecvData_action);
  	            	if(DEBUG_LOG) Log.d("UdpProxyServerBridge", "** data     = "+UdpProxyServerThreadRecvData_data);
  	            	if(DEBUG_LOG) Log.d("UdpProxyServerBridge", "** time     = "+UdpProxyServerThreadRecvData_time);
  	            	if(DEBUG_LOG) Log.d("UdpProxyServerBridge", "*********************************************");
  	            	 
  	            	if(DEBUG_LOG) Log.d("UdpProxyServerThread", "執行緒被終止....... DONE !!");
 	 			}
  	            
  	            return;
 	            
  			}
  			catch(Exception e)
  			{
  				udpProxyServerThreadStop = true;
  				if(socket != null)
	            {
	            	socket.close();
  				}
  				
  	            if(UdpProxyServerThreadRecvData_time==2)
  	            {
  	            	Log.d("UdpProxyServerBridge", "*********** UDP Broadcast(Proxy) ************");
  	            	Log.d("UdpProxyServerBridge", "** cmdId    = "+UdpProxyServerThreadRecvData_cmdId);
  	            	Log.d("UdpProxyServerBridge", "** action   = "+UdpProxyServerThreadRecvData_action);
  	            	Log.d("UdpProxyServerBridge", "** data     = "+UdpProxyServerThreadRecvData_data);
  	            	Log.d("UdpProxyServerBridge", "** time     = "+UdpProxyServerThreadRecvData_time+" ( ERROR )");
  	            	Log.d("UdpProxyServerBridge", "*********************************************");
  	            }
  			}
        }
 		// Reached only after the catch, since the success path returns from inside the loop.
 		udpProxyServerThreadStop = true;
 	}
}
