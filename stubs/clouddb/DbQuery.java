package clouddb;

import dbcore.DbPath;
import dbcore.EventRegistration;
import e8.x_2;

/**
 * Stand-in for the Firebase query (z7.k_2): a location of the in-memory tree that listeners are
 * added to and removed from.
 */
public class DbQuery {
    public final x_2 repo;
    public final DbPath path;
    public final Object params;

    public DbQuery(x_2 repo, DbPath path) {
        this.repo = repo;
        this.path = path;
        this.params = null;
    }

    public final void addListener(EventRegistration registration) {
        repo.add(registration);
    }

    public final void removeListener(EventRegistration registration) {
        repo.remove(registration);
    }
}
