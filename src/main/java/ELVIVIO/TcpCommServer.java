/*
 * Listens for TCP connections on ELVIVIO_CMD.CommListenPort on a background thread and passes each
 * accepted socket, with the handler given to the constructor, to a new TcpCommServerThread. The
 * constructor starts the listener at once. onDestroy stops it by setting the volatile stop flag
 * and closing the ServerSocket, which makes a pending accept throw so the loop can see the flag.
 */
package ELVIVIO;

import android.os.Handler;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class TcpCommServer extends Thread implements Runnable
{

    //="++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    //="  內部宣告   +
    //="++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private volatile ServerSocket      serverSocket;
    /**
     * Written by onDestroy on the caller's thread and read by the listener thread; it is also
     * checked right after binding.
     */
    private volatile boolean           TcpCommServerStop = false;
    private Handler receiveTcpCommServerBridgeMsgHandler;

	//="++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	//="  初始 COMM SERVER  +
	//="++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public TcpCommServer(Handler mReceiveTcpCommServerBridgeMsgHandler)
	{

		//=================================================================
		// 保留 HANDLER   -
		//=================================================================

		receiveTcpCommServerBridgeMsgHandler = mReceiveTcpCommServerBridgeMsgHandler;

		//=================================================================
		// 執行緒運作 (1 / 1)   -
		//=================================================================

		TcpCommServerStop = false;
		new Thread(this).start();

	}

	//=="++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	//  監聽   -
	//=="++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	@Override
	public void run()
	{
		//=================================================================
		// 建立 SERVER SOCKET   -
		//=================================================================

		try {
			// A bind failure ends the listener, since there is no socket to accept on.
			serverSocket = new ServerSocket(ELVIVIO_CMD.CommListenPort);
			// Covers onDestroy running before the bind finished, when it had no socket to close;
			// the accept below then throws and the loop exits.
			if (TcpCommServerStop) serverSocket.close();
		} catch (IOException e1) {
			return;
		}

		//=================================================================
		// 執行緒迴圈   -
		//=================================================================

		while(!TcpCommServerStop){
			boolean tack = false;
			// The accept loop is entered only while the listener thread is not interrupted, and
			// the check is repeated on each pass of the outer loop.
			if (!Thread.currentThread().isInterrupted()){
				tack = true;
			}
			while (tack && !TcpCommServerStop) {
				try {
					// Blocks until a client connects. The IOException thrown after onDestroy
					// closes the socket is ignored, and the loop condition then sees the stop
					// flag.
					Socket socket = serverSocket.accept();

					//
					// 當SOCKET 正常時才進入
					//
					if (socket!=null) {
						// The new object is not kept; the loop goes straight back to accept.
						new TcpCommServerThread(socket, receiveTcpCommServerBridgeMsgHandler);
					}
				} catch (IOException e) {
				}
			}
		}
	}

    //==========================================================================================================================
    //    執行緒結束 ( 釋放所有資源 )
    //==========================================================================================================================
    public void onDestroy()
    {
        if (TcpCommServerStop) {
            //DO NOTHING !!
        } else {
            TcpCommServerStop = true;
            // Closing the socket wakes a blocked accept; the 100 ms sleep then pauses the caller.
            if (serverSocket != null) try { serverSocket.close();   } catch (IOException e) { }
            try { Thread.sleep(100);      } catch (Exception e) { }
        }
    }
}
