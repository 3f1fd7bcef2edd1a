/*
 * Applies a country picked in the personal info spinner: it maps the position to a code, stores it
 * in the profile, saves the profile and shows the country's display name in the dialog.
 */
package app.jalsabex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.util.App;
import app.util.Countries;
import game.PlayerProfile;
import elmelio.echeckers.R;

public final class CountrySelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
	public final PlayerProfile playerInfo;
	public final PersonalInfoDialog dialog;

	public CountrySelectionListener(PlayerProfile playerInfo, PersonalInfoDialog dialog) {
		this.playerInfo = playerInfo;
		this.dialog = dialog;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter's list, so this is right only if Countries.codes()
		// keeps the same order.
		String value = Countries.codes().get(position);
		// An unchanged choice, such as the spinner reporting its preset selection, skips the save.
		if (!playerInfo.country.equals(value)) {
			playerInfo.country = value;
			App.instance.saveProfile();
			TextView countryView = (TextView)dialog.findViewById(R.id.country);
			String code = playerInfo.country;
			// Unknown codes are shown as the raw code.
			String displayName = Countries.table.namesByCode.containsKey(code)
					? Countries.table.namesByCode.get(code) : code;
			countryView.setText(displayName);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
