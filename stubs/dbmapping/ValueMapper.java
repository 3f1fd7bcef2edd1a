package dbmapping;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase class mapper: turns a value handed to setValue into the tree's own
 * form (String, Long, Double, Boolean or a Map of those; an object becomes a Map of its public
 * fields that are set) and reads such a value back into a class with a no-argument constructor.
 */
public final class ValueMapper {
    public static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            return n.doubleValue() == n.longValue() ? (Object) n.longValue() : (Object) n.doubleValue();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(e.getValue());
                if (child != null) {
                    map.put(String.valueOf(e.getKey()), child);
                }
            }
        } else {
            try {
                // Only public fields are read, so getter-only objects and Lists come out null;
                // Firebase's mapper also reads getters and keeps collections as lists.
                for (Field f : value.getClass().getFields()) {
                    Object child = Modifier.isStatic(f.getModifiers()) ? null : toTree(f.get(value));
                    if (child != null) {
                        map.put(f.getName(), child);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromTree(Object value, Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return (T) value;
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Can't convert " + value + " to " + type.getName());
        }
        try {
            T result = type.getConstructor().newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Field f;
                try {
                    // Only public fields are set; Firebase's mapper also calls setters.
                    f = type.getField(String.valueOf(e.getKey()));
                } catch (NoSuchFieldException ignored) {
                    continue;
                }
                Object v = e.getValue();
                if (f.getType() == int.class || f.getType() == Integer.class) {
                    v = ((Number) v).intValue();
                } else if (f.getType() == float.class || f.getType() == Float.class) {
                    v = ((Number) v).floatValue();
                } else if (f.getType() == double.class || f.getType() == Double.class) {
                    v = ((Number) v).doubleValue();
                }
                f.set(result, v);
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
