package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AirplaneActionView extends AppCompatImageView {
    public boolean state;

    public AirplaneActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle() {
    }

    public boolean getState() {
        return state;
    }
}
