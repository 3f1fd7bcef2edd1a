/*
 * Extends the render board view with a cancel icon over the selected cell, animated figure moves
 * and per-square updates from a board model. Shared fields tie these together: selectedPosition
 * decides whether the icon is arranged and drawn, and targetPosition follows a moving figure until
 * its drawable is replaced. Drawables come from createFigureDrawable, which returns null here and
 * is overridden by BoardViewBase.
 */
package app.board;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.async.callbacks.DispatchCallback;
import app.chess.Board;
import app.chess.Piece;
import app.chess.Square;
import app.game.Position;
import app.util.ObjectCallback;

import elmelio.echeckers.R;
import elmelio.ui.games.CustomDraw;

public class BoardView extends app.puzzle.render.BoardView
{
	/**
	 * Built in both constructors; it is positioned and painted only while selectedPosition is
	 * non-null.
	 */
	public CustomDraw cancelIcon;

	public Position selectedPosition = null;
	public DispatchCallback moveListener = null;
	/**
	 * Cell where the last moved piece ends up; set by moveFigure and cleared once a fresh drawable
	 * is placed there.
	 */
	public Position targetPosition = null;

	public BoardView(Context context)
	{
        super(context);

		cancelIcon = new CustomDraw(BoardView.this, R.drawable.btn_cancel);
    }

	public BoardView(Context context, AttributeSet attrs)
	{
        super(context, attrs);

		cancelIcon = new CustomDraw(BoardView.this, R.drawable.btn_cancel);
		// Only this constructor calls init; the one-argument constructor does not.
		init(context);
    }

	@Override
	public final void arrangeFigures()
	{
		super.arrangeFigures();

		if (selectedPosition != null) {
			cancelIcon.arrange(cellX(selectedPosition.x), cellY(selectedPosition.y), getFigureSize());
		}
	}

	@Override
	public final void drawFigures(Canvas canvas)
	{
		super.drawFigures(canvas);

		if (selectedPosition != null) {
			drawFigure(canvas, cancelIcon);
		}
	}

	/**
	 * Row i runs over height and column j over width, so squares[2][5] is placed at x=5, y=2;
	 * squares without a piece are skipped and nothing is removed.
	 */
	public final void redrawBoard(Board copy) throws Exception {
		for (int i = 0; i < copy.height; i++) {
			for (int j = 0; j < copy.width; j++) {
				if (copy.squares[i][j].piece != null) {
					this.placeFigure(createFigureDrawable(copy.squares[i][j].piece), j, i, true);
				}
			}
		}
		this.invalidate();
	}

	public CustomDraw createFigureDrawable(Piece piece) {
		return null;
	}

	public final void moveFigure(final Position from, Position to, final Piece piece) {
		if (piece != null) {
			this.targetPosition = to;
		}

		// A move that starts at the pending target carries the target along: with target (2,3),
		// moving from (2,3) to (4,5) makes the target (4,5).
		if (this.targetPosition != null && from.sameAs(this.targetPosition)) {
			this.targetPosition = to;
		}

        this.moveFigure(from.x, from.y, to.x, to.y, new ObjectCallback() {
			@Override
			public void accept2(Object value) {
				if(piece == null) {
					return;
				}

				if(targetPosition == null) {
					return;
				}

				// The completion callback gives up when no piece was given, no target is pending
				// or the target cell has no figure.
				if(getFigures()[targetPosition.y][targetPosition.x] == null) {
					return;
				}

				if(moveListener != null) {
					// The listener is told before the drawable swap below.
					moveListener.onValue(BoardView.this);
				}

				// replace the moved figure with a fresh drawable for the piece
				getFigures()[targetPosition.y][targetPosition.x] = null;
                // If building or placing the drawable throws, the error is swallowed and
                // targetPosition stays set.
                try {
	                CustomDraw drawable = createFigureDrawable(piece);
	                placeFigure(drawable, targetPosition.x, targetPosition.y, false);
					targetPosition = null;
                }catch(Exception ignored){}
			}
		});
	}

	public final void applyRemoteMove(Square square) throws Exception {
		Position at = square.position;
		// Both axes are checked against the same cell count, so the board is treated as square.
		if (at.x < 0 || at.x >= this.getCellCount() || at.y < 0 || at.y >= this.getCellCount()) {
			throw new Exception("Invalid positions.");
		}

		// The old figure is removed first, so a square whose piece is null ends up empty.
		if (getFigures()[at.y][at.x] != null) {
			this.removeFigure(at.x, at.y, false);
		}

		if (square.piece != null) {
			this.placeFigure(this.createFigureDrawable(square.piece), at.x, at.y, false);
		}
	}

	public ObjectAnimator moveAnimator = null;

	/**
	 * Clearing the selection stops the cancel icon from being arranged and drawn; the animator is
	 * cancelled only if running, and its reference is dropped either way.
	 */
	public final void cancelAnimation() {
		selectedPosition = null;

		if(moveAnimator != null) {
			if(moveAnimator.isRunning()) {
				moveAnimator.cancel();
				moveAnimator = null;
			} else {
				moveAnimator = null;
			}
		}
	}
}
