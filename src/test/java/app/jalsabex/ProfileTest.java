/*
 * Every test signs in with choice 1 through OnlinePeer and opens the profile dialog from the
 * online menu's avatar button; edits go through the settings button inside it. Each test follows a
 * value from the edit to where it shows up: the country to the profile text, the saved preferences
 * and the profile sent on join; a picked avatar to storage, a preference flag and the profile
 * image; a stored avatar to the opponent's dialog; reset wins back through restore. The last test
 * reaches the avatar review screen from the developer menu.
 */
package app.jalsabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.base.AvatarReviewActivity;
import app.base.AvatarStorage;
import app.util.Countries;
import elmelio.echeckers.R;
import game.PlayerProfile;
import graphics.ScaledShaderDrawable;
import messages.GameMessage;

/** The player's profile: country and avatar edited and shown, reset and restore, the opponent's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private OnlinePeer peer;

    @Before
    public void setUp() {
        peer = new OnlinePeer();
        peer.signIn(1);
    }

    @After
    public void tearDown() {
        peer.close();
    }

    private Dialog openProfile() {
        OnlineGameDialog.current.findViewById(R.id.btnAvatar).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Encodes a 64x64 single-colour bitmap as a JPEG at quality 80, giving bytes a decoder can
     * read for use as a stored avatar.
     */
    private static byte[] jpeg(int color) {
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    @Test
    public void aChangedCountryShowsOnTheProfileAndGoesToTheOpponent() throws Exception {
        Dialog profile = openProfile();
        profile.findViewById(R.id.btnOnlineInfoSettings).performClick();
        peer.idle();
        // The spinner is set by position in Countries.codes(), so its entries must follow that
        // list's order for "FR" to mean France.
        assertEquals("XX", peer.game.loader.getMyInfo().country);
        ((Spinner) profile.findViewById(R.id.countryChoice)).setSelection(Countries.codes().indexOf("FR"));
        // Running queued main-looper work lets the selection be handled before the dialog is
        // dismissed.
        peer.idle();
        profile.dismiss();

        assertEquals("France", ((TextView) openProfile().findViewById(R.id.country)).getText().toString());
        // The country is also kept on disk: PlayerProfile.load reads "FR" back from the
        // preferences.
        assertEquals("FR", PlayerProfile.load(peer.game.loader.prefs).country);
        // Joining after the change makes the own profile the last message sent, so its parsed
        // country must be the new one.
        peer.join("opp", "Bob");
        List<GameMessage> sent = peer.inbox();
        assertEquals("FR", PlayerProfile.parse(sent.get(sent.size() - 1).body).country);
    }

    @Test
    public void aPickedAvatarIsUploadedAndShownOnTheProfileUntilTurnedOff() throws Exception {
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // Feeds the activity a picture-pick result: request code 10003 with a 64x64 bitmap under
        // "data".
        peer.activity.onActivityResult(10003, Activity.RESULT_OK, picked);
        peer.idle();

        // The lookup reaches avatars/me.jpg through storageRef with the argument 102400 and must
        // give a result; the preference key likewise ends with the id "me".
        assertNotNull(new AvatarStorage().storageRef.b("avatars/me.jpg").a(102400L).getResult());
        assertTrue(peer.game.loader.prefs.getBoolean("IsAvatarUploadKeyme", false));
        ImageView avatar = (ImageView) openProfile().findViewById(R.id.imgAvatar);
        // A ScaledShaderDrawable in imgAvatar is how the test tells the custom avatar from the
        // default image.
        assertTrue(avatar.getDrawable() instanceof ScaledShaderDrawable);

        Dialog profile = openProfile();
        profile.findViewById(R.id.btnOnlineInfoSettings).performClick();
        // Clicking chShowCustomAvatar switches the custom avatar off, so the reopened profile must
        // no longer use a ScaledShaderDrawable.
        profile.findViewById(R.id.chShowCustomAvatar).performClick();
        avatar = (ImageView) openProfile().findViewById(R.id.imgAvatar);
        assertFalse(avatar.getDrawable() instanceof ScaledShaderDrawable);
    }

    @Test
    public void theOpponentsAvatarIsDownloadedForItsProfile() throws Exception {
        // A blue JPEG is handed to y_2 for avatars/opp.jpg before joining, so the opponent "opp"
        // has an avatar to download.
        new com.google.firebase.storage.y_2(new AvatarStorage().storageRef.b("avatars/opp.jpg"), jpeg(Color.BLUE)).n();
        // Both flags go out in the profile that join sends; the asserts below expect them to show
        // as the visible VIP button and a loaded avatar.
        peer.opponent.avatarAllowed = true;
        peer.opponent.isVip = true;
        peer.join("opp", "Bob");
        // After join the newest dialog is the opponent's profile; idle lets the avatar load before
        // the image is checked.
        Dialog about = ShadowDialog.getLatestDialog();
        peer.idle();

        assertEquals("Bob", ((TextView) about.findViewById(R.id.fullName)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.btnVip).getVisibility());
        assertTrue(((ImageView) about.findViewById(R.id.imgAvatar)).getDrawable() instanceof ScaledShaderDrawable);
    }

    @Test
    public void aResetProfileCanBeRestored() {
        PlayerProfile me = peer.game.loader.getPlayerProfile();
        // The 30 wins are set only in memory; restore must bring them back in both getMyInfo and
        // getPlayerProfile.
        me.wins = 30;
        Dialog profile = openProfile();
        profile.findViewById(R.id.btnOnlineInfoSettings).performClick();
        profile.findViewById(R.id.dialogButtonReset).performClick();
        // Reset asks for confirmation; dialogButtonA of that newest dialog confirms it and the
        // wins drop to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();
        assertEquals(0, peer.game.loader.getMyInfo().wins);

        profile = openProfile();
        profile.findViewById(R.id.btnOnlineInfoSettings).performClick();
        // The restore button is shown only once there is a reset profile to bring back.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.dialogButtonRestore).getVisibility());
        profile.findViewById(R.id.dialogButtonRestore).performClick();
        assertEquals(30, peer.game.loader.getMyInfo().wins);
        assertEquals(30, peer.game.loader.getPlayerProfile().wins);
    }

    @Test
    public void manageAvatarsShowsTheBundledPhotosFromTheFirstPrev() {
        // The developer menu's third entry starts the avatar review screen; its intent is then
        // built into a real activity with Robolectric.
        peer.activity.btnDeveloper_Click(null);
        ((android.widget.LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.menuPanel)).getChildAt(2).performClick();
        Intent started = shadowOf(peer.activity).getNextStartedActivity();
        AvatarReviewActivity screen = org.robolectric.Robolectric.buildActivity(AvatarReviewActivity.class, started).setup().get();
        // Going back from the first photo must still load a bundled one: the message counts 2 of 2
        // and the image view has a drawable.
        screen.btnOnPrev(null);
        assertEquals("Loaded : 2/2", ((TextView) screen.findViewById(R.id.txtMessage)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.imgAvatar)).getDrawable());
    }
}
