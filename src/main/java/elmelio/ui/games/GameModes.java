package elmelio.ui.games;

/**
 * App-wide display modes set by the main screen at start.
 */
public final class GameModes {
    /** Demo mode hides the menu, undo and settings and shows chat. */
    public static boolean demoMode;
    /** The sides are named red and black. */
    public static boolean redBlackNames;
    /**
     * Set at start by the main screen, like the other modes.
     */
    public static boolean showNotation;
}
