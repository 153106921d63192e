package unnamed;

import com.solteno.view.WifiActionView;

public final class WifiToggleRunnable implements Runnable {
    private final WifiActionView view;

    public WifiToggleRunnable(WifiActionView view) {
        this.view = view;
    }

    @Override
    public void run() {
    }
}
