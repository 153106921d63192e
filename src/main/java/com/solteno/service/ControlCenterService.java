/*
 * Each start command calls showPanel. It builds a ControlCenterView for the saved panel position
 * (default 3) and adds it as a full-screen translucent overlay that dims what lies behind it.
 * While a panel is showing, the expanded flag makes repeat starts do nothing; dismiss removes the
 * view and clears the flag. The service also serves as the view's back-key listener.
 */
package com.solteno.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.solteno.controlcenter.R;
import com.solteno.customui.ControlCenterView;

import unnamed.PrefsProvider;
import unnamed.SharedPrefs;

/**
 * Shows the control center as a full-screen overlay window each time the app is started.
 */
public class ControlCenterService extends Service implements ControlCenterView.BackKeyPressListener {
    public boolean expanded;
    public WindowManager windowManager;
    public View rootView;
    public WindowManager.LayoutParams layoutParams;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showPanel();
        // The system does not restart the service if it is killed; the panel shows again only on a
        // new start.
        return START_NOT_STICKY;
    }

    public void showPanel() {
        if (expanded) {
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int position = ((SharedPrefs) PrefsProvider.get(this)).getInt("position", 3);
        ControlCenterView view = new ControlCenterView(this, position);
        view.setOnBackKeyPressListener(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        view.setScreenSize(metrics.widthPixels, metrics.heightPixels);
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // Must follow the creation of layoutParams, since it writes into that object;
        // FLAG_DIM_BEHIND is what makes this amount take effect.
        setDimAmount(0.3f);
        rootView = view;
        windowManager.addView(view, layoutParams);
        expanded = true;
        // Once attached, the view has taken its position's animation type.
        view.post(() -> {
            view.showControlCenter();
            // The scrim; showControlCenter asked for it to fade in.
            view.setBackgroundResource(R.color.scrim);
        });
    }

    public void setDimAmount(float amount) {
        layoutParams.dimAmount = amount;
    }

    public void dismiss() {
        if (expanded && rootView != null) {
            windowManager.removeView(rootView);
        }
        // Cleared even when nothing was removed, so the next start always builds a fresh panel.
        expanded = false;
    }
}
