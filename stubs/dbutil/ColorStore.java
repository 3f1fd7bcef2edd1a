// Stand-in for Room's CursorUtil: the index of a column, or an error when it is missing.
package dbutil;

import android.database.Cursor;

public final class ColorStore {
    public static int getColumnIndex(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
