package tw.drasazo.peter.EhomeFeibit;

import java.util.Arrays;

/**
 * One Zigbee device behind a gateway, known by its short address and endpoint. Its frames carry
 * that address at +2 and the endpoint at +4; a device-list entry then holds profile, device id,
 * name, online count, IEEE address and serial number (see FeibitServer.add_dev), any other frame
 * the device's data from +5 on. The device is asked for its status every QUERY_TICKS link ticks.
 */
public class FeibitDevice extends EhomeFeibit {
    private static final int QUERY_TICKS = 100;

    public enum ProfileID {
        HOME_AUTOMATION(0x0104),
        LIGHT_LINK(0xC05E),
        UNDEF(-1);
        public int id;
        ProfileID(int id) {
            this.id = id;
        }
        public static ProfileID ById(int id) {
            for (ProfileID p : values())
                if (p != UNDEF && p.id == id) return p;
            return UNDEF;
        }
    }

    public enum DeviceID {
        ON_OFF_SWITCH(0x0000),
        ON_OFF_OUTPUT(0x0002),
        DIMMABLE_LIGHT(0x0101),
        TEMPERATURE_SENSOR(0x0302),
        IAS_ZONE(0x0402),
        UNDEF(-1);
        public final int id;
        DeviceID(int id) {
            this.id = id;
        }
        public static DeviceID ById(int id) {
            for (DeviceID d : values())
                if (d.id == id) return d;
            return UNDEF;
        }
    }

    public int short_addr;
    public int end_point;
    public ProfileID profile = ProfileID.UNDEF;
    public DeviceID dev_id = DeviceID.UNDEF;
    public String dev_name;
    public int on_line_cnt;
    public byte[] ieee = new byte[8];
    public String sn;
    public byte[] sn_value;
    public boolean on_line;
    byte[] dev_data = null;
    private int query_cnt = QUERY_TICKS;

    FeibitDevice(FeibitServer s, int short_addr, int end_point) {
        super(s.cur_link, s.server_sn, s.server_sn_data, s.server_ip);
        this.short_addr = short_addr;
        this.end_point = end_point;
    }

    public boolean chk_dev_addr(int short_addr, int end_point) {
        return this.short_addr == short_addr && this.end_point == end_point;
    }

    public void get_dev_status() {
        query_cnt = QUERY_TICKS;
        cur_link.send_feibit_cmd(frame(short_addr, end_point, CMD_DEV_STATUS));
    }

    /**
     * Counts one link tick; true when the status is due.
     */
    public boolean chk_query_cnt() {
        return --query_cnt <= 0;
    }

    public boolean is_my_data(byte[] buf, int bias, int len) {
        return len >= 3 && comb_short(buf, bias + 2) == short_addr && buf[bias + 4] == end_point;
    }

    /**
     * Takes the online count of a new list entry for this device; true when online changed.
     */
    public boolean update_dev_info(byte[] buf, int bias, int len) {
        int pos = bias + 11 + buf[bias + 10];
        if (buf[bias + 10] < 0 || pos >= bias + 2 + len) return false;
        on_line_cnt = buf[pos];
        boolean was = on_line;
        on_line = on_line_cnt != 0;
        return was != on_line;
    }

    /**
     * Keeps the data of a frame for this device; true when it differs from the last one.
     */
    public boolean update_dev_data(byte[] buf, int bias, int len) {
        query_cnt = QUERY_TICKS;
        byte[] d = Arrays.copyOfRange(buf, Math.min(bias + 5, bias + 2 + len), bias + 2 + len);
        boolean changed = !Arrays.equals(d, dev_data);
        dev_data = d;
        return changed;
    }
}
