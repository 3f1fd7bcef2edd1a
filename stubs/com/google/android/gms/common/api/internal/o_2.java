// Stand-in for play-services' RemoteCall (obfuscated name o_2): a call made on a connected client.
package com.google.android.gms.common.api.internal;

public interface o_2 {
    void accept(Object client, Object taskCompletionSource);
}
