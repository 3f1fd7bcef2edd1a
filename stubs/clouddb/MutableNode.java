package clouddb;

import dbmapping.ValueMapper;

/**
 * Stand-in for the Firebase mutable data a transaction handler reads and changes.
 */
public final class MutableNode {
    private Object value;

    public MutableNode(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        return ValueMapper.fromTree(value, type);
    }

    public void setValue(Object value) {
        this.value = ValueMapper.toTree(value);
    }
}
