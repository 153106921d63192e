/*
 * Lets a full-screen panel be dragged even when the drag starts on a child control. Both touch
 * paths record the down event and measure each move's raw screen distance from it. scrolling marks
 * that the slop was passed in the current gesture, and each new down resets it. When a child owns
 * the touch, interception first replays the saved down event to the listener and then claims the
 * rest of the gesture.
 */
package com.solteno.customui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Full-screen layout that hands drags to a swipe listener as onTouch(null, event). A touch that no
 * control takes goes to the listener whole; a drag that starts on a control is taken from it once
 * it passes the touch slop, and the listener then gets it from its down event on.
 */
public class BaseCustomLayout extends FrameLayout {
    public View.OnTouchListener swipeListener;
    private final int touchSlop;
    private MotionEvent downEvent;
    private boolean scrolling;

    public BaseCustomLayout(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(View.OnTouchListener listener) {
        this.swipeListener = listener;
    }

    public void setControlViewScrolling(boolean scrolling) {
    }

    private void track(MotionEvent event) {
        if (downEvent != null) {
            downEvent.recycle();
        }
        // A copy is kept because the event passed in is reused by the system after dispatch; the
        // previous copy is recycled first.
        downEvent = MotionEvent.obtain(event);
        scrolling = false;
    }

    private boolean passesSlop(MotionEvent event) {
        return !scrolling && downEvent != null
                && Math.hypot(event.getRawX() - downEvent.getRawX(), event.getRawY() - downEvent.getRawY()) > touchSlop;
    }

    private void startScrolling() {
        scrolling = true;
        setControlViewScrolling(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeListener == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            track(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && passesSlop(event)) {
            swipeListener.onTouch(null, downEvent);
            startScrolling();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            track(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && passesSlop(event)) {
            startScrolling();
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            // The layout's own handling gets a cancel instead of this move, so a drag never ends
            // as a press.
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        boolean wasScrolling = scrolling;
        swipeListener.onTouch(null, event);
        if (!wasScrolling) {
            super.onTouchEvent(event);
        }
        return true;
    }

    public interface PreferenceChangeListener {
    }
}
