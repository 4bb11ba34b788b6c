/*
 * Bridges the board's I2C input/output drivers and the rest of the app. When cnfg_prs fires its
 * load-model trigger, init_i2c_dev creates one driver that fits local.model_simple. Each driver
 * reports through its own Handler, and those reports are turned into IOData events and passed to
 * every EntryRunnable registered in triggerIO. Indoor zone events are the exception: they first go
 * through the private HandlerThread's MsgHandler, which drops them until the power-on delay has
 * passed and a zone is active. That same thread runs the timed door unlock. Config entries push
 * settings into the driver, and every driver call first waits in driver_valid, up to about five
 * seconds, for driver_ready.
 */
package tw.drasazo.peter.Security;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import tw.drasazo.i2calarmlibrary.i2cAlarmManager;
import tw.drasazo.i2calarmlibrary.i2cPdv4101Manager;
import tw.drasazo.i2calarmlibrary.i2cPdv4121Manager;
import tw.drasazo.i2calarmlibrary.i2cPma6001Manager;
import tw.drasazo.peter.Entry.EntryData;
import tw.drasazo.peter.Entry.EntryRunnable;
import tw.drasazo.peter.Var.Cnfg;
import tw.drasazo.peter.Var.CnfgInt;
import tw.drasazo.peter.Var.CnfgIntIndex;
import tw.drasazo.peter.Var.CommObj;

public class IOPrs extends EntryData {
    private static final int TICK_PERIOD = 5;
    private static final String LOG_TAG = IOPrs.class.getSimpleName();

    /**
     * Owns the looper that main_handler runs on. It is started in the constructor and quit in
     * Destroy.
     */
    private HandlerThread mainHandlerThread = null;

    /**
     * Only one of these four fields is set, by the matching branch of init_i2c_dev. The others
     * stay null, which is why most calls null-check the two door drivers.
     */
    i2cAlarmManager phv7101 = null;
    i2cPma6001Manager pma6001 = null;
    i2cPdv4101Manager pdv4101 = null;
    i2cPdv4121Manager pdv4121 = null;

    /**
     * Each update schedules another DETECT_VALID after cnfg.v seconds; for example, v = 30 posts
     * it 30000 ms later. Updates that come earlier are not cancelled, so each one adds its own
     * DETECT_VALID message.
     */
    CnfgIntIndex cnfg_poweron_delay = new CnfgIntIndex("/HomeSecurity/Setting/PowerBreakDebounce", 0, new int[]{30, 60, 90, 2}) {
        @Override
        public Cnfg.CnfgRC var_update(CnfgIntIndex cnfg) {
            Log.d(LOG_TAG, "power on delay:" + cnfg.v);
            main_handler.sendEmptyMessageDelayed(LocalMsg.DETECT_VALID.ordinal(), cnfg.v * 1000);

            return Cnfg.CnfgRC.Normal;
        }
    };

    /**
     * Range 0..1. The value is pushed to the power check only once detect_now is true. Before
     * that, DETECT_VALID applies the stored value itself.
     */
    CnfgInt cnfg_ac_fault = new CnfgInt("/HomeSecurity/Setting/SendAlarmToAdmin", 0, 0, 1) {
        @Override
        public Cnfg.CnfgRC var_update(CnfgInt cnfg) {
            if (detect_now) {
                sysLog("AC Fault Setting:", "" + cnfg.v);
                set_detect_pwr(cnfg.v);
            }
            return Cnfg.CnfgRC.Normal;
        }
    };

    /**
     * Registered only for Indoor, the one model where phv7101 is created. It waits for the driver
     * and then hands the raw value to zoomtype.
     */
    CnfgInt cnfg_tr = new CnfgInt("/HomeSecurity/Setting/ZoneTR", 0, 0, IOData.TR.R2P2K.ordinal()) {
        @Override
        public Cnfg.CnfgRC var_update(CnfgInt cnfg) {
            driver_valid();
            phv7101.zoomtype(cnfg.v);
            return Cnfg.CnfgRC.Normal;
        }
    };
    /**
     * Maps the level to the (PirL, PirH) pair: 0 gives (1,1), 1 gives (0,0), 2 gives (0,1), 3
     * gives (1,0). Level 0 also makes Dv4101handler drop PIR events.
     */
    CnfgInt cnfg_pir_level = new CnfgInt("/Sysdoorphone/SensitivePIR", 0, 0, 3) {
        @Override
        public Cnfg.CnfgRC var_update(CnfgInt cnfg) {
            driver_valid();
            switch (cnfg.v) {
                case 0://disable
                    if (pdv4101 != null) pdv4101.SetPirL(1);
                    if (pdv4101 != null) pdv4101.SetPirH(1);
                    if (pdv4121 != null) pdv4121.SetPirL(1);
                    if (pdv4121 != null) pdv4121.SetPirH(1);
                    break;
                case 1://low
                    if (pdv4101 != null) pdv4101.SetPirL(0);
                    if (pdv4101 != null) pdv4101.SetPirH(0);
                    if (pdv4121 != null) pdv4121.SetPirL(0);
                    if (pdv4121 != null) pdv4121.SetPirH(0);
                    break;

                case 2://mid
                    if (pdv4101 != null) pdv4101.SetPirL(0);
                    if (pdv4101 != null) pdv4101.SetPirH(1);
                    if (pdv4121 != null) pdv4121.SetPirL(0);
                    if (pdv4121 != null) pdv4121.SetPirH(1);
                    break;

                case 3://high
                    if (pdv4101 != null) pdv4101.SetPirL(1);
                    if (pdv4101 != null) pdv4101.SetPirH(0);
                    if (pdv4121 != null) pdv4121.SetPirL(1);
                    if (pdv4121 != null) pdv4121.SetPirH(0);
                    break;
            }
            return Cnfg.CnfgRC.Normal;
        }
    };

