/*
 * Adds fixed extra padding to a view and, on each window-insets dispatch, adds the system-bar and
 * display-cutout insets on the sides its LayoutTarget takes.
 */
package views;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a view by the system-bar insets its target takes, plus the extra decoration insets.
 */
public final class DecorationApplier {
  private DecorationApplier() {
  }

  public static void applyDefault(View view) {
    apply(view, LayoutTarget.SCROLL_VERTICAL, DecorationInsets.DEFAULT);
  }

  /**
   * The base padding is read once, before the listener is set, so each later dispatch recomputes
   * from it instead of stacking insets on insets.
   */
  public static void apply(View view, LayoutTarget target, DecorationInsets extra) {
    final int left = view.getPaddingLeft() + extra.left;
    final int top = view.getPaddingTop() + extra.top;
    final int right = view.getPaddingRight() + extra.right;
    final int bottom = view.getPaddingBottom() + extra.bottom;
    view.setPadding(left, top, right, bottom);
    ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
      Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
      // ROOT and DRAWER take all four sides, TOOLBAR only the top, FAB and SCROLL_VERTICAL the
      // sides and bottom, and TOOLBAR_INNER and SCROLL_HORIZONTAL only left and right. Example:
      // ROOT with base top 8 and a bar top of 24 gets top padding 32.
      boolean sides = target != LayoutTarget.TOOLBAR;
      boolean takesTop = target == LayoutTarget.ROOT || target == LayoutTarget.TOOLBAR || target == LayoutTarget.DRAWER;
      boolean takesBottom = target == LayoutTarget.ROOT || target == LayoutTarget.SCROLL_VERTICAL || target == LayoutTarget.FAB || target == LayoutTarget.DRAWER;
      v.setPadding(
          left + (sides ? bars.left : 0),
          top + (takesTop ? bars.top : 0),
          right + (sides ? bars.right : 0),
          bottom + (takesBottom ? bars.bottom : 0));
      // The insets are returned unconsumed, so children still receive them.
      return windowInsets;
    });
  }
}
