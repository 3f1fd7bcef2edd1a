/*
 * Asks for confirmation before resetting game statistics; only on confirmation does the inner
 * listener replace the shared stats, save them and close the stats dialog.
 */
package elmelio.ui.games;

import android.view.View;

import app.checkers.DraughtsGameLoader;
import app.jalsabex.BaseGameActivity;
import gamelist.DialogUtil;
import elmelio.echeckers.R;
import app.async.callbacks.GameStats;

public final class StatsResetListener implements View.OnClickListener {
	public final BaseGameActivity activity;
	public final BoardGameActivity options;
	public final StatsTableRows dialog;

	public StatsResetListener(final BaseGameActivity activity, final DraughtsGameLoader game,
			final StatsTableRows dialog) {
		this.activity = activity;
		this.options = game;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		final View.OnClickListener callback = new View.OnClickListener() {
			@Override
			public final void onClick(final View v) {
				// The new GameStats is created with size maxLevel-minLevel+1 (levels 0 to 7 give
				// 8), assigned to the static BoardGameActivity.stats, and its string form kept.
				final String defaultStats = (BoardGameActivity.stats = GameStats.create(options.maxLevel-options.minLevel+1, "")).toString();
				// commit writes synchronously, so the reset is stored before the dialog is
				// dismissed.
				options.prefs.edit().putString("StatsData", defaultStats).commit();

				dialog.dismiss();
			}
		};

		DialogUtil.showConfirmation(this.activity, R.string.term_button_stats_reset, callback);
	}
}
