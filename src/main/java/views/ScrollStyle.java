package views;

import java.util.Arrays;
import java.util.List;

/** The decoration a scroll view takes (attribute values in declaration order). */
public enum ScrollStyle {
  /**
   * The attribute value is the ordinal, so reordering or inserting styles shifts every later one.
   */
  NONE, VERTICAL, VERTICAL_BOTTOM_SPACING, VERTICAL_BOTTOM_SMALL_SPACING, VERTICAL_SPACING;

  public static final List<ScrollStyle> ENTRIES = Arrays.asList(values());
}
