/*
 * Logs a media queue's size, or "none" for a null queue, under the MusicLayoutExpanded tag.
 */
package unnamed;

import android.media.session.MediaSession;
import android.util.Log;

import java.util.List;

public final class QueueUtil {
    private QueueUtil() {
    }

    public static void describeQueue(List<MediaSession.QueueItem> queue) {
        Log.d("MusicLayoutExpanded", "queue: " + (queue == null ? "none" : queue.size() + " items"));
    }
}
