// Stand-in for Firebase Realtime Database's DoubleNode: a double leaf with a priority.
package database.snapshot;

public final class DoubleNode implements DataNode {
    public final double value;
    public final DataNode priority;

    public DoubleNode(double value, DataNode priority) {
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
