package app.base;

import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * Storage reference for the default Firebase app's bucket.
 */
public final class AvatarStorage {
    public final com.google.firebase.storage.c_2 storageRef;

    public AvatarStorage() {
        p7.d_2 firebaseApp = p7.d_2.d();
        firebaseApp.b();
        String url = firebaseApp.c.f;
        com.google.firebase.storage.c_2 storage;
        if (url == null) {
            // With no bucket configured, the storage instance is created from the app alone.
            storage = com.google.firebase.storage.c_2.a(firebaseApp, null);
        } else {
            try {
                firebaseApp.b();
                storage = com.google.firebase.storage.c_2.a(firebaseApp, a9.g_2.c("gs://" + firebaseApp.c.f));
            } catch (UnsupportedEncodingException e) {
                // A parse failure is logged with the bucket name and rethrown as
                // IllegalArgumentException, so construction never yields a half-initialized
                // object.
                Log.e("FirebaseStorage", "Unable to parse bucket:".concat(url), e);
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
        }
        this.storageRef = storage;
    }
}
