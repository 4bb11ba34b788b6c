/*
 * Checks the home screen reached by a full boot, and how it reacts to menu taps, status-bar
 * buttons and idle time. bootToHome replays the boot chain by hand. It delivers
 * ACTION_BOOT_COMPLETED to StartupReceiver, then builds each activity from the intent the previous
 * one started, taken from the host's queue. nextStarted checks each of those intents against the
 * expected class. A DeviceHost is started before each test and stopped after it, and each test
 * boots on its own.
 */
package com.drasazo.pma6000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen as the app reaches it: from the boot broadcast through LoaderActivity and
 * LogoActivity, a menu tap dispatched through timer 03, the status bar's SD and clean buttons, and
 * the idle timeout to the screensaver and back through the escape protocol. The timer services tick for real (100 ms).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private DeviceHost host;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = new DeviceHost(app);
        host.start();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /**
     * Returns null on a timeout instead of failing, so the caller can assert with its own message.
     * A non-null intent for another class fails at once.
     */
    private Intent nextStarted(Class<?> expected, long waitMillis) throws InterruptedException {
        Intent intent = host.nextStarted(waitMillis);
        if (intent != null) {
            assertEquals(expected.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /** Boots the app as a device does and builds the home screen LogoActivity starts. */
    private ActivityController<MainActivity> bootToHome() throws InterruptedException {
        new StartupReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Loader and Logo intents are taken with no wait, as they must already be queued.
        // MainActivity gets up to 30 s while LogoActivity's startup runs.
        Robolectric.buildActivity(LoaderActivity.class, nextStarted(LoaderActivity.class, 0)).setup();
        Robolectric.buildActivity(LogoActivity.class, nextStarted(LogoActivity.class, 0)).setup();

        Intent main = nextStarted(MainActivity.class, 30000);
        assertNotNull("LogoActivity never started MainActivity", main);
        // The home screen is started with LEVEL 1; the screensaver test expects LEVEL 2 for the
        // screen above it.
        assertEquals(1, main.getExtras().getInt("LEVEL"));
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** The one button the menu row with this id shows. */
    private static Button shownButton(ListView menu, int rowId) {
        // Finds the row by its data id and returns its first visible Button, or null when the row
        // or button is missing.
        for (int position = 0; position < menu.getAdapter().getCount(); position++) {
            if (((MainFunctionsDataObject) menu.getAdapter().getItem(position)).getId() == rowId) {
                ViewGroup row = (ViewGroup) menu.getAdapter().getView(position, null, menu);
                for (int i = 0; i < row.getChildCount(); i++) {
                    View child = row.getChildAt(i);
                    if (child instanceof Button && child.getVisibility() == View.VISIBLE) {
                        return (Button) child;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void bootBroadcastReachesTheHomeScreenWithItsMenu() throws Exception {
        MainActivity home = bootToHome().get();

        ListView menu = (ListView) home.findViewById(R.id.activity_main_funtcions_listView);
        assertEquals(9, menu.getAdapter().getCount());
        assertNotNull(shownButton(menu, 8));
    }

    @Test
    public void menuTapShowsItsPage() throws Exception {
        MainActivity home = bootToHome().get();
        ListView menu = (ListView) home.findViewById(R.id.activity_main_funtcions_listView);

        shownButton(menu, 8).performClick();
        DeviceHost.run(500);

        assertTrue(home.getFragmentManager().findFragmentById(R.id.RelativeMainFrameLayoutType1) instanceof MainG81Fragment);
        assertTrue(((MainFunctionsDataObject) menu.getAdapter().getItem(6)).getSelected());
    }

    @Test
    public void statusBarSdAndCleanButtonsOpenTheirDialogs() throws Exception {
        MainActivity home = bootToHome().get();
        View sd = home.findViewById(R.id.activity_main_statusbar_sd);
        // The SD indicator is hidden while the card is present. Deleting /mnt/external_sd and
        // running 1.5 s lets the status bar pick up the change before the click.
        assertEquals(View.INVISIBLE, sd.getVisibility());//the card is ready

        SystemSettings.deleteFolder("/mnt/external_sd");
        DeviceHost.run(1500);
        sd.performClick();
        AlertDialog noCard = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.MainActivity_Sd_NG_Message),
                ((TextView) noCard.findViewById(R.id.main_statusbar_sd_text0)).getText().toString());
        noCard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DeviceHost.run(200);
        assertFalse(noCard.isShowing());

        home.findViewById(R.id.activity_main_statusbar_clean_desktop).performClick();
        Dialog clean = ShadowDialog.getLatestDialog();
        assertTrue(clean.isShowing());
        // The clean dialog cannot be cancelled. Only TimerService.onTimer07Set(1) closes it,
        // within 500 ms.
        assertFalse("a touch or Back would end the cleaning", shadowOf(clean).isCancelable());
        TimerService.onTimer07Set(1);
        DeviceHost.run(500);
        assertFalse(clean.isShowing());
    }

    @Test
    public void idleTimeoutOpensTheScreensaverAndATouchComesBackHome() throws Exception {
        ActivityController<MainActivity> main = bootToHome();
        // The screensaver is switched on before timer 04 is set, so the timeout opens
        // ScreenSaver0Activity.
        SystemSettings.gScreensaver = 1;
        TimerService.onTimer04Set(15);//past the once-a-second refresh of the home screen, which leaves it running

        Intent saver = nextStarted(ScreenSaver0Activity.class, 5000);
        assertNotNull("the idle timeout did not open the screensaver", saver);
        assertEquals(2, saver.getExtras().getInt("LEVEL"));
        // MainActivity is paused while the screensaver is up and resumed at the end, as the
        // activity stack would do.
        main.pause();
        ScreenSaver0Activity screenSaver = Robolectric.buildActivity(ScreenSaver0Activity.class, saver).setup().get();

        View screen = screenSaver.findViewById(R.id.linearScreenSaver0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        DeviceHost.run(500);

        assertTrue(screenSaver.isFinishing());
        // An empty receiver list for the level-1 action is taken as MainActivity having handled
        // the escape. No further activity may have been started.
        assertTrue("MainActivity did not take the escape back",
                shadowOf(app).getReceiversForIntent(new Intent(SystemSettings.currentLevel(1))).isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        main.resume();
    }
}
