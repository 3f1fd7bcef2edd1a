package elmelio.ui.games;

/**
 * A saved game that ships with the app rather than one the player saved; the list of saved games
 * leaves it out.
 */
public class BuiltInSavedGame extends SavedBoardGame {
}
