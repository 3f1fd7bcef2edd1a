/*
 * Send button handler for the chat dialog: it hands the typed text to a string callback, then
 * closes the dialog.
 */
package app.jalsabex;

import android.view.View;
import android.widget.EditText;

import app.util.StringCallback;
import elmelio.echeckers.R;

public final class MessageSubmitListener implements View.OnClickListener {
	public final ChatDialog dialog;
	public final StringCallback messageSink;

	public MessageSubmitListener(ChatDialog dialog, StringCallback messageSink) {
		this.dialog = dialog;
		this.messageSink = messageSink;
	}

	@Override
	public final void onClick(View v) {
		String text = ((EditText)dialog.findViewById(R.id.message)).getText().toString();
		// The text is passed as typed, empty included, and the dialog closes only after the
		// callback returns.
		messageSink.accept(text);
		dialog.dismiss();
	}
}
