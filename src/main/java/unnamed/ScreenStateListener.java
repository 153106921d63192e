package unnamed;

import com.solteno.customui.ControlCenterView;

/**
 * Closes the panel when the screen goes off.
 */
public final class ScreenStateListener {
    private final ControlCenterView view;

    public ScreenStateListener(ControlCenterView view) {
        this.view = view;
    }

    public void onScreenOff() {
        view.dismissPanels();
    }
}
