package app;

/**
 * A pick list shown by the main screen: its items, their values and the chosen index (-1: none).
 */
public final class SelectionData {
    public Object items;
    public Object values;
    /**
     * A value of -1 means nothing is chosen; check it before indexing items or values.
     */
    public int selectedIndex;
}
