/*
 * Builds the two board skins once into a static cache that every caller shares. Each call to get
 * then rebinds that cache's preferences to the caller's context. The selected skin comes from the
 * SkinSelector base class, and getBoardInfo and info both simply return it.
 */
package app.checkers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import app.board.BoardInfo;
import app.board.SkinSelector;

import elmelio.echeckers.R;
import elmelio.ui.games.PlayerTheme;

/**
 * The board skins and the one chosen in the "ChosenSkin" preference: 1 plays red against
 * black, 2 white against black.
 */
public final class SkinManager extends SkinSelector<BoardInfo> {
    public ArrayList<PlayerTheme> playerThemes = new ArrayList<>();
    /** The same preferences as prefs. */
    public SharedPreferences preferences;

    /**
     * The skin list is created only on the first call; later calls, even with another context,
     * reuse that manager and only refresh its preferences.
     */
    public static SkinManager get(Context context) {
        if (sharedSkinCache == null) {
            SkinManager manager = new SkinManager();
            manager.skins = new ArrayList<>();
            manager.skins.add(skin(R.drawable.frame_1, R.drawable.square_light_1, R.drawable.square_dark_1,
                    R.drawable.man_red, R.drawable.king_red, 0xFFD42020, 0xFF7F0000));
            manager.skins.add(skin(R.drawable.frame_2, R.drawable.square_light_2, R.drawable.square_dark_2,
                    R.drawable.man_white, R.drawable.king_white, 0xFFF8F8F8, 0xFF808080));
            sharedSkinCache = manager;
        }
        // Both preference fields point to the same private "Preferences" file, read through the
        // context given on this call.
        sharedSkinCache.prefs = sharedSkinCache.preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        return sharedSkinCache;
    }

    public static SkinManager getInstance(Context context) {
        return get(context);
    }

    public BoardInfo getBoardInfo() {
        return getSelectedSkin();
    }

    public BoardInfo info() {
        return getSelectedSkin();
    }

    /**
     * Only the light side's drawables and colours differ between skins. Dark men and kings, the
     * disabled and lit squares and the outline are the same for both. For example, the first skin
     * gives light pieces 0xFFD42020 with border 0xFF7F0000, and dark pieces stay 0xFF202020 with
     * border 0xFF909090.
     */
    private static BoardInfo skin(int frame, int light, int dark, int whiteMan, int whiteKing,
                                  int whiteColor, int whiteBorderColor) {
        BoardInfo skin = new BoardInfo();
        // The GameSkin image is the light man's drawable.
        skin.imageResId = whiteMan;
        skin.frameResourceId = frame;
        skin.firstBitmapId = light;
        skin.secondBitmapId = dark;
        skin.disabledBitmapId = R.drawable.square_disabled;
        skin.lightBitmapId = R.drawable.square_lit;
        skin.numberingStyle = 0xFF000000;
        skin.whitePiece = whiteMan;
        skin.whiteUpperPiece = whiteKing;
        skin.blackPiece = R.drawable.man_black;
        skin.blackUpperPiece = R.drawable.king_black;
        skin.whiteColor = whiteColor;
        skin.whiteBorderColor = whiteBorderColor;
        skin.blackColor = 0xFF202020;
        skin.blackBorderColor = 0xFF909090;
        return skin;
    }
}
