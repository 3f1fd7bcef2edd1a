/*
 * Builds the personal info dialog for the own profile or for another player. The static factory
 * fills a four-row stats table, adds today's changes for the own profile, and sets the country,
 * name and avatar. For other players it also offers a complaint menu and downloads their avatar.
 * The two row and cell helpers give the table its alternating shading and text style, and
 * PersonalInfoClickListener later turns the own version into an edit form.
 */
package app.jalsabex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;

import menu.MenuDialog;
import elmelio.ui.games.DialogDismissListener;
import app.base.AvatarStorage;
import app.base.DownloadFailureListener;
import app.base.DownloadSuccessListener;
import app.base.GameConfig;
import app.base.GameHost;
import app.checkers.AppServices;
import app.util.Countries;
import app.util.ObjectCallback;
import ui.BaseDialog;
import settings.FeatureFlags;
import game.PlayerProfile;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.SavedGameInfo;
import report.ReportListener;
import common.StringUtils;

public final class PersonalInfoDialog extends BaseDialog {

	/**
	 * Rows built with alternate false get a fixed background color, so passing true and false in
	 * turn stripes the table; gravity 3 is Gravity.LEFT, and the size is full width by content
	 * height.
	 */
	public static TableRow createStatRow(Context context, boolean alternate) {
		TableRow row = new TableRow(context);
		row.setGravity(3);
		if (!alternate) {
			row.setBackgroundColor(285212672);
		}
		row.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		return row;
	}

	/**
	 * Adds one 12sp text cell with small padding; style 1 is Typeface.BOLD, used for value cells
	 * while labels stay normal.
	 */
	public static void addStatCell(Context context, TableRow row, String text, boolean bold) {
		TextView textView = new TextView(context);
		textView.setText(text);
		if (bold) {
			textView.setTypeface(null, 1);
		}
		textView.setTextColor(-12053741);
		textView.setPadding(2, 1, 2, 1);
		textView.setTextSize(12.0F);
		row.addView(textView);
	}

	public PersonalInfoDialog(Context context, int layoutId, int backgroundId) {
		super(context, layoutId, backgroundId);
	}

