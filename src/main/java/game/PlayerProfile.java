package game;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local player's profile: identity, rating, results and coins, kept in the preferences.
 */
public final class PlayerProfile {
    // Build number shown with the profile; set by the main screen at start.
    public static int buildNumber;

    public String id = "";
    public String playerName = "";
    public boolean isVip;
    public int wins;
    public int losses;
    public int draws;
    public int coins;
    public int escapes;
    public float elo = 1200.0F;
    // The last rating change.
    public float delta;
    public String ratingText = "";

    /**
     * Takes a change worked out elsewhere as it is; updateElo works out its own.
     */
    public final void updateRating(String text, float change, boolean save) {
        ratingText = text;
        delta = change;
        elo += change;
    }

    public static PlayerProfile load(SharedPreferences prefs) {
        // The online part (country, avatar, revision...) is kept as serialize's text.
        PlayerProfile p = parse(prefs.getString("myOnlineInfo", ""));
        if (p == null)
            p = new PlayerProfile();
        // These keys override the same fields read from the online text.
        p.id = prefs.getString("ProfileIdKey", "");
        p.playerName = prefs.getString("ProfileNameKey", "");
        p.wins = prefs.getInt("ProfileWinsKey", 0);
        p.losses = prefs.getInt("ProfileLossesKey", 0);
        p.draws = prefs.getInt("ProfileDrawsKey", 0);
        p.coins = prefs.getInt("ProfileCoinsKey", 0);
        p.escapes = prefs.getInt("ProfileEscapesKey", 0);
        p.elo = prefs.getFloat("ProfileEloKey", 1200.0F);
        p.ratingText = prefs.getString("ProfileRatingKey", "");
        return p;
    }

    public final void save(SharedPreferences prefs) {
        prefs.edit().putString("ProfileIdKey", id).putString("ProfileNameKey", playerName)
                .putInt("ProfileWinsKey", wins).putInt("ProfileLossesKey", losses)
                .putInt("ProfileDrawsKey", draws).putInt("ProfileCoinsKey", coins)
                .putInt("ProfileEscapesKey", escapes).putFloat("ProfileEloKey", elo)
                .putString("ProfileRatingKey", ratingText)
                .putString("myOnlineInfo", serialize(true, true)).commit();
    }

    // Online profile: what the opponent is shown (message 6) and the cloud save keeps.
    public int adClicks;
    public String avatar = "";
    // The custom avatar may be shown to others (uploaded, signed in, not censored).
    public boolean avatarAllowed;
    public boolean avatarUploaded;
    public String country = "XX";
    public String fullName = "";
    public String email = "";
    public int revision;

    /** Elo update: score 1 win, 0.5 draw, 0 loss; without a live opponent the change counts half. */
    public final void updateElo(float oppElo, float score, boolean penalty) {
        float expected = (float) (1.0 / (1.0 + Math.pow(10.0, (oppElo - elo) / 400.0)));
        // Example: at equal ratings expected is 0.5, so a win gives 16 * 0.5 = 8, or 16 with
        // penalty.
        delta = (penalty ? 32.0F : 16.0F) * (score - expected);
        elo += delta;
    }

    public final int gameCount() {
        return wins + draws + losses;
    }

    public final float successRate() {
        // No games gives 0 instead of dividing by zero.
        return gameCount() == 0 ? 0.0F : (float) wins / gameCount();
    }

    public final long score() {
        // A win counts two points and a draw one; long, so the sum cannot overflow.
        return 2L * wins + draws;
    }

    /** The profile as text; the avatar only with images, the name details only when logged in. */
    public final String serialize(boolean images, boolean loggedIn) {
        try {
            JSONObject o = new JSONObject().put("id", id).put("name", playerName).put("vip", isVip)
                    .put("elo", (double) elo).put("wins", wins).put("draws", draws).put("losses", losses)
                    .put("coins", coins).put("ads", adClicks).put("rev", revision)
                    .put("av", images && avatarAllowed).put("up", avatarUploaded);
            if (images) {
                o.put("avatar", avatar);
            }
            if (loggedIn) {
                o.put("country", country).put("fullName", fullName).put("email", email);
            }
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads serialize's text back; null when it is not a profile. */
    public static PlayerProfile parse(String text) {
        try {
            JSONObject o = new JSONObject(text);
            PlayerProfile p = new PlayerProfile();
            // id, name and elo are required; a missing one throws and gives null.
            p.id = o.getString("id");
            p.playerName = o.getString("name");
            p.isVip = o.optBoolean("vip");
            p.elo = (float) o.getDouble("elo");
            p.wins = o.optInt("wins");
            p.draws = o.optInt("draws");
            p.losses = o.optInt("losses");
            p.coins = o.optInt("coins");
            p.adClicks = o.optInt("ads");
            p.revision = o.optInt("rev");
            p.avatarAllowed = o.optBoolean("av");
            p.avatarUploaded = o.optBoolean("up");
            p.avatar = o.optString("avatar", "");
            p.country = o.optString("country", "XX");
            p.fullName = o.optString("fullName", "");
            p.email = o.optString("email", "");
            return p;
        } catch (JSONException | RuntimeException e) {
            // Any failure gives null rather than a half-read profile.
            return null;
        }
    }
}
