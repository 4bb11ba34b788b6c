/*
 * Defines the integer command codes carried by R1Data and provides send_r1 overloads that pack a
 * code with its arguments and post it to an Android Handler. Every overload builds or accepts one
 * R1Data and hands it to trans, which wraps it in a Message with what 10000 and posts it to the
 * handler given to the constructor. The handler's own looper thread then receives the object, not
 * the caller's thread. After posting, trans writes the packet text to the debug log when the
 * R1Data asks for display, except for two GHOME notification codes.
 */
package tw.drasazo.peter.Entry;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import tw.drasazo.peter.Comm.ExtCommPrs;

/**
 * Extends EntryData, which supplies register_prs and sysLog. The constants are plain ints compared
 * against R1Data commands, so changing a value changes its meaning for every sender and receiver
 * that uses the name.
 */
public class R1Prs extends EntryData {
    /**
     * Target of every posted Message. It is set in the constructor and is package-private, so
     * another class in this package that replaces it redirects the next send; a null here makes
     * trans throw NullPointerException at sendMessage.
     */
    Handler r1_handler;
    /**
     * Built from R1Prs.class, so the tag reads R1Prs even when a subclass instance logs through
     * trans.
     */
    private static final String LOG_TAG = R1Prs.class.getSimpleName();
    /**
     * In the echo pair the R2 code sits at 2000 and the R1 code at 1000. Most pairs below keep
     * this 1000 offset: an R1_PUT_ code and its R2_SET_ twin share the last three digits, for
     * example R1_PUT_TAMP_MODE 1301 and R2_SET_TAMP_MODE 2301.
     */
    public static final int R2_SYSTEM_ECHO = 2000;
    public static final int R1_SYSTEM_ECHO = 1000;
    public static final int R2_SYSTEM_ACT = 2001;
    public static final int R2_SYSTEM_TICK = 2002;

    /**
     * 2801 and 2803 line up by the 1000 offset with R1_PUT_VERSION 1801 and R1_PUT_MAC 1803
     * further down.
     */
    public static final int R2_GET_VERSION = 2801;
    public static final int R2_GET_MAC = 2803;
    public static final int R2_GET_SYSTEM_TIME = 2993;
    public static final int R2_SET_SYSTEM_TIME = 2994;
    public static final int R2_RESET_R1_TO_DEFAULT = 2990;
    /**
     * 2741 is also the value of R2_LET_MUTE_STATUS, and 2733 of R2_LET_MIC_MODE. A receiver cannot
     * tell the two names of each pair apart, and a switch may use only one of them as a case label
     * or it will not compile.
     */
    public static final int R2_LET_TX_MUTE = 2741;
    public static final int R2_LET_RX_MUTE = 2733;

    /**
     * Unlike the other R1 names in the 1000s, this one is 3405, inside the 3400 block that also
     * holds ACCESS_CARD_INFO 3402 and RTP_AUDIO_DTMF 3408.
     */
    public static final int R1_FW_VERSION = 3405;

    /**
     * Incoming call codes step by ten per caller kind: 1901, 1911, 1921, 1931, 1941. Each kind's
     * follow-ups take the next digits of the same decade; for example, the household door group
     * runs from 1911 to 1915.
     */
    public static final int R1_HOUSEHOLD_DOOR_CALL = 1911;
    public static final int R1_SYSTEM_DOOR_CALL = 1901;
    public static final int R1_MANAGEMENT_CALL = 1941;
    public static final int R1_NEIGHBOR_CALL = 1931;
    public static final int R1_INDOOR_CALL = 1921;

    /**
     * Outgoing call requests use 2901 to 2905 and the talk controls below use 2911 to 2914. A test
     * on the 29xx range alone would also match the time, reset, reserve, ack and update codes from
     * 2980 to 2999.
     */
    public static final int R2_MONITOR_SYSTEM_DOOR_PHONE = 2901;
    public static final int R2_MONITOR_HOUSEHOLD_DOOR_PHONE = 2902;
    public static final int R2_CALL_INDOOR = 2903;
    public static final int R2_CALL_NEIGHBOR_INDOOR = 2904;
    public static final int R2_CALL_MANAGEMENT_PHONE = 2905;

    /**
     * The count-down and extend requests, 2914 and 2913, are answered by notify codes 1949 and
     * 1948, not by codes 1000 lower.
     */
    public static final int R2_READ_TALK_COUNT_DOWN_SECOND = 2914;
    public static final int R2_LET_TALK_EXTEND = 2913;
    public static final int R2_LET_TALK_CLOSE = 2912;
    public static final int R2_LET_TALK_ANSWER = 2911;
    /**
     * 2732 sits with the 27xx speaker and mic codes 2731 and 2733, not with the 29xx talk group
     * above.
     */
    public static final int R2_LET_DOOR_OPEN = 2732;

    /**
     * The system door follow-ups fill 1902 to 1906. Only the system door, management and neighbor
     * groups have a CALL_NOTIFY code.
     */
    public static final int R1_CALL_SYSTEM_DOOR = 1902;
    public static final int R1_SYSTEM_DOOR_ANSWER = 1903;
    public static final int R1_SYSTEM_DOOR_NOT_EXIST = 1904;
    public static final int R1_SYSTEM_DOOR_IN_USE = 1905;
    public static final int R1_SYSTEM_DOOR_CALL_NOTIFY = 1906;

