/*
 * Builds and shows the game settings dialog: show inflates the layout, wires the listeners, fills
 * each option from the game's stored preferences, hides options that the game or this dialog does
 * not offer, and finally calls applyParentalLock. The lock step only toggles enabled flags,
 * disabling the lockable controls whenever a parental-control password is stored. The result
 * callback is handed only to the OK button's listener. Difficulty is shown offset by the game's
 * minimum level.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import elmelio.echeckers.R;
import common.StringUtils;
import core.ResultCallback;

public final class SettingsDialog extends Dialog {
	public static final int BASE_INDEX = 0;
	
	public SettingsDialog(final Context context) {
		super(context);
	}

	/**
	 * Does nothing unless the game supports parental control; otherwise each control listed here
	 * is enabled exactly when the stored ParentalControlPsw is empty, so a stored password locks
	 * them all. Visibility is untouched, so boxes hidden by show stay hidden.
	 */
	public static void applyParentalLock(final BoardGameActivity caller, final SettingsDialog dialog) {
		if (caller.supportsParentalControl) {
			final boolean isEnabled = StringUtils.isEmpty(caller.prefs.getString("ParentalControlPsw", ""));
			((CheckBox)dialog.findViewById(R.id.highlightCellsBox)).setEnabled(isEnabled);
			((CheckBox)dialog.findViewById(R.id.isSinglePlayerBox)).setEnabled(isEnabled);
			((CheckBox)dialog.findViewById(R.id.showBoardFrameBox)).setEnabled(isEnabled);
			((CheckBox)dialog.findViewById(R.id.markLastMoveBox)).setEnabled(isEnabled);
			((CheckBox)dialog.findViewById(R.id.enableHintBox)).setEnabled(isEnabled);
			((CheckBox)dialog.findViewById(R.id.enableUndoBox)).setEnabled(isEnabled);
			((SeekBar)dialog.findViewById(R.id.difficultySeekBar)).setEnabled(isEnabled);
		}
	}

	public static void show(final Activity ctx, final BoardGameActivity game, final ResultCallback callback) {
		final SettingsDialog dialog = new SettingsDialog(ctx);
		// Android requires the no-title feature to be requested before setContentView, which
		// follows.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.game_settings_dialog);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.bkg_control_box);

		((CheckBox)dialog.findViewById(R.id.parentalControlBox)).setOnClickListener(new ParentalClickListener(
				(CheckBox)dialog.findViewById(R.id.parentalControlBox), ctx, game, dialog));

		((CheckBox)dialog.findViewById(R.id.boxTalkBack)).setOnClickListener(new TalkBackClickListener(
				(CheckBox)dialog.findViewById(R.id.boxTalkBack), game, ctx));

		((Button)dialog.findViewById(R.id.dialogButtonOK)).setOnClickListener(
				new OkClickListener(game, dialog, ctx, callback));

		// difficulty levels are shown relative to the lowest available level
		final int minLevel = game.minLevel;
		((CheckBox)dialog.findViewById(R.id.boxDarkCells)).setVisibility(View.GONE);
		((CheckBox)dialog.findViewById(R.id.immersiveModeBox)).setVisibility(View.GONE);

		((CheckBox)dialog.findViewById(R.id.randomBox)).setVisibility(View.GONE);
		// Only this lookup is null-checked, so the layout may omit chooseRulesBox; every other
		// view cast here is used directly and must exist in game_settings_dialog.
		if (dialog.findViewById(R.id.chooseRulesBox) != null) {
			((CheckBox)dialog.findViewById(R.id.chooseRulesBox)).setVisibility(View.GONE);
		}

		final CheckBox parentalControlBox = ((CheckBox)dialog.findViewById(R.id.parentalControlBox));
		if (game.supportsParentalControl) {
			// The box reflects whether a password is currently stored, not a separate preference.
			parentalControlBox.setChecked(!StringUtils.isEmpty(game.prefs.getString("ParentalControlPsw", "")));
		} else {
			parentalControlBox.setVisibility(View.GONE);
		}

		final CheckBox jumpsCheckBox = ((CheckBox)dialog.findViewById(R.id.boxMandatoryJumps));
		// supportsMandatoryJumps is static, so it applies to every game; a missing ForceJumps
		// entry counts as on.
		if (BoardGameActivity.supportsMandatoryJumps) {
			jumpsCheckBox.setChecked(game.prefs.getBoolean("ForceJumps", true));
		} else {
			jumpsCheckBox.setVisibility(View.GONE);
		}

		final CheckBox numbersCheckBox = ((CheckBox)dialog.findViewById(R.id.numbersBox));
		// The checked state is loaded even when the box is hidden just below.
		numbersCheckBox.setChecked(game.prefs.getBoolean("BoardNumbersKey", false));		
		if (!game.supportsBoardNumbers) {
			numbersCheckBox.setVisibility(View.GONE);
		}

		// From here, the history, bigger figures, both flip, auto dice, long and quick move, talk
		// back, max capturing and doubling cube boxes get their stored state but are always
		// hidden, so this dialog never lets the user change them.
		final CheckBox historyCheckBox = ((CheckBox)dialog.findViewById(R.id.historyBox));
		historyCheckBox.setChecked(game.prefs.getBoolean("MovesHistoryKey", false));
		historyCheckBox.setVisibility(View.GONE);

		final CheckBox showBiggerFiguresBox = ((CheckBox)dialog.findViewById(R.id.boxShowBiggerFigures));
		showBiggerFiguresBox.setChecked(game.prefs.getBoolean("ShowBiggerFigures", game.defaultBiggerFigures));
		showBiggerFiguresBox.setVisibility(View.GONE);

		final CheckBox boxFlipHorizontally = ((CheckBox)dialog.findViewById(R.id.boxFlipHorizontally));
		// Unlike the other options, this one reads the private preferences file named Preferences
		// through ctx rather than game.prefs.
		boxFlipHorizontally.setChecked(ctx.getSharedPreferences("Preferences", Activity.MODE_PRIVATE).getBoolean("FlipBoardHorizontally", false));
		boxFlipHorizontally.setVisibility(View.GONE);

		final CheckBox boxFlipVertically = ((CheckBox)dialog.findViewById(R.id.boxFlipVertically));
		boxFlipVertically.setChecked(game.prefs.getBoolean("FlipBoardVerticallyKey", false));
		boxFlipVertically.setVisibility(View.GONE);

		final CheckBox autoDiceBox = ((CheckBox)dialog.findViewById(R.id.autoDiceBox));
		autoDiceBox.setChecked(game.prefs.getBoolean("AutoDiceKey", true));
		autoDiceBox.setVisibility(View.GONE);

		final CheckBox longMovesBox = ((CheckBox)dialog.findViewById(R.id.longMovesBox));
		longMovesBox.setChecked(game.prefs.getBoolean("LongMovesKey", true));
		longMovesBox.setVisibility(View.GONE);

		final CheckBox quickMovesBox = ((CheckBox)dialog.findViewById(R.id.quickMovesBox));
		quickMovesBox.setChecked(game.prefs.getBoolean("QuickMovesKey", false));
		quickMovesBox.setVisibility(View.GONE);


		final CheckBox talkBackBox = ((CheckBox)dialog.findViewById(R.id.boxTalkBack));
		// The key is TalkBackKey2, and this box already got its click listener above even though
		// it ends up hidden.
		talkBackBox.setChecked(game.prefs.getBoolean("TalkBackKey2", false));
		talkBackBox.setVisibility(View.GONE);

		final CheckBox maxCapturingBox = ((CheckBox)dialog.findViewById(R.id.maxCapturingBox));
		maxCapturingBox.setChecked(game.prefs.getBoolean("MaxCapturingKey", true));
		maxCapturingBox.setVisibility(View.GONE);

		final CheckBox doublingCubeBox = ((CheckBox)dialog.findViewById(R.id.doublingCubeBox));
		doublingCubeBox.setChecked(game.prefs.getBoolean("DoublingCubeKey", false));
		doublingCubeBox.setVisibility(View.GONE);

		final CheckBox playSoundsBox = ((CheckBox)dialog.findViewById(R.id.playSoundsBox));
		// Play sounds has no visibility condition and stays visible for every game.
		playSoundsBox.setChecked(game.prefs.getBoolean("PlaySounds", true));



		final CheckBox highlightCellsBox = ((CheckBox)dialog.findViewById(R.id.highlightCellsBox));
		highlightCellsBox.setChecked(game.prefs.getBoolean("HighlightCells", true));
		if (!game.supportsHighlightCells) {
			highlightCellsBox.setVisibility(View.GONE);
		}

		final CheckBox highlightHomeBox = ((CheckBox)dialog.findViewById(R.id.highlightHome));
		highlightHomeBox.setChecked(game.prefs.getBoolean("HighlightHome", false));
		highlightHomeBox.setVisibility(View.GONE);

		final CheckBox playerTypeCheckBox = ((CheckBox)dialog.findViewById(R.id.isSinglePlayerBox));
		// A missing IsSinglePlayer entry shows single player; the box is hidden further down only
		// when the game sets hidePlayerTypeOption.
		playerTypeCheckBox.setChecked(game.prefs.getBoolean("IsSinglePlayer", true));

		final CheckBox showBoardFrameBox = ((CheckBox)dialog.findViewById(R.id.showBoardFrameBox));
		showBoardFrameBox.setChecked(game.prefs.getBoolean("ShowBoardFrame", true));
		showBoardFrameBox.setVisibility(View.GONE);

		if (game.hidePlayerTypeOption) {
			playerTypeCheckBox.setVisibility(View.GONE);		
		}

		final CheckBox markLastMoveBox = ((CheckBox)dialog.findViewById(R.id.markLastMoveBox));
		markLastMoveBox.setChecked(game.prefs.getBoolean("UseMarkLastMove", true));
		if (!game.supportsMarkLastMove) {
			markLastMoveBox.setVisibility(View.GONE);
		}

		final CheckBox showAttackedPiecesBox = ((CheckBox)dialog.findViewById(R.id.showAttackedPiecesBox));
		showAttackedPiecesBox.setChecked(game.prefs.getBoolean("UseShowAttackedPiecesKey", false));
		showAttackedPiecesBox.setVisibility(View.GONE);

		final CheckBox enableHintBox = ((CheckBox)dialog.findViewById(R.id.enableHintBox));
		enableHintBox.setChecked(game.prefs.getBoolean("EnableHintKey", false));
		enableHintBox.setVisibility(View.GONE);

		final CheckBox enableUndoBox = ((CheckBox)dialog.findViewById(R.id.enableUndoBox));
		// The preference stores a disable flag, so the box is inverted: a missing or false
		// DisableUndoMove shows undo as enabled.
		enableUndoBox.setChecked(!game.prefs.getBoolean("DisableUndoMove", false));
		if (!BoardGameActivity.supportsUndo) {
			enableUndoBox.setVisibility(View.GONE);
		}


		final SeekBar difficultySeekBar = ((SeekBar)dialog.findViewById(R.id.difficultySeekBar));
		if (!game.supportsDifficulty) {
			// The description turns INVISIBLE and keeps its layout space, while the bar, its range
			// labels and the level text become GONE and take none.
			dialog.findViewById(R.id.difficultyDesc).setVisibility(View.INVISIBLE);
			dialog.findViewById(R.id.difficultySeekBar).setVisibility(View.GONE);
			dialog.findViewById(R.id.difficultyMinValue).setVisibility(View.GONE);
			dialog.findViewById(R.id.difficultyMaxValue).setVisibility(View.GONE);
			dialog.findViewById(R.id.difficultyLevel).setVisibility(View.GONE);
		} else {
			// Example with minLevel 1, maxLevel 5 and current level 3: the bar gets max 4 and
			// progress 2, and the label below shows 3, from 3+1-1.
			difficultySeekBar.setMax(game.maxLevel-minLevel);
			difficultySeekBar.setProgress(game.getLevel()-minLevel);

			final TextView difficultyLevelText = (TextView)dialog.findViewById(R.id.difficultyLevel);

			// Labels count from 1 at minLevel, one above the zero-based progress; the same string
			// is reused as the bar's content description so screen readers announce the shown
			// level.
			final String difficultyLevelString = game.context.getString(R.string.term_stats_level).toLowerCase()+" "+(game.getLevel()+1-minLevel);
			difficultyLevelText.setText(difficultyLevelString);
			difficultySeekBar.setContentDescription(difficultyLevelString);

			difficultySeekBar.setOnSeekBarChangeListener(new DifficultyChangeListener(
					game, ctx, dialog, difficultyLevelText, difficultySeekBar));
		}


		// The board-size controls are looked up only to be hidden; this dialog never shows them.
		final TextView boardSizeDesc = (TextView)dialog.findViewById(R.id.boardSizeDesc);
		final SeekBar boardSizeSeekBar = (SeekBar)dialog.findViewById(R.id.boardSizeSeekBar);
		final TextView boardSizeMinValue = (TextView)dialog.findViewById(R.id.boardSizeMinValue);
		final TextView boardSizeMaxValue = (TextView)dialog.findViewById(R.id.boardSizeMaxValue);
		boardSizeDesc.setVisibility(View.GONE);
		boardSizeSeekBar.setVisibility(View.GONE);
		boardSizeMinValue.setVisibility(View.GONE);
		boardSizeMaxValue.setVisibility(View.GONE);

		if (game.supportsSkins) {
			final ImageButton change = (ImageButton)dialog.findViewById(R.id.btnChangeImageSkin);
			final ImageButton prevSkin = (ImageButton)dialog.findViewById(R.id.btnChangeSkinPrev);
			final ImageButton nextSkin = (ImageButton)dialog.findViewById(R.id.btnChangeSkinNext);

			// The large skin button and the next arrow share one SkinNextListener instance, so
			// tapping the current skin image acts exactly like the next arrow; only the previous
			// arrow uses SkinPrevListener.
			final SkinNextListener nextSkinListener = new SkinNextListener(game, change);
			final SkinPrevListener prevSkinListener = new SkinPrevListener(game, change);

			change.setVisibility(View.VISIBLE);
			// The large button starts out showing the current skin's imageResId.
			change.setImageResource(game.getSkin().imageResId);
			change.setOnClickListener(nextSkinListener);
			prevSkin.setVisibility(View.VISIBLE);
			prevSkin.setOnClickListener(prevSkinListener);
			nextSkin.setVisibility(View.VISIBLE);
			nextSkin.setOnClickListener(nextSkinListener);
		} else {
			((ImageButton)dialog.findViewById(R.id.btnChangeImageSkin)).setVisibility(View.GONE);
			((ImageButton)dialog.findViewById(R.id.btnChangeSkinPrev)).setVisibility(View.GONE);
			((ImageButton)dialog.findViewById(R.id.btnChangeSkinNext)).setVisibility(View.GONE);
		}

		// Needs the content view set, since it looks up the lockable views in the dialog; it runs
		// just before show so the dialog opens already locked or unlocked.
		SettingsDialog.applyParentalLock(game, dialog);
		
		dialog.show();
	}
}
