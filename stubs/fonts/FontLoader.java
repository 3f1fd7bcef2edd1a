package fonts;

import android.graphics.Typeface;

/** Stand-in for androidx.core's ResourcesCompat font loading: only its callback. */
public final class FontLoader {
    public interface Callback {
        void onTypefaceLoaded(Typeface typeface);
    }
}
