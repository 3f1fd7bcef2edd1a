// Stand-in for Play Games v2's SDK entry (obfuscated zzbw): zzb() checks the SDK is set up, zzc()
// gives the one in-memory Play Games service of the process, which keeps the unlocked
// achievements, the best score per leaderboard and the saved snapshots.
package com.google.android.gms.internal.games_v2;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class zzbw {
    private static final zzbw service = new zzbw();

    public final Set<String> achievements = new LinkedHashSet<String>();
    public final Map<String, Long> scores = new HashMap<String, Long>();
    public final Map<String, byte[]> snapshots = new HashMap<String, byte[]>();

    public static void zzb() {
    }

    public static zzbw zzc() {
        return service;
    }
}
