/*
 * Holds one on/off setting: var_conv reads data into v, and the Cnfg-typed var_update passes
 * itself on to the CnfgBool-typed overload, which a subclass overrides to act on the new v.
 */
package tw.drasazo.peter.Var;

public class CnfgBool extends Cnfg {
    public boolean v;

    public CnfgBool(String path, boolean def) {
        super(path);
        this.v = def;
    }

    /** Takes "1"/"0" (how the settings are written) and "true"/"false". */
    @Override
    public CnfgRC var_conv(Cnfg cnfg) {
        // A null data is read as empty text, so it gives ConvErr and v keeps its old value.
        String s = data == null ? "" : data.trim();
        if (s.equals("1") || s.equalsIgnoreCase("true"))
            v = true;
        else if (s.equals("0") || s.equalsIgnoreCase("false"))
            v = false;
        else
            return CnfgRC.ConvErr;
        return CnfgRC.Normal;
    }

    @Override
    public CnfgRC var_update(Cnfg cnfg) {
        return var_update(this);
    }

    public CnfgRC var_update(CnfgBool cnfg) {
        return CnfgRC.Normal;
    }
}
