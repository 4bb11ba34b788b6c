package tw.drasazo.peter.EhomeFeibit;

/**
 * Base of the gateway and of its devices: the link they talk through, the gateway's serial number
 * and address, and the gateway commands. A command frame is [0x10][payload length][short address
 * 2][endpoint][0][0][command][0][parameter]; the gateway itself has address 0.
 */
public class EhomeFeibit {
    static final byte FRAME_CMD = 0x10;
    static final byte CMD_LEARN = (byte) 0x81;
    static final byte CMD_RESET = (byte) 0x82;
    static final byte CMD_DEV_LIST = (byte) 0x83;
    static final byte CMD_DEV_STATUS = (byte) 0x84;

    static byte[] cmd_ser_learn = frame(0, 0, CMD_LEARN);
    static byte[] cmd_ser_reset = frame(0, 0, CMD_RESET);
    static byte[] cmd_server_dev_list = frame(0, 0, CMD_DEV_LIST);

    public FeibitConnLink cur_link;
    public String server_sn;
    public byte[] server_sn_data;
    public String server_ip;

    EhomeFeibit(FeibitConnLink cur_link, String sn, byte[] sn_data, String ip) {
        this.cur_link = cur_link;
        this.server_sn = sn;
        this.server_sn_data = sn_data;
        this.server_ip = ip;
    }

    static byte[] frame(int short_addr, int end_point, byte cmd) {
        byte[] f = new byte[10];
        f[0] = FRAME_CMD;
        f[1] = (byte) (f.length - 2);
        f[2] = (byte) (short_addr >> 8);
        f[3] = (byte) short_addr;
        f[4] = (byte) end_point;
        f[7] = cmd;
        return f;
    }

    /**
     * Big-endian 16-bit value at b[off], b[off + 1].
     */
    static int comb_short(byte[] b, int off) {
        return ((b[off] & 0xff) << 8) | (b[off + 1] & 0xff);
    }
}
