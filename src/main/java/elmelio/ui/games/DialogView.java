package elmelio.ui.games;

import android.content.Context;

import app.util.ObjectCallback;
import ui.BaseDialog;

/**
 * The game-over dialog. A change waiting in pendingUpdate (the rating change in its title) is
 * applied when the next one shows.
 */
public final class DialogView extends BaseDialog {
	/**
	 * Applied once to the next game-over dialog after it shows, then cleared.
	 */
	public static ObjectCallback pendingUpdate;

	public DialogView(final Context context, final int layoutId, final int backgroundId) {
		super(context, layoutId, backgroundId);
	}
}