    public static final int R1_CALL_HOUSEHOLD_DOOR = 1912;
    public static final int R1_HOUSEHOLD_NOT_EXIST = 1914;
    public static final int R1_CALL_HOUSEHOLD_ANSWER = 1913;
    public static final int R1_HOUSEHOLD_IN_USE = 1915;

    /**
     * The management group runs to 1946, skips 1947, which is R1_LET_TALK_CLOSE declared further
     * down, and continues at 1948 and 1949.
     */
    public static final int R1_CALL_MANAGEMENT = 1942;
    public static final int R1_MANAGEMENT_ANSWER = 1943;
    public static final int R1_MANAGEMENT_NOT_EXIST = 1945;
    public static final int R1_MANAGEMENT_IN_USE = 1946;
    public static final int R1_MANAGEMENT_CALL_NOTIFY = 1944;

    public static final int R1_NOTIFY_TALK_EXTEND = 1948;
    public static final int R1_NOTIFY_TALK_COUNT_DOWN_SECOND = 1949;
    /**
     * The management message and file codes 1950 to 1954 are declared out of numeric order, so
     * find a free value by checking values, not positions.
     */
    public static final int R1_MANAGEMENT_WRITE_FILE = 1951;
    public static final int R1_MANAGEMENT_READ_FILE = 1952;
    public static final int R1_MANAGEMENT_MESSAGE = 1950;
    public static final int R1_MANAGEMENT_MESSAGE_END = 1953;
    public static final int R1_MANAGEMENT_READ_FILENAME = 1954;

    public static final int R1_CALL_INDOOR = 1922;
    public static final int R1_INDOOR_IN_USE = 1925;
    public static final int R1_INDOOR_ANSWER = 1923;
    public static final int R1_INDOOR_NOT_EXIST = 1924;

    /**
     * The neighbor group is the only one with a refused-to-answer code, 1937, which extends its
     * decade past the in-use slot.
     */
    public static final int R1_CALL_NEIGHBOR = 1932;
    public static final int R1_NEIGHBOR_NOT_EXIST = 1935;
    public static final int R1_NEIGHBOR_CALL_NOTIFY = 1934;
    public static final int R1_NEIGHBOR_IN_USE = 1936;
    public static final int R1_NEIGHBOR_ANSWER = 1933;
    public static final int R1_NEIGHBOR_REFUSED_TO_ANSWER = 1937;

    /**
     * R2_GET_R1_SYNCHRONIZATION 2802 matches R1_SYNCHRONIZATION_COMPLETE 1802 by the 1000 offset.
     */
    public static final int R2_GET_R1_SYNCHRONIZATION = 2802;

    public static final int R1_PUT_VERSION = 1801;
    public static final int R1_PUT_MAC = 1803;
    /**
     * 1804 is matched by R2_GET_REPORT 2804, which is declared much further down.
     */
    public static final int R1_PUT_REPORT = 1804;
    public static final int R1_SYNCHRONIZATION_COMPLETE = 1802;

    /**
     * Per-zone codes are a base plus the zone number, so zone 3's device type is 1400 + 3 = 1403.
     * ARMIN takes the slot after zone 8, 1409. The same layout repeats at 1430 + n and 1460 + n,
     * and on the R2 side at 2400, 2430 and 2460.
     */
    public static final int R1_PUT_ZONE1_DEVICE_TYPE = 1401;
    public static final int R1_PUT_ZONE2_DEVICE_TYPE = 1402;
    public static final int R1_PUT_ZONE3_DEVICE_TYPE = 1403;
    public static final int R1_PUT_ZONE4_DEVICE_TYPE = 1404;
    public static final int R1_PUT_ZONE5_DEVICE_TYPE = 1405;
    public static final int R1_PUT_ZONE6_DEVICE_TYPE = 1406;
    public static final int R1_PUT_ZONE7_DEVICE_TYPE = 1407;
    public static final int R1_PUT_ZONE8_DEVICE_TYPE = 1408;
    public static final int R1_PUT_ARMIN_DEVICE_TYPE = 1409;

    public static final int R1_PUT_ZONE1_NO_TERMINATION_MODE = 1431;
    public static final int R1_PUT_ZONE2_NO_TERMINATION_MODE = 1432;
    public static final int R1_PUT_ZONE3_NO_TERMINATION_MODE = 1433;
    public static final int R1_PUT_ZONE4_NO_TERMINATION_MODE = 1434;
    public static final int R1_PUT_ZONE5_NO_TERMINATION_MODE = 1435;
    public static final int R1_PUT_ZONE6_NO_TERMINATION_MODE = 1436;
    public static final int R1_PUT_ZONE7_NO_TERMINATION_MODE = 1437;
    public static final int R1_PUT_ZONE8_NO_TERMINATION_MODE = 1438;
    public static final int R1_PUT_ARMIN_NO_TERMINATION_MODE = 1439;
    /**
     * 1440 follows the ARMIN slot 1439 in the no-termination block, so a base + n loop for n from
     * 1 to 9 never reaches it.
     */
    public static final int R1_PUT_ARMIN_DEPLOYMENT_TYPE = 1440;

