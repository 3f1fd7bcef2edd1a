// Stand-in for Firebase Realtime Database's NodeUtilities: a leaf node for a plain value.
package database.snapshot;

import java.util.Map;

import database.DbException;

public final class NodeUtilities {
    public static DataNode toNode(Object value, DataNode priority) {
        if (value == null) {
            return EmptyNode.EMPTY;
        }
        if (value instanceof String) {
            return new StringNode((String) value, priority);
        }
        if (value instanceof Long || value instanceof Integer) {
            return new LongNode(((Number) value).longValue(), priority);
        }
        if (value instanceof Double || value instanceof Float) {
            return new DoubleNode(((Number) value).doubleValue(), priority);
        }
        if (value instanceof Boolean) {
            return new BooleanNode((Boolean) value, priority);
        }
        if (value instanceof Map && ((Map) value).containsKey(".sv")) {
            return new DeferredValueNode((Map<Object, Object>) value, priority);
        }
        throw new DbException("Failed to parse node with class " + value.getClass());
    }
}
