// Stand-in for Firebase Realtime Database's LeafNode: a single value with a priority, never empty.
package database.snapshot;

public abstract class LeafNode implements DataNode {
    public final DataNode priority;

    protected LeafNode(DataNode priority) {
        this.priority = priority;
    }

    @Override
    public DataNode getPriority() {
        return priority;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
