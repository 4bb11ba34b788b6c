/*
 * Plays sounds on four independent channels, each holding at most one MediaPlayer, and picks a
 * per-language recording for each named sound. The public play_music and stop_music calls only
 * wrap a request in a MusicData and post it to a Handler on the looper given to the constructor.
 * The real make and stop work therefore runs on that looper's thread, in posting order. make
 * replaces whatever the channel holds with a new player, and a per-channel MPCompletion restarts
 * it until its repeat count runs out, then clears the slot. The language index is static and
 * shared by every instance and by the Music table; it changes through set_lang or through a
 * configuration callback registered during construction.
 */
package tw.drasazo.peter.Entry;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.drasazo.pma6000.R;

import java.io.IOException;

import tw.drasazo.peter.Var.Cnfg;
import tw.drasazo.peter.Var.CnfgInt;
import tw.drasazo.peter.Var.CnfgPrs;
import tw.drasazo.peter.Var.CommObj;

public class SoundPrs extends EntryData {
	private static final String LOG_TAG = SoundPrs.class.getSimpleName();
	/**
	 * Three volume steps from quietest to full, written as linear gains in the 0.0 to 1.0 range
	 * that MediaPlayer.setVolume takes.
	 */
	public static final float[] volumn_level = {0.2f, 0.5f, 1.0f};
	
	Handler main_handler = null;
	Context fixed_context;
	String res_name;
	/**
	 * One slot per playable channel, indexed by Channel ordinal; MAX is 4, so the slots are 0 to
	 * 3, and a null slot means the channel is idle.
	 */
	MediaPlayer[] media_player = new MediaPlayer[Channel.MAX.ordinal()];
	/**
	 * MAX only supplies the array size; it is not a playable channel, and passing it to play or
	 * stop would index past the end of both arrays.
	 */
	public static enum Channel {SOUND_MELODY, SOUND_ALARM, SOUND_NOTICE, SOUND_MPLAYER, MAX}
	// Replays the sound until it has been played num times, then releases the player
	class MPCompletion implements MediaPlayer.OnCompletionListener{
		/**
		 * Counts the plays still to come, including the one in progress.
		 */
		public int num = 0;
		MPCompletion(){}
		MPCompletion(int num) {
			this.num = num;
		}
		@Override
		public void onCompletion(MediaPlayer mp) {
			// With num 3 the first completion leaves 2 and restarts, the second leaves 1 and
			// restarts, and the third reaches 0 and stops, so the sound plays three times; num 0
			// or less still plays once.
			if (--num <= 0) {
				stop(mp);
			}
			else {
				mp.start();
			}
		}
	};
	/**
	 * Runs parallel to media_player, with the same index per channel, and is cleared together with
	 * it whenever a channel stops.
	 */
	MPCompletion[] mp_listen = new MPCompletion[Channel.MAX.ordinal()];
	
	
	
	/**
	 * Ordinals serve as Message.what codes; MAX_VALUE only marks the count.
	 */
	enum LocalMsg{PLAY,STOP, MAX_VALUE}
	
	/**
	 * One play or stop request as it travels through the handler; make uses filename when it is
	 * non-null and falls back to id otherwise.
	 */
	private class MusicData {
		Channel chn;
		int id = -1;
		String filename = null;
		/**
		 * Number of times to play; one by default, and for stop requests only chn matters.
		 */
		int num = 1;
		float volumn = 1.0f;
		
		MusicData(Channel chn) {
			this.chn = chn;
		}
		MusicData(Channel chn,int id, int num, float volumn) {			
			this.chn = chn;
			this.num = num;
			this.id = id;
			this.volumn = volumn;
			chk_num();
		}
		MusicData(Channel chn,String filename, int num, float volumn) {			
			this.chn = chn;
			this.num = num;
			this.filename = filename;
			this.volumn = volumn;
			chk_num();
		}
		/**
		 * Only the SOUND_MPLAYER channel is clamped to 1..99, so 150 becomes 99 and 0 becomes 1;
		 * other channels keep the count as given.
		 */
		void chk_num() {
			if (chn==Channel.SOUND_MPLAYER) {
				num = num>99 ? 99:num; 
				num = num<1 ? 1 : num;
			}			
		}
	}

