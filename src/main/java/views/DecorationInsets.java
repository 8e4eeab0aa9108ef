package views;

/** Extra padding added to a view on top of the system-bar insets it takes. */
public final class DecorationInsets {
  /**
   * One shared zero instance; sharing it works because the fields are final.
   */
  public static final DecorationInsets DEFAULT = new DecorationInsets(0, 0, 0, 0);

  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  /**
   * Pixels, added to the view's own padding.
   */
  public DecorationInsets(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
}
