/*
 * Builds a list of tappable text rows, one per screen timeout, and highlights the row that matches
 * the system screen_off_timeout. Each row carries its timeout in milliseconds as its tag. A
 * permitted click writes that tag to the setting, moves the highlight and notifies the listener.
 * Without write permission, the click goes to the parent ControlCenterView instead, so this layout
 * must sit directly inside one.
 */
package com.solteno.view;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solteno.controlcenter.R;
import com.solteno.customui.ControlCenterView;

/**
 * The screen-timeout chooser: one row per timeout; a tap writes Settings.System screen_off_timeout,
 * marks the row and tells the listener.
 */
public class ScreenTimeOutLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Timeouts in milliseconds, from 15 s up to 10 min; index i pairs with labels[i] and with
     * child row i, and mark relies on that pairing.
     */
    private static final int[] TIMEOUTS = {15000, 30000, 60000, 120000, 300000, 600000};
    public OnFinishedSetTimeoutListener listener;

    public ScreenTimeOutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The timeout_labels array needs at least as many entries as TIMEOUTS, or labels[i]
        // throws.
        final String[] labels = getResources().getStringArray(R.array.timeout_labels);
        final int padding = getResources().getDimensionPixelSize(R.dimen.padding_parent_start_end);
        for (int i = 0; i < TIMEOUTS.length; i++) {
            final TextView row = new TextView(context);
            row.setText(labels[i]);
            row.setTextColor(context.getColor(R.color.white));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.setPadding(padding, padding, padding, padding);
            row.setTag(TIMEOUTS[i]);
            row.setOnClickListener(this);
            addView(row);
        }
        // A value not in TIMEOUTS leaves every row unmarked, for example the default 0 when the
        // setting is absent.
        mark(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }

    @Override
    public void onClick(View row) {
        // Like the rotate toggle: without WRITE_SETTINGS the panel closes and the permission screen opens.
        if (!Settings.System.canWrite(getContext())) {
            ((ControlCenterView) getParent()).openPermissionSettings();
            return;
        }
        // The tag was boxed from TIMEOUTS[i], so the one-minute row unboxes to 60000.
        final int timeout = (Integer) row.getTag();
        Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        mark(timeout);
        listener.onFinishedSetTimeout();
    }

    /**
     * Highlights the row of the current timeout.
     */
    private void mark(int timeout) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is compared with TIMEOUTS[i], and resource 0 clears every other row's
            // background; since the timeouts are distinct, at most one row stays highlighted.
            getChildAt(i).setBackgroundResource(TIMEOUTS[i] == timeout ? R.color.control_background : 0);
        }
    }

    public void setOnFinishedSetTimeoutListener(OnFinishedSetTimeoutListener listener) {
        this.listener = listener;
    }

    public interface OnFinishedSetTimeoutListener {
        void onFinishedSetTimeout();
    }
}