	CnfgPrs cnfg_prs;
	/**
	 * Static, so every instance and every Music constant sees the same value; it starts at SC
	 * (ordinal 1) and picks a slot of Music.music.
	 */
	private static int lang_index = Lang.SC.ordinal();
	public static enum Lang {TC, SC, ENG, MAX_VALUE}
	/**
	 * Configuration entry for the UI language, defaulting to the SC ordinal; each update copies
	 * its value straight into the static lang_index without range checking.
	 */
	CnfgInt cnfg_lang = new CnfgInt("/General/HomePage/UiLanguage", Lang.SC.ordinal()) {			
		@Override
		public Cnfg.CnfgRC var_update(Cnfg cnfg) {
			lang_index = cnfg_lang.v;
			Log.i(LOG_TAG, "lang_index:"+lang_index);
			return Cnfg.CnfgRC.Normal;
		}
	};
	
	/**
	 * The order matters: reg_cnfg dereferences cnfg_prs, which only load_prs assigns, so load_prs
	 * must run first.
	 */
	public SoundPrs(Context context, Looper looper) {
		this.fixed_context = context;
		
		Log.d(LOG_TAG, "Constructor");
		// Prefix for raw-resource URIs; make appends "/" and the resource id.
		res_name = "android.resource://"+context.getPackageName();
		// All playback work is done on this looper's thread; callers on other threads only post
		// messages.
		main_handler = new MsgHandler(looper);

		EntryData.register_prs(this);
		load_prs();
		reg_cnfg();
	}
	
	/**
	 * Posts the request and returns at once, so a play or stop has not happened yet when the
	 * public method returns; messages are handled in the order they are sent.
	 */
	private void local_msg(LocalMsg msg, Object obj) {
		Message m;
		m = Message.obtain(main_handler, msg.ordinal());
		m.obj = obj;
		main_handler.sendMessage(m);
	}
	
	private void load_prs() {
		cnfg_prs = (CnfgPrs) EntryData.find_prs(LOG_TAG, CnfgPrs.class);
	}
	
    private void reg_cnfg() {
    	cnfg_prs.register_cnfg(LOG_TAG, cnfg_lang, CommObj.ModelSimple.Unknown);
    }
	
	/**
	 * Visits each channel slot; stop(MediaPlayer) with a null slot only clears slots that are
	 * already null, so idle channels are harmless.
	 */
	public void Destroy() {
		for (MediaPlayer mp : media_player) {
			stop(mp);
		}
	}
	
	/**
	 * Sets the shared static index for all instances; the next configuration update overwrites it
	 * again.
	 */
	public void set_lang(Lang d) {
		lang_index = d.ordinal();
	}
	
	public int get_lang() {
		return lang_index;
	}
	

