// Stand-in for the app's Google Mobile Ads banner listener. The stand-in AdView never loads an ad,
// so none of its events ever fire.
package monetization;

import android.view.View;

public final class BannerAdListener {
    public final AdManager manager;
    public final View anchor;

    public BannerAdListener(AdManager manager, View anchor) {
        this.manager = manager;
        this.anchor = anchor;
    }
}
