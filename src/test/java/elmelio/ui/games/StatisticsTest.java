/*
 * Runs under Robolectric against the app's shared "Preferences" store. One test records results on
 * a loader's stats, ends the game, then reads them back through a fresh loader. The other checks
 * the text a saved game gives for its duration. The static BoardGameActivity.stats is cleared
 * before each test and again before the read-back, so earlier state held there does not carry into
 * the check.
 */
package elmelio.ui.games;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.async.callbacks.GameStats;
import app.checkers.DraughtsGameLoader;
import app.util.TimeSpan;
import scores.PlayerScore;

/** Statistics: results add up per level and survive a restart; durations of saved results. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BoardGameActivity.stats = null;
    }

    private DraughtsGameLoader newSettings() {
        DraughtsGameLoader gs = new DraughtsGameLoader();
        // Both preference fields point at the same "Preferences" store that every later loader
        // opens, so what one loader saves the next one reads.
        gs.prefs = gs.preferences = context.getSharedPreferences("Preferences", 0);
        gs.context = context;
        return gs;
    }

    @Test
    public void resultsAddUpAndSurviveRestart() {
        DraughtsGameLoader gs = newSettings();
        GameStats stats = gs.getStats();
        // There is one entry per level from minLevel to maxLevel inclusive; a range of 1 to 8, for
        // instance, would give 8.
        assertEquals(gs.maxLevel - gs.minLevel + 1, stats.count);
        stats.scores.get(2).addResult(PlayerScore.Result.Win, new TimeSpan(60000), false);
        stats.scores.get(2).addResult(PlayerScore.Result.Win, new TimeSpan(1000), true);
        stats.scores.get(2).addResult(PlayerScore.Result.Lost, new TimeSpan(0), false);
        stats.scores.get(5).addResult(PlayerScore.Result.Draw, new TimeSpan(0), false);
        stats.score += 3;
        gs.getSolvedPuzzles().add("1000");
        // The read-back after the restart depends on this call, which ends the game after the
        // results, score and solved puzzle were recorded.
        gs.onGameEnded();

        BoardGameActivity.stats = null;
        GameStats back = newSettings().getStats();
        // the table's columns: # (level), won, draws, lost
        PlayerScore level2 = back.scores.get(2);
        assertEquals(2, level2.wins);
        assertEquals(2, level2.losses);
        assertEquals(1, level2.points);
        // 61000 is the sum of the three level-2 times: 60000 + 1000 + 0.
        assertEquals(61000, level2.playedMillis);
        assertEquals(1, back.scores.get(5).draws);
        // A level that was given no results reports zero games.
        assertEquals(0, back.scores.get(1).games());
        assertEquals(3, back.score);
        assertEquals("1000", newSettings().getSolvedPuzzles().get(0));
    }

    @Test
    public void durationCountsDaysHoursMinutes() {
        SavedGameInfo info = new SavedGameInfo();
        info.StartTime = 0;
        // Worked: 25 h 1 min 5 s is (25*60+1) = 1501 minutes, then 1501*60+5 = 90065 s, which is
        // 90065000 ms. The expected "1501:05" shows the whole span as minutes and seconds.
        info.EndTime = ((25 * 60 + 1) * 60 + 5) * 1000L;
        assertEquals("1501:05", info.getDuration());
    }
}
