package androidx.credentials.playservices;

/** Stand-in for credentials-play-services-auth's HiddenActivity: only its default result code. */
public final class HiddenActivity {
    public static int DEFAULT_VALUE = 1;
}
