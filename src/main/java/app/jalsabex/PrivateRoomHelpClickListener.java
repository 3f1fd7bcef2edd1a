/*
 * On click, parses the private room help string as HTML with Html.fromHtml and shows it in an info
 * dialog whose title is null.
 */
package app.jalsabex;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import gamelist.DialogHelper;
import elmelio.echeckers.R;

public final class PrivateRoomHelpClickListener implements View.OnClickListener {
   public final OnlineGame game;

   public PrivateRoomHelpClickListener(OnlineGame game) {
      this.game = game;
   }

   @Override
   public final void onClick(View v) {
      @SuppressWarnings("deprecation") final Spanned spanned = Html.fromHtml(game.loader.context.getString(R.string.term_private_room_help));
      DialogHelper.showInfo(game.activity, null, spanned);
   }
}
