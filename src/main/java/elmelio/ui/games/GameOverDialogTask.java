/*
 * Runs on the thread it is posted to and builds a fresh dialog each time. The dialog is shown
 * first, and only then does it pick up and clear any update left waiting in
 * DialogView.pendingUpdate.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.ObjectCallback;
import app.util.ValueCallback;
import elmelio.echeckers.R;
import ui.BaseDialog;

/**
 * Shows the game-over dialog when run: the result as its title, OK to close and, in online play,
 * Rematch, which goes to the messenger.
 */
public final class GameOverDialogTask implements Runnable {
	public final Context context;
	public final BoardGameActivity settings;
	public final int messageId;
	public final ValueCallback callback;
	public final ObjectCallback messenger;

	public GameOverDialogTask(final Context context, final BoardGameActivity settings, final int messageId,
			final ValueCallback callback, final ObjectCallback messenger) {
		this.context = context;
		this.settings = settings;
		this.messageId = messageId;
		this.callback = callback;
		this.messenger = messenger;
	}

	@Override
	public final void run() {
		final DialogView dialog = new DialogView(context, R.layout.game_over_dialog, R.drawable.message_box);
		((TextView) dialog.findViewById(R.id.title)).setText(messageId);
		dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new DialogDismissListener(dialog));
		final View rematch = dialog.findViewById(R.id.dialogButtonRematch);
		// Without a messenger, the Rematch button is left as the layout defines it.
		if (messenger != null) {
			rematch.setVisibility(View.VISIBLE);
			rematch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					dialog.dismiss();
					messenger.accept2(dialog);
				}
			});
		}
		BaseDialog.show(context, dialog);
		// The waiting update is applied only after show, so it acts on a dialog already on screen.
		// It is then cleared so that a later game-over dialog does not apply it again.
		if (DialogView.pendingUpdate != null) {
			DialogView.pendingUpdate.accept2(dialog);
			DialogView.pendingUpdate = null;
		}
	}
}
