/*
 * Gets the artist from media metadata, using the album artist when no artist is set.
 */
package unnamed;

import android.media.MediaMetadata;

public final class ArtistExtractor {
    private ArtistExtractor() {
    }

    public static String getArtist(MediaMetadata metadata) {
        String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
        return artist != null ? artist : metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST);
    }
}
