package elmelio.ui.games;

import android.app.Activity;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.accessibility.AccessibilityManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.async.callbacks.GameStats;
import app.checkers.SkinManager;
import app.game.Debut;
import app.puzzle.Puzzle;
import app.util.App;
import app.util.SerializationUtils;
import app.util.TimeSpan;
import categories.TitleCategories;
import game.PlayerProfile;

/**
 * The settings and state object of the game (not an Activity): preferences, the player profile,
 * statistics, saved games and their categories, and the built-in openings and puzzles that the
 * game-specific subclass loads.
 */
public abstract class BoardGameActivity extends App {
    public static GameStats stats;
    // The opening the opening viewer shows and the puzzle the puzzle screen shows.
    public static Debut currentDebut;
    public static Puzzle currentPuzzle;
    public static boolean supportsMandatoryJumps = true;
    public static boolean supportsUndo = true;
    // Set while a game over Bluetooth is played.
    public static boolean bluetoothMode = false;

    // Set while a saved game is being loaded.
    public boolean loading;

    // Filled by the main screen in onCreate.
    public Activity activity;
    public Resources resources;
    public AudioManager audioManager;
    public ConnectivityManager connectivityManager;
    public AccessibilityManager accessibilityManager;
    public int selectedItem;
    public Object currentTheme;
    public boolean enableHints, showTutor, checkLot, swipeMove, showWaiting, fingerprintProtection,
            hasPlayers, soundEnabled, circleMode, useMovesTimer, showLoadingTips, validatePurchases,
            validateReceipts;
    public int autoBeat, boardSize, boardRotation, firstColorTextId, secondColorTextId, refGameMode,
            playerIndex;
    public List players;
    public Object pendingMessage, pendingAction, navigationStorage, extraData, selectionData,
            inputState, cachedHistory, cachedStats, cachedPlayers;
    /**
     * The key of the serialized list of saved games, used by both getSavedGames and saveGames.
     */
    public String savedGamesKey = "SavedGames2";
    // A game handed to the main screen, which starts it on resume.
    public SavedBoardGame composedGame;
    // The game the review screen opens.
    public SavedBoardGame initialGame;

    // What the settings dialog offers.
    public int minLevel = 1;
    public int maxLevel = 5;
    public boolean supportsParentalControl = true, supportsBoardNumbers = true,
            defaultBiggerFigures = false, supportsHighlightCells = true, hidePlayerTypeOption = false,
            supportsMarkLastMove = true, supportsDifficulty = true, supportsSkins = true,
            showDraws = true, analyseEnabled = true, composeEnabled = true;

    // Saved games by category; games without one are only in the list of all games.
    public HashMap<String, List<SavedBoardGame>> gamesByCategory = new HashMap<String, List<SavedBoardGame>>();
    private ArrayList<SavedBoardGame> savedGames;
    private ArrayList<SavedGameInfo> gameHistory;
    private ArrayList<String> categories;
    private PlayerProfile profile;
    protected Object openingsCache;
    protected Object puzzlesCache;

    public abstract List loadOpenings();

    public abstract List loadPuzzles();

    // The board and move list of a saved game (a SavedGamePage).
    public abstract Object parseSavedGame(SavedBoardGame game);

    // The chosen board skin.
    public final GameSkin getSkin() {
        return SkinManager.get(context).getBoardInfo();
    }

