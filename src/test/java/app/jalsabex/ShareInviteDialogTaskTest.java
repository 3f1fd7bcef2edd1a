/*
 * Each test stores a plays count one below the wanted start, builds the main activity, lets 400 ms
 * of main-looper time pass and looks for a shown ConfirmDialog whose don't-show-again box is
 * visible, which is what marks the share prompt. The prompt is expected on starts 9 and 16 but not
 * 8 or 10. Choosing share sets IsAppSharedKey and opens a chooser around a plain-text send ending
 * in the store link for the package. Sharing, ticking the box, or the AppUnlocked flag each stop
 * later prompts.
 */
package app.jalsabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import gamelist.ConfirmDialog;

/**
 * The share prompt of the main screen: when it comes, and what its buttons and box do.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareInviteDialogTaskTest {
    private EChAppActivity activity;

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0);
    }

    /** Starts the main screen as the given start of the app; returns the share prompt shown, or null. */
    private ConfirmDialog startAsPlay(int plays) {
        // Stores plays minus one so the start about to happen counts as number plays; for 9 it
        // stores 8.
        prefs().edit().putInt("PlaysCountKey", plays - 1).commit();
        // Clearing the shadow's dialog list keeps a prompt from an earlier start in the same test
        // from being found again.
        ShadowDialog.reset();
        activity = Robolectric.buildActivity(EChAppActivity.class).setup().get();
        // Advancing the looper 400 ms runs work posted during start, so a prompt shown from a
        // delayed task is also caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()
                    && dialog.findViewById(R.id.boxDontShowAgain).getVisibility() == View.VISIBLE)
                return (ConfirmDialog) dialog;
        }
        return null;
    }

    @Test
    public void promptComesEverySeventhStartFromTheNinth() {
        // 8 none, 9 shown, 10 none, 16 shown: the prompt returns every seven starts, and 16 is 9
        // plus 7.
        assertNull(startAsPlay(8));
        assertNotNull(startAsPlay(9));
        assertNull(startAsPlay(10));
        assertNotNull(startAsPlay(16));
    }

    @Test
    public void sharingOpensTheShareSheetAndEndsThePrompts() {
        ConfirmDialog prompt = startAsPlay(9);
        prompt.findViewById(R.id.dialogButtonB).performClick();

        assertTrue(prefs().getBoolean("IsAppSharedKey", false));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        // Start 16 would prompt again had the user not shared; the stored flag stops it.
        assertNull(startAsPlay(16));
    }

    @Test
    public void dontShowAgainEndsThePrompts() {
        ConfirmDialog prompt = startAsPlay(9);
        ((CheckBox) prompt.findViewById(R.id.boxDontShowAgain)).setChecked(true);
        // Closing with the box ticked saves the choice that keeps start 16 silent.
        prompt.findViewById(R.id.dialogButtonA).performClick();

        assertNull(startAsPlay(16));
    }

    @Test
    public void noPromptOnceTheAppIsUnlocked() {
        // startAsPlay writes only the plays count, so this flag stays set through the activity
        // start.
        prefs().edit().putBoolean("AppUnlocked", true).commit();
        assertNull(startAsPlay(9));
    }
}
