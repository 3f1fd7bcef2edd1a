package dbquery;

import dbcore.DbPath;

/**
 * Stand-in for the Firebase query spec (j8.i_2): the path a listener is registered on, and the
 * query parameters, which the stand-in keeps but never filters by.
 */
public final class ListenSpec {
    public final DbPath path;
    public final Object params;

    public ListenSpec(DbPath path, Object params) {
        this.path = path;
        this.params = params;
    }
}
