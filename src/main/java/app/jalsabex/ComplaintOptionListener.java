/*
 * Carries out one complaint menu choice, selected by the string resource id the listener was built
 * with. The avatar and chat choices add the opponent to a local blacklist and report the reason to
 * the online game. The block choice opens the blocked players dialog, and the other choice opens a
 * share sheet with a prefilled complaint text. Any id other than these four does nothing.
 */
package app.jalsabex;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import app.base.GameHost;
import app.checkers.AppServices;
import app.zallelix.BlockedPlayersDialog;
import app.util.App;
import app.util.DateHolder;
import settings.FeatureFlags;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;
import common.StringUtils;

public final class ComplaintOptionListener implements View.OnClickListener {
	public final int actionId;
	public final BoardGameActivity game;
	public final OnlineGame host;
	public final Context context;

	public ComplaintOptionListener(int actionId, BoardGameActivity game, OnlineGame host, Context context) {
		this.actionId = actionId;
		this.game = game;
		this.host = host;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		if (actionId == R.string.term_button_avatar) {
			String playerName = ((GameHost) host).opponent.name;
			// Blank names and names already listed are skipped, so a repeated complaint neither
			// reports nor sends again.
			if (!StringUtils.isBlank(playerName) && !game.preferences.getStringSet("AvatarBlackListKey", new HashSet<String>()).contains(playerName)) {
				// The set from getStringSet is copied before adding, because Android forbids
				// changing the instance SharedPreferences returns; commit writes synchronously.
				Set<String> blacklist = new HashSet<String>(game.preferences.getStringSet("AvatarBlackListKey", new HashSet<String>()));
				blacklist.add(playerName);
				game.preferences.edit().putStringSet("AvatarBlackListKey", blacklist).commit();
				host.reportReason(1);
				host.sendText("Avatar");
			}
		} else if (actionId == R.string.term_button_chat) {
			// The report and message are sent only when the helper returns true.
			if (FeatureFlags.addToChatBlackList(game, ((GameHost) host).opponent.name)) {
				host.reportReason(2);
				host.sendText("Chat");
			}
		} else {
			if (actionId == R.string.term_menu_block_player) {
				BlockedPlayersDialog.showBlockedPlayers(context, host.loader, host);
			} else if (actionId == R.string.term_button_other) {
				// The body holds the app promotion text, the store page for this package, the
				// current date, the own and opponent names, and ends with a prompt asking the user
				// to describe the problem.
				String text = com.google.android.gms.internal.ads.o_2.d(
						AppServices.concatPair(
								AppServices.concatPair(
										AppServices.concatPair(
												App.instance.context.getString(R.string.term_text_try_app) + "\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n", "\nDate: ").append(DateHolder.now()).toString(),
										"\nMe: ")
										.append(App.instance.getMyInfo().fullName)
										.toString(),
								"\nOpponent: ")
								.append(((GameHost) host).opponent.name)
								.toString(),
						"\nDescribe the problem: \n");
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("text/plain");
				intent.putExtra("android.intent.extra.SUBJECT", "Complaint");
				intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@app.example"});
				intent.putExtra("android.intent.extra.TEXT", text);
				context.startActivity(Intent.createChooser(intent, "Puzzle issue"));
			}
		}
	}
}
