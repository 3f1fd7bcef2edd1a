// Stand-in for play-services-auth-blockstore's client: its service.
package z4;

public final class RestoreCredentialClient {
    private final BlockstoreService service = new BlockstoreService();

    public Object getService() {
        return service;
    }
}
