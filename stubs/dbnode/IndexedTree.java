package dbnode;

/**
 * Stand-in for the Firebase indexed node that a data snapshot wraps.
 */
public final class IndexedTree {
    public final TreeNode node;

    public IndexedTree(TreeNode node) {
        this.node = node;
    }
}
