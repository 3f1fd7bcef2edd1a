/*
 * Converts dp to pixels by the screen density, so 10 dp at density 2.0 gives 20 px.
 */
package util;

import android.content.Context;

public final class DensityUtil {
    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dipToPixels(float dp, Context context) {
        // Same result as dpToPx.
        return dpToPx(dp, context);
    }
}
