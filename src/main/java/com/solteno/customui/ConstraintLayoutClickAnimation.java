package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintLayoutClickAnimation extends ConstraintLayout {
    public ConstraintLayoutClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnClickAnimationListener {
    }
}
