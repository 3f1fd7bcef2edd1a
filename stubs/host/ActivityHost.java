package host;

import java.util.Map;

import dbmapping.ValueMapper;
import dbnode.IndexedTree;
import dbnode.TreeNode;

/**
 * Stand-in for the Firebase data snapshot: the key and a copy of the value at one location of
 * the stand-in's in-memory tree, as it was when the event was raised.
 */
public final class ActivityHost {
    public final String key;
    public final IndexedTree indexed;

    public ActivityHost(String key, Object value) {
        this.key = key;
        this.indexed = new IndexedTree(new TreeNode(value));
    }

    public Object getValue() {
        return indexed.node.getValue();
    }

    public <T> T getValue(Class<T> type) {
        return ValueMapper.fromTree(getValue(), type);
    }

    public ActivityHost child(String name) {
        Object value = getValue();
        return new ActivityHost(name, value instanceof Map ? ((Map<?, ?>) value).get(name) : null);
    }
}
