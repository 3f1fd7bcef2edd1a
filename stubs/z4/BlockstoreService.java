// Stand-in for play-services-auth-blockstore's service. There is no backup store: no restore credential is found.
package z4;

import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest;

public final class BlockstoreService {
    public void getRestoreCredential(GetRestoreCredentialRequest request, RestoreCredentialCallback callback) {
        callback.source.setException(new IllegalStateException("No restore credential."));
    }
}