    public static final int R1_PUT_ZONE1_USED_STATUS = 1461;
    public static final int R1_PUT_ZONE2_USED_STATUS = 1462;
    public static final int R1_PUT_ZONE3_USED_STATUS = 1463;
    public static final int R1_PUT_ZONE4_USED_STATUS = 1464;
    public static final int R1_PUT_ZONE5_USED_STATUS = 1465;
    public static final int R1_PUT_ZONE6_USED_STATUS = 1466;
    public static final int R1_PUT_ZONE7_USED_STATUS = 1467;
    public static final int R1_PUT_ZONE8_USED_STATUS = 1468;
    public static final int R1_PUT_ARMIN_USED_STATUS = 1469;

    /**
     * Settings 1301 to 1306 mirror R2_SET_ 2301 to 2306. R2_SET_REMOTE_ARM 2307 has no 1307
     * partner in this list.
     */
    public static final int R1_PUT_BYPASS_MODE = 1302;
    public static final int R1_PUT_TAMP_MODE = 1301;
    public static final int R1_PUT_QUICK_DEPLOYMENT_MODE = 1303;
    public static final int R1_PUT_ZONE_TRIGGER_DEPLOYMENT_MODE = 1304;
    public static final int R1_PUT_ZONE_TERMINATION = 1305;
    public static final int R1_PUT_DEPLOYMENT_RESET_WAIT_SECOND = 1306;
    /**
     * The 1370s mix trigger notifications with the door status changes 1373 to 1375.
     * R1_NOTIFY_AC_STATUS 1377, declared with the power block, falls in the same range.
     */
    public static final int R1_NOTIFY_TAMP_TRIGGER = 1376;
    public static final int R1_NOTIFY_PANIC_TRIGGER = 1378;
    public static final int R1_NOTIFY_SIREN_TRIGGER = 1370;
    public static final int R1_PUT_DEPLOYMENT_STATUS = 1359;
    public static final int R1_PUT_PTO_STATUS = 1101;
    public static final int R1_PTO_DOOR_EHOME_STATUS_CHANGE = 1375;
    public static final int R1_PTO_DOOR_RF_STATUS_CHANGE = 1374;
    public static final int R1_NOTIFY_SECURITY_MODULE_NUMBER = 1371;
    public static final int R1_NOTIFY_SECURITY_DEVICE_STATUS = 1372;
    public static final int R1_PUT_EHOME_DI_STATUS = 1272;
    public static final int R1_SET_EHOME_SLAVE_MEM_STATUS = 1276;
    /**
     * The gas on and off codes 1281 and 1282 match R2 2281 and 2282. R2_GET_GAS_CTRL_STAT 2280 has
     * no 1280 partner.
     */
    public static final int R1_SET_GAS_CTRL_ON = 1281;
    public static final int R1_SET_GAS_CTRL_OFF = 1282;
    /**
     * Deployment timing and sound codes 1351 to 1358 mirror R2 2351 to 2358. 1359 reports
     * deployment status, while the matching R2 request is R2_GET_DEPLOYMENT_STATUS 2376, not 2359.
     */
    public static final int R1_PUT_DEPLOYMENT_DELAY_SECOND = 1351;
    public static final int R1_PUT_DEPLOYMENT_NOTIFY_VOICE = 1352;
    public static final int R1_PUT_SIREN_SPEAKER_SECOND = 1355;
    public static final int R1_PUT_DISARM_DELAY_SECOND = 1353;
    public static final int R1_PUT_DISARM_NOTIFY_VOICE = 1354;
    public static final int R1_PUT_INVADE_NOTIFY_TONE = 1356;
    public static final int R1_PUT_INVADE_NOTIFY_VOICE = 1357;
    public static final int R1_PUT_THEFT_ALARM_SOUND_OFF = 1358;
    public static final int R1_PTO_DOOR_STATUS_CHANGE = 1373;
    /**
     * 1361 and 1362 match R2 2361 and 2362 by the 1000 offset.
     */
    public static final int R1_NOTIFY_ZONE_DEVICE_WARMUP_DONE = 1361;
    public static final int R1_NOTIFY_ZONE_STATE_BOARD = 1362;

    /**
     * Talk timing codes 1251 to 1256 mirror R2_SET_ 2251 to 2256.
     */
    public static final int R1_PUT_WAIT_FOR_LISTEN_TIME = 1251;
    public static final int R1_PUT_TALK_TIME = 1252;
    public static final int R1_PUT_OPENED_DOOR_TO_HANG_UP = 1253;
    public static final int R1_PUT_NEIGHBOR_CALL = 1254;
    public static final int R1_PUT_MUTE_MUSICAL_TIMES_FROM = 1255;
    public static final int R1_PUT_MUTE_MUSICAL_TIMES_TO = 1256;

