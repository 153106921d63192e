package unnamed;

import android.graphics.Bitmap;

public final class BitmapScaler {
    private BitmapScaler() {
    }

    /**
     * Scales the bitmap so that its longer side is size pixels, keeping its aspect ratio.
     */
    public static Bitmap scale(Bitmap bitmap, int size) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0 || size <= 0) {
            return bitmap;
        }
        float ratio = (float) size / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
                Math.max(1, Math.round(height * ratio)), true);
    }
}
