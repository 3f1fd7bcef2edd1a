// Stand-in for play-services' SignInCoordinator (obfuscated name u0_2): the connection it reports
// to (l), its sign-in client (f) and the requested scopes (d).
package com.google.android.gms.common.api.internal;

import java.util.Set;

public final class u0_2 {
    public final i0_2 l;
    public final SignInClient f;
    public final Set d;

    public u0_2(i0_2 connection, SignInClient client, Set scopes) {
        this.l = connection;
        this.f = client;
        this.d = scopes;
    }

    public interface SignInClient {
        void disconnect();
    }
}
