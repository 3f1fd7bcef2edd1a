package app.chess;

import android.os.Handler;
import android.os.Looper;

import app.game.Color2;
import app.game.GameStatus;
import app.puzzle.solver.SolverEngine;

import java.util.ArrayList;
import java.util.List;

import search.MoveSearch;

/**
 * The computer player: when its turn starts it searches off the UI thread, then plays the chosen
 * turn step by step through the game on the main looper.
 */
public class ThreadRunner extends PlayerState
{
	// Fields
	public final SolverEngine engine;
	private final Handler handler = new Handler(Looper.getMainLooper());

	// Constructors
	public ThreadRunner(SolverEngine engine)
	{
		this.engine = engine;
	}

	// Methods
	@Override
	public void markChanged()
	{
		super.markChanged();
		final GameSession game = session;
		if (game == null || game.status != GameStatus.Started || game.currentPlayer != this)
			return;
		// The search is set up on the calling thread from the board as it stands now.
		final MoveSearch search = engine.prepare(game.board, color == Color2.WHITE);
		// The variations are copied into a new list, so the search thread does not read the game's
		// own list.
		final List<Line> lines = new ArrayList<Line>(game.variations);
		// A rebuilt game puts its saved history in after its start, so the position, not the history,
		// tells whether the game moved on while searching.
		final String position = game.board.toCode();
		// Each turn starts a new thread. A stale result is dropped when it is posted back; the
		// thread itself is never stopped.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs off the main thread and touches only the prepared search and the copied
				// lines.
				final Line line = engine.bestLine(search, lines);
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// The game may have been undone, restarted or ended while searching.
						if (line == null || session != game || game.status != GameStatus.Started
							|| game.currentPlayer != ThreadRunner.this || !game.board.toCode().equals(position))
							return;
						changed = false;
						// The whole turn is played in one go, one makeMove per step, on the main
						// looper.
						for (Move step : line.moves)
							game.makeMove(step.from, step.to);
					}
				});
			}
		}, "ThreadRunner").start();
	}
}
