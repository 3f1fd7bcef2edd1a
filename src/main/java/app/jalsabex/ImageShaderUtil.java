/*
 * Wraps a bitmap in a ScaledShaderDrawable and shows it in an ImageView. The scale is a quarter of
 * the bitmap width, for example 200 px gives 50. The shader is attached only when the scale is
 * above 0.05, so a zero-width bitmap is drawn without it.
 */
package app.jalsabex;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.widget.ImageView;

import graphics.ScaledShaderDrawable;

public final class ImageShaderUtil {
    public static void setScaledImage(OnlineGame game, ImageView imageView, Bitmap bitmap) {
        Resources resources = game.context.getResources();
        ScaledShaderDrawable drawable = new ScaledShaderDrawable(resources, bitmap);
        float newScale = bitmap.getWidth() * 0.25f;
        // When the drawable already has this scale, the paint and shader are left untouched.
        if (drawable.scale != newScale) {
            Paint paint = drawable.paint;
            if (newScale > 0.05f) {
                paint.setShader(drawable.shader);
            } else {
                paint.setShader(null);
            }
            drawable.scale = newScale;
            drawable.invalidateSelf();
        }
        imageView.setImageDrawable(drawable);
    }
}
