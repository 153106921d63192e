package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintLayoutAnimation extends ConstraintLayout {
    public int animationType = 3;
    public Animation slideUpAnimation;
    public Animation slideLeftOutAnimation;
    public Animation slideRightOutAnimation;
    public Animation slideDownAnimation;
    public Animation fadeOutAnimation;

    public ConstraintLayoutAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationType(int type) {
        this.animationType = type;
    }
}
