/*
 * Click handler that dismisses the StatsTableRows dialog it was built with whenever its view is
 * clicked.
 */
package elmelio.ui.games;

import android.view.View;

public final class DismissListener implements View.OnClickListener {
	public final StatsTableRows dialog;

	public DismissListener(final StatsTableRows dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		this.dialog.dismiss();
	}
}
