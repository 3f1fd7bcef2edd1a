package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for a Firebase StorageReference (shrunk name): one path in the in-memory file store.
 * a(max) reads the bytes stored there; it fails when there are none or more than max.
 */
public final class i_2 {
    public final c_2 storage;
    public final String path;

    i_2(c_2 storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public Task<byte[]> a(long maxBytes) {
        byte[] data;
        synchronized (storage.files) {
            data = storage.files.get(path);
        }
        if (data == null) {
            return Tasks.forException(new IllegalStateException("Object does not exist at location."));
        }
        if (data.length > maxBytes) {
            return Tasks.forException(new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded."));
        }
        return Tasks.forResult(data.clone());
    }
}
