package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solteno.customui.ControlCenterView;

public final class VolumeBrightnessHandler extends Handler {
    private final ControlCenterView view;

    public VolumeBrightnessHandler(ControlCenterView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
