package snapshot;

/** Stand-in for Firebase Realtime Database's StringNode: a String leaf. */
public final class StringLeaf extends Leaf {
    public final String value;

    public StringLeaf(String value, TreeNode priority) {
        super(priority);
        this.value = value;
    }
}
