// Stand-in for play-services' IAccountAccessor proxy over a binder (obfuscated name b1_2).
package com.google.android.gms.common.internal;

import android.os.IBinder;

public final class b1_2 implements h_2 {
    public final IBinder remote;
    public final String descriptor;

    public b1_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
