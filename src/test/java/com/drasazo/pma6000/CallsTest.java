/*
 * Runs whole calls through the app under Robolectric. setUp writes the IP table and monitor
 * settings, starts three SIP engines and their command links, boots the panel through its loader
 * and logo screens to home, and waits until the engine link appears in the log. Each test then
 * starts a call from one end, builds the call screen MainActivity starts, and checks what a
 * command link receives, the screen text and the call logs. Time moves only through
 * DeviceHost.runWithClock, so every wait is a bounded loop of 100 ms steps. tearDown ends the
 * stack before the engines stop.
 */
package com.drasazo.pma6000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubs.ipcam.IpCamera;
import stubs.sipengine.SipEngine;
import tw.drasazo.peter.Comm.SipCallTest.Far;
import tw.drasazo.peter.Entry.EntryData;

/**
 * Calls as the app makes them: the panel boots to its home screen with its SIP engine (stand-in on
 * 127.0.0.1, linked through the command and alive ports) and a neighbour on 127.0.0.2, whose app
 * side the test plays on that engine's command link. A third station on 127.0.0.3 takes transfers;
 * an IP camera (stand-in) is on 127.0.0.4, and a door phone on 127.0.0.5 and a second camera on 127.0.0.6 when a test needs them.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /**
     * The user strings carry the same 230 and 220 codes that the IP table rows in setUp give these
     * two stations.
     */
    static final String FAR_ID = "10000002", FAR_USER = FAR_ID + "_1_230_1";
    static final String STATION_ID = "10000003", CAMERA_ID = "10000004", CAMERA2_ID = "10000006";
    static final String DOOR_ID = "10000005", DOOR_USER = DOOR_ID + "_1_220_1";

    private Application app;
    private DeviceHost host;
    /**
     * engine serves the panel; farEngine and stationEngine serve the neighbour and the station,
     * whose command links are far and station.
     */
    private SipEngine engine, farEngine, stationEngine;
    private Far far, station;
    private IpCamera camera;
    private ActivityController<MainActivity> main;
    /**
     * The call screen that openScreen built last, kept so a test can pause and resume it.
     */
    private ActivityController<?> screen;
    /**
     * The running test's name lets setUp change the ini file only for the test that needs a SIP
     * server.
     */
    @Rule public TestName test = new TestName();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A device stack an earlier test left running would still hold the SIP link ports.
        endStack();
        host = new DeviceHost(app);
        host.start();
        if (test.getMethodName().equals("theStackRegistersWithTheSipServerOfItsIniFile")) {
            // This panel uses the SIP server of pdvp2prtp.ini (CAP ",13"), with an account.
            Path ini = Paths.get("/mnt/internal_sd/pdvp2prtp.ini");
            // The file is rewritten in place: the empty CAP line is filled and the empty Account
            // and Password lines get this panel's id and a password. Both replaces match CRLF line
            // ends, so a file with other line ends would stay unchanged.
            Files.write(ini, new String(Files.readAllBytes(ini), StandardCharsets.UTF_8).replace("CAP=\r\n", "CAP=,13\r\n")
                    .replace("Account=\r\nPassword=\r\n", "Account=" + SystemSettings.machineID + "\r\nPassword=secret\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // Every media source the app plays reports a 1000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        camera = new IpCamera("127.0.0.4", IpCamera.PORT);
        // Five rows, one per station address. The first camera's row carries its own RTSP URL, and
        // the second camera has a fixed one on port 8554. The id 20000009 used by
        // callOutToAStationNotInTheIpTableEndsAtOnce is absent here on purpose.
        Files.write(Paths.get("/data/data/com.drasazo.pma6000/IPTABLE"), ("{\"iptable\":[\"230;1;" + FAR_ID + ";1;127.0.0.2;\","
                + "\"230;1;" + STATION_ID + ";1;127.0.0.3;\",\"240;1;" + CAMERA_ID + ";1;127.0.0.4;" + camera.url() + "\","
                + "\"220;1;" + DOOR_ID + ";1;127.0.0.5;\",\"240;1;" + CAMERA2_ID + ";1;127.0.0.6;rtsp://127.0.0.6:8554/live\"]}").getBytes(StandardCharsets.UTF_8));
        // Monitor entry 001 names the first camera; commit writes it before the boot reads the
        // preferences, and the monitors page test clicks this as row 0.
        app.getSharedPreferences("MONITOR", Context.MODE_PRIVATE).edit().putString("monitor_aliasname_001", "gate")
                .putString("monitor_callid_001", CAMERA_ID).putString("monitor_callsubid_001", "1")
                .putString("monitor_modelid_001", "240").putString("monitor_modelsubid_001", "1").commit();

        farEngine = new SipEngine("127.0.0.2", 5060, 21212);
        farEngine.start();
        // Each Far connects to its engine's command port and first sends the 1000 command with its
        // user agent, 230 for both the neighbour and the station.
        far = new Far(21212);
        far.cmd(1000, "ua=GIGA_230_1_1011\n");
        stationEngine = new SipEngine("127.0.0.3", 5060, 31212);
        stationEngine.start();
        station = new Far(31212);
        station.cmd(1000, "ua=GIGA_230_1_1011\n");
        engine = new SipEngine("127.0.0.1", 5060, 1212);
        engine.start();
        // The panel's engine starts last, after the remote ones, and also opens the alive port
        // 1213 before the boot broadcast below.
        engine.keepAlive(1213);

        // Boot is driven by hand: the broadcast, then the loader and logo screens, each built from
        // the next intent DeviceHost reports started.
        new StartupReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Robolectric.buildActivity(LoaderActivity.class, host.nextStarted(0)).setup();
        ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class, host.nextStarted(0)).setup();
        // The panel's address on this machine.
        EntryData.local.set_ip("127.0.0.1");
        // The logo screen must lead to MainActivity within 30 s of clock steps; started() advances
        // the clock itself, so the logo's timers get to run.
        Intent home = started(30000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        logo.pause().stop();//below the home screen, as the start command leaves it: its timer receivers go
        main = Robolectric.buildActivity(MainActivity.class, home).setup();
        // The engine's link counts once CommSIPPrs has kept it past its start-up check.
        for (int t = 0; t < 30000 && !linked(); t += 100) DeviceHost.runWithClock(100);
        // The loop above gives the link up to 30 s; the assert fails setUp rather than letting a
        // test run unlinked.
        assertTrue("SIP engine linked", linked());
    }

    /** The next activity of this app that the app starts, waiting up to waitMillis; null if none. */
    private Intent started(long waitMillis) throws InterruptedException {
        // Each pass first drains every intent started so far, dropping those of other packages for
        // good, then moves the clock 100 ms. Waiting 0 still checks once; waiting 10000 makes 101
        // checks.
        for (long t = 0; t <= waitMillis; t += 100, DeviceHost.runWithClock(100)) {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) return i;
        }
        return null;
    }

    /**
     * The link is read from the app's own log under this tag, not from the engine.
     */
    private static boolean linked() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartSipAliveServer"))
            if (item.msg.equals("establish connection with service")) return true;
        return false;
    }

    @After
    public void tearDown() throws Exception {
        // The stack is ended first so it lets go of the link ports before the engines it talks to
        // stop.
        endStack();
        host.stop();
        engine.stop();
        farEngine.stop();
        stationEngine.stop();
        camera.close();
    }

    /** Ends the device stack a boot started and drops it from the stack's registry, where the next boot's would be found after it. */
    private static void endStack() throws Exception {
        // Nothing to end when no boot created the stack, as in the first setUp of a run.
        if (EntryData.entry_prs == null) return;
        EntryData.entry_prs.destroy();
        EntryData.entry_prs = null;
        // The registry field is private and static (read with get(null)), so it is reached by
        // reflection and emptied in place.
        Field items = EntryData.class.getDeclaredField("prs_items");
        items.setAccessible(true);
        ((List<?>) items.get(null)).clear();
    }

    /** The call screen MainActivity starts, built over the paused home screen. */
    private <T extends android.app.Activity> T openScreen(Class<T> screen) throws InterruptedException {
        // A missing intent fails with the screen's name instead of a null pointer further down.
        Intent intent = started(10000);
        assertNotNull(screen.getSimpleName() + " never started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // MainActivity marks the call screens it starts with LEVEL 2 in the extras.
        assertEquals(2, intent.getExtras().getInt("LEVEL"));
        // Home is paused before the call screen is built, as it would be when the new screen
        // covers it.
        main.pause();
        ActivityController<T> built = Robolectric.buildActivity(screen, intent).setup();
        this.screen = built;
        return built.get();
    }

    private static void awaitFinish(android.app.Activity screen) throws InterruptedException {
        // Moves the clock in 100 ms steps until finish() has been called, for at most 10 s, then
        // fails naming the screen.
        for (int t = 0; t < 10000 && !screen.isFinishing(); t += 100) DeviceHost.runWithClock(100);
        assertTrue(screen.getClass().getSimpleName() + " still open", screen.isFinishing());
    }

    private static String awaitText(TextView view, String text) throws InterruptedException {
        // Returns the final text even when it never matched, so an assertEquals against the wanted
        // text shows what was there.
        for (int t = 0; t < 10000 && !view.getText().toString().equals(text); t += 100) DeviceHost.runWithClock(100);
        return view.getText().toString();
    }

    /** The neighbour calls this panel; the home screen opens the incoming-call screen. */
    private CallInActivity callIn() throws Exception {
        return callIn(far, FAR_USER, "127.0.0.2");
    }

    /** The station (its engine's command link, SIP user and address) calls this panel, with its video on port 22002. */
    private CallInActivity callIn(Far caller, String user, String ip) throws Exception {
        caller.cmd(1003, "bst=2\nfrom=\" " + user + "\"<sip:" + user + "@" + ip + ">\nmip=" + ip + "\n"
                + "apf=sendrecv,22000\nvpf=sendrecv,22002\nto=0,<sip:" + SystemSettings.machineID + "@127.0.0.1>\n");
        caller.await("op=9004", "lid=0", "state=1");
        return openScreen(CallInActivity.class);
    }

    /** Answers the neighbour's call on the incoming-call screen and waits for the talk time to show. */
    private void answer(CallInActivity callIn) throws Exception {
        answer(callIn, far);
    }

    private void answer(CallInActivity callIn, Far caller) throws Exception {
        callIn.findViewById(R.id.interconn_CallIn_connect).performClick();
        caller.await("op=9004", "lid=0", "state=2");
        // Talk time in seconds is (gIntercomTimer + 1) * 30, e.g. 90 when gIntercomTimer is 2. The
        // countdown may already have ticked when read, so it is only checked not to exceed this.
        String talk = String.valueOf((SystemSettings.gIntercomTimer + 1) * 30);
        TextView countdown = (TextView) callIn.findViewById(R.id.interconn_CallIn_countdown);
        // Waits until the countdown shows only digits, since other text is shown there until the
        // talk starts.
        for (int t = 0; t < 10000 && !countdown.getText().toString().matches("\\d+"); t += 100) DeviceHost.runWithClock(100);
        assertTrue("talk time " + countdown.getText(), Integer.parseInt(countdown.getText().toString()) <= Integer.parseInt(talk));
    }

    /**
     * Registration may take up to 5 s of clock steps; the ini file was changed for this test in
     * setUp.
     */
    @Test
    public void theStackRegistersWithTheSipServerOfItsIniFile() throws Exception {
        // The stack reads the file as /sdcard/pdvp2prtp.ini; the SIP engine stand-in on 127.0.0.1 is the server.
        for (int t = 0; t < 5000 && !registered(); t += 100) DeviceHost.runWithClock(100);
        // The syslog server the stack logs from the ini file must be DeviceHost.PEER.
        assertTrue(ShadowLog.getLogsForTag("TomMessage").stream().anyMatch(l -> l.msg.equals("SyslogServer IP : " + DeviceHost.PEER)));
        assertTrue("not registered", registered());
    }

    private static boolean registered() {
        // Success shows only in the log, as a Proxy_Register_Status_Event line with code=200 under
        // this tag.
        return ShadowLog.getLogsForTag("*SipResp** 222 **").stream()
                .anyMatch(l -> l.msg.startsWith("Proxy_Register_Status_Event") && l.msg.contains("code=200"));
    }

    /**
     * The callee is set in SystemSettings and onTimer03Set(1) is called with ActionId 21;
     * openScreen then expects CallOutActivity to start.
     */
    @Test
    public void callOutToANeighbourRingsConnectsAndIsLogged() throws Exception {
        SystemSettings.callOutType = 8;
        SystemSettings.callOutID = FAR_ID;
        SystemSettings.callOutSubID = 1;
        SystemSettings.callOutAliasName = "neighbour";
        SystemSettings.SS_MainActivity_ActionId = 21;
        TimerService.onTimer03Set(1);
        CallOutActivity callOut = openScreen(CallOutActivity.class);

        // The outgoing call appears on the neighbour's link as op=9002; its lid is reused in every
        // reply so each refers to this call.
        String lid = Far.tag(far.await("op=9002"), "lid");
        // After the 1006 reply the screen shows the ringing text; after the 1004 reply with media
        // ports it shows the full talk time.
        far.cmd(1006, "lid=" + lid + "\n");
        TextView state = (TextView) callOut.findViewById(R.id.interconn_callout_countdown);
        assertEquals(app.getString(R.string.MainCallIning), awaitText(state, app.getString(R.string.MainCallIning)));
        far.cmd(1004, "lid=" + lid + "\nmip=127.0.0.2\napf=sendrecv,22000\nvpf=sendrecv,22002\n");
        String talk = String.valueOf((SystemSettings.gIntercomTimer + 1) * 30);
        assertEquals(talk, awaitText(state, talk));

        // Hanging up must send state 3 for the same lid, close the screen and leave exactly one
        // outgoing record with the neighbour's id and the type 8 set above.
        callOut.findViewById(R.id.interconn_callout_disconnect).performClick();
        far.await("op=9004", "lid=" + lid, "state=3");
        awaitFinish(callOut);
        List<ACallOutXRecord> log = new ACallOutXRecordsDBHlp(app).getAllRecords();
        assertEquals(1, log.size());
        assertEquals(FAR_ID, log.get(0).getID());
        assertEquals(8, log.get(0).getType());
    }

    /**
     * With no IP table row for 20000009 the screen is already finishing right after setup, and
     * nothing is logged.
     */
    @Test
    public void callOutToAStationNotInTheIpTableEndsAtOnce() throws Exception {
        SystemSettings.callOutType = 2;
        SystemSettings.callOutID = "20000009";
        SystemSettings.callOutSubID = 1;
        SystemSettings.SS_MainActivity_ActionId = 41;
        TimerService.onTimer03Set(1);
        CallOutActivity callOut = openScreen(CallOutActivity.class);

        assertTrue(callOut.isFinishing());
        assertTrue(new ACallOutXRecordsDBHlp(app).getAllRecords().isEmpty());
    }

    @Test
    public void incomingCallIsAnsweredAndHungUp() throws Exception {
        CallInActivity callIn = callIn();
        answer(callIn);
        // The talk time counts on after the screen is paused and resumed.
        screen.pause();
        // The 2 s pass while paused; after resume the countdown must still move on.
        DeviceHost.runWithClock(2000);
        screen.resume();
        TextView countdown = (TextView) callIn.findViewById(R.id.interconn_CallIn_countdown);
        // The wanted value is one less than what shows after resume, e.g. 87 when 88 shows.
        String next = String.valueOf(Integer.parseInt(countdown.getText().toString()) - 1);
        assertEquals(next, awaitText(countdown, next));

        // The door is opened during the call, so the answered-call record has OpenDoor 1; the same
        // call must not also be logged as missed.
        callIn.findViewById(R.id.interconn_CallIn_door_open).performClick();
        callIn.findViewById(R.id.interconn_CallIn_disconnect).performClick();
        far.await("op=9004", "lid=0", "state=3");
        assertTrue(callIn.isFinishing());
        List<AnsCallXRecord> log = new AnsCallXRecordsDBHlp(app).getAllRecords();
        assertEquals(1, log.size());
        assertEquals(FAR_ID, log.get(0).getID());
        assertEquals(1, log.get(0).getOpenDoor());
        assertTrue(new AMissCallRecordsDBHlp(app).getAllRecords().isEmpty());
    }

    @Test
    public void unansweredCallIsLoggedAsMissedAndShownOnTheHomeScreen() throws Exception {
        CallInActivity callIn = callIn();

        far.cmd(1010, "lid=0\n");
        awaitFinish(callIn);
        List<AMissCallRecord> log = new AMissCallRecordsDBHlp(app).getAllRecords();
        assertEquals(1, log.size());
        assertEquals(FAR_ID, log.get(0).getID());
        // A new missed record has Check 0; resuming home and one 200 ms step must then show the
        // status icon and a count of 1.
        assertEquals(0, log.get(0).getCheck());
        main.resume();
        DeviceHost.runWithClock(200);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.activity_main_statusbar_newmisscall).getVisibility());
        assertEquals("1", ((TextView) main.get().findViewById(R.id.activity_main_newmisscallcount)).getText().toString());
    }

    @Test
    public void transferReachesTheChosenStation() throws Exception {
        // CommSIP.forward first connects to the station's port 53504; the panel's own CMS server
        // listens there on every address of this machine, so 127.0.0.3 answers.
        CallInActivity callIn = callIn();
        // The call must be answered before the transfer button is used.
        answer(callIn);

        callIn.findViewById(R.id.interconn_transfer).performClick();
        ListView neighbours = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.call_transfer_indoor_listview_kb_on);
        // The dialog lists two rows; their order isn't relied on, so the station's row is picked
        // by its id.
        assertEquals(2, neighbours.getAdapter().getCount());
        int row = ((MainG2FilterKbonFragmentDataObject) neighbours.getAdapter().getItem(0)).getID().equals(STATION_ID) ? 0 : 1;
        ViewGroup view = (ViewGroup) neighbours.getAdapter().getView(row, null, neighbours);
        view.findViewById(R.id.activity_call_transfer_list_row_kbon_bg).performClick();

        String incoming = station.await("op=9002");
        assertTrue(Far.tag(incoming, "from"), Far.tag(incoming, "from").contains(FAR_USER + "@127.0.0.2"));
        awaitFinish(callIn);
        assertEquals(1, new AnsCallXRecordsDBHlp(app).getAllRecords().size());
    }

    /** The first request of the given method holding the given text that a camera got, waiting up to 10 s. */
    private String cameraGot(IpCamera camera, String method, String text) throws InterruptedException {
        // Each pass holds camera.received's monitor while scanning, and the clock moves 100 ms
        // between passes for up to 10 s. The method must be followed by a space, so a prefix of a
        // longer method never matches.
        for (int t = 0; t < 10000; t += 100, DeviceHost.runWithClock(100)) {
            synchronized (camera.received) {
                for (String r : camera.received) if (r.startsWith(method + " ") && r.contains(text)) return r;
            }
        }
        throw new AssertionError("the camera never got " + method + " " + text);
    }

    @Test
    public void anIpCameraOfTheMonitorsPagePlaysUntilHungUp() throws Exception {
        // The fragment DeviceHost.perform returns for 5 is cast to MainKeypadListFragment; its row
        // 0 is monitor entry 001 from setUp.
        Fragment page = DeviceHost.perform(main.get(), 5);
        ListView rows = ((MainKeypadListFragment) page).allFragmentListViewKboff;
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.activity_main_g5_all_fragment_list_row_kboff_bg).performClick();
        CallOutActivity callOut = openScreen(CallOutActivity.class);

        // A plain view asks for the stream with client ports and no destination, so per RTSP the
        // stream goes to the panel itself.
        assertFalse(cameraGot(camera, "SETUP", "client_port=").contains("destination="));
        cameraGot(camera, "PLAY", "");
        String talk = String.valueOf((SystemSettings.gIntercomTimer + 1) * 30);
        // The countdown reaching the full talk time shows the view has started; hanging up must
        // then send TEARDOWN before the screen closes.
        assertEquals(talk, awaitText((TextView) callOut.findViewById(R.id.interconn_callout_countdown), talk));
        callOut.findViewById(R.id.interconn_callout_disconnect).performClick();
        cameraGot(camera, "TEARDOWN", "");
        awaitFinish(callOut);
    }

    @Test
    public void cameraLinkSendsTheCameraToTheDoorPhoneInACall() throws Exception {
        // Camera-link entries 001 and 002 name the two cameras, and gIPCamLinkCount says two are
        // set.
        SharedPreferences.Editor links = app.getSharedPreferences("IPCamLink", Context.MODE_PRIVATE).edit();
        String[][] cameras = {{"001", CAMERA_ID}, {"002", CAMERA2_ID}};
        for (String[] c : cameras) links.putString("ipcamlink_aliasname_" + c[0], "gate").putString("ipcamlink_callid_" + c[0], c[1])
                .putString("ipcamlink_callsubid_" + c[0], "1").putString("ipcamlink_modelid_" + c[0], "240").putString("ipcamlink_modelsubid_" + c[0], "1");
        links.commit();
        SystemSettings.gIPCamLinkCount = 2;
        // The door phone gets its own engine and link, and a UDP socket bound on its video port
        // 22002 catches what the cameras send.
        SipEngine doorEngine = new SipEngine("127.0.0.5", 5060, 51212);
        doorEngine.start();
        IpCamera camera2 = new IpCamera("127.0.0.6", IpCamera.PORT);
        // The socket closes with the try, and finally stops the door engine and second camera even
        // when an assert fails.
        try (DatagramSocket video = new DatagramSocket(new InetSocketAddress("127.0.0.5", 22002))) {
            Far door = new Far(51212);
            door.cmd(1000, "ua=GIGA_220_1_1011\n");
            CallInActivity callIn = callIn(door, DOOR_USER, "127.0.0.5");
            answer(callIn, door);

            callIn.findViewById(R.id.interconn_ipcamlink1).performClick();
            assertEquals(View.VISIBLE, callIn.findViewById(R.id.interconn_ipcamlink1_press).getVisibility());
            // Link 1 must SETUP the first camera toward the door's address and ports 22002-22003,
            // and a packet must arrive within 5 s.
            cameraGot(camera, "SETUP", "destination=127.0.0.5;client_port=22002-22003");
            video.setSoTimeout(5000);
            video.receive(new DatagramPacket(new byte[1500], 1500));
            // A later link is kept for the next media change, which Send video makes.
            callIn.findViewById(R.id.interconn_ipcamlink2).performClick();
            callIn.findViewById(R.id.interconn_CallIn_transmit).performClick();
            door.await("op=9008", "lid=0");
            door.cmd(1011, "lid=0\nmip=127.0.0.5\napf=sendrecv,22000\nvpf=sendrecv,22002\n");
            cameraGot(camera2, "SETUP", "destination=127.0.0.5;client_port=22002-22003");
            DatagramPacket rtp = new DatagramPacket(new byte[1500], 1500);
            // Packets from the first camera can still arrive, so reads go on until one comes from
            // the second camera; each read waits at most 5 s.
            do video.receive(rtp); while (!rtp.getAddress().getHostAddress().equals("127.0.0.6"));
            callIn.findViewById(R.id.interconn_CallIn_disconnect).performClick();
            cameraGot(camera2, "TEARDOWN", "");
        } finally {
            doorEngine.stop();
            camera2.close();
        }
    }

    @Test
    public void inCallControlsRecordAMemoAndMoveTheCamera() throws Exception {
        CallInActivity callIn = callIn();
        answer(callIn);

        // Recording shows the recording mark and Stop hides it again.
        callIn.findViewById(R.id.interconn_CallIn_rec).performClick();
        assertEquals(View.VISIBLE, callIn.findViewById(R.id.interconn_CallIn_recording).getVisibility());
        callIn.findViewById(R.id.interconn_CallIn_stop_rec).performClick();
        assertEquals(View.INVISIBLE, callIn.findViewById(R.id.interconn_CallIn_recording).getVisibility());
        callIn.findViewById(R.id.interconn_CallIn_ptz_up).performClick();
        // PTZ up must reach the caller as an op=9005 message carrying VDPMsg.R2_PTZ_T_PLUS.
        far.await("op=9005", "msg=InterComm:PTZ:" + VDPMsg.R2_PTZ_T_PLUS);
        callIn.findViewById(R.id.interconn_CallIn_disconnect).performClick();

        // After the call, home is resumed and ActionId 71 is set with timer 03 to show the memo
        // folder list.
        main.resume();
        SystemSettings.SS_MainActivity_ActionId = 71;
        TimerService.onTimer03Set(1);
        DeviceHost.runWithClock(500);
        ListView folders = (ListView) main.get().findViewById(R.id.activity_main_g71_fragment_listView);
        // The date comes from the same clock the memo's folder and file name use.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        folders.getAdapter().getView(0, null, folders).findViewById(R.id.activity_main_g71_fragment_list_row_folder).performClick();
        DeviceHost.runWithClock(500);
        ListView memos = (ListView) main.get().findViewById(R.id.activity_main_g72_fragment_listView);
        assertEquals(1, memos.getAdapter().getCount());
        String memo = SystemSettings.memoVideoRecords.get(0).getFullPathName();
        // The memo file name is the date, a six-digit time, 230_001, the caller's id and 001,
        // ending in .mp4, inside a folder named by the date.
        assertTrue(memo, memo.matches("/mnt/external_sd/VideoDoorPhone/" + today + "/" + today + "_\\d{6}_230_001_" + FAR_ID + "_001\\.mp4"));
        while (shadowOf(app).getNextStartedActivity() != null) ;//the home screen the call's end asked for
        memos.getAdapter().getView(0, null, memos).findViewById(R.id.activity_main_g72_fragment_list_row_play).performClick();
        // The play button must start MemoPlaybackActivity; the intents drained above keep
        // started() from returning the older home intent.
        assertEquals(MemoPlaybackActivity.class.getName(), started(1000).getComponent().getClassName());
        // The file is deleted before its folder, since a folder is only removed once empty.
        new File(memo).delete();
        new File(memo).getParentFile().delete();
    }
}