    // Openings are listed under their local names.
    public final boolean useNativeNames() {
        return prefs.getBoolean("UseNativeNamesKey", false);
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final boolean isRandomOpening() {
        return useNativeNames();
    }

    public final boolean isPremium() {
        return prefs.getBoolean("AppUnlocked", false);
    }

    public final int getLevel() {
        // Before any level is chosen, the lowest level.
        return prefs.getInt("DifficultyLevelKey", minLevel);
    }

    public final void setLevel(int level) {
        prefs.edit().putInt("DifficultyLevelKey", level).commit();
    }

    public final void setEscapeFlag(boolean escaped) {
        putBoolean("EscapeGameKey", escaped);
    }

    // The board code of the game the main screen resumes; empty starts a new game.
    public final void setSavedGameHistory(String boardCode) {
        prefs.edit().putString("SavedGameBoardData", boardCode).commit();
    }

    public final void setPlaysWhite(boolean white) {
        putBoolean("MyCheckersAreWhites", white);
    }

    public final PlayerProfile getPlayerProfile() {
        // Read once and kept. isVip takes the unlock as it is at that moment, and saveMyInfo
        // refreshes it.
        if (profile == null) {
            profile = PlayerProfile.load(prefs);
            profile.isVip = isPremium();
        }
        return profile;
    }

    public final void saveProfile() {
        getPlayerProfile().save(prefs);
    }

    public final GameStats getStats() {
        // One statistics slot per level, so levels 1 to 5 give 5. The field is static, so all
        // settings objects share it and it is read once per process.
        if (stats == null)
            stats = GameStats.create(maxLevel - minLevel + 1, prefs.getString("StatsData", ""));
        return stats;
    }

    // Stores the statistics, the puzzle results and the profile.
    public final void saveProgress() {
        // The casts hold because the getters only ever keep ArrayLists, which write needs as
        // Serializable.
        write("SolvedPuzzlesKey", (ArrayList<String>) getSolvedPuzzles());
        write("FailedPuzzlesKey", (ArrayList<Integer>) getFailedPuzzles());
        // Each step commits on its own, so a failure part way leaves the earlier steps stored.
        prefs.edit().putString("StatsData", getStats().toString()).commit();
        saveProfile();
    }

    // Puzzles: solved ids as text, starred and failed ids as numbers.
    public Serializable starredIds;
    private ArrayList<String> solvedPuzzles;
    private ArrayList<Integer> failedPuzzles;

    public final List<String> getSolvedPuzzles() {
        if (solvedPuzzles == null)
            solvedPuzzles = (ArrayList<String>) read("SolvedPuzzlesKey");
        if (solvedPuzzles == null)
            solvedPuzzles = new ArrayList<String>();
        return solvedPuzzles;
    }

    public final List<Integer> getFailedPuzzles() {
        if (failedPuzzles == null)
            failedPuzzles = (ArrayList<Integer>) read("FailedPuzzlesKey");
        if (failedPuzzles == null)
            failedPuzzles = new ArrayList<Integer>();
        return failedPuzzles;
    }

    // The starred ids; the puzzle screen stores starredIds under StarredPuzzlesKey.
    public final List<Integer> getStarredPuzzles() {
        // Whatever starredIds holds must be a List, or the cast on return throws
        // ClassCastException.
        if (starredIds == null)
            starredIds = (ArrayList<Integer>) read("StarredPuzzlesKey");
        if (starredIds == null)
            starredIds = new ArrayList<Integer>();
        return (List<Integer>) starredIds;
    }

    public final List<Integer> starredList() {
        return getStarredPuzzles();
    }

    public final List getPuzzles() {
        return loadPuzzles();
    }

    // Time spent on puzzles on the day stored in PuzzleSpentDateKey.
    public final TimeSpan getSpentTime() {
        return new TimeSpan(prefs.getLong("PuzzleSpentTimeKey", 0));
    }

    // A game has ended: its result is kept.
    public final void onGameEnded() {
        saveProgress();
    }

    public final void saveGameState() {
        saveProgress();
    }

    // Empties the statistics and the history of finished games.
    public final void resetStats() {
        // The statistics object is replaced, not cleared, so a holder of the old object keeps the
        // old numbers.
        stats = GameStats.create(maxLevel - minLevel + 1, "");
        getGameHistory().clear();
        // saveProgress stores the empty statistics, and saveHistory stores the emptied history.
        saveProgress();
        saveHistory();
    }

    /**
     * Results of the finished games, oldest first.
     */
    public final List<SavedGameInfo> getGameHistory() {
        if (gameHistory == null)
            gameHistory = (ArrayList<SavedGameInfo>) read("GameHistoryKey");
        if (gameHistory == null)
            gameHistory = new ArrayList<SavedGameInfo>();
        return gameHistory;
    }

    public final void saveHistory() {
        write("GameHistoryKey", (ArrayList<SavedGameInfo>) getGameHistory());
    }

    /**
     * All saved games, newest first; the first call reads them and files them by category.
     */
    public final List<SavedBoardGame> getSavedGames() {
        if (savedGames == null) {
            // Read once per object. After that the list in memory counts, and saveGames writes it
            // back.
            savedGames = (ArrayList<SavedBoardGame>) read(savedGamesKey);
            if (savedGames == null)
                savedGames = new ArrayList<SavedBoardGame>();
            // Filed again from scratch, so no category keeps a game from an earlier read.
            gamesByCategory.clear();
            for (SavedBoardGame game : savedGames)
                fileByCategory(game);
        }
        return savedGames;
    }

    public final List<SavedBoardGame> savedGames() {
        return getSavedGames();
    }

    /**
     * The categories, with those that have no game yet; the list is kept, so a caller may add one
     * and then store it with notifyChanged().
     */
    public final List<String> getCategories() {
        // Loads the games first, so gamesByCategory already holds the categories in use.
        getSavedGames();
        if (categories == null) {
            categories = new ArrayList<String>(gamesByCategory.keySet());
            // split drops trailing empty pieces, but an empty stored value still gives one empty
            // piece, which the length check skips.
            for (String category : prefs.getString("SavedGameCategoriesKey", "").split("\n"))
                if (category.length() > 0 && !categories.contains(category))
                    categories.add(category);
        }
        return categories;
    }

    public final void addCategory(String category) {
        // A name already present is ignored, and the list is stored only when something was added.
        if (!getCategories().contains(category)) {
            categories.add(category);
            notifyChanged();
        }
    }

    // Stores the list of categories.
    public final void notifyChanged() {
        StringBuilder text = new StringBuilder();
        for (String category : getCategories())
            text.append(category).append('\n');
        prefs.edit().putString("SavedGameCategoriesKey", text.toString()).commit();
    }

    /**
     * Adds a game (or files a renamed one again) and stores the list.
     */
    public final void addGame(SavedBoardGame game) {
        List<SavedBoardGame> games = getSavedGames();
        // A game already in the list keeps its place and is only filed again.
        if (!games.contains(game))
            games.add(0, game);
        fileByCategory(game);
        saveGames();
    }

    public final void removeGame(SavedBoardGame game) {
        getSavedGames().remove(game);
        String category = TitleCategories.getCategory(game.Title);
        // The category is taken from the game's current title.
        if (category != null && gamesByCategory.containsKey(category))
            gamesByCategory.get(category).remove(game);
        saveGames();
    }

    public final void saveGames() {
        write(savedGamesKey, (ArrayList<SavedBoardGame>) getSavedGames());
    }

    // Remembers the category last saved under, which the save dialog offers first.
    public final void onGameRenamed(String category) {
        prefs.edit().putString("SavedGamesLastCategoryKey2", category).commit();
    }

    /**
     * Hands a game to the main screen, which starts it when it resumes.
     */
    public final void startGame(SavedBoardGame game) {
        composedGame = game;
        write("ComposedGamePosition", game);
    }

    public final void saveGame(SavedBoardGame game) {
        startGame(game);
    }

    // The position editor opens on the game's board.
    public final void setComposeGame(SavedBoardGame game) {
        prefs.edit().putString("ComposedGameLastPosition", game.BoardData).commit();
    }

    private void fileByCategory(SavedBoardGame game) {
        String category = TitleCategories.getCategory(game.Title);
        if (category == null)
            return;
        List<SavedBoardGame> games = gamesByCategory.get(category);
        // The first game of a category creates that category's list.
        if (games == null)
            gamesByCategory.put(category, games = new ArrayList<SavedBoardGame>());
        // Only once getCategories has built the list; until then new categories are picked up from
        // gamesByCategory.
        if (categories != null && !categories.contains(category))
            categories.add(category);
        if (!games.contains(game))
            games.add(game);
    }

    // Online play.
    public static PlayerProfile myOnlineInfo;
    public static boolean premiumUnlocked;
    public boolean isOnlineAllowed = true;
    public boolean undoEnabled = true;

    public final boolean isOnline() {
        // No connectivity service or no active network counts as offline.
        NetworkInfo network = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    // Logged in: the player chose to sign in for online play and has not signed out since.
    public final boolean isLoggedIn() {
        return prefs.getBoolean("AutologinKey", false);
    }

    public final void setRoomId(String roomId) {
        prefs.edit().putString("RoomIdKey", roomId).commit();
    }

    public final void resetOnline() {
        active = false;
    }

    public final void setUndoEnabled(boolean enabled) {
        undoEnabled = enabled;
    }

    // With withChatBlacklist, a player on the chat black list counts too when the player chose
    // not to play with them (pref ignorePlayersFromBlackList).
    public final boolean isBlocked(String name, boolean withChatBlacklist) {
        // && binds before ||, so the chat black list counts only when withChatBlacklist and the
        // preference are both set.
        return getBlockedPlayers().contains(name)
                || withChatBlacklist && prefs.getBoolean("ignorePlayersFromBlackList", false) && getChatBlackList().contains(name);
    }

    public final Set<String> getBlockedPlayers() {
        // Copied because the set from getStringSet must not be changed. Changes to the copy are
        // not stored.
        return new HashSet<String>(prefs.getStringSet("VisibleBlockedPlayersListKey", new HashSet<String>()));
    }

    // The player's online profile is the profile itself; myOnlineInfo holds the copy kept by a
    // profile reset, which Restore brings back.
    public final PlayerProfile getMyInfo() {
        return getPlayerProfile();
    }

    public final void saveMyInfo(PlayerProfile info) {
        // isVip follows the unlock preference, whatever the given profile held.
        info.isVip = isPremium();
        profile = info;
        saveProfile();
    }

    public final boolean isBlockedPlayer(String id, boolean visible) {
        return isBlocked(id, visible);
    }

    public final Set<String> getChatBlacklist() {
        return getChatBlackList();
    }

    public final Set<String> getChatBlackList() {
        return new HashSet<String>(prefs.getStringSet("ChatBlackListKey", new HashSet<String>()));
    }

    // The own avatar picture, kept as a Base64 JPEG under "myCustomAvatarKey2", shown unless the
    // player turned it off (pref "ShowCustomAvatarKey").
    public final boolean hasCustomAvatar() {
        // Showing is on by default. A picture in memory or a stored one is enough.
        return prefs.getBoolean("ShowCustomAvatarKey", true)
                && (AvatarImages.customAvatar != null || !prefs.getString("myCustomAvatarKey2", "").isEmpty());
    }

    public final android.graphics.Bitmap getCustomAvatar() {
        if (AvatarImages.customAvatar == null && hasCustomAvatar()) {
            // Flag 0 is Base64.DEFAULT. If the bytes are not an image, decodeByteArray gives null,
            // so the next call decodes again.
            byte[] jpeg = android.util.Base64.decode(prefs.getString("myCustomAvatarKey2", ""), 0);
            AvatarImages.customAvatar = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        }
        return AvatarImages.customAvatar;
    }

    // Players can be blocked from a signed-in (not guest) account.
    public final boolean canBlockPlayers() {
        return isLoggedIn();
    }

    // Refusing matches with blacklisted players is for a signed-in player, as blocking is.
    public final boolean canIgnoreBlacklist() {
        return isLoggedIn();
    }

    private Object read(String key) {
        try {
            // Any failure prints its stack trace and gives null, which the callers treat as
            // nothing stored.
            return SerializationUtils.deserialize(prefs.getString(key, ""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void write(String key, Serializable value) {
        try {
            // A value that fails to serialize is not written, and the stored one stays.
            prefs.edit().putString(key, SerializationUtils.serialize(value)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
