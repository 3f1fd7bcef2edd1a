// Stand-in for play-services-fido's FIDO2 service proxy (obfuscated name zzs). There is no
// authenticator: a register request fails.
package com.google.android.gms.internal.fido;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;

import p5.RegisterCallback;

public final class zzs {
    public void zzc(RegisterCallback callback, PublicKeyCredentialCreationOptions options) {
        callback.source.setException(new UnsupportedOperationException("No FIDO2 authenticator."));
    }
}
