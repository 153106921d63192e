/*
 * Scales to 95% on press and back to 100% on release over 150 ms. Each press change animates from
 * the current scale, so quick taps do not jump.
 */
package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.Interpolators;

/**
 * A ConstraintLayout that shrinks a little while pressed (when clickable, like the timeout button).
 */
public class ConstraintLayoutClickAnimation extends ConstraintLayout {
    public ConstraintLayoutClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? 0.95f : 1.0f;
        animate().scaleX(scale).scaleY(scale).setDuration(150L).setInterpolator(Interpolators.standard);
    }

    public interface OnClickAnimationListener {
    }
}
