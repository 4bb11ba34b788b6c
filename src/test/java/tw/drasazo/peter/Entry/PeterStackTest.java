/*
 * These tests bring up the whole device stack through VDPMsg and then push one path through it
 * from end to end: finding each Prs object, an R1 event reaching VDPMsg's receive queue, a
 * connectivity broadcast reaching a registered trigger, a door opening that shows up as output
 * writes in the i2c log, and a zone input that gives event 1370 only once the system is armed.
 * Each test first calls start, which hands the app's context and a settings tree to VDPMsg.
 * Several pieces of state are static and shared between tests: the EntryData.prs_items registry
 * and VDPMsg's last-event fields (vpd_id, vpd_data, vdp_arg_num). For that reason clearRegistry
 * empties the registry, drains pending events and notes the log length before each test, and
 * stopStack tears the stack down after it.
 */
package tw.drasazo.peter.Entry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.drasazo.pma6000.VDPMsg;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import tw.drasazo.i2calarmlibrary.i2cAlarmManager;
import tw.drasazo.peter.Comm.CommLinkPrs;
import tw.drasazo.peter.Comm.CommSIPPrs;
import tw.drasazo.peter.Comm.ExtCommPrs;
import tw.drasazo.peter.Ehome.EhomePrs;
import tw.drasazo.peter.Security.IOPrs;
import tw.drasazo.peter.Security.SecuData.DeployMode;
import tw.drasazo.peter.Security.SecurityPrs;
import tw.drasazo.peter.Var.CnfgPrs;

/** The device stack brought up the way the app does it, through VDPMsg. */
@RunWith(RobolectricTestRunner.class)
public class PeterStackTest {
    /**
     * Each fragment is spliced into System/Who by start: most tests use INDOOR, and the door test
     * uses SYSTEM_DOOR together with its Sysdoorphone settings.
     */
    private static final String INDOOR = "\"_ModelID\":\"230\",\"_ModelSubID\":\"2\"";
    private static final String SYSTEM_DOOR = "\"_ModelID\":\"220\",\"_ModelSubID\":\"1\"";
    /**
     * The path is relative, so it resolves against the working directory, and the file keeps
     * growing across tests; logStart marks where the current test begins.
     */
    private static final File I2C_LOG = new File("target/i2c.log");
    /**
     * This instance is used only to call RecvVDPData; the event fields that the tests read are
     * static members of VDPMsg.
     */
    private final VDPMsg vdp = new VDPMsg();
    private long logStart;

    /** A fresh stack per test: the registry of the previous one is dropped first. */
    @Before
    public void clearRegistry() {
        // prs_items is static, so it survives from one test to the next in the same JVM; it is
        // emptied before start builds the stack again.
        EntryData.prs_items.clear();
        // Every data source gets media info with a 100 ms duration and no preparation delay, so
        // ShadowMediaPlayer has an answer for whatever sound the stack opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The folder is created beside the external storage directory before the stack starts;
        // mkdirs leaves a folder that already exists untouched.
        new File(Environment.getExternalStorageDirectory().getParentFile(), "internal_sd").mkdirs();
        // Drains events left over from earlier work, so nextEvent sees only events raised during
        // this test.
        while (vdp.RecvVDPData()) { }
        // File.length gives 0 when the log does not exist yet, so deviceLogHas then reads the
        // whole file.
        logStart = I2C_LOG.length();
    }

    /**
     * start builds {"System":{"Who":{"ID":"00010001","SubID":"1",<model>}}<more>}. A non-empty
     * more must therefore begin with a comma to add further top-level keys, for example
     * ,"Sysdoorphone":{...}. The context has to be set before the settings are handed over.
     */
    private static void start(String model, String more) {
        VDPMsg.SetVDPContext(RuntimeEnvironment.getApplication());
        VDPMsg.SetCnfgJson("/", "{\"System\":{\"Who\":{\"ID\":\"00010001\",\"SubID\":\"1\"," + model + "}}" + more + "}");
    }

    /** Lets the stack's looper finish what it was given before the stack is taken down. */
    @After
    public void stopStack() throws InterruptedException {
        // The flag is set on the handler's thread and read by waitFor.
        AtomicReference<Boolean> idle = new AtomicReference<>(false);
        ((SoundPrs) VDPMsg.GetPrsObj(SoundPrs.class)).main_handler.post(() -> idle.set(true));
        // The return value is ignored: after 5 s the stack is destroyed whether or not the posted
        // runnable has run.
        waitFor(idle::get, 5000);
        VDPMsg.Destroy();
    }

