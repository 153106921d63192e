package com.solteno.view;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SyncActionView extends AppCompatImageView {
    public boolean state;
    public TransitionDrawable transition;
    public final Runnable applyRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public SyncActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getState() {
        return state;
    }
}
