package tw.drasazo.peter.Var;

import org.json.JSONArray;
import org.json.JSONException;

public class CnfgIntArray extends Cnfg {
    public int[] v;
    final int min, max;

    public CnfgIntArray(String path, int[] def) {
        this(path, def, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public CnfgIntArray(String path, int[] def, int min, int max) {
        super(path);
        this.v = def;
        this.min = min;
        this.max = max;
    }

    /**
     * data is a JSON array of numbers or numeric strings, e.g. ["12","34"]. Text that is no array
     * gives JsonFormatErr; an entry that is no whole number in min..max gives ConvErr. v changes
     * only when every entry is good.
     */
    @Override
    public CnfgRC var_conv(Cnfg cnfg) {
        JSONArray a;
        try {
            a = new JSONArray(data);
        } catch (JSONException | NullPointerException e) {
            return CnfgRC.JsonFormatErr;
        }
        int[] set = new int[a.length()];
        for (int i = 0; i < set.length; i++) {
            Integer x = parse_int(a.optString(i), min, max);
            if (x == null)
                return CnfgRC.ConvErr;
            set[i] = x;
        }
        v = set;
        return CnfgRC.Normal;
    }

    /** Sets one entry from its text; a value outside min..max leaves the entry as it was. */
    public void set_v(String value, int index) {
        Integer x = parse_int(value, min, max);
        if (x != null)
            v[index] = x;
    }

    @Override
    public CnfgRC var_update(Cnfg cnfg) {
        return var_update(this);
    }

    public CnfgRC var_update(CnfgIntArray cnfg) {
        return CnfgRC.Normal;
    }
}
