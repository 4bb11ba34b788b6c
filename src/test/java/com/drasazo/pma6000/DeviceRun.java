/*
 * Drives the app's activities from one polling loop. DeviceHost prepares the folders, settings and
 * timer services, and local servers start on the ports the settings point at. Then each pass
 * builds any newly started activity of this app onto a stack of controllers. It also unwinds
 * finished activities and reports changes of MainActivity's page. After the deadline the top of
 * the stack is drawn to a PNG, and the servers and host are shut down.
 */
package com.drasazo.pma6000;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.cms.CmsServer;
import stubs.gateway.GatewayServer;
import stubs.ipcam.IpCamera;
import stubs.sipengine.SipEngine;
import tw.drasazo.peter.Entry.EntryData;

/**
 * Runs the app as the panel would, under Robolectric (not a test; the README's start command runs
 * it): the CMS, gateway, SIP engine and IP camera stand-ins on 127.0.0.1, a BOOT_COMPLETED
 * broadcast to StartupReceiver, then every activity the app starts built in turn, the one below
 * paused, the main looper advanced for run.seconds (default 30). It prints each activity and
 * home-screen page it reaches and writes the screen at the end to target/run/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DeviceRun {

    @Test
    public void run() throws Exception {
        // Long.getLong reads the JVM system property run.seconds, so -Drun.seconds=60 runs for a
        // minute; a missing or unparsable property gives 30.
        long seconds = Long.getLong("run.seconds", 30L);
        File runDir = new File("target/run");
        new File(runDir, "cms").mkdirs();
        new File(runDir, "gateway").mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        DeviceHost host = new DeviceHost(app);
        host.start();
        CmsServer cms = new CmsServer(new File(runDir, "cms"), DeviceHost.CMS_HTTP_PORT);
        GatewayServer gateway = new GatewayServer(new File(runDir, "gateway"), GatewayServer.PORT);
        // Port 5060 is the SipServer Port that DeviceHost writes into pdvp2prtp.ini.
        SipEngine sip = new SipEngine(DeviceHost.PEER, 5060, 1212);
        sip.start();
        sip.keepAlive(1213);
        IpCamera camera = new IpCamera(DeviceHost.PEER, IpCamera.PORT);
        System.out.println("run: CMS stand-in at " + cms.url() + ", gateway stand-in at http://127.0.0.1:" + GatewayServer.PORT
                + ", SIP engine stand-in at " + DeviceHost.PEER + ":5060, IP camera stand-in at " + camera.url());

        // Back stack of built activities with the top at the head: push adds the newest, and peek
        // is the one on screen.
        Deque<ActivityController<? extends Activity>> tree = new ArrayDeque<>();
        // Starts as the deque, which no fragment can equal, so the first look at MainActivity
        // always prints, even when no fragment is shown (null prints home).
        Object page = tree;//no page printed yet
        System.out.println("run: BOOT_COMPLETED -> StartupReceiver");
        new StartupReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The deadline is wall-clock; each pass sleeps about 100 ms plus its own work, so the
        // default 30 seconds gives at most about 300 passes.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            // With a wait of 0, nextStarted takes queued intents without sleeping and skips those
            // for other packages, so next is null or an activity of this app.
            Intent next = host.nextStarted(0);
            if (next != null) {
                // The activity underneath is paused and stopped only if it is still live; one
                // already finishing is left to the unwinding below, which pauses, stops and
                // destroys it.
                if (!tree.isEmpty() && !tree.peek().get().isFinishing()) {
                    tree.peek().pause().stop();
                }
                // The class comes from the intent's component name, so any activity the app starts
                // is built without a fixed list; asSubclass throws ClassCastException for a class
                // that is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                tree.push(Robolectric.buildActivity(type, next).setup());
                System.out.println("run: activity " + type.getSimpleName() + " (level " + next.getIntExtra("LEVEL", 0) + ")");
                if (type == LogoActivity.class) {
                    EntryData.local.set_ip(DeviceHost.PEER);//the panel's address on this machine
                }
            }
            // A loop rather than a single check: after a pop, the exposed activity is restarted
            // and resumed, and it is popped in turn if it is finishing too.
            while (!tree.isEmpty() && tree.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = tree.pop();
                done.pause().stop().destroy();
                System.out.println("run: activity " + done.get().getClass().getSimpleName() + " finished");
                if (!tree.isEmpty()) {
                    tree.peek().restart().resume();
                    System.out.println("run: activity " + tree.peek().get().getClass().getSimpleName() + " again");
                }
            }
            // Only MainActivity hosts the page frame; the reference comparison prints a line only
            // when the fragment in RelativeMainFrameLayoutType1 changes.
            if (!tree.isEmpty() && tree.peek().get() instanceof MainActivity) {
                Fragment shown = tree.peek().get().getFragmentManager().findFragmentById(R.id.RelativeMainFrameLayoutType1);
                if (shown != page) {
                    page = shown;
                    System.out.println("run: page " + (shown == null ? "home" : shown.getClass().getSimpleName()));
                }
            }
            // Besides idling, this advances the looper clock by 100 ms, so messages the app posted
            // with a delay come due.
            DeviceHost.runWithClock(100);
        }

        // The screen is drawn only if an activity is left; its decor view goes into an ARGB_8888
        // bitmap of its laid-out size, and createBitmap rejects a zero width or height.
        if (!tree.isEmpty()) {
            View screen = tree.peek().get().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File(runDir, "screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // The quality argument is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("run: screen of " + tree.peek().get().getClass().getSimpleName() + " in " + png.getPath());
        }
        // host.stop destroys the two timer services; its device-port close acts only on a
        // LogoActivity recorded by bootToHome, which this loop never calls.
        cms.close();
        gateway.close();
        sip.stop();
        camera.close();
        host.stop();
    }
}
