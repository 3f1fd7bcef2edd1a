package snapshot;

import java.util.Map;

import database.DbException;

/** Stand-in for Firebase Realtime Database's NodeUtilities: a leaf node for a plain value. */
public final class NodeUtilities {
    public static TreeNode toNode(Object value, TreeNode priority) {
        if (value == null) {
            return EmptyNode.EMPTY;
        }
        if (value instanceof String) {
            return new StringLeaf((String) value, priority);
        }
        if (value instanceof Long || value instanceof Integer) {
            return new LongLeaf(((Number) value).longValue(), priority);
        }
        if (value instanceof Double || value instanceof Float) {
            return new DoubleLeaf(((Number) value).doubleValue(), priority);
        }
        if (value instanceof Boolean) {
            return new BooleanLeaf((Boolean) value, priority);
        }
        if (value instanceof Map && ((Map) value).containsKey(".sv")) {
            return new DeferredValueNode((Map<Object, Object>) value, priority);
        }
        // Plain maps and lists throw here, whereas Firebase's NodeUtilities builds them into child
        // nodes.
        throw new DbException("Failed to parse node with class " + value.getClass());
    }
}
