/*
 * Activity that wires on-screen buttons to the attached OnlineGame. It covers draw, rematch and
 * resign actions, a chat dialog built from the game's chat log, and a developer menu. It also
 * reports scores and achievements through Google Play Games when that account type is used, and
 * uploads an avatar from a returned image. The click handlers and result handling do nothing while
 * game is null. Back and Home during a started online game post a leave confirmation instead of
 * closing at once.
 */
package app.jalsabex;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.games_v2.zzaq;
import com.google.android.gms.internal.games_v2.zzbw;
import com.google.android.gms.internal.games_v2.zzcj;
import com.google.android.gms.internal.games_v2.zzdq;

import java.io.InputStream;

import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;

import app.async.tasks.ViewTask;
import settings.FeatureFlags;
import app.checkers.OnlineGame;
import util.DensityUtil;
import app.zallelix.BlockedPlayersDialog;
import menu.MenuDialog;
import menu.OnMenuItemClickListener;
import app.base.AvatarReviewActivity;
import app.base.GameConfig;
import common.StringUtils;
import app.util.App;
import java.util.ArrayList;
import app.util.ImageUtils;

public class OnlineGameActivity extends BaseGameActivity {
    /**
     * Null means no game is attached; each click handler and the avatar result handling then
     * return without acting.
     */
    public OnlineGame game;

    /**
     * Skips silently when no game is attached or the account type is not Google Games; otherwise
     * the score goes to the given leaderboard id.
     */
    public final void submitScore(String leaderboardId, long score) {

        if (this.game != null && this.game.activity.config.accountType == GameConfig.AccountType.GoogleGames) {
            zzbw.zzb();
            new zzdq(zzaq.zza(zzbw.zzc())).submitScore(leaderboardId, score);
        }
    }

    /**
     * Same guard as submitScore: the achievement is unlocked only for a Google Games account on an
     * attached game.
     */
    public final void unlockAchievement(String achievementId) {

        if (this.game != null && this.game.activity.config.accountType == GameConfig.AccountType.GoogleGames) {
            zzbw.zzb();
            new zzcj(zzaq.zza(zzbw.zzc())).unlock(achievementId);
        }
    }

    /**
     * Online play needs a signed-in player with a profile.
     */
    public final boolean isOnlineReady() {
        // All four checks must pass; a missing config or auth short-circuits before the sign-in
        // checks run.
        return config != null && config.auth != null && isSignedIn() && getSignedInUser() != null;
    }

    /**
     * The online set-up starts from local play: online mode begins again with a sign-in.
     */
    public final void prepareOnline() {
        App.onlineMode = false;
    }

