package save;

import android.app.Activity;

import categories.TitleCategories;
import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.SavedBoardGame;
import gamelist.RenameCallback;

/**
 * Saves a game under the title and category given in the save dialog.
 */
public final class SaveGameCallback implements RenameCallback {
    public final SavedBoardGame game;
    public final BoardGameActivity settings;
    public final Activity activity;

    public SaveGameCallback(SavedBoardGame game, BoardGameActivity settings, Activity activity) {
        this.game = game;
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public void onRename(String title, String category) {
        // Category comes before title here; the game is renamed before it is added.
        TitleCategories.renameGame(game, category, title);
        // Added with its new title and category already in place.
        settings.addGame(game);
        // The save dialog offers this category first next time.
        settings.onGameRenamed(category);
    }
}
