/*
 * Runs the alarm side of a door or indoor unit. Eleven zone records (eight inputs, ARMIN, TAMPER,
 * PANIC) receive IO events from io_prs and decide whether to alarm, start an entry delay, ring a
 * doorbell or toggle remote arming. That decision depends on each zone's type, its NO/NC logic and
 * the current deploy mode. Mode changes go through exec_deploy, which arms zones from bypass
 * arrays, drives LEDs and plays voice notices. A one-second task on the looper calls
 * downcount_proc, which shares arm_delay_cnt, disarm_delay_cnt, siren_sec_cnt and
 * global_alarm_trig with the zone records. Household access cards are learned or checked against
 * an id list of at most 30 that is kept in a JSON file, and a 100 ms thread releases the output
 * after door or elevator pulses.
 */
package tw.drasazo.peter.Security;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

import tw.drasazo.peter.Entry.EntryData;
import tw.drasazo.peter.Entry.EntryRunnable;
import tw.drasazo.peter.Entry.FileAccess;
import tw.drasazo.peter.Entry.SoundPrs;
import tw.drasazo.peter.Entry.SoundPrs.Channel;
import tw.drasazo.peter.Entry.SoundPrs.Music;
import tw.drasazo.peter.Security.IOData.Act;
import tw.drasazo.peter.Security.IOData.DoorStatus;
import tw.drasazo.peter.Security.IOData.InputNoNc;
import tw.drasazo.peter.Security.IOData.Zone;
import tw.drasazo.peter.Security.SecuData.ArminType;
import tw.drasazo.peter.Security.SecuData.DeployMode;
import tw.drasazo.peter.Security.SecuData.InputType;
import tw.drasazo.peter.Security.SecuData.WorkState;
import tw.drasazo.peter.Var.AccessCard;
import tw.drasazo.peter.Var.Cnfg;
import tw.drasazo.peter.Var.Cnfg.CnfgRC;
import tw.drasazo.peter.Var.CnfgBool;
import tw.drasazo.peter.Var.CnfgInt;
import tw.drasazo.peter.Var.CnfgIntArray;
import tw.drasazo.peter.Var.CnfgIntIndex;
import tw.drasazo.peter.Var.CommObj.ModelSimple;
import tw.drasazo.peter.Var.Const;
import tw.drasazo.peter.Var.EasyFile;

