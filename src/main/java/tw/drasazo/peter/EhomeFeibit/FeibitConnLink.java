/*
 * Keeps one TCP link, on port 8001, to a Feibit server and tracks the devices reported through it
 * in the FeibitServer it creates. Public calls only queue messages. A HandlerThread then runs
 * connect, disconnect and send in that order, and ticks every 100 ms to poll devices and run a
 * new-device countdown. The object is also a Thread whose run loop reads the socket, splits the
 * bytes into records of type, length and payload, and updates or adds devices. Both threads share
 * the socket streams and the countdown fields, and state changes are passed to r1_prs.send_r1
 * under numeric codes.
 */
package tw.drasazo.peter.EhomeFeibit;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import tw.drasazo.peter.Comm.ExtCommPrs;
import tw.drasazo.peter.Entry.EntryData;
import tw.drasazo.peter.Entry.R1Prs;

public class FeibitConnLink extends Thread implements Runnable {
    private String LOG_TAG = FeibitConnLink.class.getSimpleName();
    private ExtCommPrs ext_comm_prs;
    private R1Prs r1_prs;
    private HandlerThread handler_thread = null;
    private Handler main_handler = null;
    Socket tcp_socket = null;
    OutputStream tcp_os = null;
    DataOutputStream tcp_dos = null;
    InputStream tcp_is = null;
    DataInputStream tcp_dis = null;
    private int out_of_link_timer = 0;
    /**
     * Counted in 100 ms ticks, so a value of 20 is about two seconds with no device-list record.
     */
    private final static int NEW_DEV_TIMEOUT = 20;
    private int new_dev_timeout = 0;
    private boolean chk_new_dev_timeout = false;
    public FeibitServer server_obj;

    /**
     * Each message's what is the ordinal of one of these values. MAX_VALUE only marks the end of
     * the range.
     */
    protected enum LocalMsg {
        CONNECT,
        DISCONNECT,
        SEND_DATA,
        READ_SERVER_DEV_LIST,
        TICK,
        MAX_VALUE
    }


    /**
     * The handler thread is named LOG_TAG plus index so that each link gets its own thread. The
     * first TICK is queued here, so polling starts before any connection exists.
     */
    public FeibitConnLink(EhomeFeibitPrs feibit_prs, String sn, byte[] sn_data, String ip, int index) {
        load_prs();

        server_obj = new FeibitServer(this, sn, sn_data, ip);

        handler_thread = new HandlerThread(LOG_TAG + index);
        handler_thread.start();
        main_handler = new MsgHandler(handler_thread.getLooper());
        main_handler.sendEmptyMessageDelayed(LocalMsg.TICK.ordinal(), 100);
    }


