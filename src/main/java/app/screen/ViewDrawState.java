/*
 * Mutable holder pairing a screen container with a view, a canvas and a draw time.
 */
package app.screen;

import android.graphics.Canvas;
import android.view.View;

public final class ViewDrawState {

  public long drawTime;
  public View view;
  public Canvas canvas;
    public final ScreenContainer container;
    public ViewDrawState(ScreenContainer container) {
        this.container = container;
    }

}
