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

    /** Read as GlobalShareFunction.GetParameter reads it. */
    private static String get(SharedPreferences sss, PARAMETER keyId) {
        DEFAULT_PARAMETER defaultId = keyId.getDefaultId(keyId.getKey(keyId));
        return sss.getString(keyId.getKey(keyId), defaultId.getDefaultValue(defaultId));
    }

    @Test
    public void settingIsStoredUnderItsKeyAndReadsItsFactoryDefaultWhenUnset() {
        SharedPreferences sss = RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        assertEquals("Z0000001", get(sss, PARAMETER.SS_MachineID));
        assertEquals("20", get(sss, PARAMETER.SS_CallAppTimeout));

        // LoadFactoryDefault writes the raw key "where-rule"; the setting reads it back.
        sss.edit().putString("where-rule", "aabbccdd").commit();
        assertEquals("aabbccdd", get(sss, PARAMETER.SS_GroupRuleFormat));
        sss.edit().putString(PARAMETER.SS_TouchEffect.getKey(PARAMETER.SS_TouchEffect), "0").commit();
        assertEquals("0", sss.getString("key-tone", null));
        // GetParameter dereferences the default of every setting.
        for (PARAMETER p : PARAMETER.values()) {
            assertNotNull(p.name(), p.getDefaultId(p.getKey(p)));
        }
    }

    @Test
    public void escapeActionTravelsByItsNameBetweenTreeLevels() {
        // LogoActivity, level 0, listens on "LEVEL00"; its child returns there.
        assertEquals("LEVEL00", SystemSettings.currentLevel(0));
        assertEquals("LEVEL00", SystemSettings.previousLevel(1));
        assertEquals("LEVEL15", SystemSettings.previousLevel(16));

        // MemoPlaybackActivity hands "MemoPlaybackActivity" over as the swapped action.
        ESCAPE_ACTION swap = ESCAPE_ACTION.EVENT_SWAP;
        assertEquals("SWAP", swap.getDesc(swap));
        assertEquals(ESCAPE_ACTION.EVENT_MemoPlaybackActivity, swap.getEventId("MemoPlaybackActivity"));
        assertEquals(ESCAPE_CLASS.CLASS_MemoPlaybackActivity, swap.getClassId("MemoPlaybackActivity"));
        assertEquals(ESCAPE_CLASS.CLASS_NULL, swap.getClassId("TIMEOUT"));

        // Callers resolve the class before they test the event for null.
        ESCAPE_ACTION unknown = swap.getEventId("no such action");
        assertNull(unknown);
        assertEquals(ESCAPE_CLASS.CLASS_NULL, unknown.getClassId("no such action"));
    }

    @Test
    public void idIsRenderedGroupByGroupWithItsUnitLabels() {
        SystemSettings.fieldStr0 = "F";
        SystemSettings.fieldStr1 = "B";
        SystemSettings.fieldStr2 = "Z";
        SystemSettings.fieldStr3 = "";
        SystemSettings.fieldStr1Suffix = "0";
        SystemSettings.groupRuleFormat = "aaBbcc";

        assertEquals("12FB0304Z", SystemSettings.packGroupRuleFormatX(7, "aaBbcc", "120304"));
        assertEquals("12FB03", SystemSettings.packGroupRuleFormat(7, "aaBbcc", "120304", 4));
        assertEquals("120304", SystemSettings.packStringToRuleFormatLen("12030455"));
        assertEquals("12FB0304Z55", SystemSettings.packGroupRuleFormatX(7, "aaBbccdd", "12030455"));
    }

    @Test
    public void fileHelpersCopyMeasureReadAndDeleteATree() throws Exception {
        String root = tmp.getRoot().getPath() + "/PMA6000";
        String sub = root + "/shared_prefs";
        assertFalse(SystemSettings.checkFolder(sub));
        SystemSettings.makeFolder(sub);
        assertTrue(SystemSettings.checkFolder(sub));

        String src = tmp.getRoot().getPath() + "/SYSTEM";
        FileOutputStream out = new FileOutputStream(src);
        out.write("{\"UnitText\":[\"樓\"]}".getBytes(StandardCharsets.UTF_8));
        out.close();
        String dst = sub + "/" + SystemSettings.extractFileNameFromString(src);
        SystemSettings.copy(src, dst);

        assertTrue(SystemSettings.checkFile(dst));
        assertEquals(new File(src).length(), SystemSettings.getFileSize(dst));
        assertEquals("{\"UnitText\":[\"樓\"]}", SystemSettings.loadJSONFromFileUTF8(dst));

        SystemSettings.deleteFolder(root);
        assertFalse(SystemSettings.checkFolder(root));
        assertEquals(0, SystemSettings.getFileSize(dst));
        assertEquals("", SystemSettings.loadJSONFromFileUTF8(dst));
    }
}
