// Stand-in for the immutable list shaded into Google Play Billing: zzj copies a list, zzk is empty.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzbt {
    public static List zzj(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }

    public static List zzk() {
        return Collections.emptyList();
    }
}
