/*
 * Shows and flips the system auto-rotate setting as an image toggle. The constructor reads
 * accelerometer_rotation once into state and picks the matching image. toggle inverts state,
 * writes it back as 1 or 0 and swaps the image.
 */
package com.solteno.view;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solteno.controlcenter.R;

/**
 * The auto-rotate toggle: shows and flips Settings.System accelerometer_rotation (needs WRITE_SETTINGS).
 */
public class RotateActionView extends AppCompatImageView {
    public boolean state;

    public RotateActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A missing setting reads as 0, so the toggle starts off; only the value 1 counts as on.
        state = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        setImageResource(state ? R.drawable.ic_rotate_on : R.drawable.ic_rotate_off);
    }

    public void toggle() {
        state = !state;
        Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, state ? 1 : 0);
        setImageResource(state ? R.drawable.ic_rotate_on : R.drawable.ic_rotate_off);
    }

    public boolean getState() {
        return state;
    }
}
