/*
 * Adds nothing to TextInputDialog; it only passes the context on to its constructor.
 */
package app.zallelix;

import android.content.Context;

import gamelist.TextInputDialog;

public final class GameDialogBase extends TextInputDialog
{
	public GameDialogBase(Context context_)
	{
		super(context_);
	}
}
