/*
 * Groups small static helpers with two interface implementations. The helpers read a list element
 * counted from the end, concatenate strings and commit a boolean preference. The implementations
 * look up the installing package's name and hand out a scheduled executor.
 */
package app.checkers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import app.components.ComponentContext;
import app.components.ExecutorProvider;
import app.platform.LibraryInfo.InstallerInfo;

public final class AppServices implements InstallerInfo, ExecutorProvider {

    /**
     * Counts back from the end: i = 1 gives the last element and i = size() gives the first. An i
     * of 0 or larger than size() makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList arrayList, int i) {
        return arrayList.get(arrayList.size() - i);
    }

    public static String concat3(String str1, String str2, String str3) {
        return new StringBuilder(str1).append(str2).append(str3).toString();
    }

    public static StringBuilder concatPair(String str1, String str2) {
        return new StringBuilder().append(str1).append(str2);
    }

    /**
     * commit() writes synchronously and returns whether the write succeeded; that result is
     * dropped here.
     */
    public static void putBooleanPref(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    // Package name of the store that installed the app, or an empty string if unknown.
    @Override
    public String getInstallerName(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A non-null installer name is passed through FirebaseCommonRegistrar.a before being
        // returned.
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public Object getExecutor(ComponentContext type) {
        // The ComponentContext argument is not used; the result is whatever
        // ExecutorsRegistrar.b.get() yields, cast to ScheduledExecutorService.
        return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
    }
}
