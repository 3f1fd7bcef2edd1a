// Stand-in for Google Play Billing's purchase-info log message (obfuscated name zzjo).
package com.google.android.gms.internal.play_billing;

public final class zzjo {
}
