package views;

import android.widget.TextView;

public final class ViewStyler {
  private ViewStyler() {
  }

  /** Links and highlights take the accent, the text the text colour and hints the hint colour. */
  public static void applyColors(TextView view, int accent, int text, int hint) {
    view.setLinkTextColor(accent);
    // Keeps the accent's RGB with alpha 0x66 (about 40%): 0xFF3366CC gives 0x663366CC.
    view.setHighlightColor((accent & 0x00FFFFFF) | 0x66000000);
    view.setTextColor(text);
    view.setHintTextColor(hint);
  }
}
