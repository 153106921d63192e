package unnamed;

import android.content.Context;

public final class BrightnessController {
    public final Context context;

    public BrightnessController(Context context) {
        this.context = context;
    }

    public void setAutoBrightness(boolean auto) {
    }

    public void setBrightness(int value) {
    }
}
