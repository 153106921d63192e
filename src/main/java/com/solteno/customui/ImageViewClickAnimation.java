package com.solteno.customui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewClickAnimation extends AppCompatImageView {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public OnClickAnimationListener startActivityListener;

    public ImageViewClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStartActivityListener(OnClickAnimationListener listener) {
        this.startActivityListener = listener;
    }

    public interface OnClickAnimationListener {
    }
}
