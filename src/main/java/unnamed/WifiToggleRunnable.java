/*
 * Switches Wi-Fi on or off to match the toggle view's state, through the WifiManager of the
 * application context.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.solteno.view.WifiActionView;

/**
 * Applies the Wi-Fi toggle's state to the system.
 */
public final class WifiToggleRunnable implements Runnable {
    private final WifiActionView view;

    public WifiToggleRunnable(WifiActionView view) {
        this.view = view;
    }

    /**
     * Reads view.state only when run, so whatever state the toggle holds at that moment is
     * applied.
     */
    @Override
    public void run() {
        ((WifiManager) view.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setWifiEnabled(view.state);
    }
}