	/**
	 * Maps each named sound to up to three raw resources, one per language, chosen at call time by
	 * lang_index.
	 */
	public static enum Music {
		// Common
		ALARMX(R.raw.alarm), RINGBACK(R.raw.ringback), PHONERING(R.raw.phonering),
		Sheep(R.raw.sheep), Female(R.raw.female), Gun(R.raw.gun),
		Beep1(R.raw.beep1), Ring1(R.raw.ring1), Ring2(R.raw.ring2),
		// Melody
		MELODY_001(R.raw.giga_effect_0001), MELODY_002(R.raw.giga_effect_0002), MELODY_003(R.raw.giga_effect_0003),
		MELODY_004(R.raw.giga_effect_0004), MELODY_005(R.raw.giga_effect_0005), MELODY_006(R.raw.giga_effect_0006),
		MELODY_007(R.raw.giga_effect_0007), MELODY_008(R.raw.giga_effect_0008), MELODY_009(R.raw.giga_effect_0009),
		MELODY_010(R.raw.giga_effect_0010), 		
		MELODY_020(R.raw.giga_effect_0020), MELODY_021(R.raw.giga_effect_0021), MELODY_022(R.raw.giga_effect_0022),
		MELODY_023(R.raw.giga_effect_0023), MELODY_024(R.raw.giga_effect_0024), MELODY_025(R.raw.giga_effect_0025),
		// Hourly TC/SC/ENG
		HOURLY_00(R.raw.giga_effect_0026, R.raw.giga_effect_0026, R.raw.giga_effect_0050), 
		HOURLY_01(R.raw.giga_effect_0027, R.raw.giga_effect_0027, R.raw.giga_effect_0051), 
		HOURLY_02(R.raw.giga_effect_0028, R.raw.giga_effect_0028, R.raw.giga_effect_0052), 
		HOURLY_03(R.raw.giga_effect_0029, R.raw.giga_effect_0029, R.raw.giga_effect_0053), 
		HOURLY_04(R.raw.giga_effect_0030, R.raw.giga_effect_0030, R.raw.giga_effect_0054),
		HOURLY_05(R.raw.giga_effect_0031, R.raw.giga_effect_0031, R.raw.giga_effect_0055), 
		HOURLY_06(R.raw.giga_effect_0032, R.raw.giga_effect_0032, R.raw.giga_effect_0056),
		HOURLY_07(R.raw.giga_effect_0033, R.raw.giga_effect_0033, R.raw.giga_effect_0057), 
		HOURLY_08(R.raw.giga_effect_0034, R.raw.giga_effect_0034, R.raw.giga_effect_0058), 
		HOURLY_09(R.raw.giga_effect_0035, R.raw.giga_effect_0035, R.raw.giga_effect_0059),
		HOURLY_10(R.raw.giga_effect_0036, R.raw.giga_effect_0036, R.raw.giga_effect_0060),
		HOURLY_11(R.raw.giga_effect_0037, R.raw.giga_effect_0037, R.raw.giga_effect_0061),
		HOURLY_12(R.raw.giga_effect_0038, R.raw.giga_effect_0038, R.raw.giga_effect_0062),
		HOURLY_13(R.raw.giga_effect_0039, R.raw.giga_effect_0039, R.raw.giga_effect_0063), 
		HOURLY_14(R.raw.giga_effect_0040, R.raw.giga_effect_0040, R.raw.giga_effect_0064),
		HOURLY_15(R.raw.giga_effect_0041, R.raw.giga_effect_0041, R.raw.giga_effect_0065),
		HOURLY_16(R.raw.giga_effect_0042, R.raw.giga_effect_0042, R.raw.giga_effect_0066), 
		HOURLY_17(R.raw.giga_effect_0043, R.raw.giga_effect_0043, R.raw.giga_effect_0067), 
		HOURLY_18(R.raw.giga_effect_0044, R.raw.giga_effect_0044, R.raw.giga_effect_0068), 
		HOURLY_19(R.raw.giga_effect_0045, R.raw.giga_effect_0045, R.raw.giga_effect_0069),
		HOURLY_20(R.raw.giga_effect_0046, R.raw.giga_effect_0046, R.raw.giga_effect_0070),
		HOURLY_21(R.raw.giga_effect_0047, R.raw.giga_effect_0047, R.raw.giga_effect_0071),
		HOURLY_22(R.raw.giga_effect_0048, R.raw.giga_effect_0048, R.raw.giga_effect_0072),
		HOURLY_23(R.raw.giga_effect_0049, R.raw.giga_effect_0049, R.raw.giga_effect_0073),
		// DEPLOY TC/SC/ENG
		AWAY_DEPLOY(R.raw.giga_effect_0317, R.raw.giga_effect_0074, R.raw.giga_effect_0077),
		HOME_DEPLOY(R.raw.giga_effect_0318, R.raw.giga_effect_0075, R.raw.giga_effect_0078),
		DISARM(R.raw.giga_effect_0319, R.raw.giga_effect_0076, R.raw.giga_effect_0079),
		// Alarm TC/SC/ENG
		ALARM_ZONE_01(R.raw.giga_effect_0080, R.raw.giga_effect_0080, R.raw.giga_effect_0112),
		ALARM_ZONE_02(R.raw.giga_effect_0081, R.raw.giga_effect_0081, R.raw.giga_effect_0113),
		ALARM_ZONE_03(R.raw.giga_effect_0082, R.raw.giga_effect_0082, R.raw.giga_effect_0114),
		ALARM_ZONE_04(R.raw.giga_effect_0083, R.raw.giga_effect_0083, R.raw.giga_effect_0115),
		ALARM_ZONE_05(R.raw.giga_effect_0084, R.raw.giga_effect_0084, R.raw.giga_effect_0116),
		ALARM_ZONE_06(R.raw.giga_effect_0085, R.raw.giga_effect_0085, R.raw.giga_effect_0117),
		ALARM_ZONE_07(R.raw.giga_effect_0086, R.raw.giga_effect_0086, R.raw.giga_effect_0118),
		ALARM_ZONE_08(R.raw.giga_effect_0087, R.raw.giga_effect_0087, R.raw.giga_effect_0119),
		ALARM_ZONE_09(R.raw.giga_effect_0088, R.raw.giga_effect_0088, R.raw.giga_effect_0120),
		ALARM_ZONE_10(R.raw.giga_effect_0089, R.raw.giga_effect_0089, R.raw.giga_effect_0121),
		ALARM_ZONE_11(R.raw.giga_effect_0090, R.raw.giga_effect_0090, R.raw.giga_effect_0122),
		ALARM_ZONE_12(R.raw.giga_effect_0091, R.raw.giga_effect_0091, R.raw.giga_effect_0123),
		ALARM_ZONE_13(R.raw.giga_effect_0092, R.raw.giga_effect_0092, R.raw.giga_effect_0124),
		ALARM_ZONE_14(R.raw.giga_effect_0093, R.raw.giga_effect_0093, R.raw.giga_effect_0125),
		ALARM_ZONE_15(R.raw.giga_effect_0094, R.raw.giga_effect_0094, R.raw.giga_effect_0126),
		ALARM_ZONE_16(R.raw.giga_effect_0095, R.raw.giga_effect_0095, R.raw.giga_effect_0127),
		ALARM_ZONE_17(R.raw.giga_effect_0096, R.raw.giga_effect_0096, R.raw.giga_effect_0128),
		ALARM_ZONE_18(R.raw.giga_effect_0097, R.raw.giga_effect_0097, R.raw.giga_effect_0129),
		ALARM_ZONE_19(R.raw.giga_effect_0098, R.raw.giga_effect_0098, R.raw.giga_effect_0130),
		ALARM_ZONE_20(R.raw.giga_effect_0099, R.raw.giga_effect_0099, R.raw.giga_effect_0131),
		ALARM_ZONE_21(R.raw.giga_effect_0100, R.raw.giga_effect_0100, R.raw.giga_effect_0132),
		ALARM_ZONE_22(R.raw.giga_effect_0101, R.raw.giga_effect_0101, R.raw.giga_effect_0133),
		ALARM_ZONE_23(R.raw.giga_effect_0102, R.raw.giga_effect_0102, R.raw.giga_effect_0134),
		ALARM_ZONE_24(R.raw.giga_effect_0103, R.raw.giga_effect_0103, R.raw.giga_effect_0135),
		ALARM_ZONE_25(R.raw.giga_effect_0104, R.raw.giga_effect_0104, R.raw.giga_effect_0136),
		ALARM_ZONE_26(R.raw.giga_effect_0105, R.raw.giga_effect_0105, R.raw.giga_effect_0137),
		ALARM_ZONE_27(R.raw.giga_effect_0106, R.raw.giga_effect_0106, R.raw.giga_effect_0138),
		ALARM_ZONE_28(R.raw.giga_effect_0107, R.raw.giga_effect_0107, R.raw.giga_effect_0139),
		ALARM_ZONE_29(R.raw.giga_effect_0108, R.raw.giga_effect_0108, R.raw.giga_effect_0140),
		ALARM_ZONE_30(R.raw.giga_effect_0109, R.raw.giga_effect_0109, R.raw.giga_effect_0141),
		ALARM_TAMPER(R.raw.giga_effect_0110, R.raw.giga_effect_0110, R.raw.giga_effect_0142),
		ALARM_EMERGENCY(R.raw.giga_effect_0111, R.raw.giga_effect_0111, R.raw.giga_effect_0143),
		// 出門-延時 TC/SC/ENG
		OUT_DEPLOY_DELAY180(R.raw.giga_effect_0320, R.raw.giga_effect_0144, R.raw.giga_effect_0150),
		OUT_DEPLOY_DELAY135(R.raw.giga_effect_0321, R.raw.giga_effect_0145, R.raw.giga_effect_0151),
		OUT_DEPLOY_DELAY90(R.raw.giga_effect_0322, R.raw.giga_effect_0146, R.raw.giga_effect_0152),
		OUT_DEPLOY_DELAY45(R.raw.giga_effect_0323, R.raw.giga_effect_0147, R.raw.giga_effect_0153),
		OUT_DEPLOY_DELAY30(R.raw.giga_effect_0324, R.raw.giga_effect_0148, R.raw.giga_effect_0154),
		INTO_DEPLOY(R.raw.giga_effect_0325, R.raw.giga_effect_0149, R.raw.giga_effect_0155),
		// 出門-解除 TC/SC/ENG
		OUT_DISARM_DELAY180(R.raw.giga_effect_0326, R.raw.giga_effect_0156, R.raw.giga_effect_0162),
		OUT_DISARM_DELAY135(R.raw.giga_effect_0327, R.raw.giga_effect_0157, R.raw.giga_effect_0163),
		OUT_DISARM_DELAY90(R.raw.giga_effect_0328, R.raw.giga_effect_0158, R.raw.giga_effect_0164),
		OUT_DISARM_DELAY45(R.raw.giga_effect_0329, R.raw.giga_effect_0159, R.raw.giga_effect_0165),
		OUT_DISARM_DELAY30(R.raw.giga_effect_0330, R.raw.giga_effect_0160, R.raw.giga_effect_0166),
		LEFT_ARM(R.raw.giga_effect_0331, R.raw.giga_effect_0161, R.raw.giga_effect_0167),
		// 倒數 TC/SC/ENG
		DELAY_170S(R.raw.giga_effect_0168, R.raw.giga_effect_0168, R.raw.giga_effect_0185),
		DELAY_160S(R.raw.giga_effect_0169, R.raw.giga_effect_0169, R.raw.giga_effect_0186),
		DELAY_150S(R.raw.giga_effect_0170, R.raw.giga_effect_0170, R.raw.giga_effect_0187),
		DELAY_140S(R.raw.giga_effect_0171, R.raw.giga_effect_0171, R.raw.giga_effect_0188),
		DELAY_130S(R.raw.giga_effect_0172, R.raw.giga_effect_0172, R.raw.giga_effect_0189),
		DELAY_120S(R.raw.giga_effect_0173, R.raw.giga_effect_0173, R.raw.giga_effect_0190),
		DELAY_110S(R.raw.giga_effect_0174, R.raw.giga_effect_0174, R.raw.giga_effect_0191),
		DELAY_100S(R.raw.giga_effect_0175, R.raw.giga_effect_0175, R.raw.giga_effect_0192),
		DELAY_90S(R.raw.giga_effect_0176, R.raw.giga_effect_0176, R.raw.giga_effect_0193),
		DELAY_80S(R.raw.giga_effect_0177, R.raw.giga_effect_0177, R.raw.giga_effect_0194),
		DELAY_70S(R.raw.giga_effect_0178, R.raw.giga_effect_0178, R.raw.giga_effect_0195),
		DELAY_60S(R.raw.giga_effect_0179, R.raw.giga_effect_0179, R.raw.giga_effect_0196),
		DELAY_50S(R.raw.giga_effect_0180, R.raw.giga_effect_0180, R.raw.giga_effect_0197),
		DELAY_40S(R.raw.giga_effect_0181, R.raw.giga_effect_0181, R.raw.giga_effect_0198),
		DELAY_30S(R.raw.giga_effect_0182, R.raw.giga_effect_0182, R.raw.giga_effect_0199),
		DELAY_20S(R.raw.giga_effect_0183, R.raw.giga_effect_0183, R.raw.giga_effect_0200),
		DELAY_10S(R.raw.giga_effect_0184, R.raw.giga_effect_0184, R.raw.giga_effect_0201),
		// Other TC/SC/ENG
		NEW_MESSAGE(R.raw.giga_effect_0202, R.raw.giga_effect_0202, R.raw.giga_effect_0206),
		NEW_MAIL(R.raw.giga_effect_0203, R.raw.giga_effect_0203, R.raw.giga_effect_0207),
		NEW_ANNOUNCEMENT(R.raw.giga_effect_0204, R.raw.giga_effect_0204, R.raw.giga_effect_0208),
		NEW_VISTOR_RECORD(R.raw.giga_effect_0205, R.raw.giga_effect_0205, R.raw.giga_effect_0209),
		FLOOR_B1(R.raw.giga_effect_0210, R.raw.giga_effect_0210, R.raw.giga_effect_0246),
		FLOOR_B2(R.raw.giga_effect_0211, R.raw.giga_effect_0211, R.raw.giga_effect_0247),
		FLOOR_B3(R.raw.giga_effect_0212, R.raw.giga_effect_0212, R.raw.giga_effect_0248),
		FLOOR_B4(R.raw.giga_effect_0213, R.raw.giga_effect_0213, R.raw.giga_effect_0249),
		FLOOR_B5(R.raw.giga_effect_0214, R.raw.giga_effect_0214, R.raw.giga_effect_0250),
		FLOOR_01(R.raw.giga_effect_0215, R.raw.giga_effect_0215, R.raw.giga_effect_0251),
		FLOOR_02(R.raw.giga_effect_0216, R.raw.giga_effect_0216, R.raw.giga_effect_0252),
		FLOOR_03(R.raw.giga_effect_0217, R.raw.giga_effect_0217, R.raw.giga_effect_0253),
		FLOOR_04(R.raw.giga_effect_0218, R.raw.giga_effect_0218, R.raw.giga_effect_0254),
		FLOOR_05(R.raw.giga_effect_0219, R.raw.giga_effect_0219, R.raw.giga_effect_0255),
		FLOOR_06(R.raw.giga_effect_0220, R.raw.giga_effect_0220, R.raw.giga_effect_0256),
		FLOOR_07(R.raw.giga_effect_0221, R.raw.giga_effect_0221, R.raw.giga_effect_0257),
		FLOOR_08(R.raw.giga_effect_0222, R.raw.giga_effect_0222, R.raw.giga_effect_0258),
		FLOOR_09(R.raw.giga_effect_0223, R.raw.giga_effect_0223, R.raw.giga_effect_0259),
		FLOOR_10(R.raw.giga_effect_0224, R.raw.giga_effect_0224, R.raw.giga_effect_0260),
		FLOOR_11(R.raw.giga_effect_0225, R.raw.giga_effect_0225, R.raw.giga_effect_0261),
		FLOOR_12(R.raw.giga_effect_0226, R.raw.giga_effect_0226, R.raw.giga_effect_0262),
		FLOOR_13(R.raw.giga_effect_0227, R.raw.giga_effect_0227, R.raw.giga_effect_0263),
		FLOOR_14(R.raw.giga_effect_0228, R.raw.giga_effect_0228, R.raw.giga_effect_0264),
		FLOOR_15(R.raw.giga_effect_0229, R.raw.giga_effect_0229, R.raw.giga_effect_0265),
		FLOOR_16(R.raw.giga_effect_0230, R.raw.giga_effect_0230, R.raw.giga_effect_0266),
		FLOOR_17(R.raw.giga_effect_0231, R.raw.giga_effect_0231, R.raw.giga_effect_0267),
		FLOOR_18(R.raw.giga_effect_0232, R.raw.giga_effect_0232, R.raw.giga_effect_0268),
		FLOOR_19(R.raw.giga_effect_0233, R.raw.giga_effect_0233, R.raw.giga_effect_0269),
		FLOOR_20(R.raw.giga_effect_0234, R.raw.giga_effect_0234, R.raw.giga_effect_0270),
		FLOOR_21(R.raw.giga_effect_0235, R.raw.giga_effect_0235, R.raw.giga_effect_0271),
		FLOOR_22(R.raw.giga_effect_0236, R.raw.giga_effect_0236, R.raw.giga_effect_0272),
		FLOOR_23(R.raw.giga_effect_0237, R.raw.giga_effect_0237, R.raw.giga_effect_0273),
		FLOOR_24(R.raw.giga_effect_0238, R.raw.giga_effect_0238, R.raw.giga_effect_0274),
		FLOOR_25(R.raw.giga_effect_0239, R.raw.giga_effect_0239, R.raw.giga_effect_0275),
		FLOOR_26(R.raw.giga_effect_0240, R.raw.giga_effect_0240, R.raw.giga_effect_0276),
		FLOOR_27(R.raw.giga_effect_0241, R.raw.giga_effect_0241, R.raw.giga_effect_0277),
		FLOOR_28(R.raw.giga_effect_0242, R.raw.giga_effect_0242, R.raw.giga_effect_0278),
		FLOOR_29(R.raw.giga_effect_0243, R.raw.giga_effect_0243, R.raw.giga_effect_0279),
		FLOOR_30(R.raw.giga_effect_0244, R.raw.giga_effect_0244, R.raw.giga_effect_0280),
		FLOOR_ROOF(R.raw.giga_effect_0245, R.raw.giga_effect_0245, R.raw.giga_effect_0281),
		FIRE_ALARM(R.raw.giga_effect_0282, R.raw.giga_effect_0282, R.raw.giga_effect_0285),
		GAS_LEAK(R.raw.giga_effect_0283, R.raw.giga_effect_0283, R.raw.giga_effect_0286),
		ALARM(R.raw.giga_effect_0284, R.raw.giga_effect_0284, R.raw.giga_effect_0287),
		AC_ERROR(R.raw.giga_effect_0313, R.raw.giga_effect_0313, R.raw.giga_effect_0315),
		LOW_BATTERY(R.raw.giga_effect_0314, R.raw.giga_effect_0314, R.raw.giga_effect_0316),
		// customer
		Custom1(R.raw.giga_effect_0005), Custom2(R.raw.giga_effect_0005), Custom3(R.raw.giga_effect_0005), 
		Custom4(R.raw.giga_effect_0005), Custom5(R.raw.giga_effect_0005), Custom6(R.raw.giga_effect_0005),
		Custom7(R.raw.giga_effect_0005), Custom8(R.raw.giga_effect_0005), Custom9(R.raw.giga_effect_0005), 
		Custom10(R.raw.giga_effect_0005),
		// End
		UNDEF(-1);
		
