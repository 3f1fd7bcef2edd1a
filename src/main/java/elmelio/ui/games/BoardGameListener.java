package elmelio.ui.games;

/**
 * Receives taps on board cells.
 */
public interface BoardGameListener {
    /**
     * Called with the board x and y of the tapped cell.
     */
    void onCellTapped(int x, int y);
}
