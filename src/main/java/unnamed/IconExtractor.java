/*
 * Returns the display icon bitmap from media metadata, or null when none is set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadata;

public final class IconExtractor {
    private IconExtractor() {
    }

    public static Bitmap getIcon(MediaMetadata metadata) {
        return metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
    }
}
