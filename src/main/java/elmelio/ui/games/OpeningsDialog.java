package elmelio.ui.games;

import android.content.Context;

import ui.BaseDialog;

/**
 * Lists the openings, one button each; the caller fills the list.
 */
public final class OpeningsDialog extends BaseDialog {
	// The opening last picked in this dialog.
	public Object selectedOpening;

	/**
	 * layoutId and backgroundId are resource ids, passed straight to BaseDialog.
	 */
	public OpeningsDialog(final Context context, final int layoutId, final int backgroundId) {
		super(context, layoutId, backgroundId);
	}
}
