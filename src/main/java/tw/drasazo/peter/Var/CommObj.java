/*
 * Models one network device by its id, subid, model id, model subid and IP, and keeps derived
 * fields in step. Every setter that sees a new value marks a bit in flag and calls make(), which
 * looks up model_type and model_simple and rebuilds user and info through make_user. chk_updated
 * reports and clears whether the last change went through, while chk_valid, id_valid and
 * model_valid test which fields have been marked since clr_valid. parse_user fills the device
 * fields from an ID_SUB_MODELID_MODELSUBID string, and copy and the copy constructor send another
 * object's values through the same setters.
 */
package tw.drasazo.peter.Var;

import android.util.Log;

import tw.drasazo.peter.Entry.EntryData;

// communication object
public class CommObj extends EntryData {

    private static final String LOG_TAG = CommObj.class.getSimpleName();

    // 簡易 MODEL ID, 強制數字, 方便使用
    public static enum ModelSimple {
        // 管理員機
        Management(210, "管理員機"),
        // 系統門口機
        SystemDoor(220, "系統門口機"),
        // 室內機
        Indoor(230, "室內機"),
        // IPCAM
        IPCam(240, "IPCAM"),
        // 住戶門口機
        HH_Door(250, "住戶門口機"),
        Emergency(260, "緊急對講機"),
        IOTM(270, "IOTM"),
        CallOUT(280, "CallOUT"),
        Unknown(-1, "未定義");

        public final int model_id;
        public final String name;

        ModelSimple(int model_id, String name) {
            this.model_id = model_id;
            this.name = name;
        }

        public boolean the_same(int id) {
            return this.model_id == id;
        }

        /**
         * Compares only the main id, so this is true for Indoor with any ModelType whose id is 230
         * (PV540 through PHV7300).
         */
        public boolean the_same(ModelType m) {
            return this.model_id == m.model_id;
        }

        /**
         * Linear scan that returns the first constant with that id. Ids with no main-type entry
         * fall back to Unknown, e.g. 200 (CMS's model id) gives Unknown.
         */
        public static ModelSimple get(int id) {
            for (ModelSimple m : ModelSimple.values())
                if (m.model_id == id)
                    return m;
            return Unknown;
        }

        public static ModelSimple get(ModelType m) {
            for (ModelSimple _m : ModelSimple.values())
                if (_m.model_id == m.model_id)
                    return _m;
            return Unknown;
        }
    }

    /**
     * Each constant pairs a main id with a subid, and model_s links it to ModelSimple by that main
     * id. CMS resolves to Unknown there. Several constants share a model string: three use
     * PHV7102, and every 250 and 260 entry uses PDV5700.
     */
    public static enum ModelType {
        // 系統管理中心
        CMS(200, 1, "CMS", "系統管理中心"),
        // 管理員機
        AdminPC(210, 1, "AdminPC", "PC管理員機"),
        PMA6000(210, 2, "PMA6000", "管理員機"),
        // 系統門口機
        PDV4100(220, 1, "PDV4100", "觸控屏系統門口機"),
        PDV4121(220, 2, "PDV4121", "4吋物理按鍵系統門口機"),
        PDV1501(220, 3, "PDV1501", "15吋物理按鍵系統門口機"),
        PDV1511(220, 4, "PDV1511", "10吋物理按鍵系統門口機"),
        PDV4103(220, 5, "PDV4103", "觸控屏系統門口機"),
        // 住戶室內機
        PV540(230, 1, "PV540", "10吋室內機"),
        PV7100(230, 2, "PV7100", "7吋室內機"),
        PHV7102(230, 3, "PHV7102", "7吋室內機"),
        PHV7XX1(230, 4, "PHV7102", "7吋室內機"),
        PHV7300(230, 5, "PHV7102", "7吋IOT版室內機"),
        // IP 攝影機
        IPCam(240, 1, "IPCam", "IP攝影機"),
        IPCam3rd(240, 2, "IPCam3rd", "第三方IP攝影機"),
        // 住戶門口機
        PDV5700_H(250, 1, "PDV5700", "住戶門口機"),
        PDV5700_H1(250, 2, "PDV5700", "住戶門口機"),
        PDV5700_H2(250, 3, "PDV5700", "住戶門口機"),
        PDV5700_H3(250, 4, "PDV5700", "住戶門口機"),
        PDV5700_H4(250, 5, "PDV5700", "住戶門口機"),
        PDV5700_H5(250, 6, "PDV5700", "住戶門口機"),
        PDV5700_H6(250, 7, "PDV5700", "住戶門口機"),
        PDV5700_H7(250, 8, "PDV5700", "住戶門口機"),
        PDV5700_H8(250, 9, "PDV5700", "住戶門口機"),
        PDV5700_H9(250, 10, "PDV5700", "住戶門口機"),
        PDV5700_H10(250, 11, "PDV5700", "住戶門口機"),
        // 緊急對講機
        PDV5700_E(260, 1, "PDV5700", "緊急對講機"),
        PDV5700_E1(260, 2, "PDV5700", "緊急對講機"),
        PDV5700_E2(260, 3, "PDV5700", "緊急對講機"),
        PDV5700_E3(260, 4, "PDV5700", "緊急對講機"),
        PDV5700_E4(260, 5, "PDV5700", "緊急對講機"),
        PDV5700_E5(260, 6, "PDV5700", "緊急對講機"),
        PDV5700_E6(260, 7, "PDV5700", "緊急對講機"),
        PDV5700_E7(260, 8, "PDV5700", "緊急對講機"),
        PDV5700_E8(260, 9, "PDV5700", "緊急對講機"),
        PDV5700_E9(260, 10, "PDV5700", "緊急對講機"),
        PDV5700_E10(260, 11, "PDV5700", "緊急對講機"),
        IOTG(270, 1, "IOTG", "IOT網關"),
        IPCAM_IOTG(270, 2, "IOTG", "IPCAM網關"),
        MANAGER_IOTG(270, 3, "IOTG", "MANAGER網關"),
        SYSDOOR_IOTG(270, 4, "IOTG", "SYSDOOR網關"),
        CALLOUTPHONE(280, 1, "CALLOUT", "CALLOUTPHONE"),
        // 未知設備
        Unknown(0, 0, "Unknown", "未知機種");

