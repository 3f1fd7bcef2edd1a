/*
 * Switches the own personal info dialog into edit mode when its button is clicked. It first
 * restores saved online info if none is loaded, then shows one of two buttons based on that info
 * and the game count. After that it swaps the read-only stats, name and country for a country
 * spinner, an avatar picker and a show-avatar checkbox. The spinner and checkbox get
 * CountrySelectionListener and AvatarToggleListener, which save each change as it happens.
 */
package app.jalsabex;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import app.checkers.DraughtsGameLoader;
import app.util.Countries;
import game.PlayerProfile;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;
import common.StringUtils;

public final class PersonalInfoClickListener implements View.OnClickListener {
	public final BoardGameActivity game;
	public final PlayerProfile playerInfo;
	public final Button primaryButton;
	public final Button secondaryButton;
	public final OnlineGame host;
	public final PersonalInfoDialog dialog;

	public PersonalInfoClickListener(DraughtsGameLoader game, PlayerProfile playerInfo,
	                          Button primaryButton, Button secondaryButton,
	                          OnlineGame host, PersonalInfoDialog dialog) {
		this.game = game;
		this.playerInfo = playerInfo;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Must run first: the visibility check below reads BoardGameActivity.myOnlineInfo, which this
		// may fill from the saved backup.
		populateFromPreferences(BoardGameActivity.myOnlineInfo, game);

		// The primary button needs loaded online info and fewer than 20 games: 19 games shows it,
		// 20 shows the secondary one.
		if(BoardGameActivity.myOnlineInfo != null && playerInfo.gameCount() < 20)
			primaryButton.setVisibility(View.VISIBLE);
		else
			secondaryButton.setVisibility(View.VISIBLE);

		// This local shadows the field, so the country picker edits the profile returned by
		// game.getMyInfo().
		PlayerProfile playerInfo = game.getMyInfo();
		PersonalInfoDialog dlg = dialog;

		// Switch the dialog into edit mode: country picker and avatar options
		Spinner countryChoice = (Spinner)dlg.findViewById(R.id.countryChoice);
		CountryAdapter countriesAdapter = new CountryAdapter(host.activity,
				android.R.layout.simple_spinner_item, Countries.table.displayList);
		countriesAdapter.textColor = Color.parseColor("#BB330000");
		countriesAdapter.dropDownBackgroundColor = Color.parseColor("#99ABAAAA");
		countriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countryChoice.setAdapter(countriesAdapter);
		// The stored code is upper-cased before the lookup; an unknown code gives -1 and leaves
		// the spinner at its default.
		int selected = Countries.codes().indexOf(playerInfo.country.toUpperCase());

		if(selected >= 0)
			countryChoice.setSelection(selected);

		countryChoice.setOnItemSelectedListener(new CountrySelectionListener(playerInfo, dlg));
		countryChoice.setVisibility(View.VISIBLE);

		((TableLayout)dlg.findViewById(R.id.infoData)).setVisibility(View.GONE);
		((TextView)dlg.findViewById(R.id.fullName)).setVisibility(View.INVISIBLE);
		((TextView)dlg.findViewById(R.id.country)).setVisibility(View.INVISIBLE);
		((ImageView)dlg.findViewById(R.id.imgAvatar)).setOnClickListener(new AvatarPickClickListener(host, dlg));

		// Without a custom avatar, the tap placeholder replaces the current image.
		ImageView avatarView = ((ImageView)dlg.findViewById(R.id.imgAvatar));
		if(!game.hasCustomAvatar())
			avatarView.setImageResource(R.drawable.finger_tap);

		CheckBox ch = ((CheckBox)dlg.findViewById(R.id.chShowCustomAvatar));
		ch.setVisibility(View.VISIBLE);
		// The preference defaults to true when it was never saved.
		ch.setChecked(game.preferences.getBoolean("ShowCustomAvatarKey", true));
		// The listener is set after setChecked, so applying the saved state neither fires
		// AvatarToggleListener nor rewrites the preference.
		ch.setOnCheckedChangeListener(new AvatarToggleListener(game, dlg, host));
	}

	// Restores the saved online info when none is loaded yet
	private static void populateFromPreferences(PlayerProfile dst, BoardGameActivity game) {
		if (dst == null) {
			String playerBackup = game.preferences.getString("myOnlineInfoBackup", null);
			// A missing or empty backup leaves myOnlineInfo null, which makes onClick show the
			// secondary button.
			if (!StringUtils.isEmpty(playerBackup)) {
				BoardGameActivity.myOnlineInfo = PlayerProfile.parse(playerBackup);
			}
		}
	}
}
