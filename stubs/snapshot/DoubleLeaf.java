package snapshot;

/** Stand-in for Firebase Realtime Database's DoubleNode: a double leaf. */
public final class DoubleLeaf extends Leaf {
    public final double value;

    public DoubleLeaf(double value, TreeNode priority) {
        super(priority);
        this.value = value;
    }
}
