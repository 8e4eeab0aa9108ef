package core;

import java.util.Locale;

/**
 * Colours as text.
 */
public final class HexColors {
  private HexColors() {
  }

  /** The colour as a CSS hex string "#RRGGBB" (alpha dropped). */
  public static String colorToHex(final int color) {
    // The mask drops alpha and %06X pads with zeros: 0x800000FF gives "#0000FF".
    return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
  }
}
