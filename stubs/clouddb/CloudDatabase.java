package clouddb;

import dbcore.DbPath;
import e8.x_2;

/**
 * Stand-in for the Firebase database (z7.f): hands out references into the one in-memory tree of
 * this process (see e8.x_2).
 */
public final class CloudDatabase {
    private static final CloudDatabase instance = new CloudDatabase();

    public final x_2 repo = x_2.get();

    public static CloudDatabase get() {
        return instance;
    }

    public DbRef root() {
        return new DbRef(repo, new DbPath(""));
    }
}
