package app.platform;

import android.content.Context;

/** Stand-in for firebase-common's LibraryVersionComponent (renamed) and its version extractor. */
public final class LibraryInfo {
    public interface InstallerInfo {
        String getInstallerName(Context context);
    }
}
