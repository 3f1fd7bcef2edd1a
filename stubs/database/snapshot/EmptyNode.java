// Stand-in for Firebase Realtime Database's EmptyNode.
package database.snapshot;

public final class EmptyNode implements DataNode {
    public static final EmptyNode EMPTY = new EmptyNode();

    @Override
    public DataNode getPriority() {
        return this;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
