/*
 * Runs two SIP calls end to end between this unit's EntryPrs stack and a far panel. setUp starts
 * two SipEngine instances and opens a Far link to the far engine's command port. It boots EntryPrs
 * with the network down, loads a configuration that names this unit and the far panel's address,
 * and then brings the network up. Finally it waits until the log shows the engine reply. The stack
 * reports call events as R1Data in messages with what 10000, and these fill the r1 queue. awaitR1
 * and Far.await poll in real time while pump advances the main looper. Each test drives one side
 * through far commands and the other through comm_link_prs.
 */
package tw.drasazo.peter.Comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.sipengine.SipEngine;
import com.drasazo.pma6000.SystemSettings;

import tw.drasazo.peter.Entry.EntryData;
import tw.drasazo.peter.Entry.EntryPrs;
import tw.drasazo.peter.Entry.R1Data;
import tw.drasazo.peter.Var.CommObj;

/**
 * SIP calls between this indoor unit (engine stand-in on 127.0.0.1, linked through the command and
 * alive ports) and a far panel on 127.0.0.2, whose app side the test plays on its engine's command link.
 */
@RunWith(RobolectricTestRunner.class)
public class SipCallTest {
    static final String FAR_ID = "10000002";
    SipEngine engine, farEngine;
    Far far;
    EntryPrs entry;
    /**
     * Filled on the app handler thread and drained by awaitR1.
     */
    final BlockingQueue<R1Data> r1 = new LinkedBlockingQueue<>();

    /** The far panel's app side: frames on its engine's command link. */
    public static class Far {
        /**
         * One socket to the far engine's command port: cmd writes to it and the reader thread
         * reads from it.
         */
        final Socket s;
        final BlockingQueue<String> in = new LinkedBlockingQueue<>();
        /**
         * Written into each command, then raised by one.
         */
        int seq = 1;

        public Far(int port) throws IOException {
            s = new Socket("127.0.0.1", port);
            // A frame is a byte of value 2, a two-byte big-endian length, the body and one
            // trailing byte. Bytes before a 2 are skipped, and each body is queued as UTF-8 text.
            Thread t = new Thread(() -> {
                try {
                    DataInputStream d = new DataInputStream(s.getInputStream());
                    while (true) {
                        if (d.read() != 2) continue;
                        byte[] b = new byte[d.readUnsignedShort()];
                        d.readFully(b);
                        d.read();
                        in.add(new String(b, StandardCharsets.UTF_8));
                    }
                } catch (IOException e) {
                    // closed
                }
            });
            // As a daemon, the reader thread never keeps the JVM alive after the tests.
            t.setDaemon(true);
            t.start();
        }

        public void cmd(int op, String body) throws IOException {
            // The body starts with op and seq lines, followed by the caller's tag=value lines.
            byte[] d = ("op=" + op + "\nseq=" + seq++ + "\n" + body).getBytes(StandardCharsets.UTF_8);
            // The frame is four bytes longer than the body. For example, a 10-byte body gives a
            // 14-byte frame with 0 and 10 in its length bytes and 3 as its last byte.
            byte[] f = new byte[d.length + 4];
            f[0] = 2;
            f[1] = (byte) (d.length >> 8);
            f[2] = (byte) d.length;
            System.arraycopy(d, 0, f, 3, d.length);
            f[f.length - 1] = 3;
            s.getOutputStream().write(f);
        }

        /** The next event holding every given tag=value line. */
        public String await(String... lines) throws InterruptedException {
            // Waits up to 10 s. Events that don't match are thrown away, not kept for a later
            // await.
            long end = System.currentTimeMillis() + 10000;
            for (String t; System.currentTimeMillis() < end; ) {
                if ((t = in.poll(50, TimeUnit.MILLISECONDS)) == null) {
                    pump();
                    continue;
                }
                boolean all = true;
                // Each wanted line must be followed by a newline, so lid=0 does not match lid=01.
                for (String l : lines) all &= t.contains(l + "\n");
                if (all) return t;
            }
            throw new AssertionError("far panel never got " + String.join(",", lines));
        }

        public static String tag(String event, String name) {
            // Returns the text after the first newline followed by name=, up to the next newline.
            // A tag on the event's first line can't be found this way, and a missing tag throws
            // ArrayIndexOutOfBoundsException.
            return event.split("\n" + name + "=")[1].split("\n")[0];
        }
    }

    /** Lets the stack's clock run with real time, so its delayed messages come due. */
    static void pump() {
        // Each call moves the looper clock by 50 ms and runs what has come due. Callers pair it
        // with 50 ms waits in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    R1Data awaitR1(int cmd) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, pumping between polls. Events with any other cmd are discarded.
        for (R1Data d; System.currentTimeMillis() < end; pump())
            if ((d = r1.poll(50, TimeUnit.MILLISECONDS)) != null && d.cmd == cmd) return d;
        throw new AssertionError("no R1 event " + cmd);
    }

    @Before
    public void setUp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The panel's storage: internal_sd beside the external storage folder.
        new File(Environment.getExternalStorageDirectory().getParent(), "internal_sd").mkdirs();
        // Far connects to this engine's command port, 21212, on 127.0.0.1.
        farEngine = new SipEngine("127.0.0.2", 5060, 21212);
        farEngine.start();
        far = new Far(21212);
        far.cmd(1000, "ua=GIGA_230_2_1011\n");
        // Any sound the stack plays is a 1 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The SIP service of this unit: serves 1212 and links back to the alive port 1213.
        engine = new SipEngine("127.0.0.1", 5060, 1212);
        engine.start();
        engine.keepAlive(1213);

