package dbcore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database path (e8.j_2 in the shrunk library): a location in
 * the stand-in's in-memory tree, kept as its list of keys.
 */
public final class DbPath {
    public final List<String> keys;

    public DbPath(String path) {
        List<String> list = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                list.add(key);
            }
        }
        this.keys = list;
    }

    private DbPath(List<String> keys) {
        this.keys = keys;
    }

    public DbPath child(String path) {
        List<String> list = new ArrayList<>(keys);
        list.addAll(new DbPath(path).keys);
        return new DbPath(list);
    }

    public String last() {
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    /** True when this path is the other path or lies under it. */
    public boolean startsWith(DbPath other) {
        return keys.size() >= other.keys.size() && keys.subList(0, other.keys.size()).equals(other.keys);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DbPath && ((DbPath) o).keys.equals(keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", keys);
    }
}
