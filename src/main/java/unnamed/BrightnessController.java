/*
 * Holds a Context and writes the screen brightness and its automatic mode through Settings.System;
 * each call is a single putInt, with no reading or caching.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Writes the screen brightness and its automatic mode to Settings.System.
 */
public final class BrightnessController {
    public final Context context;

    public BrightnessController(Context context) {
        this.context = context;
    }

    public void setAutoBrightness(boolean auto) {
        // true maps to the automatic-mode constant and false to manual.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                auto ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /** Sets screen_brightness, 0-255. */
    public void setBrightness(int value) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
    }
}
