/*
 * Maps numeric sound ids to Android raw resources and plays them through one shared EntryPrs. It
 * also queues received command messages in a locked queue, which RecvVDPData drains into public
 * static fields. SetVDPContext must run before any playback, configuration or Destroy call,
 * because it creates that EntryPrs and hands it mainHandler. Handler messages with what 10000
 * carry an R1Data into SaveUartRecv, and SaveUartRecvString parses "sn,id,arg" text into the same
 * queue; both enqueue under the q_vdp lock. The long run of int constants names sound indexes and
 * command ids that the Play methods accept or that vpd_id can hold.
 */
package com.drasazo.pma6000;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

import tw.drasazo.peter.Entry.EntryData;
import tw.drasazo.peter.Entry.EntryPrs;
import tw.drasazo.peter.Entry.R1Data;

/**
 * Nearly every member is static, so all callers share one playback object, one queue and one set
 * of result fields. PlayMusicCustom, SetMusicCustomName and RecvVDPData are instance methods, so
 * callers need a VDPMsg object for them even though the state they use is static.
 */
public class VDPMsg {
    /**
     * Tag passed to DebugMSG for the receive trace in SaveUartRecvString and for the parse-failure
     * message from the text constructor of RespR1Data.
     */
    private static final String LOG_TAG = "VDPMsg";

    /**
     * Holds the Context most recently given to SetVDPContext; it is null until the first call and
     * is overwritten by each later one.
     */
    private static Context fixed_context;
    /**
     * A compile-time constant, so setting it to false makes the body of DebugMSG dead code.
     * Callers still build their message strings before the call, because string concatenation in
     * the argument happens at the call site.
     */
    private static final boolean DEBUG_SETTINGS = true;

    /**
     * The single EntryPrs that every play, stop, language lookup, configuration and destroy call
     * goes through. It stays null until SetVDPContext, so any of those calls made earlier throws
     * NullPointerException. A later SetVDPContext call simply replaces the reference.
     */
    private static EntryPrs entry_prs;

    /**
     * Writes Msg to logcat at debug level under the caller's own Tag, so other classes can route
     * their output through this switch while keeping their own tag.
     */
    public static void DebugMSG(String Tag,String Msg){
        if (DEBUG_SETTINGS) {
            Log.d(Tag,Msg);
        }
    }

    /**
     * Delegates the lookup to EntryData.find_prs with the fixed key "VDPMsg" and the given class.
     * It does not touch entry_prs, so it does not depend on SetVDPContext having run.
     */
    public static EntryData GetPrsObj(Class<?> target){
        return EntryData.find_prs("VDPMsg",target);
    }

    /**
     * Forwards both strings unchanged to entry_prs.set_cnfg_json; it needs SetVDPContext to have
     * run first.
     */
    public static void SetCnfgJson(String cnfg_label_data,String cnfg_label_json){
        entry_prs.set_cnfg_json(cnfg_label_data,cnfg_label_json);
    }

    public static void Beep(int tune_loop_times)                    							{ }
    public static void Beep()		             							                { }

    /**
     * These are the column indexes of voice_id_array. PlayVoice uses the value from
     * entry_prs.get_lang() directly as the column, so only 0, 1 or 2 select one of these clips. In
     * every row PlayVoice can reach, column 3 holds 0.
     */
    public static final int LANG_INDEX_SC					= 0;
    public static final int LANG_INDEX_TC					= 1;
    public static final int LANG_INDEX_ENG					= 2;

    /**
     * Melody ids are offsets from 1000. PlayMelody subtracts this base to get the array index, so
     * the public ids 1000–1049 become indexes 0–49.
     */
    private static final int MELODY_INDEX_START				= 1000;
    /**
     * For example, MELODY_001 is 1000, which is index 0 and resolves to giga_effect_0001.
     */
    public static final int MELODY_001						= MELODY_INDEX_START+0;
    public static final int MELODY_002						= MELODY_INDEX_START+1;
    public static final int MELODY_003						= MELODY_INDEX_START+2;
    public static final int MELODY_004						= MELODY_INDEX_START+3;
    public static final int MELODY_005						= MELODY_INDEX_START+4;
    public static final int MELODY_006						= MELODY_INDEX_START+5;
    public static final int MELODY_007						= MELODY_INDEX_START+6;
    public static final int MELODY_008						= MELODY_INDEX_START+7;
    public static final int MELODY_009						= MELODY_INDEX_START+8;
    public static final int MELODY_010						= MELODY_INDEX_START+9;
    public static final int MELODY_011						= MELODY_INDEX_START+10;
    public static final int MELODY_012						= MELODY_INDEX_START+11;
    public static final int MELODY_013						= MELODY_INDEX_START+12;
    public static final int MELODY_014						= MELODY_INDEX_START+13;
    public static final int MELODY_015						= MELODY_INDEX_START+14;
    public static final int MELODY_016						= MELODY_INDEX_START+15;
    public static final int MELODY_017						= MELODY_INDEX_START+16;
    public static final int MELODY_018						= MELODY_INDEX_START+17;
    public static final int MELODY_019						= MELODY_INDEX_START+18;
    public static final int MELODY_020						= MELODY_INDEX_START+19;
    public static final int MELODY_021						= MELODY_INDEX_START+20;
    public static final int MELODY_022						= MELODY_INDEX_START+21;
    public static final int MELODY_023						= MELODY_INDEX_START+22;
    public static final int MELODY_024						= MELODY_INDEX_START+23;
    public static final int MELODY_025						= MELODY_INDEX_START+24;
    /**
     * Resource numbering jumps at this point. MELODY_025 (1024) selects index 24,
     * giga_effect_0025, but MELODY_026 (1025) selects index 25, giga_effect_0288. Ids and resource
     * numbers therefore line up only for the first 25 melodies.
     */
    public static final int MELODY_026						= MELODY_INDEX_START+25;
    public static final int MELODY_027						= MELODY_INDEX_START+26;
    public static final int MELODY_028						= MELODY_INDEX_START+27;
    public static final int MELODY_029						= MELODY_INDEX_START+28;
    public static final int MELODY_030						= MELODY_INDEX_START+29;
    public static final int MELODY_031						= MELODY_INDEX_START+30;
    public static final int MELODY_032						= MELODY_INDEX_START+31;
    public static final int MELODY_033						= MELODY_INDEX_START+32;
    public static final int MELODY_034						= MELODY_INDEX_START+33;
    public static final int MELODY_035						= MELODY_INDEX_START+34;
    public static final int MELODY_036						= MELODY_INDEX_START+35;
    public static final int MELODY_037						= MELODY_INDEX_START+36;
    public static final int MELODY_038						= MELODY_INDEX_START+37;
    public static final int MELODY_039						= MELODY_INDEX_START+38;
    public static final int MELODY_040						= MELODY_INDEX_START+39;
    public static final int MELODY_041						= MELODY_INDEX_START+40;
    public static final int MELODY_042						= MELODY_INDEX_START+41;
    public static final int MELODY_043						= MELODY_INDEX_START+42;
    public static final int MELODY_044						= MELODY_INDEX_START+43;
    public static final int MELODY_045						= MELODY_INDEX_START+44;
    public static final int MELODY_046						= MELODY_INDEX_START+45;
    public static final int MELODY_047						= MELODY_INDEX_START+46;
    public static final int MELODY_048						= MELODY_INDEX_START+47;
    public static final int MELODY_049						= MELODY_INDEX_START+48;
    public static final int MELODY_050						= MELODY_INDEX_START+49;
    /**
     * The highest id PlayMelody accepts is 1049, which is index 49, giga_effect_0312. The trailing
     * -1 at index 50 lies past this bound and is never passed to play_music.
     */
    private static final int MELODY_DATA_MAX					= MELODY_050;

    /**
     * Holds one resource id per melody, in MELODY_001–MELODY_050 order. PlayMelody checks the id
     * only against MELODY_DATA_MAX, never against the array length, so a new melody needs its
     * resource inserted before the -1 and that constant raised together.
     */
    private static final int[] melody_id_array = new int[] {
            R.raw.giga_effect_0001,R.raw.giga_effect_0002,R.raw.giga_effect_0003,R.raw.giga_effect_0004,R.raw.giga_effect_0005,
            R.raw.giga_effect_0006,R.raw.giga_effect_0007,R.raw.giga_effect_0008,R.raw.giga_effect_0009,R.raw.giga_effect_0010,
            R.raw.giga_effect_0011,R.raw.giga_effect_0012,R.raw.giga_effect_0013,R.raw.giga_effect_0014,R.raw.giga_effect_0015,
            R.raw.giga_effect_0016,R.raw.giga_effect_0017,R.raw.giga_effect_0018,R.raw.giga_effect_0019,R.raw.giga_effect_0020,
            R.raw.giga_effect_0021,R.raw.giga_effect_0022,R.raw.giga_effect_0023,R.raw.giga_effect_0024,R.raw.giga_effect_0025,
            R.raw.giga_effect_0288,R.raw.giga_effect_0289,R.raw.giga_effect_0290,R.raw.giga_effect_0291,R.raw.giga_effect_0292,
            R.raw.giga_effect_0293,R.raw.giga_effect_0294,R.raw.giga_effect_0295,R.raw.giga_effect_0296,R.raw.giga_effect_0297,
            R.raw.giga_effect_0298,R.raw.giga_effect_0299,R.raw.giga_effect_0300,R.raw.giga_effect_0301,R.raw.giga_effect_0302,
            R.raw.giga_effect_0303,R.raw.giga_effect_0304,R.raw.giga_effect_0305,R.raw.giga_effect_0306,R.raw.giga_effect_0307,
            R.raw.giga_effect_0308,R.raw.giga_effect_0309,R.raw.giga_effect_0310,R.raw.giga_effect_0311,R.raw.giga_effect_0312,
            -1
    };

    /**
     * Voice ids are offsets from 3000; PlayVoice subtracts this base to pick a row of
     * voice_id_array. The range 3000–3132 overlaps the call event ids 3100–3135 defined at the
     * end, so a bare number does not say which kind it is.
     */
    private static final int VOICE_INDEX_START				= 3000;


    /**
     * VOICE_HOURLY_00 (3000) is row 0: giga_effect_0026 for both LANG_INDEX_SC and LANG_INDEX_TC,
     * and giga_effect_0050 for LANG_INDEX_ENG. The 24 hourly ids fill rows 0–23 in order, ending
     * at giga_effect_0049 and giga_effect_0073.
     */
    public static final int VOICE_HOURLY_00					= VOICE_INDEX_START+0;
    public static final int VOICE_HOURLY_01					= VOICE_INDEX_START+1;
    public static final int VOICE_HOURLY_02					= VOICE_INDEX_START+2;
    public static final int VOICE_HOURLY_03					= VOICE_INDEX_START+3;
    public static final int VOICE_HOURLY_04					= VOICE_INDEX_START+4;
    public static final int VOICE_HOURLY_05					= VOICE_INDEX_START+5;
    public static final int VOICE_HOURLY_06					= VOICE_INDEX_START+6;
    public static final int VOICE_HOURLY_07					= VOICE_INDEX_START+7;
    public static final int VOICE_HOURLY_08					= VOICE_INDEX_START+8;
    public static final int VOICE_HOURLY_09					= VOICE_INDEX_START+9;
    public static final int VOICE_HOURLY_10					= VOICE_INDEX_START+10;
    public static final int VOICE_HOURLY_11					= VOICE_INDEX_START+11;
    public static final int VOICE_HOURLY_12					= VOICE_INDEX_START+12;
    public static final int VOICE_HOURLY_13					= VOICE_INDEX_START+13;
    public static final int VOICE_HOURLY_14					= VOICE_INDEX_START+14;
    public static final int VOICE_HOURLY_15					= VOICE_INDEX_START+15;
    public static final int VOICE_HOURLY_16					= VOICE_INDEX_START+16;
    public static final int VOICE_HOURLY_17					= VOICE_INDEX_START+17;
    public static final int VOICE_HOURLY_18					= VOICE_INDEX_START+18;
    public static final int VOICE_HOURLY_19					= VOICE_INDEX_START+19;
    public static final int VOICE_HOURLY_20					= VOICE_INDEX_START+20;
    public static final int VOICE_HOURLY_21					= VOICE_INDEX_START+21;
    public static final int VOICE_HOURLY_22					= VOICE_INDEX_START+22;
    public static final int VOICE_HOURLY_23					= VOICE_INDEX_START+23;

    /**
     * These three are declared in reverse offset order, but the table follows offsets:
     * VOICE_OUT_DEPLOY is row 24, VOICE_HOME_DEPLOY row 25 and VOICE_DISARM row 26. Their SC and
     * TC clips differ; row 24, for example, gives giga_effect_0074 for SC and giga_effect_0317 for
     * TC.
     */
    public static final int VOICE_DISARM					= VOICE_INDEX_START+26;
    public static final int VOICE_HOME_DEPLOY				= VOICE_INDEX_START+25;
    public static final int VOICE_OUT_DEPLOY                = VOICE_INDEX_START+24;

    /**
     * Thirty consecutive ids fill rows 27–56. VOICE_ALARM_OCCUR_01 (3027) plays giga_effect_0080
     * in SC and TC and giga_effect_0112 in ENG, and each later id moves one resource up in both
     * runs.
     */
    public static final int VOICE_ALARM_OCCUR_01            = VOICE_INDEX_START+27;
    public static final int VOICE_ALARM_OCCUR_02            = VOICE_INDEX_START+28;
    public static final int VOICE_ALARM_OCCUR_03            = VOICE_INDEX_START+29;
    public static final int VOICE_ALARM_OCCUR_04            = VOICE_INDEX_START+30;
    public static final int VOICE_ALARM_OCCUR_05            = VOICE_INDEX_START+31;
    public static final int VOICE_ALARM_OCCUR_06            = VOICE_INDEX_START+32;
    public static final int VOICE_ALARM_OCCUR_07            = VOICE_INDEX_START+33;
    public static final int VOICE_ALARM_OCCUR_08            = VOICE_INDEX_START+34;
    public static final int VOICE_ALARM_OCCUR_09            = VOICE_INDEX_START+35;
    public static final int VOICE_ALARM_OCCUR_10            = VOICE_INDEX_START+36;
    public static final int VOICE_ALARM_OCCUR_11            = VOICE_INDEX_START+37;
    public static final int VOICE_ALARM_OCCUR_12            = VOICE_INDEX_START+38;
    public static final int VOICE_ALARM_OCCUR_13            = VOICE_INDEX_START+39;
    public static final int VOICE_ALARM_OCCUR_14            = VOICE_INDEX_START+40;
    public static final int VOICE_ALARM_OCCUR_15            = VOICE_INDEX_START+41;
    public static final int VOICE_ALARM_OCCUR_16            = VOICE_INDEX_START+42;
    public static final int VOICE_ALARM_OCCUR_17            = VOICE_INDEX_START+43;
    public static final int VOICE_ALARM_OCCUR_18            = VOICE_INDEX_START+44;
    public static final int VOICE_ALARM_OCCUR_19            = VOICE_INDEX_START+45;
    public static final int VOICE_ALARM_OCCUR_20            = VOICE_INDEX_START+46;
    public static final int VOICE_ALARM_OCCUR_21            = VOICE_INDEX_START+47;
    public static final int VOICE_ALARM_OCCUR_22            = VOICE_INDEX_START+48;
    public static final int VOICE_ALARM_OCCUR_23            = VOICE_INDEX_START+49;
    public static final int VOICE_ALARM_OCCUR_24            = VOICE_INDEX_START+50;
    public static final int VOICE_ALARM_OCCUR_25            = VOICE_INDEX_START+51;
    public static final int VOICE_ALARM_OCCUR_26            = VOICE_INDEX_START+52;
    public static final int VOICE_ALARM_OCCUR_27            = VOICE_INDEX_START+53;
    public static final int VOICE_ALARM_OCCUR_28            = VOICE_INDEX_START+54;
    public static final int VOICE_ALARM_OCCUR_29            = VOICE_INDEX_START+55;
    public static final int VOICE_ALARM_OCCUR_30            = VOICE_INDEX_START+56;
    /**
     * Rows 57 and 58 follow the thirty alarm rows directly. VOICE_ALARM_EMERGY (3058) closes the
     * run that maps giga_effect_0080–0111 for SC/TC and giga_effect_0112–0143 for ENG.
     */
    public static final int VOICE_ALARM_TAMPER              = VOICE_INDEX_START+57;
    public static final int VOICE_ALARM_EMERGY              = VOICE_INDEX_START+58;

