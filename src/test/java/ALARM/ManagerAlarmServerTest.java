package ALARM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An alarm device reports to this panel in its manager role (TCP 54272). */
@RunWith(RobolectricTestRunner.class)
public class ManagerAlarmServerTest {

    static String send(int port, String request) throws Exception {
        Socket s = null;
        for (int i = 0; s == null; i++) {
            try {
                s = new Socket("127.0.0.1", port);
            } catch (ConnectException e) {
                if (i > 100) throw e;
                Thread.sleep(20);
            }
        }
        try {
            s.setSoTimeout(8000);
            new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true).println(request);
            return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
        } finally {
            s.close();
        }
    }

    @Test
    public void alarmEventFromADeviceIsRecorded() throws Exception {
        TcpManagerAlarmServerBridge bridge = new TcpManagerAlarmServerBridge();
        TcpManagerAlarmServer server = new TcpManagerAlarmServer(TcpManagerAlarmServerBridge.getReceiveTcpManagerAlarmServerBridgeMsgHandler());
        try {
            String event = "{\"ModelID\":\"210\",\"ModelSubID\":\"2\",\"ID\":\"00000001\",\"SubID\":\"1\",\"IP\":\"127.0.0.1\","
                    + "\"alarmNo\":\"1\",\"alarmDateTime\":\"2024/01/01 12:00:00\"}";
            assertEquals("{\"success\":true}", send(ALARM_CMD.ManagerListenPort, "{\"action\":\"alarmEvent\",\"data\":" + event + "}"));

            boolean got = false;
            for (int i = 0; i < 250 && !got; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                got = bridge.RecvTcpManagerAlarmServerBridgeData();
            }
            assertTrue(got);
            assertEquals(401, TcpManagerAlarmServerBridge.TcpManagerAlarmServerBridge_cmdId);
            assertEquals("127.0.0.1", TcpManagerAlarmServerBridge.TcpManagerAlarmServerBridge_ip);
            assertEquals("1", new JSONObject(TcpManagerAlarmServerBridge.TcpManagerAlarmServerBridge_data).getString("alarmNo"));
        } finally {
            server.onDestroy();
        }
    }
}
