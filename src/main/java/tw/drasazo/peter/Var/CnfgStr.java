/*
 * Holds one text setting: var_conv copies data into v as is, null included, and never fails;
 * var_update forwards to the CnfgStr-typed overload.
 */
package tw.drasazo.peter.Var;

public class CnfgStr extends Cnfg {
    public String v;

    public CnfgStr(String path, String def) {
        super(path);
        this.v = def;
    }

    @Override
    public CnfgRC var_conv(Cnfg cnfg) {
        v = data;
        return CnfgRC.Normal;
    }

    @Override
    public CnfgRC var_update(Cnfg cnfg) {
        return var_update(this);
    }

    public CnfgRC var_update(CnfgStr cnfg) {
        return CnfgRC.Normal;
    }
}
