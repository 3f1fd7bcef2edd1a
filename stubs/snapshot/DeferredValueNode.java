package snapshot;

import java.util.Map;

/** Stand-in for Firebase Realtime Database's DeferredValueNode: a server value resolved on write. */
public final class DeferredValueNode extends Leaf {
    public final Map<Object, Object> value;

    public DeferredValueNode(Map<Object, Object> value, TreeNode priority) {
        super(priority);
        this.value = value;
    }
}
