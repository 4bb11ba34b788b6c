/*
 * Holds one whole-number setting bounded by min..max: var_conv parses data through Cnfg.parse_int,
 * and the Cnfg-typed var_update forwards to the CnfgInt-typed overload for subclasses to override.
 */
package tw.drasazo.peter.Var;

public class CnfgInt extends Cnfg {
    public int v;
    final int min, max;

    public CnfgInt(String path, int def) {
        // With no bounds given, any int is taken; text beyond the int range still fails in
        // parseInt and gives ConvErr.
        this(path, def, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public CnfgInt(String path, int def, int min, int max) {
        super(path);
        this.v = def;
        this.min = min;
        this.max = max;
    }

    /** A value that is not a whole number in min..max gives ConvErr and keeps v. */
    @Override
    public CnfgRC var_conv(Cnfg cnfg) {
        Integer i = parse_int(data, min, max);
        if (i == null)
            return CnfgRC.ConvErr;
        v = i;
        return CnfgRC.Normal;
    }

    @Override
    public CnfgRC var_update(Cnfg cnfg) {
        return var_update(this);
    }

    public CnfgRC var_update(CnfgInt cnfg) {
        return CnfgRC.Normal;
    }
}
