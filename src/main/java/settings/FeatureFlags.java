package settings;

public final class FeatureFlags {
    // The chat keeps at most this many entries.
    public static int maxChatMessages = 50;

    // Online play: the complaint button is offered, and no scripted offline opponent is used.
    public static boolean complaintsEnabled = true;
    public static boolean offlineChat = false;
    // The screen shown last (6 = the chat window).
    public static int currentScreen;

    /** Adds a player to the chat black list (pref ChatBlackListKey); true when newly added. */
    public static boolean addToChatBlackList(elmelio.ui.games.BoardGameActivity game, String name) {
        // The set from getChatBlackList is changed in place and then written back whole under
        // ChatBlackListKey.
        java.util.Set<String> list = game.getChatBlackList();
        // False for a name already listed, though the set is still written back.
        boolean added = list.add(name);
        game.prefs.edit().putStringSet("ChatBlackListKey", list).commit();
        return added;
    }
}
