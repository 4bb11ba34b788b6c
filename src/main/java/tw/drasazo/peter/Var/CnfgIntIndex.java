package tw.drasazo.peter.Var;

/**
 * A setting stored as the index of an option; v is the table entry it selects, e.g. the siren
 * time table {30,60,120,180} with index 1 gives 60.
 */
public class CnfgIntIndex extends Cnfg {
    public int index_value;
    public int v;
    final int[] table;

    public CnfgIntIndex(String path, int def_index, int[] table) {
        super(path);
        this.table = table;
        this.index_value = def_index;
        this.v = table[def_index];
    }

    @Override
    public CnfgRC var_conv(Cnfg cnfg) {
        Integer i = parse_int(data, 0, table.length - 1);
        if (i == null)
            return CnfgRC.ConvErr;
        index_value = i;
        v = table[i];
        return CnfgRC.Normal;
    }

    @Override
    public CnfgRC var_update(Cnfg cnfg) {
        return var_update(this);
    }

    public CnfgRC var_update(CnfgIntIndex cnfg) {
        return CnfgRC.Normal;
    }
}