public class SecurityPrs extends EntryData {
	private final static String LOG_TAG = SecurityPrs.class.getSimpleName();
	public String GetHwInfo(){
		return io_prs.GetHwInfo();  
	}
	/**
	 * Starts a background thread that wakes every 100 ms and counts siren_off_cnt down; the output
	 * is switched off on the tick where the count reaches zero. An interrupt only prints the stack
	 * trace, and the loop keeps running.
	 */
	private void startTick100ms(){
		new Thread(new Runnable() {			
			@Override
			public void run() {
				while(true){
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The counter is only serviced when the output is set to door-lock (1) or
					// elevator (2) use; in mode 0 alarms drive the output directly through
					// set_siren.
					if(cnfg_siren_out.v != 0){
						if(siren_off_cnt > 0){
							--siren_off_cnt;
							if(siren_off_cnt == 0){
								Log.i(LOG_TAG, "set_siren off");
								io_prs.set_siren(false);
							}
						}
					}
				}
			}
		}).start();		
	}	
	/**
	 * Remaining 100 ms ticks before the pulsed output is released; 0 means no release is pending.
	 */
	int siren_off_cnt = 0;
	/**
	 * Converts seconds to ticks before switching the output on, e.g. 3 s gives 30 ticks, so the
	 * thread turns it off about 3 s later. A new call restarts the count.
	 */
	private void set_siren_auto_off(int sec){
		siren_off_cnt = sec * 10;
		io_prs.set_siren(true);
		Log.i(LOG_TAG, "set_siren(unit:100ms):" + siren_off_cnt);		
	}
	public void open_door(int subid) {
		Log.i(LOG_TAG, "cnfg_siren_out.v(open_door):" + cnfg_siren_out.v + "sec:" + cnfg_opendoor_sec.v);
		// The management model always unlocks remotely with the admin duration. An indoor unit in
		// output mode 1 pulses its own output, and in any other mode it asks the remote unit to
		// unlock.
		if(local.model_simple == ModelSimple.Management) {
			comm_link_prs.hh_openlock(subid, cnfg_opendoor_admin_sec.v);
		} else {
			if(local.model_simple == ModelSimple.Indoor) {
				if(cnfg_siren_out.v == 1) {
					Log.i(LOG_TAG, "door lock inside");
					set_siren_auto_off(cnfg_opendoor_sec.v);
				} else {
					Log.i(LOG_TAG, "door lock outside");
					comm_link_prs.hh_openlock(subid, cnfg_opendoor_sec.v);
				}
			} else {
				Log.i(LOG_TAG, "door lock outside(not indoor)");
			}
			
			// Reached by non-management models other than Indoor, which decides above.
			if(local.model_simple != ModelSimple.Indoor)
				comm_link_prs.hh_openlock(subid, cnfg_opendoor_sec.v);
		}
	}
	/**
	 * Only acts when the output is set to elevator mode (2), and then gives a fixed 3-second pulse
	 * (30 ticks).
	 */
	public void call_evelator(){
		Log.i(LOG_TAG, "cnfg_siren_out.v(call_evelator):" + cnfg_siren_out.v);
		if(cnfg_siren_out.v == 2){
			Log.i(LOG_TAG, "evelator");			
			set_siren_auto_off(3);
		}
	}
	public void set_nonc(int v) {io_prs.set_nonc(v);}
	public void open_door() {io_prs.open_door();}
	public DoorStatus get_pto(){return io_prs.get_pto();}
	/**
	 * Requests are ignored unless the output is in mode 0, so alarm code cannot disturb a
	 * door-lock or elevator pulse that owns the output in modes 1 and 2.
	 */
	public void set_siren(boolean act) {
		Log.i(LOG_TAG, "cnfg_siren_out.v(set_siren):" + cnfg_siren_out.v);
		if(cnfg_siren_out.v == 0){
			Log.i(LOG_TAG, "set_siren:" + act);
			io_prs.set_siren(act);	
		}
	}	
	/**
	 * While true, cards from a household unit are added to the list instead of being checked; see
	 * access_card.
	 */
	boolean hh_learn_mode = false;
	/**
	 * Rewrites the file right after emptying the list, so the empty list is what is loaded on the
	 * next start.
	 */
	public void clr_access_card_num() {
		delete_all_card_id();
		write_hh_access_card();
	}	
	public void add_access_card_num(boolean act) {
		hh_learn_mode = act;
		sysLog(LOG_TAG, "cnfg.hh_learn_mode:" + hh_learn_mode);
	}
	public void wdt_clr(int sec) {
		io_prs.wdt_clr(sec);
	}	
	public void wdt_off() {
		io_prs.wdt_off();
	}
    public void setMifareKey(String key) {io_prs.setMifareKey(key);} 
    /**
     * Value 1 makes load_prs forward WLED and WBUZ events as R1 messages instead of lighting LED 0
     * or beeping locally.
     */
    CnfgInt cnfg_mifare_active = new CnfgInt("/Sysdoorphone/MifareSystem", 0, 0, 1){
    	@Override
    	public CnfgRC var_update(CnfgInt cnfg) {
    		Log.e(LOG_TAG, "cnfg_mifare_active:" + cnfg.v);
    		return CnfgRC.Normal;
    	}
    };
    boolean testMode = false;
	public void enTestMode() {}	
    /**
     * Beep code sent to the household unit on refusal; access_card sends 0 for a learned card and
     * 1 for an accepted one.
     */
    private final int BEEP_ERROR = 3;
	CnfgInt cnfg_opendoor_sec = new CnfgInt("/AccessControl/Lift/ReleaseHouseholdDoorSec", 3);
	CnfgInt cnfg_opendoor_admin_sec = new CnfgInt("/Manager/LockerStartTime", 3);
	CnfgBool cnfg_hh_mode = new CnfgBool("/AccessControl/Lift/CardAction", false);
	/**
	 * Holds the learned card ids. The constructor passes the saved file to cnfg_prs under the key
	 * AccessCardID, which matches this path; the update callback only logs each id.
	 */
	CnfgIntArray cnfg_access_card = new CnfgIntArray("/AccessCardID", null){
		@Override
		public CnfgRC var_update(Cnfg cnfg) {
			for (int element : cnfg_access_card.v) {
				Log.d(LOG_TAG, "card num:" + element);				
			}
			return CnfgRC.Normal;
		}		
	};	
	static final String JN_HH_ACCESS_CARD = "AccessCardID";
	private static final String JN_SYSTEM_PATH = "pDeploy";
	/**
	 * Replaces a null list with an empty array so the add and search loops can iterate without a
	 * null check; both call it before reading.
	 */
	void CheckAccessCardArrayValid(){		
		if(cnfg_access_card.v == null){
			cnfg_access_card.v = new int[0];
			Log.e("error", "access card is null array.");
		}
	}
	private synchronized void delete_all_card_id(){
		cnfg_access_card.v = new int[0];
	}
	/**
	 * Returns false for an id already present or when 30 ids are stored; otherwise it copies the
	 * list into an array one longer, appends the id and persists it. Example: [11,22] plus 33
	 * gives [11,22,33] and a file rewrite. Being synchronized on this object, it cannot interleave
	 * with search or delete.
	 */
	private synchronized boolean add_new_card_id(int id){
		CheckAccessCardArrayValid();
		
		int len = cnfg_access_card.v.length;
		if(len < 30){
			for (int num : cnfg_access_card.v) {			
				if(num == id){
					return false;//already exist,don't need add
				}
			}
			int idx = 0;
			int[] cardset = new int[len+1];
			for (int num : cnfg_access_card.v) {			
				cardset[idx++] = num;
			}
			sysLog(LOG_TAG, "add_new_card_id:" + id);
			cardset[idx] = id;
			cnfg_access_card.v = cardset;
			write_hh_access_card();
		}else{
			return false;//exceed max
		}
		return true;
	}
	/**
	 * Linear scan; returns true on the first matching id.
	 */
	private synchronized boolean search_card_id(int card_id){
		CheckAccessCardArrayValid();
		for (int d : cnfg_access_card.v) {			
			if(card_id == d){
				return true;
			}
		}		
		return false;
	}
	EasyFile listAccessCard;
	/**
	 * Builds the JSON by hand with each id quoted as a string, e.g. [11,22] becomes
	 * {"AccessCardID":["11","22"]}, and a null or empty list gives an empty array. The text is
	 * read back after writing and written once more if it differs; the comparison result is only
	 * logged.
	 */
	private void write_hh_access_card(){
		String json = "{\"" + SecurityPrs.JN_HH_ACCESS_CARD + "\":[";
		boolean br = false;
		int[] access_card = cnfg_access_card.v;
		if(access_card == null)access_card = new int[]{};
		for (int num : access_card) {
			if(br)json += ",";
			br = true;
			json += "\"" + String.valueOf(num) + "\"";
		}
		json += "]}";
		listAccessCard.wrText(json);		
		String rd = listAccessCard.rdText();
		int result = rd.compareTo(json);
		if(result != 0){
			listAccessCard.wrText(json);
		}
		Log.d("compare", "result:" + result + ",data:" + json);		
	}
	CnfgBool cnfg_armin_allow = new CnfgBool("/HomeSecurity/Setting/ARMINAllow", false);
	/**
	 * Applies the stored index as an InputType to the ARMIN record; for that zone set_cnfg turns
	 * DOORBELL into SECONDARY_CTRL.
	 */
	CnfgInt cnfg_armin_type = new CnfgInt("/HomeSecurity/Setting/ARMINType", 0, 0, ArminType.MAX_VALUE.ordinal()-1){		
		@Override
		public CnfgRC var_update(CnfgInt cnfg) {
			secu_info[Zone.ARMIN.ordinal()].set_cnfg(InputType.values()[cnfg.v]);
			return CnfgRC.Normal;
		}
	};
	/**
	 * 0 or 1, used as an index into InputNoNc and applied to the ARMIN record only.
	 */
	CnfgInt cnfg_armin_nonc = new CnfgInt("/HomeSecurity/Setting/ARMINLogic", 0, 0, 1){		
		@Override
		public CnfgRC var_update(CnfgInt cnfg) {
			secu_info[Zone.ARMIN.ordinal()].set_cnfg(InputNoNc.values()[cnfg.v]);
			return CnfgRC.Normal;
		}
	};	
	/**
	 * Only the unit whose local subid is 1 handles cards. In learn mode the card is added;
	 * otherwise a known card is forwarded as R1 3402 with its raw bytes and then either toggles
	 * remote arming (card action false) or opens the door (true). Unknown cards get the error
	 * beep.
	 */
	private void access_card(int subid, AccessCard card){	
		if(local.subid == 1){
			sysLog("AC", "subid:" + subid + ",card id:" + card.id + "," + card.id_s);
			if(hh_learn_mode){
				if(!add_new_card_id(card.id)){
					comm_link_prs.hh_beep(subid, BEEP_ERROR);
				}else{
					comm_link_prs.hh_beep(subid, 0);
				}
			}else{
				if(search_card_id(card.id)){
					r1_prs.send_r1(3402, subid, card.id_b);
					Const.dbgBytes(this, "card", card.id_b);	
					if(cnfg_hh_mode.v == false){						
						remote_arming(DeployType.RemoteHH);
					}else{
						open_door(subid);
					}
					comm_link_prs.hh_beep(subid, 1);
				}else{
					comm_link_prs.hh_beep(subid, BEEP_ERROR);
				}
			}
		}
	}	
	
	/**
	 * Three arrays share the Zones path, but only this one is registered in reg_cnfg. Its var_conv
	 * parses the whole JSON through update_input_var, which fills type, status and logic for all
	 * eight zones. The other two arrays return from var_conv without parsing.
	 */
	CnfgIntArray cnfg_input_stat = new CnfgIntArray("/HomeSecurity/Zones", new int[8], 0, WorkState.values().length-1){
		@Override
		public CnfgRC var_conv(Cnfg cnfg) {
			update_input_var(cnfg.data);
			return Cnfg.CnfgRC.Normal;
		}
		@Override
		public CnfgRC var_update(CnfgIntArray cnfg) {
			int idx = 0;
			
			// Covers secu_info[0..7] (IN_1 to IN_8); ARMIN, TAMPER and PANIC are not touched. The
			// logic and type arrays are applied right after, so all three settings change
			// together.
			for (int v : cnfg.v) {
				secu_info[idx++].set_cnfg(WorkState.values()[v]);
			}
			
			cnfg_input_nonc.exec_update();
			cnfg_input_type.exec_update();
			return Cnfg.CnfgRC.Normal;
		}
	};
	private static final String JN_DEPLOY_PATH = "pDeploy";
	private static final String JN_DEPLOY_STATUS = "Status";
	private static final String JN_DEPLOY_TYPE = "Type";
	
