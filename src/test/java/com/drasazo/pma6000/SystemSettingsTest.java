/*
 * Exercises SystemSettings and GlobalShareFunction through their static state and the SETTINGS
 * shared preferences. The factory test loads defaults and compares every enum parameter's stored
 * text with its default. The escape test resolves tree levels and action names to broadcast names,
 * events and target classes. The group rule test sets the static label fields and renders digit
 * strings. The CMS test composes a manager settings reply, changes the state, and feeds the reply
 * back through parse_TCP_setConfig_CmdId. The file test builds, copies, measures, reads and
 * removes a folder tree under a JUnit temporary folder.
 */
package com.drasazo.pma6000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.drasazo.pma6000.SystemSettings.DEFAULT_PARAMETER;
import com.drasazo.pma6000.SystemSettings.ESCAPE_ACTION;
import com.drasazo.pma6000.SystemSettings.ESCAPE_CLASS;
import com.drasazo.pma6000.SystemSettings.PARAMETER;

/** SystemSettings: setting keys and defaults, the escape protocol, the group rule, the file helpers. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new test object for each test, so every test gets its own helper.
     */
    private final GlobalShareFunction gsf = new GlobalShareFunction();

    @Before
    public void setUp() {
        // The helper's context is static and is set before any helper call in a test.
        GlobalShareFunction.SetGlobalShareFunctionContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void factoryDefaultsAreStoredUnderTheSettingKeysWithTheDefaultValues() {
        gsf.InitDefaultValue();
        gsf.LoadFactoryDefault();
        SharedPreferences sss = RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        for (PARAMETER p : PARAMETER.values()) {
            String key = p.getKey(p);
            DEFAULT_PARAMETER d = p.getDefaultId(key);
            // SS_CallAppTimeout is the one parameter the factory load leaves unstored. The group
            // rule fields skip this loop and are checked through GetParameter below. Every other
            // key must hold exactly its default text.
            if (p == PARAMETER.SS_CallAppTimeout) {
                assertFalse(sss.contains(key));
            } else if (!p.name().startsWith("SS_GroupRuleField")) {
                assertEquals(p.name(), d.getDefaultValue(d), sss.getString(key, null));
            }
        }
        assertEquals(SystemSettings.default_groupRuleField1, gsf.GetParameter(PARAMETER.SS_GroupRuleField1));
        // A setting never stored reads its default.
        assertEquals("20", gsf.GetParameter(PARAMETER.SS_CallAppTimeout));
    }

    @Test
    public void escapeActionTravelsByItsNameBetweenTreeLevels() {
        // LogoActivity, level 0, listens on "LEVEL00"; its child returns there.
        assertEquals("LEVEL00", SystemSettings.currentLevel(0));
        // previousLevel(n) names level n−1 with two digits, so 1 gives LEVEL00 and 16 gives
        // LEVEL15.
        assertEquals("LEVEL00", SystemSettings.previousLevel(1));
        assertEquals("LEVEL15", SystemSettings.previousLevel(16));

        // MemoPlaybackActivity hands "MemoPlaybackActivity" over as the swapped action.
        ESCAPE_ACTION swap = ESCAPE_ACTION.EVENT_SWAP;
        assertEquals("SWAP", swap.getDesc(swap));
        // One screen name resolves both to its event and to its class. A name without a screen
        // class, such as TIMEOUT, resolves to CLASS_NULL.
        assertEquals(ESCAPE_ACTION.EVENT_MemoPlaybackActivity, swap.getEventId("MemoPlaybackActivity"));
        assertEquals(ESCAPE_CLASS.CLASS_MemoPlaybackActivity, swap.getClassId("MemoPlaybackActivity"));
        assertEquals(ESCAPE_CLASS.CLASS_NULL, swap.getClassId("TIMEOUT"));

        // Callers resolve the class before they test the event for null.
        ESCAPE_ACTION unknown = swap.getEventId("no such action");
        // An unknown name gives a null event rather than throwing.
        assertNull(unknown);
        assertEquals(ESCAPE_CLASS.CLASS_NULL, unknown.getClassId("no such action"));
        assertEquals(ScreenSaver0Activity.class, ESCAPE_CLASS.getClass(ESCAPE_CLASS.CLASS_ScreenSaver0Activity));
        // CLASS_NULL maps to MainActivity.
        assertEquals(MainActivity.class, ESCAPE_CLASS.getClass(ESCAPE_CLASS.CLASS_NULL));
    }

    @Test
    public void idIsRenderedGroupByGroupWithItsUnitLabels() {
        // The renderers read these static labels and the static rule. An empty fieldStr3 adds no
        // text.
        SystemSettings.fieldStr0 = "F";
        SystemSettings.fieldStr1 = "B";
        SystemSettings.fieldStr2 = "Z";
        SystemSettings.fieldStr3 = "";
        SystemSettings.fieldStr1Suffix = "0";
        SystemSettings.groupRuleFormat = "aaBbcc";

        // The six digits 120304 fill the groups 12, 03 and 04 of aaBbcc, with the labels F, B and
        // Z placed around them.
        assertEquals("12FB0304Z", SystemSettings.packGroupRuleFormatX(7, "aaBbcc", "120304"));
        // A limit of 4 stops after the first four digits, 1203, so the output ends after the 03
        // group.
        assertEquals("12FB03", SystemSettings.packGroupRuleFormat(7, "aaBbcc", "120304", 4));
        // Eight digits are cut to the six that the static rule aaBbcc holds.
        assertEquals("120304", SystemSettings.packStringToRuleFormatLen("12030455"));
        // The eight-letter rule adds a fourth group, 55. Its label is empty, so 55 follows Z
        // directly.
        assertEquals("12FB0304Z55", SystemSettings.packGroupRuleFormatX(7, "aaBbccdd", "12030455"));
    }

    @Test
    public void managerSettingsComposedForTheCmsAreReadBackBySetConfig() {
        // Sets the state the reply is composed from: a music index, a bell volume, a call range
        // and one camera link with its five fields.
        SystemSettings.gIndoorMusicIndex = 4;
        SystemSettings.gBell4Volume = 9;
        SystemSettings.gCallRange[2] = "12######";
        gsf.SetParameterIPCamLink("ipcamlink_aliasname_001", "Gate cam");
        gsf.SetParameterIPCamLink("ipcamlink_callid_001", "00000007");
        gsf.SetParameterIPCamLink("ipcamlink_callsubid_001", "1");
        gsf.SetParameterIPCamLink("ipcamlink_modelid_001", "250");
        gsf.SetParameterIPCamLink("ipcamlink_modelsubid_001", "1");
        // Counting the stored links gives 1, which the reply then carries.
        SystemSettings.gIPCamLinkCount = gsf.GetIPCamLinkCount();
        String reply = SystemSettings.CMS_Get_ManagerSettings();

        // Settings unchanged: the camera list is rewritten from the reply.
        gsf.SetParameterIPCamLinkClear();
        // The store and the count are both cleared, so only parsing the reply can bring the camera
        // back.
        SystemSettings.gIPCamLinkCount = 0;
        // The command parses with null for its first and last arguments, and true means it was
        // taken.
        assertTrue(gsf.parse_TCP_setConfig_CmdId(null, reply, null));
        assertEquals(1, SystemSettings.gIPCamLinkCount);
        assertEquals("Gate cam", gsf.GetParameterIPCamLink("ipcamlink_aliasname_001", "empty"));

        // Changed settings are taken back; the wire carries music indexes 0-based, memory and
        // store keep them 1-based.
        SystemSettings.gIndoorMusicIndex = 1;
        SystemSettings.gBell4Volume = 1;
        SystemSettings.gCallRange[2] = "########";
        // The reply still carries index 4, volume 9 and 12######, so these overwrite the values
        // just changed.
        assertTrue(gsf.parse_TCP_setConfig_CmdId(null, reply, null));
        assertEquals(4, SystemSettings.gIndoorMusicIndex);
        // The stored index is the same 1-based 4 that is held in memory.
        assertEquals("4", gsf.GetParameter(PARAMETER.SS_IndoorMusicIndex));
        assertEquals(9, SystemSettings.gBell4Volume);
        assertEquals("12######", gsf.GetParameter(PARAMETER.SS_CallRange03));
    }

    @Test
    public void fileHelpersCopyMeasureReadAndDeleteATree() throws Exception {
        String root = tmp.getRoot().getPath() + "/PMA6000";
        String sub = root + "/shared_prefs";
        // A path that has not been made reads false. root does not exist yet either, so makeFolder
        // has to create the parents too.
        assertFalse(SystemSettings.checkFolder(sub));
        SystemSettings.makeFolder(sub);
        assertTrue(SystemSettings.checkFolder(sub));

        String src = tmp.getRoot().getPath() + "/SYSTEM";
        FileOutputStream out = new FileOutputStream(src);
        // The content has a non-ASCII character, so reading it back tests UTF-8 decoding.
        out.write("{\"UnitText\":[\"樓\"]}".getBytes(StandardCharsets.UTF_8));
        out.close();
        // The copy keeps the source's file name and lands inside the new folder.
        String dst = sub + "/" + SystemSettings.extractFileNameFromString(src);
        SystemSettings.copy(src, dst);

        assertTrue(SystemSettings.checkFile(dst));
        // The copy's size equals the source's length.
        assertEquals(new File(src).length(), SystemSettings.getFileSize(dst));
        assertEquals("{\"UnitText\":[\"樓\"]}", SystemSettings.loadJSONFromFileUTF8(dst));

        // Removes the whole tree, file included.
        SystemSettings.deleteFolder(root);
        assertFalse(SystemSettings.checkFolder(root));
        // For a missing file, the size reads 0 and the loader returns an empty string instead of
        // throwing.
        assertEquals(0, SystemSettings.getFileSize(dst));
        assertEquals("", SystemSettings.loadJSONFromFileUTF8(dst));
    }
}
