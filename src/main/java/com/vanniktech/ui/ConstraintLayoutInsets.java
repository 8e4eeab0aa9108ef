package com.vanniktech.ui;

import java.util.Arrays;
import java.util.List;

/** The insets a layout takes (attribute values in declaration order). */
public enum ConstraintLayoutInsets {
  NONE, ROOT, TOOLBAR_INNER_SPACING;

  /**
   * An entry's index is its attribute value, so reordering the constants changes what existing
   * layouts mean.
   */
  public static final List<ConstraintLayoutInsets> ENTRIES = Arrays.asList(values());
}