	CnfgIntArray cnfg_input_nonc = new CnfgIntArray("/HomeSecurity/Zones", new int[8], 0, 1){
		@Override
		public CnfgRC var_conv(Cnfg cnfg) {
			return Cnfg.CnfgRC.Normal;
		}
		@Override
		public CnfgRC var_update(CnfgIntArray cnfg) {
			int idx = 0;
			for (int v : cnfg.v) {
				secu_info[idx++].set_cnfg(InputNoNc.values()[v]);
			}
			return Cnfg.CnfgRC.Normal;
		}
	};
	CnfgIntArray cnfg_input_type = new CnfgIntArray("/HomeSecurity/Zones", new int[8], 0, InputType.MAX_VALUE.ordinal()-1){
		@Override
		public CnfgRC var_conv(Cnfg cnfg) {
			return Cnfg.CnfgRC.Normal;
		}
		@Override
		public CnfgRC var_update(CnfgIntArray cnfg) {
			int idx = 0;
			for (int v : cnfg.v) {
				secu_info[idx++].set_cnfg(InputType.values()[v]);
			}
			return Cnfg.CnfgRC.Normal;
		}
	};
	/**
	 * Nine entries map by position to secu_info IN_1 through ARMIN; exec_arming arms record i when
	 * entry i is non-zero, so the default of all 1 arms every zone in that mode.
	 */
	CnfgIntArray cnfg_bypass_away = new CnfgIntArray("/HomeSecurity/ExitModeBypass", new int[]{1,1,1,1,1,1,1,1,1});
	CnfgIntArray cnfg_bypass_stay = new CnfgIntArray("/HomeSecurity/IndoorModeBypass", new int[]{1,1,1,1,1,1,1,1,1});
	CnfgIntArray cnfg_bypass_sleep = new CnfgIntArray("/HomeSecurity/SleepModeBypass", new int[]{1,1,1,1,1,1,1,1,1});

	/**
	 * Seconds left in the current alarm; it is loaded from cnfg_siren_sec on the first alarm and
	 * counted down by downcount_proc, and 0 means no alarm is sounding.
	 */
	private int siren_sec_cnt = 0;
	CnfgIntIndex cnfg_siren_sec = new CnfgIntIndex("/HomeSecurity/Setting/SirenSec", 0, new int[]{30,60,120,180});
	/**
	 * Exit delay in seconds; -1 marks that an entry delay has started from delay_area, and 0 means
	 * idle.
	 */
	int arm_delay_cnt = 0;
	/**
	 * Entry delay in seconds; -2 means another alarm cut the delay short, so downcount_proc
	 * resolves it on the next tick.
	 */
	int disarm_delay_cnt = 0;
	
	/**
	 * The code uses .v as the delay in seconds and index_value to pick the matching voice clip, so
	 * arm_delay_music and disarm_delay_music must stay aligned with these five choices.
	 */
	CnfgIntIndex cnfg_arm_delay = new CnfgIntIndex("/HomeSecurity/Setting/AwaySec", 0, new int[]{30,45,90,135,180});
	CnfgIntIndex cnfg_disarm_delay = new CnfgIntIndex("/HomeSecurity/Setting/HomeSec", 0, new int[]{30,45,90,135,180});
	CnfgBool cnfg_arm_guide = new CnfgBool("/HomeSecurity/Setting/AwayVoiceGuide", true);
	CnfgBool cnfg_disarm_guide = new CnfgBool("/HomeSecurity/Setting/HomeVoiceGuide", true);	
	/**
	 * 1 plays the zone's own voice clip, 2 plays the generic ALARMX clip, and 0 only starts the
	 * siren timer (see alarm_trig).
	 */
	CnfgInt cnfg_voice_guide = new CnfgInt("/HomeSecurity/Setting/VoiceGuide", 1, 0, 2);
	CnfgBool cnfg_en_vistor_music = new CnfgBool("/HomeSecurity/Setting/EnableVisitorMusic", true);
	Music[] vistor_music_table = new Music[]{
			Music.Ring1, 	//0
			Music.Ring2, 	//1
			Music.Sheep, 	//2
			Music.MELODY_025, //3
			Music.MELODY_020, //4
	};
	Music vistor_music = Music.MELODY_001;
	/**
	 * Index 0..4 selects from the five-entry table above.
	 */
	CnfgInt cnfg_vistor_music = new CnfgInt("/HomeSecurity/Setting/VisitorMusic", 0, 0, 4){
		@Override
		public CnfgRC var_update(CnfgInt cnfg) {
			vistor_music = vistor_music_table[cnfg.v];
			return CnfgRC.Normal;
		}
	};
	CnfgInt cnfg_vistor_music_times = new CnfgInt("/HomeSecurity/Setting/VisitorMusicRepeat", 1, 1,2);
	float vistor_volumn = SoundPrs.volumn_level[2];
	/**
	 * Index 0..2 into SoundPrs.volumn_level; the default field uses level 2 until the first
	 * update.
	 */
	CnfgInt cnfg_vistor_volumn = new CnfgInt("/HomeSecurity/Setting/VisitorMusicVolume", 0, 0, 2){
		@Override
		public CnfgRC var_update(CnfgInt cnfg) {			
			vistor_volumn = SoundPrs.volumn_level[cnfg.v];
			return CnfgRC.Normal;
		}
	};	
	CnfgBool cnfg_vistor_auto_mute = new CnfgBool("/HomeSecurity/Setting/VisitorMusicAutoMute", false);	
	CnfgBool cnfg_abnormal_arm = new CnfgBool("/HomeSecurity/Setting/AbnormalArm", false);
	/**
	 * Output mode: 0 is the alarm siren, 1 a local door-lock pulse (open_door) and 2 an elevator
	 * pulse (call_evelator).
	 */
	CnfgInt cnfg_siren_out = new CnfgInt("/HomeSecurity/Setting/IndoorTriggerOutput", 0, 0, 2);
	CnfgBool cnfg_emer_silent = new CnfgBool("/HomeSecurity/Setting/EmergencySilent", false);
	CnfgBool cnfg_tamper = new CnfgBool("/HomeSecurity/Setting/Tamper", false);
	
	/**
	 * Out-of-range indexes are ignored; plays once at low volume.
	 */
	public void testPlay(int i){
		if(i < vistor_music_table.length){
			playMusic(LOG_TAG, Channel.SOUND_MPLAYER , vistor_music_table[i], 1, 0.1f);
		}
	}
	public void testPlayStop(){
		stopMusic(LOG_TAG);
	}
	
	/**
	 * Guards siren_sec_cnt, flagAlert, flagAlarmActive, cur_music and keep_music between alarm
	 * start, stop and the tick.
	 */
	Object lockMusic = new Object();
	/**
	 * Set once alarm sound or timing has begun; MUTE_ALARM in exec_deploy does nothing while it is
	 * false.
	 */
	private boolean flagAlert = false;
	private boolean flagAlarmActive = false;
	Music cur_music = null;
	/**
	 * While downcount_proc resolves an expired entry delay this is true, so alarm_trig stores the
	 * clip in cur_music instead of playing it. One clip is then started after the loop.
	 */
	boolean keep_music = false;
	Music[] arm_delay_music = new Music[]{
		Music.OUT_DEPLOY_DELAY30,
		Music.OUT_DEPLOY_DELAY45,
		Music.OUT_DEPLOY_DELAY90,
		Music.OUT_DEPLOY_DELAY135,
		Music.OUT_DEPLOY_DELAY180,
		};
	Music[] disarm_delay_music = new Music[]{
			Music.OUT_DISARM_DELAY30,
			Music.OUT_DISARM_DELAY45,
			Music.OUT_DISARM_DELAY90,
			Music.OUT_DISARM_DELAY135,
			Music.OUT_DISARM_DELAY180,
			};
	/**
	 * Entry q-1 announces q*10 seconds left; see play_delay_music.
	 */
	Music[] delay_music = new Music[]{
			Music.DELAY_10S, 
			Music.DELAY_20S,
			Music.DELAY_30S,
			Music.DELAY_40S,
			Music.DELAY_50S,
			Music.DELAY_60S,
			Music.DELAY_70S,
			Music.DELAY_80S,
			Music.DELAY_90S,
			Music.DELAY_100S,
			Music.DELAY_110S,
			Music.DELAY_120S,
			Music.DELAY_130S,
			Music.DELAY_140S,
			Music.DELAY_150S,
			Music.DELAY_160S,
			Music.DELAY_170S,
	};
	private DeployMode deploy_mode = DeployMode.DISARM;
	private DeployType deploy_type = DeployType.None;
	/**
	 * Set at power on so that the first arm command skips its voice notice and, for ARM_AWAY, its
	 * exit delay.
	 */
	boolean mute_once = false;
	
