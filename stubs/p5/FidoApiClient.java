// Stand-in for play-services-fido's Fido2ApiClient (passed through only).
package p5;

public final class FidoApiClient {
}
