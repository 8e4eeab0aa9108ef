package views;

/** Extra padding added to a view on top of the system-bar insets it takes. */
public final class DecorationInsets {
  public static final DecorationInsets NONE = new DecorationInsets(0, 0, 0, 0);
  public static final DecorationInsets DEFAULT = new DecorationInsets(0, 0, 0, 0);

  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  public DecorationInsets(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /** Bits 1, 2, 4 and 8 of the mask leave left, top, right and bottom at their default of 0. */
  public DecorationInsets(int left, int top, int right, int bottom, int defaultsMask) {
    this((defaultsMask & 1) != 0 ? 0 : left, (defaultsMask & 2) != 0 ? 0 : top, (defaultsMask & 4) != 0 ? 0 : right, (defaultsMask & 8) != 0 ? 0 : bottom);
  }
}
