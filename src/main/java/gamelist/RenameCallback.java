/*
 * Receives the title and category chosen in the rename dialog; the category is null when no
 * category was chosen.
 */
package gamelist;

public interface RenameCallback {
    void onRename(String newTitle, String category);
}
