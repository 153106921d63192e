package com.solteno.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solteno.controlcenter.R;

/**
 * The Wi-Fi toggle: shows the system Wi-Fi state; WifiToggleRunnable applies {@link #state}.
 */
public class WifiActionView extends AppCompatImageView {
    public boolean state;
    public TransitionDrawable transition;

    public WifiActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        transition = new TransitionDrawable(new Drawable[]{
                context.getDrawable(R.drawable.ic_wifi_off), context.getDrawable(R.drawable.ic_wifi_on)});
        setImageDrawable(transition);
        if (state) {
            transition.startTransition(0);
        }
    }

    public boolean getState() {
        return state;
    }
}
