/*
 * Builds and shows the online games history dialog, with one button per saved game showing the
 * opponent, ratings, time and result rendered from HTML, or a placeholder label when the history
 * is empty. colorSpan wraps score and ELO changes in green or red spans before the whole text goes
 * through Html.fromHtml. A row becomes tappable only when loading is allowed and the entry has a
 * saved game; in that case OpenSavedGameClick opens it for review.
 */
package app.zallelix;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ui.BaseDialog;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.SavedGameInfo;
import util.DensityUtil;
import common.StringUtils;

public final class OnlineGamesHistoryDialog extends BaseDialog
{
	/**
	 * Builds an HTML span with content and color inserted as given, without escaping. The callers
	 * in this class pass only generated numbers and fixed color codes.
	 */
	public static String colorSpan(String content, String color)
	{
		return "<span style='color:"+color+"'>"+content+"</span>";
	}

	public OnlineGamesHistoryDialog(Context context, int layoutID, int backgroundID) {
        super(context, layoutID, backgroundID);
    }

	public static void showOnlineGamesHistory(Context context, BoardGameActivity game, boolean allowLoadHistory)
	{
		List<SavedGameInfo> savedGames = game.getGameHistory();

		OnlineGamesHistoryDialog dialog = new OnlineGamesHistoryDialog(context, R.layout.online_games_history_dialog, R.drawable.back_toolbar_transparent);

		LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.LoadGamePanel);
		
		if (savedGames.size() == 0)
		{
			ViewGroup.LayoutParams panelLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			TextView emptyLabel = new TextView(context);
			emptyLabel.setLayoutParams(panelLayoutParams);
			emptyLabel.setTextColor(0xFF481313);
			emptyLabel.setBackgroundColor(0x22000000);

			int padding = (int)DensityUtil.dpToPx(3, context);
			emptyLabel.setPadding(padding, padding, padding, padding);
			emptyLabel.setText(R.string.term_choose_game_no_games);

			mainLayout.addView(emptyLabel);
		}
		else
		{
        	// Walks the list from its last element to its first, so the last stored game is shown
        	// at the top.
        	for (int i = savedGames.size() - 1; i >= 0; --i)
        	{
        		SavedGameInfo info = savedGames.get(i);

        		// Each row represents a game

        		ViewGroup.MarginLayoutParams lineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        		lineLayoutParams.setMargins(0, 0, 0, 0);

                LinearLayout line = new LinearLayout(context);
                line.setLayoutParams(lineLayoutParams);
                line.setOrientation(LinearLayout.VERTICAL);

                mainLayout.addView(line);

                // Add enemy button

                ViewGroup.MarginLayoutParams playerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                playerLayoutParams.setMargins(4, 4, 4, 2);

                Button playerButton = new Button(context);
                playerButton.setLayoutParams(playerLayoutParams);
                playerButton.setTextColor(0xFF481313);
                playerButton.setGravity(Gravity.LEFT);
                playerButton.setBackgroundResource(R.drawable.menu_dialog_button);

                int padding = (int)DensityUtil.dpToPx(3, context);
                // Uniform 3dp padding, unlike the 12dp vertical padding used by the blocked and
                // chat rows.
                playerButton.setPadding(padding, padding, padding, padding);

                String scoreStr = "";

                // A zero score adds nothing. Otherwise, for example, 5 gives a green "+5, " and -3
                // gives a red "-3, ".
                if (info.addedScores != 0)
                {
                	if (info.addedScores > 0)
                		scoreStr = colorSpan("+"+info.addedScores, "#267F00");
                	else
                		scoreStr = colorSpan(info.addedScores+"", "#EA0000");

                	scoreStr+=", ";
                }

                String eloInfo = scoreStr;

                StringBuilder eloInfoBuilder = new StringBuilder(eloInfo);

                float addedELO = info.getAddedELO();

               	// Only a positive change gets a plus sign and green. Zero falls into the red
               	// branch, so a float 0 becomes "0.0ELO" in red.
               	if (addedELO > 0)
               		eloInfoBuilder.append(colorSpan("+"+addedELO+"ELO", "#267F00"));
               	else
               		eloInfoBuilder.append(colorSpan(addedELO+"ELO", "#EA0000"));

				// The sign of addedWinPoints picks the result letter: positive gives W, negative
				// gives L, and zero gives D.
				if (info.addedWinPoints > 0)
					eloInfo = eloInfoBuilder.toString()+", W";
				else if (info.addedWinPoints < 0)
					eloInfo = eloInfoBuilder.toString()+", L";
				else
					eloInfo = eloInfoBuilder.toString()+", D";

				// Only the player name goes through escapeHtml; the other fields are inserted as
				// they come. For example, a win with a 12.5 ELO gain and no score change ends the
				// second line with a green "+12.5ELO" followed by ", W".
				playerButton.setText(Html.fromHtml("<b>"+StringUtils.escapeHtml(info.PlayerName)+"</b>, ELO: "+info.getPlayerELO()+"<br>"+info.getEndTime()+"["+info.getDuration()+"], "+eloInfo
                        ));

                line.addView(playerButton);

                // Without a listener, the button is still shown but does nothing when tapped.
                if (allowLoadHistory && info.savedGame != null)
                {
                    playerButton.setOnClickListener(new OpenSavedGameClick(game, info, context, dialog));
                }
            }
		}
		
		Button cancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);

		cancelButton.setOnClickListener(new DismissHistoryDialogClick(dialog));

		dialog.show();
	}

}
