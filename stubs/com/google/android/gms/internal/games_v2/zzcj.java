// Stand-in for Play Games v2's AchievementsClient (obfuscated zzcj): unlocking is kept in memory,
// and the achievements screen is an Intent that lists the unlocked ids.
package com.google.android.gms.internal.games_v2;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;

public final class zzcj {
    public static final String ACTION = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    public final zzaq api;

    public zzcj(zzaq api) {
        this.api = api;
    }

    public void unlock(String id) {
        synchronized (api.service) {
            api.service.achievements.add(id);
        }
    }

    public Task<Intent> getAchievementsIntent() {
        Intent intent = new Intent(ACTION);
        synchronized (api.service) {
            intent.putStringArrayListExtra("unlocked", new ArrayList<String>(api.service.achievements));
        }
        TaskCompletionSource<Intent> source = new TaskCompletionSource<Intent>();
        // The task is already complete when returned; the Play Games client completes it only
        // after the service answers.
        source.setResult(intent);
        return source.getTask();
    }
}
