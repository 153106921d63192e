package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateActionView extends AppCompatImageView {
    public boolean state;

    public RotateActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle() {
    }

    public boolean getState() {
        return state;
    }
}
