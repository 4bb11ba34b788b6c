package ALARM;

import android.util.Log;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

// 매니저 경보 서버(ManagerListenPort)에 "dummy" 명령을 보내는 Client 스레드
/**
 * Started by TcpManagerAlarmServerBridge after each alarm event. It connects to this panel's own
 * TcpManagerAlarmServer and sends {"action":"dummy","data":""}: the connection wakes the blocked
 * accept() so the server forks its waiting sockets, and the dummy reply (402) takes back the count
 * that the connection added. Connects inside run(), since the bridge creates it on the main
 * thread. No result is reported.
 */
public class TcpManagerAlarmClientThread extends Thread implements Runnable {

	public TcpManagerAlarmClientThread() {
		new Thread(this).start();
	}

	public void run() {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress("127.0.0.1", ALARM_CMD.ManagerListenPort), 8000);
			socket.setSoTimeout(8000);
			PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"), true);
			out.println("{\"action\":\"" + ALARM_CMD.TCP_dummy + "\",\"data\":\"\"}");
			out.flush();
			// The server answers {"success":true} and closes.
			socket.getInputStream().read(new byte[64]);
		} catch (Exception e) {
			Log.d("TcpManagerAlarmClientThread", "dummy --> " + e);
		}
		try {
			socket.close();
		} catch (Exception e) {
		}
	}
}
