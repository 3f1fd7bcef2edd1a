// Stand-in for Google Play Billing's logging and bundle helper (obfuscated name zzc).
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.a_2;

public final class zzc {
    /** Number of processors; the billing client sizes its pool with it. */
    public static final int zza_3 = Runtime.getRuntime().availableProcessors();

    public static void zzn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzo(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    /** The response code a bundle carries: 0 when absent, 6 (error) when there is no bundle or a bad value. */
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null) {
            zzn(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        zzn(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The debug message a bundle carries, or "". */
    public static String zzj(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }

    /** The billing result an activity's result intent carries. */
    public static a_2 zzh(Intent intent, String tag) {
        if (intent == null) {
            zzn(tag, "Got null intent!");
            return new a_2(6, "An internal error occurred.");
        }
        Bundle extras = intent.getExtras();
        return new a_2(zzb(extras, tag), zzj(extras, tag));
    }

    /** Adds the library version and session to the extras of a service call. */
    public static void zzc(Bundle extras, String libraryVersion, String sessionId, long sessionStartMillis) {
        extras.putString("playBillingLibraryVersion", libraryVersion);
        extras.putString("SESSION_ID", sessionId);
        extras.putLong("SESSION_START_TIME", sessionStartMillis);
    }
}
