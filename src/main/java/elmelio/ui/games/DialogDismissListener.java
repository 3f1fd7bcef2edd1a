/*
 * Click listener that dismisses the dialog given at construction whenever the view it is attached
 * to is clicked.
 */
package elmelio.ui.games;

import android.view.View;

import ui.BaseDialog;

public final class DialogDismissListener 
implements View.OnClickListener {
  public final BaseDialog dialog;
  
  public DialogDismissListener(BaseDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
