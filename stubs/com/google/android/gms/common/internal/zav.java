// Stand-in for play-services' ResolveAccountResponse (obfuscated name zav): the account accessor binder and the result.
package com.google.android.gms.common.internal;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

public final class zav {
    public final IBinder b;
    public final ConnectionResult c;

    public zav(IBinder accountAccessor, ConnectionResult result) {
        this.b = accountAccessor;
        this.c = result;
    }
}