    /**
     * Unlock duration in seconds, range 1..10. It is read by the OpenDoor case of MsgHandler; the
     * update itself only logs.
     */
    CnfgInt cnfg_locker_time = new CnfgInt("/Sysdoorphone/LockerStartTime", 1, 1, 10) {
        @Override
        public Cnfg.CnfgRC var_update(CnfgInt cnfg) {
            Log.e(LOG_TAG, "cnfg_locker_time:" + cnfg.v);
            return Cnfg.CnfgRC.Normal;
        }
    };
    CnfgInt cnfg_locker_admin_time = new CnfgInt("/Manager/LockerStartTime", 1, 1, 10) {
        @Override
        public Cnfg.CnfgRC var_update(CnfgInt cnfg) {
            Log.e(LOG_TAG, "cnfg_locker_time:" + cnfg.v);
            return Cnfg.CnfgRC.Normal;
        }
    };
    /**
     * Parallel 12-entry arrays indexed by cnfg_wiegand_type.v. The table entry is what goes to the
     * door driver, and the name is only logged.
     */
    int WeigandTable[] = {0x10, 0x11, 0x12, 0x13, 0x00, 0x01, 0x02, 0x03, 0x20, 0x21, 0x22, 0x23};
    String WeigandTypeName[] = {"W34_B0b0", "W34_B0b7", "W34_B3b0", "W34_B3b7",
            "W26_B0b0", "W26_B0b7", "W26_B3b0", "W26_B3b7", "W40_B0b0", "W40_B0b7", "W40_B3b0", "W40_B3b7"};

    /**
     * Range 0..11 matches the two arrays' length. Each update sends the table entry to whichever
     * door driver exists.
     */
    CnfgInt cnfg_wiegand_type = new CnfgInt("/Sysdoorphone/WiegandType", 0, 0, 11) {
        @Override
        public Cnfg.CnfgRC var_update(CnfgInt cnfg) {
            Log.e(LOG_TAG, "cnfg_wiegand_type:" + WeigandTable[cnfg.v] + "," + WeigandTypeName[cnfg.v]);

            if (pdv4101 != null) pdv4101.SetWiegandFormat(WeigandTable[cnfg.v]);
            if (pdv4121 != null) pdv4121.SetWiegandFormat(WeigandTable[cnfg.v]);

            return Cnfg.CnfgRC.Normal;
        }
    };

    /**
     * Only logs the current door_relay and pto_type. The update does not call set_nonc, so the
     * lock polarity is not changed here.
     */
    CnfgInt cnfg_locker_type = new CnfgInt("/Sysdoorphone/LockerStatusType", 0, 0, 3) {
        @Override
        public Cnfg.CnfgRC var_update(CnfgInt cnfg) {
            Log.i(LOG_TAG, "/Sysdoorphone/LockerStatusType(ignore,20181009):" + door_relay + ",:" + pto_type);
            return Cnfg.CnfgRC.Normal;
        }
    };
    CnfgInt cnfg_locker_admin_type = new CnfgInt("/Manager/LockerStatusType", 0, 0, 3) {
        @Override
        public Cnfg.CnfgRC var_update(CnfgInt cnfg) {
            Log.i(LOG_TAG, "/Manager/LockerStatusType(ignore,20181009):" + door_relay + ",:" + pto_type);
            return Cnfg.CnfgRC.Normal;
        }
    };

    /**
     * Relay state that unlocks the door.
     */
    private enum OpenDoorType {
        RelayOnToOpen,
        RelayOffToOpen
    }

    /**
     * Defaults until set_nonc runs. door_relay decides which relay level set_lock writes to
     * unlock, and pto_type decides how get_pto reads the raw door input.
     */
    private OpenDoorType door_relay = OpenDoorType.RelayOnToOpen;
    private IOData.InputNoNc pto_type = IOData.InputNoNc.NO;

    /**
     * Asks the model's driver for its hardware info string. For SystemDoor, pdv4101 is tried
     * before pdv4121, and the fixed string is returned when neither exists or the model is
     * unknown. It does not wait on driver_valid.
     */
    public String GetHwInfo() {
        if (local.model_simple == CommObj.ModelSimple.Management) {
            return pma6001.GetHWinfomation();
        } else if (local.model_simple == CommObj.ModelSimple.SystemDoor) {
            if (pdv4101 != null) return pdv4101.GetHWinfomation();
            if (pdv4121 != null) return pdv4121.GetHWinfomation();
            return "000.000.000";
        } else if (local.model_simple == CommObj.ModelSimple.Indoor) {
            return phv7101.GetHWinfomation();
        } else return "000.000.000";

    }

    /**
     * Bit 0 of v picks the relay polarity (1 means RelayOnToOpen) and bit 1 picks an NC door
     * input. For example, v = 2 gives RelayOffToOpen with NC. Values outside 0..3 leave both
     * fields unchanged but still log and relock.
     */
    void set_nonc(int v) {
        switch (v) {
            case 0:
                door_relay = OpenDoorType.RelayOffToOpen;
                pto_type = IOData.InputNoNc.NO;
                break;
            case 1:
                door_relay = OpenDoorType.RelayOnToOpen;
                pto_type = IOData.InputNoNc.NO;
                break;
            case 2:
                door_relay = OpenDoorType.RelayOffToOpen;
                pto_type = IOData.InputNoNc.NC;
                break;
            case 3:
                door_relay = OpenDoorType.RelayOnToOpen;
                pto_type = IOData.InputNoNc.NC;
                break;
        }
        Log.i(LOG_TAG, "set_nonc:" + door_relay + ",:" + pto_type);
        // Drives the relay to the locked level under the new polarity, so a polarity change cannot
        // leave the door unlocked.
        set_lock(false);
    }

