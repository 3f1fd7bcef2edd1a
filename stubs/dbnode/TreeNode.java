package dbnode;

/**
 * Stand-in for a Firebase tree node: a value read from the in-memory tree (a String, Long,
 * Double, Boolean, a Map of child values, or null when nothing is stored).
 */
public final class TreeNode {
    private final Object value;

    public TreeNode(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
