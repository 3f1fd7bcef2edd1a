/*
 * Pairs the game loader with the compose screen, letting the compose controller reach both while
 * that screen lives.
 */
package elmelio.ui.games;

import app.checkers.DraughtsGameLoader;

public final class BoardControllerHolder {
  public final DraughtsGameLoader loader;
  public final ComposeBoardActivity activity;

  public BoardControllerHolder(DraughtsGameLoader loader, ComposeBoardActivity activity) {
    this.loader = loader;
    this.activity = activity;
  }
}
