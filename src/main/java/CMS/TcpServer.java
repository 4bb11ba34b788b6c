/*
 * Listens on CMS_CMD.DeviceListenPort on its own thread and hands each accepted socket, along with
 * the shared Handler, to a new TcpServerThread. onDestroy sets the stop flag and closes the server
 * socket, which makes a blocked accept throw; the loop then sees the flag and exits.
 */
package CMS;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class TcpServer extends Thread implements Runnable {
	boolean DEBUG_LOG = false;
	/**
	 * volatile so the listening thread sees the write made by onDestroy.
	 */
	private volatile boolean TcpServerStop = false;

    private volatile ServerSocket serverSocket = null;
	private Handler receiveTcpServerBridgeMsgHandler;

  public TcpServer(Handler mReceiveTcpServerBridgeMsgHandler) {
	  receiveTcpServerBridgeMsgHandler = mReceiveTcpServerBridgeMsgHandler;
      TcpServerStop = false;
      Thread TcpServerThread = new Thread(this);
      TcpServerThread.start();
  }

  public void run() {
	Socket client = null;
    try {
      serverSocket = new ServerSocket(CMS_CMD.DeviceListenPort);
      // Handles onDestroy running before the socket existed: the socket is closed at once, and the
      // loop below is skipped.
      if (TcpServerStop) {
        serverSocket.close();
      }
    } catch (IOException e) {
      Log.e("TcpServer", "Unable to listen on port " + CMS_CMD.DeviceListenPort, e);
      return;
    }
    
    while(!TcpServerStop) {
		boolean bBusySocketStartFlag;
    	if (Thread.currentThread().isInterrupted()) {
        	bBusySocketStartFlag = false;
        } else {
        	bBusySocketStartFlag = true;
        }
		// accept errors that occur while not stopping are swallowed and accepting is retried.
		while (bBusySocketStartFlag) {
			try {
				//建立Socket物件
				if (serverSocket != null){
					client = serverSocket.accept();
				}
				
				if (client != null){
					// 每個用戶端的Socket物件交給執行緒去處理
					new TcpServerThread(client, receiveTcpServerBridgeMsgHandler);
				}
			
			} catch (IOException e) {
				// accept() fails once onDestroy() has closed the server socket
				if (TcpServerStop) {
					bBusySocketStartFlag = false;
				}
			}
        }
    }
  }
  
  public void onDestroy() {

	    // The guard makes repeated calls no-ops.
	    if(!TcpServerStop) {
	    	TcpServerStop = true;
    		try {
    			// The field is read once into a local, so the null check and close act on the same
    			// socket.
    			ServerSocket s = serverSocket;
    			if (s != null) {
    				s.close();
    			}
    		} catch (IOException e) {
    		}
    		try {
    			// A short pause gives the listening thread time to exit; it is not joined.
    			Thread.sleep(100);
    		} catch (Exception e) {
    		}
	    }
    }  
}
