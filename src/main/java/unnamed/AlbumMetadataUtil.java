/*
 * Returns the album name from media metadata, or null when none is set.
 */
package unnamed;

import android.media.MediaMetadata;

public final class AlbumMetadataUtil {
    private AlbumMetadataUtil() {
    }

    public static String getAlbum(MediaMetadata metadata) {
        return metadata.getString(MediaMetadata.METADATA_KEY_ALBUM);
    }
}
