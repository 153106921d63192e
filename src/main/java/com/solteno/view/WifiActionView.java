package com.solteno.view;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;

import com.solteno.controlcenter.R;

/**
 * The Wi-Fi toggle: shows the system Wi-Fi state; WifiToggleRunnable applies {@link #state}.
 */
public class WifiActionView extends TransitionActionView {
    public WifiActionView(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.ic_wifi_off, R.drawable.ic_wifi_on,
                ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
    }
}
