package views;

import android.widget.EditText;

import colors.ColorScheme;

public final class EditTextStyler {
  private EditTextStyler() {
  }

  /** Text in the text colour, hints in the secondary text colour, links and the underline in the accent. */
  public static void applyScheme(final EditText editText, final ColorScheme scheme) {
    ViewStyler.applyColors(editText, scheme.accentColor(), scheme.textColor(), scheme.secondaryTextColor());
    // The underline is the accent while the field is focused, and the secondary text colour
    // otherwise.
    editText.setBackgroundTintList(TintUtils.stateColors(android.R.attr.state_focused, scheme.accentColor(), scheme.secondaryTextColor()));
  }
}
