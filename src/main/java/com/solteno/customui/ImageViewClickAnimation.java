package com.solteno.customui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.solteno.controlcenter.R;

import unnamed.PrefsProvider;
import unnamed.SharedPrefs;

/**
 * An image button that shrinks while pressed. As a custom favorite slot (tagged with its slot
 * index) a tap opens the app whose package the favorite entry at that index names.
 */
public class ImageViewClickAnimation extends AppCompatImageView {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public OnClickAnimationListener startActivityListener;

    public ImageViewClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStartActivityListener(OnClickAnimationListener listener) {
        this.startActivityListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            animate().scaleX(0.9f).scaleY(0.9f).setDuration(100L).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            animate().scaleX(1f).scaleY(1f).setDuration(100L).start();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!(getTag() instanceof String)) {
            return handled;
        }
        String favorites = ((SharedPrefs) PrefsProvider.get(getContext())).getString("favorite_action_choose", "");
        String entry = TextUtils.split(favorites, "\u201a\u2017\u201a")[Integer.parseInt((String) getTag())];
        startApp(getContext().getPackageManager().getLaunchIntentForPackage(entry));
        return true;
    }

    /**
     * Opens the app of the chosen package or, without a choice, the fallback screen.
     */
    protected final void openChosenApp(String key, Intent fallback) {
        String chosen = ((SharedPrefs) PrefsProvider.get(getContext())).getString(key, null);
        startApp(chosen == null ? fallback : getContext().getPackageManager().getLaunchIntentForPackage(chosen));
    }

    /**
     * Starts the screen and closes the panel; a missing app gives a toast instead.
     */
    protected final void startApp(Intent intent) {
        if (intent != null) {
            try {
                getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                if (startActivityListener != null) {
                    ((ControlCenterView) startActivityListener).dismissPanels();
                }
                return;
            } catch (ActivityNotFoundException ignore) {
            }
        }
        Toast.makeText(getContext(), R.string.application_not_found, Toast.LENGTH_SHORT).show();
    }

    public interface OnClickAnimationListener {
    }
}
