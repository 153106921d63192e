/*
 * Logs the package of the app that owns a media session, under the MusicLayoutExpanded tag.
 */
package unnamed;

import android.media.session.MediaController;
import android.util.Log;

public final class MediaControllerUtil {
    private MediaControllerUtil() {
    }

    public static void describe(MediaController controller) {
        Log.d("MusicLayoutExpanded", "controller: " + controller.getPackageName());
    }
}
