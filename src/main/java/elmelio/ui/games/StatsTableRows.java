/*
 * A BaseDialog built from a layout id and a background id, with static helpers that append styled
 * TextView cells to a TableRow.
 */
package elmelio.ui.games;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TableRow;
import android.widget.TextView;

import ui.BaseDialog;
import app.jalsabex.BaseGameActivity;

public final class StatsTableRows extends BaseDialog {
	/**
	 * Label cells use 11-size text with 2 by 1 padding and no gravity set.
	 */
	public static void addTextCell(final BaseGameActivity activity, final TableRow row, final String text) {
		final TextView cell = new TextView(activity);
		cell.setText(text);
		cell.setTextColor(0xFF481313);
		cell.setPadding(2, 1, 2, 1);
		cell.setTextSize(11);
		row.addView(cell);
	}

	/**
	 * Value cells are bold, left-aligned, 12-size text with 2 padding on every side.
	 */
	public static void addIntCell(final BaseGameActivity activity, final TableRow row, final int value) {
		final TextView cell = new TextView(activity);
		cell.setGravity(Gravity.LEFT);
		cell.setText(value);
		cell.setTypeface(null, Typeface.BOLD);
		cell.setTextColor(0xFFFFEDB5);
		cell.setPadding(2, 2, 2, 2);
		cell.setTextSize(12);
		row.addView(cell);
	}

	public StatsTableRows(Context context, int layoutId, int backgroundId) {
		super(context, layoutId, backgroundId);
	}
}
