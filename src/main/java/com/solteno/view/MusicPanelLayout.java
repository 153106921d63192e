package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MusicPanelLayout extends ConstraintLayout {
    public OnMusicPanelListener startActivityListener;
    public OnMusicPanelListener controlMusicListener;

    public MusicPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStartActivityListener(OnMusicPanelListener listener) {
        this.startActivityListener = listener;
    }

    public void setOnControlMusicListener(OnMusicPanelListener listener) {
        this.controlMusicListener = listener;
    }

    public interface OnMusicPanelListener {
    }
}
