package app.game;

/**
 * Shade of a board square; pieces stand on the Black ones.
 */
public enum Color3
{
	Black,
	White
}