	/**
	 * Set by the first alarm. While true, PIR and entrance zones alarm at once instead of
	 * delaying, and downcount_proc stops counting delays; stop_alarm_music clears it.
	 */
	private boolean global_alarm_trig = false;	
	/**
	 * The ordinal is passed to io_prs.set_led as the hardware code, so the order of the constants
	 * matters.
	 */
	public enum LED_ACT{
		OFF, ON, FLASH_LOW, FLASH_HIGH,		
	}	
	public void set_led(int led_index, LED_ACT act){
		io_prs.set_led(led_index, act.ordinal());
	}
	private void set_led(LED led) {io_prs.set_led(led.led_index, led.act.ordinal());}
	/**
	 * The wanted state is stored each time, but the hardware is only written when the LED belongs
	 * to the group on display. Zone LEDs show in zone mode and status LEDs otherwise;
	 * set_led_zone_mode replays the stored states when switching.
	 */
	private synchronized void set_led_value(LED led, LED_ACT act){
		led.act = act;
		if(led_zone_mode == led.zone_mode){
			set_led(led);
		}
	}
	private void write_deploy_status(){
	}	
    enum DeployType{
    	RemoteArmin,
    	RemoteHH,
    	None
    }
	/**
	 * Status LEDs use fixed hardware indexes 1, 2, 4, 5, 6 and 7; indexes 0 and 3 are forced off
	 * in status mode.
	 */
	private LED led_mail = new LED(1, false);
	private LED led_image = new LED(2, false);
	private LED led_deploy_away = new LED(4, false);
	private LED led_deploy_stay = new LED(5, false);
	private LED led_zone_trig = new LED(6, false);
	private LED led_power = new LED(7, false);
	boolean led_zone_mode = false;
	/**
	 * In zone mode, LEDs 0 to 7 show the live trigger state of the first eight records, read
	 * through cur_trig_status rather than from their stored LED states.
	 */
	public synchronized void set_led_zone_mode(boolean mode){
		led_zone_mode = mode;
		Log.d(LOG_TAG, "set_led_zone_mode:" + mode);
		if(led_zone_mode){
			set_led(0, secu_info[0].cur_trig_status() ? LED_ACT.ON : LED_ACT.OFF);
			set_led(1, secu_info[1].cur_trig_status() ? LED_ACT.ON : LED_ACT.OFF);
			set_led(2, secu_info[2].cur_trig_status() ? LED_ACT.ON : LED_ACT.OFF);
			set_led(3, secu_info[3].cur_trig_status() ? LED_ACT.ON : LED_ACT.OFF);
			set_led(4, secu_info[4].cur_trig_status() ? LED_ACT.ON : LED_ACT.OFF);		
			set_led(5, secu_info[5].cur_trig_status() ? LED_ACT.ON : LED_ACT.OFF);
			set_led(6, secu_info[6].cur_trig_status() ? LED_ACT.ON : LED_ACT.OFF);
			set_led(7, secu_info[7].cur_trig_status() ? LED_ACT.ON : LED_ACT.OFF);
		}else{
			set_led(0, LED_ACT.OFF);
			set_led(led_mail);//1
			set_led(led_image);//2
			set_led(3, LED_ACT.OFF);
			set_led(led_deploy_away);//4
			set_led(led_deploy_stay);//5
			set_led(led_zone_trig);//6
			set_led(led_power);//7
		}
	}
	public void set_led_mail(boolean act){
		led_mail.set(act ? LED_ACT.FLASH_LOW : LED_ACT.OFF);
	}
	public void set_led_image(boolean act) {
		led_image.set(act ? LED_ACT.FLASH_LOW : LED_ACT.OFF);
	}
	
	/**
	 * Reports an active alarm as R1 1370 with "01:" and the zone number; r1SirenStop sends "00:0"
	 * to end it.
	 */
	void r1SirenActive(int zone_no, int act_type){
		sendR1(1370, "01:"+zone_no, act_type);
		/*
		1, the zone trigger, zone number = zone index + 1
		7, the tamper trigger
		8, the emergency trigger
		*/
	}
	void r1SirenStop(){
		sendR1(1370, "00:0", 0);		
	}
	/**
	 * LED 6 lights when any of IN_1..IN_8 currently reads as triggered under its own logic; ARMIN,
	 * TAMPER and PANIC are skipped.
	 */
	void setLedZoneTrig() {
		int tmp = 0;
		for (SecurityInfo info : secu_info) {
			if(info.zone==Zone.TAMPER||info.zone==Zone.PANIC||info.zone==Zone.ARMIN)
				continue;
			if(info.cur_trig_status())
				tmp = 1;
		}
		led_zone_trig.set(tmp==0 ? LED_ACT.OFF : LED_ACT.ON);
	}	
	private static final String JN_DEPLOY_VER = "pVer";

    /**
     * A hardware LED index plus the group it belongs to. set() records the action and hands it to
     * set_led_value, which decides whether to write the hardware now.
     */
    private class LED{
		final int led_index;
		final boolean zone_mode;
		LED_ACT act = LED_ACT.OFF;
		LED(int led_index, boolean zone_mode){
			this.led_index = led_index;
			this.zone_mode = zone_mode;
		}
		void set(LED_ACT act){
			this.act = act;
			set_led_value(this, act);
		}
		
	}	
    private static final int CUR_DEPLOY_VER = 1;    
	CnfgInt cnfg_deploy_ver = new CnfgInt("/System/pVer", 0){
		@Override
		public CnfgRC var_update(CnfgInt cnfg) {
			// Reports VerNotMatch unless the stored version equals 1.
			return cnfg.v != CUR_DEPLOY_VER ? CnfgRC.VerNotMatch : CnfgRC.Normal;
		}
	};
	CnfgInt cnfg_deploy_status = new CnfgInt("pDeploy/Status", DeployMode.DISARM.ordinal(), 0, DeployMode.ARM_REMOTE.ordinal()){
		@Override
		public CnfgRC var_update(CnfgInt cnfg) {
			return CnfgRC.Normal;
		}
	};
	/**
	 * Per-zone state. arming means the zone is watched in the current mode. trigger means it has
	 * already alarmed or is waiting in an entry delay, which blocks a repeat alarm_trig.
	 * io_changed records an input edge since the last arm or mute, and cur_act holds the last
	 * reported input level.
	 */
	class SecurityInfo{
		
		Zone zone;
		SecuData.InputType type = InputType.NONE;
		IOData.InputNoNc nonc;
		SecuData.WorkState work_state;
		boolean arming = false;
		boolean trigger = false;
		boolean ready = false;
		IOData.Act cur_act;
		boolean io_changed = false;
		Music voice;
		LED led  = null;
		
