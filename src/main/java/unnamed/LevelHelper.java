/*
 * Reads and sets the volume of an AudioManager stream in that stream's own steps, from 0 up to
 * getMaxLevel.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class LevelHelper {
    public final AudioManager audioManager;

    public LevelHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxLevel(int stream) {
        return audioManager.getStreamMaxVolume(stream);
    }

    public int getLevel(int stream) {
        return audioManager.getStreamVolume(stream);
    }

    public void setLevel(int stream, int level) {
        // Flag 0 changes the volume without showing system UI or playing a sound.
        audioManager.setStreamVolume(stream, level, 0);
    }
}
