package elmelio.ui.games;

import android.graphics.Bitmap;

/**
 * The player's own avatar picture, once chosen.
 */
public final class AvatarImages {
    /**
     * Null until a picture is chosen or getCustomAvatar decodes the stored one.
     */
    public static Bitmap customAvatar;
}
