package elmelio.ui.games;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Ends the slide of the compose screen's message box: once it is moved out by its width it is
 * hidden.
 */
public final class SlideOutListener implements Animator.AnimatorListener {
  public final ComposeBoardActivity activity;
  public final RelativeLayout container;
  public final float width;

  public SlideOutListener(ComposeBoardActivity activity, RelativeLayout container, float width) {
    this.activity = activity;
    this.container = container;
    this.width = width;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    // Gone rather than invisible, so the box no longer takes layout space.
    container.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationStart(Animator animator) {
  }

  /**
   * Nothing to do here, since Android still calls onAnimationEnd after a cancel.
   */
  @Override
  public final void onAnimationCancel(Animator animator) {
  }

  @Override
  public final void onAnimationRepeat(Animator animator) {
  }
}
