/*
 * Shows text to the player as a short Android toast.
 */
package b4;

import android.content.Context;
import android.widget.Toast;

/**
 * Short notices to the player.
 */
public final class Messages {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
