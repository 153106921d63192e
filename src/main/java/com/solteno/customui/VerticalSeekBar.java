/*
 * Maps the touch height to a progress from 0 to MAX, redraws, and reports each value to the
 * listener. A down event posts the long-press runnable and sets progress at once. Moves keep
 * updating progress and cancel the long press once the finger drifts past the slop from its
 * starting height. Up or cancel removes the pending long press and ends tracking, and detaching
 * removes it too, so it cannot fire on a view that is gone.
 */
package com.solteno.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.solteno.controlcenter.R;

/**
 * A vertical slider drawn as a track and a fill, progress 0 at the bottom to 255 at the top.
 * A drag sets the progress; holding still for the long-press timeout reports a long press.
 */
public class VerticalSeekBar extends View {
    public static final int MAX = 255;
    public int progress;
    public OnVerticalSeekBarListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int touchSlop;
    private float downY;
    private final Runnable longPress = () -> {
        if (listener != null) {
            listener.onLongPress(this);
        }
        performLongClick();
    };

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSeekBarChangeListener(OnVerticalSeekBarListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        // Clamps drags above the top or below the bottom of the view; for example, 300 becomes 255
        // and -12 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 4f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(getContext().getColor(R.color.slider_track));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The fill runs from this top down to the bottom. For example, with height 510 and
        // progress 85, the top is 510 * 170 / 255 = 340, which fills the lowest third.
        rect.top = getHeight() * (MAX - progress) / (float) MAX;
        paint.setColor(getContext().getColor(R.color.slider_fill));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The panel's swipe-to-dismiss would otherwise take the moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                track(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical drift counts, so a sideways wobble keeps the long press pending.
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    removeCallbacks(longPress);
                }
                track(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (listener != null) {
                    listener.onStopTrackingTouch();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(longPress);
        super.onDetachedFromWindow();
    }

    private void track(MotionEvent event) {
        // Inverting y puts 0 at the bottom. For example, on a bar 510 px tall, a touch at y = 170
        // gives round(340 * 255 / 510) = 170.
        setProgress(Math.round((getHeight() - event.getY()) * MAX / getHeight()));
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
    }

    public interface OnVerticalSeekBarListener {
        void onProgressChanged(VerticalSeekBar bar, int progress, boolean fromUser);

        default void onStartTrackingTouch(VerticalSeekBar bar) {
        }

        default void onStopTrackingTouch() {
        }

        default void onLongPress(VerticalSeekBar bar) {
        }
    }
}