		/**
		 * ready is set only after init, so the logic change made during init does not touch LEDs.
		 */
		SecurityInfo(Zone zone, InputNoNc nonc, Music voice){
			init(zone, nonc, voice);
			ready = true;
			Log.d(LOG_TAG, "CreateSecurityInfoA");
		}
		SecurityInfo(Zone zone, InputNoNc nonc, Music voice, LED led){
			init(zone, nonc, voice);
			this.led = led;
			ready = true;
			Log.d(LOG_TAG, "CreateSecurityInfoB");
		}
		boolean cur_trig_status(){
			return check_nonc(cur_act);			
		}
		/**
		 * TAMPER, PANIC and ARMIN start armed in NORM state. The eight inputs start in FAIL, which
		 * also disables them in io_prs, until the zone configuration sets a work state.
		 */
		void init(Zone zone, InputNoNc nonc, Music voice){
			this.zone = zone;
			set_cnfg(nonc);
			this.voice = voice;
			if(zone == Zone.PANIC||zone == Zone.TAMPER||zone == Zone.ARMIN){
				arming = true;
				trigger = false;
				set_cnfg(WorkState.NORM);
			}else{
				set_cnfg(WorkState.FAIL);
			}
		}		
		void set_led(boolean trig){
			if(led != null){
				set_led_value(led, trig ? LED_ACT.ON : LED_ACT.OFF);
			}
		}
		/**
		 * Returns whether the zone had tripped before the change. Through set_mute it also zeroes
		 * the shared exit and entry delay counters, so arming or disarming any zone cancels a
		 * running delay.
		 */
		boolean set_arming(boolean act){
			boolean ret = false;
			arming = act;
			if(trigger){
				ret = true;
			}
			set_mute();
			trigger = false;
			io_changed = false;
			return ret;
		}
		/**
		 * Setting flagAlarmActive ensures the next stop_alarm_music really stops the sound and
		 * siren.
		 */
		void set_mute(){
			arm_delay_cnt = 0;
			disarm_delay_cnt = 0;
			flagAlarmActive = true;
			trigger = false;		
			io_changed = false;
		}
		/**
		 * Every record receives every event and ignores those for other zones. Input zones go
		 * through check_input_type, while TAMPER and PANIC alarm directly when triggered.
		 */
		void set_io_event(IOData io){
			if(zone==io.zone){
				if(cur_act != io.act){
					io_changed = true;					
				}
				cur_act = io.act;
				Log.d(LOG_TAG, "io_trig:" + zone + ",:" + type + "," + nonc + ",mute:" + trigger + ",arm:" + arming + "," + cur_act);
				switch(zone){	
				case ARMIN:
				case IN_1:						
				case IN_2:			
				case IN_3:			
				case IN_4:			
				case IN_5:			
				case IN_6:			
				case IN_7:			
				case IN_8:
					check_input_type(cur_act);
					setLedZoneTrig();
					break;
				case TAMPER:
					// The management model never raises a tamper alarm, and an indoor unit ignores
					// tamper while the tamper setting is off.
					if(local.model_simple == ModelSimple.Management) {
						// no tamper alarm on the management model
					} else {
						if(local.model_simple == ModelSimple.Indoor && cnfg_tamper.v ==false){
							sysLog(LOG_TAG, "tamper is disable");
							break;
						}
						if(check_nonc(cur_act))
							alarm_trig();
						break;
					}
					break;
				case PANIC:
					Log.d(LOG_TAG, "io_trig:Panic Trigger");
					if(check_nonc(cur_act))
						alarm_trig();						
					break;
				default:
					Log.d(LOG_TAG, "io_trig:Unknown");
					break;
				}
			}
		}
		void set_cnfg(InputType type){
			if(zone==Zone.ARMIN){
				// ARMIN cannot act as a doorbell; DOORBELL is replaced by SECONDARY_CTRL.
				this.type = (type == InputType.DOORBELL) ? InputType.SECONDARY_CTRL : type;
			}else{
				this.type = type;
			}
		}
		void set_cnfg(WorkState work_state){
			this.work_state = work_state;
			// FAIL disables the input in io_prs; any other state enables it.
			io_prs.set_active(this.zone, work_state != WorkState.FAIL);
			Log.d("WorkState", "WorkState:" + zone + "state:" + work_state);
		}
		
		void set_cnfg(InputNoNc nonc){			
			Log.e(LOG_TAG, zone + ",nonc old:" + this.nonc + ",new:" + nonc + ",ready:" + ready);
			boolean changed = this.nonc != nonc;			
			this.nonc = nonc;
			// LEDs are refreshed only for a real change after construction.
			if(ready && changed){
				setLedZoneTrig();
				set_led(cur_trig_status());
			}

		}
		/**
		 * Decides whether an input level counts as triggered. Zones of type NONE never trigger,
		 * except PANIC and TAMPER. When io_prs.cnfg_tr is above 0 a raw TRIG counts regardless of
		 * logic; otherwise NO means TRIG triggers and NC means any level but TRIG does. Example:
		 * an NC zone reporting NORMAL returns true.
		 */
		private boolean check_nonc(IOData.Act act){
			boolean ret = false;
			if(zone == Zone.PANIC||zone == Zone.TAMPER||type != InputType.NONE){
				if(io_prs.cnfg_tr.v > 0){
					ret = act == IOData.Act.TRIG;
				}else if (nonc == IOData.InputNoNc.NO) {
					ret = act == IOData.Act.TRIG;
				} else {
					ret = act != IOData.Act.TRIG;
				}
			}
			return ret;			
		}

		/**
		 * Does nothing in FAIL state, and only the first call while trigger is false starts sound
		 * and reports; later calls just keep trigger set. A running entry delay is marked -2 so
		 * downcount_proc alarms its pending zones on the next tick. For PANIC, sound plays only
		 * when cnfg_emer_silent is true; a MUTE zone only starts the siren timer.
		 */
		void alarm_trig(){
			sysLog(LOG_TAG, "alarm_trig", "is_trig:" + trigger + "," + zone + "," + type + "," + work_state );
			
			Log.i(LOG_TAG, "disarm_delay_cnt:" + disarm_delay_cnt);
			if(work_state != WorkState.FAIL){
				if(!trigger){
					global_alarm_trig = true;
					if(disarm_delay_cnt > 0)disarm_delay_cnt = -2;					
					boolean exec_voice = true;
					if(zone == Zone.PANIC){
						exec_voice = cnfg_emer_silent.v;
					}else if (work_state == WorkState.MUTE) {
						exec_voice = false;
					}							
					if(exec_voice){						
						if(cnfg_voice_guide.v == 1){
							play_alarm_music(voice);	
						}else if(cnfg_voice_guide.v == 2){
							play_alarm_music(Music.ALARMX);
						}else{
							play_alarm_music(null);
						}
					}else{
						set_siren_cnt();
					}
					r1_resp();
				}
				trigger = true;
			}
		}
		/**
		 * PANIC reports zone 0 with action 8, TAMPER zone 0 with action 7, and other zones their
		 * ordinal plus one with action 1.
		 */
		void r1_resp() {
			int zone_no = 0;
			int act_type = 0;
			if (zone == Zone.PANIC) {
				zone_no = 0;
				act_type = 8;
			} else if (zone == Zone.TAMPER) {
				zone_no = 0;
				act_type = 7;
			} else {
				zone_no = zone.ordinal() + 1;
				act_type = 1;
			}
			r1SirenActive(zone_no, act_type);
		}
		/**
		 * Each zone type has its own rule; most also mirror the trigger state on the zone LED.
		 */
		private void check_input_type(IOData.Act act){
			boolean trig_state = check_nonc(act);		
			Log.d(LOG_TAG, "check_input_type:" + zone + ",:" + type + "," + nonc + ",trig_state:" + trig_state);		
			switch (type) {					
			// Alarms whenever triggered, armed or not.
			case SCAN_24HR:
				set_led(trig_state);
				if(trig_state)
					alarm_trig();
				break;
			case EMERGENCY:
				set_led(trig_state);
				if(trig_state)
					alarm_trig();					
				break; // alarm now
			case PIR:
				set_led(trig_state);
				if(arming){
					// Ignored in stay and sleep modes. After an alarm has started it alarms at
					// once; otherwise it joins the entry delay.
					if(deploy_mode == DeployMode.ARM_SLEEP||deploy_mode == DeployMode.ARM_STAY){
						//do nothing
					}else if(global_alarm_trig){
						if(trig_state)
							alarm_trig();
					}else{
						delay_area(trig_state);						
					}
				}
				break;
			case IMMEDIATELY:
				set_led(trig_state);
				if(arming)
					if(trig_state)
						alarm_trig();										
				break; // alarm now
			case ENTRANCE_DOOR: 
				set_led(trig_state);
				// When disarmed, each edge sends R1 1373 with 1 or 0 and a trigger plays the
				// visitor chime. In away or remote modes it starts the entry delay, and in stay or
				// sleep modes it alarms at once.
				if(deploy_mode == DeployMode.DISARM){	
					if(trig_state){
						play_doorbell_music();	
						sendR1(1373, 1);//door bell						
					}else{
						sendR1(1373, 0);//door bell
					}
				}else if(arming){
					if(deploy_mode == DeployMode.ARM_AWAY || deploy_mode == DeployMode.ARM_AWAY_NO_DELAY || deploy_mode == DeployMode.ARM_REMOTE){
						delay_area(trig_state);
					}else{
						if(trig_state)
							alarm_trig();						
					}
				}
				break;
			case DOORBELL:
				set_led(trig_state);
				if(trig_state)
					play_doorbell_music();					
				break; // doorbell play music
			// Each trigger toggles remote arming; this type does not set an LED.
			case SECONDARY_CTRL:				
				if(trig_state)
					remote_arming(DeployType.RemoteArmin);
				break;
			default:
				set_led(false);				
				break;
			}		
		}
		
