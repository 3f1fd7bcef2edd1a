/*
 * Online match handling on top of OnlineGame. joinRoom shows a cancellable progress dialog,
 * cancels any earlier search, and starts a MatchMaker on a background thread, on either the
 * player's own path or a room path. sendBytes and sendText write moves and complaint text into the
 * cloud database. uploadAvatar stores a custom avatar in preferences and in cloud storage. The
 * MatchState in gameState links these calls: it carries the player id, the opponent path, the host
 * flag and the stage counter that numbers outgoing moves.
 */
package app.base;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.firebase.storage.y_2;

import e8.x_2;

import clouddb.CloudDatabase;
import clouddb.DbRef;
import dbcore.DbPath;
import dbvalidation.WriteValidator;

import java.io.ByteArrayOutputStream;

import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import elmelio.games.services.firebase.Challenge;
import elmelio.ui.games.AvatarImages;

import app.jalsabex.OnlineGame;
import app.jalsabex.PlayerInfo;
import app.jalsabex.PlayerKey;
import app.checkers.AppServices;
import game.PlayerProfile;
import ui.BaseDialog;
import app.util.App;
import app.util.DateHolder;
import app.util.ObjectCallback;
import gamelist.ActivityHelper;
import gamelist.ProgressCloseListener;
import gamelist.ProgressDismissListener;

public abstract class GameHost extends OnlineGame {
    public boolean ready;
    public MatchState gameState;
    public PlayerKey opponent;
    public PlayerKey playerKey;
    public PlayerKey selectedPlayer;
    public boolean privateRoom;

    /** True on the player whose published challenge was taken. */
    public final boolean isHost() {
        return gameState.isHost;
    }

