/*
 * Gets a track's cover from media metadata: the album art bitmap, else the general art bitmap,
 * else null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadata;

public final class BitmapExtractor {
    private BitmapExtractor() {
    }

    public static Bitmap getAlbumArt(MediaMetadata metadata) {
        Bitmap art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
        return art != null ? art : metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
    }
}
