package ELVIVIO;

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

/** Another panel or a door station sends a card record to this panel (TCP 54528). */
@RunWith(RobolectricTestRunner.class)
public class CommServerTest {

    @Test
    public void putCardRecordFromAPeerIsRecorded() throws Exception {
        TcpCommServerBridge bridge = new TcpCommServerBridge();
        TcpCommServer server = new TcpCommServer(TcpCommServerBridge.getReceiveTcpCommServerBridgeMsgHandler());
        try {
            String record = "{\"ModelID\":\"220\",\"ModelSubID\":\"1\",\"ID\":\"00000001\",\"SubID\":\"1\",\"CardType\":\"1\","
                    + "\"CardTypeID\":\"1\",\"CardID\":\"00A1B2C3\",\"CardSeq\":\"1\",\"CardNoResult\":\"A\"}";
            Socket s = null;
            for (int i = 0; s == null; i++) {
                try {
                    s = new Socket("127.0.0.1", ELVIVIO_CMD.CommListenPort);
                } catch (ConnectException e) {
                    if (i > 100) throw e;
                    Thread.sleep(20);
                }
            }
            s.setSoTimeout(8000);
            new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true)
                    .println("{\"action\":\"putCardRecord\",\"data\":" + record + "}");
            assertEquals("{\"success\":true}", new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine());
            s.close();

            boolean got = false;
            for (int i = 0; i < 250 && !got; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                got = bridge.RecvTcpCommServerBridgeData();
            }
            assertTrue(got);
            assertEquals(410, TcpCommServerBridge.TcpCommServerBridge_cmdId);
            assertEquals("00A1B2C3", new JSONObject(TcpCommServerBridge.TcpCommServerBridge_data).getString("CardID"));
        } finally {
            server.onDestroy();
        }
    }
}
