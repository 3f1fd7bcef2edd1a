// Stand-in for play-services' IAccountAccessor (obfuscated name h_2); a_2 is its Stub.
package com.google.android.gms.common.internal;

import android.os.IInterface;

public interface h_2 extends IInterface {
    final class a_2 {
        public static int a;
    }
}
