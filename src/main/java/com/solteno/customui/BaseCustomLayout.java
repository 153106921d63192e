package com.solteno.customui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BaseCustomLayout extends FrameLayout {
    public View.OnTouchListener swipeListener;

    public BaseCustomLayout(Context context) {
        super(context);
    }

    public void setOnSwipeListener(View.OnTouchListener listener) {
        this.swipeListener = listener;
    }

    public void setControlViewScrolling(boolean scrolling) {
    }

    public interface PreferenceChangeListener {
    }
}