	public static PersonalInfoDialog createPersonalInfoDialog(boolean showEloChange, OnlineGame game, BoardGameActivity activity, PlayerProfile stats, PlayerInfo localPlayer, PlayerKey playerKey) {
		// The dialog is built on the game's activity, not on the activity parameter.
		PersonalInfoDialog dialog = new PersonalInfoDialog(game.activity, R.layout.personal_info_dialog, R.drawable.message_box);
		((Button) dialog.findViewById(R.id.dialogButtonOK)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The counts start as plain numbers and may gain today's changes below.
		String eloText = Integer.toString((int) stats.elo);
		String winsText = Integer.toString(stats.wins);
		String drawsText = Integer.toString(stats.draws);
		String lossesText = Integer.toString(stats.losses);
		activity.getMyInfo();

		// The own profile also shows the overall and today's changes
		if (showEloChange) {
			float todayEloChange = SavedGameInfo.getTodayAddedELO(activity.getGameHistory());
			float eloChange = SavedGameInfo.getAddedELO(activity.getGameHistory());
			// Changes above 99 lose their fraction, so 123.4 becomes 123.0 while 45.6 keeps it.
			if (eloChange > 99.0F) {
				eloChange = (int) eloChange;
			}

			// Past 100 either way, the change is not appended and the text goes through o_2.d
			// instead; otherwise 1500 with 12.5 gives "1500,+12.5", and zero gives "1500,0.0".
			if (eloChange > 0.0F && eloChange > 100.0F || eloChange < 0.0F && eloChange < -100.0F) {
				eloText = com.google.android.gms.internal.ads.o_2.d(eloText, "");
			} else if (eloChange > 0.0F) {
				eloText = eloText + ",+" + eloChange;
			} else {
				eloText = eloText + "," + eloChange;
			}

			// Today's change is appended in every case, so "1500,+12.5" with 3.0 today becomes
			// "1500,+12.5,+3.0".
			if (todayEloChange > 0.0F) {
				eloText = eloText + ",+" + todayEloChange;
			} else {
				eloText = eloText + "," + todayEloChange;
			}

			// Results are counted as 1 for a win, 0 for a draw and -1 for a loss, and each count
			// is appended only when positive, as in "10,+2".
			int todayWins = SavedGameInfo.getTodayAddedGameResults(activity.getGameHistory(), 1);
			int todayDraws = SavedGameInfo.getTodayAddedGameResults(activity.getGameHistory(), 0);
			int todayLosses = SavedGameInfo.getTodayAddedGameResults(activity.getGameHistory(), -1);
			if (todayWins > 0) {
				winsText = winsText + ",+" + todayWins;
			}
			if (todayDraws > 0) {
				drawsText = drawsText + ",+" + todayDraws;
			}
			if (todayLosses > 0) {
				lossesText = lossesText + ",+" + todayLosses;
			}
		}

		Context context = dialog.getContext();
		TableLayout layout = (TableLayout) dialog.findViewById(R.id.infoData);
		layout.setGravity(3);
		layout.setStretchAllColumns(true);
		// True and false alternate, so the second and fourth rows are shaded.
		TableRow tr = createStatRow(context, true);
		TableRow wonRow = createStatRow(context, false);
		TableRow row = createStatRow(context, true);
		TableRow drawRow = createStatRow(context, false);
		// Row one holds success rate and ELO, row two wins and score, row three losses and ad
		// clicks, and row four draws (blank when the activity hides draws) padded to four cells.
		addStatCell(context, tr, activity.context.getString(R.string.term_stats_success), false);
		// successRate() is scaled by 100 and printed with one decimal, so 0.625 shows "62.5%".
		addStatCell(context, tr, String.format("%.1f", (stats.successRate() * 100.0F)) + "%", true);
		addStatCell(context, tr, activity.context.getString(R.string.term_stat_elo), false);
		addStatCell(context, tr, eloText, true);
		addStatCell(context, wonRow, activity.context.getString(R.string.term_stats_won), false);
		addStatCell(context, wonRow, winsText, true);
		addStatCell(context, wonRow, activity.context.getString(R.string.term_stats_scores), false);
		addStatCell(context, wonRow, stats.score() + "", true);
		addStatCell(context, row, activity.context.getString(R.string.term_stats_lost), false);
		addStatCell(context, row, lossesText, true);
		addStatCell(context, row, activity.context.getString(R.string.term_stat_sponsor), false);
		addStatCell(context, row, stats.adClicks + "", true);
		addStatCell(context, drawRow, activity.showDraws ? activity.context.getString(R.string.term_stats_draw) : "", false);
		addStatCell(context, drawRow, activity.showDraws ? drawsText : "", true);
		addStatCell(context, drawRow, "", false);
		addStatCell(context, drawRow, "", true);
		layout.addView(tr, new TableLayout.LayoutParams(-1, -2));
		layout.addView(wonRow, new TableLayout.LayoutParams(-1, -2));
		layout.addView(row, new TableLayout.LayoutParams(-1, -2));
		layout.addView(drawRow, new TableLayout.LayoutParams(-1, -2));

		// Complaints can only be made about other players
		if (!showEloChange) {
			View complaintButton = dialog.findViewById(R.id.dialogButtonComplaint);
			if (FeatureFlags.complaintsEnabled) {
				complaintButton.setVisibility(View.VISIBLE);
				complaintButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Context menuContext = dialog.getContext();
						MenuDialog dialog = new MenuDialog(menuContext);
						((TextView)dialog.findViewById(R.id.title)).setText(R.string.term_button_complaint);
						// The opponent name comes from the game host, not from playerKey.
						String username = ((GameHost)game).opponent.name;
						// Avatar complaints need the player to allow avatars and not be on the
						// avatar blacklist yet.
						boolean enableAvatar = stats.avatarAllowed && !activity.preferences.getStringSet("AvatarBlackListKey", new HashSet<String>()).contains(username);
						boolean enableChat = false;
						// Chat complaints need chat turned on, a non-blank name and one logged
						// message from that sender; the first match decides, and the item stays
						// off if the player is already chat-blacklisted.
						if (activity.preferences.getBoolean("IsChatEnabledKey", true)) {
							ArrayList<ChatMessage> chatMessages = (ArrayList<ChatMessage>) game.chatLog.value;
							if (!StringUtils.isBlank(username)) {
								for (int i = 0; i < chatMessages.size(); i++) {
									ChatMessage message = chatMessages.get(i);
									if (message != null) {
										String sender = message.sender;
										if (!StringUtils.isBlank(sender) && sender.equals(username)) {
											enableChat = !activity.getChatBlackList().contains(username);
											break;
										}
									}
								}
							}
						}

						boolean enableBlock = activity.canBlockPlayers() && FeatureFlags.complaintsEnabled;
						// Each item gets the negation of its enable flag; the last item always
						// gets false.
						dialog.addItem(R.string.term_button_avatar, false, !enableAvatar);
						dialog.addItem(R.string.term_button_chat, false, !enableChat);
						dialog.addItem(R.string.term_menu_block_player, false, !enableBlock);
						dialog.addItem(R.string.term_button_other, false, false);
						dialog.listener = new ReportListener(menuContext, activity, game);
						((Button)dialog.findViewById(R.id.dialogButtonCancel)).setOnClickListener(new DialogDismissListener(dialog));
						dialog.show();
					}
				});
			}
		}

		TextView countryView = (TextView)dialog.findViewById(R.id.country);
		int isAnonymous = 0;
		// Anonymous applies only to the own profile of an anonymous account, and it hides the
		// country and masks the avatar.
		if (game.activity.config.accountType == GameConfig.AccountType.Anonymous && showEloChange) {
			isAnonymous = 1;
		}

		String country = stats.country;
		// The code "XX" and anonymous own profiles leave the country text unset.
		if (!country.equals("XX") && isAnonymous == 0) {
			String countryDisplay = Countries.table.namesByCode.containsKey(country)
					? Countries.table.namesByCode.get(country) : country;
			countryView.setText(countryDisplay);
		}

		String name = "";
		if (showEloChange) {
			// Without localPlayer, the own profile keeps the layout's avatar and an empty name.
			if (localPlayer != null) {
				ImageView avatarView = (ImageView) dialog.findViewById(R.id.imgAvatar);
				if (isAnonymous != 0) {
					avatarView.setImageResource(R.drawable.avatar_mask);
				} else if (activity.hasCustomAvatar()) {
					ImageShaderUtil.setScaledImage(game, avatarView, activity.getCustomAvatar());
				}
				name = localPlayer.name;
			}
		} else if (playerKey != null) {
			name = playerKey.name;
			// Names starting with "Guest" get the second mask image when their avatar is not
			// shown.
			int isAnonymousName = name != null && name.indexOf("Guest") == 0 ? 1 : 0;
			// Same test as the complaint menu: the player allows avatars and is not on the local
			// avatar blacklist.
			int avatarAllowed = stats.avatarAllowed && !activity.preferences.getStringSet("AvatarBlackListKey", new HashSet<String>()).contains(name) ? 1 : 0;
			ImageView avatarView = (ImageView) dialog.findViewById(R.id.imgAvatar);
			if (avatarAllowed == 0) {
				if (isAnonymousName != 0) {
					avatarView.setImageResource(R.drawable.avatar_mask_2);
				} else {
					avatarView.setImageResource(R.drawable.avatar_user_2);
				}
			} else {
				// Download the opponent's avatar (at most 100 KB)
				AvatarStorage storage = new AvatarStorage();
				String uid = playerKey.id;
				// Takes a byte array, decodes it with BitmapFactory and scales the bitmap into the
				// avatar view, which it looks up again from the dialog.
				ObjectCallback callback = new ObjectCallback() {
					@Override
					public void accept2(Object data) {
						ImageView avatarView = (ImageView) dialog.findViewById(R.id.imgAvatar);
						byte[] bytes = (byte[]) data;
						Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
						ImageShaderUtil.setScaledImage(game, avatarView, bitmap);
					}
				};
				// Avatar files are keyed by player id, so id "abc" gives "avatars/abc.jpg".
				String path = AppServices.concat3("avatars/", uid, ".jpg");
				storage.storageRef.b(path).a(102400L)
						.addOnSuccessListener(new DownloadSuccessListener(callback, 0))
						.addOnFailureListener(new DownloadFailureListener());
			}
		}

		// A non-empty full name in the profile overrides the name chosen above.
		String nameText = !StringUtils.isEmpty(stats.fullName) ? stats.fullName : name;
		TextView nameView = (TextView)dialog.findViewById(R.id.fullName);
		nameView.setText(nameText);
		return dialog;
	}
}
