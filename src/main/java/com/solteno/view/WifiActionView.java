package com.solteno.view;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class WifiActionView extends AppCompatImageView {
    public boolean state;
    public TransitionDrawable transition;
    public final Runnable applyRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public WifiActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getState() {
        return state;
    }
}
