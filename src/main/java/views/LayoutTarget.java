package views;

/** Which system-bar insets a view takes as padding. */
public enum LayoutTarget {
  /**
   * DecorationApplier reads these: ROOT and DRAWER take the top and bottom, and only TOOLBAR skips
   * the sides.
   */
  ROOT, TOOLBAR, TOOLBAR_INNER, FAB, SCROLL_VERTICAL, SCROLL_HORIZONTAL, DRAWER
}
