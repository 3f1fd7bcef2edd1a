// Stand-in for Play Games v2's SnapshotsClient (obfuscated zzfk): saved games are byte arrays kept
// in memory by name. Opening gives the snapshot (a new empty one if asked to create it);
// commitAndClose stores what was written into it.
package com.google.android.gms.internal.games_v2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzfk {
    public final zzaq api;

    public zzfk(zzaq api) {
        this.api = api;
    }

    /**
     * conflictPolicy is ignored and no conflict is ever returned, unlike Play Games, where open
     * can give a conflict to resolve instead of data.
     */
    public Task<DataOrConflict> open(String name, boolean createIfNotFound, int conflictPolicy) {
        TaskCompletionSource<DataOrConflict> source = new TaskCompletionSource<DataOrConflict>();
        byte[] saved;
        synchronized (api.service) {
            saved = api.service.snapshots.get(name);
        }
        if (saved == null && !createIfNotFound)
            source.setException(new IllegalStateException("Snapshot not found: " + name));
        else
            source.setResult(new DataOrConflict(new Snapshot(name, saved == null ? new byte[0] : saved.clone())));
        return source.getTask();
    }

    public Task<Snapshot> commitAndClose(Snapshot snapshot) {
        synchronized (api.service) {
            api.service.snapshots.put(snapshot.name, snapshot.contents.clone());
        }
        TaskCompletionSource<Snapshot> source = new TaskCompletionSource<Snapshot>();
        source.setResult(snapshot);
        return source.getTask();
    }

    public static final class DataOrConflict {
        public final Snapshot data;

        public DataOrConflict(Snapshot data) {
            this.data = data;
        }

        public Snapshot getData() {
            return data;
        }
    }

    public static final class Snapshot {
        public final String name;
        public byte[] contents;

        public Snapshot(String name, byte[] contents) {
            this.name = name;
            this.contents = contents;
        }

        public byte[] readFully() {
            return contents.clone();
        }

        public void writeBytes(byte[] bytes) {
            contents = bytes.clone();
        }
    }
}
