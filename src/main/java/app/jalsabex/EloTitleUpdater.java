/*
 * Callback that appends a signed ELO change to the title of the dialog passed to it.
 */
package app.jalsabex;

import android.widget.TextView;

import app.util.ObjectCallback;
import elmelio.echeckers.R;
import elmelio.ui.games.DialogView;

public final class EloTitleUpdater implements ObjectCallback {
	public final float eloDelta;

	public EloTitleUpdater(float eloDelta) {
		this.eloDelta = eloDelta;
	}

	// Appends the ELO change, rounded down to one decimal, to the dialog title
	@Override
	public final void accept2(Object dialog) {
		TextView titleView = (TextView) ((DialogView) dialog).findViewById(R.id.title);
		StringBuilder nextText = new StringBuilder().append(titleView.getText()).append(" ");
		float delta = this.eloDelta;
		nextText.append(delta > 0.0F ? " +" : " ");
		// The int cast truncates toward zero: 12.37 gives 12.3 and -4.56 gives -4.5, so a title
		// "Result" becomes "Result  +12.3ELO" or "Result  -4.5ELO".
		titleView.setText(nextText.append((int) (delta * 10.0F) / 10.0F).append("ELO").toString());
	}
}
