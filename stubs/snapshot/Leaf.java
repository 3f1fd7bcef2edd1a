package snapshot;

import java.util.Collections;
import java.util.Iterator;

/** Stand-in for Firebase Realtime Database's LeafNode: a value with a priority (the empty node when none). */
public abstract class Leaf implements TreeNode {
    public final TreeNode priority;

    protected Leaf(TreeNode priority) {
        this.priority = priority == null ? EmptyNode.EMPTY : priority;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isLeafNode() {
        return true;
    }

    @Override
    public TreeNode getPriority() {
        return priority;
    }

    @Override
    public Iterator<NamedChild> iterator() {
        return Collections.<NamedChild>emptyList().iterator();
    }
}
