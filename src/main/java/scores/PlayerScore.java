package scores;

import app.util.TimeSpan;

/**
 * Results at one difficulty level, under the names the statistics table reads: wins holds the
 * level number (the "#" column), losses the games won, draws the draws and points the games lost.
 */
public final class PlayerScore {
    public enum Result { Win, Lost, Draw }

    public int wins;
    public int losses;
    public int draws;
    public int points;
    public long playedMillis;

    public PlayerScore(int level) {
        this.wins = level;
    }

    public final void addResult(Result result, TimeSpan time, boolean bonus) {
        switch (result) {
            case Win:
                // A win counts in losses, per the column names above.
                losses++;
                break;
            case Lost:
                points++;
                break;
            case Draw:
                draws++;
                break;
        }
        playedMillis += time.millis;
    }

    public final int games() {
        // wins is left out, since it holds the level.
        return losses + draws + points;
    }

    @Override
    public final String toString() {
        // Level, won, drawn, lost and milliseconds, in that order.
        return wins + "," + losses + "," + draws + "," + points + "," + playedMillis;
    }
}
