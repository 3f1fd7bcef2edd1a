/*
 * Builds an App whose context and both preference fields use the activity's "Preferences" store,
 * runs ReviewPromptRunnable to show the rating dialog, and then taps a star. With five stars the
 * stored KEY_STARS value leads to button B and a review message; B starts an ACTION_VIEW intent
 * for the app's Play Store page, sets IsAppRatedOrReviewed and closes the dialog. With three stars
 * the follow-up shows only an OK button and the flag stays false.
 */
package gamelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.async.callbacks.ReviewPromptRunnable;
import app.util.App;
import elmelio.echeckers.R;

/**
 * The rating prompt: stars fill up to the one tapped and are stored; five stars offer the store
 * page, which is recorded as rated.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
    private Activity activity;
    private App app;
    private RatingDialog dialog;

    @Before
    public void showPrompt() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app = new App() {};
        app.context = activity;
        app.prefs = app.preferences = activity.getSharedPreferences("Preferences", 0);
        // The runnable runs directly on the test thread; the dialog it shows is then taken as the
        // latest one.
        new ReviewPromptRunnable(activity, app, 2).run();
        dialog = (RatingDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void fiveStarsOfferTheStorePage() {
        dialog.findViewById(R.id.star5).performClick();

        // The default 0 passed to getInt would mean no rating was stored.
        assertEquals(5, app.prefs.getInt("KEY_STARS", 0));
        Button rate = (Button) dialog.findViewById(R.id.dialogButtonB);
        assertEquals(View.VISIBLE, rate.getVisibility());
        assertEquals(activity.getString(R.string.term_message_leave_review), ((TextView) dialog.findViewById(R.id.ratingMessage)).getText().toString());

        rate.performClick();
        // Robolectric records the intents the activity asked to start, in order, without launching
        // anything; this one is the store page.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URL is built from the running app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(app.prefs.getBoolean("IsAppRatedOrReviewed", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fewerStarsOnlyThank() {
        dialog.findViewById(R.id.star3).performClick();

        assertEquals(3, app.prefs.getInt("KEY_STARS", 0));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ratingFollowUp).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialogButtonB).getVisibility());
        assertEquals(activity.getString(R.string.term_button_ok), ((Button) dialog.findViewById(R.id.dialogButtonA)).getText().toString());
        // A rating below five does not mark the app as rated.
        assertFalse(app.prefs.getBoolean("IsAppRatedOrReviewed", false));
    }
}
