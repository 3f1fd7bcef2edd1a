package snapshot;

import java.util.Iterator;

/** Stand-in for Firebase Realtime Database's Node: a leaf value or a branch of named children, with a priority. */
public interface TreeNode extends Iterable<NamedChild> {
    boolean isEmpty();

    boolean isLeafNode();

    TreeNode getPriority();

    Iterator<NamedChild> iterator();
}
