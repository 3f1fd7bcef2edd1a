// Stand-in for Google Mobile Ads' flag values: each flag has its default.
package adsclient;

import com.google.android.gms.internal.ads.zzbcc;

public final class AdsFlags {
    public static final AdsFlags INSTANCE = new AdsFlags();

    public final FlagSource flagSource = new FlagSource();

    public static final class FlagSource {
        public Object zza(zzbcc flag) {
            return flag.defaultValue;
        }
    }
}
