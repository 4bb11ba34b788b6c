/*
 * Holds the device list of one Feibit server and turns server commands into byte arrays queued on
 * its FeibitConnLink. add_dev parses one device-list record into a FeibitDevice and appends it,
 * and del_dev removes a device by address. Both of these are synchronized on the server, and
 * get_dev looks up a device by short address and end point.
 */
package tw.drasazo.peter.EhomeFeibit;

import android.util.Log;

import java.util.LinkedList;

public class FeibitServer extends EhomeFeibit {
    private static final String LOG_TAG = FeibitServer.class.getSimpleName();
    public LinkedList<FeibitDevice> device_items = new LinkedList<FeibitDevice>();

    FeibitServer(FeibitConnLink cur_link,
                 String sn,
                 byte[] sn_data,
                 String ip) {
        super(cur_link, sn, sn_data, ip);
    }

    public void connect() {
        cur_link.connect();
    }

    public void disconnect() {
        cur_link.disconnect();
    }

    public void learn() {
        cur_link.send_feibit_cmd(cmd_ser_learn);
    }

    public void reset() {
        // The template is cloned so that setting byte 9 to 10 leaves the shared cmd_ser_reset
        // unchanged.
        byte[] cmd = cmd_ser_reset.clone();
        cmd[9] = 10;
        cur_link.send_feibit_cmd(cmd);
    }

    public void get_dev_list() {
        // The countdown is started before the command is queued, so the timer is already running
        // when the reply arrives.
        cur_link.start_chk_new_dev();
        cur_link.send_feibit_cmd(cmd_server_dev_list);
    }

    public FeibitDevice get_dev(int short_addr, int end_point) {
        for (FeibitDevice ref_dev : device_items) {
            if (ref_dev.chk_dev_addr(short_addr, end_point))
                return ref_dev;
        }
        return null;
    }

    public void get_all_dev_status() {
        for (FeibitDevice ref_dev : device_items)
            ref_dev.get_dev_status();
    }

    /**
     * The record layout is: short address at bias+2, end point at bias+4, profile at bias+5,
     * device id at bias+7, name length n at bias+10, then the name, one online-count byte, 8 IEEE
     * bytes, an sn length byte and the sn. The variable end is exclusive.
     */
    protected synchronized FeibitDevice add_dev(byte[] buf, int bias, int len) {
        int end = bias + 2 + len;
        // Each check makes sure the next length byte lies inside the record. For example, with
        // bias 0, len 30 gives end 32, and n 5 puts the sn length at 25, which is allowed because
        // 26 is not past 32.
        if (bias + 11 > end || buf[bias + 10] < 0 || bias + 21 + buf[bias + 10] > end) {
            return null;
        }
        // An sn length of 6 at position 25 ends at 32, exactly at end, so the record is accepted.
        int sn_pos = bias + 20 + buf[bias + 10];
        if (buf[sn_pos] < 0 || sn_pos + 1 + buf[sn_pos] > end) {
            return null;
        }
        int short_addr = comb_short(buf, bias + 2);
        int end_point = buf[bias + 4];
        FeibitDevice new_dev = new FeibitDevice(this, short_addr, end_point);
        int profile_id = comb_short(buf, bias + 5);
        new_dev.profile = (FeibitDevice.ProfileID.ById(profile_id));
        // When the profile id is not known, the raw id is kept in the id field of the UNDEF value.
        if(new_dev.profile ==FeibitDevice.ProfileID.UNDEF){
            new_dev.profile.id = profile_id;
        }
        new_dev.dev_id = (FeibitDevice.DeviceID.ById(comb_short(buf, bias + 7)));
        int offset = bias + 11;
        int str_len = buf[bias + 10];
        new_dev.dev_name = new String(buf, offset, str_len);
        offset += str_len;
        new_dev.on_line_cnt = buf[offset];
        offset += 1;
        for (int i = 0; i < 8; i++) {
            new_dev.ieee[i] = buf[offset + i];
        }
        offset += 8;
        str_len = buf[offset];
        new_dev.sn = new String(buf, offset + 1, str_len);
        new_dev.sn_value = new byte[str_len];
        for (int i=0;i<str_len;i++){
            new_dev.sn_value[i] = buf[offset+1+i];
        }
        // A device counts as online when its online-count byte is not zero.
        new_dev.on_line = new_dev.on_line_cnt != 0;

        device_items.add(new_dev);
        return new_dev;
    }

    /**
     * Compares addresses rather than object identity. If several entries match, the last one found
     * is removed, and the remaining entries are then logged.
     */
    protected synchronized void del_dev(FeibitDevice dev) {
        FeibitDevice del_device = null;
        Log.i(LOG_TAG, "del device: "+dev.short_addr + "," + dev.end_point);
        for(FeibitDevice ref_dev : device_items){
            if (dev.chk_dev_addr(ref_dev.short_addr, ref_dev.end_point)){
                del_device = ref_dev;
            }
        }
        if(del_device!=null) {
            boolean act = device_items.remove(del_device);
            Log.i(LOG_TAG, "del device: "+act);
        }else{
            Log.e(LOG_TAG,"del device not found");
        }
        for(FeibitDevice ref_dev : device_items){
            Log.i(LOG_TAG, "DEVIVE: "+ref_dev.short_addr+","+ref_dev.end_point);
        }
    }
}