        public int model_id;
        public int model_subid;

        public ModelSimple model_s;
        public String model; // 型號
        public String name; // 名稱

        ModelType(int model_id, int model_subid, String model, String name) {
            this.model_id = model_id;
            this.model_subid = model_subid;
            this.model = model;
            this.name = name;
            this.model_s = ModelSimple.get(model_id);
        }

        /**
         * Returns the first match in declaration order, so get("PDV5700") always yields PDV5700_H
         * and get("PHV7102") yields PHV7102. The other constants sharing a string are reachable
         * only through get(int, int).
         */
        public static ModelType get(String model) {
            for (ModelType m : ModelType.values())
                if (model.compareTo(m.model) == 0)
                    return m;
            return Unknown;
        }

        /**
         * Both ids must match, and each (id, subid) pair is unique. An unlisted pair such as (230,
         * 9), or the initial (-1, -1), gives Unknown.
         */
        public static ModelType get(int model_id, int model_subid) {
            for (ModelType m : ModelType.values())
                if (m.model_id == model_id && m.model_subid == model_subid)
                    return m;
            return Unknown;
        }
    }

    // mandatory
    public String id; // 通訊ID
    /**
     * Rebuilt by conv_id_bytes whenever id changes, so it is 8 bytes long, or null together with
     * id.
     */
    public byte[] id_bytes; // ID BYTE format
    public String ip; // IP位置

    // optional
    // 設備主類型
    public int model_id = -1; // ModelSimple
    // 設備子類型
    public int model_subid = -1; // ModelType

    public int subid = -1;

    // additional
    public ModelSimple model_simple;
    public ModelType model_type;
    // self format string, ID_SUB_MODELID_MODELSUBID
    public String user = null;

    // always set when update info
    public String info;

    /**
     * Shared by every instance; make_user clears it with setLength(0) before each use.
     */
    private static StringBuilder build = new StringBuilder();
    private static final String sep = "_";
    /**
     * Set true by make() and the constructors, and cleared at the start of each setter and by
     * chk_updated. A setter call that changes nothing therefore wipes a pending update.
     */
    private boolean updated = false;