    /**
     * privateRoom is the negation of b4.o_2.a(room). Only in that case is room rewritten with a
     * dash through b_2.e and joined onto the player id through o_2.d to form the search path.
     */
    public final void joinRoom(String room, boolean sendRating) {
        MatchState matchState = this.gameState;
        // Checking the connection first means an offline attempt only shows an error dialog and
        // leaves the current match and board untouched.
        if (!loader.isOnline()) {
            BaseDialog.showMessage(this.activity, R.string.term_message_header_game_over, R.string.term_message_connection_failed, R.string.term_button_ok);
            return;
        }
        matchState.dispose();
        resetBoard();
        EChAppActivity eChAppActivity = this.activity;
        // Shared by the dialog's cancel button and its dismissal. It reads gameState.matchMaker
        // when it fires, so it reaches the MatchMaker created below. It runs a CancelRequest
        // transaction only when a publisher exists and no cancel is pending, so a repeated cancel
        // does nothing.
        ObjectCallback cancelCallback = new ObjectCallback() {
            @Override
            public final void accept2(Object obj) {
                MatchMaker matchMaker = GameHost.this.gameState.matchMaker;
                if (matchMaker != null) {
                    MatchMaker.Publisher publisher = matchMaker.publisher;
                    if (publisher != null && matchMaker.cancelRequest == null) {
                        MatchMaker.CancelRequest cancelRequest = matchMaker.cancelRequest = matchMaker.new CancelRequest(publisher);
                        matchMaker.dbRef.runTransaction(cancelRequest);
                    }
                }
            }
        };
        ActivityHelper dlg = new ActivityHelper(eChAppActivity);
        Button btn = (Button) dlg.findViewById(R.id.dialogBtnCancel);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new ProgressCloseListener(cancelCallback, dlg));
        dlg.setOnDismissListener(new ProgressDismissListener(cancelCallback, dlg));
        BaseDialog.show(eChAppActivity, dlg);
        ImageView img = (ImageView) dlg.findViewById(R.id.customProgress);
        img.setBackgroundResource(R.drawable.progress);
        AnimationDrawable draw = (AnimationDrawable) img.getBackground();
        draw.start();
        // Any dialog still held in ActivityHelper.current is dismissed and replaced, so only the
        // newest progress dialog stays tracked.
        Dialog current = ActivityHelper.current;
        if (current != null) {
            current.dismiss();
        }
        ActivityHelper.current = dlg;
        PlayerProfile localPlayer = this.loader.getPlayerProfile();
        Challenge localChallenge = new Challenge(localPlayer.id, localPlayer.playerName);
        if (sendRating) {
            // elo is truncated toward zero, e.g. 1523.7 becomes 1523.
            localChallenge.el = (int) localPlayer.elo;
        }
        this.privateRoom = !b4.o_2.a(room);
        if (!b4.o_2.a(room)) {
            room = com.google.android.gms.internal.ads.b_2.e("-", room);
        }
        String path = matchState.playerId;
        // The previous MatchMaker gets the same guarded CancelRequest as the dialog callback
        // before it is replaced, so its publisher is not left running.
        MatchMaker previous = matchState.matchMaker;
        if (previous != null) {
            MatchMaker.Publisher publisher = previous.publisher;
            if (publisher != null && previous.cancelRequest == null) {
                MatchMaker.CancelRequest cancelRequest = previous.cancelRequest = previous.new CancelRequest(publisher);
                previous.dbRef.runTransaction(cancelRequest);
            }
        }
        if (!b4.o_2.a(room)) {
            path = com.google.android.gms.internal.ads.o_2.d(path, room);
        }
        GameSession session = new GameSession(matchState, localChallenge);
        CloudDatabase database = CloudDatabase.get();
        // The path must be non-null and pass root-path validation before a DbRef is built on the
        // database's repo.
        if (path == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
        }
        WriteValidator.validateRootPath(path);
        DbPath dbPath = new DbPath(path);
        x_2 repo = database.repo;
        DbRef reference = new DbRef(repo, dbPath);
        MatchMaker matchMaker = new MatchMaker();
        matchMaker.dbRef = reference;
        matchMaker.session = session;
        // The MatchMaker is stored in matchState before the thread starts, so a cancel pressed
        // right away already finds it.
        matchState.matchMaker = matchMaker;
        matchMaker.challenge = localChallenge;
        // The search runs on a new plain Thread, and joinRoom returns without waiting for it.
        new Thread(new MatchSearchTask(matchMaker, localChallenge)).start();
    }

    /**
     * Writes null to six top-level nodes and then stores the current time text under /reset.
     */
    public final void clearGameData() {
        DbRef root = CloudDatabase.get().root();
        root.child("/error").setValue(null);
        root.child("/chat").setValue(null);
        root.child("/games").setValue(null);
        root.child("/complaints").setValue(null);
        root.child("/endgameV3").setValue(null);
        root.child("/pr").setValue(null);
        root.child("/reset").setValue(DateHolder.now().toString());
    }

    /**
     * Built from the profile on the first call and cached, so later profile changes are not
     * reflected.
     */
    public final PlayerKey localPlayer() {
        if (this.playerKey == null) {
            PlayerProfile profile = this.loader.getPlayerProfile();
            this.playerKey = new PlayerKey(profile.id, profile.playerName);
        }
        return this.playerKey;
    }

    /**
     * Does nothing until an opponent path is known. Each call writes the Base64 text to
     * opponentPath/ms/m plus stage in hex and then increments stage. Stages 9, 10 and 11 give keys
     * m9, ma and mb.
     */
    @Override
    public final void sendBytes(byte[] bytes) {
        MatchState matchState = this.gameState;
        if (matchState.opponentPath == null) {
            return;
        }
        DbRef root = CloudDatabase.get().root();
        // Base64.DEFAULT inserts line breaks, so the reader must accept them.
        String encodeToString = Base64.encodeToString(bytes, Base64.DEFAULT);
        if (matchState.isHost) {
            root.child(matchState.opponentPath + "/ms/m" + Integer.toHexString(matchState.stage++)).setValue(encodeToString);
            return;
        }
        root.child(matchState.opponentPath + "/ms/m" + Integer.toHexString(matchState.stage++)).setValue(encodeToString);
    }

    /**
     * Needs both a signed-in user and a known opponent; otherwise the text is dropped. The key is
     * complaints/complaint/, the opponent id, a slash, the current time with spaces, dots, colons
     * and both slashes turned into dashes (12:30:05.1 becomes 12-30-05-1), then a dash and the
     * user id.
     */
    @Override
    public final void sendText(String text) {
        PlayerInfo user = this.activity.getSignedInUser();
        PlayerKey playerKey = this.opponent;
        if (user != null && playerKey != null) {
            String userId = user.id;
            String opponentId = playerKey.id;
            CloudDatabase.get().root()
                    .child(androidx.activity.result.MessageCodes.concat("complaints/complaint/", opponentId, "/")
                    .append(DateHolder.now().toString().replace(' ', '-').replace('.', '-').replace(':', '-')
                    .replace('/', '-').replace('\\', '-')).append("-").append(userId).toString()).setValue(text);
        }
    }

    /**
     * A non-null bitmap is kept in AvatarImages.customAvatar, saved to preferences as Base64 JPEG
     * at quality 80, and the show flag is set. The upload to avatars/uid.jpg happens only for a
     * non-null bitmap when b4.o_2.a(uid) is false, and it compresses the bitmap again into its own
     * buffer. With a null bitmap, nothing is written anywhere.
     */
    public final void uploadAvatar(Bitmap bitmap) {
        App settings = this.loader;
        if (bitmap != null) {
            AvatarImages.customAvatar = bitmap;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            String encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            // commit writes synchronously, so the encoded avatar is stored before the upload is
            // set up.
            settings.prefs.edit().putString("myCustomAvatarKey2", encoded).commit();
            AppServices.putBooleanPref(settings.prefs, "ShowCustomAvatarKey", true);
        }
        final PlayerProfile info = this.loader.getPlayerProfile();
        AvatarStorage avatarStorage = new AvatarStorage();
        String uid = info.id;
        // After the upload, records in preferences that this player's avatar is uploaded, resets
        // IsAvatarCensoredKey to 0 and flags the profile object.
        ObjectCallback cb = new ObjectCallback() {
            @Override
            public final void accept2(Object obj) {
                App appSettings = GameHost.this.loader;
                appSettings.prefs.edit().putBoolean("IsAvatarUploadKey" + info.id, true).commit();
                GameHost.this.loader.prefs.edit().putInt("IsAvatarCensoredKey", 0).commit();
                info.avatarUploaded = true;
            }
        };
        if (bitmap != null && !b4.o_2.a(uid)) {
            String path = AppServices.concat3("avatars/", uid, ".jpg");
            com.google.firebase.storage.i_2 photoRef = avatarStorage.storageRef.b(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] data = baos.toByteArray();
            com.google.android.gms.common.internal.m_2.a("bytes cannot be null", data != null);
            y_2 uploadTask = new y_2(photoRef, data);
            if (uploadTask.j(2)) {
                uploadTask.n();
            }
            uploadTask.b.a(null, null, new UploadSuccessListener(cb));
        }
    }
}
