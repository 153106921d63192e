/*
 * Gives the art URI of media metadata and logs playback state under the MusicLayoutExpanded tag.
 */
package unnamed;

import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.util.Log;

public final class MetadataUtil {
    private MetadataUtil() {
    }

    /**
     * Prefers the album art URI, then the general art URI, and returns null when neither exists.
     */
    public static String getAlbumArtUri(MediaMetadata metadata) {
        String uri = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI);
        return uri != null ? uri : metadata.getString(MediaMetadata.METADATA_KEY_ART_URI);
    }

    public static void describeState(PlaybackState state) {
        Log.d("MusicLayoutExpanded", "playback state: " + state);
    }
}
