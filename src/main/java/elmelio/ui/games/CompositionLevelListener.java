package elmelio.ui.games;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import app.puzzle.Puzzle;
import menu.OnMenuItemClickListener;

/**
 * The level picker of "solve composition": the menu lists the levels min..max, then level 0
 * ("[*]"), then "Continue" (the level played last). A pick opens the first unsolved composition of
 * that level (the first one when all are solved) in the puzzle screen.
 */
public final class CompositionLevelListener implements OnMenuItemClickListener {
    public final int max;
    public final int min;
    public final Activity activity;
    public final BoardGameActivity settings;

    public CompositionLevelListener(int max, int min, Activity activity, BoardGameActivity settings) {
        this.max = max;
        this.min = min;
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public final void onMenuItemClick(int index, int textId) {
        // Indexes 0..levels-1 map to min..max, index levels is level 0, and anything past it is
        // Continue. With min 1 and max 5, index 4 is level 5, index 5 is level 0 and index 6 is
        // Continue.
        int levels = max - min + 1;
        int level;
        // Continue falls back to min when no last level is stored.
        if (index < levels)
            level = min + index;
        else if (index == levels)
            level = 0;
        else
            level = settings.prefs.getInt("LastPuzzleIDKey", min);

        List<Puzzle> compositions = CompositionsMenu.getLevelCompositions(settings, level);
        // A level with no compositions opens nothing.
        if (compositions.isEmpty())
            return;
        // Kept as the pick when every composition is already solved.
        Puzzle next = compositions.get(0);
        for (Puzzle composition : compositions) {
            if (!composition.solved) {
                next = composition;
                break;
            }
        }
        BoardGameActivity.currentPuzzle = next;
        activity.startActivity(new Intent(activity, BoardGamePuzzleActivity.class));
    }
}
