// Stand-in for Google Mobile Ads' install request: opens the store page of a package, with the referrer.
package adsutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class InstallRequest {
    public final Context context;
    public final String packageName;
    public final String referrer;

    public InstallRequest(Context context, String packageName, String referrer, Object options) {
        this.context = context;
        this.packageName = packageName;
        this.referrer = referrer;
    }

    public void start() {
        Uri uri = Uri.parse("market://details?id=" + packageName + (referrer == null ? "" : "&referrer=" + Uri.encode(referrer)));
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
