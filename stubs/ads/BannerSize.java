// Stand-in for Google Mobile Ads' AdSize: an anchored adaptive banner as wide as asked (in dp).
package ads;

import android.app.Activity;

public final class BannerSize {
    public final int widthDp;

    public BannerSize(int widthDp) {
        this.widthDp = widthDp;
    }

    /**
     * The activity is ignored here, so no banner height is worked out.
     */
    public static BannerSize adaptiveForWidth(Activity activity, int widthDp) {
        return new BannerSize(widthDp);
    }
}
