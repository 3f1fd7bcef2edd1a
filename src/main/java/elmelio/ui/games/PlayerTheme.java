package elmelio.ui.games;

/**
 * A theme offered with the player profiles; no skin defines any yet.
 */
public class PlayerTheme {
}