		/**
		 * Slot order is TC, SC, ENG, matching the Lang ordinals 0, 1, 2.
		 */
		private final int[] music = {-1, -1, -1};
		/**
		 * An enum constant is a single global object, so a filename set here applies to every
		 * later play of this sound in the process until it is set to null again.
		 */
		public String filename = null;		
		public void setFilename(String f) {
			filename = f;
		}
		Music(int res) {
			music[0] = res;
			music[1] = res;
			music[2] = res;
		}
		Music(int tc_res, int sc_res, int eng_res) {
			music[0] = tc_res;
			music[1] = sc_res;
			music[2] = eng_res;
		}
		public int get_music() {
			// Relies on lang_index being 0, 1 or 2; with the SC index 1, HOURLY_00 returns its
			// second resource.
			return music[lang_index];
		}
	}
	/**
	 * Only reports on the SOUND_MPLAYER channel; the other channels are not consulted.
	 */
	public boolean is_playing() {
			MediaPlayer mp = media_player[Channel.SOUND_MPLAYER.ordinal()];
			return mp != null && mp.isPlaying();
	}
	/**
	 * Always uses the SOUND_MPLAYER channel, so num is clamped to 1..99 by chk_num.
	 */
	public void play_music(int id, int num, float volumn){
		local_msg(LocalMsg.PLAY, new MusicData(Channel.SOUND_MPLAYER,id, num, volumn));
	}
	public void play_music(String filename, int num, float volumn){
		local_msg(LocalMsg.PLAY, new MusicData(Channel.SOUND_MPLAYER, filename, num, volumn));
	}
	/**
	 * The count is clamped only when chn is SOUND_MPLAYER.
	 */
	public void play_music(Channel chn,String filename, int num, float volumn){
		local_msg(LocalMsg.PLAY, new MusicData(chn,filename, num, volumn));
	}
	/**
	 * The language is resolved here, when the request is posted, not when the handler plays it; a
	 * file set through setFilename takes priority over the resource table.
	 */
	public void play_music(Channel chn, Music music, int num, float volumn){
		if(music.filename==null) {
			local_msg(LocalMsg.PLAY, new MusicData(chn, music.get_music(), num, volumn));
		} else {
			local_msg(LocalMsg.PLAY, new MusicData(chn, music.filename, num, volumn));
		}
	}

