// Stand-in for Google Mobile Ads' AdView: an empty view that keeps its size, unit and listener and
// loads nothing (a(request) is loadAd).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import ads.BannerRequest;
import ads.BannerSize;
import monetization.BannerAdListener;

public class AdView extends View {
    public BannerSize adSize;
    public String adUnitId;
    public BannerAdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(BannerAdListener listener) {
        this.adListener = listener;
    }

    /**
     * The kept listener is never told of a load or failure, unlike AdView.loadAd.
     */
    public void a(BannerRequest request) {
    }
}