    // for setting, check valid
    private static final int FLAG_MODEL_ID = 0x01;
    private static final int FLAG_MODEL_SUBID = 0x02;
    private static final int FLAG_MODEL = (FLAG_MODEL_ID | FLAG_MODEL_SUBID);
    private static final int FLAG_ID = 0x04;
    private static final int FLAG_SUBID = 0x08;
    private static final int FLAG_DEVID = (FLAG_ID | FLAG_SUBID);
    private static final int FLAG_IP = 0x10;
    /**
     * Equals the OR of the five field bits, so chk_valid needs model id, model subid, id, subid
     * and ip all marked.
     */
    private static final int FLAG_ALL = (0x1F);
    /**
     * Bits are added only when a setter sees a value different from the current one. Setting subid
     * to its initial -1, for instance, leaves FLAG_SUBID clear.
     */
    int flag = 0;

    // model_id/subid, id/subid, ip
    public CommObj(int model_id, int model_subid, String id, int subid, String ip) {
        set_model_id(model_id);
        set_model_subid(model_subid);
        set_id(id);
        set_subid(subid);
        set_ip(ip);
        updated = true;
        make();
    }

    // model_string, id/subid, ip
    public CommObj(String model, String id, int subid, String ip) {
        // model_type is looked up from the string first, so make_user can read it when the setters
        // call make(). The setters then re-derive it from the ids, which gives the same constant;
        // an unknown string becomes Unknown with ids 0 and 0.
        model_type = ModelType.get(model);
        set_model_id(model_type.model_id);
        set_model_subid(model_type.model_subid);
        set_id(id);
        set_subid(subid);
        set_ip(ip);
        updated = true;
        // Runs make_user directly rather than make(); the changed setters have already run make(),
        // so this only rebuilds user and info once more.
        make_user(model_id, model_subid, id, subid);
    }

    // with obj
    public CommObj(CommObj obj) {
        set_model_id(obj.model_id);
        set_model_subid(obj.model_subid);
        set_id(obj.id != null ? new String(obj.id) : null);
        set_subid(obj.subid);
        set_ip(obj.ip != null ? new String(obj.ip) : null);
        updated = true;
        make();
    }

    // default
    public CommObj() {
    }

    /**
     * All five setters share this pattern: refresh derived fields and return true only when the
     * value differs.
     */
    public boolean set_model_id(int set) {
        updated = false;
        if (model_id != set) {
            flag |= FLAG_MODEL_ID;
            model_id = set;
            make();
            return true;
        }
        return false;
    }

    public boolean set_model_subid(int set) {
        updated = false;
        if (model_subid != set) {
            flag |= FLAG_MODEL_SUBID;
            model_subid = set;
            make();
            return true;
        }
        return false;
    }

    public boolean set_id(String set) {
        updated = false;
        // A null on either side always counts as a change, so set_id(null) re-marks FLAG_ID on
        // every call.
        if (id == null || set == null || id.compareTo(set) != 0) {
            flag |= FLAG_ID;
            id = set;
            id_bytes = id != null ? conv_id_bytes(id) : null;
            make();
            return true;
        }
        return false;
    }

    public boolean set_subid(int set) {
        updated = false;
        if (subid != set) {
            flag |= FLAG_SUBID;
            subid = set;
            make();
            return true;
        }
        return false;
    }

    public boolean set_ip(String set) {
        updated = false;
        // A null argument is replaced by a fixed fallback address before comparing and storing, so
        // ip is non-null after this call. While ip is still null, any call counts as a change.
        if (ip == null || ip.compareTo(set != null ? set : "192.168.1.1") != 0) {
            flag |= FLAG_IP;
            ip = set != null ? set : "192.168.1.1";
            make();
            return true;
        }
        return false;
    }

    public boolean chk_updated() {
        // Read-and-clear: a second call with no change in between returns false.
        boolean ret = updated;
        updated = false;
        return ret;
    }

    public void clr_valid() {
        flag = 0;
    }

    public boolean chk_valid() {
        return (flag == FLAG_ALL);
    }

    /**
     * Needs both the id and subid bits; model_valid likewise needs both model bits.
     */
    public boolean id_valid() {
        return ((flag & FLAG_DEVID) == FLAG_DEVID);
    }

    public boolean model_valid() {
        return ((flag & FLAG_MODEL) == FLAG_MODEL);
    }

