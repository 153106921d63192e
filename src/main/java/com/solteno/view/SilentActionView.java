package com.solteno.view;

import android.app.NotificationManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solteno.controlcenter.R;

import unnamed.LevelHelper;

/**
 * The Do Not Disturb toggle: switches NotificationManager's interruption filter between ALL (off)
 * and PRIORITY (on). It also keeps the panel's LevelHelper.
 */
public class SilentActionView extends AppCompatImageView {
    public boolean state;
    public LevelHelper soundModeController;
    private final NotificationManager notificationManager;

    public SilentActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        soundModeController = new LevelHelper(context);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Any filter other than ALL (or UNKNOWN) means Do Not Disturb is on.
        state = notificationManager.getCurrentInterruptionFilter() > NotificationManager.INTERRUPTION_FILTER_ALL;
        setImageResource(state ? R.drawable.ic_silent_on : R.drawable.ic_silent_off);
    }

    /**
     * Needs notification-policy access; ControlCenterView checks it first.
     */
    public void toggle() {
        state = !state;
        notificationManager.setInterruptionFilter(state ? NotificationManager.INTERRUPTION_FILTER_PRIORITY
                : NotificationManager.INTERRUPTION_FILTER_ALL);
        setImageResource(state ? R.drawable.ic_silent_on : R.drawable.ic_silent_off);
    }

    public boolean getState() {
        return state;
    }

    public LevelHelper getSoundModeController() {
        return soundModeController;
    }
}
