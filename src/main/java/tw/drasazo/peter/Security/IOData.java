/*
 * Carries one input event as a plain value object: a command kind from IODataCmd plus the payload
 * fields that kind uses (zone and act, key id and status, card bytes, or door status). Each
 * constructor fills only its own fields, and the rest keep Java defaults (null or 0). The
 * no-argument constructor is the exception, starting at zone IN_1 with act NORMAL. Integer states
 * map to Act as zero for NORMAL and any other value for TRIG.
 */
package tw.drasazo.peter.Security;

import tw.drasazo.peter.Entry.EntryData;

public class IOData extends EntryData {

    // 只取 8 組 input data
    public static final int INPUT_PIN_NUM = 8;

    private static final String LOG_TAG = IOData.class.getSimpleName();

    public enum IODataCmd {
        ZoneTrig, // zone / act
        LowBat,
        ACFault,
        PTO,
        TAMPER,
        PANIC,
        PIR,
        PRESET,
        WLED,
        WBUZ,

        HOOK,
        KEY,
        MM_ACCESS_CARD,

        ZONE_ACTIVE,
        OPENDK,
    }

    public static enum TR {
        NONE,
        // 3.6K
        R3P6K,
        // 2.2K
        R2P2K,
    }

    public static enum AudOutput {
        // 手把電話
        Handset,
        Speaker,
    }

    public static enum DoorStatus {
        CLOSE,
        OPEN,
    }

    public static enum Act {
        NORMAL,
        TRIG,
    }

    public static enum Zone {
        IN_1,
        IN_2,
        IN_3,
        IN_4,
        IN_5,
        IN_6,
        IN_7,
        IN_8,
        ARMIN,
        TAMPER,
        PANIC,
        MAX_VALUE,
    }

    public static enum InputNoNc {
        NO,
        NC,
    }

    // cmd:ZoneTrig, zone, act:Act.TRIG/NORMAL
    public Act act;
    public Zone zone;

    // key_id, key_status:0/1 (act follows key_status)
    public int key_id;
    public int key_status;

    // cmd:MM_ACCESS_CARD, card_data
    public int card_id;
    public byte[] card_data;

    public IODataCmd cmd; // ZoneTrig, LowBat, ACFault, PTO, TAMPER, PANIC, PIR, PRESET
    public DoorStatus door_status;

    public IOData() {
        this.zone = Zone.IN_1;
        this.act = Act.NORMAL;
    }

    public IOData(IODataCmd cmd) {
        this.cmd = cmd;
    }

    public IOData(IODataCmd cmd, DoorStatus door_status) {
        this.cmd = cmd;
        this.door_status = door_status;
    }

    public IOData(IODataCmd cmd, Act act) {
        this.cmd = cmd;
        this.act = act;
    }

    /**
     * Here iopin is read as a level, not a pin number: 0 gives NORMAL, and anything else (1, -1,
     * 5) gives TRIG. key_id and zone stay unset.
     */
    public IOData(IODataCmd cmd, int iopin) {
        this.cmd = cmd;
        this.act = iopin == 0 ? Act.NORMAL : Act.TRIG;
    }

    /**
     * iopin becomes key_id, and state drives both act and the raw key_status, so state 2 stores
     * act TRIG with key_status 2.
     */
    public IOData(IODataCmd cmd, int iopin, int state) {
        this.cmd = cmd;
        this.key_id = iopin;
        this.act = state == 0 ? Act.NORMAL : Act.TRIG;
        this.key_status = state;
    }
    
    // cmd:MM_ACCESS_CARD,
    public IOData(IODataCmd cmd, byte[] card_data) {
        // The array is stored by reference, so later writes by the caller show through here;
        // card_id is not set.
        this.cmd = cmd;
        this.card_data = card_data;
    }

    public IOData(Zone zone, Act act) {
        // cmd stays null for events built this way.
        set_data(zone, act);
    }

    public void set_data(Zone zone, Act act) {
        this.zone = zone;
        this.act = act;
    }

    public void set_data(Zone zone, int act) {
        this.zone = zone;
        // Same mapping as the two-int constructor: 0 is NORMAL, and any non-zero value is TRIG.
        this.act = act == 0 ? Act.NORMAL : Act.TRIG;
    }
}
