package core;

import monetization.AdManager;

/**
 * The app-wide services. There is one ad manager for the whole process.
 */
public final class Services {
    private static AdManager ads;

    /**
     * Synchronized, so threads starting at once share one AdManager.
     */
    public static synchronized AdManager ads() {
        if (ads == null)
            ads = new AdManager();
        return ads;
    }
}
