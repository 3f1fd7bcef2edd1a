/*
 * Ignores its Resources argument, so the intrinsic size is the bitmap's own pixel size, where
 * androidx scales it by the display density.
 */
package graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for androidx's RoundedBitmapDrawable (shrunk name): draws a bitmap with corners of
 * radius scale; with the shader off it draws the plain bitmap.
 */
public final class ScaledShaderDrawable extends Drawable {
    public final Bitmap bitmap;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final BitmapShader shader;
    public float scale;

    public ScaledShaderDrawable(Resources resources, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    @Override
    public void draw(Canvas canvas) {
        if (paint.getShader() == null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
            return;
        }
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        // Because the canvas is scaled, the corner radius scale is in bitmap pixels, so corners
        // grow with the drawn size: drawn at twice size, they double.
        canvas.scale(getBounds().width() / (float) bitmap.getWidth(), getBounds().height() / (float) bitmap.getHeight());
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), scale, scale, paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
