package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScreenTimeOutLayout extends LinearLayout {
    public OnFinishedSetTimeoutListener listener;

    public ScreenTimeOutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishedSetTimeoutListener(OnFinishedSetTimeoutListener listener) {
        this.listener = listener;
    }

    public interface OnFinishedSetTimeoutListener {
        void onFinishedSetTimeout();
    }
}