    /**
     * Only 1201 and 1202 have R2_SET_ partners, 2201 and 2202; 1203 to 1206 have none in this
     * list.
     */
    public static final int R1_PUT_DATE_FORMAT = 1201;
    public static final int R1_PUT_LANGUAGE = 1202;
    public static final int R1_PUT_VIDEO_FORMAT = 1203;
    public static final int R1_PUT_TIME_FORMAT = 1204;
    public static final int R1_PUT_USED_CMS_TIME = 1205;
    public static final int R1_GET_NOW_DATE_TIME = 1206;
    public static final int R1_PUT_NOW_PLAY_MUSIC_ID = 1190;

    /**
     * The PTZ status is 1081, and the R2 movement and reset commands use 2081 to 2087.
     */
    public static final int R1_PTZ_STATUS = 1081;

    /**
     * Household door codes 1501 to 1504 mirror R2 2501 to 2504.
     */
    public static final int R1_PUT_DOOR_BELL_OR_HOUSEHOLD_DOOR_MODE = 1502;
    public static final int R1_PUT_HOUSEHOLD_DOOR_DIGNAL_WIRING = 1501;
    public static final int R1_PUT_HOUSEHOLD_DOOR_LED = 1503;
    public static final int R1_LEARNING_HOUSEHOLD_DOOR_MACHINE = 1504;

    /**
     * Indoor unit n uses 1510 + n, so unit 8 is 1518. The R2 side uses 2510 + n, and 2531, 2532
     * and 2533 follow it.
     */
    public static final int R1_PUT_INDOOR1_TYPE = 1511;
    public static final int R1_PUT_INDOOR2_TYPE = 1512;
    public static final int R1_PUT_INDOOR3_TYPE = 1513;
    public static final int R1_PUT_INDOOR4_TYPE = 1514;
    public static final int R1_PUT_INDOOR5_TYPE = 1515;
    public static final int R1_PUT_INDOOR6_TYPE = 1516;
    public static final int R1_PUT_INDOOR7_TYPE = 1517;
    public static final int R1_PUT_INDOOR8_TYPE = 1518;
    public static final int R1_PUT_INTERNAL_ID = 1531;
    public static final int R1_PUT_EXTENSION_ID = 1532;

    /**
     * File, elevator and parameter codes 1051, 1061 and 1071 match R2 2051, 2061 and 2071.
     */
    public static final int R1_FILE_TRANSFRE = 1051;
    public static final int R1_FW_UPDATE_INFO = 1980;
    /**
     * These pair by the 1000 offset with R2_FW_UPDATE_MODE 2980, R2_COMMAND_SEND_ACK 2997 and
     * R2_GET_SYSTEM_TIME 2993.
     */
    public static final int R1_COMMAND_ACK_DONE = 1997;
    public static final int R1_SEND_SYSTEM_TIME = 1993;

    public static final int R1_ELEVATOR_INFORMATION = 1061;
    public static final int R1_PARAMETER_TRANSFRE = 1071;

    public static final int R1_16K_RESERVE_UNIT_SEND = 1995;

    public static final int R1_NOTIFY_IR_KEY = 1608;
    public static final int R1_NOTIFY_MUSIC_STOP = 1607;
    public static final int R1_PUT_SD_WARNING = 1606;

    /**
     * trans never logs 1630 or 1631, whatever the display flag. 1632 and 1635 are logged like any
     * other code.
     */
    public static final int R1_NOTIFY_GHOME_STATUS = 1630;
    public static final int R1_NOTIFY_GHOME_KWH = 1631;
    public static final int R1_NOTIFY_GHOME_EINFO_STATUS = 1632;
    public static final int R1_PUT_GHOME_DEVICE_ID = 1635;

    //power management
    public static final int R1_PUT_AC_ERROR_MAINMNEU_NOTIFY = 1601;
    /**
     * 1601 to 1605 mirror R2_SET_ 2601 to 2605. The same 16xx range also holds 1606 to 1608 and
     * the GHOME codes from 1630.
     */
    public static final int R1_PUT_AC_ERROR_WARNING_VOICE = 1602;
    public static final int R1_PUT_AC_ERROR_WARNING_VOICE_PASS = 1603;
    public static final int R1_PUT_AC_ERROR_NOTIFY_CYCLE_TIME = 1604;
    public static final int R1_PUT_AC_ERROR_NOTIFY_MANAGEMENT = 1605;
    public static final int R1_NOTIFY_AC_STATUS = 1377;

    /**
     * LED n reports at 1812 + n, so LED9 is 1821. The 1811, 1812 and 1822 slots around them belong
     * to mute, door lock and mailbox.
     */
    public static final int R1_PUT_LED1_STATUS = 1813;
    public static final int R1_PUT_LED2_STATUS = 1814;
    public static final int R1_PUT_LED3_STATUS = 1815;
    public static final int R1_PUT_LED4_STATUS = 1816;
    public static final int R1_PUT_LED5_STATUS = 1817;
    public static final int R1_PUT_LED6_STATUS = 1818;
    public static final int R1_PUT_LED7_STATUS = 1819;
    public static final int R1_PUT_LED8_STATUS = 1820;
    public static final int R1_PUT_LED9_STATUS = 1821;
    public static final int R1_PUT_MUTE_STATUS = 1811;
    public static final int R1_PUT_DOOR_LUCK_STATUS = 1812;
    public static final int R1_PUT_MAILBOX_STATUS = 1822;
    /**
     * Card learning at 1831 matches R2_LET_CARD_LEARNING 2831. The card reader code 1052 sits
     * beside file transfer 1051 instead.
     */
    public static final int R1_PUT_CARD_LEARNING = 1831;
    public static final int R1_PUT_CARDREAD_INFOMATION = 1052;

