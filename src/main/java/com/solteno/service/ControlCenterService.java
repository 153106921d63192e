package com.solteno.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.solteno.customui.ControlCenterView;

public class ControlCenterService extends Service implements ControlCenterView.BackKeyPressListener {
    public boolean expanded;
    public WindowManager windowManager;
    public View rootView;
    public WindowManager.LayoutParams layoutParams;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void setDimAmount(float amount) {
        layoutParams.dimAmount = amount;
    }

    public void dismiss() {
    }
}
