package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solteno.customui.ImageViewClickAnimation;

public class ClockActionView extends ImageViewClickAnimation {
    public ClockActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
