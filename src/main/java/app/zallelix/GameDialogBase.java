package app.zallelix;

import android.content.Context;

import gamelist.BaseContextHelper;

/**
 * Thin wrapper passing the context to the base helper.
 */
public final class GameDialogBase extends BaseContextHelper
{
	public GameDialogBase(Context context_)
	{
		super(context_);
	}
}
