package views;

import android.content.res.ColorStateList;

public final class TintUtils {
  private TintUtils() {
  }

  /** A state list giving {@code on} where the state is set and {@code off} elsewhere. */
  public static ColorStateList stateColors(int state, int on, int off) {
    // The empty state set matches every view, so it has to stay last; the first match wins.
    return new ColorStateList(new int[][] { { state }, {} }, new int[] { on, off });
  }

  /** Tints the image with the colour (a colour filter, cleared by clearColorFilter). */
  public static void tint(android.widget.ImageView view, int color) {
    // SRC_IN keeps the image's alpha and replaces its colours.
    view.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
  }
}
