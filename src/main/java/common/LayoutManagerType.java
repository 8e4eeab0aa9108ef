package common;

/** How a list of actions is laid out. */
public enum LayoutManagerType {
  VERTICAL, STAGGERED
}
