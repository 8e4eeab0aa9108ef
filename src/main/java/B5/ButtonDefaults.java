package B5;

import android.graphics.Color;

public final class ButtonDefaults {
  private ButtonDefaults() {
  }

  /** The colour with its alpha scaled by the factor. */
  public static int withAlpha(int color, float alpha) {
    // Only alpha scales; RGB stays. Example: alpha 255 with 0.5 gives round(127.5) = 128.
    return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
  }
}
