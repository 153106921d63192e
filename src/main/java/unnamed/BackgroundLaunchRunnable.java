package unnamed;

import com.solteno.customui.ControlCenterView;

/**
 * Runs off the main thread after a long press has started a chooser screen.
 */
public final class BackgroundLaunchRunnable implements Runnable {
    private final ControlCenterView view;

    public BackgroundLaunchRunnable(ControlCenterView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // A short haptic tick confirms the long press as the panel closes; nothing else uses the view's vibrator.
        view.vibrator.vibrate(30L);
    }
}
