package app.async.tasks;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import elmelio.echeckers.R;

/**
 * A job posted to a view; kind chooses it: 3 warns that the position was repeated twice, 5
 * scrolls a ScrollView to its bottom.
 */
public final class ViewTask implements Runnable {
    public final View view;
    public final int kind;

    public ViewTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any other kind does nothing.
        switch (kind) {
            case 3:
                // Posted to a view, this runs on the UI thread, which Toast needs.
                Toast.makeText(view.getContext(), R.string.term_toast_position_repeated, Toast.LENGTH_LONG).show();
                return;
            case 5:
                ((ScrollView) view).fullScroll(View.FOCUS_DOWN);
                return;
        }
    }
}
