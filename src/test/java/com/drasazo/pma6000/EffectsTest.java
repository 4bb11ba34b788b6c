/*
 * Checks Effects against Robolectric's SoundPool shadow: the private soundPool field is read by
 * reflection, and the shadow records which raw resources were played.
 */
package com.drasazo.pma6000;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The touch-sound setting silences key clicks and nothing else. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    @Test
    public void keyClickFollowsTouchSoundSettingButStartUpToneDoesNot() {
        Effects effects = Effects.getInstance();
        effects.init(RuntimeEnvironment.getApplication());
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(effects, "soundPool"));
        // gTouchEffect is a static shared with other tests, so it is restored in finally and the
        // shadow's played list is cleared.
        int saved = SystemSettings.gTouchEffect;
        try {
            SystemSettings.gTouchEffect = 0;
            // With the setting at 0, sound 1 must stay silent while sound 4 still plays; the
            // assertions tie 1 to beep1 and 4 to beeplong.
            effects.playSound(1);
            effects.playSound(4);
            assertFalse(pool.wasResourcePlayed(R.raw.beep1));
            assertTrue(pool.wasResourcePlayed(R.raw.beeplong));

            SystemSettings.gTouchEffect = 1;
            effects.playSound(1);
            assertTrue(pool.wasResourcePlayed(R.raw.beep1));
        } finally {
            SystemSettings.gTouchEffect = saved;
            pool.clearPlayed();
        }
    }
}
