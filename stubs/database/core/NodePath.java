// Stand-in for Firebase Realtime Database's Path.
package database.core;

public final class NodePath {
    public final String path;

    public NodePath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
