package tw.drasazo.peter.Security;

/**
 * The alarm settings' value sets. The configuration stores each as its ordinal.
 */
public class SecuData {
    /**
     * Zone type, in the order of the zone-type option list ("無作用/大門延遲區/緊急求救/24小時防區/
     * 盜警立即防區/盜警PIR防區/外部副控密碼鎖"); option 6 of the ARMIN input is DOORBELL, which
     * SecurityPrs turns into SECONDARY_CTRL there.
     */
    public enum InputType {
        NONE,
        ENTRANCE_DOOR,
        EMERGENCY,
        SCAN_24HR,
        IMMEDIATELY,
        PIR,
        DOORBELL,
        SECONDARY_CTRL,
        MAX_VALUE
    }

    /** The seven options of the ARMIN input type; MAX_VALUE bounds the stored index. */
    public enum ArminType {
        NONE,
        ENTRANCE_DOOR,
        EMERGENCY,
        SCAN_24HR,
        IMMEDIATELY,
        PIR,
        SECONDARY_CTRL,
        MAX_VALUE
    }

    /** Zone state: in use, disabled (FAIL, the start value of a zone), or in use without sound. */
    public enum WorkState {
        NORM,
        FAIL,
        MUTE
    }

    /** Arming mode; the stored range ends at ARM_REMOTE, MUTE_ALARM is a command only. */
    public enum DeployMode {
        DISARM,
        ARM_AWAY,
        ARM_STAY,
        ARM_SLEEP,
        ARM_AWAY_NO_DELAY,
        ARM_REMOTE,
        MUTE_ALARM
    }
}
