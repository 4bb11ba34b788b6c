package com.drasazo.pma6000;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The panel's short sounds: key clicks, the start-up tone, the long beep and the alarm tone,
 * played from the raw resources through one SoundPool.
 */
public class Effects {

	private static Effects instance;

	private SoundPool soundPool;

	/** Sounds for playSound(n), n = 1..4: key click beep1, then beep2, beep3, beeplong (start-up). */
	private final int[] sounds = new int[4];

	private int beepLong;

	private int alarm;

	public static synchronized Effects getInstance() {
		if (instance == null) {
			instance = new Effects();
		}
		return instance;
	}

	/** Loads the sounds; LogoActivity calls it once at start-up. Until then nothing plays. */
	public void init(Context context) {
		if (soundPool != null) {
			return;
		}
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sounds[0] = soundPool.load(context, R.raw.beep1, 1);
		sounds[1] = soundPool.load(context, R.raw.beep2, 1);
		sounds[2] = soundPool.load(context, R.raw.beep3, 1);
		sounds[3] = beepLong = soundPool.load(context, R.raw.beeplong, 1);
		alarm = soundPool.load(context, R.raw.alarm, 1);
	}

	/** Plays sound n (1 = key click, 4 = start-up tone). The key click follows the touch-sound setting. */
	public void playSound(int n) {
		if (n == 1 && SystemSettings.gTouchEffect == 0) {
			return;
		}
		if (n >= 1 && n <= sounds.length) {
			play(sounds[n - 1], 0);
		}
	}

	/** Plays the alarm tone times times (1 for a card event, 2 for an alarm). */
	public void playAlarmSound(int times) {
		play(alarm, times - 1);
	}

	public void playBeepLong() {
		play(beepLong, 0);
	}

	private void play(int soundId, int loop) {
		if (soundPool != null) {
			soundPool.play(soundId, 1.0f, 1.0f, 1, loop, 1.0f);
		}
	}
}
