package app.game;

import app.chess.PlayerState;

/**
 * Base of a game between two players: whose turn it is, the status and the last snapshot taken
 * for autosave.
 */
public abstract class Game
{
	// Fields
	public PlayerState currentPlayer;
	public PlayerState playerOne;
	public PlayerState playerTwo;
	public Color2 turn;
	/**
	 * Every game starts as NotStarted.
	 */
	public GameStatus status = GameStatus.NotStarted;
	/**
	 * Null until a snapshot is taken.
	 */
	public Snapshot snapshot;
	
	// Methods
	public abstract boolean canPass(Color2 color);
	
	/**
	 * Board code, side to move and player one's colour.
	 */
	public static class Snapshot
	{
		public String boardCode;
		public Color2 turn;
		public Color2 color;
	}
}
