// Stand-in for Firebase Realtime Database's DoubleNode: a double leaf with a priority.
package database.snapshot;

public final class DoubleNode extends LeafNode {
    public final double value;

    public DoubleNode(double value, DataNode priority) {
        super(priority);
        this.value = value;
    }
}
