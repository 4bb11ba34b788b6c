/*
 * These plain JUnit tests drive single settings variables without the app. Each test writes raw
 * text into a variable's data field and calls exec_update, then checks the returned code, the
 * value v, and var_init, which becomes true only after an accepted value. Because the same object
 * is reused across calls, each assertion sees the state left by the calls before it.
 */
package tw.drasazo.peter.Var;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tw.drasazo.peter.Var.Cnfg.CnfgRC;

/** What exec_update gives for good and bad values, and that a refused value leaves the old one. */
public class CnfgTest {
    /**
     * Writes the text exactly as the settings tree would deliver it, then converts and validates
     * it in one step.
     */
    private static CnfgRC set(Cnfg c, String data) {
        c.data = data;
        return c.exec_update();
    }

    @Test
    public void badValueGivesConvErrAndKeepsTheValue() {
        // Default 1, range 0 to 255: "256" is out of range and "abc" is not a number, so both give
        // ConvErr and leave v at 1 and var_init false.
        CnfgInt sub = new CnfgInt("/System/Who/SubID", 1, 0, 255);
        assertEquals(CnfgRC.ConvErr, set(sub, "256"));
        assertEquals(CnfgRC.ConvErr, set(sub, "abc"));
        assertEquals(1, sub.v);
        assertFalse(sub.var_init);
        assertEquals(CnfgRC.Normal, set(sub, "7"));
        assertEquals(7, sub.v);
        assertTrue(sub.var_init);

        // Only "1" is shown giving true; "2" is refused as not a boolean value.
        CnfgBool b = new CnfgBool("/HomeSecurity/Setting/Tamper", false);
        assertEquals(CnfgRC.ConvErr, set(b, "2"));
        assertEquals(CnfgRC.Normal, set(b, "1"));
        assertTrue(b.v);

        // The text is an index into {30, 60, 120, 180}: "4" is past the last index and is refused,
        // while "1" gives index_value 1 and v = 60. Default index 0 gives 30.
        CnfgIntIndex siren = new CnfgIntIndex("/HomeSecurity/Setting/SirenSec", 0, new int[]{30, 60, 120, 180});
        assertEquals(CnfgRC.ConvErr, set(siren, "4"));
        assertEquals(30, siren.v);
        assertEquals(CnfgRC.Normal, set(siren, "1"));
        assertEquals(1, siren.index_value);
        assertEquals(60, siren.v);
    }

    @Test
    public void arrayTakesNumbersOrNumericStrings() {
        // The text must be a JSON array: bare "12,34" is a format error, while an array may mix
        // numeric strings and numbers.
        CnfgIntArray cards = new CnfgIntArray("/AccessCardID", null);
        assertEquals(CnfgRC.JsonFormatErr, set(cards, "12,34"));
        assertEquals(CnfgRC.Normal, set(cards, "[\"12\",34]"));
        assertArrayEquals(new int[]{12, 34}, cards.v);

        // Eight elements, each limited to 0 to 1. A single bad element (2) refuses the whole
        // array, so it stays all zeros. set_v changes one element: "1" at index 3 is taken, and
        // "5" at index 4 leaves 0.
        CnfgIntArray zones = new CnfgIntArray("/HomeSecurity/Zones", new int[8], 0, 1);
        assertEquals(CnfgRC.ConvErr, set(zones, "[0,2]"));
        assertArrayEquals(new int[8], zones.v);
        zones.set_v("1", 3);
        zones.set_v("5", 4);
        assertEquals(1, zones.v[3]);
        assertEquals(0, zones.v[4]);
    }

    @Test
    public void wrongVersionGivesVerNotMatch() {
        // The shape of SecurityPrs' version setting: any version other than 1 is refused.
        CnfgInt ver = new CnfgInt("/System/pVer", 0) {
            @Override
            public CnfgRC var_update(CnfgInt cnfg) {
                return cnfg.v != 1 ? CnfgRC.VerNotMatch : CnfgRC.Normal;
            }
        };
        assertEquals(CnfgRC.VerNotMatch, set(ver, "2"));
        assertFalse(ver.var_init);
        assertEquals(CnfgRC.Normal, set(ver, "1"));
        assertTrue(ver.var_init);
    }
}
