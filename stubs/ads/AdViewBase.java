// Stand-in for Google Mobile Ads' BaseAdView: a view with its delegate.
package ads;

import android.content.Context;
import android.view.View;

import adsclient.AdViewDelegate;

public class AdViewBase extends View {
    public final AdViewDelegate delegate = new AdViewDelegate();

    public AdViewBase(Context context) {
        super(context);
    }
}
