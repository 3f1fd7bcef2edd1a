/*
 * Turns a pick in the private room menu into a room join or a shared invite, keeping the player's
 * room code in preferences so that an invite and a later entry use the same code. Each branch
 * reads or writes that code through the host's prefs; enter stores a code and joins its room, and
 * newCode makes a fresh one.
 */
package com.google.android.gms.common.api.internal;

import android.content.Intent;

import java.util.Random;

import app.base.GameHost;
import app.jalsabex.OnlineGame;
import app.util.StringCallback;
import gamelist.TextInputDialog;
import elmelio.echeckers.R;
import menu.MenuDialog;
import menu.OnMenuItemClickListener;

/**
 * The online game's private room menu. Its choices, by position: a new room, inviting a friend to
 * it, entering a friend's room, or a public match. A room code is kept in "PrivateRoomKey" as
 * "123-456"; the room itself is named by the code without its dash.
 */
public final class PrivateRoomChoiceListener implements OnMenuItemClickListener {
    public final OnlineGame game;
    public final MenuDialog dialog;

    public PrivateRoomChoiceListener(OnlineGame game, MenuDialog dialog) {
        this.game = game;
        this.dialog = dialog;
    }

    @Override
    public final void onMenuItemClick(int index, int textId) {
        // The game must also be a GameHost, or this cast throws. The stored code is read for every
        // choice but used only by the invite.
        final GameHost host = (GameHost) game;
        String code = host.loader.prefs.getString("PrivateRoomKey", "");
        switch (index) {
            case 0:
                // A fresh code replaces any stored one, so an earlier invite no longer leads to
                // the room joined here.
                enter(newCode());
                break;
            case 1:
                // With no code yet, one is made and stored, but no room is joined in this branch.
                if (code.isEmpty()) {
                    code = newCode();
                    host.loader.prefs.edit().putString("PrivateRoomKey", code).commit();
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the help string, a newline, then the dashed code, for example
                // "007-042".
                intent.putExtra(Intent.EXTRA_TEXT, game.context.getString(R.string.term_private_room_help) + "\n" + code);
                game.activity.startActivity(Intent.createChooser(intent, game.context.getString(R.string.term_button_online_invite_friend)));
                break;
            case 2:
                TextInputDialog.showInput(game.activity, R.string.term_menu_enter_private_room, new StringCallback() {
                    @Override
                    public void accept(String entered) {
                        // Null or blank input joins nothing; other input is trimmed, so a code
                        // typed with or without its dash reaches the same room.
                        if (entered != null && !entered.trim().isEmpty()) {
                            enter(entered.trim());
                        }
                    }
                });
                break;
            default:
                host.joinRoom("", true);
                break;
        }
    }

    private void enter(String code) {
        GameHost host = (GameHost) game;
        // The dashed form is what gets stored, so a later invite shares it as the player saw it;
        // joinRoom removes every dash.
        host.loader.prefs.edit().putString("PrivateRoomKey", code).commit();
        host.joinRoom(code.replaceAll("-", ""), false);
    }

    private static String newCode() {
        Random random = new Random();
        // Each half is zero-padded to three digits, so 7 and 42 give "007-042"; this allows a
        // million codes, and a repeat is not checked.
        return String.format("%03d-%03d", random.nextInt(1000), random.nextInt(1000));
    }
}
