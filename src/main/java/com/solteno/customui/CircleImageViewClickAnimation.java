/*
 * Clips an image view to the largest circle that fits its bounds, and holds a ready-made endless
 * rotation for callers to start. The circular path is rebuilt from the current size on every draw,
 * so the clip follows any size change.
 */
package com.solteno.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * An ImageViewClickAnimation drawn inside a circle (the album art), with an endless turn
 * (rotateAnimation) that the music view starts while playing.
 */
public class CircleImageViewClickAnimation extends ImageViewClickAnimation {
    public Animation rotateAnimation;
    private final Path clip = new Path();

    public CircleImageViewClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pivots at the centre of the view, turning once every 20 seconds at constant speed with
        // no pause between turns.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(20000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