    /**
     * The NVP transfer codes 2040 to 2043 are declared out of order: init is 2040, data 2041, end
     * 2042, retry 2043.
     */
    public static final int R2_NVP_FILE_TRANSFRE_DATA = 2041;
    public static final int R2_NVP_FILE_TRANSFRE_END = 2042;
    public static final int R2_NVP_FILE_TRANSFRE_INIT = 2040;
    public static final int R2_NVP_FILE_TRANSFRE_RETRY = 2043;
    /**
     * 2371 and 2372 match the security notify codes 1371 and 1372.
     */
    public static final int R2_GET_SECURITY_DEVICE_STATUS = 2372;
    public static final int R2_GET_SECURITY_MODULE_NUMBER = 2371;
    /**
     * The R2 PTO settings fill 2101 to 2107. Only R2_SET_PTO_STATUS has a 1000-offset partner,
     * R1_PUT_PTO_STATUS 1101.
     */
    public static final int R2_NOTIFY_PTO_MUTE_STATUS = 2107;
    public static final int R2_SET_PTO_STATUS = 2101;
    public static final int R2_SET_PTO_NOTIFY_VOLUME = 2103;
    public static final int R2_SET_PTO_NOTIFY_MUSIC = 2102;
    public static final int R2_SET_PTO_NOTIFY_MUSICAL_TIMES_FROM = 2105;
    public static final int R2_SET_PTO_NOTIFY_MUSICAL_TIMES_TO = 2106;
    public static final int R2_SET_PTO_NOTIFY_MUSIC_PLAY_TIMES = 2104;
    public static final int R2_PTZ_P_PLUS = 2081;
    public static final int R2_PTZ_P_MINUS = 2082;
    public static final int R2_PTZ_T_PLUS = 2083;
    public static final int R2_PTZ_T_MINUS = 2084;
    /**
     * Z_MINUS is 2086 and Z_PLUS is 2085, the reverse of the P and T pairs, where PLUS is the
     * lower code.
     */
    public static final int R2_PTZ_Z_MINUS = 2086;
    public static final int R2_PTZ_Z_PLUS = 2085;
    public static final int R2_PTZ_RESET = 2087;
    public static final int R2_FILE_TRANSFRE = 2051;
    public static final int R2_ELEVATOR_CONTROL = 2061;
    public static final int R2_PARAMETER_TRANSFRE = 2071;
    public static final int R2_SET_TAMP_MODE = 2301;
    public static final int R2_SET_BYPASS_MODE = 2302;
    public static final int R2_SET_QUICK_DEPLOYMENT_MODE = 2303;
    public static final int R2_SET_ZONE_TRIGGER_DEPLOYMENT_MODE = 2304;
    public static final int R2_SET_ZONE_TERMINATION = 2305;
    public static final int R2_SET_DEPLOYMENT_RESET_WAIT_SECOND = 2306;
    public static final int R2_SET_REMOTE_ARM = 2307;
    public static final int R2_SET_EHOME_BOARD_COUNT = 2271;
    public static final int R2_GET_EHOME_DI_STATUS = 2272;
    public static final int R2_LET_EHOME_DO_ONOFF = 2273;
    public static final int R2_GET_GAS_CTRL_STAT = 2280;
    public static final int R2_SET_GAS_CTRL_ON = 2281;
    public static final int R2_SET_GAS_CTRL_OFF = 2282;
    /**
     * Deployment actions fill 2373 to 2379, and 2376 is the status request.
     */
    public static final int R2_LET_START_DEPLOYMENT = 2374;
    public static final int R2_LET_BYPASS_ZONE = 2373;
    public static final int R2_GET_DEPLOYMENT_STATUS = 2376;
    public static final int R2_LET_REMOVE_DEPLOYMENT = 2375;
    public static final int R2_LET_STOP_ALARM_VOICE = 2377;
    public static final int R2_LET_CLEAN_ALARM_STATUS = 2378;
    public static final int R2_LET_BYPASS_ZONE_OUT = 2379;
    public static final int R2_SET_DEPLOYMENT_DELAY_SECOND = 2351;
    public static final int R2_SET_DEPLOYMENT_NOTIFY_VOICE = 2352;
    public static final int R2_SET_SIREN_SPEAKER_SECOND = 2355;
    public static final int R2_SET_DISARM_DELAY_SECOND = 2353;
    public static final int R2_SET_DISARM_NOTIFY_VOICE = 2354;
    public static final int R2_SET_INVADE_NOTIFY_TONE = 2356;
    public static final int R2_SET_INVADE_NOTIFY_VOICE = 2357;
    public static final int R2_SET_THEFT_ALARM_SOUND_OFF = 2358;
    public static final int R2_SET_SOS_BUTTON_ALARM_TONE = 2359;
    public static final int R2_LET_ZONE_DEVICE_WARM_ESCAPE = 2361;
    public static final int R2_GET_ZONE_STATE_BOARD = 2362;

