package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solteno.customui.ControlCenterView;

/**
 * Applies the control center's slider values on its worker thread: message 1 sets the music
 * stream to ControlCenterView.lastVolumeIndex, message 2 writes ControlCenterView.brightnessValue.
 */
public final class VolumeBrightnessHandler extends Handler {
    private final ControlCenterView view;

    public VolumeBrightnessHandler(ControlCenterView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.soundModeController.setLevel(AudioManager.STREAM_MUSIC, ControlCenterView.lastVolumeIndex);
                break;
            case 2:
                view.brightnessController.setBrightness(ControlCenterView.brightnessValue);
                break;
        }
    }
}
