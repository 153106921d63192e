package com.solteno.view;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.util.AttributeSet;

import com.solteno.customui.ImageViewClickAnimation;

/**
 * Favorite slot: a tap opens the app chosen in ChooseClockSettings, else the system's alarm list.
 */
public class ClockActionView extends ImageViewClickAnimation {
    public static final String APP_KEY = "clock_app";

    public ClockActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        openChosenApp(APP_KEY, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
        return true;
    }
}