    public static final int R2_SET_ZONE1_DEVICE_TYPE = 2401;
    public static final int R2_SET_ZONE2_DEVICE_TYPE = 2402;
    public static final int R2_SET_ZONE3_DEVICE_TYPE = 2403;
    public static final int R2_SET_ZONE4_DEVICE_TYPE = 2404;
    public static final int R2_SET_ZONE5_DEVICE_TYPE = 2405;
    public static final int R2_SET_ZONE6_DEVICE_TYPE = 2406;
    public static final int R2_SET_ZONE7_DEVICE_TYPE = 2407;
    public static final int R2_SET_ZONE8_DEVICE_TYPE = 2408;
    public static final int R2_SET_ARMIN_DEVICE_TYPE = 2409;

    public static final int R2_SET_ZONE1_NO_TERMINATION_MODE = 2431;
    public static final int R2_SET_ZONE2_NO_TERMINATION_MODE = 2432;
    public static final int R2_SET_ZONE3_NO_TERMINATION_MODE = 2433;
    public static final int R2_SET_ZONE4_NO_TERMINATION_MODE = 2434;
    public static final int R2_SET_ZONE5_NO_TERMINATION_MODE = 2435;
    public static final int R2_SET_ZONE6_NO_TERMINATION_MODE = 2436;
    public static final int R2_SET_ZONE7_NO_TERMINATION_MODE = 2437;
    public static final int R2_SET_ZONE8_NO_TERMINATION_MODE = 2438;
    public static final int R2_SET_ARMIN_NO_TERMINATION_MODE = 2439;
    public static final int R2_SET_ARMIN_DEPLOYMENT_TYPE = 2440;

    public static final int R2_SET_ZONE1_USED_STATUS = 2461;
    public static final int R2_SET_ZONE2_USED_STATUS = 2462;
    public static final int R2_SET_ZONE3_USED_STATUS = 2463;
    public static final int R2_SET_ZONE4_USED_STATUS = 2464;
    public static final int R2_SET_ZONE5_USED_STATUS = 2465;
    public static final int R2_SET_ZONE6_USED_STATUS = 2466;
    public static final int R2_SET_ZONE7_USED_STATUS = 2467;
    public static final int R2_SET_ZONE8_USED_STATUS = 2468;
    public static final int R2_SET_ARMIN_USED_STATUS = 2469;

    public static final int R2_SET_EHOME_SLAVE_MEM_STATUS = 2275;
    public static final int R2_SET_EHOME_SLAVE_MODBUS_ID = 2276;
    public static final int R2_SET_EHOME_DOSTAT_SET = 2277;

    public static final int R2_SET_WAIT_FOR_LISTEN_TIME = 2251;
    public static final int R2_SET_TALK_TIME = 2252;
    public static final int R2_SET_OPENED_DOOR_TO_HANG_UP = 2253;
    public static final int R2_SET_NEIGHBOR_CALL = 2254;
    public static final int R2_SET_MUTE_MUSICAL_TIMES_FROM = 2255;
    public static final int R2_SET_MUTE_MUSICAL_TIMES_TO = 2256;
    public static final int R2_SET_DATE_FORMAT = 2201;
    public static final int R2_SET_LANGUAGE = 2202;
    public static final int R2_LET_MODE_CHANGE = 2742;

    /**
     * LED n is driven with 2700 + n, and the owner setting takes the next slot, 2710.
     */
    public static final int R2_LET_LED1 = 2701;
    public static final int R2_LET_LED2 = 2702;
    public static final int R2_LET_LED3 = 2703;
    public static final int R2_LET_LED4 = 2704;
    public static final int R2_LET_LED5 = 2705;
    public static final int R2_LET_LED6 = 2706;
    public static final int R2_LET_LED7 = 2707;
    public static final int R2_LET_LED8 = 2708;
    public static final int R2_LET_LED9 = 2709;
    public static final int R2_SET_LED_CONTROL_OWNER = 2710;
    public static final int R2_LET_KEY_TONE = 2721;
    public static final int R2_LET_ADJUSTMENT_SPEAKER_VOLUME = 2722;
    public static final int R2_LET_ADJUSTMENT_MUSIC_VOLUME = 2723;
    public static final int R2_LET_MUSIC_PLAY = 2724;
    public static final int R2_LET_MUSIC_STOP = 2725;
    public static final int R2_LET_SPEAKER_MODE = 2731;
    public static final int R2_LET_MIC_MODE = 2733;
    public static final int R2_LET_MUTE_STATUS = 2741;
    public static final int R2_16K_RESERVE_UNIT_WRITE = 2995;
    public static final int R2_16K_RESERVE_UNIT_READ = 2996;
    public static final int R2_FW_UPDATE_MODE = 2980;
    public static final int R2_COMMAND_SEND_ACK = 2997;
    public static final int R2_FW_UPDATE_R1 = 2999;

