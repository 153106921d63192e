package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solteno.customui.ImageViewClickAnimation;

public class CameraActionView extends ImageViewClickAnimation {
    public CameraActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