    /**
     * The disarm-delay ids (rows 65–69) are declared before the deploy-delay ids (rows 59–63), and
     * VOICE_INTO_DEPLOY takes row 64 between them. Rows 59–70 all have their own TC clips,
     * giga_effect_0320 through giga_effect_0331.
     */
    public static final int VOICE_OUT_DISARM_DELAY180       = VOICE_INDEX_START+65;
    public static final int VOICE_OUT_DISARM_DELAY135       = VOICE_INDEX_START+66;
    public static final int VOICE_OUT_DISARM_DELAY90        = VOICE_INDEX_START+67;
    public static final int VOICE_OUT_DISARM_DELAY45        = VOICE_INDEX_START+68;
    public static final int VOICE_OUT_DISARM_DELAY30        = VOICE_INDEX_START+69;
    public static final int VOICE_OUT_DEPLOY_DELAY180       = VOICE_INDEX_START+59;
    public static final int VOICE_OUT_DEPLOY_DELAY135       = VOICE_INDEX_START+60;
    public static final int VOICE_OUT_DEPLOY_DELAY90        = VOICE_INDEX_START+61;
    public static final int VOICE_OUT_DEPLOY_DELAY45        = VOICE_INDEX_START+62;
    public static final int VOICE_OUT_DEPLOY_DELAY30        = VOICE_INDEX_START+63;
    /**
     * Row 64 gives giga_effect_0149 for SC, giga_effect_0325 for TC and giga_effect_0155 for ENG.
     */
    public static final int VOICE_INTO_DEPLOY               = VOICE_INDEX_START+64;
    /**
     * Row 70, the last row with a separate TC clip, gives giga_effect_0161, giga_effect_0331 and
     * giga_effect_0167.
     */
    public static final int VOICE_LEFT_ARM                  = VOICE_INDEX_START+70;

    /**
     * Seconds fall as offsets rise: VOICE_DELAY_170S is row 71 and VOICE_DELAY_10S (3087) is row
     * 87, which plays giga_effect_0184 in SC/TC and giga_effect_0201 in ENG. Each 10-second step
     * down is therefore one id higher.
     */
    public static final int VOICE_DELAY_170S                = VOICE_INDEX_START+71;
    public static final int VOICE_DELAY_160S                = VOICE_INDEX_START+72;
    public static final int VOICE_DELAY_150S                = VOICE_INDEX_START+73;
    public static final int VOICE_DELAY_140S                = VOICE_INDEX_START+74;
    public static final int VOICE_DELAY_130S                = VOICE_INDEX_START+75;
    public static final int VOICE_DELAY_120S                = VOICE_INDEX_START+76;
    public static final int VOICE_DELAY_110S                = VOICE_INDEX_START+77;
    public static final int VOICE_DELAY_100S                = VOICE_INDEX_START+78;
    public static final int VOICE_DELAY_90S                 = VOICE_INDEX_START+79;
    public static final int VOICE_DELAY_80S                 = VOICE_INDEX_START+80;
    public static final int VOICE_DELAY_70S                 = VOICE_INDEX_START+81;
    public static final int VOICE_DELAY_60S                 = VOICE_INDEX_START+82;
    public static final int VOICE_DELAY_50S                 = VOICE_INDEX_START+83;
    public static final int VOICE_DELAY_40S                 = VOICE_INDEX_START+84;
    public static final int VOICE_DELAY_30S                 = VOICE_INDEX_START+85;
    public static final int VOICE_DELAY_20S                 = VOICE_INDEX_START+86;
    public static final int VOICE_DELAY_10S                 = VOICE_INDEX_START+87;

    /**
     * These four fill rows 88–91. VOICE_NEW_MESSAGE plays giga_effect_0202 for SC/TC and
     * giga_effect_0206 for ENG, and the others follow one resource apart.
     */
    public static final int VOICE_NEW_MESSAGE               = VOICE_INDEX_START+88;
    public static final int VOICE_NEW_MAIL                  = VOICE_INDEX_START+89;
    public static final int VOICE_NEW_ANNOUNCEMENT          = VOICE_INDEX_START+90;
    public static final int VOICE_NEW_VISTOR_RECORD         = VOICE_INDEX_START+91;

    /**
     * Floors are declared top-down but numbered bottom-up. B1 is row 92, B5 row 96, floor 01 row
     * 97 and floor 30 row 126, so floor n above ground is VOICE_INDEX_START+96+n. For floor 5 that
     * is 3101, row 101, giga_effect_0219 in SC/TC and giga_effect_0255 in ENG.
     */
    public static final int VOICE_FLOOR_30                  = VOICE_INDEX_START+126;
    public static final int VOICE_FLOOR_29                  = VOICE_INDEX_START+125;
    public static final int VOICE_FLOOR_28                  = VOICE_INDEX_START+124;
    public static final int VOICE_FLOOR_27                  = VOICE_INDEX_START+123;
    public static final int VOICE_FLOOR_26                  = VOICE_INDEX_START+122;
    public static final int VOICE_FLOOR_25                  = VOICE_INDEX_START+121;
    public static final int VOICE_FLOOR_24                  = VOICE_INDEX_START+120;
    public static final int VOICE_FLOOR_23                  = VOICE_INDEX_START+119;
    public static final int VOICE_FLOOR_22                  = VOICE_INDEX_START+118;
    public static final int VOICE_FLOOR_21                  = VOICE_INDEX_START+117;
    public static final int VOICE_FLOOR_20                  = VOICE_INDEX_START+116;
    public static final int VOICE_FLOOR_19                  = VOICE_INDEX_START+115;
    public static final int VOICE_FLOOR_18                  = VOICE_INDEX_START+114;
    public static final int VOICE_FLOOR_17                  = VOICE_INDEX_START+113;
    public static final int VOICE_FLOOR_16                  = VOICE_INDEX_START+112;
    public static final int VOICE_FLOOR_15                  = VOICE_INDEX_START+111;
    public static final int VOICE_FLOOR_14                  = VOICE_INDEX_START+110;
    public static final int VOICE_FLOOR_13                  = VOICE_INDEX_START+109;
    public static final int VOICE_FLOOR_12                  = VOICE_INDEX_START+108;
    public static final int VOICE_FLOOR_11                  = VOICE_INDEX_START+107;
    public static final int VOICE_FLOOR_10                  = VOICE_INDEX_START+106;
    public static final int VOICE_FLOOR_09                  = VOICE_INDEX_START+105;
    public static final int VOICE_FLOOR_08                  = VOICE_INDEX_START+104;
    public static final int VOICE_FLOOR_07                  = VOICE_INDEX_START+103;
    public static final int VOICE_FLOOR_06                  = VOICE_INDEX_START+102;
    public static final int VOICE_FLOOR_05                  = VOICE_INDEX_START+101;
    public static final int VOICE_FLOOR_04                  = VOICE_INDEX_START+100;
    public static final int VOICE_FLOOR_03                  = VOICE_INDEX_START+99;
    public static final int VOICE_FLOOR_02                  = VOICE_INDEX_START+98;
    public static final int VOICE_FLOOR_01                  = VOICE_INDEX_START+97;
    public static final int VOICE_FLOOR_B5                  = VOICE_INDEX_START+96;
    public static final int VOICE_FLOOR_B4                  = VOICE_INDEX_START+95;
    public static final int VOICE_FLOOR_B3                  = VOICE_INDEX_START+94;
    public static final int VOICE_FLOOR_B2                  = VOICE_INDEX_START+93;
    public static final int VOICE_FLOOR_B1                  = VOICE_INDEX_START+92;
    /**
     * Row 127 sits just above floor 30 and gives giga_effect_0245 for SC/TC and giga_effect_0281
     * for ENG.
     */
    public static final int VOICE_FLOOR_ROOF                = VOICE_INDEX_START+127;
    /**
     * Rows 128–130 hold this id plus VOICE_GAS_LEAK and VOICE_ALARM, which are declared further
     * down beside the old-command constants. They map to giga_effect_0282–0284 for SC/TC and
     * giga_effect_0285–0287 for ENG.
     */
    public static final int VOICE_FIRE_ALARM                = VOICE_INDEX_START+128;
    /**
     * Row 132 has the largest offset in the table, and VOICE_DATA_MAX is set to it. VOICE_AC_ERROR
     * is row 131 (giga_effect_0313 / 0315), and this one gives giga_effect_0314 / 0316.
     */
    public static final int VOICE_LOW_BATTERY               = VOICE_INDEX_START+132;
    public static final int VOICE_AC_ERROR                  = VOICE_INDEX_START+131;



    /**
     * This is the upper bound PlayVoice checks: 3132 is row 132, the last four-column row. The
     * single-element {0} row after it (index 133) lies outside the range and is never read. A new
     * voice needs its row inserted before that marker and this constant raised.
     */
    private static final int VOICE_DATA_MAX					= VOICE_LOW_BATTERY;

