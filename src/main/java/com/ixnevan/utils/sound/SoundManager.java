/*
 * Lazily builds one shared sound and vibration helper from the first Context given to getInstance,
 * reading the sound and vibration switches from default shared preferences. Sounds are loaded into
 * a SoundPool under indexes the caller chooses, and playSound maps an index back to its pool ID
 * and plays it at the music stream's current volume. The setters change the flag in memory and
 * also write it to the same preference keys, so the choice is read again when the instance is
 * built.
 */
package com.ixnevan.utils.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;

import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

/**
 * SoundManager
 * 
 */
public final class SoundManager {

    private SoundPool soundPool;
    private SparseIntArray soundIds;
    private AudioManager audioManager;
    private boolean soundEnabled = true;
    private boolean vibrationEnabled = true;
    private boolean ready = false;
    private Vibrator vibrator;
    private Context context;
    /**
     * Shared with the setters, which write back under the same keys that getInstance reads.
     */
    private static SharedPreferences prefs;

    private static SoundManager instance;

    /**
     * Later calls ignore their Context and return the instance built on the first call.
     */
    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager();
            instance.context = context;
            // At most 10 sounds play at once, on the music stream.
            instance.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
            instance.soundIds = new SparseIntArray();
            instance.audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            instance.vibrator = (Vibrator) context
                    .getSystemService(Context.VIBRATOR_SERVICE);
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            instance.soundEnabled = prefs.getBoolean(context.getString(R.string.pref_enable_sound), true);
            instance.vibrationEnabled = prefs.getBoolean(context.getString(R.string.pref_enable_vibration), true);
            instance.ready = true;
        }
        return instance;
    }

    /**
     * Play sound
     */
    public final void playSound(int soundIndex) {
    	if (soundEnabled) {
            try {
                AudioManager mgr = audioManager;
                float streamVolumeCurrent = mgr
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                float streamVolumeMax = mgr
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The current level as a fraction of the maximum, applied to both channels; for
                // example, 7 of 15 gives about 0.47.
                float vol = streamVolumeCurrent / streamVolumeMax;

                // An index that was never loaded maps to 0 from SparseIntArray.get. Loop 0 plays
                // the sound once, at priority 1 and normal rate 1.0.
                soundPool.play(soundIds.get(soundIndex), vol, vol, 1, 0, 1.0f);
            } catch (Exception e) {
                 Logger.error("SoundManager_JDOE", "Error@playSound:" + e.getMessage(), e);
            }
        }
    }

    /**
     * Load sound
     */
    public final void loadSound(int index, int soundId) {
        if (ready) {
            // SoundPool loads in the background, so a sound played right after this call may not
            // be ready yet.
            soundIds.put(index, soundPool.load(context, soundId, 1));
        }
    }

    public final void setSoundEnabled(boolean isEnabled) {
        soundEnabled = isEnabled;
        // commit writes the preference synchronously on the calling thread.
        prefs.edit().putBoolean(context.getString(R.string.pref_enable_sound), isEnabled).commit();
    }

    public final boolean isSoundEnabled() {
        return soundEnabled;
    }
    
    public final void vibrate(int miliseconds) {
        if (vibrationEnabled) {
            vibrator.vibrate(miliseconds);
        }
    }

    public final boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public final void setVibrationEnabled(boolean isEnabled) {
        vibrationEnabled = isEnabled;
        prefs.edit().putBoolean(context.getString(R.string.pref_enable_vibration), isEnabled).commit();
    }
    
	public final void cancelVibration() {
		// Guarded by the same flag as vibrate.
		if (vibrationEnabled) {
			vibrator.cancel();
		}
	}
}
