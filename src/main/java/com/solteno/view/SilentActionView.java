package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.LevelHelper;

public class SilentActionView extends AppCompatImageView {
    public boolean state;
    public LevelHelper soundModeController;

    public SilentActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        soundModeController = new LevelHelper(context);
    }

    public void toggle() {
    }

    public boolean getState() {
        return state;
    }

    public LevelHelper getSoundModeController() {
        return soundModeController;
    }
}
