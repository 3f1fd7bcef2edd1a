// Stand-in for play-services' SignInResponse (obfuscated name zak): the sign-in result and the account resolve response.
package com.google.android.gms.signin.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;

public final class zak {
    public final ConnectionResult b;
    public final zav c;

    public zak(ConnectionResult result, zav resolveResponse) {
        this.b = result;
        this.c = resolveResponse;
    }
}
