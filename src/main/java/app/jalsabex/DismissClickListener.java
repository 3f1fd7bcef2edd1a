/*
 * Click handler that closes the chat dialog it was given, whichever view was clicked.
 */
package app.jalsabex;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
	public final ChatDialog dialog;

	public DismissClickListener(ChatDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
