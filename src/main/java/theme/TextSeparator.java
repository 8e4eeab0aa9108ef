package theme;

/** What goes between joined texts. */
public enum TextSeparator {
  /**
   * The value goes between parts, never after the last one.
   */
  NEW_LINE("\n");

  public final String value;

  TextSeparator(final String value) {
    this.value = value;
  }
}
