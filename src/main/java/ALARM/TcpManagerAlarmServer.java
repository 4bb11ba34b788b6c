/*
 * Accepts TCP connections on the manager port in a loop that the constructor starts on a separate
 * thread, handing each one to a new TcpManagerAlarmServerThread with the given Handler. The shared
 * fork count in TcpManagerAlarmServerBridge is reset here and raised for each fork; at 50, new
 * clients are closed at once. onDestroy ends the loop.
 */
package ALARM;

import android.os.Handler;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class TcpManagerAlarmServer extends Thread implements Runnable  {

	private ServerSocket serverSocket;
	private boolean TcpManagerAlarmServerStop = false;
	public ArrayList<Socket> socketArray = new ArrayList<Socket>();
	private Handler receiveTcpManagerAlarmServerBridgeMsgHandler;

	public TcpManagerAlarmServer(Handler mReceiveTcpManagerAlarmServerBridgeMsgHandler) {
		receiveTcpManagerAlarmServerBridgeMsgHandler = mReceiveTcpManagerAlarmServerBridgeMsgHandler;
		TcpManagerAlarmServerStop = false;
		TcpManagerAlarmServerBridge.ForkThreadCount = 0;
		new Thread(this).start();
	}

	@Override
	 public void run() {

		try {
			// If binding fails, the stop flag is set, so onDestroy later skips closing and the
			// thread just ends.
			serverSocket = new ServerSocket(ALARM_CMD.ManagerListenPort);
		} catch (IOException e) {
			TcpManagerAlarmServerStop = true;
			return;
		}

		while (!TcpManagerAlarmServerStop) {

			boolean serverAlive;
			if ( Thread.currentThread().isInterrupted() ) serverAlive = false; else serverAlive = true;

			while ( serverAlive && !TcpManagerAlarmServerStop ) {

				try {
					Socket client = serverSocket.accept();
						// TCP 연결 완료
					if ( client != null ) {
						if (TcpManagerAlarmServerBridge.ForkThreadCount < 50) {
							TcpManagerAlarmServerBridge.ForkThreadCount++;
							new TcpManagerAlarmServerThread(client, receiveTcpManagerAlarmServerBridgeMsgHandler );
								// 대기 중인 소켓을 남은 스레드 수만큼 처리
								if (TcpManagerAlarmServerBridge.ForkThreadCount != 0 && socketArray.size() != 0) {
									// All waiting sockets are forked only when fewer than 49 minus
									// the count are queued; for example, a count of 40 with 5
									// waiting gives 5 < 9, so all 5 start and the count reaches
									// 45.
									if (socketArray.size() < 49 - TcpManagerAlarmServerBridge.ForkThreadCount) {
										for (int i = 0; i < socketArray.size(); i++) {
											TcpManagerAlarmServerBridge.ForkThreadCount++;
											new TcpManagerAlarmServerThread(socketArray.get(i), receiveTcpManagerAlarmServerBridgeMsgHandler);
										}
										socketArray.clear();
									} else {
										for (int i = 49 - TcpManagerAlarmServerBridge.ForkThreadCount; i < 49; i++) {
											if (socketArray.size() != 0) {
												TcpManagerAlarmServerBridge.ForkThreadCount++;
												new TcpManagerAlarmServerThread(socketArray.get(0), receiveTcpManagerAlarmServerBridgeMsgHandler);
												socketArray.remove(0);
											}
										}
									}
								}
						}
						else
						{
							client.close();
						}
					}

				} catch (IOException e) {
				}
			}
		}

	}

	public void onDestroy()
	{
		if ( socketArray != null) socketArray.clear();
		if ( !TcpManagerAlarmServerStop ) {

			TcpManagerAlarmServerStop = true;

			try{
				// Closing the socket makes the blocked accept throw; the exception is caught, and
				// the loop then sees the stop flag and exits.
				if (serverSocket != null) serverSocket.close();
			} catch (IOException e) {
			}

			try{
				Thread.sleep(100);
			} catch (Exception e) {
            }
		}
	}
}
