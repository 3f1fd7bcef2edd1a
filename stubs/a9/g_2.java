package a9;

import android.net.Uri;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the Firebase Storage path helper (shrunk name): reads a "gs://bucket" address.
 */
public final class g_2 {
    public static Uri c(String address) throws UnsupportedEncodingException {
        return Uri.parse(address);
    }
}
