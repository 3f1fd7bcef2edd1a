package snapshot;

/** Stand-in for Firebase Realtime Database's LongNode: a long leaf. */
public final class LongLeaf extends Leaf {
    public final long value;

    public LongLeaf(long value, TreeNode priority) {
        super(priority);
        this.value = value;
    }
}
