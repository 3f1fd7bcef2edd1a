package p0;

import android.os.Bundle;

/** Stand-in for androidx.credentials' CustomCredential: a credential of a provider-defined type. */
public final class TypedCredential extends BaseCredential {
    public TypedCredential(String type, Bundle data) {
        super(type, data);
    }
}
