/*
 * Holds an avatar's encoded bytes, bitmap, changed flag and name; reset clears all of them and
 * swaps in a new byte buffer.
 */
package app.jalsabex;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class AvatarBuffer {
    public ByteArrayOutputStream data;
    public Bitmap bitmap;
    public boolean changed;
    public String name;

    public final void reset() {
        try {
            changed = false;
            bitmap = null;
            data.flush();
            data = new ByteArrayOutputStream(10000);
            name = "";
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
