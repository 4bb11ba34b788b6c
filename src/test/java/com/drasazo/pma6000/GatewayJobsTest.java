/*
 * Runs the app's HTTP bridge and GlobalShareFunction parsers against a GatewayServer on
 * GatewayServer.PORT. The server is given a temporary folder into which each test writes the JSON
 * file for its request. Each test asks for one action through ask, feeds the returned text to the
 * matching parse method, and checks the static SystemSettings fields that method fills.
 */
package com.drasazo.pma6000;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import CMS.HttpCommunityBridge;
import stubs.gateway.GatewayServer;

/** The panel asks the IoT / community gateway (HTTP 8008) for its settings and message texts. */
@RunWith(RobolectricTestRunner.class)
public class GatewayJobsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File data;
    GatewayServer gateway;
    final GlobalShareFunction gsf = new GlobalShareFunction();
    final HttpCommunityBridge bridge = new HttpCommunityBridge();

    @Before
    public void start() throws Exception {
        // The context is set before any parse or GetParameter call, and gIot_manager_IP is the
        // host that ask puts into the request URL.
        GlobalShareFunction.SetGlobalShareFunctionContext(RuntimeEnvironment.getApplication());
        SystemSettings.gIot_manager_IP = "127.0.0.1";
        data = tmp.newFolder("gateway");
        // A fresh server on the fixed port for each test; @After closes it so the next test can
        // bind the same port.
        gateway = new GatewayServer(data, GatewayServer.PORT);
    }

    @After
    public void stop() {
        gateway.close();
    }

    /** Sends the request as the app builds it and waits for its answer in the bridge. */
    String ask(int cmdId, String action) throws Exception {
        // The answer is not returned here: it turns up later in the bridge's static fields, which
        // is why the loop below polls them.
        HttpCommunityBridge.SendHttpCommunityBridgeMsg(cmdId, action, "http://" + SystemSettings.gIot_manager_IP + ":8008/cloud/" + action);
        // Up to 250 rounds of 20 ms, about 5 seconds. Each round first idles the main looper so
        // anything posted to it runs. The cmdId check ignores an answer left over from another
        // request.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (bridge.RecvHttpCommunityBridgeData() && HttpCommunityBridge.HttpCommunityBridge_cmdId == cmdId) {
                return HttpCommunityBridge.HttpCommunityBridge_retData;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer for " + action);
    }

    @Test
    public void pushMessageContentFillsTheMessageList() throws Exception {
        Files.write(new File(data, "pushMessage.json").toPath(),
                "{\"global\":[\"Water off at 10:00\"],\"person\":[\"Parcel at the desk\"]}".getBytes(StandardCharsets.UTF_8));

        gsf.parse_HTTP_getPushMessageContent_CmdId(ask(1000, "getPushMessageContent"));

        // cantMessageRecords is static and may keep entries from earlier parses, so the new ones
        // are read from its end: the person text second to last, the global text last.
        int n = SystemSettings.cantMessageRecords.size();
        assertEquals("Parcel at the desk", SystemSettings.cantMessageRecords.get(n - 2).getContent());
        assertEquals("Water off at 10:00", SystemSettings.cantMessageRecords.get(n - 1).getContent());
        assertEquals("global", SystemSettings.cantMessageRecords.get(n - 1).getType());
    }

    @Test
    public void getSystemTakesTheGatewaysGroupRule() throws Exception {
        Files.write(new File(data, "system.json").toPath(), ("{\"System\":{\"Where\":{\"Rule\":\"2-3-3\",\"UnitText\":[\"A\",\"B\"],"
                + "\"SuffixUnitText\":[\"1\",\"1\"],\"CID\":\"\",\"CidName\":\"\",\"DevName\":\"\"}}}").getBytes(StandardCharsets.UTF_8));

        gsf.parse_HTTP_getSystem_CmdId(ask(1001, "getSystem"));

        // The Where rule is checked both in the static field and in the stored parameter read back
        // through GetParameter.
        assertEquals("2-3-3", SystemSettings.groupRuleFormat);
        assertEquals("A", SystemSettings.fieldStr0);
        assertEquals("2-3-3", gsf.GetParameter(SystemSettings.PARAMETER.SS_GroupRuleFormat));
    }
}
