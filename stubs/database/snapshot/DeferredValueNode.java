// Stand-in for Firebase Realtime Database's DeferredValueNode: a server value resolved on write.
package database.snapshot;

import java.util.Map;

public final class DeferredValueNode extends LeafNode {
    public final Map<Object, Object> value;

    public DeferredValueNode(Map<Object, Object> value, DataNode priority) {
        super(priority);
        this.value = value;
    }
}
