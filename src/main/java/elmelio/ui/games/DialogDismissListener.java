package elmelio.ui.games;

import android.view.View;

/**
 * Click listener that dismisses the given dialog.
 */
public final class DialogDismissListener 
implements View.OnClickListener {
  public final GameDialog dialog;
  
  public DialogDismissListener(GameDialog d) {
    this.dialog = d;
  }
  
  @Override
  public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
