// Stand-in for Google Mobile Ads' in-app preview request.
package adsutil;

import android.content.Context;

public final class PreviewRequest {
    public final Context context;
    public final String linkingId;
    public final String previewToken;

    public PreviewRequest(Context context, String linkingId, String previewToken) {
        this.context = context;
        this.linkingId = linkingId;
        this.previewToken = previewToken;
    }
}
