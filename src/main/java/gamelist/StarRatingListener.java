/*
 * Handles a tap on one of five star images in the rating dialog. It fills the stars up to the
 * tapped one and stores the count in preferences. While the follow-up view is still hidden, it
 * also reveals that view, with buttons and texts that depend on whether all five stars were given.
 */
package gamelist;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.App;
import elmelio.echeckers.R;

public final class StarRatingListener implements View.OnClickListener {
    public final RatingDialog host;
    public final int[] starIds;
    public final View view;
    public final Button okButton;
    public final TextView thanksText;
    public final TextView messageText;
    public final App app;

    public StarRatingListener(int[] starIds, RatingDialog host, App app, View view, Activity activity, Button okButton, TextView thanksText, TextView messageText) {
        this.starIds = starIds;
        this.host = host;
        this.app = app;
        this.view = view;
        this.okButton = okButton;
        this.thanksText = thanksText;
        this.messageText = messageText;
    }

    @Override
    public final void onClick(View view) {
        // Stars before the match are filled while the index is still -1, the tapped star is
        // filled, and later ones get the frame. Tapping the third star fills stars 1 to 3 and
        // frames 4 and 5; with no matching id, all five are filled and 0 is stored.
        int clickedStarIndex = -1;
        for (int i = 0; i < 5; i++) {
            if (starIds[i] == view.getId()) {
                clickedStarIndex = i;
            }
            ImageView starImageView = (ImageView) host.findViewById(starIds[i]);
            if (i > clickedStarIndex && clickedStarIndex != -1)
                starImageView.setImageResource(R.drawable.star_frame);
            else
                starImageView.setImageResource(R.drawable.star_full);
        }

        // Stored as index plus one, so the third star stores 3.
        app.preferences.edit().putInt("KEY_STARS", clickedStarIndex + 1).commit();

        // Once the follow-up view is shown, further taps only redraw the stars and update the
        // stored count.
        if (this.view.getVisibility() == View.VISIBLE)
            return;

        // Five stars swap button A to cancel, show the OK button and set the thanks and review
        // texts; any lower rating keeps button A as OK.
        if (clickedStarIndex == 4) {
            host.setButton(R.id.dialogButtonA, R.string.term_button_cancel, null);
            okButton.setVisibility(View.VISIBLE);
            thanksText.setText(R.string.term_header_thanks);
            messageText.setText(R.string.term_message_leave_review);
        } else
            host.setButton(R.id.dialogButtonA, R.string.term_button_ok, null);

        this.view.setVisibility(View.VISIBLE);
    }
}
