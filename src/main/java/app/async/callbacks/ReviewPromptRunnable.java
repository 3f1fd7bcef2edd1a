/*
 * Shows the rating prompt when posted. It builds the rating dialog from its layout and hands one
 * shared StarRatingListener to all five stars. That listener gets the follow-up view, the review
 * button and both text views, so it can change the dialog after a star is tapped. The two bottom
 * buttons are then labelled, and only the review button gets a listener.
 */
package app.async.callbacks;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.App;
import elmelio.echeckers.R;
import gamelist.RatingDialog;
import gamelist.RateAppListener;
import gamelist.StarRatingListener;
import ui.BaseDialog;

/**
 * Posted to show the rating prompt: five stars, then a thank-you, and for five stars a button that
 * opens the store page.
 */
public final class ReviewPromptRunnable implements Runnable {
    public final Activity activity;
    public final App app;
    public final int kind;

    public ReviewPromptRunnable(Activity activity, App app, int kind) {
        this.activity = activity;
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RatingDialog dialog = new RatingDialog(activity, R.layout.rating_dialog, R.drawable.message_box);
        // The same array attaches the listener and is passed to it, so the stars the listener
        // knows are exactly the ones that can be clicked.
        int[] starIds = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        View followUp = dialog.findViewById(R.id.ratingFollowUp);
        // This is the same view that setButton later labels as the review button; the star
        // listener gets it first.
        Button okButton = (Button) dialog.findViewById(R.id.dialogButtonB);
        TextView thanksText = (TextView) dialog.findViewById(R.id.ratingThanks);
        TextView messageText = (TextView) dialog.findViewById(R.id.ratingMessage);
        StarRatingListener starListener = new StarRatingListener(starIds, dialog, app, followUp, activity, okButton, thanksText, messageText);
        for (int id : starIds)
            dialog.findViewById(id).setOnClickListener(starListener);
        dialog.setButton(R.id.dialogButtonA, R.string.term_button_later, null);
        dialog.setButton(R.id.dialogButtonB, R.string.term_button_review, new RateAppListener(activity, app));
        BaseDialog.show(activity, dialog);
    }
}
