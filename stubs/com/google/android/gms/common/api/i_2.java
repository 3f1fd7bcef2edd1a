package com.google.android.gms.common.api;

/** Stand-in for play-services-base's ResolvableApiException (obfuscated name): a failure with a resolution. */
public class i_2 extends b_2 {
    public i_2(Status status) {
        super(status);
    }
}
