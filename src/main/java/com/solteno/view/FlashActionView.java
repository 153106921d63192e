package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solteno.customui.ImageViewClickAnimation;

public class FlashActionView extends ImageViewClickAnimation {
    public FlashActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
