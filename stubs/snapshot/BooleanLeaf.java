package snapshot;

/** Stand-in for Firebase Realtime Database's BooleanNode: a boolean leaf. */
public final class BooleanLeaf extends Leaf {
    public final boolean value;

    public BooleanLeaf(boolean value, TreeNode priority) {
        super(priority);
        this.value = value;
    }
}
