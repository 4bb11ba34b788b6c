/*
 * Drives the booted home screen the way a user or a peer panel would, then checks what ends up in
 * settings, files, logs, dialogs and lists. Each test gets a new DeviceHost booted to MainActivity
 * in bootToHome, which is stopped again in stopHost. The helpers find a menu row or settings row
 * by its id, bind that row through the list's adapter, click it, and then let the app run for a
 * fixed time. waitFor polls for results that arrive later and moves the main looper's clock on as
 * it goes. The checks on su.log and i2c.log read only the bytes added after a recorded length, so
 * output from earlier tests does not count.
 */
package com.drasazo.pma6000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.drasazo.pma6000.SystemSettings.PARAMETER;

import ELVIVIO.ELVIVIO_CMD;
import stubs.gateway.GatewayServer;

/**
 * What the home screen does with the actions its pages hand it through timer 03: a settings edit
 * through its verify dialog, the settings password, restore from the card, a pma table kept over a start, video memos, a text to a
 * neighbour, a card record from a peer on the cards page and the open-door button. The app is booted as a device boots it; the timer services tick for real.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityActionsTest {
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards; the gateway test keeps
     * its data there.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private DeviceHost host;
    /**
     * The activity the boot produced; the helpers that look up views or the current page go
     * through it.
     */
    private MainActivity home;

    /**
     * Every test starts here: the host is started first, then booted through to MainActivity.
     */
    @Before
    public void bootToHome() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = new DeviceHost(app);
        host.start();
        home = host.bootToHome().get();
    }

    /**
     * Runs after every test, failed ones included, so the host is always stopped.
     */
    @After
    public void stopHost() {
        host.stop();
    }

    /** Runs the app until done, the clock of delayed messages moving on with it. */
    private static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // Each round sleeps 100 ms of real time and also advances the main looper by 100 ms, so
        // delayed Handler messages come due. With millis = 3000 that is at most 30 rounds. The
        // condition is checked once more after the loop, so a result that lands in the last round
        // still counts.
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }

    /**
     * The fragment now in the main frame; tests check its type to see which page a tap opened.
     */
    private Object page() {
        return home.getFragmentManager().findFragmentById(R.id.RelativeMainFrameLayoutType1);
    }

    /** The row view of a list, bound by its adapter as the list would. */
    private static View row(ListView list, int position) {
        // With a null convertView the adapter builds a new row, so clicks on it run the adapter's
        // own listeners. The row is never added to the list.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the function-menu button of row rowId (2..10) and lets timer 03 act. */
    private void tapMenu(int rowId) throws InterruptedException {
        ListView menu = (ListView) home.findViewById(R.id.activity_main_funtcions_listView);
        // Rows are matched by their data object's id, not by position. In the matching row, the
        // first Button that is visible gets the click.
        for (int position = 0; position < menu.getAdapter().getCount(); position++) {
            if (((MainFunctionsDataObject) menu.getAdapter().getItem(position)).getId() == rowId) {
                ViewGroup row = (ViewGroup) row(menu, position);
                for (int i = 0; i < row.getChildCount(); i++) {
                    if (row.getChildAt(i) instanceof Button && row.getChildAt(i).getVisibility() == View.VISIBLE) {
                        row.getChildAt(i).performClick();
                        DeviceHost.run(500);
                        return;
                    }
                }
            }
        }
        // Reached when no row has the id, or when its row shows no visible button.
        throw new AssertionError("no menu button " + rowId);
    }

    /** Types a code on the settings keypad (digits only) and confirms it. */
    private void enterSettingsCode(String code) throws InterruptedException {
        // The keypad only takes digits once this menu page is open; the wrong-password test shows
        // it is MainG81Fragment.
        tapMenu(8);
        int[] digits = {R.id.activity_main_digit_0, R.id.activity_main_digit_1, R.id.activity_main_digit_2, R.id.activity_main_digit_3,
                R.id.activity_main_digit_4, R.id.activity_main_digit_5, R.id.activity_main_digit_6, R.id.activity_main_digit_7,
                R.id.activity_main_digit_8, R.id.activity_main_digit_9};
        for (char c : code.toCharArray()) {
            // c - '0' turns '0'..'9' into indexes 0..9, so '7' presses digit_7. Any other
            // character falls outside the array and throws ArrayIndexOutOfBoundsException.
            home.findViewById(digits[c - '0']).performClick();
        }
        home.findViewById(R.id.activity_main_settings_confirm).performClick();
        DeviceHost.run(500);
    }

    /** The position of the row with this id in the installer settings list. */
    private static int settingsRow(ListView list, int id) {
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            // Returns the adapter position of the first row with this id. A missing id fails the
            // test instead of returning -1.
            if (((MainG83FragmentDataObject) list.getAdapter().getItem(position)).getId() == id) return position;
        }
        throw new AssertionError("no settings row " + id);
    }

    @Test
    public void managerPasswordEditedInItsDialogIsSavedAndShown() throws Exception {
        // A correct code must replace the keypad page with MainG83Fragment.
        enterSettingsCode("9194739");
        assertTrue(page() instanceof MainG83Fragment);
        ListView settings = (ListView) home.findViewById(R.id.activity_main_g83_fragment_listview);
        // This row is later read back as the manager password; its button opens the verify dialog.
        row(settings, settingsRow(settings, 302)).findViewById(R.id.activity_main_g83_fragment_list_row_btn).performClick();
        DeviceHost.run(500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.main_verify_managerpassword_edit)).setText("4321");
        KeyboardView keyboard = (KeyboardView) dialog.findViewById(R.id.main_verify_managerpassword_keyboardviewtype5);
        // getOnKeyboardActionListener is protected in KeyboardView, so reflection with
        // setAccessible fetches the listener the dialog installed. The test then sends the key
        // code to it directly, without a simulated touch.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(55000, null);//the keyboard's confirm key
        DeviceHost.run(500);

        // After confirm, the dialog must have closed, the value must be stored, and the settings
        // row must show it.
        assertFalse(dialog.isShowing());
        assertEquals("4321", new GlobalShareFunction().GetParameter(PARAMETER.SS_ManagerPassword));
        settings = (ListView) home.findViewById(R.id.activity_main_g83_fragment_listview);
        // The row is bound again from the adapter, so its text reflects the data after the save.
        View shown = row(settings, settingsRow(settings, 302));
        assertEquals("4321", ((TextView) shown.findViewById(R.id.activity_main_g83_fragment_list_row_content)).getText().toString());
    }

    @Test
    public void wrongPasswordKeepsTheSettingsClosed() throws Exception {
        enterSettingsCode("1234");

        // A wrong code keeps the keypad page up and only shows a toast.
        assertTrue(page() instanceof MainG81Fragment);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreTakesTheBackupFromTheCardAndRestarts() throws Exception {
        // Only text added to su.log after start is searched, so a reboot logged by an earlier test
        // cannot pass this one.
        File su = new File("target/su.log");
        long start = su.length();
        // The export folder is removed so the first restore (811) finds nothing and shows the
        // toast. The next step runs 810 before a second 811, which must log "reboot -p" within 3
        // s.
        SystemSettings.deleteFolder(GlobalShareFunction.ExportFolder_PATH);
        DeviceHost.perform(home, 811);
        assertEquals(app.getString(R.string.MemoPlaybackFragment_Txt03), ShadowToast.getTextOfLatestToast());

        DeviceHost.perform(home, 810);
        DeviceHost.perform(home, 811);
        assertTrue("no restart after the restore", waitFor(() -> since(su, start).contains("reboot -p"), 3000));
    }

    @Test
    public void aDownloadedPmaTableOutlivesTheNextStart() throws Exception {
        // One record in the table, so exactly one pmaTableRecords entry is expected after the
        // reboot.
        String table = "{\"pmatable\":[\"100;1;00000001;1;127.0.0.1;255.0.0.0\"]}";
        // The file goes to the download name xPMATABLE. After parsing, PMATABLE must hold the same
        // text when the app boots again.
        Files.write(new File("/data/data/com.drasazo.pma6000/xPMATABLE").toPath(), table.getBytes(StandardCharsets.UTF_8));
        assertTrue(new GlobalShareFunction().parse_HTTP_Download_pmaTable_CmdId());
        // The in-memory list is emptied, so the one record after host.bootToHome() can only come
        // from loading the file at start.
        SystemSettings.pmaTableRecords.clear();

        host.bootToHome();
        assertEquals(table, SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/PMATABLE"));
        assertEquals(1, SystemSettings.pmaTableRecords.size());
    }

    @Test
    public void aCardRecordFromAPeerShowsOnTheCardsPageCountedFrom1() throws Exception {
        home.findViewById(R.id.activity_main_rfid_rec).performClick();
        DeviceHost.run(500);
        assertTrue(page() instanceof MainG15Fragment);
        // Rows are counted first, so the check is relative to whatever the page already lists.
        int before = ((ListView) home.findViewById(R.id.activity_main_g15_all_fragment_listView_kb_off)).getAdapter().getCount();

        String record = "{\"ModelID\":\"220\",\"ModelSubID\":\"1\",\"ID\":\"09000001\",\"SubID\":\"1\",\"CardType\":\"1\","
                + "\"CardTypeID\":\"1\",\"CardID\":\"00A1B2C3\",\"CardSeq\":\"1\",\"CardNoResult\":\"A\"}";
        // send returns the server's one-line reply. After that, the record must reach the open
        // cards page with no further tap.
        assertEquals("{\"success\":true}", PanelServersJobsTest.send(ELVIVIO_CMD.CommListenPort, "{\"action\":\"putCardRecord\",\"data\":" + record + "}"));
        assertTrue("the card page kept its old rows", waitFor(() -> ((ListView) home.findViewById(R.id.activity_main_g15_all_fragment_listView_kb_off))
                .getAdapter().getCount() == before + 1, 3000));
        // The list that the open key pad shows has it too.
        assertEquals(before + 1, ((ListView) home.findViewById(R.id.activity_main_g15_all_fragment_listView_kb_on)).getAdapter().getCount());

        // After typing 0 then 9, exactly one row must remain, and its label must be numbered from
        // 1 ("1. ...").
        home.findViewById(R.id.activity_main_digit_0).performClick();
        home.findViewById(R.id.activity_main_digit_9).performClick();
        ListView filtered = (ListView) home.findViewById(R.id.activity_main_g15_filter_fragment_listView_kb_off);
        assertEquals(1, filtered.getAdapter().getCount());
        TextView first = (TextView) row(filtered, 0).findViewById(R.id.activity_main_g15_filter_fragment_list_row_kboff_name_id_subid);
        assertTrue(first.getText().toString(), first.getText().toString().startsWith("1. "));
    }

    @Test
    public void memoFileIsListedPlayedAndDeleted() throws Exception {
        File folder = new File("/mnt/external_sd/VideoDoorPhone/20991231");//newest, so the first row
        folder.mkdirs();
        File memo = new File(folder, "20991231_143005_230_002_00010002.mp4");
        // A single byte is enough; the page lists files by name and presence.
        Files.write(memo.toPath(), new byte[] {0});
        // Menu row 7 opens the memo folder list.
        tapMenu(7);
        ListView folders = (ListView) home.findViewById(R.id.activity_main_g71_fragment_listView);
        row(folders, 0).findViewById(R.id.activity_main_g71_fragment_list_row_folder).performClick();
        DeviceHost.run(500);

        assertTrue(page() instanceof MainG72Fragment);
        ListView files = (ListView) home.findViewById(R.id.activity_main_g72_fragment_listView);
        assertEquals(1, files.getAdapter().getCount());
        View memoRow = row(files, 0);
        memoRow.findViewById(R.id.activity_main_g72_fragment_list_row_play).performClick();
        // Waits up to 1 s for the next started intent. Play must start MemoPlaybackActivity and
        // point SS_Memo_FileIndex at this memo's record.
        Intent playback = host.nextStarted(1000);
        assertNotNull("the memo was not played", playback);
        assertEquals(MemoPlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(memo.getPath(), SystemSettings.memoVideoRecords.get(SystemSettings.SS_Memo_FileIndex).getFullPathName());

        // Delete only asks first; the file must still exist until the AlertDialog's positive
        // button is clicked. After that, both the file and its row are gone.
        memoRow.findViewById(R.id.activity_main_g72_fragment_list_row_delete).performClick();
        DeviceHost.run(500);
        assertTrue("deleted before the confirm", memo.exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DeviceHost.run(200);

        assertFalse(memo.exists());
        assertEquals(0, ((ListView) home.findViewById(R.id.activity_main_g72_fragment_listView)).getAdapter().getCount());
        // Removes the dated folder so it does not stay on the card.
        folder.delete();
    }

    @Test
    public void textToANeighbourReachesTheGatewayAndTheTextLog() throws Exception {
        File data = tmp.newFolder("gateway");
        // The gateway serves and logs from the temporary data folder; it is closed in the finally
        // block even when an assertion fails.
        GatewayServer gateway = new GatewayServer(data, GatewayServer.PORT);
        try {
            SystemSettings.gIot_manager_IP = DeviceHost.PEER;
            // gIot_call is set to 1 for this test only; the finally block puts it back to 0.
            SystemSettings.gIot_call = 1;
            SystemSettings.cantMessageRecords.clear();
            // One person text, which becomes the seventh row of the text list.
            Files.write(new File(data, "pushMessage.json").toPath(), "{\"global\":[],\"person\":[\"Parcel at the desk\"]}".getBytes(StandardCharsets.UTF_8));
            // The neighbour comes from the ip table as the app downloads it, into the zone files
            // of the data folder that LogoActivity restored at boot.
            SystemSettings.machineID = "00000000";
            // The ip table has one line, so the neighbour dialog must offer exactly one entry.
            Files.write(new File("/data/data/com.drasazo.pma6000/xIPTABLE").toPath(),
                    "{\"iptable\":[\"230;0;00010002;0;127.0.0.5;-\"]}".getBytes(StandardCharsets.UTF_8));
            assertTrue(home.getGSF().parse_HTTP_Download_ipTable_CmdId());

            // Menu row 10 opens the text page. The gateway's text arrives asynchronously, hence
            // the 5 s wait.
            tapMenu(10);
            assertTrue("the gateway's text is not shown", waitFor(() -> ((ListView) home.findViewById(R.id.activity_main_g10_fragment_listview))
                    .getAdapter().getCount() == 7, 5000));//the five built-in texts, a separator and the gateway's text
            ListView texts = (ListView) home.findViewById(R.id.activity_main_g10_fragment_listview);
            row(texts, 0).findViewById(R.id.activity_main_g10_fragment_list_row_btn).performClick();
            // The text is taken from the first record after the click, to compare it with what the
            // gateway logged.
            String text = SystemSettings.cantMessageRecords.get(0).getContent();
            ListView neighbours = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.indoor_select_listview);
            assertEquals(1, neighbours.getAdapter().getCount());
            // Picking the neighbour sends the text. The gateway writes pushCommunityNotify.log,
            // which must hold the neighbour's ID and the text.
            row(neighbours, 0).findViewById(R.id.activity_call_transfer_list_row_kbon_bg).performClick();

            File log = new File(data, "pushCommunityNotify.log");
            assertTrue("nothing reached the gateway", waitFor(log::exists, 5000));
            String sent = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            assertTrue(sent, sent.contains("00010002") && sent.contains(text));
            // The panel keeps its own text record as well, with the same text and the neighbour's
            // ID.
            TextRecord recorded = home.getGSF().aTextRecords.get(0);
            assertEquals(text, recorded.getText());
            assertEquals("00010002", recorded.getID());
        } finally {
            SystemSettings.gIot_call = 0;
            gateway.close();
        }
    }

    @Test
    public void openDoorPulsesTheLockOutput() throws Exception {
        // Only i2c.log lines added after start count.
        File i2cLog = new File("target/i2c.log");
        long start = i2cLog.length();

        // Menu row 9 is the open-door button.
        tapMenu(9);

        // The relay must be set within 3 s, and then drop back within 12 s, giving "10".
        assertTrue("the lock relay was not set", waitFor(() -> relay(i2cLog, start).startsWith("1"), 3000));
        assertTrue("the lock relay was not released", waitFor(() -> relay(i2cLog, start).startsWith("10"), 12000));
    }

    /** The states the lock relay (bit 3 of the management board's outputs) took since start, repeats dropped. */
    private static String relay(File log, long start) {
        StringBuilder states = new StringBuilder();
        for (String line : since(log, start).split("\n")) {
            if (line.startsWith("pma6001 Outputs ")) {
                char state = (Integer.parseInt(line.substring(16).trim()) & 8) != 0 ? '1' : '0';
                if (states.length() == 0 ? state == '1' : states.charAt(states.length() - 1) != state) states.append(state);
            }
        }
        return states.toString();
    }

    /**
     * Returns the log text from byte offset start to the end. A missing or unreadable log gives
     * "", so the waits keep polling instead of failing.
     */
    private static String since(File log, long start) {
        try {
            byte[] all = Files.readAllBytes(log.toPath());
            return new String(all, (int) start, all.length - (int) start, StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