    /**
     * value_act is the relay level that unlocks: 1 for RelayOnToOpen and 0 for RelayOffToOpen. act
     * true writes it, false writes the opposite. With RelayOffToOpen, unlocking writes 0 and
     * locking writes 1. Indoor models have no lock output on this path.
     */
    private void set_lock(boolean act) {
        driver_valid();

        int value_act = (door_relay == OpenDoorType.RelayOnToOpen ? 1 : 0);
        int value_deact = (value_act == 1 ? 0 : 1);

        Log.d(LOG_TAG, "set_lock:" + act + "," + door_relay);
        if (act) {
            if (local.model_simple == CommObj.ModelSimple.Management) {
                pma6001.SetRel(value_act);
            } else if (local.model_simple == CommObj.ModelSimple.SystemDoor) {
                if (pdv4101 != null) pdv4101.SetLock(value_act);
                if (pdv4121 != null) pdv4121.SetLock(value_act);
            }
        } else {
            if (local.model_simple == CommObj.ModelSimple.Management) {
                pma6001.SetRel(value_deact);
            } else if (local.model_simple == CommObj.ModelSimple.SystemDoor) {
                if (pdv4101 != null) pdv4101.SetLock(value_deact);
                if (pdv4121 != null) pdv4121.SetLock(value_deact);
            }
        }
    }

    /**
     * Runs once, from the load-model trigger, and is guarded by driver_ready. driver_ready becomes
     * true only after the driver is started and given its first settings. An unknown model leaves
     * it false, so every later driver_valid call waits its full five seconds.
     */
    private void init_i2c_dev() {
        if (driver_ready == false) {
            if (local.model_simple == CommObj.ModelSimple.Management) {
                pma6001 = new i2cPma6001Manager(Ma6001handler);
                pma6001.start();
                // Gives the freshly started driver 300 ms before driver_ready lets other calls
                // reach it.
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                driver_ready = true;
                Log.e(LOG_TAG, "I2c Interface:PMA6000");
            } else if (local.model_simple == CommObj.ModelSimple.SystemDoor) {
                // These three model types use pdv4121, and any other SystemDoor type uses pdv4101.
                // Both report through Dv4101handler.
                if (local.model_type == CommObj.ModelType.PDV4121 || local.model_type == CommObj.ModelType.PDV1501 || local.model_type == CommObj.ModelType.PDV1511) {
                    pdv4121 = new i2cPdv4121Manager(Dv4101handler);
                    pdv4121.start();
                    Log.e(LOG_TAG, "I2c Interface:PDV4121");
                } else {
                    pdv4101 = new i2cPdv4101Manager(Dv4101handler);
                    pdv4101.start();
                    Log.e(LOG_TAG, "I2c Interface:PDV4100");
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Sends the key currently held in mifareKey. setMifareKey only stores a key once a
                // driver exists, so at this point the array still holds its initial values.
                if (pdv4101 != null) pdv4101.SetMifareKey(mifareKey);
                if (pdv4121 != null) pdv4121.SetMifareKey(mifareKey);
                driver_ready = true;

            } else if (local.model_simple == CommObj.ModelSimple.Indoor) {
                phv7101 = new i2cAlarmManager(Hv7101handler);

                phv7101.start();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Sets an initial zone type right after start. cnfg_tr later replaces it with the
                // configured value.
                phv7101.zoomtype(0x01);

                driver_ready = true;
                Log.e(LOG_TAG, "I2c Interface:PV7100");
            } else {
                Log.e(LOG_TAG, "I2c Interface Error!");
            }
        }
    }

    /**
     * Polls driver_ready every 500 ms for at most 10 rounds, about 5 s. It then returns whether or
     * not the driver came up, so callers may still find their driver null.
     */
    private void driver_valid() {
        int cnt = 10;
        while (driver_ready == false) {
            delay(500);

            cnt--;
            if (cnt <= 0) break;
        }
    }

    /**
     * Any nonzero act becomes 1. Only the Indoor driver has a power check, so on other models this
     * is a no-op after the wait.
     */
    public void set_detect_pwr(int act) {
        driver_valid();
        if (phv7101 != null) {
            phv7101.SetCheckSystemPower((act != 0 ? 1 : 0));
        }
    }

    /**
     * Stops whichever drivers exist; each is null-checked because only one was created.
     */
    private void stop_i2c_dev() {
        driver_valid();
        if (pma6001 != null) pma6001.stop();
        if (pdv4101 != null) pdv4101.stop();
        if (pdv4121 != null) pdv4121.stop();
        if (phv7101 != null) phv7101.stop();
    }

    /**
     * Handler for the Indoor driver, created by a field initializer and so bound to the looper of
     * the thread that constructs IOPrs. Zone, arm-input, tamper and panic reports fill ioData and
     * fall through to the ZONE_UPDATE post at the end. AC fault, low battery and touch keys return
     * early and reach listeners directly, skipping the detection and zone filters.
     */
    Handler Hv7101handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            IOData ioData = new IOData();

            switch (msg.what) {
                case 1:
                    System.out.println("=====IN_ZOOM1 = [" + data.getByte("STAT") + "]");
                    ioData.set_data(IOData.Zone.IN_1, data.getByte("STAT"));
                    break;
                case 2:
                    System.out.println("=====IN_ZOOM2 = [" + data.getByte("STAT") + "]");
                    ioData.set_data(IOData.Zone.IN_2, data.getByte("STAT"));
                    break;
                case 3:
                    System.out.println("=====IN_ZOOM3 = [" + data.getByte("STAT") + "]");
                    ioData.set_data(IOData.Zone.IN_3, data.getByte("STAT"));
                    break;
                case 4:
                    System.out.println("=====IN_ZOOM4 = [" + data.getByte("STAT") + "]");
                    ioData.set_data(IOData.Zone.IN_4, data.getByte("STAT"));
                    break;
                case 5:
                    System.out.println("=====IN_ZOOM5 = [" + data.getByte("STAT") + "]");
                    ioData.set_data(IOData.Zone.IN_5, data.getByte("STAT"));
                    break;
                case 6:
                    System.out.println("=====IN_ZOOM6 = [" + data.getByte("STAT") + "]");
                    ioData.set_data(IOData.Zone.IN_6, data.getByte("STAT"));
                    break;
                case 7:
                    System.out.println("=====IN_ZOOM7 = [" + data.getByte("STAT") + "]");
                    ioData.set_data(IOData.Zone.IN_7, data.getByte("STAT"));
                    break;
                case 8:
                    System.out.println("=====IN_ZOOM8 = [" + data.getByte("STAT") + "]");
                    ioData.set_data(IOData.Zone.IN_8, data.getByte("STAT"));
                    break;
                case 9:
                    ioData.set_data(IOData.Zone.ARMIN, data.getByte("STAT"));
                    break;
                case 10:
                // Both codes report tamper and go through the same zone path.
                case 65:
                    Log.i(LOG_TAG, "TAMPER" + data.getByte("STAT"));
                    ioData.set_data(IOData.Zone.TAMPER, data.getByte("STAT"));

                    break;
                case 11:
                    Log.i(LOG_TAG, "ACFault:" + data.getByte("STAT"));
                    execTriggerIO(new IOData(IOData.IODataCmd.ACFault, data.getByte("STAT")));
                    return;

                case 12:
                    Log.i(LOG_TAG, "LowBat:" + data.getByte("STAT"));
                    execTriggerIO(new IOData(IOData.IODataCmd.LowBat, data.getByte("STAT")));
                    return;
                case 64:
                    ioData.set_data(IOData.Zone.PANIC, data.getByte("STAT"));
                    break;
                // Touch keys 112..116 map to key index what minus 112, so 112 becomes key 0 and
                // 116 becomes key 4.
                case 112:
                    System.out.println("=====TOUCH_KEY1 = [" + data.getByte("STAT") + "]");
                    execTriggerIO(new IOData(IOData.IODataCmd.KEY, 0, data.getByte("STAT")));

                    return;
                case 113:
                    System.out.println("=====TOUCH_KEY2 = [" + data.getByte("STAT") + "]");
                    execTriggerIO(new IOData(IOData.IODataCmd.KEY, 1, data.getByte("STAT")));
                    return;
                case 114:
                    System.out.println("=====TOUCH_KEY3 = [" + data.getByte("STAT") + "]");
                    execTriggerIO(new IOData(IOData.IODataCmd.KEY, 2, data.getByte("STAT")));
                    return;
                case 115:
                    System.out.println("=====TOUCH_KEY4 = [" + data.getByte("STAT") + "]");
                    execTriggerIO(new IOData(IOData.IODataCmd.KEY, 3, data.getByte("STAT")));
                    return;
                case 116:
                    System.out.println("=====TOUCH_KEY5 = [" + data.getByte("STAT") + "]");
                    execTriggerIO(new IOData(IOData.IODataCmd.KEY, 4, data.getByte("STAT")));
                    return;
                // Version report, carried as a byte array instead of a single STAT byte. It turns
                // the power check off first, then forwards the UTF-8 text through sendR1.
                case 0x10:

                    set_detect_pwr(0);
                    byte[] ver = data.getByteArray("STAT");

                    try {
                        String vermsg = new String(ver, "UTF-8");
                        System.out.println(vermsg);
                        sendR1(3405, vermsg);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return;
                default:
                    return;
            }

            // Posts to MsgHandler instead of dispatching here. That way detect_now and zone_act
            // are checked on the serial handler thread.
            local_msg(LocalMsg.ZONE_UPDATE, ioData);
        }
    };
    /**
     * Last raw door-input byte from either the door or the management driver. get_pto decodes it
     * according to pto_type.
     */
    private int cur_pto = 0;
    /**
     * Handler for both door drivers. Every event is passed straight to listeners, with no
     * detect_now or zone_act filter. PIR is dropped while cnfg_pir_level is 0. The keypad report
     * goes out through sendR1 instead of to listeners.
     */
    Handler Dv4101handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            System.out.println("=====WHAT =[" + msg.what + "]");

