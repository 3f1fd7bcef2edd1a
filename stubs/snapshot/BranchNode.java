package snapshot;

import java.util.ArrayList;
import java.util.Iterator;

/** Stand-in for Firebase Realtime Database's ChildrenNode: named children in order, with a priority. */
public final class BranchNode implements TreeNode {
    /**
     * Children stay in insertion order here, unlike ChildrenNode's map sorted by child key.
     */
    public final ArrayList<NamedChild> children = new ArrayList<NamedChild>();
    public TreeNode priority;

    @Override
    public boolean isEmpty() {
        return children.isEmpty();
    }

    @Override
    public boolean isLeafNode() {
        return false;
    }

    @Override
    public TreeNode getPriority() {
        return priority == null ? EmptyNode.EMPTY : priority;
    }

    @Override
    public Iterator<NamedChild> iterator() {
        return children.iterator();
    }
}
