package categories;

import elmelio.ui.games.SavedBoardGame;

/**
 * A saved game's title carries its category as a prefix: "[category] title".
 */
public final class TitleCategories {
    public static boolean useCategories = false;
    public static boolean showCategoryInTitle = false;

    // Returns the category of a title, or null when it has none.
    public static String getCategory(String title) {
        // With categories switched off no title has one, though stripCategory still removes the
        // prefix.
        if (!useCategories || title == null || !title.startsWith("["))
            return null;
        int end = title.indexOf("] ");
        // end > 1 rejects an empty category such as "[] x". Example: "[Openings] Game 1" gives
        // "Openings".
        return end > 1 ? title.substring(1, end) : null;
    }

    public static String stripCategory(String title) {
        if (title == null || !title.startsWith("["))
            return title;
        int end = title.indexOf("] ");
        // Example: "[Openings] Game 1" gives "Game 1"; a title without a closing "] " is returned
        // unchanged.
        return end > 1 ? title.substring(end + 2) : title;
    }

    /**
     * Gives the game a new title under the category (none when empty); true when the title
     * changed.
     */
    public static boolean renameGame(SavedBoardGame game, String category, String title) {
        // Example: "Openings" and "Game 1" give "[Openings] Game 1".
        String full = category == null || category.length() == 0 ? title : "[" + category + "] " + title;
        if (full.equals(game.Title))
            return false;
        game.Title = full;
        return true;
    }
}
