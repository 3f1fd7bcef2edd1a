package settings;

import app.game.Color2;

/**
 * The colour the local player took in the last online or Bluetooth game.
 */
public final class ColorStore {
    /**
     * Null until a game sets it; the online tests read it to learn which side this client took.
     */
    public static Color2 lastColor;
}
