/*
 * Holds a bitmap decoded from a drawable resource, or a blank one when the resource id is 0, and
 * rebuilds it at a requested size. Decoding falls back to coarser sample sizes when memory runs
 * out, and resize recycles each bitmap it replaces.
 */
package app.puzzle.render;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ScaledBitmap {
    public boolean redrawNeeded = false;
    public final BoardViewBase owner;
    public int resourceId;
    public Bitmap bitmap = null;

    public ScaledBitmap(BoardViewBase view, int i) {

        owner = view;
        resourceId = i;
        // An id of 0 or less leaves bitmap null until resize builds one; on out-of-memory the
        // decode is retried through decodeScaled after a collection request.
        if (i > 0) {
            try {
                bitmap = BitmapFactory.decodeResource(view.getResources(), resourceId);
            } catch (OutOfMemoryError e) {
                System.gc();
                bitmap = decodeScaled(i, 1, view.getResources());
            }
        }
    }

    // Retries with a larger sample size after running out of memory, giving up at 4
    public static Bitmap decodeScaled(int resourceId, int level, Resources resources) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size n shrinks width and height by about that factor; attempts run 1, 2, 3, 4,
        // and any other exception ends them with null.
        options.inSampleSize = level;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId, options);
            return bitmap;
        }
        catch (OutOfMemoryError e) {
            if (level == 4)
                return null;
            else
                return decodeScaled(resourceId, level + 1, resources);
        } catch (Exception t) {
            return null;
        }
    }

    public final void resize(int i, int j) {
        Bitmap temp = bitmap;
        int resId = resourceId;
        // Rebuilds only when forced, missing or the wrong size, and never for a zero dimension:
        // 400 by 400 on an 800 by 800 bitmap rebuilds, while 0 by 400 keeps the current bitmap.
        if ((redrawNeeded || temp == null || temp.getHeight() != j || temp.getWidth() != i) && i != 0 && j != 0) {
            Bitmap bitmap1 = temp;
            Bitmap bitmap2;
            // The old bitmap is recycled before the replacement is made, so it must not be drawn
            // after this point.
            if (bitmap1 != null)
                bitmap1.recycle();
            if (resId == 0)
                bitmap1 = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
            else
                bitmap1 = decodeScaled(resId, 1, owner.getResources());
            // A decode that fails even at the largest sample size leaves no bitmap, not the
            // recycled one.
            if (bitmap1 == null) {
                bitmap = null;
                return;
            }
            // A decode of the exact size is copied to a mutable ARGB_8888 bitmap; otherwise it is
            // scaled, as an 800 by 800 decode becomes 400 by 400.
            if (bitmap1.getHeight() == j && bitmap1.getWidth() == i)
                bitmap2 = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
            else
                bitmap2 = Bitmap.createScaledBitmap(bitmap1, i, j, true);
            // The intermediate is recycled only when a distinct result was made, so the stored
            // bitmap is never the recycled one.
            if (bitmap1 != bitmap2) {
                bitmap1.recycle();
                bitmap1 = bitmap2;
            }
            temp = bitmap1;
        }
        bitmap = temp;
    }

}