    public static final int R2_SET_DOOR_BELL_OR_HOUSEHOLD_DOOR_MO = 2502;
    public static final int R2_SET_HOUSEHOLD_DOOR_DIGNAL_WIRING = 2501;
    public static final int R2_SET_HOUSEHOLD_DOOR_LED = 2503;
    public static final int R2_LET_LEARNING_HOUSEHOLD_DOOR_MACHIN = 2504;

    /**
     * 2121 to 2124 have no R1 partners in this list.
     */
    public static final int R2_SET_HOUSEHOLD_DOOR_CALL_MUSIC = 2121;
    public static final int R2_SET_HOUSEHOLD_DOOR_CALL_VOLUME = 2122;
    public static final int R2_SET_HOUSEHOLD_DOOR_CALL_MUSIC_PLAY_TIMES = 2123;
    public static final int R2_SET_HOUSEHOLD_DOOR_SPEAKER_VOLUME = 2124;

    public static final int R2_SET_INDOOR1_TYPE = 2511;
    public static final int R2_SET_INDOOR2_TYPE = 2512;
    public static final int R2_SET_INDOOR3_TYPE = 2513;
    public static final int R2_SET_INDOOR4_TYPE = 2514;
    public static final int R2_SET_INDOOR5_TYPE = 2515;
    public static final int R2_SET_INDOOR6_TYPE = 2516;
    public static final int R2_SET_INDOOR7_TYPE = 2517;
    public static final int R2_SET_INDOOR8_TYPE = 2518;
    public static final int R2_SET_INTERNAL_ID = 2531;
    public static final int R2_SET_EXTENSION_ID = 2532;
    public static final int R2_SET_REPORT = 2533;

    public static final int R2_LET_CARD_LEARNING = 2831;
    public static final int R2_LET_CARD_ERASE = 2832;

    public static final int R2_GET_REPORT = 2804;

    public static final int R2_SET_AC_ERROR_MAINMNEU_NOTIFY = 2601;
    public static final int R2_SET_AC_ERROR_WARNING_VOICE = 2602;
    public static final int R2_SET_AC_ERROR_WARNING_VOICE_PASS = 2603;
    public static final int R2_SET_AC_ERROR_NOTIFY_CYCLE_TIME = 2604;
    public static final int R2_SET_AC_ERROR_NOTIFY_MANAGEMENT = 2605;

    public static final int R2_GET_GHOME_STATUS = 2630;
    public static final int R2_GET_GHOME_KWH = 2631;
    public static final int R2_GET_GHOME_EINFO_STATUS = 2632;
    public static final int R2_GET_GHOME_DEVICE_ID = 2635;
    public static final int R2_SET_GHOME_DEVICE_ID = 2636;

    /**
     * 2822 is taken by the all-LED request, so the mailbox request moves to 2823 while
     * R1_PUT_MAILBOX_STATUS stays at 1822. The 1000 offset does not hold for this pair.
     */
    public static final int R2_GET_ALL_LED_STATUS = 2822;
    public static final int R2_GET_LED1_STATUS = 2813;
    public static final int R2_GET_LED2_STATUS = 2814;
    public static final int R2_GET_LED3_STATUS = 2815;
    public static final int R2_GET_LED4_STATUS = 2816;
    public static final int R2_GET_LED5_STATUS = 2817;
    public static final int R2_GET_LED6_STATUS = 2818;
    public static final int R2_GET_LED7_STATUS = 2819;
    public static final int R2_GET_LED8_STATUS = 2820;
    public static final int R2_GET_LED9_STATUS = 2821;
    public static final int R2_GET_MAILBOX_STATUS = 2823;
    public static final int R2_GET_MUTE_STATUS = 2811;
    public static final int R2_GET_DOOR_LUCK_STATUS = 2812;
    public static final int ACCESS_CARD_INFO = 3402;


    /**
     * 1947 fills the gap in the management decade. Its R2 request, R2_LET_TALK_CLOSE, is 2912.
     */
    public static final int R1_LET_TALK_CLOSE = 1947;
    public static final int RTP_AUDIO_DTMF = 3408;

    /**
     * Call state codes run from 3100 to 3109, with 3106 declared separately below. The media and
     * ring codes continue at 3120 to 3123.
     */
    public static final int Call_Making = 3100;
    public static final int Incoming_Call = 3101;
    public static final int Call_Connect = 3102;
    public static final int Call_Disconnect = 3103;
    public static final int Line_Busy = 3104;
    public static final int Others_Answer = 3105;
    public static final int Call_AllDisconnect = 3107;
    public static final int Transfer_Success = 3108;
    public static final int Transfer_Fail = 3109;


    public static final int Device_Error = 3106;
    public static final int Call_Ring = 3123;
    public static final int Media_Change = 3120;
    public static final int Media_Change_Hold = 3121;
    public static final int Media_Change_Resume = 3122;

    public static final int ERROR_AUDIO_PLAY = 3406;
    public static final int ERROR_AUDIO_RECORD = 3407;

