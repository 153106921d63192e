/*
 * Sends a media key event to a session's controller and returns whether the session handled it.
 */
package unnamed;

import android.media.session.MediaController;
import android.view.KeyEvent;

public final class MediaKeyDispatcher {
    private MediaKeyDispatcher() {
    }

    public static boolean dispatch(MediaController controller, KeyEvent event) {
        return controller.dispatchMediaButtonEvent(event);
    }
}
