package settings;

public final class FeatureFlags {
    // The chat keeps at most this many entries.
    public static int maxChatMessages = 50;

    // Online play: the complaint button is offered, and no scripted offline opponent is used.
    public static boolean complaintsEnabled = true;
    public static boolean offlineChat = false;
    // The screen shown last (6 = the chat window).
    public static int currentScreen;

}
