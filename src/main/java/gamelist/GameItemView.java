/*
 * Dialog type for the saved game list, plus static helpers that fill a vertical layout with rows.
 * Each game row is a button showing a title built from the game's date, turn or stripped title.
 * Its click listener is assembled from separate listeners for the menu, analysis, composing,
 * renaming and removal, all sharing the same game, board and row views. Info rows are inert labels
 * built with the same layout, and text sharing goes through a send chooser started from an
 * Activity context.
 */
package gamelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import app.util.DateHolder;
import app.checkers.SavedGamePage;
import util.DensityUtil;
import common.StringUtils;
import core.ActivityHost;
import categories.TitleCategories;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.OnlineInfo;
import elmelio.ui.games.SavedBoardGame;
import ui.BaseDialog;

public final class GameItemView extends BaseDialog {

    /**
     * Titles longer than 36 characters keep their first 34 and gain two dots, so the result is at
     * most 36 long. A 40-character title becomes 34 characters plus "..", while one of exactly 36
     * is kept whole.
     */
    public static String shorten(String text) {
        return text.length() > 36 ? text.substring(0, 34) + ".." : text;
    }

    /**
     * Adds a full-width row holding a non-clickable button used as a text label. It has the same
     * margins and 3dp padding as game rows but uses fixed colors instead of the menu button
     * drawable.
     */
    public static void addInfoRow(Context context, LinearLayout layout, String text) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, 0, 0, 0);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(linearLayout);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
        buttonParams.setMargins(4, 4, 4, 2);
        Button button = new Button(context);
        button.setLayoutParams(buttonParams);
        button.setBackgroundColor(-1152904429);
        button.setTextColor(-4683);
        button.setGravity(Gravity.LEFT);
        // Padding is given in dp and converted to pixels so it scales with screen density.
        int padding = (int) DensityUtil.dpToPx(3.0F, context);
        button.setPadding(padding, padding, padding, padding);
        button.setClickable(false);
        button.setText(text);
        linearLayout.addView(button);
    }

    /**
     * Adds one game's row to layout and wires its click handling. Here context builds the views,
     * while context2 is passed on to the menu listener.
     */
    public static void addGameRow(Context context, Context context2, BoardGameActivity board, List games, SavedBoardGame game, GameItemView dialog, LinearLayout layout, ActivityHost host) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, 0, 0, 0);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(linearLayout);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
        buttonParams.setMargins(4, 4, 4, 2);
        Button button = new Button(context);
        button.setLayoutParams(buttonParams);
        button.setTextColor(-12053741);
        button.setGravity(Gravity.LEFT);
        button.setBackgroundResource(R.drawable.menu_dialog_button);
        int padding = (int) DensityUtil.dpToPx(3.0F, context);
        button.setPadding(padding, padding, padding, padding);
        button.setText(buildGameTitle(board, game));
        linearLayout.addView(button);

        // True when this game is the first entry of games, compared by reference; that row is
        // clicked programmatically below. An empty list makes get(0) throw.
        boolean isSingleGame = games.get(0) == game;

        // Every listener gets the same row views, so whichever action runs can update the title
        // button or remove this row.
        GameMenuClickListener gameMenuClickListener = new GameMenuClickListener(context, context2, board, games, game, dialog, layout, host, linearLayout, button);
        RemoveGameListener removeGameListener = new RemoveGameListener(layout, linearLayout, board, game);
        AnalyseGameListener analyseGameListener = new AnalyseGameListener(board, game, context, dialog);
        ComposeBoardListener composeBoardListener = new ComposeBoardListener(game, context, dialog);
        RenameGameListener renameGameListener = new RenameGameListener(context, board, game, button);

        boolean isOnline = game instanceof OnlineInfo;
        // The parsed game is cast to SavedGamePage and given to the anchor listener; the cast
        // throws if parseSavedGame returns another type.
        SavedGamePage savedGamePage = (SavedGamePage) board.parseSavedGame(game);

        AnchorButtonListener anchorListener = new AnchorButtonListener(linearLayout, button, context, savedGamePage, board, gameMenuClickListener, analyseGameListener, composeBoardListener, isOnline, renameGameListener, removeGameListener);
        button.setOnClickListener(anchorListener);
        // Simulates a click on the first game's button right after building it.
        if (isSingleGame) {
            anchorListener.onClick(button);
        }

    }

    public static RelativeLayout popupLayout;

    /**
     * Builds the row text as HTML. Online games show only the shortened stripped title; untitled
     * games show the saved date in bold and whose move it is, taken from BeginWhites; other games
     * show the saved date and the bold shortened title.
     */
    public static Spanned buildGameTitle(BoardGameActivity board, SavedBoardGame game) {
        String title = TitleCategories.stripCategory(game.Title);
        TitleCategories.getCategory(game.Title);
        String text;

        // The title is HTML-encoded after shortening, so characters such as < or & display
        // literally instead of being read as markup.
        if (game instanceof OnlineInfo) {
            text = TextUtils.htmlEncode(shorten(title)) + "<br>";
        } else if (StringUtils.isEmpty(title)) {
            text = new StringBuilder()
                    .append(board.context.getString(R.string.term_choose_game_saved)).append(": <b>")
                    .append(new DateHolder(game.Created)).append("</b><br>")
                    .append(game.BeginWhites ? board.context.getString(R.string.term_choose_game_white_move) : board.context.getString(R.string.term_choose_game_black_move)).toString();
        } else {
            text = board.context.getString(R.string.term_choose_game_saved) + ": <b>" + new DateHolder(game.Created) + "</b><br>"
                    + "<b>" + TextUtils.htmlEncode(shorten(title)) + "</b>";
        }

        return Html.fromHtml(text);
    }

    public GameItemView(Context context, int layoutId, int backgroundResId) {
        super(context, layoutId, backgroundResId);
    }

    /**
     * Does nothing when context is not an Activity; otherwise it starts a chooser for a plain-text
     * send intent carrying the subject and message.
     */
    public static void shareText(Context context, String subject, String message) {
        if (!(context instanceof Activity)) return;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);

        ((Activity) context).startActivity(Intent.createChooser(intent, "Export to PDN"));
    }


}
