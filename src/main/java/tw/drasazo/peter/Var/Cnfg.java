package tw.drasazo.peter.Var;

/**
 * One configuration value registered with CnfgPrs under its JSON path. CnfgPrs puts the value's
 * text into data and calls exec_update: var_conv parses data, then var_update applies it.
 * Subclasses and the anonymous classes of the processors override either step.
 */
public class Cnfg {
    public enum CnfgRC {
        Normal,
        ConvErr,
        JsonFormatErr,
        VerNotMatch
    }

    public String path;
    /** The JSON value as text: a scalar as its text, an array as "[...]". */
    public String data;
    /** Set once an update has gone through with Normal; CnfgPrs reports the ones still unset. */
    public boolean var_init = false;

    public Cnfg(String path) {
        this.path = path;
    }

    public CnfgRC var_conv(Cnfg cnfg) {
        return CnfgRC.Normal;
    }

    public CnfgRC var_update(Cnfg cnfg) {
        return CnfgRC.Normal;
    }

    /**
     * var_update runs only when var_conv gives Normal; a failed value leaves the old one in place.
     */
    public CnfgRC exec_update() {
        CnfgRC rc = var_conv(this);
        if (rc == CnfgRC.Normal)
            rc = var_update(this);
        if (rc == CnfgRC.Normal)
            var_init = true;
        return rc;
    }

    /** Whole number in min..max, or null when the text is not one. */
    static Integer parse_int(String s, int min, int max) {
        try {
            int v = Integer.parseInt(s.trim());
            return (v < min || v > max) ? null : v;
        } catch (Exception e) {
            return null;
        }
    }
}
