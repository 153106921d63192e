package com.solteno.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The airplane-mode action. Apps cannot switch airplane mode, so it opens the system's
 * airplane-mode settings screen.
 */
public class AirplaneActionView extends AppCompatImageView {
    public AirplaneActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle() {
        getContext().startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