		/**
		 * The first trigger while no exit delay runs (arm_delay_cnt 0) starts the entry delay: an
		 * optional voice, disarm_delay_cnt set to the configured seconds, e.g. 30, and
		 * arm_delay_cnt set to -1. Later zones only set trigger and are alarmed together when the
		 * delay ends. A trigger during the exit delay does nothing here.
		 */
		private void delay_area(boolean trig_state) {
			if(!global_alarm_trig){
				if(arm_delay_cnt == 0 && trig_state){				
					if(cnfg_disarm_guide.v)play_notice(disarm_delay_music[cnfg_disarm_delay.index_value], 1, NOTICE_VOLUMN);
					disarm_delay_cnt = cnfg_disarm_delay.v;
					arm_delay_cnt = -1;
					trigger = true;
				}
				if(arm_delay_cnt == -1){//delay arm, without alarm
					trigger = true;
				}
			}else{
				alarm_trig();
			}			
		}		
	}
	private static final float NOTICE_VOLUMN = 0.2f;
	private void play_notice(Music music, int times, float volumn){
		playMusic(LOG_TAG, Channel.SOUND_NOTICE, music, times, volumn);
	}
	/**
	 * Sound and the siren are reset only if an alarm was flagged active, but global_alarm_trig is
	 * cleared on every call.
	 */
	private void stop_alarm_music(){
		synchronized(lockMusic) {
			if(flagAlarmActive){
				siren_sec_cnt = 0;
				flagAlert = false;
				stopMusic(LOG_TAG, Channel.SOUND_ALARM);
				set_siren(false);
				flagAlarmActive = false;
				cur_music = null;
			}
			global_alarm_trig = false;
		}
	}	
	/**
	 * The first call loads the siren timer; the siren output switches on only when there is a
	 * clip. A null clip gives a timed, soundless alarm. While keep_music is true the clip is held
	 * in cur_music for downcount_proc.
	 */
	private void play_alarm_music(Music music){
		synchronized(lockMusic) {
			if(siren_sec_cnt == 0){
				siren_sec_cnt = cnfg_siren_sec.v;
				if(music != null){
					set_siren(true);
				}
			}
			flagAlert = true;
			if(music != null){
				if(keep_music == false){
					playMusic(LOG_TAG, Channel.SOUND_ALARM, music, 300, 1.0f);
					cur_music = null;
				}else{
					cur_music = music;
				}
			}
		}
	}
	/**
	 * Starts the siren timer without sound, and only in output mode 0.
	 */
	private void set_siren_cnt(){
		if(cnfg_siren_out.v == 0 ){
			synchronized(lockMusic) {
				if(siren_sec_cnt == 0){
					siren_sec_cnt = cnfg_siren_sec.v;			
				}
			}	
		}
	}
	/**
	 * Returns false, meaning mute, inside the quiet window when auto-mute is on. With start 22 and
	 * end 6 the window wraps midnight: hour 23 and hour 5 are muted, hour 6 plays. A window that
	 * does not wrap includes its end hour, and equal bounds never mute.
	 */
	private boolean chk_vistor_time(int start, int end){
		boolean ret = true;
		if(cnfg_vistor_auto_mute.v == true && start!=end){
			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			Log.d(LOG_TAG, "hour:" + hour);
			if(end < start){
				if(hour >= start || hour < end){
					ret = false;
				}
			}else{
				if(hour >= start && hour <= end){
					ret = false;
				}
			}
		}
		return ret;
	}
	private void play_doorbell_music(){
		if(cnfg_en_vistor_music.v == true){			
			if(chk_vistor_time(22, 6)){
				playMusic(LOG_TAG, Channel.SOUND_MELODY, vistor_music, cnfg_vistor_music_times.v, vistor_volumn);
			}
		}
	}
	/**
	 * Speaks only on multiples of ten: 30 gives q 3 and DELAY_30S at index 2, while 0 or 25 gives
	 * nothing. Callers decrement first, so a 180 s delay starts announcing at 170, the last table
	 * entry.
	 */
	private void play_delay_music(int cur_sec){
		int q = cur_sec/10;
		int r = cur_sec%10;
		if(q != 0 && r == 0)
			play_notice(delay_music[q-1], 1, NOTICE_VOLUMN);
	}
	/**
	 * Called once per second. When the siren timer runs out, away modes also drop any exit delay,
	 * every zone is muted, and sound and the R1 alarm report stop. Delays are counted only while
	 * no alarm is active.
	 */
	private void downcount_proc() {		
		if(siren_sec_cnt > 0){
			siren_sec_cnt--;
			if(siren_sec_cnt == 0){
				if(deploy_mode == DeployMode.ARM_AWAY || deploy_mode == DeployMode.ARM_AWAY_NO_DELAY || deploy_mode == DeployMode.ARM_REMOTE){
					arm_delay_cnt = 0;
				}
				for (SecurityInfo info : secu_info) {
					info.set_mute();
				}
				stop_alarm_music();
				r1SirenStop();
			}
		}
		if(!global_alarm_trig){
			if(arm_delay_cnt > 0){						
				arm_delay_cnt--;
				if(cnfg_arm_guide.v)play_delay_music(arm_delay_cnt);
				// When the exit delay ends, an entrance door that is still triggered and has
				// changed since arming raises an alarm; otherwise the armed notice plays.
				if(arm_delay_cnt == 0){
					boolean alarm_trig = false;
					for (SecurityInfo info : secu_info) {
						if(info.type == InputType.ENTRANCE_DOOR){
							if(info.check_nonc(io_prs.get_zone_status(info.zone)) && info.io_changed){
								alarm_trig = true;
								info.alarm_trig();	
							}
						}					
					}
					if(!alarm_trig){
						play_notice(Music.INTO_DEPLOY, 1, NOTICE_VOLUMN);
					}
				}
			}
			if(disarm_delay_cnt > 0 || disarm_delay_cnt == -2){
				if(disarm_delay_cnt != -2){
					disarm_delay_cnt--;
					if(cnfg_disarm_guide.v)play_delay_music(disarm_delay_cnt);
				}
				// On normal expiry (0) or on abort (-2), every zone that is waiting in the delay
				// and fits the mode is alarmed. In away modes that means entrance doors and PIRs,
				// and in other modes only PIRs.
				if(disarm_delay_cnt == 0 || disarm_delay_cnt == -2){
					keep_music = true;
					for (SecurityInfo info : secu_info) {
						boolean chk_area = false;
						if(deploy_mode == DeployMode.ARM_AWAY || deploy_mode == DeployMode.ARM_AWAY_NO_DELAY || deploy_mode == DeployMode.ARM_REMOTE){
							if(info.type == InputType.ENTRANCE_DOOR || info.type == InputType.PIR){
								chk_area = true;
							}
						}else if (info.type == InputType.PIR) {
							chk_area = true;
						}
						if(chk_area == true && info.trigger == true){
							Log.e(LOG_TAG, "ALARM 1");
							// trigger is cleared first because alarm_trig acts only when it is
							// false.
							info.trigger = false;
							info.alarm_trig();
						}
					}				
						// The held clip plays only on normal expiry; after an abort the alarm that
						// caused it is already sounding.
						synchronized(lockMusic) {
							keep_music = false;
							if(cur_music != null && disarm_delay_cnt == 0){								
								playMusic(LOG_TAG, Channel.SOUND_ALARM, cur_music, 300, 1.0f);
							}
							cur_music = null;
						}
					disarm_delay_cnt = 0;
				}	
			}						
		}
	}
	/**
	 * Sized by Zone.MAX_VALUE and filled in secu_info order.
	 */
	public boolean[] get_zone_status(){
		boolean[] status = new boolean[Zone.MAX_VALUE.ordinal()];
		int idx = 0;
		for (SecurityInfo info : secu_info) {
			status[idx++] = info.cur_trig_status();	
		}		
		return status;
	}
	public void set_deploy(DeployMode mode){
		exec_deploy(mode, DeployType.None);
	}
	public void mute_once_when_power_on(){
		mute_once = true;
		Log.d("exec_deploy", "set mute_once_when_power_on");
	}
	/**
	 * Does nothing if a mode is already armed, so moving between armed modes requires a disarm
	 * first. It returns true only when it armed zones and stopped any alarm sound.
	 */
	private boolean exec_arming(int[] bypass){
		if(!is_arming_now()){
			sysLog(LOG_TAG, "exec_arming", bypass);
			int idx = 0;
			for (int v : bypass) {
				secu_info[idx++].set_arming(v != 0);
			}
			stop_alarm_music();	
			return true;
		}
		return false;
	}	
	/**
	 * MUTE_ALARM returns early, so the stored mode does not change; every other case stores the
	 * mode, with ARM_AWAY_NO_DELAY recorded as ARM_AWAY.
	 */
	public void exec_deploy(DeployMode mode, DeployType type){		
		sysLog(LOG_TAG, "exec_deploy", mode.toString());
		switch(mode){
			case ARM_AWAY:
				if(exec_arming(cnfg_bypass_away.v)){				
					io_prs.set_armst(true);
					led_deploy_away.set(LED_ACT.ON);
					if(mute_once){						
						mute_once = false;
						Log.d("exec_deploy", "mute_once_when_power_on");
						break;
					}
					// Set after exec_arming because set_arming zeroes arm_delay_cnt through
					// set_mute.
					arm_delay_cnt = cnfg_arm_delay.v;
					if(cnfg_arm_guide.v)play_notice(arm_delay_music[cnfg_arm_delay.index_value], 1, NOTICE_VOLUMN);
				}
				break;
			case ARM_SLEEP:
			case ARM_STAY:
				if(exec_arming(mode == DeployMode.ARM_STAY ? cnfg_bypass_stay.v : cnfg_bypass_sleep.v)){	
					led_deploy_stay.set(LED_ACT.ON);
					io_prs.set_armst(true);
					if(mute_once){						
						mute_once = false;
						Log.d("exec_deploy", "mute_once_when_power_on");
						break;
					}
					play_notice(Music.HOME_DEPLOY, 1, NOTICE_VOLUMN);
				}
				break;
			case DISARM:				 
				disarm_delay_cnt = 0;
				arm_delay_cnt = 0;
				led_deploy_away.set(LED_ACT.OFF);
				led_deploy_stay.set(LED_ACT.OFF);
				for (SecurityInfo info : secu_info) {
					info.set_arming(false);
				}
				stop_alarm_music();	
				play_notice(Music.DISARM, 1, NOTICE_VOLUMN);				
				io_prs.set_armst(false);
				break;
			case MUTE_ALARM:
				if(flagAlert){
					for (SecurityInfo info : secu_info) {
						info.set_mute();
					}
					stop_alarm_music();
					r1SirenStop();
					return;
				}
				return;
			case ARM_AWAY_NO_DELAY:
				Log.e("exec_deploy", "!!!! DON'T EXEC ARM_AWAY_NO_DELAY !!!!");
				break;
			case ARM_REMOTE:
				write_deploy_status();				
				if(exec_arming(cnfg_bypass_away.v)){
					led_deploy_away.set(LED_ACT.ON);
					io_prs.set_armst(true);
					if(mute_once){						
						mute_once = false;
						Log.d("exec_deploy", "mute_once_when_power_on");
						break;
					}
					play_notice(Music.AWAY_DEPLOY, 1, NOTICE_VOLUMN);
				}
				break;
		}
		// Cleared after any handled mode, so only the first deploy after power on is affected,
		// even if that deploy did not arm.
		mute_once = false;
		deploy_mode = mode;
		if(mode == DeployMode.ARM_AWAY_NO_DELAY)
			deploy_mode = DeployMode.ARM_AWAY;	
		write_deploy_status();
	}	
	private boolean is_arming_now(){
		return deploy_mode == DeployMode.ARM_AWAY||deploy_mode == DeployMode.ARM_SLEEP||
				deploy_mode == DeployMode.ARM_STAY||deploy_mode == DeployMode.ARM_REMOTE||
				deploy_mode == DeployMode.ARM_REMOTE;
	}	
	
