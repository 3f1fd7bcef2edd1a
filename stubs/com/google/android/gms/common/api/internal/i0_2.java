// Stand-in for play-services' GoogleApiManager client connection callbacks (obfuscated name i0_2).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.h_2;

import java.util.Set;

public final class i0_2 {
    public final RemoteClient a;
    public h_2 c;
    public Set d;
    public boolean e;
    public ConnectionResult failure;

    public i0_2(RemoteClient client) {
        this.a = client;
    }

    public interface RemoteClient {
        void getRemoteService(h_2 accountAccessor, Set scopes);
    }

    /** The sign-in failed with this result. */
    public void b(ConnectionResult result) {
        failure = result;
    }
}
