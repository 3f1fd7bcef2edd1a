// Stand-in for Firebase Realtime Database's StringNode: a String leaf with a priority.
package database.snapshot;

public final class StringNode extends LeafNode {
    public final String value;

    public StringNode(String value, DataNode priority) {
        super(priority);
        this.value = value;
    }
}
