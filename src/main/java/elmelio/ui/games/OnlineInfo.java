package elmelio.ui.games;

/**
 * A saved game that was played online: the saved-games list shows it read-only.
 */
public class OnlineInfo extends SavedBoardGame {
}
