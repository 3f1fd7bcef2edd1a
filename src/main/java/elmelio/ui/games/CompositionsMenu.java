package elmelio.ui.games;

import java.util.ArrayList;
import java.util.List;

import app.puzzle.Puzzle;

/**
 * The compositions (puzzles) by level, for the "solve composition" menu of the main screen.
 */
public final class CompositionsMenu {
    /**
     * One level's count: all its compositions and the solved ones.
     */
    public static final class PacketCounter {
        public int total;
        public int solved;
    }

    /**
     * The compositions of one level, in list order.
     */
    public static List<Puzzle> getLevelCompositions(BoardGameActivity settings, int level) {
        // A fresh list each call. It is empty when no composition has this level.
        ArrayList<Puzzle> compositions = new ArrayList<>();
        // Loads all puzzles on every call and keeps only those at exactly this level.
        for (Puzzle puzzle : (List<Puzzle>) settings.loadPuzzles())
            if (puzzle.level == level)
                compositions.add(puzzle);
        return compositions;
    }
}
