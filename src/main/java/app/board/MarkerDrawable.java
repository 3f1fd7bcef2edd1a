/*
 * Keeps a board cell's marker drawable and stroke paint in step with its CellState. setState picks
 * which marker is active and styles the paint, while setCellBounds records the cell rectangle and
 * resizes the markers to it.
 */
package app.board;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.cell.CellState;

import elmelio.ui.games.BoardCell;

public class MarkerDrawable extends BoardCell
{
	/**
	 * Assigned from outside; a null marker is skipped when bounds are set.
	 */
	public Drawable blackMarker;
	public Drawable whiteMarker;
	public Drawable yellowMarker;
	@Override public final void setCellBounds(Rect bounds)
	{
		// With a marker active, every non-null marker, including the inherited areaMarker, gets
		// the new bounds; otherwise only the rectangle is recorded and setState applies it later.
		if (activeMarker != null)
		{
			if(blackMarker != null) {
				blackMarker.setBounds(
						bounds.left,
						bounds.top,
						bounds.right,
						bounds.bottom);
			}

			if(whiteMarker != null) {
				whiteMarker.setBounds(
						bounds.left,
						bounds.top,
						bounds.right,
						bounds.bottom);
			}

			if(yellowMarker != null) {
				yellowMarker.setBounds(
						bounds.left,
						bounds.top,
						bounds.right,
						bounds.bottom);
			}

			if(areaMarker != null) {
				areaMarker.setBounds(
						bounds.left,
						bounds.top,
						bounds.right,
						bounds.bottom);
			}

			// Stores the caller's Rect object itself, not a copy.
			cellRect = bounds;
		}
		else
		{
			cellRect = bounds;
		}
	}

	/**
	 * NOT_MARKED clears the active marker and the paint; MARKED_BLACK leaves them as they were. The
	 * marker that becomes active gets the recorded cell bounds.
	 */
	@Override public final void setState(CellState cellState)
	{
		state = cellState;
		switch (cellState) {
			case NOT_MARKED:
				paint.reset();
				activeMarker = null;
				break;

			case MARKED:
				paint.setColor(Color.YELLOW);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(strokeWidth);
				activeMarker = yellowMarker;
				break;

			case MARKED_BLACK_AREA:
				// Only the stroke width changes, so colour and style carry over from the previous
				// state.
				paint.setStrokeWidth(0);
				activeMarker = areaMarker;
				break;

			case MARKED_WHITE_AREA:
				paint.setColor(Color.WHITE);
				paint.setStrokeWidth(strokeWidth);
				paint.setStyle(Paint.Style.STROKE);
				activeMarker = whiteMarker;
				break;

			case MARKED_WRONG:
				paint.setColor(Color.BLACK);
				// A fixed width of 1 is used instead of strokeWidth.
				paint.setStrokeWidth(1);
				paint.setStyle(Paint.Style.STROKE);
				activeMarker = blackMarker;
				break;

			case MARKED_BLACK:
				break;
		}
		if (activeMarker != null)
			activeMarker.setBounds(cellRect);
	}
}
