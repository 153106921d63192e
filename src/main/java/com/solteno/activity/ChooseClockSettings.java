package com.solteno.activity;

import com.solteno.controlcenter.R;
import com.solteno.view.ClockActionView;

/**
 * Chooses the app the clock favorite opens.
 */
public class ChooseClockSettings extends ChooseAppActivity {
    public ChooseClockSettings() {
        super(ClockActionView.APP_KEY, R.string.choose_clock_app);
    }
}
