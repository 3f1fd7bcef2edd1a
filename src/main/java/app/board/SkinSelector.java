package app.board;

import android.content.SharedPreferences;

import app.checkers.SkinManager;

import java.util.ArrayList;

import elmelio.ui.games.GameSkin;

/**
 * Picks a skin from a list using a stored preference, with a fallback to the first skin.
 */
public class SkinSelector<T extends GameSkin> {
    public ArrayList<T> skins;
    public SharedPreferences prefs;
    public static SkinManager sharedSkinCache;

    public final T getSelectedSkin(){
        // The stored value is 1-based with default 1, so 3 gives index 2, and with two skins the
        // first is returned instead.
        int selectedSkin = prefs.getInt("ChosenSkin", 1);

        int skinIndex = selectedSkin - 1;

        if(skins.size() > skinIndex)
            return skins.get(skinIndex);

        return skins.get(0);
    }
}
