package snapshot;

import java.util.Collections;
import java.util.Iterator;

/** Stand-in for Firebase Realtime Database's EmptyNode: no value and no children, its own priority. */
public final class EmptyNode implements TreeNode {
    public static final EmptyNode EMPTY = new EmptyNode();

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean isLeafNode() {
        return false;
    }

    @Override
    public TreeNode getPriority() {
        return this;
    }

    @Override
    public Iterator<NamedChild> iterator() {
        return Collections.<NamedChild>emptyList().iterator();
    }
}
