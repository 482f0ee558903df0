/*
 * Lazily created singleton holding a SoundPool of up to four streams on the music stream. The pool
 * loads raw shake_sound at construction, using the application context.
 */
package com.talnelin.suixingouuser.music;

import android.media.AudioManager;
import android.media.SoundPool;

import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.R;

/**
 * 音效池（SoundPool，应用 Context），预先载入 raw/shake_sound
 */
public class PlaySoundPool {
	private static PlaySoundPool psp;
	private SoundPool sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

	private PlaySoundPool() {
		sp.load(FrameApplication.context, R.raw.shake_sound, 1);
	}

	public static PlaySoundPool getInstance() {
		if (psp == null) {
			psp = new PlaySoundPool();
		}
		return psp;
	}
}
