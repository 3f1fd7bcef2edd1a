// Stand-in for Firebase Realtime Database's DeferredValueNode: a server value resolved on write.
package database.snapshot;

import java.util.Map;

public final class DeferredValueNode implements DataNode {
    public final Map<Object, Object> value;
    public final DataNode priority;

    public DeferredValueNode(Map<Object, Object> value, DataNode priority) {
        this.value = value;
        this.priority = priority;
    }

    @Override
    public DataNode getPriority() {
        return priority;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