	private Handler main_handler;
	/**
	 * Field initializers, including secu_info, run before this body, so config callbacks fired
	 * here can reach the zone records. The handler is created first because SecuRun and the IO
	 * listeners post to it. The card file is created if missing and then read into config;
	 * CheckAccessCardArrayValid keeps the list non-null if the file held none. A 1000 ms task
	 * drives downcount_proc, so the counters are in seconds.
	 */
	public SecurityPrs(Looper looper){
		main_handler = new Handler(looper);
		DbgMsg_d(LOG_TAG, "START");
		EntryData.register_prs(this);	
		startTick100ms();
		load_prs();
		reg_cnfg();
		listAccessCard = new EasyFile(FileAccess.fileAccessCard);
		listAccessCard.convToUtf8();
		if(!(listAccessCard.exists()))write_hh_access_card();		
		
		String s = listAccessCard.rdText();
        if(s == null){
        	s = "{\"" + SecurityPrs.JN_HH_ACCESS_CARD + "\":[]}";
        	Log.e("error", "access card is empty.");
        }else{
        	Log.d("AccessCardData", "Data:" + s);
        }                
        cnfg_prs.set_json("/", s);				
        
        CheckAccessCardArrayValid();
		periodTick = new SecuRun(1000){//heart_beat
			@Override
			public void run() {
				downcount_proc();
				reload();
			}
		};		
		new SecuRun(3000){
			@Override
			public void run() {
				led_power.set(LED_ACT.ON);
				DbgMsg_d(LOG_TAG, "SecurityPrs:LED POWER");
			}
		};
		DbgMsg_d(LOG_TAG, "END");
		
	}
	SecuRun periodTick;
	abstract public class SecuRun extends EntryRunnable{
		SecuRun(){super(main_handler);}
		SecuRun(int ms){super(main_handler, ms);}
		SecuRun(Object obj){super(main_handler,obj);}
		SecuRun(Object obj, int ms){super(main_handler, obj, ms);}		
	}
	/**
	 * Removes the tick and clears every pending callback on the handler.
	 */
	public void Destroy(){
		periodTick.remove();
		main_handler.removeCallbacksAndMessages(null);
	}
	/**
	 * The order is fixed: indexes 0 to 7 are IN_1 to IN_8 with zone LEDs 0 to 7, then ARMIN,
	 * TAMPER and PANIC. Bypass arrays index these by position, and the code also indexes them by
	 * Zone ordinal, so the order must not change.
	 */
	SecurityInfo[] secu_info = new SecurityInfo[]{
		new SecurityInfo(Zone.IN_1, InputNoNc.NO, Music.ALARM_ZONE_01, new LED(0, true)),
		new SecurityInfo(Zone.IN_2, InputNoNc.NO, Music.ALARM_ZONE_02, new LED(1, true)),
		new SecurityInfo(Zone.IN_3, InputNoNc.NO, Music.ALARM_ZONE_03, new LED(2, true)),
		new SecurityInfo(Zone.IN_4, InputNoNc.NO, Music.ALARM_ZONE_04, new LED(3, true)),
		new SecurityInfo(Zone.IN_5, InputNoNc.NO, Music.ALARM_ZONE_05, new LED(4, true)),
		new SecurityInfo(Zone.IN_6, InputNoNc.NO, Music.ALARM_ZONE_06, new LED(5, true)),
		new SecurityInfo(Zone.IN_7, InputNoNc.NO, Music.ALARM_ZONE_07, new LED(6, true)),
		new SecurityInfo(Zone.IN_8, InputNoNc.NO, Music.ALARM_ZONE_08, new LED(7, true)),
		new SecurityInfo(Zone.ARMIN, InputNoNc.NO, Music.ALARM_ZONE_09),
		new SecurityInfo(Zone.TAMPER, InputNoNc.NO, Music.ALARM_TAMPER),
		new SecurityInfo(Zone.PANIC, InputNoNc.NO, Music.ALARM_EMERGENCY),
	};
	
	
	/**
	 * Hardware events arrive on main_handler. Most are turned into R1 messages by code number,
	 * ZoneTrig is passed to every zone record, and ZONE_ACTIVE loads a snapshot of all inputs.
	 */
	private void load_prs(){		
		io_prs.regTriggerIO(new EntryRunnable(getClass(), main_handler) {			
			@Override
			public void run() {
				IOData io_data = (IOData)obj;
				switch(io_data.cmd){
					case HOOK:
						sendR1(3353, io_data.act.ordinal());
						break;
					case PTO:
						sendR1(3350, io_data.door_status.ordinal());
						break;
					case TAMPER:
						sendR1(3351, io_data.act.ordinal());				
						break;
					case PRESET:
						sendR1(3356, io_data.act.ordinal());
						break;
					case PIR:
						sendR1(3352, io_data.act.ordinal());
						break;
					case WLED:
						if(cnfg_mifare_active.v == 0){
							io_prs.set_led(0, io_data.act.ordinal());
						}else{
							sendR1(3355, "1");
						}
						break;
					case WBUZ:
						if(io_data.act == IOData.Act.NORMAL){
							if(cnfg_mifare_active.v == 0){
								playMusic(LOG_TAG, Channel.SOUND_MPLAYER, Music.Beep1, 1, 1.0f);
							}else{
								sendR1(1370, "01:0,8");	
							}
						}
						break;
					case ZoneTrig:
						for (SecurityInfo info : secu_info) {
							info.set_io_event(io_data);
						}
						break;
					case KEY:
						// An indoor unit forwards only key presses with status 1; other models
						// forward every key event.
						if(local.model_simple == ModelSimple.Indoor){
							if(io_data.key_status == 1){
								sendR1(3354, io_data.key_id, io_data.key_status);
							}
						}else{
							sendR1(3354, io_data.key_id, io_data.key_status);
						}
						break;
					case OPENDK:
						sendR1(3358, "1");
						break;
					case ZONE_ACTIVE:
						for (SecurityInfo info : secu_info) {
							info.cur_act = io_prs.get_zone_status(info.zone);
						}
						setLedZoneTrig();
						Log.d(LOG_TAG, "InitGetZoneStatus");
						break;
					// Power status goes out as R1 1377: 2 for an AC fault, 1 for low battery, 0
					// for normal. Clearing low battery restores the AC-fault value, so that fault
					// stays reported.
					case ACFault:
						ac_fault = io_data.act;
						sendR1(1377, ac_fault == Act.TRIG ? 2 : 0);
						led_power.set(ac_fault == Act.TRIG ? LED_ACT.FLASH_LOW : LED_ACT.ON);
						break;
					case LowBat:
						low_bat = io_data.act;
						if(low_bat == Act.TRIG){
							sendR1(1377, 1);
							led_power.set(LED_ACT.FLASH_HIGH);
						}else{
							sendR1(1377, ac_fault == Act.TRIG ? 2 : 0);
							led_power.set(LED_ACT.ON);
						}
						break;	
					case MM_ACCESS_CARD:
						sendR1(3402, io_data.card_data);
						break;
				}				
			}
		});
		// A household unit's card event carries SUBID as a string and the raw card bytes as
		// CARDID.
		comm_link_prs.regTriggerAccessCard(new EntryRunnable(getClass(), main_handler) {			
			@Override
			public void run() {
				Bundle d = (Bundle)obj;
				int subid = SecurityPrs.conv_subid(d.getString("SUBID"));				
				AccessCard accessCard = new AccessCard(d.getByteArray("CARDID"));				
				access_card(subid, accessCard);
			}			
		});
		
		
		// Household tamper is turned into a TAMPER trigger on that record, so it passes the same
		// model and tamper-setting checks as the local input.
		comm_link_prs.regTriggerHHTamper(new EntryRunnable(getClass(), main_handler) {
			@Override
			public void run() {
				Log.d(LOG_TAG, "tamper!");
				IOData d = new IOData(Zone.TAMPER, Act.TRIG);
				secu_info[Zone.TAMPER.ordinal()].set_io_event(d);
			}
		});
	}
	/**
	 * Expects exactly eight objects with Type, Status and Logic; any other length is ignored. A
	 * bad entry stops parsing, leaving the earlier entries already set.
	 */
	private void update_input_var(String s){
		JSONArray dataArray;
		String KP_DEPLOY_TYPE = "Type";
		String KP_DEPLOY_STATUS = "Status";
		String KP_DEPLOY_LOGIC = "Logic";
		try {
			dataArray = new JSONArray(s);
				if(dataArray.length() == 8){
				for(int i=0;i<dataArray.length();++i){
					try {
						cnfg_input_type.set_v(dataArray.getJSONObject(i).getString(KP_DEPLOY_TYPE), i);
						cnfg_input_stat.set_v(dataArray.getJSONObject(i).getString(KP_DEPLOY_STATUS), i);
						cnfg_input_nonc.set_v(dataArray.getJSONObject(i).getString(KP_DEPLOY_LOGIC), i);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	private Act ac_fault = Act.NORMAL;
	private Act low_bat = Act.NORMAL;
	/**
	 * Registers each setting with the model it applies to: most with Indoor, the card system flag
	 * with SystemDoor and the admin unlock time with Management. The zone type and logic arrays
	 * are not registered, because cnfg_input_stat fills them.
	 */
	private void reg_cnfg() {
		regCnfg(LOG_TAG, cnfg_tamper, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_abnormal_arm, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_siren_out, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_emer_silent, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_en_vistor_music, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_vistor_music, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_vistor_music_times, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_vistor_volumn, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_vistor_auto_mute, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_hh_mode, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_opendoor_sec, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_access_card, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_armin_type, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_armin_nonc, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_armin_allow, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_input_stat, ModelSimple.Indoor);		
		regCnfg(LOG_TAG, cnfg_siren_sec, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_arm_delay, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_disarm_delay, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_voice_guide, ModelSimple.Indoor);		
		regCnfg(LOG_TAG, cnfg_disarm_guide, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_arm_guide, ModelSimple.Indoor);					
		regCnfg(LOG_TAG, cnfg_bypass_away, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_bypass_stay, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_bypass_sleep, ModelSimple.Indoor);
		regCnfg(LOG_TAG, cnfg_mifare_active, ModelSimple.SystemDoor);
		regCnfg(LOG_TAG, cnfg_opendoor_admin_sec, ModelSimple.Management);
	}
	enum MusicMode {
		OFF, TONE, VOICE		
	}
	/**
	 * Reports R1 3401 for the ARMIN input and 3400 for a household card, with 1 for armed and 0
	 * for disarmed. With ARMIN allowed, each call toggles between remote arm and disarm; without
	 * it a call can only arm, and calls while armed do nothing.
	 */
	private void remote_arming(DeployType type){
		int arm_cmd;
		if(type == DeployType.RemoteArmin){
			arm_cmd = 3401;
		}else{
			arm_cmd = 3400;
		}
		if(cnfg_armin_allow.v){
			if(!is_arming_now()){
				exec_deploy(DeployMode.ARM_REMOTE, type);
				sendR1(arm_cmd, 1);
			}else{
				exec_deploy(DeployMode.DISARM, DeployType.None);
				sendR1(arm_cmd, 0);
			}				
		}else if(!is_arming_now()){
			exec_deploy(DeployMode.ARM_REMOTE, type);
			sendR1(arm_cmd, 1);
		}
	}
}
