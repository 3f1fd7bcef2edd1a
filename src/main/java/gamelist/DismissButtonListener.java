/*
 * Click handler that only closes the rating dialog it was given.
 */
package gamelist;

import android.view.View;

public final class DismissButtonListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public DismissButtonListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
