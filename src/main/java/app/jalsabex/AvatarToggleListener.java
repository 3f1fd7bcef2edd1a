/*
 * Reacts to the show-custom-avatar checkbox in the personal info dialog by saving the choice to
 * preferences and changing the dialog's avatar image to match it.
 */
package app.jalsabex;

import android.widget.CompoundButton;
import android.widget.ImageView;

import app.checkers.AppServices;
import elmelio.echeckers.R;
import elmelio.ui.games.BoardGameActivity;

public final class AvatarToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final BoardGameActivity game;
	public final PersonalInfoDialog dialog;
	public final OnlineGame host;

	public AvatarToggleListener(BoardGameActivity game, PersonalInfoDialog dialog, OnlineGame host) {
		this.game = game;
		this.dialog = dialog;
		this.host = host;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saved before the image changes, so the stored choice holds even when no custom avatar
		// exists.
		AppServices.putBooleanPref(game.preferences, "ShowCustomAvatarKey", isChecked);
		ImageView avatarView = (ImageView)dialog.findViewById(R.id.imgAvatar);
		if(isChecked) {
			// When checked without a custom avatar, the image is left as it was.
			if(game.hasCustomAvatar())
				ImageShaderUtil.setScaledImage(host, avatarView, game.getCustomAvatar());
		} else {
			avatarView.setImageResource(R.drawable.finger_tap);
		}
	}
}
