/*
 * Reads the board skin through SkinManager from the "ChosenSkin" preference. With nothing stored
 * it gives a default BoardInfo, index 2 gives one whose second bitmap and white piece differ from
 * it, and index 9 gives back a BoardInfo equal to the default.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.checkers.SkinManager;

@RunWith(RobolectricTestRunner.class)
public class SkinSelectorTest {
    @Test
    public void chosenSkinPreferencePicksTheSkinAndFallsBackToTheFirst() {
        Context context = RuntimeEnvironment.getApplication();
        BoardInfo first = SkinManager.get(context).getBoardInfo();

        // commit() writes the preference synchronously, so the value is stored before the next
        // SkinManager lookup runs.
        context.getSharedPreferences("Preferences", 0).edit().putInt("ChosenSkin", 2).commit();
        BoardInfo second = SkinManager.get(context).getBoardInfo();
        assertNotEquals(first.secondBitmapId, second.secondBitmapId);
        assertNotEquals(first.whitePiece, second.whitePiece);

        context.getSharedPreferences("Preferences", 0).edit().putInt("ChosenSkin", 9).commit();
        assertEquals(first, SkinManager.get(context).getBoardInfo());
    }
}