    // 統一 ID 格式, max 8 bytes, 不足時前補 '0'
    private byte[] conv_id_bytes(String id) {
        // Ids shorter than 8 bytes are left-padded with ASCII '0', e.g. "1234" becomes "00001234";
        // longer ids keep only their first 8 bytes. getBytes uses the platform default charset.
        byte[] retnum = new byte[8];
        byte[] temp = id.getBytes();
        final int ID_LEN = 8;
        int n = temp.length;

        if (n < ID_LEN) {
            int i = 0;
            for (i = 0; i < ID_LEN - n; i++) {
                retnum[i] = 0x30; // 0
            }

            for (; i < ID_LEN; i++) {
                retnum[i] = temp[i - (ID_LEN - n)];
            }

            return retnum;
        } else {
            for (int i = 0; i < ID_LEN; i++) {
                retnum[i] = temp[i];
            }

            return retnum;
        }
    }

    private void make() {
        updated = true;
        // Order matters: model_type must be looked up before make_user, which calls
        // model_type.toString().
        model_type = ModelType.get(model_id, model_subid);
        model_simple = ModelSimple.get(model_id);
        make_user(model_id, model_subid, id, subid);
    }

    // 比對 model_type, subid, id, ip
    public boolean equals(CommObj obj) {
        // Overloads rather than overrides Object.equals, so hash-based collections do not use it.
        // Both objects need non-null id and ip, since String.compareTo is called with them.
        return model_type == obj.model_type && subid == obj.subid && id.compareTo(obj.id) == 0
                && ip.compareTo(obj.ip) == 0;
    }

    public boolean equalsByUser(String set) {
        return (set != null && user != null && set.compareTo(user) == 0);
    }

    public boolean equalsByIP(String set) {
        return (set != null && ip != null && set.compareTo(ip) == 0);
    }

    public void copy(CommObj obj) {
        // Fields equal to the current ones are not re-marked in flag, but updated is forced true
        // and make() runs anyway.
        set_model_id(obj.model_id);
        set_model_subid(obj.model_subid);
        set_id(obj.id != null ? new String(obj.id) : null);
        set_subid(obj.subid);
        set_ip(obj.ip != null ? new String(obj.ip) : null);
        updated = true;
        make();
    }

    // user = id, info = MODEL:..,ID:..,SUB:..,IP:..
    public void make_user(int set_model_id, int set_model_subid, String set_id, int set_subid) {
        // Requires a non-null model_type; make() and parse_user assign it just before calling.
        // info shows the current ip field, which appears as null until set_ip runs. Example:
        // PV7100 with id 0102 and subid 3 gives MODEL:PV7100,ID:0102,SUB:3,IP: followed by ip.
        user = set_id != null ? new String(set_id) : null;
        build.setLength(0);
        build.append("MODEL:");
        build.append(model_type.toString());
        build.append(",ID:");
        build.append(set_id);
        build.append(",SUB:");
        build.append(set_subid);
        build.append(",IP:");
        build.append(ip);
        info = build.toString();
    }

    // 4 string 格式, format = ID_SUB_MODELID_MODELSUBID
    public boolean parse_user(String set_user) {
        boolean ret = false;
        // Example: 00001234_1_230_2 splits into id 00001234, subid 1, model_id 230 and model_subid
        // 2, hence model_type PV7100 and model_simple Indoor. Any other part count, including an
        // id that itself contains an underscore, returns false and leaves every field untouched,
        // user included.
        String[] s = set_user.split(sep);
        if (s != null && s.length == 4) {
            int p_subid, p_model_id, p_model_subid;
            try {
                p_subid = Integer.parseInt(s[1]);
                p_model_id = Integer.parseInt(s[2]);
                p_model_subid = Integer.parseInt(s[3]);
            } catch (Exception e) {
                // On a non-numeric part only user is cleared; the other fields keep their earlier
                // values.
                Log.e(LOG_TAG, "parse_user error:" + set_user);
                user = null;
                return ret;
            }

            // Fields are written directly rather than through the setters, so updated, ip and
            // FLAG_IP are untouched; chk_valid still needs set_ip afterwards.
            id = s[0];
            subid = p_subid;
            model_id = p_model_id;
            model_subid = p_model_subid;
            id_bytes = conv_id_bytes(id);
            flag |= (FLAG_MODEL | FLAG_DEVID);
            model_type = ModelType.get(model_id, model_subid);
            model_simple = ModelSimple.get(model_id);
            make_user(model_id, model_subid, id, subid);
            // Replaces the id-only value that make_user just stored, so after parsing, user holds
            // the whole four-part string, unlike after a setter.
            user = set_user;
            ret = true;
            Log.i(LOG_TAG, "parse_user ok:" + id + "," + subid + "," + model_type + "," + model_simple);
        }
        return ret;
    }
}
