package com.drasazo.pma6000;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import android.content.Context;

import com.drasazo.pma6000.SystemSettings.PARAMETER;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Comparator;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part of running the app under Robolectric, as a device would give it: the device's
 * folders (the app's preferences and databases in its data folder among them, /sdcard the internal
 * card), external storage under /mnt (the device stack looks for internal_sd and external_sd
 * beside it), every peer the settings name pointed at this machine, and the two timer services
 * bound for real, ticking every 100 ms.
 */
final class DeviceHost {
    static final String[] FOLDERS = {"/mnt/internal_sd", "/mnt/external_sd", "/data/data/com.drasazo.pma6000", "/data/data/com.drasazo.pma6000/asset"};
    static final String PEER = "127.0.0.1";
    /** HTTP port of the CMS stand-in (stubs.cms.CmsServer); its TCP port is fixed in CMS_CMD. */
    static final int CMS_HTTP_PORT = 53780;

    private final Application app;
    private TimerService timerService;
    private GlobalTimerService globalTimerService;
    /** The LogoActivity of the last boot, whose device port server (TcpServer, 53504) the next boot and stop() close. */
    private LogoActivity logo;

    DeviceHost(Application app) {
        this.app = app;
    }

    void start() throws IOException {
        for (String folder : FOLDERS) {
            new File(folder).mkdirs();
        }
        linkAppData();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/mnt/sdcard"));
        pointPeersHere();
        networkUp();
        timerService = Robolectric.buildService(TimerService.class).create().get();
        globalTimerService = Robolectric.buildService(GlobalTimerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, TimerService.class),
                new ComponentName(app, TimerService.class), timerService.onBind(new Intent()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, GlobalTimerService.class),
                new ComponentName(app, GlobalTimerService.class), globalTimerService.onBind(new Intent()));
    }

    /**
     * The app's shared_prefs and databases are the folders under /data/data/com.drasazo.pma6000,
     * as on the device, where the code reads them by path and LogoActivity's restore replaces them:
     * each starts empty, and the folder where the host keeps it is a link to it. /sdcard is the
     * internal card.
     */
    private void linkAppData() throws IOException {
        for (String name : new String[] {"shared_prefs", "databases"}) {
            Path folder = Paths.get(FOLDERS[2], name);
            delete(folder);
            Files.createDirectories(folder);
            Path hostFolder = new File(app.getDataDir(), name).toPath();
            delete(hostFolder);
            Files.createSymbolicLink(hostFolder, folder);
        }
        Path sdcard = Paths.get("/sdcard");
        delete(sdcard);
        Files.createSymbolicLink(sdcard, Paths.get(FOLDERS[0]));
    }

    /** Deletes the file, folder tree or link (not what it points at), if there. */
    private static void delete(Path path) throws IOException {
        if (Files.exists(path, LinkOption.NOFOLLOW_LINKS)) {
            try (Stream<Path> old = Files.walk(path)) {
                old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    /**
     * The CMS, the community service and the SIP and syslog servers of pdvp2prtp.ini at this
     * machine. The identity file that would bring back a CMS address of an earlier run is removed.
     */
    private void pointPeersHere() throws IOException {
        app.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit()
                .putString(PARAMETER.getKey(PARAMETER.SS_CmsIP), PEER)
                .putString(PARAMETER.getKey(PARAMETER.SS_CmsUrl), "http://" + PEER + ":" + CMS_HTTP_PORT)
                .putString(PARAMETER.getKey(PARAMETER.SS_CommunityServiceUrl), "http://" + PEER + ":8008")
                .commit();
        new File("/data/data/com.drasazo.pma6000/DEVICE_PARAMETER.txt").delete();
        Files.write(Paths.get("/mnt/internal_sd/pdvp2prtp.ini"), ("\r\n[System]\r\nCAP=\r\n"
                + "\r\n[Syslog]\r\nSyslogServer=" + PEER + "\r\n"
                + "\r\n[SipServer]\r\nIp1=" + PEER + "\r\nIp2=\r\nPort=5060\r\nAccount=\r\nPassword=\r\n"
                + "Vendor=\r\nLocation=\r\nPrefix=\r\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The network is up, as a device tells its apps at boot: the host's ConnectivityManager reports
     * the wired network connected, and the sticky CONNECTIVITY_ACTION reaches each receiver as it
     * registers (rtplib's makes its RTSP client and server then).
     */
    private void networkUp() {
        NetworkInfo lan = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true,
                NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, lan);
        shadowOf(connectivity).setActiveNetworkInfo(lan);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    void stop() {
        timerService.onDestroy();
        globalTimerService.onDestroy();
        closeDevicePort();
    }

    private void closeDevicePort() {
        if (logo != null) {
            logo.tcpServer.onDestroy();
        }
    }

    /**
     * Boots the app as a device does (BOOT_COMPLETED, LoaderActivity, LogoActivity with its backup
     * and restore of the data folder) and builds the home screen LogoActivity starts over it.
     */
    ActivityController<MainActivity> bootToHome() throws InterruptedException {
        closeDevicePort();
        new StartupReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Robolectric.buildActivity(LoaderActivity.class, nextStarted(0)).setup();
        ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class, nextStarted(0)).setup();
        this.logo = logo.get();
        Intent main = nextStarted(30000);
        if (main == null) {
            throw new AssertionError("LogoActivity never started MainActivity");
        }
        logo.pause();//under the home screen, as on the device
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /**
     * Has MainActivity perform the action as its menu, sub-buttons and pages have it do (the action
     * id, then timer 03), and gives the page it shows afterwards.
     */
    static Fragment perform(MainActivity home, int actionId) throws InterruptedException {
        SystemSettings.SS_MainActivity_ActionId = actionId;
        TimerService.onTimer03Set(1);
        run(500);
        return home.getFragmentManager().findFragmentById(R.id.RelativeMainFrameLayoutType1);
    }

    /** Runs the main looper for the given time while the timer threads tick. */
    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Lets the given time pass for the app: the main looper runs, and the clock that the stack's
     * delayed messages wait on moves with real time.
     */
    static void runWithClock(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * The next activity of this app that the app starts, waiting up to waitMillis for it; null if
     * none. Intents for other apps (the text-to-speech data check) have nobody to take them here.
     */
    Intent nextStarted(long waitMillis) throws InterruptedException {
        for (long t = 0; ; t += 100) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                return intent;
            }
            if (intent == null) {
                if (t >= waitMillis) {
                    return null;
                }
                run(100);
            }
        }
    }
}
