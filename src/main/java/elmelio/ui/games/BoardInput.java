package elmelio.ui.games;

/**
 * Board input modes: the main screen plays moves.
 */
public final class BoardInput {
    /**
     * Move is the only value this enum defines.
     */
    public enum Mode {
        Move
    }
}
