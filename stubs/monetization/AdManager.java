// Stand-in for the app's wrapper over Google Mobile Ads (interstitials and the banner). No ad is
// ever loaded or shown: an interstitial request calls its callback at once.
package monetization;

import android.app.Activity;

import com.google.android.gms.ads.AdView;

import app.util.App;
import core.ResultCallback;
import elmelio.ui.games.BoardGameActivity;

public final class AdManager {
    public BoardGameActivity settings;
    public Activity activity;
    public AdView bannerView;

    public void init(Activity activity) {
        this.activity = activity;
        this.settings = App.settings;
    }

    /** Nothing is loaded. */
    public void loadInterstitial(Activity activity, String unitId) {
    }

    /** No interstitial is ever loaded, so the callback runs at once. */
    public void showInterstitialThen(ResultCallback callback) {
        callback.onResult(null);
    }
}
