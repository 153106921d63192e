package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

public class CircleImageViewClickAnimation extends ImageViewClickAnimation {
    public Animation rotateAnimation;

    public CircleImageViewClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
