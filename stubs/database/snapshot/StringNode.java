// Stand-in for Firebase Realtime Database's StringNode: a String leaf with a priority.
package database.snapshot;

public final class StringNode implements DataNode {
    public final String value;
    public final DataNode priority;

    public StringNode(String value, DataNode priority) {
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
