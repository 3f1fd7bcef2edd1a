// Stand-in for androidx.core's AppOpsManagerCompat.Api29Impl.
package appops;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsApi29 {
    public static AppOpsManager getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
