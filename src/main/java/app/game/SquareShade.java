package app.game;

/**
 * Shade of a board square; pieces stand on the Black ones.
 */
public enum SquareShade
{
	Black,
	White
}