            IOData ioData = new IOData();

            switch (msg.what) {
                case 80:
                    System.out.println("=====GPIO_DV_PANIC = [" + data.getByte("STAT") + "]");
                    execTriggerIO(new IOData(IOData.IODataCmd.PANIC, data.getByte("STAT")));
                    break;
                case 81:
                    System.out.println("=====GPIO_DV_TAMP = [" + data.getByte("STAT") + "]");
                    execTriggerIO(new IOData(IOData.IODataCmd.TAMPER, data.getByte("STAT")));
                    break;
                case 82:
                    System.out.println("=====GPIO_DV_PIR = [" + data.getByte("STAT") + "]");
                    if (cnfg_pir_level.v > 0) {
                        execTriggerIO(new IOData(IOData.IODataCmd.PIR, data.getByte("STAT")));
                    }
                    break;
                case 83:
                    System.out.println("=====GPIO_DV_PRSET = [" + data.getByte("STAT") + "]");
                    execTriggerIO(new IOData(IOData.IODataCmd.PRESET, data.getByte("STAT")));
                    break;
                case 84:
                    System.out.println("=====GPIO_DV_PTO = [" + data.getByte("STAT") + "]");
                    // The raw value is stored first so that get_pto, and any later caller, decodes
                    // the same reading.
                    cur_pto = data.getByte("STAT");
                    execTriggerIO(new IOData(IOData.IODataCmd.PTO, get_pto()));
                    break;
                case 85:
                    System.out.println("=====GPIO_DV_WLED = [" + data.getByte("STAT") + "]");
                    execTriggerIO(new IOData(IOData.IODataCmd.WLED, data.getByte("STAT")));
                    break;
                case 86:
                    System.out.println("=====GPIO_DV_WBIZ = [" + data.getByte("STAT") + "]");
                    execTriggerIO(new IOData(IOData.IODataCmd.WBUZ, data.getByte("STAT")));
                    break;
                case 87:
                    byte[] cardnum = data.getByteArray("STAT");
                    execTriggerIO(new IOData(IOData.IODataCmd.MM_ACCESS_CARD, cardnum));
                    break;
                case 88:
                    byte keypad = data.getByte("STAT");

                    System.out.println("Press Key : " + keypad);
                    sendR1(3357, keypad);
                    break;
                case 0x10:
                    byte[] ver = data.getByteArray("STAT");

                    try {
                        String vermsg = new String(ver, "UTF-8");
                        System.out.println(vermsg);
                        sendR1(3405, vermsg);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Listeners that receive every IOData produced here. They are guarded by this object's lock
     * through the synchronized methods below.
     */
    LinkedList<EntryRunnable> triggerIO = new LinkedList<>();
    /**
     * While true, regTriggerIO is ignored. It is set by regSuTriggerIO and stopRegTriggerIO and
     * cleared only by clrRegTriggerIO.
     */
    boolean suMode = false;

    /**
     * Last hook state reported by the management driver, returned by get_hook.
     */
    private int cur_hook = 0;
    /**
     * Handler for the management driver. Key 0 is dispatched on every report. Keys 1..5 are
     * dispatched only on a STAT of 0, and only when comm_link_prs reports neither a link-busy nor
     * a button-busy state.
     */
    Handler Ma6001handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            System.out.println("=====WHAT =[" + msg.what + "]");

            switch (msg.what) {
                case 96:
                    System.out.println("=====GPIO_MA_PANIC = [" + data.getByte("STAT") + "]");
                    execTriggerIO(new IOData(IOData.IODataCmd.PANIC, data.getByte("STAT")));
                    break;
                case 97:
                    System.out.println("=====GPIO_MA_TAMP = [" + data.getByte("STAT") + "]");
                    execTriggerIO(new IOData(IOData.IODataCmd.TAMPER, data.getByte("STAT")));
                    break;
                case 98:
                    System.out.println("=====GPIO_MA_PTO = [" + data.getByte("STAT") + "]");
                    cur_pto = data.getByte("STAT");

                    execTriggerIO(new IOData(IOData.IODataCmd.PTO, get_pto()));
                    break;
                case 99:
                    System.out.println("=====GPIO_MA_HOOK = [" + data.getByte("STAT") + "]");
                    cur_hook = data.getByte("STAT");
                    execTriggerIO(new IOData(IOData.IODataCmd.HOOK, cur_hook));
                    break;
                case 100:
                    System.out.println("=====GPIO_MA_KEY0 = [" + data.getByte("STAT") + "]");
                    execTriggerIO(new IOData(IOData.IODataCmd.KEY, 0, data.getByte("STAT")));
                    break;
                case 101:
                    comm_link_prs.disp_busy_cnt();
                    int key_stat = data.getByte("STAT");

                    // set_button_busy is called before the dispatch, so further key reports are
                    // ignored while chk_button_busy stays true. Reports with a nonzero STAT are
                    // dropped silently, without the ignore log.
                    if (false == comm_link_prs.chk_busy() && false == comm_link_prs.chk_button_busy()) {
                        if (key_stat == 0) {
                            comm_link_prs.set_button_busy();
                            System.out.println("=====GPIO_MA_KEY1 = [" + data.getByte("STAT") + "]");
                            execTriggerIO(new IOData(IOData.IODataCmd.KEY, 1, data.getByte("STAT")));
                        }

                    } else {
                        Log.d("sysBusyCnt", "GPIO_MA_KEY1 :ignore");
                    }

                    break;
                case 102:
                    comm_link_prs.disp_busy_cnt();
                    key_stat = data.getByte("STAT");

                    if (false == comm_link_prs.chk_busy() && false == comm_link_prs.chk_button_busy()) {
                        if (key_stat == 0) {
                            comm_link_prs.set_button_busy();
                            System.out.println("=====GPIO_MA_KEY2 = [" + data.getByte("STAT") + "]");
                            execTriggerIO(new IOData(IOData.IODataCmd.KEY, 2, data.getByte("STAT")));
                        }

                    } else {
                        Log.d("sysBusyCnt", "GPIO_MA_KEY2 :ignore");
                    }

                    break;
                case 103:
                    comm_link_prs.disp_busy_cnt();
                    key_stat = data.getByte("STAT");

                    if (false == comm_link_prs.chk_busy() && false == comm_link_prs.chk_button_busy()) {
                        if (key_stat == 0) {
                            comm_link_prs.set_button_busy();
                            System.out.println("=====GPIO_MA_KEY3 = [" + data.getByte("STAT") + "]");
                            execTriggerIO(new IOData(IOData.IODataCmd.KEY, 3, data.getByte("STAT")));
                        }
                    } else {
                        Log.d("sysBusyCnt", "GPIO_MA_KEY3 :ignore");
                    }
                    break;
                case 104:
                    comm_link_prs.disp_busy_cnt();
                    key_stat = data.getByte("STAT");

                    if (false == comm_link_prs.chk_busy() && false == comm_link_prs.chk_button_busy()) {
                        if (key_stat == 0) {
                            comm_link_prs.set_button_busy();
                            System.out.println("=====GPIO_MA_KEY4 = [" + data.getByte("STAT") + "]");
                            execTriggerIO(new IOData(IOData.IODataCmd.KEY, 4, data.getByte("STAT")));
                        }
                    } else {
                        Log.d("sysBusyCnt", "GPIO_MA_KEY4 :ignore");
                    }
                    break;
                case 105:
                    comm_link_prs.disp_busy_cnt();
                    key_stat = data.getByte("STAT");

                    if (false == comm_link_prs.chk_busy() && false == comm_link_prs.chk_button_busy()) {
                        if (key_stat == 0) {
                            comm_link_prs.set_button_busy();
                            System.out.println("=====GPIO_MA_KEY5 = [" + data.getByte("STAT") + "]");
                            execTriggerIO(new IOData(IOData.IODataCmd.KEY, 5, data.getByte("STAT")));
                        }
                    } else {
                        Log.d("sysBusyCnt", "GPIO_MA_KEY5 :ignore");
                    }
                    break;
                case 0x10:
                    byte[] ver = data.getByteArray("STAT");

                    try {
                        String vermsg = new String(ver, "UTF-8");
                        System.out.println(vermsg);
                        sendR1(3405, vermsg);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * With an NC input, a raw 1 means OPEN. With NO, a raw 1 means CLOSE. Any other raw value
     * gives the opposite status, so cur_pto = 0 under NO reads as OPEN.
     */
    protected IOData.DoorStatus get_pto() {
        IOData.DoorStatus status;

        if (pto_type == IOData.InputNoNc.NC) {
            status = (cur_pto == 1 ? IOData.DoorStatus.OPEN : IOData.DoorStatus.CLOSE);
        } else {
            status = (cur_pto == 1 ? IOData.DoorStatus.CLOSE : IOData.DoorStatus.OPEN);
        }
        return status;
    }

    /**
     * Adds a listener only outside suMode, so while an exclusive listener or a stop is in force
     * new registrations are dropped.
     */
    public synchronized void regTriggerIO(EntryRunnable evt) {
        if (!suMode) {
            triggerIO.add(evt);
        }
    }

    /**
     * Replaces every listener with evt alone and enters suMode, which keeps other registrations
     * out until clrRegTriggerIO.
     */
    public synchronized void regSuTriggerIO(EntryRunnable evt) {
        suMode = true;
        triggerIO.clear();
        triggerIO.add(evt);
    }

    /**
     * Drops all listeners and blocks new ones. If suMode is already on, nothing changes, so an
     * exclusive listener from regSuTriggerIO survives.
     */
    public synchronized void stopRegTriggerIO() {
        if (!suMode) {
            suMode = true;
            triggerIO.clear();
        }
    }

    /**
     * Leaves the list empty and accepts registrations again. Earlier listeners must register anew
     * to receive events.
     */
    public synchronized void clrRegTriggerIO() {
        suMode = false;
        triggerIO.clear();
    }

    /**
     * Runs listeners in registration order while holding the object lock. A listener that
     * registers or clears from inside exec modifies triggerIO during the iteration, and
     * LinkedList's iterator then throws ConcurrentModificationException.
     */
    public synchronized void execTriggerIO(Object data) {
        for (EntryRunnable evt : triggerIO) {
            evt.exec(data);
        }
    }

    /**
     * Each byte becomes a space followed by two lowercase hex digits, so {0x0A, 0xFF} gives " 0a
     * ff", with a leading space. An empty array gives an empty string.
     */
    public static String byteArrayToHex(byte[] a) {
        StringBuilder sb = new StringBuilder(a.length * 2);
        for (byte b : a)
            sb.append(String.format(" %02x", b & 0xff));
        return sb.toString();
    }

    public int get_hook() {
        return cur_hook;
    }


    /**
     * One flag per zone, all set true by the constructor and changed by set_active. ZONE_UPDATE
     * reads it to decide whether a zone event reaches listeners.
     */
    boolean[] zone_act = new boolean[IOData.Zone.MAX_VALUE.ordinal()];

    /**
     * Reads a fresh zone snapshot from the Indoor driver and treats a nonzero byte at the zone's
     * ordinal as TRIG. PANIC, and any model without phv7101, always give NORMAL. The log reads
     * bytes 0..7, so the snapshot must hold at least eight bytes.
     */
    public IOData.Act get_zone_status(IOData.Zone zone) {
        driver_valid();

        if (phv7101 == null) return IOData.Act.NORMAL;
        if (zone == IOData.Zone.PANIC) {
            return IOData.Act.NORMAL;
        }

        byte[] zoom = phv7101.ReadZoomStat();
        Log.i("get_zone", zone + ",val:" + zoom[0] + zoom[1] + zoom[2] + zoom[3] + zoom[4] + zoom[5] + zoom[6] + zoom[7]);
        return (zoom[zone.ordinal()] == 0) ? IOData.Act.NORMAL : IOData.Act.TRIG;
    }

    /**
     * False until the power-on delay's DETECT_VALID arrives. Until then, zone events and
     * cnfg_ac_fault updates are not applied.
     */
    boolean detect_now = false;
    private boolean driver_ready = false;
    /**
     * True between OpenDoor and its OpenDoorRecovery. It makes repeat open requests during an
     * unlock no-ops instead of extending it.
     */
    private boolean open_door_now = false;

    IOPrs cur_prs = this;

    /**
     * The ordinals are used as Message.what on main_handler. TICK has no case in MsgHandler, so it
     * is ignored.
     */
    enum LocalMsg {
        ZONE_UPDATE,
        TICK,
        DETECT_VALID,
        OpenDoor,
        OpenDoorRecovery,
        MAX_VALUE
    }

    private Handler main_handler;

    /**
     * Runs on mainHandlerThread and handles one message at a time. Zone filtering, the detection
     * switch and the door timer never overlap each other.
     */
    private class MsgHandler extends Handler {
        public MsgHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int cmd_value = msg.what;
            if (cmd_value < 0 && cmd_value >= LocalMsg.MAX_VALUE.ordinal()) return;
            LocalMsg cmd = LocalMsg.values()[cmd_value];

            switch (cmd) {
                // Marks the event as ZoneTrig and hands it on only when its zone is active. The
                // 100 ms sleep holds back the next queued message, which spaces out bursts of zone
                // events.
                case ZONE_UPDATE:
                    if (detect_now) {
                        IOData io = (IOData) msg.obj;
                        io.cmd = IOData.IODataCmd.ZoneTrig;

                        if (zone_act[io.zone.ordinal()]) {
                            sysLog(LOG_TAG, "ZONE_UPDATE:" + io.zone);
                            execTriggerIO(io);
                        } else {
                            Log.d(LOG_TAG, "NotActive:" + io.zone);
                        }

                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Opens detection, applies the stored AC-fault setting and tells listeners that
                // zones are now live.
                case DETECT_VALID:
                    detect_now = true;
                    set_detect_pwr(cnfg_ac_fault.v);
                    execTriggerIO(new IOData(IOData.IODataCmd.ZONE_ACTIVE));
                    Log.e(LOG_TAG, "power on delay finish!");
                    break;
                // Unlocks and schedules OpenDoorRecovery after the locker time in seconds.
                // Management uses the admin time and other models use cnfg_locker_time, so v = 5
                // relocks 5000 ms later.
                case OpenDoor:
                    if (open_door_now == false) {
                        open_door_now = true;

                        set_lock(true);
                        if (local.model_simple == CommObj.ModelSimple.Management) {
                            main_handler.sendEmptyMessageDelayed(LocalMsg.OpenDoorRecovery.ordinal(), cnfg_locker_admin_time.v * 1000);
                        } else {
                            main_handler.sendEmptyMessageDelayed(LocalMsg.OpenDoorRecovery.ordinal(), cnfg_locker_time.v * 1000);
                        }
                    }
                    break;
                // Relocks and clears the flag, which allows the next OpenDoor.
                case OpenDoorRecovery:
                    open_door_now = false;
                    set_lock(false);
                    break;
            }
        }
    }

    /**
     * main_handler must exist before load_prs, which passes it to the load-model runnable, and
     * before any config update posts DETECT_VALID. Zone flags are set true only after
     * registration.
     */
    public IOPrs() {
        mainHandlerThread = new HandlerThread(LOG_TAG);
        mainHandlerThread.start();
        main_handler = new IOPrs.MsgHandler(mainHandlerThread.getLooper());
        register_prs(this);
        load_prs();
        reg_cnfg();
        for (int i = 0; i < zone_act.length; i++) {
            zone_act[i] = true;
        }
    }

    /**
     * Each entry is registered for the model it applies to. cnfg_pir_level is registered for both
     * SystemDoor and Management.
     */
    private void reg_cnfg() {
        cnfg_prs.register_cnfg(LOG_TAG, cnfg_tr, CommObj.ModelSimple.Indoor);
        cnfg_prs.register_cnfg(LOG_TAG, cnfg_poweron_delay, CommObj.ModelSimple.Indoor);
        cnfg_prs.register_cnfg(LOG_TAG, cnfg_ac_fault, CommObj.ModelSimple.Indoor);

        cnfg_prs.register_cnfg(LOG_TAG, cnfg_pir_level, CommObj.ModelSimple.SystemDoor);
        cnfg_prs.register_cnfg(LOG_TAG, cnfg_locker_time, CommObj.ModelSimple.SystemDoor);
        cnfg_prs.register_cnfg(LOG_TAG, cnfg_locker_type, CommObj.ModelSimple.SystemDoor);
        cnfg_prs.register_cnfg(LOG_TAG, cnfg_wiegand_type, CommObj.ModelSimple.SystemDoor);

        cnfg_prs.register_cnfg(LOG_TAG, cnfg_pir_level, CommObj.ModelSimple.Management);
        cnfg_prs.register_cnfg(LOG_TAG, cnfg_locker_admin_time, CommObj.ModelSimple.Management);
        cnfg_prs.register_cnfg(LOG_TAG, cnfg_locker_admin_type, CommObj.ModelSimple.Management);
    }

    /**
     * Posts the request to the handler thread instead of unlocking inline, so the open_door_now
     * check and the timer run serially.
     */
    public void open_door() {
        main_handler.sendEmptyMessage(LocalMsg.OpenDoor.ordinal());
    }

    /**
     * Stops the drivers and lets the looper finish messages already due. main_handler is then
     * null, so open_door and zone posts must not be made after this.
     */
    public void Destroy() {
        stop_i2c_dev();

        mainHandlerThread.getLooper().quitSafely();
        main_handler = null;

    }

    /**
     * Message.obtain with a target reuses a pooled message. main_handler must be non-null.
     */
    private void local_msg(LocalMsg msg, Object obj) {
        Message m = Message.obtain(main_handler, msg.ordinal());
        m.obj = obj;
        main_handler.sendMessage(m);
    }


    /**
     * Registers a runnable that calls init_i2c_dev when cnfg_prs fires its load-model trigger.
     * That is how drivers get created once the model type is known.
     */
    private void load_prs() {
        cnfg_prs.regTriggerLoadModel(new EntryRunnable(this.getClass(), main_handler) {
            @Override
            public void run() {
                init_i2c_dev();
            }
        });
    }

    /**
     * Takes effect on the next ZONE_UPDATE for that zone. Events already delivered are not
     * affected.
     */
    public void set_active(IOData.Zone zone, boolean act) {
        zone_act[zone.ordinal()] = act;
    }

    /**
     * Last requested states, kept so the toggle methods can flip them. They are recorded even on
     * models with no matching output.
     */
    private boolean io_armst = false;
    private boolean io_siren = false;

    /**
     * Only Indoor has an arm output, yet io_armst is updated on every model.
     */
    public boolean set_armst(boolean act) {
        driver_valid();

        if (local.model_simple == CommObj.ModelSimple.Indoor)
            phv7101.SetArmst((act ? 1 : 0));

        io_armst = act;
        return io_armst;
    }

    /**
     * Indoor drives the siren output and Management drives its SetRelPb output. SystemDoor only
     * records the state.
     */
    public synchronized boolean set_siren(boolean act) {
        driver_valid();

        if (local.model_simple == CommObj.ModelSimple.Indoor)
            phv7101.SetSiren((act ? 1 : 0));
        if (local.model_simple == CommObj.ModelSimple.Management)
            pma6001.SetRelPb((act ? 1 : 0));

        io_siren = act;
        return io_siren;
    }

    public boolean toggle_armst() {
        return set_armst(!io_armst);
    }

    public boolean toggle_siren() {
        return set_siren(!io_siren);
    }

    /**
     * Only Management switches audio: Speaker maps to 1 and any other output to 0.
     */
    public void set_aud(IOData.AudOutput act) {
        driver_valid();

        if (local.model_simple == CommObj.ModelSimple.Management) {
            pma6001.SetAuSel(act == IOData.AudOutput.Speaker ? 1 : 0);
        }
    }

    /**
     * Each model accepts its own index range: Management 0..5, SystemDoor only 0 (the SetMLed
     * output), Indoor 0..7. Indexes above those are ignored.
     */
    public void set_led(int index, int act) {
        driver_valid();

        if (local.model_simple == CommObj.ModelSimple.Management) {
            if (index < 6) pma6001.SetLed(index, act);
        } else if (local.model_simple == CommObj.ModelSimple.SystemDoor) {
            if (index < 1) {
                if (pdv4101 != null) pdv4101.SetMLed(act);
                if (pdv4121 != null) pdv4121.SetMLed(act);
            }
        } else if (local.model_simple == CommObj.ModelSimple.Indoor) {
            if (index < 8) phv7101.SetLed(index, act);
        }
    }

    // Default Mifare sector key (placeholder)
    int mifareKey[] = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * Needs exactly 12 hex characters, read as six pairs. For example, "1234567890AB" gives {0x12,
     * 0x34, 0x56, 0x78, 0x90, 0xAB}. Wrong lengths, or no door driver yet, leave the key
     * untouched. A non-hex pair throws NumberFormatException after the earlier bytes are already
     * overwritten.
     */
    public void setMifareKey(String key) {
        if ((pdv4101 != null) || (pdv4121 != null)) {
            if (key.length() == 12) {
                for (int i = 0; i < mifareKey.length; i++) {
                    mifareKey[i] = Integer.parseInt(key.substring(i * 2, i * 2 + 2), 16);
                }

                if (pdv4101 != null) pdv4101.SetMifareKey(mifareKey);
                if (pdv4121 != null) pdv4121.SetMifareKey(mifareKey);
            }
        }
    }


    /**
     * Once _wdt_rst sets this, wdt_clr and wdt_off do nothing, so the short reset timeout set
     * there is not overwritten.
     */
    boolean disableNormWdt = false;

    /**
     * Refreshes the driver's watchdog with the given timeout. It is skipped for good after
     * _wdt_rst.
     */
    public void wdt_clr(int sec) {
        if (disableNormWdt) return;

        driver_valid();
        if (local.model_simple == CommObj.ModelSimple.Management) {
            pma6001.SetWatchDog(sec);
        } else if (local.model_simple == CommObj.ModelSimple.SystemDoor) {
            if (pdv4101 != null) pdv4101.SetWatchDog(sec);
            if (pdv4121 != null) pdv4121.SetWatchDog(sec);
        } else if (local.model_simple == CommObj.ModelSimple.Indoor) {
            phv7101.SetWatchDog(sec);
        }
    }

    /**
     * Set only when _wdt_rst reaches a model branch, so the reset sequence runs at most once.
     */
    boolean _wdt_rst_block = false;

    /**
     * Sets a 2 s watchdog three times on the model's driver and stops normal refreshes, so no
     * later wdt_clr or wdt_off replaces that timeout. disableNormWdt is set even when no model
     * branch matches.
     */
    public synchronized void _wdt_rst() {
        if (_wdt_rst_block) return;
        disableNormWdt = true;
        driver_valid();

        int sec = 2;
        if (local.model_simple == CommObj.ModelSimple.Management) {
            pma6001.SetWatchDog(sec);
            pma6001.SetWatchDog(sec);
            pma6001.SetWatchDog(sec);
            _wdt_rst_block = true;
            sysLog(LOG_TAG, "wdt reset A:" + sec);
        } else if (local.model_simple == CommObj.ModelSimple.SystemDoor) {
            if (pdv4101 != null) pdv4101.SetWatchDog(sec);
            if (pdv4101 != null) pdv4101.SetWatchDog(sec);
            if (pdv4101 != null) pdv4101.SetWatchDog(sec);
            if (pdv4121 != null) pdv4121.SetWatchDog(sec);
            if (pdv4121 != null) pdv4121.SetWatchDog(sec);
            if (pdv4121 != null) pdv4121.SetWatchDog(sec);
            _wdt_rst_block = true;
            sysLog(LOG_TAG, "wdt reset B:" + sec);

        } else if (local.model_simple == CommObj.ModelSimple.Indoor) {
            phv7101.SetWatchDog(sec);
            phv7101.SetWatchDog(sec);
            phv7101.SetWatchDog(sec);
            _wdt_rst_block = true;
            sysLog(LOG_TAG, "wdt reset C:" + sec);
        }
    }

    /**
     * Unlike the other driver calls, this returns at once when the driver is not ready instead of
     * waiting. After sending the command it sleeps 100 ms before returning.
     */
    public void wdt_off() {
        if (disableNormWdt) return;
        if (driver_ready == false) return;

        if (local.model_simple == CommObj.ModelSimple.Management) {
            pma6001.SetWatchDog(0xfffe);
        } else if (local.model_simple == CommObj.ModelSimple.SystemDoor) {
            if (pdv4101 != null) pdv4101.SetWatchDog(0xfffe);
            if (pdv4121 != null) pdv4121.SetWatchDog(0xfffe);

        } else if (local.model_simple == CommObj.ModelSimple.Indoor) {
            phv7101.SetWatchDog(0xfffe);
        }

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
