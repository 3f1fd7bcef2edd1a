// Stand-in for Firebase Realtime Database's LongNode: a long leaf with a priority.
package database.snapshot;

public final class LongNode implements DataNode {
    public final long value;
    public final DataNode priority;

    public LongNode(long value, DataNode priority) {
        this.value = value;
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
