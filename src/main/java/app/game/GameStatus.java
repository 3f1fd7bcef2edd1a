/*
 * Stage of a game; the computer player only searches and plays while Started.
 */
package app.game;

public enum GameStatus
{
	NotStarted,
	Started,
	Ended
}