    /**
     * Builds a new dialog on each tap and lists every entry in the game's chat log at that moment.
     */
    public void btnChat_Click(View target) {
        if (this.game != null) {

            EChAppActivity activity = this.game.activity;

            final View.OnClickListener highlightListener = ChatDialog.toggleHighlightListener;

            // Landscape uses the horizontal layout at two thirds of the screen width and no
            // tap-to-mark listener; portrait uses the message box layout.
            boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

            ChatDialog dialog;

            if (isLandscape) {
                dialog = new ChatDialog(activity, R.layout.chat_horizontal_dialog, R.drawable.back_toolbar_transparent);

                int width = activity.getResources().getDisplayMetrics().widthPixels;

                Window window = dialog.getWindow();

                // Without a window the dialog keeps the width from its layout.
                if (window != null) {
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(window.getAttributes());
                    // Example: a screen 1920 pixels wide gives a 1280-pixel dialog; multiplying
                    // before dividing keeps integer math from dropping the fraction early.
                    layoutParams.width = width * 2 / 3;

                    window.setAttributes(layoutParams);
                }
            } else {
                dialog = new ChatDialog(activity, R.layout.chat_dialog, R.drawable.message_box);
            }

            FeatureFlags.currentScreen = 6;

            ImageButton btnSettings = dialog.findViewById(R.id.btnChatOnlineSettings);

            // The chat settings button is wired only outside Bluetooth mode; in Bluetooth mode it
            // is hidden.
            if (!BoardGameActivity.bluetoothMode) {
                btnSettings.setOnClickListener(new BlockListClickListener(activity, game));
            } else {
                btnSettings.setVisibility(View.GONE);
            }

            TextView header = (TextView) dialog.findViewById(R.id.header);
            header.setText(R.string.term_chat_header);

            // Sending is disabled without an opponent or when the opponent is in the chat black list.
            Button btnA = (Button) dialog.findViewById(R.id.dialogButtonA);

            if (this.game.opponent != null) {
                BoardGameActivity state = App.instance;
                if (!state.getChatBlackList().contains(this.game.opponent.name)) {
                    btnA.setText(R.string.term_button_ok);
                    // The messenger gets the game as owner and the activity as helper, matching
                    // DependencyMessenger.accept, which sends through the owner and shows toasts
                    // on the helper.
                    btnA.setOnClickListener(new MessageSubmitListener(dialog, new DependencyMessenger(this.game, activity)));
                } else {
                    btnA.setVisibility(View.GONE);
                    EditText txtMessage = (EditText) dialog.findViewById(R.id.message);
                    txtMessage.setEnabled(false);
                }
            } else {
                btnA.setVisibility(View.GONE);
                EditText txtMessage = (EditText) dialog.findViewById(R.id.message);
                txtMessage.setEnabled(false);
            }

            Button btnCancel = (Button) dialog.findViewById(R.id.dialogButtonB);
            btnCancel.setText(R.string.term_button_cancel);
            btnCancel.setOnClickListener(new DismissClickListener(dialog));

            ViewGroup chatContainer = (ViewGroup) dialog.findViewById(R.id.chatContainer);

            // The chat log value must hold ChatMessage entries (nulls are allowed and skipped);
            // any other element type throws here or in the loop.
            ArrayList<ChatMessage> messages = (ArrayList<ChatMessage>) this.game.chatLog.value;

            int layoutWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            int layoutHeight = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

            boolean isBlue = true;
            for (ChatMessage msg : messages) {
                if (msg != null) {
                    final String user = msg.sender;
                    Spanned from = null;
                    if (!StringUtils.isBlank(user)) {
                        boolean found = false;
                        // Scans every earlier entry, not just the previous one, so a sender's name
                        // appears only on their first message in the log; e.g. senders A, B, A
                        // show "A: …", "B: …", then the bare text.
                        for (int m = 0; m < messages.indexOf(msg); m++) {
                            ChatMessage temp = messages.get(m);
                            if (temp != null) {
                                String tempName = temp.sender;
                                if (!StringUtils.isBlank(tempName)) {
                                    if (tempName.equals(user)) {
                                        found = true;
                                        from = Html.fromHtml(TextUtils.htmlEncode(msg.message));
                                        break;
                                    }
                                }
                            }
                        }
                        if (!found) {
                            if (StringUtils.isBlank(user)) {
                                from = Html.fromHtml(TextUtils.htmlEncode(msg.message));
                            } else {
                                // Name and text are both HTML-escaped before fromHtml, so only the
                                // added bold tags are parsed as markup.
                                from = Html.fromHtml("<b>" + TextUtils.htmlEncode(user) + "</b>: " + TextUtils.htmlEncode(msg.message));
                            }
                        }
                    } else {
                        from = Html.fromHtml(TextUtils.htmlEncode(msg.message));
                    }

                    View.OnClickListener listener;
                    if (!isLandscape) {
                        listener = highlightListener;
                    } else {
                        listener = null;
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
                    if (isBlue) {
                        // Alternate entries are offset by 20 dp on opposite sides (right margin
                        // for the first style, left for the second), each with a 1 dp top gap.
                        layoutParams.setMargins(0, (int) DensityUtil.dpToPx(1, activity), (int) DensityUtil.dpToPx(20, activity), 0);
                    } else {
                        layoutParams.setMargins((int) DensityUtil.dpToPx(20, activity), (int) DensityUtil.dpToPx(1, activity), 0, 0);
                    }

                    Button btnText = new Button(activity);
                    btnText.setLayoutParams(layoutParams);
                    btnText.setClickable(false);
                    btnText.setTextColor(0xFF481313);
                    btnText.setTextSize(14f);
                    btnText.setGravity(Gravity.LEFT);
                    btnText.setBackgroundColor(isBlue ? 0x22000000 : 0x55000000);
                    // The highlight color starts at the stripe shade, not the mark value, so the
                    // shared listener treats the button as unmarked until its first tap.
                    btnText.setHighlightColor(isBlue ? 0x22000000 : 0x55000000);

                    int padding = (int) DensityUtil.dpToPx(2, activity);
                    btnText.setPadding(padding, padding, padding, padding);

                    btnText.setText(from);
                    if (listener != null) {
                        // setOnClickListener makes the button clickable again, so in portrait the
                        // earlier setClickable(false) is undone and taps reach the mark-and-hide
                        // listener.
                        btnText.setOnClickListener(listener);
                    }

                    chatContainer.addView(btnText);
                }
                // Flips even for null entries, so styling follows position in the log: entries 0,
                // 2 and 4 use the first style whatever is skipped.
                isBlue = !isBlue;
            }

            ScrollView chatScroll = dialog.findViewById(R.id.chatScroll);

            if (chatScroll != null) {
                // post defers the task until after this method returns, and so after dialog.show()
                // below has run.
                chatScroll.post(new ViewTask(chatScroll, 5));
            }

            dialog.show();
        }
    }

    /**
     * Adds three items only for an attached game whose activity is ready for online play.
     */
    public void btnDeveloper_Click(View target) {
        MenuDialog dialog = new MenuDialog(this);

        if (this.game != null && this.game.activity.isOnlineReady()) {
            dialog.addItem(R.string.term_button_stats_reset, false, false);
            dialog.addItem(R.string.term_setting_blocked_players, false, false);
            dialog.addItem(R.string.term_menu_manage_avatars, false, false);
        }

        // Nothing is shown when no game is attached or online play isn't ready, because then no
        // items were added.
        if (dialog.itemCount == 0) return;

        final OnlineGameActivity self = this;
        // Items are matched by the string resource id each was added with, so each addItem id
        // above needs a branch here.
        dialog.display(new OnMenuItemClickListener() {
            @Override
            public final void onMenuItemClick(int root, int id) {
                if (id == R.string.term_button_stats_reset) {
                    game.resetStats();
                } else if (id == R.string.term_setting_blocked_players) {
                    BlockedPlayersDialog.showBlockedPlayers(self, game.loader, game);
                } else if (id == R.string.term_menu_manage_avatars) {
                    Intent intent = new Intent(self, AvatarReviewActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    public void btnProposeDraw_Click(View target) {
        if (this.game != null) {
            this.game.onProposeDraw();
        }
    }

    /**
     * Rematch reuses onNewGame, the same call DependencyMessenger.accept2 makes in online mode.
     */
    public void btnRematch_Click(View target) {
        if (this.game != null) {
            this.game.onNewGame();
        }
    }

    public void btnSurrender_Click(View target) {
        if (this.game != null) {
            this.game.onResign();
        }
    }

    /**
     * Acts only on request 10003 with RESULT_OK. A bitmap in the "data" extra is uploaded as is.
     * Otherwise the returned image Uri is decoded downsampled, cropped and uploaded. Other request
     * codes do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10003:
                if (resultCode == RESULT_OK) {
                    if (this.game != null) {

                        final OnlineGame game = this.game;

                        Bundle extras = data.getExtras();
                        Uri selectedImage = data.getData();
                        if (extras != null && extras.getParcelable("data") != null) {
                            Bitmap thePic = extras.getParcelable("data");
                            game.uploadAvatar(thePic);
                            game.onAvatarChanged();
                            Context context = game.activity;
                            Toast.makeText(context, "Your avatar is changed.", Toast.LENGTH_LONG).show();
                        } else if (selectedImage != null) {
                            InputStream ins = null;
                            try {

                                Context context = game.activity;

                                ins = context.getContentResolver().openInputStream(selectedImage);

                                // The first pass reads only the image bounds, so no pixel memory
                                // is allocated for the full-size image.
                                BitmapFactory.Options o = new BitmapFactory.Options();
                                o.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(ins, null, o);
                                final int DESIRED_SIZE = 256;
                                int width_tmp = o.outWidth;
                                int height_tmp = o.outHeight;
                                int scale = 1;
                                // Doubles scale while both halved sides stay at least 256.
                                // Example: 2000x1500 halves to 1000x750 (scale 2), then 500x375
                                // (scale 4), then 250 stops the loop, so the decode comes out near
                                // 500x375.
                                while (true) {
                                    width_tmp /= 2;
                                    if (width_tmp < DESIRED_SIZE)
                                        break;
                                    height_tmp /= 2;
                                    if (height_tmp < DESIRED_SIZE)
                                        break;
                                    scale *= 2;
                                }

                                // The bounds pass consumed the stream, so it is closed and
                                // reopened for the real decode.
                                ins.close();

                                ins = context.getContentResolver().openInputStream(selectedImage);

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = scale;
                                Rect rect = new Rect(0, 0, DESIRED_SIZE, DESIRED_SIZE);

                                final Bitmap bmp = BitmapFactory.decodeStream(ins, rect, options);

                                final Bitmap cropped = ImageUtils.crop(bmp);
                                bmp.recycle();

                                game.uploadAvatar(cropped);
                                game.onAvatarChanged();
                                Toast.makeText(context, "Your image was cropped and avatar is changed.", Toast.LENGTH_LONG).show();

                                ins.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(game.activity, "Your image could not be read.", Toast.LENGTH_LONG).show();
                            } finally {
                                try { if (ins != null) ins.close(); } catch (Exception ignored) { }
                            }
                        }
                    }
                }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only while online mode is on and the board reports a started game. Returning true
        // consumes the key, so the activity stays open until the player confirms. Posting the task
        // opens the dialog after key handling finishes.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            if (App.onlineMode && this.game.board.isGameStarted()) {
                LeaveGameTask task = new LeaveGameTask(this);
                new Handler().post(task);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
