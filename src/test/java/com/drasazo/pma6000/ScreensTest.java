/*
 * Opens the app's screens under Robolectric and checks that each comes up with its views wired. A
 * DeviceHost is started before every test and stopped after it. Its static run and perform helpers
 * advance time and switch MainActivity to a page by number. Activities are built with a LEVEL
 * extra from level(), and open() runs a check on a set-up activity before taking it through pause,
 * stop and destroy. The memo playback test fills SystemSettings' static memo list and index before
 * the screen is built, and it collects every ShadowMediaPlayer created so it can read the state of
 * the newest one.
 */
package com.drasazo.pma6000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Each screen of the first commit opens with its layout, strings and drawables from res/: the
 * start-up screen counts its progress, the screensaver, CMS service and memo playback screens
 * open, and each page MainActivity shows inflates with its list.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Application app;
    /**
     * Started before each test and stopped after it. bootToHome on it gives the MainActivity that
     * the page test drives.
     */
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
     * Builds a launch intent whose LEVEL extra gives the screen's tree level. The tests pass 0 for
     * the start-up screen and 2 for the others.
     */
    private static Intent level(Class<?> screen, int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("LEVEL", level);
        return intent;
    }

    @Test
    public void logoShowsTitleAnimationAndCountsItsProgress() throws Exception {
        // setup() runs create, start and resume, so the views are inflated and the progress text
        // already shows its first value.
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class, level(LogoActivity.class, 0)).setup();
        LogoActivity logo = controller.get();
        TextView progress = (TextView) logo.findViewById(R.id.logoTextProgess);

        assertEquals(logo.getString(R.string.logoTextTitle), ((TextView) logo.findViewById(R.id.logoTextTitle)).getText().toString());
        assertTrue(logo.findViewById(R.id.logoProgess).getBackground() instanceof AnimationDrawable);
        assertEquals("0 %", progress.getText().toString());

        // Advances the host by 3000 ms. Only the " %" ending and a change away from "0 %" are
        // checked, not an exact figure.
        DeviceHost.run(3000);
        assertTrue(progress.getText().toString().endsWith(" %"));
        assertNotEquals("0 %", progress.getText().toString());
        controller.pause().stop().destroy();
    }

    /** Opens the screen with the extras its parent passes, and closes it again after the check. */
    private static <T extends Activity> T open(Class<T> screen, java.util.function.Consumer<T> check) {
        // Every screen opened this way gets level 2.
        ActivityController<T> controller = Robolectric.buildActivity(screen, level(screen, 2)).setup();
        check.accept(controller.get());
        controller.pause().stop().destroy();
        return controller.get();
    }

    @Test
    public void screenSaverCmsServiceAndMemoPlaybackOpen() throws Exception {
        open(ScreenSaver0Activity.class,
                saver -> assertEquals(View.VISIBLE, saver.findViewById(R.id.linearScreenSaver0).getVisibility()));
        open(CmsServiceActivity.class,
                cms -> assertEquals(View.VISIBLE, cms.findViewById(R.id.RelativeCmsService).getVisibility()));

        // clear() drops entries left by an earlier test. With one entry at index 0, the screen
        // shows the alias and "V:1/1", which is the 1-based position over the list size.
        SystemSettings.memoVideoRecords.clear();
        SystemSettings.memoVideoRecords.add(new VideoDataObject("/mnt/internal_sd/memo/door.mp4", "Door station", "2024/05/01 10:00:00"));
        SystemSettings.SS_Memo_FileIndex = 0;
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer the screen makes adds its shadow here, so the last element is always
        // the newest player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<MemoPlaybackActivity> memo = Robolectric.buildActivity(MemoPlaybackActivity.class, level(MemoPlaybackActivity.class, 2)).setup();
        TextView alias = (TextView) memo.get().findViewById(R.id.MemoPlaybackActivity_AliasName);
        assertEquals("Door station", alias.getText().toString());
        assertEquals("V:1/1", ((TextView) memo.get().findViewById(R.id.MemoPlaybackActivity_videoIndex)).getText().toString());

        // A memo the player can't open leaves no player behind, and the play key then does nothing.
        SurfaceHolder.Callback surface = shadowOf((SurfaceView) memo.get().findViewById(R.id.svMemoPlaybackActivity)).getFakeSurfaceHolder().getCallbacks().iterator().next();
        // The surface callback is called directly, with a null holder. No media info is registered
        // for the memo's path yet, so the newest player ends in END.
        surface.surfaceCreated(null);
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
        // The click has to return without a usable player, and nothing is asserted after it.
        memo.get().findViewById(R.id.MemoPlaybackActivity_play).performClick();

        // Paused and resumed while its surface lives, the screen shows its memo and loads it again.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/mnt/internal_sd/memo/door.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        surface.surfaceCreated(null);
        // Pausing and resuming after the surface callback has run again creates a new player, and
        // that player reaches PREPARED.
        memo.pause().resume();
        assertEquals("Door station", alias.getText().toString());
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.get(players.size() - 1).getState());
        memo.pause().stop().destroy();
    }

    /**
     * Checks only that the page's list has an adapter. The failure message names the page class.
     */
    private static void assertList(Fragment page, int listId) {
        ListView list = (ListView) page.getView().findViewById(listId);
        assertNotNull(page.getClass().getSimpleName() + " list has no adapter", list.getAdapter());
    }

    @Test
    public void eachPageInflatesWithItsList() throws Exception {
        // bootToHome returns a controller, and get() gives the running MainActivity.
        MainActivity home = host.bootToHome().get();

        // perform switches home to page 333 and returns the fragment now shown. Each number below
        // leads to a different page class.
        Fragment page = DeviceHost.perform(home, 333);
        assertTrue(page instanceof MainG10Fragment);
        // This page must list at least five rows, while 82 and 83 need only one row each.
        assertTrue(((ListView) page.getView().findViewById(R.id.activity_main_g10_fragment_listview)).getAdapter().getCount() >= 5);

        page = DeviceHost.perform(home, 115);
        assertTrue(page instanceof MainG15Fragment);
        assertList(page, R.id.activity_main_g15_all_fragment_listView_kb_off);

        page = DeviceHost.perform(home, 71);
        assertTrue(page instanceof MainG71Fragment);
        assertList(page, R.id.activity_main_g71_fragment_listView);

        page = DeviceHost.perform(home, 711);
        assertTrue(page instanceof MainG72Fragment);
        assertList(page, R.id.activity_main_g72_fragment_listView);

        page = DeviceHost.perform(home, 81);
        assertTrue(page instanceof MainG81Fragment);
        // Page 81 has no list check. It passes when its confirm view is visible.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.activity_main_settings_confirm).getVisibility());

        page = DeviceHost.perform(home, 82);
        assertTrue(page instanceof MainG82Fragment);
        assertTrue(((ListView) page.getView().findViewById(R.id.activity_main_g82_fragment_listview)).getAdapter().getCount() > 0);

        page = DeviceHost.perform(home, 83);
        assertTrue(page instanceof MainG83Fragment);
        assertTrue(((ListView) page.getView().findViewById(R.id.activity_main_g83_fragment_listview)).getAdapter().getCount() > 0);
    }
}
