package views;

import java.util.Arrays;
import java.util.List;

/** The decoration a recycler view takes (attribute values in declaration order). */
public enum DecorationStyle {
  /**
   * The attribute value is the ordinal, so reordering or inserting styles shifts every later one.
   */
  NONE, VERTICAL, VERTICAL_BOTTOM_SPACING, HORIZONTAL, HORIZONTAL_WIDE, VERTICAL_SPACING, DRAWER;

  public static final List<DecorationStyle> ENTRIES = Arrays.asList(values());
}
