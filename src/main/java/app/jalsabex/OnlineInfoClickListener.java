/*
 * On click, shows an info dialog titled with the online description string. Its body is the Elo
 * and score descriptions joined with two HTML line breaks, followed by three trailing breaks, and
 * converted with Html.fromHtml.
 */
package app.jalsabex;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import app.util.App;
import gamelist.DialogHelper;
import elmelio.echeckers.R;

public final class OnlineInfoClickListener implements View.OnClickListener {
   public final BaseGame game;

   public OnlineInfoClickListener(BaseGame game) {
      this.game = game;
   }

   @Override
   public final void onClick(View view) {
      final String text = game.loader.context.getString(R.string.term_message_desc_elo) + "<br><br>"
              + game.loader.context.getString(R.string.term_message_desc_score) + "<br><br><br>";
      @SuppressWarnings("deprecation")
      final Spanned spanned = Html.fromHtml(text);

      DialogHelper.showInfo(game.activity, App.instance.context.getString(R.string.term_online_description),
              spanned);
   }
}
