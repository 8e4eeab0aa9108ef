package com.vanniktech.ui;

import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

import colors.ColorScheme;
import views.TintUtils;

public final class CheckBoxStyler {
  private CheckBoxStyler() {
  }

  /** Checked boxes take the primary colour, unchecked ones the secondary text colour. */
  public static void styleCheckBox(CompoundButton checkBox, ColorScheme scheme) {
    // The tint is chosen by the checked state. The label keeps textColor whether the box is
    // checked or not.
    CompoundButtonCompat.setButtonTintList(checkBox, TintUtils.stateColors(android.R.attr.state_checked, scheme.primaryColor(), scheme.secondaryTextColor()));
    checkBox.setTextColor(scheme.textColor());
  }
}
