/*
 * Stand-in for the panel's native audio engine (OpenSL audio path of the intercom). There is no
 * audio device here: init and shutdown only switch the engine's state.
 */
package tw.drasazo.nativeaudioLibrary;

import android.util.Log;

public class NativeAudioLibrary {
	private boolean active = false;

	public void nativeaudio_init() {
		active = true;
		Log.i("NativeAudioLibrary", "init");
	}

	public void nativethread_nativeThreadInit() {
		Log.i("NativeAudioLibrary", "thread init, active:" + active);
	}

	public void nativeaudio_shutdown() {
		active = false;
		Log.i("NativeAudioLibrary", "shutdown");
	}
}
