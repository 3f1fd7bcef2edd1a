/*
 * Outcome of a game: Undefined, a win for either side, or a draw.
 */
package app.game;

public enum GameResult
{
	Undefined,
	WhitesWin,
	BlacksWin,
	Draw
}
