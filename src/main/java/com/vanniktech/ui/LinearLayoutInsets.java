package com.vanniktech.ui;

import java.util.Arrays;
import java.util.List;

/** The insets a layout takes (attribute values in declaration order). */
public enum LinearLayoutInsets {
  NONE, ROOT, TOOLBAR_INNER, TOOLBAR_INNER_SPACING;

  /**
   * Indexed by attribute value; reordering the constants changes what each value selects.
   */
  public static final List<LinearLayoutInsets> ENTRIES = Arrays.asList(values());
}