    // Indexed by [voice - VOICE_INDEX_START][language index]
    private static final int[][] voice_id_array = new int[][] {
            {R.raw.giga_effect_0026,R.raw.giga_effect_0026,R.raw.giga_effect_0050,0},
            {R.raw.giga_effect_0027,R.raw.giga_effect_0027,R.raw.giga_effect_0051,0},
            {R.raw.giga_effect_0028,R.raw.giga_effect_0028,R.raw.giga_effect_0052,0},
            {R.raw.giga_effect_0029,R.raw.giga_effect_0029,R.raw.giga_effect_0053,0},
            {R.raw.giga_effect_0030,R.raw.giga_effect_0030,R.raw.giga_effect_0054,0},
            {R.raw.giga_effect_0031,R.raw.giga_effect_0031,R.raw.giga_effect_0055,0},
            {R.raw.giga_effect_0032,R.raw.giga_effect_0032,R.raw.giga_effect_0056,0},
            {R.raw.giga_effect_0033,R.raw.giga_effect_0033,R.raw.giga_effect_0057,0},
            {R.raw.giga_effect_0034,R.raw.giga_effect_0034,R.raw.giga_effect_0058,0},
            {R.raw.giga_effect_0035,R.raw.giga_effect_0035,R.raw.giga_effect_0059,0},
            {R.raw.giga_effect_0036,R.raw.giga_effect_0036,R.raw.giga_effect_0060,0},
            {R.raw.giga_effect_0037,R.raw.giga_effect_0037,R.raw.giga_effect_0061,0},
            {R.raw.giga_effect_0038,R.raw.giga_effect_0038,R.raw.giga_effect_0062,0},
            {R.raw.giga_effect_0039,R.raw.giga_effect_0039,R.raw.giga_effect_0063,0},
            {R.raw.giga_effect_0040,R.raw.giga_effect_0040,R.raw.giga_effect_0064,0},
            {R.raw.giga_effect_0041,R.raw.giga_effect_0041,R.raw.giga_effect_0065,0},
            {R.raw.giga_effect_0042,R.raw.giga_effect_0042,R.raw.giga_effect_0066,0},
            {R.raw.giga_effect_0043,R.raw.giga_effect_0043,R.raw.giga_effect_0067,0},
            {R.raw.giga_effect_0044,R.raw.giga_effect_0044,R.raw.giga_effect_0068,0},
            {R.raw.giga_effect_0045,R.raw.giga_effect_0045,R.raw.giga_effect_0069,0},
            {R.raw.giga_effect_0046,R.raw.giga_effect_0046,R.raw.giga_effect_0070,0},
            {R.raw.giga_effect_0047,R.raw.giga_effect_0047,R.raw.giga_effect_0071,0},
            {R.raw.giga_effect_0048,R.raw.giga_effect_0048,R.raw.giga_effect_0072,0},
            {R.raw.giga_effect_0049,R.raw.giga_effect_0049,R.raw.giga_effect_0073,0},
            {R.raw.giga_effect_0074,R.raw.giga_effect_0317,R.raw.giga_effect_0077,0},
            {R.raw.giga_effect_0075,R.raw.giga_effect_0318,R.raw.giga_effect_0078,0},
            {R.raw.giga_effect_0076,R.raw.giga_effect_0319,R.raw.giga_effect_0079,0},
            {R.raw.giga_effect_0080,R.raw.giga_effect_0080,R.raw.giga_effect_0112,0},
            {R.raw.giga_effect_0081,R.raw.giga_effect_0081,R.raw.giga_effect_0113,0},
            {R.raw.giga_effect_0082,R.raw.giga_effect_0082,R.raw.giga_effect_0114,0},
            {R.raw.giga_effect_0083,R.raw.giga_effect_0083,R.raw.giga_effect_0115,0},
            {R.raw.giga_effect_0084,R.raw.giga_effect_0084,R.raw.giga_effect_0116,0},
            {R.raw.giga_effect_0085,R.raw.giga_effect_0085,R.raw.giga_effect_0117,0},
            {R.raw.giga_effect_0086,R.raw.giga_effect_0086,R.raw.giga_effect_0118,0},
            {R.raw.giga_effect_0087,R.raw.giga_effect_0087,R.raw.giga_effect_0119,0},
            {R.raw.giga_effect_0088,R.raw.giga_effect_0088,R.raw.giga_effect_0120,0},
            {R.raw.giga_effect_0089,R.raw.giga_effect_0089,R.raw.giga_effect_0121,0},
            {R.raw.giga_effect_0090,R.raw.giga_effect_0090,R.raw.giga_effect_0122,0},
            {R.raw.giga_effect_0091,R.raw.giga_effect_0091,R.raw.giga_effect_0123,0},
            {R.raw.giga_effect_0092,R.raw.giga_effect_0092,R.raw.giga_effect_0124,0},
            {R.raw.giga_effect_0093,R.raw.giga_effect_0093,R.raw.giga_effect_0125,0},
            {R.raw.giga_effect_0094,R.raw.giga_effect_0094,R.raw.giga_effect_0126,0},
            {R.raw.giga_effect_0095,R.raw.giga_effect_0095,R.raw.giga_effect_0127,0},
            {R.raw.giga_effect_0096,R.raw.giga_effect_0096,R.raw.giga_effect_0128,0},
            {R.raw.giga_effect_0097,R.raw.giga_effect_0097,R.raw.giga_effect_0129,0},
            {R.raw.giga_effect_0098,R.raw.giga_effect_0098,R.raw.giga_effect_0130,0},
            {R.raw.giga_effect_0099,R.raw.giga_effect_0099,R.raw.giga_effect_0131,0},
            {R.raw.giga_effect_0100,R.raw.giga_effect_0100,R.raw.giga_effect_0132,0},
            {R.raw.giga_effect_0101,R.raw.giga_effect_0101,R.raw.giga_effect_0133,0},
            {R.raw.giga_effect_0102,R.raw.giga_effect_0102,R.raw.giga_effect_0134,0},
            {R.raw.giga_effect_0103,R.raw.giga_effect_0103,R.raw.giga_effect_0135,0},
            {R.raw.giga_effect_0104,R.raw.giga_effect_0104,R.raw.giga_effect_0136,0},
            {R.raw.giga_effect_0105,R.raw.giga_effect_0105,R.raw.giga_effect_0137,0},
            {R.raw.giga_effect_0106,R.raw.giga_effect_0106,R.raw.giga_effect_0138,0},
            {R.raw.giga_effect_0107,R.raw.giga_effect_0107,R.raw.giga_effect_0139,0},
            {R.raw.giga_effect_0108,R.raw.giga_effect_0108,R.raw.giga_effect_0140,0},
            {R.raw.giga_effect_0109,R.raw.giga_effect_0109,R.raw.giga_effect_0141,0},
            {R.raw.giga_effect_0110,R.raw.giga_effect_0110,R.raw.giga_effect_0142,0},
            {R.raw.giga_effect_0111,R.raw.giga_effect_0111,R.raw.giga_effect_0143,0},

            {R.raw.giga_effect_0144,R.raw.giga_effect_0320,R.raw.giga_effect_0150,0},
            {R.raw.giga_effect_0145,R.raw.giga_effect_0321,R.raw.giga_effect_0151,0},
            {R.raw.giga_effect_0146,R.raw.giga_effect_0322,R.raw.giga_effect_0152,0},
            {R.raw.giga_effect_0147,R.raw.giga_effect_0323,R.raw.giga_effect_0153,0},
            {R.raw.giga_effect_0148,R.raw.giga_effect_0324,R.raw.giga_effect_0154,0},
            {R.raw.giga_effect_0149,R.raw.giga_effect_0325,R.raw.giga_effect_0155,0},
            {R.raw.giga_effect_0156,R.raw.giga_effect_0326,R.raw.giga_effect_0162,0},
            {R.raw.giga_effect_0157,R.raw.giga_effect_0327,R.raw.giga_effect_0163,0},
            {R.raw.giga_effect_0158,R.raw.giga_effect_0328,R.raw.giga_effect_0164,0},
            {R.raw.giga_effect_0159,R.raw.giga_effect_0329,R.raw.giga_effect_0165,0},
            {R.raw.giga_effect_0160,R.raw.giga_effect_0330,R.raw.giga_effect_0166,0},
            {R.raw.giga_effect_0161,R.raw.giga_effect_0331,R.raw.giga_effect_0167,0},

            {R.raw.giga_effect_0168,R.raw.giga_effect_0168,R.raw.giga_effect_0185,0},
            {R.raw.giga_effect_0169,R.raw.giga_effect_0169,R.raw.giga_effect_0186,0},
            {R.raw.giga_effect_0170,R.raw.giga_effect_0170,R.raw.giga_effect_0187,0},
            {R.raw.giga_effect_0171,R.raw.giga_effect_0171,R.raw.giga_effect_0188,0},
            {R.raw.giga_effect_0172,R.raw.giga_effect_0172,R.raw.giga_effect_0189,0},
            {R.raw.giga_effect_0173,R.raw.giga_effect_0173,R.raw.giga_effect_0190,0},
            {R.raw.giga_effect_0174,R.raw.giga_effect_0174,R.raw.giga_effect_0191,0},
            {R.raw.giga_effect_0175,R.raw.giga_effect_0175,R.raw.giga_effect_0192,0},
            {R.raw.giga_effect_0176,R.raw.giga_effect_0176,R.raw.giga_effect_0193,0},
            {R.raw.giga_effect_0177,R.raw.giga_effect_0177,R.raw.giga_effect_0194,0},
            {R.raw.giga_effect_0178,R.raw.giga_effect_0178,R.raw.giga_effect_0195,0},
            {R.raw.giga_effect_0179,R.raw.giga_effect_0179,R.raw.giga_effect_0196,0},
            {R.raw.giga_effect_0180,R.raw.giga_effect_0180,R.raw.giga_effect_0197,0},
            {R.raw.giga_effect_0181,R.raw.giga_effect_0181,R.raw.giga_effect_0198,0},
            {R.raw.giga_effect_0182,R.raw.giga_effect_0182,R.raw.giga_effect_0199,0},
            {R.raw.giga_effect_0183,R.raw.giga_effect_0183,R.raw.giga_effect_0200,0},
            {R.raw.giga_effect_0184,R.raw.giga_effect_0184,R.raw.giga_effect_0201,0},
            {R.raw.giga_effect_0202,R.raw.giga_effect_0202,R.raw.giga_effect_0206,0},
            {R.raw.giga_effect_0203,R.raw.giga_effect_0203,R.raw.giga_effect_0207,0},
            {R.raw.giga_effect_0204,R.raw.giga_effect_0204,R.raw.giga_effect_0208,0},
            {R.raw.giga_effect_0205,R.raw.giga_effect_0205,R.raw.giga_effect_0209,0},
            {R.raw.giga_effect_0210,R.raw.giga_effect_0210,R.raw.giga_effect_0246,0},
            {R.raw.giga_effect_0211,R.raw.giga_effect_0211,R.raw.giga_effect_0247,0},
            {R.raw.giga_effect_0212,R.raw.giga_effect_0212,R.raw.giga_effect_0248,0},
            {R.raw.giga_effect_0213,R.raw.giga_effect_0213,R.raw.giga_effect_0249,0},
            {R.raw.giga_effect_0214,R.raw.giga_effect_0214,R.raw.giga_effect_0250,0},
            {R.raw.giga_effect_0215,R.raw.giga_effect_0215,R.raw.giga_effect_0251,0},
            {R.raw.giga_effect_0216,R.raw.giga_effect_0216,R.raw.giga_effect_0252,0},
            {R.raw.giga_effect_0217,R.raw.giga_effect_0217,R.raw.giga_effect_0253,0},
            {R.raw.giga_effect_0218,R.raw.giga_effect_0218,R.raw.giga_effect_0254,0},
            {R.raw.giga_effect_0219,R.raw.giga_effect_0219,R.raw.giga_effect_0255,0},
            {R.raw.giga_effect_0220,R.raw.giga_effect_0220,R.raw.giga_effect_0256,0},
            {R.raw.giga_effect_0221,R.raw.giga_effect_0221,R.raw.giga_effect_0257,0},
            {R.raw.giga_effect_0222,R.raw.giga_effect_0222,R.raw.giga_effect_0258,0},
            {R.raw.giga_effect_0223,R.raw.giga_effect_0223,R.raw.giga_effect_0259,0},
            {R.raw.giga_effect_0224,R.raw.giga_effect_0224,R.raw.giga_effect_0260,0},
            {R.raw.giga_effect_0225,R.raw.giga_effect_0225,R.raw.giga_effect_0261,0},
            {R.raw.giga_effect_0226,R.raw.giga_effect_0226,R.raw.giga_effect_0262,0},
            {R.raw.giga_effect_0227,R.raw.giga_effect_0227,R.raw.giga_effect_0263,0},
            {R.raw.giga_effect_0228,R.raw.giga_effect_0228,R.raw.giga_effect_0264,0},
            {R.raw.giga_effect_0229,R.raw.giga_effect_0229,R.raw.giga_effect_0265,0},
            {R.raw.giga_effect_0230,R.raw.giga_effect_0230,R.raw.giga_effect_0266,0},
            {R.raw.giga_effect_0231,R.raw.giga_effect_0231,R.raw.giga_effect_0267,0},
            {R.raw.giga_effect_0232,R.raw.giga_effect_0232,R.raw.giga_effect_0268,0},
            {R.raw.giga_effect_0233,R.raw.giga_effect_0233,R.raw.giga_effect_0269,0},
            {R.raw.giga_effect_0234,R.raw.giga_effect_0234,R.raw.giga_effect_0270,0},
            {R.raw.giga_effect_0235,R.raw.giga_effect_0235,R.raw.giga_effect_0271,0},
            {R.raw.giga_effect_0236,R.raw.giga_effect_0236,R.raw.giga_effect_0272,0},
            {R.raw.giga_effect_0237,R.raw.giga_effect_0237,R.raw.giga_effect_0273,0},
            {R.raw.giga_effect_0238,R.raw.giga_effect_0238,R.raw.giga_effect_0274,0},
            {R.raw.giga_effect_0239,R.raw.giga_effect_0239,R.raw.giga_effect_0275,0},
            {R.raw.giga_effect_0240,R.raw.giga_effect_0240,R.raw.giga_effect_0276,0},
            {R.raw.giga_effect_0241,R.raw.giga_effect_0241,R.raw.giga_effect_0277,0},
            {R.raw.giga_effect_0242,R.raw.giga_effect_0242,R.raw.giga_effect_0278,0},
            {R.raw.giga_effect_0243,R.raw.giga_effect_0243,R.raw.giga_effect_0279,0},
            {R.raw.giga_effect_0244,R.raw.giga_effect_0244,R.raw.giga_effect_0280,0},
            {R.raw.giga_effect_0245,R.raw.giga_effect_0245,R.raw.giga_effect_0281,0},
            {R.raw.giga_effect_0282,R.raw.giga_effect_0282,R.raw.giga_effect_0285,0},
            {R.raw.giga_effect_0283,R.raw.giga_effect_0283,R.raw.giga_effect_0286,0},
            {R.raw.giga_effect_0284,R.raw.giga_effect_0284,R.raw.giga_effect_0287,0},
            {R.raw.giga_effect_0313,R.raw.giga_effect_0313,R.raw.giga_effect_0315,0},
            {R.raw.giga_effect_0314,R.raw.giga_effect_0314,R.raw.giga_effect_0316,0},
            {0}
    };

    /**
     * These are the bounds for PlayMusicOldCmd's raw index into old_id_array. Below 10 the array
     * holds only -1 placeholders, and 340 is the last index that holds a resource.
     */
    private final static int VOICE_OLD_MIN				= 10;
    private final static int VOICE_OLD_MAX				= 340;
    /**
     * These two are voice ids even though they are declared here. PlayVoice resolves VOICE_ALARM
     * (3130) to row 130, giga_effect_0284, and VOICE_GAS_LEAK (3129) to row 129, giga_effect_0283,
     * in SC/TC.
     */
    public static final int VOICE_ALARM					= VOICE_INDEX_START+130;
    public static final int VOICE_GAS_LEAK				= VOICE_INDEX_START+129;
    /**
     * Alias of VOICE_OLD_MAX that PlayMusicOldCmd uses as its inclusive upper bound.
     */
    private static final int OLD_MUSIC_DATA_MAX          = VOICE_OLD_MAX;
    /**
     * The array is indexed directly by the old command number, with no offset. Slots 0–9 hold -1,
     * slot i from 10 to 340 holds giga_effect_(i−9), and slot 341 holds a final -1, for 342 slots
     * in all. For example, index 35 gives giga_effect_0026 and index 340 gives giga_effect_0331.
     */
    private static final int[] old_id_array = new int[] {
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            R.raw.giga_effect_0001,R.raw.giga_effect_0002,R.raw.giga_effect_0003,R.raw.giga_effect_0004,R.raw.giga_effect_0005,
            R.raw.giga_effect_0006,R.raw.giga_effect_0007,R.raw.giga_effect_0008,R.raw.giga_effect_0009,R.raw.giga_effect_0010,
            R.raw.giga_effect_0011,R.raw.giga_effect_0012,R.raw.giga_effect_0013,R.raw.giga_effect_0014,R.raw.giga_effect_0015,
            R.raw.giga_effect_0016,R.raw.giga_effect_0017,R.raw.giga_effect_0018,R.raw.giga_effect_0019,R.raw.giga_effect_0020,
            R.raw.giga_effect_0021,R.raw.giga_effect_0022,R.raw.giga_effect_0023,R.raw.giga_effect_0024,R.raw.giga_effect_0025,
            R.raw.giga_effect_0026,R.raw.giga_effect_0027,R.raw.giga_effect_0028,R.raw.giga_effect_0029,R.raw.giga_effect_0030,
            R.raw.giga_effect_0031,R.raw.giga_effect_0032,R.raw.giga_effect_0033,R.raw.giga_effect_0034,R.raw.giga_effect_0035,
            R.raw.giga_effect_0036,R.raw.giga_effect_0037,R.raw.giga_effect_0038,R.raw.giga_effect_0039,R.raw.giga_effect_0040,
            R.raw.giga_effect_0041,R.raw.giga_effect_0042,R.raw.giga_effect_0043,R.raw.giga_effect_0044,R.raw.giga_effect_0045,
            R.raw.giga_effect_0046,R.raw.giga_effect_0047,R.raw.giga_effect_0048,R.raw.giga_effect_0049,R.raw.giga_effect_0050,
            R.raw.giga_effect_0051,R.raw.giga_effect_0052,R.raw.giga_effect_0053,R.raw.giga_effect_0054,R.raw.giga_effect_0055,
            R.raw.giga_effect_0056,R.raw.giga_effect_0057,R.raw.giga_effect_0058,R.raw.giga_effect_0059,R.raw.giga_effect_0060,
            R.raw.giga_effect_0061,R.raw.giga_effect_0062,R.raw.giga_effect_0063,R.raw.giga_effect_0064,R.raw.giga_effect_0065,
            R.raw.giga_effect_0066,R.raw.giga_effect_0067,R.raw.giga_effect_0068,R.raw.giga_effect_0069,R.raw.giga_effect_0070,
            R.raw.giga_effect_0071,R.raw.giga_effect_0072,R.raw.giga_effect_0073,R.raw.giga_effect_0074,R.raw.giga_effect_0075,
            R.raw.giga_effect_0076,R.raw.giga_effect_0077,R.raw.giga_effect_0078,R.raw.giga_effect_0079,R.raw.giga_effect_0080,
            R.raw.giga_effect_0081,R.raw.giga_effect_0082,R.raw.giga_effect_0083,R.raw.giga_effect_0084,R.raw.giga_effect_0085,
            R.raw.giga_effect_0086,R.raw.giga_effect_0087,R.raw.giga_effect_0088,R.raw.giga_effect_0089,R.raw.giga_effect_0090,
            R.raw.giga_effect_0091,R.raw.giga_effect_0092,R.raw.giga_effect_0093,R.raw.giga_effect_0094,R.raw.giga_effect_0095,
            R.raw.giga_effect_0096,R.raw.giga_effect_0097,R.raw.giga_effect_0098,R.raw.giga_effect_0099,R.raw.giga_effect_0100,
            R.raw.giga_effect_0101,R.raw.giga_effect_0102,R.raw.giga_effect_0103,R.raw.giga_effect_0104,R.raw.giga_effect_0105,
            R.raw.giga_effect_0106,R.raw.giga_effect_0107,R.raw.giga_effect_0108,R.raw.giga_effect_0109,R.raw.giga_effect_0110,
            R.raw.giga_effect_0111,R.raw.giga_effect_0112,R.raw.giga_effect_0113,R.raw.giga_effect_0114,R.raw.giga_effect_0115,
            R.raw.giga_effect_0116,R.raw.giga_effect_0117,R.raw.giga_effect_0118,R.raw.giga_effect_0119,R.raw.giga_effect_0120,
            R.raw.giga_effect_0121,R.raw.giga_effect_0122,R.raw.giga_effect_0123,R.raw.giga_effect_0124,R.raw.giga_effect_0125,
            R.raw.giga_effect_0126,R.raw.giga_effect_0127,R.raw.giga_effect_0128,R.raw.giga_effect_0129,R.raw.giga_effect_0130,
            R.raw.giga_effect_0131,R.raw.giga_effect_0132,R.raw.giga_effect_0133,R.raw.giga_effect_0134,R.raw.giga_effect_0135,
            R.raw.giga_effect_0136,R.raw.giga_effect_0137,R.raw.giga_effect_0138,R.raw.giga_effect_0139,R.raw.giga_effect_0140,
            R.raw.giga_effect_0141,R.raw.giga_effect_0142,R.raw.giga_effect_0143,R.raw.giga_effect_0144,R.raw.giga_effect_0145,
            R.raw.giga_effect_0146,R.raw.giga_effect_0147,R.raw.giga_effect_0148,R.raw.giga_effect_0149,R.raw.giga_effect_0150,
            R.raw.giga_effect_0151,R.raw.giga_effect_0152,R.raw.giga_effect_0153,R.raw.giga_effect_0154,R.raw.giga_effect_0155,
            R.raw.giga_effect_0156,R.raw.giga_effect_0157,R.raw.giga_effect_0158,R.raw.giga_effect_0159,R.raw.giga_effect_0160,
            R.raw.giga_effect_0161,R.raw.giga_effect_0162,R.raw.giga_effect_0163,R.raw.giga_effect_0164,R.raw.giga_effect_0165,
            R.raw.giga_effect_0166,R.raw.giga_effect_0167,R.raw.giga_effect_0168,R.raw.giga_effect_0169,R.raw.giga_effect_0170,
            R.raw.giga_effect_0171,R.raw.giga_effect_0172,R.raw.giga_effect_0173,R.raw.giga_effect_0174,R.raw.giga_effect_0175,
            R.raw.giga_effect_0176,R.raw.giga_effect_0177,R.raw.giga_effect_0178,R.raw.giga_effect_0179,R.raw.giga_effect_0180,
            R.raw.giga_effect_0181,R.raw.giga_effect_0182,R.raw.giga_effect_0183,R.raw.giga_effect_0184,R.raw.giga_effect_0185,
            R.raw.giga_effect_0186,R.raw.giga_effect_0187,R.raw.giga_effect_0188,R.raw.giga_effect_0189,R.raw.giga_effect_0190,
            R.raw.giga_effect_0191,R.raw.giga_effect_0192,R.raw.giga_effect_0193,R.raw.giga_effect_0194,R.raw.giga_effect_0195,
            R.raw.giga_effect_0196,R.raw.giga_effect_0197,R.raw.giga_effect_0198,R.raw.giga_effect_0199,R.raw.giga_effect_0200,
            R.raw.giga_effect_0201,R.raw.giga_effect_0202,R.raw.giga_effect_0203,R.raw.giga_effect_0204,R.raw.giga_effect_0205,
            R.raw.giga_effect_0206,R.raw.giga_effect_0207,R.raw.giga_effect_0208,R.raw.giga_effect_0209,R.raw.giga_effect_0210,
            R.raw.giga_effect_0211,R.raw.giga_effect_0212,R.raw.giga_effect_0213,R.raw.giga_effect_0214,R.raw.giga_effect_0215,
            R.raw.giga_effect_0216,R.raw.giga_effect_0217,R.raw.giga_effect_0218,R.raw.giga_effect_0219,R.raw.giga_effect_0220,
            R.raw.giga_effect_0221,R.raw.giga_effect_0222,R.raw.giga_effect_0223,R.raw.giga_effect_0224,R.raw.giga_effect_0225,
            R.raw.giga_effect_0226,R.raw.giga_effect_0227,R.raw.giga_effect_0228,R.raw.giga_effect_0229,R.raw.giga_effect_0230,
            R.raw.giga_effect_0231,R.raw.giga_effect_0232,R.raw.giga_effect_0233,R.raw.giga_effect_0234,R.raw.giga_effect_0235,
            R.raw.giga_effect_0236,R.raw.giga_effect_0237,R.raw.giga_effect_0238,R.raw.giga_effect_0239,R.raw.giga_effect_0240,
            R.raw.giga_effect_0241,R.raw.giga_effect_0242,R.raw.giga_effect_0243,R.raw.giga_effect_0244,R.raw.giga_effect_0245,
            R.raw.giga_effect_0246,R.raw.giga_effect_0247,R.raw.giga_effect_0248,R.raw.giga_effect_0249,R.raw.giga_effect_0250,
            R.raw.giga_effect_0251,R.raw.giga_effect_0252,R.raw.giga_effect_0253,R.raw.giga_effect_0254,R.raw.giga_effect_0255,
            R.raw.giga_effect_0256,R.raw.giga_effect_0257,R.raw.giga_effect_0258,R.raw.giga_effect_0259,R.raw.giga_effect_0260,
            R.raw.giga_effect_0261,R.raw.giga_effect_0262,R.raw.giga_effect_0263,R.raw.giga_effect_0264,R.raw.giga_effect_0265,
            R.raw.giga_effect_0266,R.raw.giga_effect_0267,R.raw.giga_effect_0268,R.raw.giga_effect_0269,R.raw.giga_effect_0270,
            R.raw.giga_effect_0271,R.raw.giga_effect_0272,R.raw.giga_effect_0273,R.raw.giga_effect_0274,R.raw.giga_effect_0275,
            R.raw.giga_effect_0276,R.raw.giga_effect_0277,R.raw.giga_effect_0278,R.raw.giga_effect_0279,R.raw.giga_effect_0280,
            R.raw.giga_effect_0281,R.raw.giga_effect_0282,R.raw.giga_effect_0283,R.raw.giga_effect_0284,R.raw.giga_effect_0285,
            R.raw.giga_effect_0286,R.raw.giga_effect_0287,R.raw.giga_effect_0288,R.raw.giga_effect_0289,R.raw.giga_effect_0290,
            R.raw.giga_effect_0291,R.raw.giga_effect_0292,R.raw.giga_effect_0293,R.raw.giga_effect_0294,R.raw.giga_effect_0295,
            R.raw.giga_effect_0296,R.raw.giga_effect_0297,R.raw.giga_effect_0298,R.raw.giga_effect_0299,R.raw.giga_effect_0300,
            R.raw.giga_effect_0301,R.raw.giga_effect_0302,R.raw.giga_effect_0303,R.raw.giga_effect_0304,R.raw.giga_effect_0305,
            R.raw.giga_effect_0306,R.raw.giga_effect_0307,R.raw.giga_effect_0308,R.raw.giga_effect_0309,R.raw.giga_effect_0310,
            R.raw.giga_effect_0311,R.raw.giga_effect_0312,R.raw.giga_effect_0313,R.raw.giga_effect_0314,R.raw.giga_effect_0315,
            R.raw.giga_effect_0316,R.raw.giga_effect_0317,R.raw.giga_effect_0318,R.raw.giga_effect_0319,R.raw.giga_effect_0320,
            R.raw.giga_effect_0321,R.raw.giga_effect_0322,R.raw.giga_effect_0323,R.raw.giga_effect_0324,R.raw.giga_effect_0325,
            R.raw.giga_effect_0326,R.raw.giga_effect_0327,R.raw.giga_effect_0328,R.raw.giga_effect_0329,R.raw.giga_effect_0330,
            R.raw.giga_effect_0331,-1
    };

