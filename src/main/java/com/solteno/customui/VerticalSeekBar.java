package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VerticalSeekBar extends View {
    public int progress;
    public OnVerticalSeekBarListener listener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(OnVerticalSeekBarListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public interface OnVerticalSeekBarListener {
        void onProgressChanged(VerticalSeekBar bar, int progress, boolean fromUser);

        void onStartTrackingTouch(VerticalSeekBar bar);

        void onStopTrackingTouch();

        void onLongPress(VerticalSeekBar bar);
    }
}
