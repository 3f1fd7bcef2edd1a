package androidx.activity.result;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for an obfuscated base class: a page that builds the view showing it.
 * The saved-games list asks it for the board preview of one game.
 */
public abstract class b_2 {
    public b_2(int kind) {
    }

    public abstract View n(Context context);
}
