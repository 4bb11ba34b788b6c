/*
 * Drives the panel's CMS jobs end to end against a CMS server kept in a temporary folder: UDP
 * broadcasts into the UdpClientBridge queue, HTTP downloads and uploads through their bridges,
 * requests to the panel's TCP port 53504, and card queries through the TCP client. Each test posts
 * a job, then polls with waitFor until a bridge's static fields hold that command's result, and a
 * GlobalShareFunction parser applies it to SystemSettings. Because results sit in static fields,
 * each one is read right after a Recv that returned true.
 */
package com.drasazo.pma6000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import CMS.HttpDownloadBridge;
import CMS.HttpUploadBridge;
import CMS.TcpClientBridge;
import CMS.TcpServer;
import CMS.TcpServerBridge;
import CMS.UdpClientBridge;
import CMS.UdpClientThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.cms.CmsBroadcaster;
import stubs.cms.CmsServer;

/** The panel's CMS jobs, through its bridges and GlobalShareFunction's handlers, against the CMS stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CmsJobsTest {
    static final String APP_DIR = "/data/data/com.drasazo.pma6000";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The CMS serves files written here and stores uploads under its uploads folder.
     */
    File cmsData;
    CmsServer cms;
    final GlobalShareFunction gsf = new GlobalShareFunction();

    @Before
    public void startCms() throws Exception {
        // The shared functions need the app context before any parse or GetParameter call.
        GlobalShareFunction.SetGlobalShareFunctionContext(RuntimeEnvironment.getApplication());
        new File(APP_DIR).mkdirs();
        cmsData = tmp.newFolder("cms");
        cms = new CmsServer(cmsData, 0);
    }

    @After
    public void stopCms() {
        cms.close();
    }

    /**
     * Up to 500 rounds, each running the main looper's pending messages, checking, then sleeping
     * 20 ms: about 10 s before returning false.
     */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    static void write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** One request to the panel's TcpServer (53504), as the CMS sends it; returns the answer. */
    static JSONObject askPanel(String request) throws Exception {
        Socket s = null;
        // Retries every 20 ms until the panel's server listens; the 102nd failure is rethrown.
        for (int i = 0; s == null; i++) {
            try {
                s = new Socket("127.0.0.1", 53504);
            } catch (java.net.ConnectException e) {
                if (i > 100) throw e;
                Thread.sleep(20);
            }
        }
        try {
            s.setSoTimeout(8000);
            // The request is one line flushed by println; the answer is read back as one line
            // within the 8 s timeout.
            new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true).println(request);
            return new JSONObject(new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine());
        } finally {
            // Closing the socket also closes both streams.
            s.close();
        }
    }

    @Test
    public void cmsAddressBroadcastSetsTheCmsAddress() throws Exception {
        // Both fields are cleared so the checks below prove the broadcast set them.
        SystemSettings.gCmsUrl = "";
        SystemSettings.gCmsIP = "";
        UdpClientBridge bridge = new UdpClientBridge();
        UdpClientThread udp = new UdpClientThread(UdpClientBridge.getReceiveUdpClientBridgeMsgHandler());
        try {
            CmsBroadcaster cmsUdp = new CmsBroadcaster("127.0.0.1");
            // Fifty broadcasts that nothing reads fill the queue; the ones after them are dropped.
            for (int i = 0; i < 52; i++) cmsUdp.send("onlineCheck", "{}");
            assertTrue(waitFor(() -> UdpClientBridge.getUdpClientBridgeDataArrayValidCount() == 50));
            // The pause lets the two extra broadcasts arrive and be dropped before a slot is
            // freed.
            Thread.sleep(200);
            // Once a read frees a slot, a newer broadcast is still read after the older ones.
            assertTrue(bridge.RecvUdpClientBridgeData());
            // After one read 49 are queued, so this address broadcast brings the count back to 50.
            cmsUdp.sendCmsAddress(cms.url(), "127.0.0.1");
            assertTrue(waitFor(() -> UdpClientBridge.getUdpClientBridgeDataArrayValidCount() == 50));
            List<Integer> read = new ArrayList<>();
            String address = null;
            while (bridge.RecvUdpClientBridgeData()) {
                read.add(UdpClientBridge.UdpClientBridge_cmdId);
                if (UdpClientBridge.UdpClientBridge_cmdId == 501) address = UdpClientBridge.UdpClientBridge_data;
            }
            // All 50 are read in order: 49 older onlineChecks, then 501 last.
            assertEquals(50, read.size());
            assertEquals(501, (int) read.get(49));
            assertTrue(gsf.parse_UDP_CMS_Address_CmdId(address));
            assertEquals(cms.url(), SystemSettings.gCmsUrl);
            assertEquals("127.0.0.1", SystemSettings.gCmsIP);
            assertEquals(cms.url(), gsf.GetParameter(SystemSettings.PARAMETER.SS_CmsUrl));
        } finally {
            udp.onDestroy();
        }
    }

    @Test
    public void ipTableDownloadWritesTheTableAndTheAppReadsIt() throws Exception {
        // Two rows; the second has model 270 and address 127.0.0.1.
        String table = "{\"iptable\":[\"210;2;00000001;1;127.0.0.1;-\",\"270;3;00000000;1;127.0.0.1;-\"]}";
        write(new File(cmsData, "ipTable"), table);
        SystemSettings.gCmsUrl = cms.url();
        // The download goes to a name with an x prefix; after parsing, IPTABLE holds the table and
        // the x file is gone.
        String dest = APP_DIR + "/xIPTABLE";
        new File(dest).delete();
        HttpDownloadBridge bridge = new HttpDownloadBridge();

        HttpDownloadBridge.SendHttpDownloadBridgeMsg(602, "ipTable", dest);

        // Recv must return true with command 602; retData is the text true or false.
        assertTrue(waitFor(() -> bridge.RecvHttpDownloadBridgeData() && HttpDownloadBridge.HttpDownloadBridge_cmdId == 602));
        assertEquals("true", HttpDownloadBridge.HttpDownloadBridge_retData);
        assertEquals(table, new String(Files.readAllBytes(new File(dest).toPath()), StandardCharsets.UTF_8));

        assertTrue(gsf.parse_HTTP_Download_ipTable_CmdId());
        assertEquals(2, SystemSettings.sipIpTableRecords.size());
        assertEquals("270", SystemSettings.sipIpTableRecords.get(1).getModelID());
        assertEquals("127.0.0.1", SystemSettings.sipIpTableRecords.get(1).getIP());
        assertEquals(table, SystemSettings.loadJSONFromFileUTF8(APP_DIR + "/IPTABLE"));
        assertFalse(new File(dest).exists());
    }

    @Test
    public void failedDownloadLeavesNoFileAndFreesTheCommand() throws Exception {
        SystemSettings.gCmsUrl = cms.url();
        String dest = APP_DIR + "/xPMATABLE";
        new File(dest).delete();
        HttpDownloadBridge bridge = new HttpDownloadBridge();

        HttpDownloadBridge.SendHttpDownloadBridgeMsg(610, "pmaTable", dest); // the CMS has no pmaTable yet
        assertTrue(waitFor(() -> bridge.RecvHttpDownloadBridgeData() && HttpDownloadBridge.HttpDownloadBridge_cmdId == 610));
        // A failed download reports false and leaves no file, and the same command id can be sent
        // again.
        assertEquals("false", HttpDownloadBridge.HttpDownloadBridge_retData);
        assertFalse(new File(dest).exists());

        write(new File(cmsData, "pmaTable"), "{\"pmatable\":[\"100;1;00000001;1;127.0.0.1;255.0.0.0\"]}");
        HttpDownloadBridge.SendHttpDownloadBridgeMsg(610, "pmaTable", dest);
        assertTrue(waitFor(() -> bridge.RecvHttpDownloadBridgeData() && HttpDownloadBridge.HttpDownloadBridge_cmdId == 610));
        assertEquals("true", HttpDownloadBridge.HttpDownloadBridge_retData);
        assertTrue(new File(dest).exists());
        new File(dest).delete();
    }

    @Test
    public void rootConfigUploadReachesTheCms() throws Exception {
        SystemSettings.gCmsUrl = cms.url();
        String path = APP_DIR + "/ROOTCONFIG";
        // The CMS must end with a copy equal to CMS_Get_Root's text, stored as uploads/ROOTCONFIG.
        SystemSettings.CMS_Get_ROOTCONFIG();
        HttpUploadBridge bridge = new HttpUploadBridge();

        HttpUploadBridge.SendHttpUploadBridgeMsg(701, "rootConfig", path);

        assertTrue(waitFor(() -> bridge.RecvHttpUploadBridgeData() && HttpUploadBridge.HttpUploadBridge_cmdId == 701));
        assertEquals("true", HttpUploadBridge.HttpUploadBridge_success);
        assertEquals(SystemSettings.CMS_Get_Root(),
                new String(Files.readAllBytes(new File(cmsData, "uploads/ROOTCONFIG").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void getConfigAndSetConfigOnTheDevicePort() throws Exception {
        TcpServerBridge bridge = new TcpServerBridge();
        // getConfig is answered at once over the socket, while setConfig also reaches the bridge
        // as command 403.
        TcpServer server = new TcpServer(TcpServerBridge.getReceiveTcpServerBridgeMsgHandler());
        try {
            SystemSettings.gBacklight = 3;
            JSONObject got = askPanel("{\"action\":\"getConfig\",\"data\":{\"configName\":\"General\"}}");
            assertTrue(got.getBoolean("success"));
            assertEquals("3", got.getJSONObject("data").getJSONObject("content").getJSONObject("HomePage").getString("Backlight"));

            // content is itself a JSON string inside data, hence the double escaping.
            String set = "{\"configName\":\"General\",\"content\":\"{\\\"HomePage\\\":{\\\"Backlight\\\":\\\"5\\\"}}\"}";
            assertTrue(askPanel("{\"action\":\"setConfig\",\"data\":" + set + "}").getBoolean("success"));
            assertTrue(waitFor(() -> bridge.RecvTcpServerBridgeData() && TcpServerBridge.TcpServerBridge_cmdId == 403));
            // The backlight changes only once the bridge's data is parsed; a second getConfig then
            // reports 5.
            assertTrue(gsf.parse_TCP_setConfig_CmdId(new TcpClientBridge(), TcpServerBridge.TcpServerBridge_data, new HttpDownloadBridge()));
            assertEquals(5, SystemSettings.gBacklight);
            got = askPanel("{\"action\":\"getConfig\",\"data\":{\"configName\":\"General\"}}");
            assertEquals("5", got.getJSONObject("data").getJSONObject("content").getJSONObject("HomePage").getString("Backlight"));
        } finally {
            server.onDestroy();
        }
    }

    @Test
    public void cardPassQueryGetsTheCmsAnswer() throws Exception {
        // The CMS answers by card number; this card maps to result A, any other card gets R below.
        write(new File(cmsData, "cards.json"), "{\"00A1B2C3\":{\"result\":\"A\",\"name\":\"Lin\"}}");
        // The home screen's timer 00 takes the answers and reports an accepted card to the CMS.
        DeviceHost host = new DeviceHost(RuntimeEnvironment.getApplication());
        host.start();
        try {
            host.bootToHome();
            // With no CMS at its address a query fails, and the next one still goes out.
            SystemSettings.gCmsIP = "127.0.0.9";
            TcpClientBridge.SendTcpClientBridgeMsg(408, "cardPass", "{\"cardNo\":\"FFFFFFFF\"}");
            DeviceHost.run(1000);
            SystemSettings.gCmsIP = "127.0.0.1";
            // Cleared so the wait below sees the new answer.
            SystemSettings.gCardNoResult = "";
            TcpClientBridge.SendTcpClientBridgeMsg(408, "cardPass", "{\"cardNo\":\"FFFFFFFF\"}");
            assertTrue(waitFor(() -> SystemSettings.gCardNoResult.equals("R")));
            TcpClientBridge.SendTcpClientBridgeMsg(408, "cardPass", "{\"cardNo\":\"00A1B2C3\"}");
            assertTrue(waitFor(() -> cms.received.toString().contains("\"cardEvent\"")));
            assertEquals("A", SystemSettings.gCardNoResult);
            // Only the accepted card is reported, once, with its number and result.
            assertEquals("[{\"cardNo\":\"00A1B2C3\",\"result\":\"A\"}]", cardEvents().toString());
        } finally {
            host.stop();
        }
    }

    /** The data of each cardEvent the CMS got. */
    private List<JSONObject> cardEvents() throws JSONException {
        List<JSONObject> events = new ArrayList<>();
        synchronized (cms.received) {
            // Each request with action cardEvent has its data parsed again from its text form,
            // under a lock on cms.received.
            for (JSONObject r : cms.received) if (r.getString("action").equals("cardEvent")) events.add(new JSONObject(r.get("data").toString()));
        }
        return events;
    }
}
