package com.vanniktech.ui;

import java.util.Arrays;
import java.util.List;

/** The insets a layout takes (attribute values in declaration order). */
public enum NestedScrollViewInsets {
  VERTICAL, VERTICAL_BOTTOM_SPACING, VERTICAL_SPACING;

  /**
   * Indexed by attribute value; reordering the constants changes what each value selects.
   */
  public static final List<NestedScrollViewInsets> ENTRIES = Arrays.asList(values());
}
