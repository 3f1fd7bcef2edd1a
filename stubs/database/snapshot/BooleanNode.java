// Stand-in for Firebase Realtime Database's BooleanNode: a boolean leaf with a priority.
package database.snapshot;

public final class BooleanNode implements DataNode {
    public final boolean value;
    public final DataNode priority;

    public BooleanNode(boolean value, DataNode priority) {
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
