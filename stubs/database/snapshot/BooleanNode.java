// Stand-in for Firebase Realtime Database's BooleanNode: a boolean leaf with a priority.
package database.snapshot;

public final class BooleanNode extends LeafNode {
    public final boolean value;

    public BooleanNode(boolean value, DataNode priority) {
        super(priority);
        this.value = value;
    }
}
