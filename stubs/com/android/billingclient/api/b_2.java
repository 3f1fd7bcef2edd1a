// Stand-in for Google Play Billing's table of ready-made BillingResults (obfuscated name b_2).
package com.android.billingclient.api;

public final class b_2 {
    public static final a_2 a = new a_2(-2, "Client does not support this feature.");
    public static final a_2 g = new a_2(5, "Invalid purchase token.");
    public static final a_2 h = new a_2(6, "An internal error occurred.");
    public static final a_2 j = new a_2(-1, "Service connection is disconnected.");
    public static final a_2 k = new a_2(-3, "Timeout communicating with service.");

    /** A billing result with this response code and debug message. */
    public static a_2 a(int responseCode, String debugMessage) {
        return new a_2(responseCode, debugMessage);
    }
}
