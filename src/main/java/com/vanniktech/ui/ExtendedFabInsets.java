package com.vanniktech.ui;

import java.util.Arrays;
import java.util.List;

/** The insets an extended fab takes (attribute values in declaration order); SIDE is the default. */
public enum ExtendedFabInsets {
  NONE, SIDE;

  /**
   * An entry's index is its attribute value, so keep the declaration order.
   */
  public static final List<ExtendedFabInsets> ENTRIES = Arrays.asList(values());
}
