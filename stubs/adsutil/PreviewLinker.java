// Stand-in for Google Mobile Ads' in-app creative preview linker. There is no ad server: a status
// fetch returns no response.
package adsutil;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

public final class PreviewLinker {
    public final Object lock = new Object();
    public String status;
    public String creativeToken;
    public boolean linked;

    public static String fetchResponse(Context context, String url, String previewToken) {
        return null;
    }

    public Uri buildLinkUri(Context context, String baseUrl, String linkingId, String previewToken) {
        return Uri.parse(baseUrl).buildUpon().appendQueryParameter("linkedDeviceId", linkingId)
                .appendQueryParameter("adSlotPath", previewToken).build();
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public static void showMessage(Context context, String message, boolean isError, boolean longToast) {
        Toast.makeText(context, message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void startLinking(Context context, String linkingId, String previewToken) {
        showMessage(context, "The app is not linked for creative preview.", false, true);
    }
}
