package unnamed;

import com.solteno.customui.ControlCenterView;

public final class BackgroundLaunchRunnable implements Runnable {
    private final ControlCenterView view;

    public BackgroundLaunchRunnable(ControlCenterView view) {
        this.view = view;
    }

    @Override
    public void run() {
    }
}
