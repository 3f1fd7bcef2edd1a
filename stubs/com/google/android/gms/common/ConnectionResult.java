// Stand-in for play-services' ConnectionResult: b is the status code (0 = success).
package com.google.android.gms.common;

public final class ConnectionResult {
    public final int b;

    public ConnectionResult(int statusCode) {
        this.b = statusCode;
    }

    @Override
    public String toString() {
        // The code prints as a number; ConnectionResult names it, as in SUCCESS.
        return "ConnectionResult{statusCode=" + b + "}";
    }
}
