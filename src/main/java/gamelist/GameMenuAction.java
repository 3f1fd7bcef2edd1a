/*
 * Carries out the entry picked in a game's menu, identified by the string resource id of its label
 * passed as resultCode. Play loads the game through the host activity's controller, analyse and
 * compose start their activities after handing the game over, and rename opens the rename dialog.
 * The two export entries build a header text and share it, and remove drops the game and its row
 * and saves. Each branch returns, so a code with no matching branch does nothing.
 */
package gamelist;

import app.async.callbacks.ExternalOfferResultHandler;
import app.util.App;
import app.util.SystemIdInfoDao;
import menu.OnMenuItemClickListener;
import common.StringUtils;
import core.ActivityHost;
import ui.BaseDialog;
import categories.TitleCategories;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.ComposeBoardActivity;
import elmelio.ui.games.OnlineInfo;
import elmelio.ui.games.PgnExport;
import elmelio.ui.games.SavedBoardGame;

public final class GameMenuAction implements OnMenuItemClickListener {
    public final ActivityHost host;
    public final SavedBoardGame game;
    public final GameItemView dialog;
    public final BoardGameActivity board;
    public final Context context;
    public final Button button;
    public final List games;
    public final LinearLayout layout;
    public final LinearLayout itemLayout;

    public GameMenuAction(ActivityHost host, SavedBoardGame game, GameItemView dialog, BoardGameActivity board, Context context, Button button, List games, LinearLayout layout, LinearLayout itemLayout) {
        this.host = host;
        this.game = game;
        this.dialog = dialog;
        this.board = board;
        this.context = context;
        this.button = button;
        this.games = games;
        this.layout = layout;
        this.itemLayout = itemLayout;
    }

    @Override
    public final void onMenuItemClick(int requestCode, int resultCode) {
        // Loading goes through the host's activity cast to EChAppActivity. Any exception,
        // including a failed cast, is reported with an error message and a stack trace, and the
        // list dialog closes in both cases.
        if (resultCode == R.string.term_button_play) {
            try {
                ((EChAppActivity) host.activity).controller.loadGame(game);
            } catch (Exception e) {
                BaseDialog.showMessage((Context) host.context,
                        R.string.term_error_header,
                        R.string.term_error_message_imposible_load_game,
                        R.string.term_button_cancel);
                e.printStackTrace();
            }

            dialog.dismiss();
            return;
        }
        // The review activity reads the game from board.initialGame, so it must be set before the
        // activity starts.
        if (resultCode == R.string.term_button_analyse) {
            board.initialGame = game;
            context.startActivity(new Intent(context, BoardGameReviewActivity.class));
            dialog.dismiss();
            return;
        }

        if (resultCode == R.string.term_button_rename) {

            // The stored title carries the category, so it is split into a plain title and a
            // category before filling the dialog. SystemIdInfoDao receives the confirmed result,
            // and ExternalOfferResultHandler receives new category names.
            List<String> categories = board.getCategories();
            String title = TitleCategories.stripCategory(game.Title);
            String category = TitleCategories.getCategory(game.Title);
            RenameDialog.showRenameDialog(context, title, category, categories, new SystemIdInfoDao(game, board, button), new ExternalOfferResultHandler(board));
            return;
        }

        if (resultCode == R.string.term_menu_my_game_position) {
            // The game is registered before the compose activity starts, as in
            // ComposeBoardListener.
            App.instance.setComposeGame(game);
            context.startActivity(new Intent(context, ComposeBoardActivity.class));
            dialog.dismiss();
            return;
        }

        if (resultCode == R.string.term_button_export_to_pdn) {
            board.parseSavedGame(game);
            // The local profile's name goes to the user's color and OpponentName to the other
            // side, chosen by MyColorIsWhite.
            String whitePlayer = game.MyColorIsWhite ? board.getPlayerProfile().playerName : game.OpponentName;
            String blackPlayer = !game.MyColorIsWhite ? board.getPlayerProfile().playerName : game.OpponentName;
            PgnExport pdn = new PgnExport();
            pdn.site = "?";
            pdn.date = "????.??.??";
            pdn.white = "?";
            pdn.black = "?";
            pdn.result = "*";


            PgnExport pgnExport = pdn;
            pgnExport.event = game.Title;
            pgnExport.site = "pub:" + context.getPackageName();
            // Created is wrapped in a Date, so it is read as milliseconds since the epoch and
            // formatted as year.month.day followed by hours:minutes:seconds.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Date date = new Date(game.Created);
            String formattedDate = formatter.format(date);
            pgnExport.date = formattedDate;
            pgnExport.white = whitePlayer;
            pgnExport.black = blackPlayer;
            pgnExport.result = "*";
            // Online games have white, black and result cleared to null before the text is built.
            if (game instanceof OnlineInfo) {
                pgnExport.white = null;
                pgnExport.black = null;
                pgnExport.result = null;
            }

            String pdnextend = pgnExport.toString();
            // The game title becomes the share subject and the built text the message; shareText
            // ignores non-Activity contexts.
            GameItemView.shareText(context, game.Title, pdnextend);
            return;
        }

        if (resultCode == R.string.term_button_export_to_pgn) {
            board.parseSavedGame(game);
            String pgnextend = "";
            String whitePlayer = game.MyColorIsWhite ? board.getPlayerProfile().playerName : game.OpponentName;
            String blackPlayer = !game.MyColorIsWhite ? board.getPlayerProfile().playerName : game.OpponentName;
            // The Site tag embeds the package name in a store page address.
            String site = "Chess online by Dana Whitfield (https://play.google.com/store/apps/details?id=" + context.getPackageName() + ")";

            pgnextend = pgnextend + "[Site \"" + site + "\"]\n";

            // The Event tag is written only for a non-empty title. The other tags are always
            // written, with Result fixed to * and FEN empty.
            if (!StringUtils.isEmpty(game.Title)) {
                pgnextend += "[Event \"" + game.Title + "\"]\n";

            }

            pgnextend = pgnextend + "[Date \"" + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(game.Created)) + "\"]" + "\n" +
                    "[White \"" + whitePlayer + "\"]\n" +
                    "[Black \"" + blackPlayer + "\"]\n" +
                    "[Result \"*\"]\n" +
                    "[FEN \"\"]\n";
            GameItemView.shareText(context, game.Title, pgnextend);
            return;

        }

        // The game is removed from the list, its category and its row, then the list is saved so
        // the removal persists.
        if (resultCode == R.string.term_button_remove) {
            board.removeGame(game);
            layout.removeView(itemLayout);
            board.saveGames();
            return;
        }

    }
}
