/*
 * Returns a media item's title, falling back to its display title when the plain title key holds
 * no value.
 */
package unnamed;

import android.media.MediaMetadata;

public final class TitleExtractor {
    private TitleExtractor() {
    }

    public static String getTitle(MediaMetadata metadata) {
        String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        return title != null ? title : metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE);
    }
}
