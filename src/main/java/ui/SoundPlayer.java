package ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import app.util.App;

/**
 * Plays the short game sounds of res/raw through a SoundPool, each loaded once.
 */
public final class SoundPlayer {
    public Context context;
    public App settings;
    public SoundPool soundPool;
    public HashMap<Integer, Integer> soundIds;
    public AudioManager audioManager;

    /**
     * Leaves every field null; only the other constructor makes the player usable.
     */
    public SoundPlayer() {
    }

    public SoundPlayer(Context context, App settings) {
        this.context = context;
        this.settings = settings;
        // At most two sounds play at once.
        soundPool = new SoundPool.Builder().setMaxStreams(2).build();
        soundIds = new HashMap<>();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns the pool id of a raw sound, loading it on first use.
     */
    public int load(int rawId) {
        Integer id = soundIds.get(rawId);
        if (id == null) {
            // SoundPool loads asynchronously, so a sound played right after its first load may be
            // silent.
            id = soundPool.load(context, rawId, 1);
            soundIds.put(rawId, id);
        }
        return id;
    }

    public int soundId(int rawId) {
        return load(rawId);
    }

    public void play(int soundId) {
        play(1.0f, soundId);
    }

    /**
     * Plays at the music volume times factor (at most full volume), unless the PlaySounds
     * preference is off.
     */
    public void play(float factor, int soundId) {
        // With no settings, sounds always play; the preference defaults to on.
        if (settings != null && !settings.preferences.getBoolean("PlaySounds", true))
            return;
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales by the music stream's share of its maximum: max 15, volume 9, factor 1.0 gives
        // 0.6. A max of 0 uses the factor as it is.
        float volume = max == 0 ? factor : factor * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
        // A factor above 1 could push past full volume.
        volume = Math.min(volume, 1.0f);
        soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
    }
}
