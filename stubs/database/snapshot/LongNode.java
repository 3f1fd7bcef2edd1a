// Stand-in for Firebase Realtime Database's LongNode: a long leaf with a priority.
package database.snapshot;

public final class LongNode extends LeafNode {
    public final long value;

    public LongNode(long value, DataNode priority) {
        super(priority);
        this.value = value;
    }
}
