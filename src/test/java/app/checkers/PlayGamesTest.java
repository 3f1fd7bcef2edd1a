/*
 * Drives OnlinePeer through sign-in and a short online match, then inspects the achievement, score
 * and snapshot collections reached through zzbw.zzc() and the screens the online menu opens. One
 * test plays a match from ten earlier wins and expects the beginner achievement and a wins score
 * of 11. Another expects both Play Games buttons to start an activity for result with request code
 * 10000. A third signs in as a guest and expects a sign-in message instead.
 */
package app.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.android.gms.internal.games_v2.zzbw;

import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.base.GameConfig;
import app.jalsabex.OnlineGameDialog;
import app.jalsabex.OnlinePeer;
import elmelio.echeckers.R;

/** Achievements and leaderboards on the Play Games stand-in: earned by online results, shown from the online menu. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    private OnlinePeer peer;

    @Before
    public void setUp() {
        // The collections come from a static accessor and outlive a single test, so they are
        // emptied first to keep one test's unlocks out of another's asserts.
        zzbw.zzc().achievements.clear();
        zzbw.zzc().scores.clear();
        zzbw.zzc().snapshots.clear();
        peer = new OnlinePeer();
    }

    @After
    public void tearDown() {
        // close resets the static App flags and clears the database tree; skipping it would leave
        // later tests starting in online mode.
        peer.close();
    }

    @Test
    public void aWonGameUnlocksWhatTheAchievementRulesSay() throws Exception {
        peer.signIn(0);
        assertEquals(GameConfig.AccountType.GoogleGames, peer.activity.config.accountType);
        // Ten wins before the match, so the win from this match brings the count to 11. At that
        // count the beginner achievement must unlock but the advanced one must not.
        peer.game.loader.getPlayerProfile().wins = 10;
        peer.join("opp", "Bob");
        peer.play(6);
        peer.send(7, "");

        Set<String> unlocked = zzbw.zzc().achievements;
        assertTrue(unlocked.contains(peer.activity.getString(R.string.achievement_beginner)));
        assertFalse(unlocked.contains(peer.activity.getString(R.string.achievement_advanced_player)));
        assertEquals(11L, (long) zzbw.zzc().scores.get(peer.activity.getString(R.string.leaderboard_wins)));
    }

    @Test
    public void achievementsAndLeaderboardsOpenThePlayGamesScreens() {
        peer.signIn(0);
        OnlineGameDialog.current.findViewById(R.id.btnAchievements).performClick();
        peer.idle();
        assertEquals(10000, shadowOf(peer.activity).getNextStartedActivityForResult().requestCode);
        OnlineGameDialog.current.findViewById(R.id.btnLeaderboard).performClick();
        peer.idle();
        assertEquals(10000, shadowOf(peer.activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void withoutPlayGamesTheLeaderboardsAskToSignIn() {
        // Choice 2 is the guest account per OnlinePeer.signIn. The account type is then not Play
        // Games, so the leaderboard button shows a message dialog rather than starting an
        // activity.
        peer.signIn(2);
        OnlineGameDialog.current.findViewById(R.id.btnLeaderboard).performClick();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(peer.activity.getString(R.string.term_message_signin_with_play_games), message.getText().toString());
    }
}
