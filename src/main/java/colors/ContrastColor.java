/*
 * A light/dark colour pair: resolve picks one side by the theme flag, and withAlpha scales both
 * sides' alpha through the shared helper.
 */
package colors;

import android.graphics.Color;

/**
 * A colour with one value for light and one for dark themes.
 */
public final class ContrastColor {
  public final int light;
  public final int dark;

  public ContrastColor(int light, int dark) {
    this.light = light;
    this.dark = dark;
  }

  public int resolve(boolean isDark) {
    return isDark ? dark : light;
  }

  public ContrastColor withAlpha(float alpha) {
    return new ContrastColor(alpha(light, alpha), alpha(dark, alpha));
  }

  /**
   * Only the alpha channel changes, rounded: alpha 255 times 0.38 gives 96.9, stored as 97.
   */
  static int alpha(int color, float alpha) {
    return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
  }
}