    /**
     * Security trigger codes fill 3350 to 3358, and deploy results are 3300 and 3301.
     */
    public static final int SECU_PTO_TRIG = 3350;
    public static final int SECU_TAMPER_TRIG = 3351;
    public static final int SECU_PIR_TRIG = 3352;
    public static final int SECU_HOOK_TRIG = 3353;
    public static final int SECU_KEY_PRESS = 3354;
    public static final int SECU_OPENDOOR = 3355;
    public static final int SECU_PRESET_TRIG = 3356;
    public static final int SECU_PRESS_KEYPAD = 3357;
    public static final int SECU_OPENDK = 3358;
    /**
     * These six codes fill 3130 to 3135 in declaration order.
     */
    public static final int MsgText = 3130;
    public static final int TalkTime = 3131;
    public static final int OpenDoor = 3132;
    public static final int DoorState = 3133;
    public static final int PTZ = 3134;
    public static final int Waiting = 3135;
    public static final int ACCESS_CARD_DEPLOY_STATUS = 3400;
    public static final int ARMIN_DEPLOY_STATUS = 3401;
    public static final int ACCESS_CARD_HH = 3403;
    public static final int SECU_DEPLOY_OK = 3300;
    public static final int SECU_DEPLOY_FAIL = 3301;

    public static final int AUDIO_BROADCAST_STOP = 3404;

    /**
     * The eHome status codes 3200 to 3204 are the only R1 names, besides R1_FW_VERSION, outside
     * the 1000s.
     */
    public static final int R1_EHOME_STATUS_CHG = 3200;
    public static final int R1_EHOME_GATEWAY = 3201;
    public static final int R1_EHOME_NEW_DEV = 3202;
    public static final int R1_EHOME_GATEWAY_OFF = 3203;
    public static final int R1_EHOME_DEVICE_CHG = 3204;

    /**
     * The looper argument is not kept. All sends go to r1_hdl's queue. The handler is stored
     * before register_prs runs, so anything reached through this instance during registration can
     * already send.
     */
    public R1Prs(Looper looper, Handler r1_hdl) {
        r1_handler = r1_hdl;
        register_prs(this);
    }

    /**
     * Each overload passes its arguments in the same order to the R1Data constructor with the
     * matching parameter list. The command constant always comes first.
     */
    public void send_r1(int vdp_cmd, int d1) {
        trans(new R1Data(vdp_cmd, d1));
    }

    public void send_r1(int vdp_cmd, int d1, int d2) {
        trans(new R1Data(vdp_cmd, d1, d2));
    }

    public void send_r1(int vdp_cmd, int d1, int d2, int d3) {
        trans(new R1Data(vdp_cmd, d1, d2, d3));
    }

    /**
     * The string overloads differ only in how many strings and ints R1Data receives. Which one
     * R1Data fills in depends on its constructors.
     */
    public void send_r1(int vdp_cmd, String s1) {
        trans(new R1Data(vdp_cmd, s1));
    }

    public void send_r1(int vdp_cmd, String s1, String s2) {
        trans(new R1Data(vdp_cmd, s1, s2));
    }

    public void send_r1(int vdp_cmd, String s1, int d1) {
        trans(new R1Data(vdp_cmd, s1, d1));
    }

    public void send_r1(int vdp_cmd, String s1, int d1, int d2) {
        trans(new R1Data(vdp_cmd, s1, d1, d2));
    }

    /**
     * The byte array is handed to R1Data as given. Changes the caller makes to it after the call
     * can show up when the handler reads it.
     */
    public void send_r1(int vdp_cmd, byte[] b1) {
        trans(new R1Data(vdp_cmd, b1));
    }

    public void send_r1(int vdp_cmd, int d1, byte[] b1) {
        trans(new R1Data(vdp_cmd, d1, b1));
    }

    /**
     * Posts a prebuilt R1Data, for combinations of fields or display settings that the other
     * overloads do not cover.
     */
    public void send_r1(R1Data r1_data) {
        trans(r1_data);
    }

    /**
     * Common path for all sends. Posting happens before logging, so the handler's thread may
     * already be working on the data while the log line is written.
     */
    private void trans(R1Data r1_data) {
        // Message.obtain reuses a pooled Message and sets its target and what value. 10000 is
        // above every command constant here, so the receiver tells this kind of message apart by
        // what and reads the command from the R1Data.
        Message m = Message.obtain(r1_handler, 10000);
        // The Message holds a reference, not a copy. The handler sees the same R1Data object the
        // caller built.
        m.obj = r1_data;
        // sendMessage queues the message at the current time and returns without waiting for the
        // handler.
        r1_handler.sendMessage(m);
        // Both GHOME notification codes are skipped first, so their packets are never logged even
        // when disp is true.
        if (r1_data.cmd != R1_NOTIFY_GHOME_STATUS && r1_data.cmd != R1_NOTIFY_GHOME_KWH) {
            // The log shows the packet text already stored in pkt at the time of sending, at Debug
            // level, tagged R1Prs.
            if (r1_data.disp) sysLog(ExtCommPrs.LogLevel.Debug, LOG_TAG, r1_data.pkt);
        }
    }
}
