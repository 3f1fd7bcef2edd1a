package com.google.android.gms.common.api;

/** Stand-in for play-services-base's ApiException (obfuscated name): a failed call with its status. */
public class b_2 extends Exception {
    public final Status status;

    public b_2(Status status) {
        // The message is the code alone; ApiException adds the status message after a colon.
        super(String.valueOf(status.statusCode));
        this.status = status;
    }
}