    private class MsgHandler extends Handler {
        public MsgHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on handler_thread, so socket setup, writes and tick work never overlap one another.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] dd;
            int cmd_value = msg.what;
            if ((cmd_value < 0) && cmd_value >= LocalMsg.MAX_VALUE.ordinal()) {
                return;
            }
            switch (LocalMsg.values()[cmd_value]) {
                // Asks each device whose chk_query_cnt returns true for its status, advances the
                // new-device countdown, and then schedules the next tick 100 ms later.
                case TICK:
                    for (FeibitDevice dev:server_obj.device_items)
                        if (dev.chk_query_cnt())
                            dev.get_dev_status();
                    chk_new_dev();
                    sendEmptyMessageDelayed(LocalMsg.TICK.ordinal(), 100);
                    break;
                // A fresh Socket is opened on every CONNECT, with a 3000 ms connect timeout. On
                // any failure DisConnectTCP closes what was opened and reports code 3203.
                case CONNECT:
                    try {
                        tcp_socket = new Socket();
                        tcp_socket.connect(new InetSocketAddress(InetAddress.getByName(server_obj.server_ip), 8001), 3000);
                        tcp_os = tcp_socket.getOutputStream();
                        tcp_dos = new DataOutputStream(tcp_os);
                        tcp_is = tcp_socket.getInputStream();
                        tcp_dis = new DataInputStream(tcp_is);

                        // Starts the receive loop only if it is not already running. A loop that
                        // is already running picks up the new tcp_dis on its next pass.
                        act_recv();
                        out_of_link_timer = 0;

                        Log.d(LOG_TAG, "Connect:" + server_obj.server_ip);

                    } catch (SocketException err_socket) {
                        Log.d(LOG_TAG, "Tx ConnectErrSocket:" + err_socket);
                        DisConnectTCP();
                    } catch (IOException err_io) {
                        Log.e(LOG_TAG, "Tx ConnectErrIO:" + err_io);
                        DisConnectTCP();
                        err_io.printStackTrace();
                    }
                    break;
                // Uses the variant that does not report code 3203, so a disconnect the caller asks
                // for is not reported the way an error or end of stream is.
                case DISCONNECT:
                    DisConnectTCPx();
                    break;
                // If no connection is open, the command is discarded and no delay is applied.
                case SEND_DATA:
                    if (tcp_dos != null) {
                        dd = (byte[]) msg.obj;
                        try {
                            tcp_dos.write(dd);
                            tcp_dos.flush();

                        } catch (SocketException err_socket) {
                            Log.d(LOG_TAG, "Tx ConnectErrSocket:" + err_socket);
                            DisConnectTCP();
                        } catch (IOException err_io) {
                            Log.e(LOG_TAG, "Tx ConnectErrIO:" + err_io);
                            DisConnectTCP();
                            err_io.printStackTrace();
                        }
                        // Sleeping on the handler thread spaces out the commands. When byte 7 of
                        // the command is 0x81, the next queued message or tick waits 2000 ms,
                        // otherwise 250 ms.
                        if (dd[7] == (byte)0x81)
                            EntryData.delay(2000);
                        else
                            EntryData.delay(250);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Message.obtain binds the message to main_handler with what set to the ordinal. The payload
     * travels in obj.
     */
    private void send_local_msg(LocalMsg msg_id, Object msg_object) {
        Message m = Message.obtain(main_handler, msg_id.ordinal());
        m.obj = msg_object;
        main_handler.sendMessage(m);
    }

    public void connect() {
        send_local_msg(LocalMsg.CONNECT, null);
    }

    public void disconnect() {
        send_local_msg(LocalMsg.DISCONNECT, null);
    }

    public void send_feibit_cmd(byte[] cmd_data) {
        send_local_msg(LocalMsg.SEND_DATA, cmd_data);
    }


    private void load_prs() {
        r1_prs = ((R1Prs) (EntryData.find_prs(LOG_TAG, R1Prs.class)));
        ext_comm_prs = ((ExtCommPrs) (EntryData.find_prs(LOG_TAG, ExtCommPrs.class)));
    }

    /**
     * Uses isAlive so that start is not called a second time while the loop is running.
     */
    private void act_recv() {
        if (!isAlive()) {
            start();
        }
    }

    /**
     * Closes everything and sets each field to null under the object lock. It then always passes
     * code 3203 and the server sn to r1_prs, even when no socket was open.
     */
    private synchronized void DisConnectTCP() {
        try {
            if (tcp_socket != null) {
                tcp_socket.shutdownInput();
                tcp_socket.shutdownOutput();
                tcp_os.close();
                tcp_os = null;
                tcp_dos.close();
                tcp_dos = null;
                tcp_is.close();
                tcp_is = null;
                tcp_dis.close();
                tcp_dis = null;
                tcp_socket.close();
                tcp_socket = null;
                Log.e(LOG_TAG, "DisConnectTCP *********************************");
            }
        } catch (SocketException err_socket) {
            Log.d(LOG_TAG, "SocketException:" + err_socket);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //send disconnect to R1 server
        r1_prs.send_r1(3203, server_obj.server_sn);
    }

    /**
     * Does the same teardown as DisConnectTCP but sends nothing to r1_prs.
     */
    private synchronized void DisConnectTCPx() {
        try {
            if (tcp_socket != null) {
                tcp_socket.shutdownInput();
                tcp_socket.shutdownOutput();
                tcp_os.close();
                tcp_os = null;
                tcp_dos.close();
                tcp_dos = null;
                tcp_is.close();
                tcp_is = null;
                tcp_dis.close();
                tcp_dis = null;
                tcp_socket.close();
                tcp_socket = null;
                Log.e(LOG_TAG, "DisConnectTCPx *********************************");
            }
        } catch (SocketException err_socket) {
            Log.d(LOG_TAG, "SocketException:" + err_socket);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Interrupts the receive loop, then closes the socket so that a blocked read returns. It waits
     * 300 ms before letting the handler looper quit after the messages already due have run.
     */
    public void Destroy() {
        Log.d(LOG_TAG, "Destroy:");
        if (isAlive())
            interrupt();
        DisConnectTCP();
        EntryData.delay(300);

        handler_thread.getLooper().quitSafely();
        main_handler.removeCallbacks(this);
        main_handler = null;
        Log.d(LOG_TAG, "NET Thread:" + isAlive());
        Log.d(LOG_TAG, "NetHandlerThread:" + handler_thread.isAlive());
        handler_thread = null;
    }

    /**
     * The receive loop runs on this object's own thread. When no stream is open it polls every 200
     * ms until interrupted.
     */
    @Override
    public void run() {
        byte[] recv_buf = new byte[1024];

        while (!isInterrupted()) {
            // The stream is copied to a local variable, so a reconnect that replaces tcp_dis does
            // not change the stream being read.
            DataInputStream dis = tcp_dis;
            if (dis != null) {
                try {
                    int recv_len = dis.read(recv_buf, 0, recv_buf.length);
                    if (recv_len < 0) {
                        // End of stream tears the link down only if the stream is still the
                        // current one and the loop was not interrupted, so a newer connection is
                        // not closed.
                        if (!isInterrupted() && tcp_dis == dis)
                            DisConnectTCP();
                        continue;
                    }
                    int recv_bias = 0;
                    if (out_of_link_timer>0)
                        out_of_link_timer--;
                    // Parsing walks the buffer one record at a time. With 10 bytes where byte 1 is
                    // 3, the first record uses 5 bytes and the next one starts at offset 5. A
                    // single trailing byte is ignored.
                    while (recv_len > 1) {
                        int pass_len = ParseRecvData(recv_buf, recv_bias, recv_len);
                        recv_len -= pass_len;
                        recv_bias += pass_len;
                    }
                } catch (SocketException err_socket) {
                    Log.d(LOG_TAG, "Rx ConnectErrSocket:" + err_socket);
                } catch (IOException err_io) {
                    Log.e(LOG_TAG, "Rx Connect Controller Err:" + err_io);
                    err_io.printStackTrace();
                }
            } else {
                EntryData.delay(200);
            }
        }
    }

    /**
     * Called on each tick. The countdown only runs after start_chk_new_dev. When it reaches zero,
     * code 3202 is sent once and the flag is cleared.
     */
    private void chk_new_dev() {
        if (chk_new_dev_timeout) {
            if (--new_dev_timeout == 0) {
                chk_new_dev_timeout = false;
                //send list to R1 server
                r1_prs.send_r1(3202, server_obj.server_sn);
            }
        }
    }

    /**
     * Called by FeibitServer.get_dev_list before the list command is queued, so the countdown
     * covers the reply.
     */
    void start_chk_new_dev() {
        chk_new_dev_timeout = true;
        new_dev_timeout = NEW_DEV_TIMEOUT;
    }

    /**
     * Returns how many bytes the record at bias used. A record is its payload length, read from
     * byte bias+1, plus 2 bytes for type and length.
     */
    private int ParseRecvData(byte[] recv_buf, int bias, int recv_len) {
        int cur_payload_len;
        int pass_len = recv_len;
        cur_payload_len = recv_buf[bias + 1];
        // A negative length, or one that runs past the bytes read, makes the parser consume
        // everything left. A record cut off at the end of a read is therefore dropped along with
        // the rest.
        if (cur_payload_len < 0 || cur_payload_len + 2 > recv_len) {
            return recv_len;
        }

        // The type byte is signed, so only the value 1 selects the device-list branch. Every other
        // type is treated as device data.
        switch ((int) recv_buf[bias + 0]) {
            case 0x01:
                if (recv_buf[bias + 1] <= recv_len) {
                    boolean get_device_data = false;
                    // Only the first device that claims the record is updated. Code 3200 is sent
                    // only when update_dev_info reports a change.
                    for (FeibitDevice ref_dev : server_obj.device_items) {
                        if (ref_dev.is_my_data(recv_buf, bias, cur_payload_len)) {
                            get_device_data = true;
                            if(ref_dev.update_dev_info(recv_buf, bias, cur_payload_len)) {
                                r1_prs.send_r1(3200, ref_dev.server_sn);
                            }
                            break;
                        }
                    }

                    // A record that no known device claims is passed to add_dev, which may reject
                    // it and return null.
                    if (!get_device_data) {
                        FeibitDevice new_dev = server_obj.add_dev(recv_buf, bias, cur_payload_len);
                        if (new_dev != null)
                            Log.d(LOG_TAG, "NewDev, Addr:" + new_dev.short_addr + "," + new_dev.dev_id.toString() + "," + new_dev.profile);
                    }
                    // Each device-list record restarts the countdown from 20, so code 3202 follows
                    // about two seconds after the last record.
                    new_dev_timeout = NEW_DEV_TIMEOUT;
                    pass_len = cur_payload_len + 2;
                }
                break;
            default:
                // Code 3204 is sent only when update_dev_data reports a change. Code 3200, with
                // the address, is sent for every record that a device claims.
                for (FeibitDevice ref_dev : server_obj.device_items) {
                    if (ref_dev.is_my_data(recv_buf, bias, cur_payload_len)) {
                        if(ref_dev.update_dev_data(recv_buf, bias, cur_payload_len)) {
                            r1_prs.send_r1(3204, ref_dev.server_sn, ref_dev.short_addr, ref_dev.end_point);
                            Log.d(LOG_TAG, "ParaChg, Addr:" + ref_dev.short_addr + "," + ref_dev.dev_id);
                        }
                        r1_prs.send_r1(3200, ref_dev.server_sn, ref_dev.short_addr);
                        break;
                    }
                }
                pass_len = cur_payload_len + 2;
                break;
        }
        return pass_len;
    }
}
