/*
 * Sends JSON requests over TCP to the panel's own alarm and comm servers, and follows each one
 * into its database. Each test builds a server around its bridge's handler and sends one line with
 * send. It then waits with waitFor until the bridge reports data and checks the command id.
 * Finally it hands the bridge's stored data to the matching GlobalShareFunction parse method and
 * reads the records back. Each server's onDestroy runs in a finally block, even when an assertion
 * fails.
 */
package com.drasazo.pma6000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ALARM.ALARM_CMD;
import ALARM.TcpManagerAlarmServer;
import ALARM.TcpManagerAlarmServerBridge;
import ELVIVIO.ELVIVIO_CMD;
import ELVIVIO.TcpCommServer;
import ELVIVIO.TcpCommServerBridge;
import tw.drasazo.peter.Ehome.EhomePrs;
import tw.drasazo.peter.Security.SecurityPrs;

/** Devices and other panels report to this panel's own servers: alarm events (54272) and card records (54528). */
@RunWith(RobolectricTestRunner.class)
public class PanelServersJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    final GlobalShareFunction gsf = new GlobalShareFunction();
    private DeviceHost host;

    @Before
    public void setUp() throws Exception {
        host = new DeviceHost(RuntimeEnvironment.getApplication());
        host.start();
        // Gives GlobalShareFunction its context before any of its database methods are called.
        GlobalShareFunction.SetGlobalShareFunctionContext(ctx);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Retries the connect up to 102 times, 20 ms apart (about 2 s), while the server thread may
     * still be binding. After that the last ConnectException is thrown. The request goes out as
     * one line through an autoflushing println. The reply is the first line read back; a read that
     * takes longer than 8 s throws SocketTimeoutException.
     */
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

    /**
     * Up to 250 rounds of about 20 ms, roughly 5 s in all. Each round runs whatever is already due
     * on the main looper and then checks. Unlike the actions test's waitFor, it does not move the
     * looper's clock forward, so delayed messages stay pending.
     */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void alarmEventFromADeviceIsRecorded() throws Exception {
        // The table holds one entry with the same model, IDs and IP as the event sent below.
        SystemSettings.sipIpTableRecords = new ArrayList<SipIpTableRecord>();
        SystemSettings.sipIpTableRecords.add(new SipIpTableRecord("280", "1", "00000001", "1", "127.0.0.1", "-"));
        // The alarm records database is opened before the parse writes to it.
        gsf.AlarmRecordsDB_OnResume();
        // The device stack must have its context before GetPrsObj is asked for the EhomePrs and
        // SecurityPrs objects.
        VDPMsg.SetVDPContext(ctx); // the device stack, as LogoActivity starts it
        TcpManagerAlarmServerBridge bridge = new TcpManagerAlarmServerBridge();
        TcpManagerAlarmServer server = new TcpManagerAlarmServer(TcpManagerAlarmServerBridge.getReceiveTcpManagerAlarmServerBridgeMsgHandler());
        try {
            String event = "{\"ModelID\":\"280\",\"ModelSubID\":\"1\",\"ID\":\"00000001\",\"SubID\":\"1\",\"IP\":\"127.0.0.1\","
                    + "\"alarmNo\":\"1\",\"alarmDateTime\":\"2024/01/01 12:00:00\"}";
            assertEquals("{\"success\":true}", send(ALARM_CMD.ManagerListenPort, "{\"action\":\"alarmEvent\",\"data\":" + event + "}"));

            assertTrue(waitFor(() -> bridge.RecvTcpManagerAlarmServerBridgeData()));
            // The bridge must report command id 401 for an alarmEvent action.
            assertEquals(401, TcpManagerAlarmServerBridge.TcpManagerAlarmServerBridge_cmdId);
            // The test itself runs the parse, so the single stored record comes from this call.
            assertTrue(gsf.parse_ALARM_CMD_TCP_alarmEvent_CmdId((EhomePrs) VDPMsg.GetPrsObj(EhomePrs.class), (SecurityPrs) VDPMsg.GetPrsObj(SecurityPrs.class), true,
                    TcpManagerAlarmServerBridge.TcpManagerAlarmServerBridge_data));
            ArrayList<AlarmRecord> records = new AlarmRecordsDBHlp(ctx).getAllRecords();
            assertEquals(1, records.size());
            assertEquals("00000001", records.get(0).getID());
        } finally {
            server.onDestroy();
        }
    }

    @Test
    public void putCardRecordFromAPeerIsRecorded() throws Exception {
        // The card records database is opened before the parse writes to it.
        gsf.RfidRecordsDB_OnResume();
        TcpCommServerBridge bridge = new TcpCommServerBridge();
        TcpCommServer server = new TcpCommServer(TcpCommServerBridge.getReceiveTcpCommServerBridgeMsgHandler());
        try {
            String record = "{\"ModelID\":\"220\",\"ModelSubID\":\"1\",\"ID\":\"00000001\",\"SubID\":\"1\",\"CardType\":\"1\","
                    + "\"CardTypeID\":\"1\",\"CardID\":\"00A1B2C3\",\"CardSeq\":\"1\",\"CardNoResult\":\"A\"}";
            assertEquals("{\"success\":true}", send(ELVIVIO_CMD.CommListenPort, "{\"action\":\"putCardRecord\",\"data\":" + record + "}"));

            assertTrue(waitFor(() -> bridge.RecvTcpCommServerBridgeData()));
            // The bridge must report command id 410 for a putCardRecord action. The parse below
            // then stores the record, which is read back by CardID.
            assertEquals(410, TcpCommServerBridge.TcpCommServerBridge_cmdId);
            assertTrue(gsf.parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId(TcpCommServerBridge.TcpCommServerBridge_data));
            ArrayList<RfidRecord> records = new RfidRecordsDBHlp(ctx).getAllRecords();
            assertEquals(1, records.size());
            assertEquals("00A1B2C3", records.get(0).getCardID());
        } finally {
            server.onDestroy();
        }
    }
}
