package p0;

import android.os.Bundle;

/** Stand-in for androidx.credentials' Credential: a type string and its data. */
public abstract class BaseCredential {
    public final String type;
    public final Bundle data;

    protected BaseCredential(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
