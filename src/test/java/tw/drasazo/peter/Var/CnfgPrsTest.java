/*
 * These tests feed the TREE settings tree to CnfgPrs through set_json and check where the values
 * end up. The expected results are: EntryData.local's id, subid and model type; the objects passed
 * to the load-model and load-device-ID triggers; SoundPrs's language; and the entries CnfgPrs's
 * search methods return from the iptable. CnfgPrs, EhomePrs and SoundPrs are built on the main
 * looper in setUp. Triggers run only after the looper is idled, so each set_json is followed by
 * shadowOf(looper).idle().
 */
package tw.drasazo.peter.Var;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.drasazo.peter.Ehome.EhomePrs;
import tw.drasazo.peter.Entry.EntryData;
import tw.drasazo.peter.Entry.EntryRunnable;
import tw.drasazo.peter.Entry.SoundPrs;

/** The settings tree the app hands over reaches the registered variables, triggers and ip table. */
@RunWith(RobolectricTestRunner.class)
public class CnfgPrsTest {
    private static final String TREE = "{\"System\":{\"Who\":{\"ID\":\"00010203\",\"SubID\":\"2\","
            + "\"_ModelID\":\"230\",\"_ModelSubID\":\"2\"}},"
            + "\"General\":{\"HomePage\":{\"UiLanguage\":\"2\"},\"Ring\":{}},"
            + "\"iptable\":[\"210;2;00000001;1;127.0.0.21\","
            + "\"230;2;00010203;1;127.0.0.22\","
            + "\"240;1;00010203;1;127.0.0.23;rtsp://127.0.0.23:554/av0\","
            + "\"230;2;00010203;3;0.0.0.0\",\"bad entry\"]}";

    /**
     * Every handler in these tests posts to this one paused main looper, which runs only when a
     * test idles it.
     */
    private final Looper looper = Looper.getMainLooper();
    private CnfgPrs cnfg;
    private SoundPrs sound;

    @Before
    public void setUp() {
        cnfg = new CnfgPrs(RuntimeEnvironment.getApplication(), looper);
        new EhomePrs(looper);
        sound = new SoundPrs(RuntimeEnvironment.getApplication(), looper);
    }

    /**
     * Registers an EntryRunnable that adds its obj to the returned list each time it runs: true
     * registers it as the load-model trigger, false as the load-device-ID trigger. The list stays
     * empty until the looper is idled after set_json.
     */
    private List<Object> trigger(boolean model) {
        final List<Object> got = new ArrayList<Object>();
        EntryRunnable r = new EntryRunnable(getClass(), new Handler(looper)) {
            @Override
            public void run() {
                got.add(obj);
            }
        };
        if (model)
            cnfg.regTriggerLoadModel(r);
        else
            cnfg.regTriggerLoadDevID(r);
        return got;
    }

    @Test
    public void treeSetsVariablesAndFiresTriggers() {
        List<Object> models = trigger(true);
        List<Object> ids = trigger(false);

        cnfg.set_json("/", TREE);
        shadowOf(looper).idle();

        // ID "00010203" and SubID "2" from System/Who end up as the local id and subid, with subid
        // parsed to the int 2.
        assertEquals("00010203", EntryData.local.id);
        assertEquals(2, EntryData.local.subid);
        // _ModelID 230 together with _ModelSubID 2 is expected to map to PV7100.
        assertEquals(CommObj.ModelType.PV7100, EntryData.local.model_type);
        assertFalse(models.isEmpty());
        // The trigger must be handed the EntryData.local object itself, not a copy.
        assertSame(EntryData.local, models.get(0));
        assertFalse(ids.isEmpty());
        // UiLanguage "2" is expected to become ENG's ordinal in SoundPrs.
        assertEquals(SoundPrs.Lang.ENG.ordinal(), sound.get_lang());

        // A value the variable refuses leaves the one it had.
        cnfg.set_json("/", "{\"General\":{\"HomePage\":{\"UiLanguage\":\"x\"}}}");
        assertEquals(SoundPrs.Lang.ENG.ordinal(), sound.get_lang());
    }

    @Test
    public void ipTableEntriesAreFound() {
        cnfg.set_json("/", TREE);
        shadowOf(looper).idle();

        // Found by model group, ID and SubID: the 210;2;00000001;1 entry, expected to be a
        // Management device of type PMA6000.
        IPTable admin = cnfg.search_device(CommObj.ModelSimple.Management, "00000001", 1);
        assertNotNull(admin);
        assertEquals("127.0.0.21", admin.ip);
        assertEquals(CommObj.ModelType.PMA6000, admin.model_type);

        // search_ipcam matches ID 00010203 with SubID 1, which is the 240 entry carrying the rtsp
        // field.
        IPTable cam = cnfg.search_ipcam("00010203", 1);
        assertEquals("rtsp://127.0.0.23:554/av0", cam.rtsp);
        LinkedList<IPTable> cams = cnfg.searchCamera();
        assertEquals(1, cams.size());
        // Of the three well-formed entries with real addresses, the test expects searchCamera to
        // return one and searchDevices two.
        assertEquals(2, cnfg.searchDevices().size());

        // 0.0.0.0 and malformed entries are left out.
        assertNull(cnfg.search_device("00010203", 3));
        // Lookup by address alone, with no model, ID or SubID.
        assertEquals("127.0.0.22", cnfg.search_device("127.0.0.22").ip);
    }
}
