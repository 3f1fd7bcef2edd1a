package play;

/**
 * Whether the online play writes a log; the main screen turns it off.
 */
public final class NetworkSettings {
    /**
     * Shared by the whole process; false until set.
     */
    public static boolean logging;
}
