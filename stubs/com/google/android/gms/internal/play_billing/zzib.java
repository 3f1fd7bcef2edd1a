// Stand-in for Google Play Billing's log extension message (obfuscated name zzib).
package com.google.android.gms.internal.play_billing;

public final class zzib {
}
