/*
 * Keeps the game's level in step with the settings dialog's seek bar: every progress change,
 * whether made by the user or set in code, stores a new level and rewrites both the label and the
 * bar's spoken description.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import elmelio.echeckers.R;

/**
 * Stores the level picked on the seek bar and shows it as "level N", counted from the lowest level.
 */
public final class DifficultyChangeListener implements SeekBar.OnSeekBarChangeListener {
	public final BoardGameActivity game;
	public final Activity activity;
	public final SettingsDialog dialog;
	public final TextView levelText;
	public final SeekBar seekBar;

	public DifficultyChangeListener(final BoardGameActivity game, final Activity activity, final SettingsDialog dialog,
			final TextView levelText, final SeekBar seekBar) {
		this.game = game;
		this.activity = activity;
		this.dialog = dialog;
		this.levelText = levelText;
		this.seekBar = seekBar;
	}

	@Override
	public final void onProgressChanged(final SeekBar bar, final int progress, final boolean fromUser) {
		// Progress 0 is the lowest level, so with minLevel 3 a progress of 2 stores level 5.
		game.setLevel(game.minLevel + progress);
		// The label numbers from 1 whatever minLevel is, so progress 2 shows 3 after the
		// lower-cased level term.
		final String text = game.context.getString(R.string.term_stats_level).toLowerCase() + " " + (progress + 1);
		levelText.setText(text);
		seekBar.setContentDescription(text);
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar bar) {
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar bar) {
	}
}
