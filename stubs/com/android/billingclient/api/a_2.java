// Stand-in for Google Play Billing's BillingResult (obfuscated name a_2): a response code and a
// debug message.
package com.android.billingclient.api;

public final class a_2 {
    public final int a;
    public final String b;

    public a_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
