package p7;

/**
 * Stand-in for the default FirebaseApp (shrunk name): there is no server, so its options name
 * no storage bucket.
 */
public final class d_2 {
    private static final d_2 instance = new d_2();

    /** The app's options; f is the storage bucket. */
    public final Options c = new Options();

    public static d_2 d() {
        return instance;
    }

    public void b() {
    }

    public static final class Options {
        public String f;
    }
}
