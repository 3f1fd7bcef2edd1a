// Stand-in for Play Games v2's LeaderboardsClient (obfuscated zzdq): each leaderboard keeps the
// best score submitted, and the leaderboards screen is an Intent that carries them.
package com.google.android.gms.internal.games_v2;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

public final class zzdq {
    public static final String ACTION = "com.google.android.gms.games.VIEW_LEADERBOARDS";
    public final zzaq api;

    public zzdq(zzaq api) {
        this.api = api;
    }

    public void submitScore(String leaderboardId, long score) {
        synchronized (api.service) {
            Long best = api.service.scores.get(leaderboardId);
            // Keeps only the higher score, unlike Play Games, where a leaderboard can also rank
            // lower scores first.
            if (best == null || score > best)
                api.service.scores.put(leaderboardId, score);
        }
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        Bundle scores = new Bundle();
        synchronized (api.service) {
            for (Map.Entry<String, Long> entry : api.service.scores.entrySet())
                scores.putLong(entry.getKey(), entry.getValue());
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra("scores", scores);
        TaskCompletionSource<Intent> source = new TaskCompletionSource<Intent>();
        source.setResult(intent);
        return source.getTask();
    }
}
