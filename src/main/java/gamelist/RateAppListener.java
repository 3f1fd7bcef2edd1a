/*
 * Sends the user to the app's store page, built from the package name, through a view intent. It
 * then records the rated flag in the app's preferences.
 */
package gamelist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.checkers.AppServices;
import app.util.App;

public final class RateAppListener implements View.OnClickListener {
    public final Activity activity;
    public final App app;

    public RateAppListener(Activity activity, App app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        String appPackageName = activity.getPackageName();
        String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse(url));
        activity.startActivity(rateIntent);
        // The flag is stored as soon as startActivity returns, whether or not the user actually
        // rates.
        AppServices.putBooleanPref(app.preferences, "IsAppRatedOrReviewed", true);
    }
}
