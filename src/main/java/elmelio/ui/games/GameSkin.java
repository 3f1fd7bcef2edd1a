package elmelio.ui.games;

/**
 * A look of the game that the player can choose; imageResId is its preview image.
 */
public class GameSkin {
    public int imageResId;
}
