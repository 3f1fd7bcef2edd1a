package app.async.callbacks;

import java.util.Hashtable;

import scores.PlayerScore;

/**
 * Statistics of the games against the computer: one PlayerScore per difficulty level, keyed 1..count,
 * and the puzzle score. toString() is the form stored in the "StatsData" preference.
 */
public final class GameStats {
    public int count;
    public int score;
    public Hashtable<Integer, PlayerScore> scores = new Hashtable<Integer, PlayerScore>();

    /**
     * Builds the table from its stored form; an empty or unreadable text gives empty slots.
     */
    public static GameStats create(int slotCount, String data) {
        GameStats stats = new GameStats();
        stats.count = slotCount;
        // Every level gets a slot even for empty data, so get(level) is never null for 1..count.
        for (int level = 1; level <= slotCount; level++)
            stats.scores.put(level, new PlayerScore(level));
        if (data == null || data.length() == 0)
            return stats;
        try {
            // The layout is the score, then one part per level, all joined by '|'. Each level part
            // is "wins,losses,draws,points,millis". For example "7|3,1,0,12,60000" gives score 7
            // and three wins at level 1.
            String[] parts = data.split("\\|");
            stats.score = Integer.parseInt(parts[0]);
            // Parts beyond slotCount are ignored, and levels with no part keep their empty slot.
            for (int level = 1; level < parts.length && level <= slotCount; level++) {
                String[] fields = parts[level].split(",");
                PlayerScore levelScore = stats.scores.get(level);
                levelScore.wins = Integer.parseInt(fields[0]);
                levelScore.losses = Integer.parseInt(fields[1]);
                levelScore.draws = Integer.parseInt(fields[2]);
                levelScore.points = Integer.parseInt(fields[3]);
                levelScore.playedMillis = Long.parseLong(fields[4]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            // One bad field discards everything read so far, score included, and the table starts
            // empty.
            return create(slotCount, "");
        }
        return stats;
    }

    @Override
    public final String toString() {
        StringBuilder text = new StringBuilder().append(score);
        for (int level = 1; level <= count; level++)
            text.append('|').append(scores.get(level));
        return text.toString();
    }
}
