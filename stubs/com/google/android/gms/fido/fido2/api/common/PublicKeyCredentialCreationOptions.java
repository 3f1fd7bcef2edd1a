// Stand-in for play-services-fido's PublicKeyCredentialCreationOptions (passed through only).
package com.google.android.gms.fido.fido2.api.common;

public final class PublicKeyCredentialCreationOptions {
}
