package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solteno.customui.ImageViewClickAnimation;

public class CalculatorActionView extends ImageViewClickAnimation {
    public CalculatorActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