    /**
     * Plays an old_id_array entry chosen by its raw index, passing loop_times and volumn through
     * unchanged. Indexes outside 10–340 return without touching entry_prs, so the -1 placeholders
     * at either end never reach play_music.
     */
    public static void PlayMusicOldCmd(int index,int loop_times,float volumn) {
        if (index >= VOICE_OLD_MIN && index <= OLD_MUSIC_DATA_MAX) {
            entry_prs.play_music(old_id_array[index],loop_times,volumn);
        }
    }
    /**
     * Forwards to entry_prs.stop_music(). It takes no id, so it does not depend on which Play
     * method started the sound.
     */
    public static void PlayStop() {
        entry_prs.stop_music();
    }

    /**
     * Plays a voice clip in the language entry_prs reports, for ids 3000–3132. Any other id
     * returns before get_lang is called.
     */
    public static void PlayVoice(int index,int loop_times,float volumn) {
        if (index >= VOICE_INDEX_START && index <= VOICE_DATA_MAX) {
            // The language is read on every call, so a language change held by entry_prs applies
            // to the next voice without any call here. The value goes into the array unchecked as
            // the column.
            int lang_index = entry_prs.get_lang();
            // The row is the id minus 3000 and the column is the language. For VOICE_DELAY_10S
            // (3087) with LANG_INDEX_ENG (2), that is voice_id_array[87][2], giga_effect_0201. The
            // volume passed on is the constant 0.6f.
            entry_prs.play_music(voice_id_array[index-VOICE_INDEX_START][lang_index],loop_times,0.6f);
        }
    }

    /**
     * Plays one melody for ids 1000–1049 (MELODY_001–MELODY_050), passing loop_times and volumn
     * through. Any other id returns without touching entry_prs.
     */
    public static void PlayMelody(int index,int loop_times,float volumn) {
        if (index >= MELODY_INDEX_START && index <= MELODY_DATA_MAX) {
            // The index is the id minus 1000; for example, MELODY_041 (1040) gives index 40,
            // giga_effect_0303.
            entry_prs.play_music(melody_id_array[index-MELODY_INDEX_START],loop_times,volumn);
        }
    }

    /**
     * Passes a file name instead of a resource id to the String overload of play_music. The name
     * is not checked here, and SetVDPContext must already have created entry_prs.
     */
    public void PlayMusicCustom(String filename,int loop_times,float volumn) {
        entry_prs.play_music(filename,loop_times,volumn);
    }
    public void SetMusicCustomName(String filename, int dir_id, int file_id) {
    }

    public static void PlayMidi(int midi_index,int loop_times) {
    }

