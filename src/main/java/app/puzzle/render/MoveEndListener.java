package app.puzzle.render;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util.ObjectCallback;

/**
 * Calls the callback once a figure's move animation has ended.
 */
public final class MoveEndListener extends AnimatorListenerAdapter {
    public final ObjectCallback callback;

    public MoveEndListener(ObjectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback always receives null.
        callback.accept2(null);
    }
}