	/**
	 * Only the channel field of the posted MusicData is used by the handler.
	 */
	public void stop_music() {
		local_msg(LocalMsg.STOP, new MusicData(Channel.SOUND_MPLAYER));
	}
	public void stop_music(Channel chn) {
		local_msg(LocalMsg.STOP, new MusicData(chn));
	}
	
	/**
	 * Runs on the constructor's looper and turns each posted message back into a make or stop
	 * call.
	 */
	private class MsgHandler extends Handler {
		public MsgHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int cmd_value = msg.what;
			if (cmd_value<0 && cmd_value>=LocalMsg.MAX_VALUE.ordinal()) {
				return;
			}
			// Message.what is the LocalMsg ordinal that local_msg set, so PLAY is 0 and STOP is 1.
			LocalMsg cmd = LocalMsg.values()[cmd_value];
			switch (cmd) {
			case PLAY: {
				MusicData m_datam = (MusicData)msg.obj;
				make(m_datam);
				} break;
				
			case STOP: {
				MusicData m_data = (MusicData)msg.obj;
				// Stops whatever the channel holds at the moment the message is handled, including
				// a player started by an earlier PLAY.
				stop(m_data.chn);
				} break;
			default: break;
			}
		}
	}
	
	/**
	 * Synchronized with both stop methods, so the completion listener and the handler thread never
	 * change the slot arrays at the same time.
	 */
	synchronized void make(MusicData music) {
		int chn = music.chn.ordinal();
		
		// Releases the channel's current player first, so starting a sound on a busy channel cuts
		// the old one off instead of mixing with it.
		stop_now(media_player[chn]);
			
	    media_player[chn] = new MediaPlayer();
	    MediaPlayer mp = media_player[chn];
	    mp.setVolume(music.volumn, music.volumn);
		// A fresh listener per play, so the repeat count restarts from music.num and no count
		// carries over from the previous sound.
		mp_listen[chn] = new MPCompletion(music.num); 
		mp.setOnCompletionListener(mp_listen[chn]);
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// start() is issued from the prepared callback rather than directly after prepare() below.
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	        @Override
	        public void onPrepared(MediaPlayer mp) {
	            mp.start();
	        }
	    });
		
		Uri uri;
		if(music.filename == null) {
			uri = Uri.parse(res_name+"/"+music.id);
		} else {
			uri = Uri.parse("file://"+music.filename);
		}
		try {
			mp.setDataSource(this.fixed_context, uri);
			// prepare() is the synchronous form, so the source is loaded on the handler's thread
			// before make returns.
			mp.prepare();
		}catch (IOException e) {
			Log.e(LOG_TAG, "Cannot play " + uri + ": " + e.toString());
			stop(music.chn);
		}
	}
	
	/**
	 * Frees the channel's player, if any, and clears both of its slots; an idle channel is left as
	 * it was.
	 */
	synchronized void stop(Channel chn) {
		int i = chn.ordinal();
		stop_now(media_player[i]);
		mp_listen[i] = null;
		media_player[i] = null;
	}
	
	/**
	 * Used where only the player object is known, as in the completion callback; the slot is found
	 * by identity, so a player held in no slot is left untouched.
	 */
	synchronized void stop(MediaPlayer mp) {
		int i=0;
		for (MediaPlayer m : media_player) {
			if (m == mp) {
				stop_now(mp);
				mp_listen[i] = null;
				media_player[i] = null;
			}
		i++;
		}
	}
	
	/**
	 * Null-safe; stop() is called only while playing, but release() always runs, so the player
	 * cannot be used again afterwards.
	 */
	private void stop_now(MediaPlayer mp) {
		if (mp==null) return; 
		if (mp.isPlaying()) 
			mp.stop(); 
		mp.release();
	}
}
