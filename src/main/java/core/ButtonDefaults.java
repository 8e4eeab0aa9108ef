package core;

import java.util.Locale;

/**
 * Colour helpers for styling.
 */
public final class ButtonDefaults {
  private ButtonDefaults() {
  }

  /** The colour as a CSS hex string "#RRGGBB" (alpha dropped). */
  public static String colorToHex(final int color) {
    return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
  }
}
