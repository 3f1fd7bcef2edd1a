package clouddb;

import dbcore.DbPath;
import dbmapping.ValueMapper;
import e8.x_2;

/**
 * Stand-in for the Firebase database reference (z7.d_2): reads and writes one location of the
 * in-memory tree. setValue(null) removes it.
 */
public final class DbRef extends DbQuery {
    public DbRef(x_2 repo, DbPath path) {
        super(repo, path);
    }

    public DbRef child(String path) {
        return new DbRef(repo, this.path.child(path));
    }

    /** A child under a new key that sorts after all keys pushed before it. */
    public DbRef push() {
        return child(repo.pushKey());
    }

    public String getKey() {
        return path.last();
    }

    public void setValue(Object value) {
        repo.write(path, ValueMapper.toTree(value));
    }

    public void runTransaction(TransactionHandler handler) {
        repo.transaction(path, handler);
    }
}
