package scores;

import app.util.TimeSpan;

/**
 * Results at one difficulty level: wins, losses, draws, points and the time spent playing.
 */
public final class PlayerScore {
    public enum Result { Win, Lost, Draw }

    public final int level;
    public int wins;
    public int losses;
    public int draws;
    public int points;
    public long playedMillis;

    public PlayerScore(int level) {
        this.level = level;
    }

    /**
     * A win gives one point, or two with the bonus.
     */
    public final void addResult(Result result, TimeSpan time, boolean bonus) {
        switch (result) {
            case Win:
                wins++;
                points += bonus ? 2 : 1;
                break;
            case Lost:
                losses++;
                break;
            case Draw:
                draws++;
                break;
        }
        playedMillis += time.millis;
    }

    public final int games() {
        return wins + losses + draws;
    }

    @Override
    public final String toString() {
        return wins + "," + losses + "," + draws + "," + points + "," + playedMillis;
    }
}
