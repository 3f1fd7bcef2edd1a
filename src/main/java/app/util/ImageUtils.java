package app.util;

import android.graphics.Bitmap;

/**
 * Picture helpers for the avatar.
 */
public final class ImageUtils {
    /** The largest centred square of the picture. */
    public static Bitmap crop(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Example: 400×300 keeps the 300×300 square that starts at x 50, y 0.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }
}
