/*
 * Bundles three operations whose meaning depends on the two stored objects. findDependentWorkIds
 * reads the work database held as owner. accept2 starts a new game on the helper in online mode.
 * accept sends chat text for the game held as owner and uses helper as the toast context. Callers
 * must pass matching types, as GameDialogFactory (loader, game) and the chat dialog (game,
 * activity) do.
 */
package app.jalsabex;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;

import sqlstore.BoundQuery;

import elmelio.ui.games.BoardGameActivity;

import app.bluetooth.BluetoothGame;
import messages.GameMessage;
import app.base.GameHost;
import app.util.App;
import app.util.ObjectCallback;
import app.util.StringCallback;

public final class DependencyMessenger implements StringCallback, ObjectCallback {
    public final Object owner;
    public final Object helper;

    public DependencyMessenger(Object owner, Object helper) {
        this.owner = owner;
        this.helper = helper;
    }

    public ArrayList findDependentWorkIds(String str) {
        WorkDatabase_Impl db = (WorkDatabase_Impl) owner;

        // One placeholder, bound to the prerequisite id, or to SQL NULL when the id is null; in
        // SQL, `= NULL` matches no row, so that case yields an empty list.
        final BoundQuery info = BoundQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (str == null) {
            info.bindNull(1);
        } else {
            info.bindString(1, str);
        }
        db.assertNotMainThread();
        Cursor cursor = db.query(info);
        try {
            ArrayList dependencies = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                dependencies.add(cursor.getString(0));
            }
            return dependencies;

        } finally {
            // Runs even if reading fails: the cursor is closed first, then the bound query is
            // released.
            cursor.close();
            info.release();
        }
    }

    @Override
    public void accept2(Object target) {
        // Online only
        if (App.onlineMode) {
            BaseGame game = (BaseGame)helper;
            game.onNewGame();
        }
    }

    @Override
    public void accept(String message) {
        OnlineGame game = (OnlineGame)owner;

        // Bluetooth games skip the black list and blocked-word checks; the message is sent and
        // logged at once.
        if (BoardGameActivity.bluetoothMode) {
            if (game instanceof BluetoothGame) {
                final BluetoothGame bgame = (BluetoothGame)game;
                bgame.sendMessage(new GameMessage(2, message));
                bgame.chatLog.appendEntry("", message);

                return;
            }
        }

        boolean blocked = false;

        PlayerKey remote = ((GameHost)game).opponent;
        if (remote != null) {
            BoardGameActivity state = App.instance;
            // A blacklisted opponent gets a toast, and the message is neither sent nor logged.
            if (state.getChatBlackList().contains(remote.name)) {
                Toast.makeText((Context) helper, "The opponent is in Chat black list.", Toast.LENGTH_LONG).show();
                return;
            }
        }


        // Only the first 19 patterns are checked, each as a plain substring, so a pattern inside a
        // longer word also withholds the message.
        for (int i = 0; i < 19; i++) {
            String pattern = ChatMessage.BLOCKED_WORDS[i];
            if (message.contains(pattern)) {
                blocked = true;
                break;
            }
        }

        if (!blocked)
            game.sendMessage(new GameMessage(2, message));

        // Logged even when withheld, so the sender still sees the text in the local chat log.
        game.chatLog.appendEntry("", message);
    }

    public DependencyMessenger(WorkDatabase_Impl database) {
        this.owner = database;
        this.helper = new v2.b_2(database, 0);
    }
}