    /**
     * Polls every 50 ms. Each round advances the paused main looper's clock by 50 ms and then
     * sleeps 50 ms of real time so other threads can progress. ms = 2000 gives 40 rounds, and one
     * last check after the loop means ms = 0 still tests the condition once.
     */
    private static boolean waitFor(BooleanSupplier done, int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 50) {
            if (done.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /**
     * Each poll drains every queued event and stops at the first one with the given id. Events
     * with other ids are consumed and lost. The matching event's data stays in VDPMsg's static
     * fields for the assertions that follow.
     */
    private boolean nextEvent(int id, int ms) throws InterruptedException {
        return waitFor(() -> {
            while (vdp.RecvVDPData()) {
                if (VDPMsg.vpd_id == id) return true;
            }
            return false;
        }, ms);
    }

    /** What the I/O boards were told since the test began (the I2C stand-in logs each output write). */
    private boolean deviceLogHas(String line) {
        try {
            byte[] all = Files.readAllBytes(I2C_LOG.toPath());
            // Only bytes after logStart are decoded, and the int casts assume the log stays under
            // 2 GB. Requiring the trailing newline means "Outputs 4" does not match a line such as
            // "Outputs 40".
            return new String(all, (int) logStart, all.length - (int) logStart, StandardCharsets.UTF_8).contains(line + "\n");
        } catch (IOException e) {
            // A missing or unreadable log counts as "not yet", so waitFor keeps polling.
            return false;
        }
    }

    /**
     * Invokes i2cAlarmManager's private static callback by reflection, which is why invoke gets a
     * null target. The arguments are the zone, 1, and a one-byte payload holding the level, fed in
     * as though the board had reported them.
     */
    private static void zoneInput(int zone, int level) throws Exception {
        Method callback = i2cAlarmManager.class.getDeclaredMethod("callback", int.class, int.class, byte[].class);
        callback.setAccessible(true);
        callback.invoke(null, zone, 1, new byte[] {(byte) level});
    }

    @Test
    public void stackStartsAndEachPrsIsFound() {
        start(INDOOR, "");
        // Every listed class must be registered once start has run with INDOOR; the class name
        // serves as the failure message.
        for (Class<?> c : new Class<?>[] {EntryPrs.class, R1Prs.class, CnfgPrs.class, SoundPrs.class, ExtCommPrs.class,
                EhomePrs.class, IOPrs.class, CommLinkPrs.class, CommSIPPrs.class, SecurityPrs.class}) {
            assertNotNull(c.getSimpleName(), VDPMsg.GetPrsObj(c));
        }
    }

    @Test
    public void r1EventReachesTheApp() throws Exception {
        start(INDOOR, "");
        R1Prs r1 = (R1Prs) VDPMsg.GetPrsObj(R1Prs.class);
        // The numeric arguments come back as strings: 12 and 3 arrive as "12" and "3", after
        // "GW01".
        r1.send_r1(R1Prs.R1_EHOME_DEVICE_CHG, "GW01", 12, 3);
        assertTrue(nextEvent(R1Prs.R1_EHOME_DEVICE_CHG, 2000));
        assertEquals(3, VDPMsg.vdp_arg_num);
        assertArrayEquals(new String[] {"GW01", "12", "3"},
                new String[] {VDPMsg.vpd_data[0], VDPMsg.vpd_data[1], VDPMsg.vpd_data[2]});
    }

    @Test
    public void networkChangeReachesRegisteredTrigger() throws Exception {
        start(INDOOR, "");
        ExtCommPrs ext = (ExtCommPrs) VDPMsg.GetPrsObj(ExtCommPrs.class);
        AtomicReference<Boolean> seen = new AtomicReference<>();
        // The trigger copies EntryData.local.connected at the moment it runs. Its Handler is on
        // the main looper, so it runs while waitFor idles that looper.
        ext.regTriggerNetConnect(new EntryRunnable(getClass(), new Handler(Looper.getMainLooper())) {
            @Override
            public void run() {
                seen.set(EntryData.local.connected);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a disconnected Ethernet network whose isAvailable flag is true, and
        // the broadcast then tells the stack that connectivity changed.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // null means the trigger has not run yet. The following check expects the stack to have
        // recorded the link as not connected.
        assertTrue(waitFor(() -> seen.get() != null, 2000));
        assertFalse(seen.get());
    }

    @Test
    public void openDoorPulsesTheLockOutput() throws Exception {
        start(SYSTEM_DOOR, ",\"Sysdoorphone\":{\"LockerStartTime\":\"1\"}");
        SecurityPrs security = (SecurityPrs) VDPMsg.GetPrsObj(SecurityPrs.class);
        security.open_door();
        // "Outputs 4" must appear, and at that moment "Outputs 0" must not appear yet, so the
        // output is held for a while before it is released within the next 3 s.
        assertTrue(waitFor(() -> deviceLogHas("pdv4101 Outputs 4"), 3000));
        assertFalse(deviceLogHas("pdv4101 Outputs 0"));
        assertTrue(waitFor(() -> deviceLogHas("pdv4101 Outputs 0"), 3000));
    }

    @Test
    public void zoneInputWhileArmedGivesTheAlarmEvent() throws Exception {
        // Eight zones in total: the first has Type 4 and Status 0, and the other seven have Type 0
        // and Status 1.
        StringBuilder zones = new StringBuilder("[{\"Type\":\"4\",\"Status\":\"0\",\"Logic\":\"0\"}");
        for (int i = 1; i < 8; i++) zones.append(",{\"Type\":\"0\",\"Status\":\"1\",\"Logic\":\"0\"}");
        start(INDOOR, ",\"HomeSecurity\":{\"Setting\":{\"PowerBreakDebounce\":\"3\"},\"Zones\":" + zones + "]}");
        SecurityPrs security = (SecurityPrs) VDPMsg.GetPrsObj(SecurityPrs.class);
        // The condition never holds, so this simply runs the looper and real time for 2.5 s before
        // any input is given.
        waitFor(() -> false, 2500);
        zoneInput(1, 1);
        assertFalse("no alarm while disarmed", nextEvent(1370, 1000));
        // The input returns to 0 before arming, so the next call is a fresh change from 0 to 1 and
        // not a repeat.
        zoneInput(1, 0);
        security.set_deploy(DeployMode.ARM_AWAY);
        zoneInput(1, 1);
        assertTrue(nextEvent(1370, 3000));
        // The event data expected for zone 1 going to level 1 while armed away is "01:1" followed
        // by "1".
        assertEquals("01:1", VDPMsg.vpd_data[0]);
        assertEquals("1", VDPMsg.vpd_data[1]);
    }
}
