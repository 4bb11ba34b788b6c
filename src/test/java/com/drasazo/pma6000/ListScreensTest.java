/*
 * Boots the app through DeviceHost to MainActivity before each test. It then fills the static
 * record lists, the ip table and the four record databases, giving each two entries, one with an
 * id starting 01 and one starting 02. Tests open pages through DeviceHost.perform, find which of
 * the four list views of MainKeypadListFragment is visible, click key-pad buttons and row views,
 * and check the SystemSettings fields and badge texts the clicks change. host.stop after each test
 * destroys the timer services and closes the device port of the booted LogoActivity.
 */
package com.drasazo.pma6000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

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

/**
 * The list screens G2-G5 and G11-G14 and direct dial, shown by MainActivity for their actions:
 * their rows come from their data, the key pad narrows them, and a row tap hands the call or the
 * acknowledgement on as the row adapters do it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * Fixed epoch milliseconds for record times; each table's second record is 1000 ms later, and
     * the record ids are these times as strings.
     */
    private static final long NOW = 1765000000000L;

    private Application app;
    private DeviceHost host;
    private ActivityController<MainActivity> homeController;
    private MainActivity home;

    @Before
    public void startHome() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = new DeviceHost(app);
        host.start();
        // Started as the start command starts it: LogoActivity's restore replaces the data folder.
        homeController = host.bootToHome();
        home = homeController.get();
        // Equals the id of the ip table's first entry, 00000000, which makes that entry this
        // unit's own.
        SystemSettings.machineID = "00000000";
        SystemSettings.groupRuleFormat = "bCddffff";

        // Two entries a list, one of them under the prefix "01". The neighbours come from the ip
        // table as the app downloads it, which stores them in zone files and counts the files.
        Files.write(Paths.get("/data/data/com.drasazo.pma6000/xIPTABLE"), ("{\"iptable\":[\"230;0;00000000;0;127.0.0.4;-\","
                + "\"230;0;01010101;0;127.0.0.5;-\",\"230;0;02010102;0;127.0.0.6;-\"]}").getBytes(StandardCharsets.UTF_8));
        // Parses the xIPTABLE file written just above; its three entries are stored, and the zone
        // file count comes to 3.
        assertTrue(new GlobalShareFunction().parse_HTTP_Download_ipTable_CmdId());
        assertEquals(3, SystemSettings.gZoneBuildingCount);
        // Each list is cleared before it is filled, since SystemSettings is static and may already
        // hold entries from the boot or an earlier test.
        SystemSettings.sysdoorphoneRecords.clear();
        SystemSettings.sysdoorphoneRecords.add(new SysdoorphoneDataObject("220", "0", "01000000", "1", "Lobby"));
        SystemSettings.sysdoorphoneRecords.add(new SysdoorphoneDataObject("260", "0", "02000000", "1", "Gate"));
        SystemSettings.managerRecords.clear();
        SystemSettings.managerRecords.add(new ManagerDataObject("210", "2", "01900000", "1", "Guard"));
        SystemSettings.managerRecords.add(new ManagerDataObject("210", "1", "02900000", "1", "Office"));
        SystemSettings.monitorRecords.clear();
        SystemSettings.monitorRecords.add(new MonitorDataObject("250", "0", "01500000", "1", "Camera"));
        SystemSettings.monitorRecords.add(new MonitorDataObject("240", "2", "02400000", "1", "Garage"));
        AlarmRecordsDBHlp alarms = new AlarmRecordsDBHlp(app);
        // The alarm test expects both alarms to start unacknowledged: one acknowledgement must
        // leave a check sum of 1 and a badge of 1.
        alarms.insertDB(new AlarmRecord("" + NOW, NOW, 0, 2, "Fire", "210", "2", "01900000", "001", 12, "0", "0", 0));
        alarms.insertDB(new AlarmRecord("" + (NOW + 1000), NOW + 1000, 0, 2, "Gas", "210", "2", "02900000", "001", 13, "0", "0", 0));
        alarms.close();
        AnsCallXRecordsDBHlp answered = new AnsCallXRecordsDBHlp(app);
        answered.insertDB(new AnsCallXRecord("" + NOW, 1, "Lobby", "01000000", "1", 0, 1));
        answered.insertDB(new AnsCallXRecord("" + (NOW + 1000), 8, "", "02010102", "0", 0, 0));
        answered.close();
        AMissCallRecordsDBHlp missed = new AMissCallRecordsDBHlp(app);
        // The missed-call test expects both of these to start unchecked, a count of 2 before one
        // is marked.
        missed.insertDB(new AMissCallRecord("" + NOW, 0, 8, "", "01010101", "0", 0));
        missed.insertDB(new AMissCallRecord("" + (NOW + 1000), 0, 2, "Guard", "02900000", "1", 0));
        missed.close();
        ACallOutXRecordsDBHlp callOuts = new ACallOutXRecordsDBHlp(app);
        callOuts.insertDB(new ACallOutXRecord("" + NOW, 3, "Camera", "01500000", "1", 0, 0));
        callOuts.insertDB(new ACallOutXRecord("" + (NOW + 1000), 9, "Office", "02900000", "1", 0, 1));
        callOuts.close();

    }

    @After
    public void stopHost() {
        host.stop();
    }

    /**
     * Returns the first visible view among the all and filter lists in their Kboff and Kbon forms,
     * or null if none is visible.
     */
    private static ListView shownList(Fragment page) {
        MainKeypadListFragment list = (MainKeypadListFragment) page;
        for (ListView view : new ListView[] { list.allFragmentListViewKboff, list.allFragmentListViewKbon, list.filterFragmentListViewKboff,
                list.filterFragmentListViewKbon }) {
            if (view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }

    /**
     * Clicks run synchronously through performClick in the given order, so a sequence such as
     * open, 0, 1 types 01 into the opened key pad.
     */
    private static void press(Fragment page, int... ids) {
        for (int id : ids) {
            page.getView().findViewById(id).performClick();
        }
    }

    /** Row 0 of the list on screen, built as the list builds it. */
    private static View row(Fragment page) {
        // getView with a null convertView makes the adapter build a fresh row, as the ListView
        // would, without the list having to be laid out.
        ListView list = shownList(page);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void eachListShowsItsEntriesAndTheKeypadNarrowsThem() throws Exception {
        // Parallel arrays: action 2 must show MainG2Fragment, 111 MainG11Fragment, and so on; the
        // failure messages name the page.
        int[] actions = { 2, 3, 4, 5, 111, 112, 113, 114 };
        Class<?>[] pages = { MainG2Fragment.class, MainG3Fragment.class, MainG4Fragment.class, MainG5Fragment.class, MainG11Fragment.class,
                MainG12Fragment.class, MainG13Fragment.class, MainG14Fragment.class };
        for (int i = 0; i < actions.length; i++) {
            Fragment page = DeviceHost.perform(home, actions[i]);
            assertEquals(pages[i], page.getClass());
            // G2 leaves this unit (00000000) out of its neighbours.
            assertEquals(pages[i].getSimpleName(), 2, shownList(page).getCount());

            // Opening the key pad and typing 0 then 1 switches to the filtered Kbon list, which
            // keeps only the entry whose id starts 01.
            press(page, R.id.activity_main_search_kb_open, R.id.activity_main_digit_0, R.id.activity_main_digit_1);
            ListView filtered = shownList(page);
            assertEquals(((MainKeypadListFragment) page).filterFragmentListViewKbon, filtered);
            assertEquals(pages[i].getSimpleName(), 1, filtered.getCount());

            // Closing and reopening the key pad, then deleting twice, removes both digits, and the
            // unfiltered Kbon list comes back.
            press(page, R.id.activity_main_search_kb_close, R.id.activity_main_search_kb_open, R.id.activity_main_delete,
                    R.id.activity_main_delete);
            assertEquals(((MainKeypadListFragment) page).allFragmentListViewKbon, shownList(page));
        }
    }

    @Test
    public void aRowTapSetsTheCallOutFieldsAndTheAction() throws Exception {
        // Row 0 of G4 with the key pad closed is Guard; tapping its background copies type 2, id
        // 01900000 and sub-id 1 into the call-out fields and sets action 41.
        row(DeviceHost.perform(home, 4)).findViewById(R.id.activity_main_g4_all_fragment_list_row_kboff_bg).performClick();
        assertEquals(41, SystemSettings.SS_MainActivity_ActionId);
        assertEquals(2, SystemSettings.callOutType);
        assertEquals("01900000", SystemSettings.callOutID);
        assertEquals(1, SystemSettings.callOutSubID);
        assertEquals("Guard", SystemSettings.callOutAliasName);

        // On G14, typing 0 2 leaves only the call-out record 02900000, Office, and tapping its row
        // sets action 14 with type 9.
        Fragment page = DeviceHost.perform(home, 114);
        press(page, R.id.activity_main_search_kb_open, R.id.activity_main_digit_0, R.id.activity_main_digit_2);
        row(page).findViewById(R.id.activity_main_g14_filter_fragment_list_row_kbon_bg).performClick();
        assertEquals(14, SystemSettings.SS_MainActivity_ActionId);
        assertEquals(9, SystemSettings.callOutType);
        assertEquals("02900000", SystemSettings.callOutID);
        assertEquals("Office", SystemSettings.callOutAliasName);
    }

    @Test
    public void directDialLooksTheIdUpAndDialsIt() throws Exception {
        // Direct dial resolves ids against sipIpTableRecords, so that list is replaced with two
        // known entries.
        SystemSettings.sipIpTableRecords.clear();
        SystemSettings.sipIpTableRecords.add(new SipIpTableRecord("210", "2", "01900000", "1", "127.0.0.2", ""));
        SystemSettings.sipIpTableRecords.add(new SipIpTableRecord("230", "0", "01010101", "0", "127.0.0.3", ""));
        Fragment page = DeviceHost.perform(home, 6);
        assertEquals(MainG61Fragment.class, page.getClass());

        // Action 6 shows G61, and action 63 then shows G63, the direct-dial page.
        page = DeviceHost.perform(home, 63);
        assertEquals(MainG63Fragment.class, page.getClass());
        TextView name = (TextView) page.getView().findViewById(R.id.activity_main_directdialout_name);
        // After only 019 the name field shows DirectDialOutFragment_Txt06; five more zeros make
        // 01900000, and the field then shows Guard.
        press(page, R.id.activity_main_digit_0, R.id.activity_main_digit_1, R.id.activity_main_digit_9);
        assertEquals(app.getString(R.string.DirectDialOutFragment_Txt06), name.getText().toString());
        press(page, R.id.activity_main_digit_0, R.id.activity_main_digit_0, R.id.activity_main_digit_0, R.id.activity_main_digit_0,
                R.id.activity_main_digit_0);
        assertEquals("Guard", name.getText().toString());

        // Confirm hands the call on as a row tap does: action 41 with type 2, id 01900000 and
        // sub-id 1, the values of the 210/2/01900000/1 entry.
        press(page, R.id.activity_main_directdialout_confirm);
        assertEquals(41, SystemSettings.SS_MainActivity_ActionId);
        assertEquals(2, SystemSettings.callOutType);
        assertEquals("01900000", SystemSettings.callOutID);
        assertEquals(1, SystemSettings.callOutSubID);
    }

    @Test
    public void acknowledgingAnAlarmMarksItStopsTheSoundAndLowersTheBadge() throws Exception {
        // ShadowMediaPlayer needs media info for a data source before it can play it; a 60000 ms
        // duration with a preparation delay of 0 lets PlaySoundAlarm start at once.
        String sound = "file://" + GlobalShareFunction.SOUND_ALARM;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(sound)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        GlobalShareFunction.PlaySoundAlarm(1, GlobalShareFunction.SOUND_ALARM);
        MediaPlayer player = GlobalShareFunction.mpSoundAlarm;
        assertTrue(player.isPlaying());

        Fragment page = DeviceHost.perform(home, 111);
        // The badge count is seeded from the database here, 2 unchecked alarms, so the
        // acknowledgement can be seen lowering it to 1.
        SystemSettings.SS_MainActivity_HomeNewAlarm = home.getGSF().AlarmRecordsDB_GetUncheckRecords();
        row(page).findViewById(R.id.activity_main_g11_all_fragment_list_row_kboff_uncheck).performClick();

        assertNull(GlobalShareFunction.mpSoundAlarm);
        // Summing both records' check values gives 1 whichever of the two the list puts first.
        assertEquals(1, home.getGSF().alarmRecords.get(0).getCheck() + home.getGSF().alarmRecords.get(1).getCheck());
        assertEquals(1, SystemSettings.SS_MainActivity_HomeNewAlarm);
        assertEquals("1", ((TextView) home.findViewById(R.id.activity_main_newalarmcount)).getText().toString());
    }

    @Test
    public void recordButtonsWorkAfterTheCmsBusyScreen() throws Exception {
        // MainActivity is paused while CmsServiceActivity with LEVEL 2 goes through its whole
        // lifecycle, then resumed, as it is when that screen closes over it.
        homeController.pause();
        Robolectric.buildActivity(CmsServiceActivity.class, new Intent(app, CmsServiceActivity.class).putExtra("LEVEL", 2)).setup().pause()
                .stop().destroy();
        homeController.resume();

        // The alarm-record button must still lead to a page change; 400 ms of looper time lets the
        // timer act on it and show G11.
        home.findViewById(R.id.activity_main_alarm_rec).performClick();
        DeviceHost.run(400);
        assertEquals(MainG11Fragment.class, home.getFragmentManager().findFragmentById(R.id.RelativeMainFrameLayoutType1).getClass());
    }

    @Test
    public void markingAMissedCallMarksItAndLowersTheBadge() throws Exception {
        // Action 113 shows G13; the badge is seeded from the database, with both missed calls
        // unchecked.
        Fragment page = DeviceHost.perform(home, 113);
        SystemSettings.SS_MainActivity_HomeNewMissCall = home.getGSF().AMissCallRecordsDB_GetUncheckRecords();
        assertEquals(2, SystemSettings.SS_MainActivity_HomeNewMissCall);
        row(page).findViewById(R.id.activity_main_g13_all_fragment_list_row_kboff_uncheck).performClick();

        // Marking one record leaves a check sum of 1 across both, and the badge text drops from 2
        // to 1.
        assertEquals(1, home.getGSF().aMissCallRecords.get(0).getCheck() + home.getGSF().aMissCallRecords.get(1).getCheck());
        assertEquals(1, SystemSettings.SS_MainActivity_HomeNewMissCall);
        assertEquals("1", ((TextView) home.findViewById(R.id.activity_main_newmisscallcount)).getText().toString());
    }
}
