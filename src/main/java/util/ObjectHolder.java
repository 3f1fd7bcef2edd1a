package util;

/**
 * Mutable slot holding one object.
 */
public class ObjectHolder {
    /**
     * Starts null; code holding the same holder can fill or read the slot.
     */
    public Object value;
}