    /**
     * Must run before any Play, PlayStop, SetCnfgJson or Destroy call. Each call stores the
     * context and builds a new EntryPrs around it and mainHandler, replacing the previous
     * reference.
     */
    public static void SetVDPContext(Context app_context) {
        fixed_context = app_context;
        // mainHandler is already non-null here. Static fields are initialized in declaration order
        // during class initialization, and that finishes before any static method such as this one
        // runs.
        entry_prs = new EntryPrs(app_context,mainHandler);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that initializes
     * VDPMsg, and throws if that thread has none; handleMessage then runs on that thread. Reading
     * only compile-time int constants from another class does not initialize VDPMsg. The binding
     * thread is therefore the first one to call a method or touch a non-constant field here.
     */
    private static Handler mainHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 10000 is acted on; any other what value falls through the switch and is
            // dropped.
            switch (msg.what){
                // R1 data delivered by EntryPrs
                case 10000:
                    // msg.obj must be a non-null R1Data. Another type fails the cast with
                    // ClassCastException, and null reaches the RespR1Data constructor, which reads
                    // its cmd field. The entry is queued on this handler's thread and consumed
                    // later by RecvVDPData.
                    SaveUartRecv((R1Data) msg.obj);
                    break;
            }
        }
    };


    public static void Test() {
    }

    /**
     * Forwards to entry_prs.destroy(). entry_prs keeps pointing at the same object afterwards;
     * only SetVDPContext replaces it.
     */
    public static void Destroy() {
        entry_prs.destroy();
    }


    /**
     * This is both the FIFO of received entries and the monitor for it. Read, SaveUartRecv and
     * SaveUartRecvString all synchronize on this object, because LinkedList does no locking of its
     * own. The field is not reassigned anywhere here, which keeps the lock object the same for
     * every caller.
     */
    private static Queue<RespR1Data> q_vdp = new LinkedList<RespR1Data>();

    /**
     * Holds one queued message: a sequence number, a command id and the raw argument text, plus
     * the source R1Data when the message came through the handler. A text message that fails to
     * parse leaves its fields at -1 or null.
     */
    private static class RespR1Data {
        /**
         * sn and id keep -1 when parsing fails; SaveUartRecvString tests only id against it.
         */
        public int sn = -1;
        public int id = -1;
        public String arg = null;
        R1Data r1_data = null;

        /**
         * Built from an R1Data: copies cmd into id and arg into arg, and keeps the object itself
         * so RecvVDPData can take its b1 bytes.
         */
        RespR1Data(R1Data vdp_r1_data) {
            // Entries built from an R1Data all get the fixed sequence number 1000, so vpd_sn reads
            // 1000 for every handler-delivered message.
            sn = 1000;
            id = vdp_r1_data.cmd;
            arg = vdp_r1_data.arg;
            r1_data = vdp_r1_data;
        }

        /**
         * Parses text of the form sequence,id,argument. Any failure is caught and logged, never
         * thrown, so callers check id afterwards instead of catching.
         */
        RespR1Data(String str_r1) {
            try {
            // The limit of 3 keeps commas inside the argument: "5,1359,1,2" gives sn 5, id 1359
            // and arg "1,2".
            String[] tag = str_r1.split(",",3);
            // Input with two fields or fewer, such as "5,1359", leaves sn, id and arg at their
            // defaults, so SaveUartRecvString drops the entry.
            if (tag.length >= 3) {
                // Fields are set one at a time. In "7,x,a" the first field parses, so sn becomes
                // 7, but the second throws, leaving id at -1 and arg null, and the id test still
                // rejects the entry. Spaces around a number also make valueOf throw.
                sn = Integer.valueOf(tag[0]);
                id = Integer.valueOf(tag[1]);
                arg = tag[2];
            }
            } catch (Exception e) {
                // Catches every Exception, including the NullPointerException from a null input,
                // which is logged as "FormatErr:null".
                e.printStackTrace();
                DebugMSG(LOG_TAG, "FormatErr:" + str_r1);
            }
        }

        /**
         * Removes and returns the oldest entry, or null when the queue is empty. Holding the lock
         * makes the size check and the poll a single step with respect to enqueuing callers.
         */
        public static RespR1Data Read() {
            synchronized (q_vdp) {
            if (q_vdp.size() > 0) {
                return q_vdp.poll();
            } else {
                return null;
            }
            }
        }

        /**
         * Adds without taking the lock itself. Both callers already hold q_vdp, and any new caller
         * must do the same.
         */
        public void Post() {
            q_vdp.add(this);
        }
    }


    /**
     * Parses one text message and queues it if its id parsed. Construction, logging and posting
     * all happen inside the lock, so text and handler messages enter the queue one at a time in
     * the order they are handed in.
     */
    public static void SaveUartRecvString(String str) {
        synchronized (q_vdp) {
            RespR1Data r1_data = new RespR1Data(str);
            DebugMSG(LOG_TAG,"SaveUartRecvString:"+str);
            // -1 is the unset marker, so a message whose id field really is -1 is dropped as well.
            if (r1_data.id != -1) {
                r1_data.Post();
            }
        }
    }
    /**
     * Wraps a handler-delivered R1Data and queues it unconditionally; unlike the text path, there
     * is no id check.
     */
    public static void SaveUartRecv(R1Data r1_data) {
        synchronized (q_vdp) {
            RespR1Data r1_recv = new RespR1Data(r1_data);
            r1_recv.Post();
        }
    }
    /**
     * Rolling transmit sequence counter. It starts at the bottom of its range, so the first number
     * handed out is 2001.
     */
    private static int UartTxSn = 2000;
    /**
     * The counter is incremented before it is returned and wraps: after 2999 it reaches 3000, is
     * reset, and 2000 is returned. Every returned value therefore lies in 2000–2999.
     */
    static int GetUartTxSn(){
        UartTxSn++;
        if (UartTxSn>2999){
            UartTxSn = 2000;
        }
        return UartTxSn;
    }
    public static void SendString(int cmd,String tx_str) {
    }
    public static void SendVar1(int cmd,int var1) {
    }
    public static void SendVar2(int cmd,int var1,int var2) {
    }

    /**
     * Pops one queued entry and unpacks it into vpd_sn, vpd_id, vdp_string, vdp_byte, vdp_arg_num
     * and vpd_data. When the queue is empty it returns false and leaves those fields as they were.
     * Each call overwrites them, so a caller reads them after each true before calling again.
     */
    public boolean RecvVDPData() {
        boolean ret_success = true;
        // The entry is taken under the q_vdp lock inside Read; the static fields below are written
        // after that lock is released.
        RespR1Data vdp_r1 = RespR1Data.Read();
        if (vdp_r1 != null) {
            // All 16 slots are cleared first, so slots beyond this message's arguments never show
            // values left by the previous message.
            for (int i = 0; i < VDP_ARG_MAX; i++) {
                VDPMsg.vpd_data[i] = "";
            }
            // Copied verbatim from the entry; for handler entries vpd_sn is always 1000.
            vpd_sn = vdp_r1.sn;
            vpd_id = vdp_r1.id;
            vdp_string = vdp_r1.arg;
            // Only entries built from an R1Data carry bytes. For text entries, vdp_byte keeps
            // whatever the last R1Data-based message left there.
            if (vdp_r1.r1_data != null) {
                vdp_byte = vdp_r1.r1_data.b1;
            }
            int i = 0;
            // Splits on every comma. String.split drops trailing empty strings, so "1,2,," gives
            // two pieces, while an empty argument gives one empty piece and a count of 1.
            // vdp_string must be non-null here; text entries that reach the queue always have one.
            String[] arg_vpd = vdp_string.split(",");
            // Counts every piece, so the count can exceed VDP_ARG_MAX: twenty pieces give
            // vdp_arg_num 20 although only 16 are stored.
            vdp_arg_num = arg_vpd.length;
            for (String sub_str : arg_vpd) {
                // Pieces past the sixteenth are counted but not stored; i keeps rising, so the
                // loop still ends after the last piece.
                if (i < VDP_ARG_MAX) {
                    VDPMsg.vpd_data[i] = sub_str;
                }
                i++;
            }
            // A single "0" argument is treated as no arguments
            if (vpd_id == R1_EHOME_GATEWAY && vdp_arg_num == 1 && VDPMsg.vpd_data[0].equals("0")) {
                // A lone "0" as the argument of R1_EHOME_GATEWAY (3201) yields a count of 0 and an
                // empty first slot. "0,1" keeps both arguments, and any other id keeps "0" as its
                // one argument.
                VDPMsg.vpd_data[0] = "";
                vdp_arg_num = 0;
            }
        } else {
            // The queue is empty, so every static field keeps the previous message's values.
            ret_success = false;
        }
        return ret_success;
    }
    /**
     * Capacity of vpd_data; RecvVDPData stores at most this many pieces per message.
     */
    public static final int VDP_ARG_MAX = 16;
    /**
     * Bytes of the most recent R1Data-based message, taken from its b1 field; null until the first
     * such message is read.
     */
    public static byte[] vdp_byte;
    /**
     * Argument text of the last message read, before splitting.
     */
    public static String vdp_string;
    /**
     * Sequence number of the last message read: 1000 for handler messages, or the parsed first
     * field for text ones.
     */
    public static int vpd_sn = 0;
    /**
     * Command id of the last message read; for text entries it is the parsed second field, for
     * handler entries the R1Data cmd.
     */
    public static int vpd_id = 0;
    public static boolean vpd_normalState = false;
    /**
     * Number of pieces in the last argument string, including pieces past VDP_ARG_MAX that were
     * not stored.
     */
    public static int vdp_arg_num = 0;
    /**
     * Argument pieces of the last message. The slots are null until the first successful
     * RecvVDPData call and "" in every unused slot afterwards.
     */
    public static String vpd_data[] = new String[VDP_ARG_MAX];

    /**
     * Shares the value 1000 with MELODY_001 and with the fixed sequence number given to handler
     * entries, so the meaning depends on which field the number came from. R2_SYSTEM_ECHO, 1000
     * higher, shows the pairing that many R1_/R2_ ids below follow.
     */
    public static final int R1_SYSTEM_ECHO               			= 1000;

    /**
     * System ids 2000–2002; only the echo has an R1_ partner here.
     */
    public static final int R2_SYSTEM_ECHO               			= 2000;
    public static final int R2_SYSTEM_ACT							= 2001;
    public static final int R2_SYSTEM_TICK							= 2002;

    public static final int R2_MUSIC_DOORBELL_01					= 5;
    public static final int R2_MUSIC_DOORBELL_02					= 6;
    public static final int R2_MUSIC_DOORBELL_03					= 7;
    public static final int R2_MUSIC_DOORBELL_04					= 8;
    public static final int R2_MUSIC_DOORBELL_05					= 9;
    /**
     * This value is 10, equal to VOICE_OLD_MIN, and through old_id_array it reaches
     * giga_effect_0001, the same resource as MELODY_001. The system-door, alarm-clock and cuckoo
     * values 10–34 map in order to giga_effect_0001–0025, the first 25 melodies.
     */
    public static final int R2_MUSIC_SYSTEM_DOOR_01					= 10;
    public static final int R2_MUSIC_SYSTEM_DOOR_02					= 11;
    public static final int R2_MUSIC_SYSTEM_DOOR_03					= 12;
    public static final int R2_MUSIC_SYSTEM_DOOR_04					= 13;
    public static final int R2_MUSIC_SYSTEM_DOOR_05					= 14;
    public static final int R2_MUSIC_SYSTEM_DOOR_06					= 15;
    public static final int R2_MUSIC_SYSTEM_DOOR_07					= 16;
    public static final int R2_MUSIC_SYSTEM_DOOR_08					= 17;
    public static final int R2_MUSIC_SYSTEM_DOOR_09					= 18;
    public static final int R2_MUSIC_SYSTEM_DOOR_10					= 19;
    public static final int R2_MUSIC_ALARM_CLOCK_01					= 20;
    public static final int R2_MUSIC_ALARM_CLOCK_02					= 21;
    public static final int R2_MUSIC_ALARM_CLOCK_03					= 22;
    public static final int R2_MUSIC_ALARM_CLOCK_04					= 23;
    public static final int R2_MUSIC_ALARM_CLOCK_05					= 24;
    public static final int R2_MUSIC_ALARM_CLOCK_06					= 25;
    public static final int R2_MUSIC_ALARM_CLOCK_07					= 26;
    public static final int R2_MUSIC_ALARM_CLOCK_08					= 27;
    public static final int R2_MUSIC_ALARM_CLOCK_09					= 28;
    public static final int R2_MUSIC_ALARM_CLOCK_10					= 29;
    public static final int R2_MUSIC_CUCKOO_01						= 30;
    public static final int R2_MUSIC_CUCKOO_02						= 31;
    public static final int R2_MUSIC_CUCKOO_03						= 32;
    public static final int R2_MUSIC_CUCKOO_04						= 33;
    public static final int R2_MUSIC_CUCKOO_05						= 34;

    /**
     * The hourly chimes are 35–58. Index 35 gives giga_effect_0026, the clip VOICE_HOURLY_00 plays
     * in SC and TC, so PlayMusicOldCmd(35, ...) and PlayVoice(VOICE_HOURLY_00, ...) in either of
     * those languages reach the same resource.
     */
    public static final int R2_VOIDE_HOURLY_CHIME_000				= 35;
    public static final int R2_VOIDE_HOURLY_CHIME_001				= 36;
    public static final int R2_VOIDE_HOURLY_CHIME_002				= 37;
    public static final int R2_VOIDE_HOURLY_CHIME_003				= 38;
    public static final int R2_VOIDE_HOURLY_CHIME_004				= 39;
    public static final int R2_VOIDE_HOURLY_CHIME_005				= 40;
    public static final int R2_VOIDE_HOURLY_CHIME_006				= 41;
    public static final int R2_VOIDE_HOURLY_CHIME_007				= 42;
    public static final int R2_VOIDE_HOURLY_CHIME_008				= 43;
    public static final int R2_VOIDE_HOURLY_CHIME_009				= 44;
    public static final int R2_VOIDE_HOURLY_CHIME_010				= 45;
    public static final int R2_VOIDE_HOURLY_CHIME_011				= 46;
    public static final int R2_VOIDE_HOURLY_CHIME_012				= 47;
    public static final int R2_VOIDE_HOURLY_CHIME_013				= 48;
    public static final int R2_VOIDE_HOURLY_CHIME_014				= 49;
    public static final int R2_VOIDE_HOURLY_CHIME_015				= 50;
    public static final int R2_VOIDE_HOURLY_CHIME_016				= 51;
    public static final int R2_VOIDE_HOURLY_CHIME_017				= 52;
    public static final int R2_VOIDE_HOURLY_CHIME_018				= 53;
    public static final int R2_VOIDE_HOURLY_CHIME_019				= 54;
    public static final int R2_VOIDE_HOURLY_CHIME_020				= 55;
    public static final int R2_VOIDE_HOURLY_CHIME_021				= 56;
    public static final int R2_VOIDE_HOURLY_CHIME_022				= 57;
    public static final int R2_VOIDE_HOURLY_CHIME_023				= 58;
    /**
     * The 1xx chimes, 59–82, map to giga_effect_0050–0073, the ENG column of
     * VOICE_HOURLY_00–VOICE_HOURLY_23; for example, CHIME_100 (59) gives giga_effect_0050.
     */
    public static final int R2_VOIDE_HOURLY_CHIME_100				= 59;
    public static final int R2_VOIDE_HOURLY_CHIME_101				= 60;
    public static final int R2_VOIDE_HOURLY_CHIME_102				= 61;
    public static final int R2_VOIDE_HOURLY_CHIME_103				= 62;
    public static final int R2_VOIDE_HOURLY_CHIME_104				= 63;
    public static final int R2_VOIDE_HOURLY_CHIME_105				= 64;
    public static final int R2_VOIDE_HOURLY_CHIME_106				= 65;
    public static final int R2_VOIDE_HOURLY_CHIME_107				= 66;
    public static final int R2_VOIDE_HOURLY_CHIME_108				= 67;
    public static final int R2_VOIDE_HOURLY_CHIME_109				= 68;
    public static final int R2_VOIDE_HOURLY_CHIME_110				= 69;
    public static final int R2_VOIDE_HOURLY_CHIME_111				= 70;
    public static final int R2_VOIDE_HOURLY_CHIME_112				= 71;
    public static final int R2_VOIDE_HOURLY_CHIME_113				= 72;
    public static final int R2_VOIDE_HOURLY_CHIME_114				= 73;
    public static final int R2_VOIDE_HOURLY_CHIME_115				= 74;
    public static final int R2_VOIDE_HOURLY_CHIME_116				= 75;
    public static final int R2_VOIDE_HOURLY_CHIME_117				= 76;
    public static final int R2_VOIDE_HOURLY_CHIME_118				= 77;
    public static final int R2_VOIDE_HOURLY_CHIME_119				= 78;
    public static final int R2_VOIDE_HOURLY_CHIME_120				= 79;
    public static final int R2_VOIDE_HOURLY_CHIME_121				= 80;
    public static final int R2_VOIDE_HOURLY_CHIME_122				= 81;
    public static final int R2_VOIDE_HOURLY_CHIME_123				= 82;

    /**
     * 83–85 reach giga_effect_0074–0076, the SC clips of rows 24–26, and 86–88 reach
     * giga_effect_0077–0079, their ENG clips. The 2xx values 89–120 reach giga_effect_0080–0111,
     * the SC clips of the alarm rows 27–58.
     */
    public static final int R2_ALRARM_NOTIFY_VOICE_001				= 83;
    public static final int R2_ALRARM_NOTIFY_VOICE_002				= 84;
    public static final int R2_ALRARM_NOTIFY_VOICE_003				= 85;
    public static final int R2_ALRARM_NOTIFY_VOICE_101				= 86;
    public static final int R2_ALRARM_NOTIFY_VOICE_102				= 87;
    public static final int R2_ALRARM_NOTIFY_VOICE_103				= 88;
    public static final int R2_ALRARM_NOTIFY_VOICE_201				= 89;
    public static final int R2_ALRARM_NOTIFY_VOICE_202				= 90;
    public static final int R2_ALRARM_NOTIFY_VOICE_203				= 91;
    public static final int R2_ALRARM_NOTIFY_VOICE_204				= 92;
    public static final int R2_ALRARM_NOTIFY_VOICE_205				= 93;
    public static final int R2_ALRARM_NOTIFY_VOICE_206				= 94;
    public static final int R2_ALRARM_NOTIFY_VOICE_207				= 95;
    public static final int R2_ALRARM_NOTIFY_VOICE_208				= 96;
    public static final int R2_ALRARM_NOTIFY_VOICE_209				= 97;
    public static final int R2_ALRARM_NOTIFY_VOICE_210				= 98;
    public static final int R2_ALRARM_NOTIFY_VOICE_211				= 99;
    public static final int R2_ALRARM_NOTIFY_VOICE_212				= 100;
    public static final int R2_ALRARM_NOTIFY_VOICE_213				= 101;
    public static final int R2_ALRARM_NOTIFY_VOICE_214				= 102;
    public static final int R2_ALRARM_NOTIFY_VOICE_215				= 103;
    public static final int R2_ALRARM_NOTIFY_VOICE_216				= 104;
    public static final int R2_ALRARM_NOTIFY_VOICE_217				= 105;
    public static final int R2_ALRARM_NOTIFY_VOICE_218				= 106;
    public static final int R2_ALRARM_NOTIFY_VOICE_219				= 107;
    public static final int R2_ALRARM_NOTIFY_VOICE_220				= 108;
    public static final int R2_ALRARM_NOTIFY_VOICE_221				= 109;
    public static final int R2_ALRARM_NOTIFY_VOICE_222				= 110;
    public static final int R2_ALRARM_NOTIFY_VOICE_223				= 111;
    public static final int R2_ALRARM_NOTIFY_VOICE_224				= 112;
    public static final int R2_ALRARM_NOTIFY_VOICE_225				= 113;
    public static final int R2_ALRARM_NOTIFY_VOICE_226				= 114;
    public static final int R2_ALRARM_NOTIFY_VOICE_227				= 115;
    public static final int R2_ALRARM_NOTIFY_VOICE_228				= 116;
    public static final int R2_ALRARM_NOTIFY_VOICE_229				= 117;
    public static final int R2_ALRARM_NOTIFY_VOICE_230				= 118;
    public static final int R2_ALRARM_NOTIFY_VOICE_231				= 119;
    public static final int R2_ALRARM_NOTIFY_VOICE_232				= 120;
    /**
     * The 3xx values 121–152 map to giga_effect_0112–0143, the ENG clips of voice rows 27–58.
     */
    public static final int R2_ALRARM_NOTIFY_VOICE_301				= 121;
    public static final int R2_ALRARM_NOTIFY_VOICE_302				= 122;
    public static final int R2_ALRARM_NOTIFY_VOICE_303				= 123;
    public static final int R2_ALRARM_NOTIFY_VOICE_304				= 124;
    public static final int R2_ALRARM_NOTIFY_VOICE_305				= 125;
    public static final int R2_ALRARM_NOTIFY_VOICE_306				= 126;
    public static final int R2_ALRARM_NOTIFY_VOICE_307				= 127;
    public static final int R2_ALRARM_NOTIFY_VOICE_308				= 128;
    public static final int R2_ALRARM_NOTIFY_VOICE_309				= 129;
    public static final int R2_ALRARM_NOTIFY_VOICE_310				= 130;
    public static final int R2_ALRARM_NOTIFY_VOICE_311				= 131;
    public static final int R2_ALRARM_NOTIFY_VOICE_312				= 132;
    public static final int R2_ALRARM_NOTIFY_VOICE_313				= 133;
    public static final int R2_ALRARM_NOTIFY_VOICE_314				= 134;
    public static final int R2_ALRARM_NOTIFY_VOICE_315				= 135;
    public static final int R2_ALRARM_NOTIFY_VOICE_316				= 136;
    public static final int R2_ALRARM_NOTIFY_VOICE_317				= 137;
    public static final int R2_ALRARM_NOTIFY_VOICE_318				= 138;
    public static final int R2_ALRARM_NOTIFY_VOICE_319				= 139;
    public static final int R2_ALRARM_NOTIFY_VOICE_320				= 140;
    public static final int R2_ALRARM_NOTIFY_VOICE_321				= 141;
    public static final int R2_ALRARM_NOTIFY_VOICE_322				= 142;
    public static final int R2_ALRARM_NOTIFY_VOICE_323				= 143;
    public static final int R2_ALRARM_NOTIFY_VOICE_324				= 144;
    public static final int R2_ALRARM_NOTIFY_VOICE_325				= 145;
    public static final int R2_ALRARM_NOTIFY_VOICE_326				= 146;
    public static final int R2_ALRARM_NOTIFY_VOICE_327				= 147;
    public static final int R2_ALRARM_NOTIFY_VOICE_328				= 148;
    public static final int R2_ALRARM_NOTIFY_VOICE_329				= 149;
    public static final int R2_ALRARM_NOTIFY_VOICE_330				= 150;
    public static final int R2_ALRARM_NOTIFY_VOICE_331				= 151;
    public static final int R2_ALRARM_NOTIFY_VOICE_332				= 152;

    /**
     * 153–158 map to giga_effect_0144–0149, the SC clips of voice rows 59–64; the first, 153, is
     * the clip of VOICE_OUT_DEPLOY_DELAY180.
     */
    public static final int R2_ALRARM_DEPLOYMENT_NOTIFY_VOICE_001	= 153;
    public static final int R2_ALRARM_DEPLOYMENT_NOTIFY_VOICE_002	= 154;
    public static final int R2_ALRARM_DEPLOYMENT_NOTIFY_VOICE_003	= 155;
    public static final int R2_ALRARM_DEPLOYMENT_NOTIFY_VOICE_004	= 156;
    public static final int R2_ALRARM_DEPLOYMENT_NOTIFY_VOICE_005	= 157;
    public static final int R2_ALRARM_DEPLOYMENT_NOTIFY_VOICE_006	= 158;

    /**
     * 159–164 map to giga_effect_0150–0155, the ENG clips of voice rows 59–64.
     */
    public static final int R2_ALRARM_DEPLOYMENT_NOTIFY_VOICE_101	= 159;
    public static final int R2_ALRARM_DEPLOYMENT_NOTIFY_VOICE_102	= 160;
    public static final int R2_ALRARM_DEPLOYMENT_NOTIFY_VOICE_103	= 161;
    public static final int R2_ALRARM_DEPLOYMENT_NOTIFY_VOICE_104	= 162;
    public static final int R2_ALRARM_DEPLOYMENT_NOTIFY_VOICE_105	= 163;
    public static final int R2_ALRARM_DEPLOYMENT_NOTIFY_VOICE_106	= 164;

    /**
     * 165–170 map to giga_effect_0156–0161, the SC clips of rows 65–70, and the 1xx set 171–176
     * maps to giga_effect_0162–0167, their ENG clips.
     */
    public static final int R2_ALRARM_DISARM_NOTIFY_VOICE_001		= 165;
    public static final int R2_ALRARM_DISARM_NOTIFY_VOICE_002		= 166;
    public static final int R2_ALRARM_DISARM_NOTIFY_VOICE_003		= 167;
    public static final int R2_ALRARM_DISARM_NOTIFY_VOICE_004		= 168;
    public static final int R2_ALRARM_DISARM_NOTIFY_VOICE_005		= 169;
    public static final int R2_ALRARM_DISARM_NOTIFY_VOICE_006		= 170;

    public static final int R2_ALRARM_DISARM_NOTIFY_VOICE_101		= 171;
    public static final int R2_ALRARM_DISARM_NOTIFY_VOICE_102		= 172;
    public static final int R2_ALRARM_DISARM_NOTIFY_VOICE_103		= 173;
    public static final int R2_ALRARM_DISARM_NOTIFY_VOICE_104		= 174;
    public static final int R2_ALRARM_DISARM_NOTIFY_VOICE_105		= 175;
    public static final int R2_ALRARM_DISARM_NOTIFY_VOICE_106		= 176;

    /**
     * 177–193 map to giga_effect_0168–0184, the SC clips of VOICE_DELAY_170S–VOICE_DELAY_10S. The
     * 1xx set, 194–210, maps to giga_effect_0185–0201, their ENG clips.
     */
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_001		= 177;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_002		= 178;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_003		= 179;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_004		= 180;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_005		= 181;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_006		= 182;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_007		= 183;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_008		= 184;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_009		= 185;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_010		= 186;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_011		= 187;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_012		= 188;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_013		= 189;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_014		= 190;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_015		= 191;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_016		= 192;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_017		= 193;

    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_106		= 194;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_107		= 195;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_108		= 196;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_109		= 197;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_110		= 198;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_111		= 199;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_112		= 200;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_113		= 201;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_114		= 202;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_115		= 203;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_116		= 204;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_117		= 205;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_118		= 206;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_119		= 207;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_120		= 208;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_121		= 209;
    public static final int R2_ALRARM_DELAY_NOTIFY_VOICE_122		= 210;


    /**
     * 211–214 map to giga_effect_0202–0205, the SC clips of voice rows 88–91, and 215–218 map to
     * giga_effect_0206–0209, their ENG clips.
     */
    public static final int R2_MESSAGE_NOTIFY_VOICE_001				= 211;
    public static final int R2_MESSAGE_NOTIFY_VOICE_002				= 212;
    public static final int R2_MESSAGE_NOTIFY_VOICE_003				= 213;
    public static final int R2_MESSAGE_NOTIFY_VOICE_004				= 214;
    public static final int R2_MESSAGE_NOTIFY_VOICE_011				= 215;
    public static final int R2_MESSAGE_NOTIFY_VOICE_012				= 216;
    public static final int R2_MESSAGE_NOTIFY_VOICE_013				= 217;
    public static final int R2_MESSAGE_NOTIFY_VOICE_014				= 218;

    /**
     * 219–254 map to giga_effect_0210–0245, the SC clips of the floor rows 92–127. EVENT_101–136
     * (255–290) map to giga_effect_0246–0281, their ENG clips.
     */
    public static final int R2_EVENT_NOTIFY_VOICE_001				= 219;
    public static final int R2_EVENT_NOTIFY_VOICE_002				= 220;
    public static final int R2_EVENT_NOTIFY_VOICE_003				= 221;
    public static final int R2_EVENT_NOTIFY_VOICE_004				= 222;
    public static final int R2_EVENT_NOTIFY_VOICE_005				= 223;
    public static final int R2_EVENT_NOTIFY_VOICE_006				= 224;
    public static final int R2_EVENT_NOTIFY_VOICE_007				= 225;
    public static final int R2_EVENT_NOTIFY_VOICE_008				= 226;
    public static final int R2_EVENT_NOTIFY_VOICE_009				= 227;
    public static final int R2_EVENT_NOTIFY_VOICE_010				= 228;
    public static final int R2_EVENT_NOTIFY_VOICE_011				= 229;
    public static final int R2_EVENT_NOTIFY_VOICE_012				= 230;
    public static final int R2_EVENT_NOTIFY_VOICE_013				= 231;
    public static final int R2_EVENT_NOTIFY_VOICE_014				= 232;
    public static final int R2_EVENT_NOTIFY_VOICE_015				= 233;
    public static final int R2_EVENT_NOTIFY_VOICE_016				= 234;
    public static final int R2_EVENT_NOTIFY_VOICE_017				= 235;
    public static final int R2_EVENT_NOTIFY_VOICE_018				= 236;
    public static final int R2_EVENT_NOTIFY_VOICE_019				= 237;
    public static final int R2_EVENT_NOTIFY_VOICE_020				= 238;
    public static final int R2_EVENT_NOTIFY_VOICE_021				= 239;
    public static final int R2_EVENT_NOTIFY_VOICE_022				= 240;
    public static final int R2_EVENT_NOTIFY_VOICE_023				= 241;
    public static final int R2_EVENT_NOTIFY_VOICE_024				= 242;
    public static final int R2_EVENT_NOTIFY_VOICE_025				= 243;
    public static final int R2_EVENT_NOTIFY_VOICE_026				= 244;
    public static final int R2_EVENT_NOTIFY_VOICE_027				= 245;
    public static final int R2_EVENT_NOTIFY_VOICE_028				= 246;
    public static final int R2_EVENT_NOTIFY_VOICE_029				= 247;
    public static final int R2_EVENT_NOTIFY_VOICE_030				= 248;
    public static final int R2_EVENT_NOTIFY_VOICE_031				= 249;
    public static final int R2_EVENT_NOTIFY_VOICE_032				= 250;
    public static final int R2_EVENT_NOTIFY_VOICE_033				= 251;
    public static final int R2_EVENT_NOTIFY_VOICE_034				= 252;
    public static final int R2_EVENT_NOTIFY_VOICE_035				= 253;
    public static final int R2_EVENT_NOTIFY_VOICE_036				= 254;
    public static final int R2_EVENT_NOTIFY_VOICE_101				= 255;
    public static final int R2_EVENT_NOTIFY_VOICE_102				= 256;
    public static final int R2_EVENT_NOTIFY_VOICE_103				= 257;
    public static final int R2_EVENT_NOTIFY_VOICE_104				= 258;
    public static final int R2_EVENT_NOTIFY_VOICE_105				= 259;
    public static final int R2_EVENT_NOTIFY_VOICE_106				= 260;
    public static final int R2_EVENT_NOTIFY_VOICE_107				= 261;
    public static final int R2_EVENT_NOTIFY_VOICE_108				= 262;
    public static final int R2_EVENT_NOTIFY_VOICE_109				= 263;
    public static final int R2_EVENT_NOTIFY_VOICE_110				= 264;
    public static final int R2_EVENT_NOTIFY_VOICE_111				= 265;
    public static final int R2_EVENT_NOTIFY_VOICE_112				= 266;
    public static final int R2_EVENT_NOTIFY_VOICE_113				= 267;
    public static final int R2_EVENT_NOTIFY_VOICE_114				= 268;
    public static final int R2_EVENT_NOTIFY_VOICE_115				= 269;
    public static final int R2_EVENT_NOTIFY_VOICE_116				= 270;
    public static final int R2_EVENT_NOTIFY_VOICE_117				= 271;
    public static final int R2_EVENT_NOTIFY_VOICE_118				= 272;
    public static final int R2_EVENT_NOTIFY_VOICE_119				= 273;
    public static final int R2_EVENT_NOTIFY_VOICE_120				= 274;
    public static final int R2_EVENT_NOTIFY_VOICE_121				= 275;
    public static final int R2_EVENT_NOTIFY_VOICE_122				= 276;
    public static final int R2_EVENT_NOTIFY_VOICE_123				= 277;
    public static final int R2_EVENT_NOTIFY_VOICE_124				= 278;
    public static final int R2_EVENT_NOTIFY_VOICE_125				= 279;
    public static final int R2_EVENT_NOTIFY_VOICE_126				= 280;
    public static final int R2_EVENT_NOTIFY_VOICE_127				= 281;
    public static final int R2_EVENT_NOTIFY_VOICE_128				= 282;
    public static final int R2_EVENT_NOTIFY_VOICE_129				= 283;
    public static final int R2_EVENT_NOTIFY_VOICE_130				= 284;
    public static final int R2_EVENT_NOTIFY_VOICE_131				= 285;
    public static final int R2_EVENT_NOTIFY_VOICE_132				= 286;
    public static final int R2_EVENT_NOTIFY_VOICE_133				= 287;
    public static final int R2_EVENT_NOTIFY_VOICE_134				= 288;
    public static final int R2_EVENT_NOTIFY_VOICE_135				= 289;
    public static final int R2_EVENT_NOTIFY_VOICE_136				= 290;

    /**
     * 291–293 map to giga_effect_0282–0284, the SC clips of rows 128–130, and the 3xx values
     * 294–296 map to giga_effect_0285–0287, their ENG clips.
     */
    public static final int R2_EVENT_NOTIFY_VOICE_201				= 291;
    public static final int R2_EVENT_NOTIFY_VOICE_202				= 292;
    public static final int R2_EVENT_NOTIFY_VOICE_203				= 293;

    public static final int R2_EVENT_NOTIFY_VOICE_301				= 294;
    public static final int R2_EVENT_NOTIFY_VOICE_302				= 295;
    public static final int R2_EVENT_NOTIFY_VOICE_303				= 296;

    /**
     * 297–311 map to giga_effect_0288–0302, the same resources as MELODY_026–MELODY_040.
     */
    public static final int R2_OTHER_MUSIC_VOICE_001				= 297;
    public static final int R2_OTHER_MUSIC_VOICE_002				= 298;
    public static final int R2_OTHER_MUSIC_VOICE_003				= 299;
    public static final int R2_OTHER_MUSIC_VOICE_004				= 300;
    public static final int R2_OTHER_MUSIC_VOICE_005				= 301;
    public static final int R2_OTHER_MUSIC_VOICE_006				= 302;
    public static final int R2_OTHER_MUSIC_VOICE_007				= 303;
    public static final int R2_OTHER_MUSIC_VOICE_008				= 304;
    public static final int R2_OTHER_MUSIC_VOICE_009				= 305;
    public static final int R2_OTHER_MUSIC_VOICE_010				= 306;
    public static final int R2_OTHER_MUSIC_VOICE_011				= 307;
    public static final int R2_OTHER_MUSIC_VOICE_012				= 308;
    public static final int R2_OTHER_MUSIC_VOICE_013				= 309;
    public static final int R2_OTHER_MUSIC_VOICE_014				= 310;
    public static final int R2_OTHER_MUSIC_VOICE_015				= 311;

    /**
     * 312–321 map to giga_effect_0303–0312, the same resources as MELODY_041–MELODY_050.
     */
    public static final int R2_OTHER_BELL_VOICE_001					= 312;
    public static final int R2_OTHER_BELL_VOICE_002					= 313;
    public static final int R2_OTHER_BELL_VOICE_003					= 314;
    public static final int R2_OTHER_BELL_VOICE_004					= 315;
    public static final int R2_OTHER_BELL_VOICE_005					= 316;
    public static final int R2_OTHER_BELL_VOICE_006					= 317;
    public static final int R2_OTHER_BELL_VOICE_007					= 318;
    public static final int R2_OTHER_BELL_VOICE_008					= 319;
    public static final int R2_OTHER_BELL_VOICE_009					= 320;
    public static final int R2_OTHER_BELL_VOICE_010					= 321;

    /**
     * 322 and 323 map to giga_effect_0313 and 0314, the SC clips of rows 131 and 132; 324 and 325
     * map to 0315 and 0316, their ENG clips.
     */
    public static final int R2_OEVENT_NOTIFY_VOICE_001				= 322;
    public static final int R2_OEVENT_NOTIFY_VOICE_002				= 323;
    public static final int R2_OEVENT_NOTIFY_VOICE_101				= 324;
    public static final int R2_OEVENT_NOTIFY_VOICE_102				= 325;

    /**
     * R2_V0–R2_V14 (326–340) map to giga_effect_0317–0331, the TC-only clips of voice rows 24–26
     * and 59–70. R2_V14 equals VOICE_OLD_MAX, the last index PlayMusicOldCmd accepts.
     */
    public static final int R2_V0									= 326;
    public static final int R2_V1									= 327;
    public static final int R2_V2									= 328;
    public static final int R2_V3									= 329;
    public static final int R2_V4									= 330;
    public static final int R2_V5									= 331;
    public static final int R2_V6									= 332;
    public static final int R2_V7									= 333;
    public static final int R2_V8									= 334;
    public static final int R2_V9									= 335;
    public static final int R2_V10									= 336;
    public static final int R2_V11									= 337;
    public static final int R2_V12									= 338;
    public static final int R2_V13									= 339;
    public static final int R2_V14									= 340;

    /**
     * The firmware-mode id 2980 and the firmware-info id 1980 are 1000 apart, like most pairs
     * below.
     */
    public static final int R2_FW_UPDATE_MODE						= 2980;
    public static final int R1_FW_UPDATE_INFO						= 1980;

    /**
     * System ids 2990–2999. Where an R1_ partner exists it is 1000 lower: 2992/1992, 2993/1993,
     * 2995/1995 and 2997/1997.
     */
    public static final int R2_RESET_R1_TO_DEFAULT					= 2990;
    public static final int R2_GET_DBG_MSG                          = 2992;
    public static final int R1_PUT_DBG_MSG                          = 1992;
    public static final int R2_GET_SYSTEM_TIME						= 2993;
    public static final int R1_SEND_SYSTEM_TIME						= 1993;
    public static final int R2_SET_SYSTEM_TIME						= 2994;
    public static final int R2_16K_RESERVE_UNIT_WRITE               = 2995;
    public static final int R1_16K_RESERVE_UNIT_SEND                = 1995;
    public static final int R2_16K_RESERVE_UNIT_READ                = 2996;
    public static final int R2_COMMAND_SEND_ACK						= 2997;
    public static final int R1_COMMAND_ACK_DONE						= 1997;
    public static final int R2_FW_UPDATE_R1							= 2999;


    /**
     * These pair across the 1000 gap: transfer 1051/2051, elevator 1061/2061 and parameter
     * 1071/2071.
     */
    public static final int R1_FILE_TRANSFRE              	        = 1051;
    public static final int R1_PUT_CARDREAD_INFOMATION				= 1052;
    public static final int R1_ELEVATOR_INFORMATION					= 1061;
    public static final int R1_PARAMETER_TRANSFRE	         		= 1071;
    public static final int R2_FILE_TRANSFRE                        = 2051;
    public static final int R2_ELEVATOR_CONTROL                     = 2061;
    public static final int R2_PARAMETER_TRANSFRE                   = 2071;

    /**
     * One R1_ id, 1081, faces seven R2_ ids, 2081–2087, rather than a one-to-one pairing.
     */
    public static final int R1_PTZ_STATUS                           = 1081;
    public static final int R2_PTZ_P_PLUS                           = 2081;
    public static final int R2_PTZ_P_MINUS                          = 2082;
    public static final int R2_PTZ_T_PLUS                           = 2083;
    public static final int R2_PTZ_T_MINUS                          = 2084;
    public static final int R2_PTZ_Z_PLUS                           = 2085;
    public static final int R2_PTZ_Z_MINUS                          = 2086;
    public static final int R2_PTZ_RESET                            = 2087;

    /**
     * 2040–2043 have no R1_ partner in this class.
     */
    public static final int R2_NVP_FILE_TRANSFRE_INIT               = 2040;
    public static final int R2_NVP_FILE_TRANSFRE_DATA               = 2041;
    public static final int R2_NVP_FILE_TRANSFRE_END                = 2042;
    public static final int R2_NVP_FILE_TRANSFRE_RETRY              = 2043;


    /**
     * Call ids are grouped by tens: 190x, 191x, 192x and 193x here, and 194x–195x in the
     * management block below. The R2_ call and monitor ids sit at 2901–2905 and 2911–2914, not
     * 1000 above these.
     */
    public static final int R1_SYSTEM_DOOR_CALL                     = 1901;
    public static final int R1_CALL_SYSTEM_DOOR                     = 1902;
    public static final int R1_SYSTEM_DOOR_CALL_NOTIFY              = 1906;
    public static final int R1_SYSTEM_DOOR_ANSWER		        	= 1903;
    public static final int R1_SYSTEM_DOOR_NOT_EXIST           		= 1904;
    public static final int R1_SYSTEM_DOOR_IN_USE                   = 1905;

    public static final int R1_HOUSEHOLD_DOOR_CALL                  = 1911;
    public static final int R1_CALL_HOUSEHOLD_DOOR                  = 1912;
    public static final int R1_CALL_HOUSEHOLD_ANSWER                = 1913;
    public static final int R1_HOUSEHOLD_NOT_EXIST                  = 1914;
    public static final int R1_HOUSEHOLD_IN_USE                     = 1915;

    public static final int R1_INDOOR_CALL                          = 1921;
    public static final int R1_CALL_INDOOR                          = 1922;
    public static final int R1_INDOOR_ANSWER                        = 1923;
    public static final int R1_INDOOR_NOT_EXIST                     = 1924;
    public static final int R1_INDOOR_IN_USE                        = 1925;

    public static final int R1_NEIGHBOR_CALL                        = 1931;
    public static final int R1_CALL_NEIGHBOR                        = 1932;
    public static final int R1_NEIGHBOR_ANSWER                      = 1933;
    public static final int R1_NEIGHBOR_CALL_NOTIFY                 = 1934;
    public static final int R1_NEIGHBOR_NOT_EXIST                   = 1935;
    public static final int R1_NEIGHBOR_IN_USE                      = 1936;
    public static final int R1_NEIGHBOR_REFUSED_TO_ANSWER           = 1937;


    /**
     * The status ids 1812–1821 pair with R2_GET_ ids 2812–2821, 1000 higher.
     */
    public static final int R1_PUT_DOOR_LUCK_STATUS                 = 1812;
    public static final int R1_PUT_LED1_STATUS                      = 1813;
    public static final int R1_PUT_LED2_STATUS                      = 1814;
    public static final int R1_PUT_LED3_STATUS                      = 1815;
    public static final int R1_PUT_LED4_STATUS                      = 1816;
    public static final int R1_PUT_LED5_STATUS                      = 1817;
    public static final int R1_PUT_LED6_STATUS                      = 1818;
    public static final int R1_PUT_LED7_STATUS                      = 1819;
    public static final int R1_PUT_LED8_STATUS                      = 1820;
    public static final int R1_PUT_LED9_STATUS                      = 1821;
    /**
     * The mailbox id breaks that pattern: 1822 here, while R2_GET_MAILBOX_STATUS is 2823 and 2822
     * is R2_GET_ALL_LED_STATUS. Adding 1000 therefore cannot be used to derive mailbox ids.
     */
    public static final int R1_PUT_MAILBOX_STATUS                   = 1822;

    /**
     * Pairs with R2_GET_MAC, 2803.
     */
    public static final int R1_PUT_MAC               				= 1803;

    /**
     * Household-door ids 1501–1504, indoor types 1511–1518 and ids 1531–1532 pair with R2_ ids
     * 2501–2504, 2511–2518 and 2531–2532.
     */
    public static final int R1_LEARNING_HOUSEHOLD_DOOR_MACHINE	    = 1504;
    public static final int R1_PUT_HOUSEHOLD_DOOR_DIGNAL_WIRING		= 1501;
    public static final int R1_PUT_DOOR_BELL_OR_HOUSEHOLD_DOOR_MODE	= 1502;
    public static final int R1_PUT_HOUSEHOLD_DOOR_LED               = 1503;
    public static final int R1_PUT_INDOOR1_TYPE						= 1511;
    public static final int R1_PUT_INDOOR2_TYPE						= 1512;
    public static final int R1_PUT_INDOOR3_TYPE						= 1513;
    public static final int R1_PUT_INDOOR4_TYPE						= 1514;
    public static final int R1_PUT_INDOOR5_TYPE						= 1515;
    public static final int R1_PUT_INDOOR6_TYPE						= 1516;
    public static final int R1_PUT_INDOOR7_TYPE						= 1517;
    public static final int R1_PUT_INDOOR8_TYPE						= 1518;
    public static final int R1_PUT_INTERNAL_ID				        = 1531;
    public static final int R1_PUT_EXTENSION_ID                     = 1532;


    /**
     * The management call group runs 1941–1954 and has no R2_ ids 1000 higher;
     * R2_CALL_MANAGEMENT_PHONE is 2905.
     */
    public static final int R1_MANAGEMENT_CALL                      = 1941;
    public static final int R1_CALL_MANAGEMENT						= 1942;
    public static final int R1_MANAGEMENT_ANSWER		        	= 1943;
    public static final int R1_MANAGEMENT_CALL_NOTIFY				= 1944;
    public static final int R1_MANAGEMENT_NOT_EXIST           		= 1945;
    public static final int R1_MANAGEMENT_IN_USE                    = 1946;
    public static final int R1_LET_TALK_CLOSE						= 1947;
    public static final int R1_NOTIFY_TALK_EXTEND				    = 1948;
    public static final int R1_NOTIFY_TALK_COUNT_DOWN_SECOND		= 1949;
    public static final int R1_MANAGEMENT_MESSAGE                   = 1950;
    public static final int R1_MANAGEMENT_WRITE_FILE                = 1951;
    public static final int R1_MANAGEMENT_READ_FILE                 = 1952;
    public static final int R1_MANAGEMENT_MESSAGE_END               = 1953;
    public static final int R1_MANAGEMENT_READ_FILENAME             = 1954;

    /**
     * Date, time and language ids 1201–1206. R2_SET_DATE_FORMAT (2201) and R2_SET_LANGUAGE (2202)
     * are the only R2_ partners 1000 higher.
     */
    public static final int R1_PUT_DATE_FORMAT        				= 1201;
    public static final int R1_PUT_TIME_FORMAT	        			= 1204;
    public static final int R1_PUT_LANGUAGE               	        = 1202;
    public static final int R1_PUT_VIDEO_FORMAT                     = 1203;
    public static final int R1_PUT_USED_CMS_TIME                    = 1205;
    public static final int R1_GET_NOW_DATE_TIME                    = 1206;
    /**
     * Pairs with R2_GET_GHOME_DEVICE_ID (2635); the matching setter is 2636. 1630–1632 pair with
     * R2_GET_ ids 2630–2632.
     */
    public static final int R1_PUT_GHOME_DEVICE_ID                  = 1635;
    public static final int R1_NOTIFY_GHOME_STATUS                  = 1630;
    public static final int R1_NOTIFY_GHOME_KWH                     = 1631;
    public static final int R1_NOTIFY_GHOME_EINFO_STATUS            = 1632;

    /**
     * Alarm settings 1351–1358 pair one-to-one with R2_SET_ ids 2351–2358. 1801 and 1811 pair with
     * R2_GET_VERSION and R2_GET_MUTE_STATUS.
     */
    public static final int R1_PUT_THEFT_ALARM_SOUND_OFF        	= 1358;
    public static final int R1_PUT_INVADE_NOTIFY_TONE        	    = 1356;
    public static final int R1_PUT_INVADE_NOTIFY_VOICE        	    = 1357;
    public static final int R1_PUT_DEPLOYMENT_DELAY_SECOND          = 1351;
    public static final int R1_PUT_DEPLOYMENT_NOTIFY_VOICE          = 1352;
    public static final int R1_PUT_DISARM_DELAY_SECOND              = 1353;
    public static final int R1_PUT_DISARM_NOTIFY_VOICE              = 1354;
    public static final int R1_PUT_SIREN_SPEAKER_SECOND             = 1355;
    public static final int R1_PUT_VERSION        	    			= 1801;
    public static final int R1_PUT_MUTE_STATUS        	    		= 1811;

    /**
     * Pairs with R2_GET_REPORT (2804), while R2_SET_REPORT is 2533.
     */
    public static final int R1_PUT_REPORT        	                = 1804;

    /**
     * 1802 pairs with 2802, 1301/1302 with 2301/2302, and the AC-error ids 1601–1605 with
     * 2601–2605. 1606 has no R2_ partner.
     */
    public static final int R1_SYNCHRONIZATION_COMPLETE				= 1802;
    public static final int R1_PUT_TAMP_MODE				      	= 1301;
    public static final int R1_PUT_BYPASS_MODE				      	= 1302;
    public static final int R1_PUT_SD_WARNING			      		= 1606;
    public static final int R1_PUT_AC_ERROR_MAINMNEU_NOTIFY       	= 1601;
    public static final int R1_PUT_AC_ERROR_WARNING_VOICE         	= 1602;
    public static final int R1_PUT_AC_ERROR_WARNING_VOICE_PASS    	= 1603;
    public static final int R1_PUT_AC_ERROR_NOTIFY_CYCLE_TIME	  	= 1604;
    public static final int R1_PUT_AC_ERROR_NOTIFY_MANAGEMENT	  	= 1605;

    /**
     * 1371 pairs with R2_GET_SECURITY_MODULE_NUMBER (2371), and the zone and ARMIN device types
     * 1401–1409 pair with 2401–2409.
     */
    public static final int R1_NOTIFY_SECURITY_MODULE_NUMBER        = 1371;
    public static final int R1_PUT_ARMIN_DEVICE_TYPE      			= 1409;
    public static final int R1_PUT_ZONE1_DEVICE_TYPE         		= 1401;
    public static final int R1_PUT_ZONE2_DEVICE_TYPE         		= 1402;
    public static final int R1_PUT_ZONE3_DEVICE_TYPE         		= 1403;
    public static final int R1_PUT_ZONE4_DEVICE_TYPE         		= 1404;
    public static final int R1_PUT_ZONE5_DEVICE_TYPE         		= 1405;
    public static final int R1_PUT_ZONE6_DEVICE_TYPE         		= 1406;
    public static final int R1_PUT_ZONE7_DEVICE_TYPE         		= 1407;
    public static final int R1_PUT_ZONE8_DEVICE_TYPE         		= 1408;

    /**
     * Of 1370–1378, only 1372 has an R2_ partner 1000 higher, R2_GET_SECURITY_DEVICE_STATUS
     * (2372).
     */
    public static final int R1_NOTIFY_SIREN_TRIGGER         		= 1370;
    public static final int R1_NOTIFY_SECURITY_DEVICE_STATUS        = 1372;
    public static final int R1_PTO_DOOR_STATUS_CHANGE               = 1373;
    public static final int R1_PTO_DOOR_RF_STATUS_CHANGE            = 1374;
    public static final int R1_PTO_DOOR_EHOME_STATUS_CHANGE         = 1375;
    public static final int R1_NOTIFY_AC_STATUS                     = 1377;



    /**
     * 1362 pairs with R2_GET_ZONE_STATE_BOARD (2362), and 1361 sits opposite
     * R2_LET_ZONE_DEVICE_WARM_ESCAPE (2361).
     */
    public static final int R1_NOTIFY_ZONE_DEVICE_WARMUP_DONE       = 1361;
    public static final int R1_NOTIFY_ZONE_STATE_BOARD              = 1362;
    public static final int R1_PUT_DEPLOYMENT_STATUS         		= 1359;
    public static final int R1_NOTIFY_PANIC_TRIGGER         		= 1378;
    public static final int R1_NOTIFY_TAMP_TRIGGER                  = 1376;
    /**
     * 1101–1106 pair with R2_SET_ ids 2101–2106; 1190 has no partner.
     */
    public static final int R1_PUT_PTO_STATUS    					= 1101;
    public static final int R1_PUT_PTO_NOTIFY_MUSIC					= 1102;
    public static final int R1_PUT_PTO_NOTIFY_VOLUME				= 1103;
    public static final int R1_PUT_PTO_NOTIFY_MUSIC_PLAY_TIMES      = 1104;
    public static final int R1_PUT_PTO_NOTIFY_MUSICAL_TIMES_FROM    = 1105;
    public static final int R1_PUT_PTO_NOTIFY_MUSICAL_TIMES_TO      = 1106;
    public static final int R1_PUT_NOW_PLAY_MUSIC_ID                = 1190;

    /**
     * Pairs with R2_LET_CARD_LEARNING (2831).
     */
    public static final int R1_PUT_CARD_LEARNING				    = 1831;


    /**
     * These ids, 3200–3204, lie outside the 1000–1999 range of the other R1_ ids. R1_EHOME_GATEWAY
     * (3201) is the id RecvVDPData treats specially.
     */
    public static final int R1_EHOME_STATUS_CHG                     = 3200;
    public static final int R1_EHOME_GATEWAY                        = 3201;
    public static final int R1_EHOME_NEW_DEV                        = 3202;
    public static final int R1_EHOME_DEVICE_CHG                     = 3204;
    public static final int R1_EHOME_GATEWAY_OFF                    = 3203;

    /**
     * 1272 pairs with R2_GET_EHOME_DI_STATUS (2272), and 1281/1282 with 2281/2282.
     */
    public static final int R1_PUT_EHOME_DI_STATUS                  = 1272;
    /**
     * 1276 is not 1000 below R2_SET_EHOME_SLAVE_MEM_STATUS, which is 2275, so this pair differs by
     * 999.
     */
    public static final int R1_SET_EHOME_SLAVE_MEM_STATUS           = 1276;
    public static final int R1_SET_GAS_CTRL_ON                      = 1281;
    public static final int R1_SET_GAS_CTRL_OFF                     = 1282;

    /**
     * Zone and ARMIN settings: device types 2401–2409, no-termination modes 2431–2439 and used
     * status 2461–2469, each 1000 above the R1_PUT_ ids 1401–1409, 1431–1439 and 1461–1469.
     */
    public static final int R2_GET_SECURITY_MODULE_NUMBER         	= 2371;
    public static final int R2_SET_ARMIN_DEVICE_TYPE               	= 2409;
    public static final int R2_SET_ZONE1_DEVICE_TYPE               	= 2401;
    public static final int R2_SET_ZONE2_DEVICE_TYPE               	= 2402;
    public static final int R2_SET_ZONE3_DEVICE_TYPE               	= 2403;
    public static final int R2_SET_ZONE4_DEVICE_TYPE               	= 2404;
    public static final int R2_SET_ZONE5_DEVICE_TYPE               	= 2405;
    public static final int R2_SET_ZONE6_DEVICE_TYPE               	= 2406;
    public static final int R2_SET_ZONE7_DEVICE_TYPE               	= 2407;
    public static final int R2_SET_ZONE8_DEVICE_TYPE               	= 2408;
    public static final int R2_SET_ZONE1_NO_TERMINATION_MODE       	= 2431;
    public static final int R2_SET_ZONE2_NO_TERMINATION_MODE       	= 2432;
    public static final int R2_SET_ZONE3_NO_TERMINATION_MODE       	= 2433;
    public static final int R2_SET_ZONE4_NO_TERMINATION_MODE       	= 2434;
    public static final int R2_SET_ZONE5_NO_TERMINATION_MODE       	= 2435;
    public static final int R2_SET_ZONE6_NO_TERMINATION_MODE       	= 2436;
    public static final int R2_SET_ZONE7_NO_TERMINATION_MODE       	= 2437;
    public static final int R2_SET_ZONE8_NO_TERMINATION_MODE       	= 2438;
    public static final int R2_SET_ARMIN_NO_TERMINATION_MODE       	= 2439;
    public static final int R2_SET_ARMIN_DEPLOYMENT_TYPE	       	= 2440;
    public static final int R2_SET_ZONE1_USED_STATUS               	= 2461;
    public static final int R2_SET_ZONE2_USED_STATUS               	= 2462;
    public static final int R2_SET_ZONE3_USED_STATUS               	= 2463;
    public static final int R2_SET_ZONE4_USED_STATUS               	= 2464;
    public static final int R2_SET_ZONE5_USED_STATUS               	= 2465;
    public static final int R2_SET_ZONE6_USED_STATUS               	= 2466;
    public static final int R2_SET_ZONE7_USED_STATUS               	= 2467;
    public static final int R2_SET_ZONE8_USED_STATUS               	= 2468;
    public static final int R2_SET_ARMIN_USED_STATUS		       	= 2469;
    /**
     * Alarm-mode settings run 2301–2307; 2303–2306 pair with R1_PUT_ ids 1303–1306.
     */
    public static final int R2_SET_BYPASS_MODE    	         		= 2302;
    public static final int R2_SET_TAMP_MODE               			= 2301;
    public static final int R2_SET_QUICK_DEPLOYMENT_MODE            = 2303;
    public static final int R2_SET_ZONE_TRIGGER_DEPLOYMENT_MODE     = 2304;
    public static final int R2_SET_ZONE_TERMINATION                 = 2305;
    public static final int R2_SET_DEPLOYMENT_RESET_WAIT_SECOND     = 2306;
    public static final int R2_SET_SOS_BUTTON_ALARM_TONE       		= 2359;
    /**
     * 2251–2256 pair with R1_PUT_ ids 1251–1256.
     */
    public static final int R2_SET_WAIT_FOR_LISTEN_TIME       		= 2251;
    public static final int R2_SET_TALK_TIME               			= 2252;
    public static final int R2_SET_OPENED_DOOR_TO_HANG_UP       	= 2253;
    public static final int R2_SET_NEIGHBOR_CALL       		    	= 2254;
    public static final int R2_SET_MUTE_MUSICAL_TIMES_FROM          = 2255;
    public static final int R2_SET_MUTE_MUSICAL_TIMES_TO            = 2256;
    public static final int R2_SET_REMOTE_ARM       		    	= 2307;
    public static final int R2_SET_REPORT       		    	    = 2533;
    public static final int R2_SET_DATE_FORMAT                      = 2201;
    public static final int R2_SET_LANGUAGE                         = 2202;


    /**
     * R1_ partners of 2303–2306 and 2251–2256, each exactly 1000 lower.
     */
    public static final int R1_PUT_ZONE_TRIGGER_DEPLOYMENT_MODE     = 1304;
    public static final int R1_PUT_QUICK_DEPLOYMENT_MODE            = 1303;
    public static final int R1_PUT_ZONE_TERMINATION                 = 1305;
    public static final int R1_PUT_DEPLOYMENT_RESET_WAIT_SECOND     = 1306;
    public static final int R1_PUT_WAIT_FOR_LISTEN_TIME             = 1251;
    public static final int R1_PUT_TALK_TIME                        = 1252;
    public static final int R1_PUT_OPENED_DOOR_TO_HANG_UP           = 1253;
    public static final int R1_PUT_NEIGHBOR_CALL                    = 1254;
    public static final int R1_PUT_MUTE_MUSICAL_TIMES_FROM          = 1255;
    public static final int R1_PUT_MUTE_MUSICAL_TIMES_TO            = 1256;

    public static final int R1_PUT_ZONE1_NO_TERMINATION_MODE        = 1431;
    public static final int R1_PUT_ZONE2_NO_TERMINATION_MODE        = 1432;
    public static final int R1_PUT_ZONE3_NO_TERMINATION_MODE        = 1433;
    public static final int R1_PUT_ZONE4_NO_TERMINATION_MODE        = 1434;
    public static final int R1_PUT_ZONE5_NO_TERMINATION_MODE        = 1435;
    public static final int R1_PUT_ZONE6_NO_TERMINATION_MODE        = 1436;
    public static final int R1_PUT_ZONE7_NO_TERMINATION_MODE        = 1437;
    public static final int R1_PUT_ZONE8_NO_TERMINATION_MODE        = 1438;
    public static final int R1_PUT_ARMIN_NO_TERMINATION_MODE        = 1439;
    public static final int R1_PUT_ARMIN_DEPLOYMENT_TYPE            = 1440;

    public static final int R1_PUT_ZONE1_USED_STATUS                = 1461;
    public static final int R1_PUT_ZONE2_USED_STATUS                = 1462;
    public static final int R1_PUT_ZONE3_USED_STATUS                = 1463;
    public static final int R1_PUT_ZONE4_USED_STATUS                = 1464;
    public static final int R1_PUT_ZONE5_USED_STATUS                = 1465;
    public static final int R1_PUT_ZONE6_USED_STATUS                = 1466;
    public static final int R1_PUT_ZONE7_USED_STATUS                = 1467;
    public static final int R1_PUT_ZONE8_USED_STATUS                = 1468;
    public static final int R1_PUT_ARMIN_USED_STATUS                = 1469;

    /**
     * Neither 1607 nor 1608 has an R2_ partner in this class.
     */
    public static final int R1_NOTIFY_MUSIC_STOP                    = 1607;
    public static final int R1_NOTIFY_IR_KEY                        = 1608;

    /**
     * 2362 and 2372 pair with R1_NOTIFY_ZONE_STATE_BOARD (1362) and
     * R1_NOTIFY_SECURITY_DEVICE_STATUS (1372).
     */
    public static final int R2_GET_ZONE_STATE_BOARD         		= 2362;
    public static final int R2_GET_SECURITY_DEVICE_STATUS          		= 2372;
    public static final int R2_SET_HOUSEHOLD_DOOR_DIGNAL_WIRING     = 2501;
    public static final int R2_SET_DOOR_BELL_OR_HOUSEHOLD_DOOR_MO   = 2502;
    public static final int R2_SET_HOUSEHOLD_DOOR_LED               = 2503;
    public static final int R2_LET_LEARNING_HOUSEHOLD_DOOR_MACHIN   = 2504;
    public static final int R2_SET_INDOOR1_TYPE                     = 2511;
    public static final int R2_SET_INDOOR2_TYPE                     = 2512;
    public static final int R2_SET_INDOOR3_TYPE                     = 2513;
    public static final int R2_SET_INDOOR4_TYPE                     = 2514;
    public static final int R2_SET_INDOOR5_TYPE                     = 2515;
    public static final int R2_SET_INDOOR6_TYPE                     = 2516;
    public static final int R2_SET_INDOOR7_TYPE                     = 2517;
    public static final int R2_SET_INDOOR8_TYPE                     = 2518;
    public static final int R2_SET_INTERNAL_ID       		        = 2531;
    public static final int R2_SET_EXTENSION_ID       		        = 2532;


    /**
     * 2121–2124 have no R1_ partners here.
     */
    public static final int R2_SET_HOUSEHOLD_DOOR_CALL_MUSIC       = 2121;
    public static final int R2_SET_HOUSEHOLD_DOOR_CALL_VOLUME       = 2122;
    public static final int R2_SET_HOUSEHOLD_DOOR_CALL_MUSIC_PLAY_TIMES = 2123;
    public static final int R2_SET_HOUSEHOLD_DOOR_SPEAKER_VOLUME    = 2124;

    /**
     * 2822 falls between R2_GET_LED9_STATUS (2821) and R2_GET_MAILBOX_STATUS (2823).
     */
    public static final int R2_GET_ALL_LED_STATUS         		            = 2822;
    public static final int R2_GET_MUTE_STATUS         		                = 2811;
    public static final int R2_GET_DOOR_LUCK_STATUS         		        = 2812;
    public static final int R2_GET_LED1_STATUS         		                = 2813;
    public static final int R2_GET_LED2_STATUS         		                = 2814;
    public static final int R2_GET_LED3_STATUS         		                = 2815;
    public static final int R2_GET_LED4_STATUS         		                = 2816;
    public static final int R2_GET_LED5_STATUS         		                = 2817;
    public static final int R2_GET_LED6_STATUS         		                = 2818;
    public static final int R2_GET_LED7_STATUS         		                = 2819;
    public static final int R2_GET_LED8_STATUS         		                = 2820;
    public static final int R2_GET_LED9_STATUS       		                = 2821;
    public static final int R2_GET_MAILBOX_STATUS       		            = 2823;

    /**
     * 2376 has no R1_ partner; R1_PUT_DEPLOYMENT_STATUS is 1359.
     */
    public static final int R2_GET_DEPLOYMENT_STATUS       		            = 2376;


    public static final int R2_SET_AC_ERROR_MAINMNEU_NOTIFY       	= 2601;
    public static final int R2_SET_AC_ERROR_WARNING_VOICE         	= 2602;
    public static final int R2_SET_AC_ERROR_WARNING_VOICE_PASS    	= 2603;
    public static final int R2_SET_AC_ERROR_NOTIFY_CYCLE_TIME	  	= 2604;
    public static final int R2_SET_AC_ERROR_NOTIFY_MANAGEMENT	  	= 2605;

    public static final int R2_SET_DEPLOYMENT_DELAY_SECOND       	= 2351;
    public static final int R2_SET_DEPLOYMENT_NOTIFY_VOICE    	 	= 2352;
    public static final int R2_SET_SIREN_SPEAKER_SECOND       	    = 2355;
    public static final int R2_SET_DISARM_DELAY_SECOND       	    = 2353;
    public static final int R2_SET_DISARM_NOTIFY_VOICE     	      	= 2354;
    public static final int R2_SET_THEFT_ALARM_SOUND_OFF     	   	= 2358;
    public static final int R2_SET_INVADE_NOTIFY_TONE     	      	= 2356;
    public static final int R2_SET_INVADE_NOTIFY_VOICE     	      	= 2357;


    /**
     * The let-commands 2361 and 2373–2379 are not declared in numeric order.
     */
    public static final int R2_LET_ZONE_DEVICE_WARM_ESCAPE         	= 2361;
    public static final int R2_LET_BYPASS_ZONE            	   		= 2373;
    public static final int R2_LET_BYPASS_ZONE_OUT          	    = 2379;

    public static final int R2_LET_START_DEPLOYMENT                 = 2374;
    public static final int R2_LET_REMOVE_DEPLOYMENT           		= 2375;
    public static final int R2_LET_STOP_ALARM_VOICE                 = 2377;
    public static final int R2_LET_CLEAN_ALARM_STATUS               = 2378;


    /**
     * 2107 continues the PTO group 2101–2106.
     */
    public static final int R2_NOTIFY_PTO_MUTE_STATUS       		= 2107;
    /**
     * Shares 2741 with R2_LET_TX_MUTE, so a switch on vpd_id or a command id can carry only one of
     * the two as a case label.
     */
    public static final int R2_LET_MUTE_STATUS                 		= 2741;
    /**
     * Shares its value with R2_LET_MUTE_STATUS. Likewise, R2_LET_RX_MUTE and R2_LET_MIC_MODE are
     * both 2733, so equality tests cannot tell either pair apart.
     */
    public static final int R2_LET_TX_MUTE                	  		= 2741;
    public static final int R2_LET_RX_MUTE                 			= 2733;
    public static final int R2_LET_MODE_CHANGE                 		= 2742;


    /**
     * 2801–2804 pair with R1_PUT_VERSION (1801), R1_SYNCHRONIZATION_COMPLETE (1802), R1_PUT_MAC
     * (1803) and R1_PUT_REPORT (1804).
     */
    public static final int R2_GET_VERSION                 			= 2801;
    public static final int R2_GET_R1_SYNCHRONIZATION               = 2802;
    public static final int R2_GET_MAC                              = 2803;
    public static final int R2_GET_REPORT                           = 2804;
    public static final int R2_SET_PTO_STATUS            			= 2101;
    public static final int R2_SET_PTO_NOTIFY_MUSIC      			= 2102;
    public static final int R2_SET_PTO_NOTIFY_VOLUME      			= 2103;
    public static final int R2_SET_PTO_NOTIFY_MUSIC_PLAY_TIMES      = 2104;
    public static final int R2_SET_PTO_NOTIFY_MUSICAL_TIMES_FROM    = 2105;
    public static final int R2_SET_PTO_NOTIFY_MUSICAL_TIMES_TO      = 2106;

    /**
     * 2724 and 2725 have no R1_ partners; R1_NOTIFY_MUSIC_STOP is 1607.
     */
    public static final int R2_LET_MUSIC_PLAY              			= 2724;
    public static final int R2_LET_MUSIC_STOP                       = 2725;

    /**
     * 2731–2733 form one group, and 2733 is also R2_LET_RX_MUTE.
     */
    public static final int R2_LET_DOOR_OPEN              			= 2732;
    public static final int R2_LET_SPEAKER_MODE              	    = 2731;
    public static final int R2_LET_MIC_MODE              		    = 2733;


    /**
     * LED commands 2701–2709 with the owner setting at 2710; the volume commands follow at 2722
     * and 2723.
     */
    public static final int R2_LET_LED1       			            = 2701;
    public static final int R2_LET_LED2       			            = 2702;
    public static final int R2_LET_LED3       			            = 2703;
    public static final int R2_LET_LED4       			            = 2704;
    public static final int R2_LET_LED5       			            = 2705;
    public static final int R2_LET_LED6       			            = 2706;
    public static final int R2_LET_LED7       			            = 2707;
    public static final int R2_LET_LED8       			            = 2708;
    public static final int R2_LET_LED9       			            = 2709;
    public static final int R2_SET_LED_CONTROL_OWNER                = 2710;
    public static final int R2_LET_ADJUSTMENT_SPEAKER_VOLUME        = 2722;
    public static final int R2_LET_ADJUSTMENT_MUSIC_VOLUME          = 2723;

    /**
     * 2721 sits just below the volume commands.
     */
    public static final int R2_LET_KEY_TONE              		    = 2721;

    /**
     * Calls at 2903–2905 are not declared in numeric order, and the monitor ids 2901/2902 follow
     * them.
     */
    public static final int R2_CALL_INDOOR              		    = 2903;
    public static final int R2_CALL_MANAGEMENT_PHONE                = 2905;
    public static final int R2_CALL_NEIGHBOR_INDOOR                 = 2904;

    public static final int R2_MONITOR_HOUSEHOLD_DOOR_PHONE         = 2902;
    public static final int R2_MONITOR_SYSTEM_DOOR_PHONE            = 2901;
    public static final int R2_LET_TALK_CLOSE                       = 2912;
    public static final int R2_LET_TALK_ANSWER                      = 2911;
    public static final int R2_LET_TALK_EXTEND                      = 2913;
    public static final int R2_READ_TALK_COUNT_DOWN_SECOND          = 2914;

    /**
     * Board and DO/DI settings run 2271–2277, and the gas state sits at 2280, before the gas
     * on/off pair 2281/2282.
     */
    public static final int R2_SET_EHOME_BOARD_COUNT      			= 2271;
    public static final int R2_SET_EHOME_SLAVE_MEM_STATUS     		= 2275;
    public static final int R2_SET_EHOME_SLAVE_MODBUS_ID     		= 2276;
    public static final int R2_SET_EHOME_DOSTAT_SET     		    = 2277;
    public static final int R2_GET_EHOME_DI_STATUS          		= 2272;
    public static final int R2_LET_EHOME_DO_ONOFF             		= 2273;
    public static final int R2_GET_GAS_CTRL_STAT          		    = 2280;

    public static final int R2_SET_GAS_CTRL_ON          	    = 2281;
    public static final int R2_SET_GAS_CTRL_OFF          	    = 2282;

    /**
     * 2630–2632 pair with the R1_NOTIFY_GHOME_ ids 1630–1632, and 2635 with 1635; 2636 has no
     * partner.
     */
    public static final int R2_GET_GHOME_STATUS             		= 2630;
    public static final int R2_SET_GHOME_DEVICE_ID          		= 2636;
    public static final int R2_GET_GHOME_DEVICE_ID          		= 2635;
    public static final int R2_GET_GHOME_KWH                		= 2631;
    public static final int R2_GET_GHOME_EINFO_STATUS       		= 2632;

    /**
     * 2831 pairs with R1_PUT_CARD_LEARNING (1831); 2832 has none.
     */
    public static final int R2_LET_CARD_LEARNING           			= 2831;
    public static final int R2_LET_CARD_ERASE              			= 2832;

    /**
     * Call event ids 3100–3135 share numbers with voice ids; Call_Making (3100), for example,
     * equals VOICE_FLOOR_04. A value must be read in context to tell which one it is.
     */
    public static final int Call_Making                             = 3100;
    public static final int Incoming_Call                           = 3101;
    public static final int Call_Connect                            = 3102;
    public static final int Call_Disconnect                         = 3103;
    public static final int Line_Busy                               = 3104;
    public static final int Others_Answer                           = 3105;
    public static final int Device_Error                            = 3106;
    public static final int Call_AllDisconnect                      = 3107;
    public static final int Transfer_Success                        = 3108;
    public static final int Transfer_Fail                           = 3109;
    public static final int Media_Change                            = 3120;
    public static final int Media_Change_Hold                       = 3121;
    public static final int Media_Change_Resume                     = 3122;
    public static final int Call_Ring                               = 3123;
    public static final int MsgText                                 = 3130;
    public static final int TalkTime                                = 3131;
    public static final int OpenDoor                                = 3132;
    public static final int DoorState                               = 3133;
    public static final int PTZ                                     = 3134;
    public static final int Waiting                                 = 3135;

    /**
     * Result ids 3300–3301 and trigger ids 3350–3358, above the R1_EHOME_ group.
     */
    public static final int SECU_DEPLOY_OK                          = 3300;
    public static final int SECU_DEPLOY_FAIL                        = 3301;
    public static final int SECU_PTO_TRIG                           = 3350;
    public static final int SECU_TAMPER_TRIG                        = 3351;
    public static final int SECU_PIR_TRIG                           = 3352;
    public static final int SECU_HOOK_TRIG                          = 3353;
    public static final int SECU_KEY_PRESS                          = 3354;
    public static final int SECU_OPENDOOR                           = 3355;
    public static final int SECU_PRESET_TRIG                        = 3356;
    public static final int SECU_PRESS_KEYPAD                       = 3357;
    public static final int SECU_OPENDK                             = 3358;

    /**
     * 3400–3408. R1_FW_VERSION (3405) is a separate id from R1_PUT_VERSION (1801).
     */
    public static final int ACCESS_CARD_DEPLOY_STATUS               = 3400;
    public static final int ARMIN_DEPLOY_STATUS                     = 3401;
    public static final int ACCESS_CARD_INFO                        = 3402;
    public static final int ACCESS_CARD_HH                          = 3403;
    public static final int AUDIO_BROADCAST_STOP                    = 3404;
    public static final int R1_FW_VERSION                           = 3405;
    public static final int ERROR_AUDIO_PLAY                        = 3406;
    public static final int ERROR_AUDIO_RECORD                      = 3407;
    public static final int RTP_AUDIO_DTMF                          = 3408;
}
