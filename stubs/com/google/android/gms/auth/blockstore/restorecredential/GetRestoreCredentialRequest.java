// Stand-in for play-services-auth-blockstore's GetRestoreCredentialRequest (passed through only).
package com.google.android.gms.auth.blockstore.restorecredential;

public final class GetRestoreCredentialRequest {
}
