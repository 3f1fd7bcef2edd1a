package c;

import android.content.pm.PackageManager;

/**
 * Stand-in for androidx.activity.result.contract.ActivityResultContracts.RequestPermission:
 * turns the grant results of one permission request into a Boolean.
 */
public final class c_2 {
    public final Object parse(int[] grantResults) {
        // A null array throws NullPointerException here, where RequestPermission gives false for
        // missing grant results.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
