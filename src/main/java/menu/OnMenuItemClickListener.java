package menu;

/**
 * Receives the picked menu item: its position and its text id (0 for an item given as text).
 */
public interface OnMenuItemClickListener {
    /**
     * The index counts from 0 in the order the items were added.
     */
    void onMenuItemClick(int index, int textId);
}