        // The panel boots before its network is up.
        setNetwork(ctx, false);
        // The stack's handler runs on its own thread, so R1 events reach the queue without waiting
        // for the main looper.
        HandlerThread app = new HandlerThread("app");
        app.start();
        entry = new EntryPrs(ctx, new Handler(app.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what 10000 carry an R1Data. All others are ignored.
                if (msg.what == 10000) r1.add((R1Data) msg.obj);
            }
        });
        // Gives this unit id 10000001 with model 230, submodel 2 and sub id 1. One iptable entry
        // places FAR_ID at 127.0.0.2.
        entry.set_cnfg_json("/", "{\"System\":{\"Who\":{\"_ModelID\":230,\"_ModelSubID\":2,\"ID\":\"10000001\",\"SubID\":1}},"
                + "\"iptable\":[\"230;2;" + FAR_ID + ";1;127.0.0.2\"]}");
        setNetwork(ctx, true);
        // This unit's address
        EntryData.local.set_ip("127.0.0.1");
        // The link is up once the engine has the unit's parameters.
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s, pumping the looper between sleeps.
        while (!engineReady() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            pump();
        }
        assertTrue("SIP engine linked", engineReady());
    }

    /** CommSIPPrs logs each engine reply; the first is the one to its parameters. */
    boolean engineReady() {
        // ShadowLog keeps the stack's log lines, so a non-empty list under this tag means the
        // reply was logged.
        return !ShadowLog.getLogsForTag("*SipResp** 222 **").isEmpty();
    }

    void setNetwork(Context ctx, boolean up) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes ConnectivityManager report an ethernet network, connected or not.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // After the broadcast, 30 rounds of pump and a 50 ms sleep give receivers about 1.5 s to
        // act.
        ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 30; i++) {
            pump();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @After
    public void tearDown() {
        // entry is still null if setUp failed before building it.
        if (entry != null) entry.destroy();
        engine.stop();
        farEngine.stop();
    }

    @Test
    public void callOutRingsConnectsAndHangsUp() throws Exception {
        // A negative line would mean the call was not placed.
        int line = EntryData.comm_link_prs.makeCall(CommLinkPrs.CallAction.SIP_CALL, CommObj.ModelSimple.Indoor, FAR_ID, "127.0.0.2");
        assertTrue(line >= 0);
        String inc = far.await("op=9002");
        // This unit's SIP user is built from the configured ID, SubID, model and submodel, at
        // 127.0.0.1.
        assertEquals("\"10000001_1_230_2\"<sip:10000001_1_230_2@127.0.0.1>", Far.tag(inc, "from"));
        String lid = Far.tag(inc, "lid");
        // Each reply repeats the lid the far engine gave the incoming call. Op 1006 shows up here
        // as R1 3123, and op 1004 with media ports as 3102.
        far.cmd(1006, "lid=" + lid + "\n");
        awaitR1(3123);
        far.cmd(1004, "lid=" + lid + "\nmip=127.0.0.2\napf=sendrecv,22000\nvpf=sendrecv,22002\n");
        // With its CommSIP prefix removed, the 3102 argument is the line followed by 0.
        assertEquals(line + ",0", awaitR1(3102).arg.replace("CommSIP,", ""));
        EntryData.comm_link_prs.get_comm_by_line(line).talk_close();
        // A hang-up on this side reaches the far end as op 9004 with state 3 for that lid, and
        // arrives here as R1 3103.
        far.await("op=9004", "lid=" + lid, "state=3");
        awaitR1(3103);
    }

    @Test
    public void incomingCallIsAnsweredTakesAMessageAndEnds() throws Exception {
        String farUser = FAR_ID + "_1_230_2";
        far.cmd(1003, "bst=2\nfrom=\" " + farUser + "\"<sip:" + farUser + "@127.0.0.2>\nmip=127.0.0.2\n"
                + "apf=sendrecv,22000\nvpf=sendrecv,22002\nto=0,<sip:10000001@127.0.0.1>\n");
        // The 3101 argument reads CommSIP, then the line, so its second field is the line.
        int line = Integer.parseInt(awaitR1(3101).arg.split(",")[1]);
        // The stack stores the caller's id, taken from the from user.
        assertEquals(FAR_ID, SystemSettings.gIot_manager_IncomingCall_ID);
        // State 1 for lid 0 is reported before the answer, and state 2 after it.
        far.await("op=9004", "lid=0", "state=1");
        EntryData.comm_link_prs.get_comm_by_line(line).answer();
        far.await("op=9004", "lid=0", "state=2");
        awaitR1(3102);
        // A message on the open call, op 1009 with mid 1, reaches the stack as R1 3132 carrying
        // the line and 1.
        far.cmd(1009, "to=<sip:10000001_1_230_2@127.0.0.1>\nfrom=\" " + farUser + "\"<sip:" + farUser + "@127.0.0.2>\n"
                + "mid=1\nmsg=InterComm:OpenDoor:1\n");
        assertEquals("CommSIP," + line + ",1", awaitR1(3132).arg);
        // Op 1010 for lid 0 ends the call, and this side reports it as R1 3103.
        far.cmd(1010, "lid=0\n");
        awaitR1(3103);
    }
}
