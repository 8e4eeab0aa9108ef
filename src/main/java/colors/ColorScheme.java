/*
 * Builds a colour scheme from a context's theme. The factory reads seven theme attributes in one
 * styled-attribute lookup and falls back to fixed colours where the theme lacks one. It passes
 * them, with the night-mode flag and the stored toolbar choice, to the constructor. The
 * constructor derives the light/dark ContrastColor pairs for toolbar, title, subtitle, divider and
 * error up front. The getters then hand out the plain colours, while rippleColor and disabledColor
 * derive faded ones on each call.
 */
package colors;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * The colours of the current theme, read from the theme attributes of a context.
 */
public final class ColorScheme {
  public final boolean isDark;
  public final boolean dark;
  public final Palette palette;
  public final ContrastColor toolbarTitle;
  public final ContrastColor toolbarSubtitle;
  private final int primary;
  private final int onPrimary;
  private final int text;
  private final int secondaryText;
  private final int surface;
  private final int background;

  /**
   * surfaceToolbar chooses between two toolbars. One is surface-coloured with text-coloured
   * titles; the other has primary with onPrimary titles on its light side.
   */
  public ColorScheme(boolean isDark, boolean surfaceToolbar, int primary, int onPrimary, int text, int secondaryText, int surface, int background, int error) {
    this.isDark = isDark;
    this.dark = isDark;
    this.primary = primary;
    this.onPrimary = onPrimary;
    this.text = text;
    this.secondaryText = secondaryText;
    this.surface = surface;
    this.background = background;
    // Light themes colour the toolbar in the primary colour unless the surface colour is chosen.
    ContrastColor toolbar = surfaceToolbar ? new ContrastColor(surface, surface) : new ContrastColor(primary, surface);
    ContrastColor divider = new ContrastColor(0x1F000000, 0x1FFFFFFF);
    this.palette = new Palette(toolbar, divider, new ContrastColor(error, error));
    this.toolbarTitle = surfaceToolbar ? new ContrastColor(text, text) : new ContrastColor(onPrimary, text);
    // The subtitle is the title pair at 70% alpha, e.g. an alpha of 100 becomes 70.
    this.toolbarSubtitle = toolbarTitle.withAlpha(0.7f);
  }

  /** Reads the scheme from the theme of the given context. */
  public static ColorScheme of(Context context) {
    int[] attrs = {
        android.R.attr.colorBackground,
        android.R.attr.textColorPrimary,
        android.R.attr.textColorSecondary,
        com.google.android.material.R.attr.colorPrimary,
        com.google.android.material.R.attr.colorOnPrimary,
        com.google.android.material.R.attr.colorSurface,
        com.google.android.material.R.attr.colorError,
    };
    // obtainStyledAttributes expects its attribute ids in ascending order, so the lookup uses a
    // sorted copy while attrs keeps the fixed order the code refers to by position.
    int[] sorted = attrs.clone();
    java.util.Arrays.sort(sorted);
    TypedArray a = context.obtainStyledAttributes(sorted);
    try {
      // Dark means the configuration's night bits say yes; undefined and no both count as light
      // and pick the light fallbacks below.
      boolean isDark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
      // Each getColor asks by the attribute's position in sorted and falls back to the given
      // colour when the theme leaves the attribute undefined.
      return new ColorScheme(
          isDark,
          theme.ToolbarColor.Companion.stored(context) == theme.ToolbarColor.SURFACE,
          a.getColor(index(sorted, attrs[3]), 0xFF1565C0),
          a.getColor(index(sorted, attrs[4]), Color.WHITE),
          a.getColor(index(sorted, attrs[1]), isDark ? Color.WHITE : 0xDE000000),
          a.getColor(index(sorted, attrs[2]), isDark ? 0xB3FFFFFF : 0x8A000000),
          a.getColor(index(sorted, attrs[5]), isDark ? 0xFF121212 : Color.WHITE),
          a.getColor(index(sorted, attrs[0]), isDark ? 0xFF121212 : Color.WHITE),
          a.getColor(index(sorted, attrs[6]), 0xFFB00020)
      );
    } finally {
      // Recycled in finally so the typed array is released even when reading or constructing
      // throws.
      a.recycle();
    }
  }

  /**
   * Position of attr in the sorted array; attr is always one of its entries, so the search never
   * misses.
   */
  private static int index(int[] sorted, int attr) {
    return java.util.Arrays.binarySearch(sorted, attr);
  }

  public int primaryColor() {
    return primary;
  }

  public int accentColor() {
    return primary;
  }

  public ContrastColor onPrimaryColor() {
    return new ContrastColor(onPrimary, onPrimary);
  }

  public int textColor() {
    return text;
  }

  public int secondaryTextColor() {
    return secondaryText;
  }

  public int surfaceColor() {
    return surface;
  }

  public int background() {
    return background;
  }

  public int backgroundColor() {
    return background;
  }

  /** Links take the primary colour. */
  public int getLinkColor() {
    return primary;
  }

  public int getTextColor() {
    return text;
  }

  public int getBackgroundColor() {
    return background;
  }

  /** Ripples are the primary colour at a low alpha. */
  public int rippleColor() {
    // E.g. an opaque primary gets alpha 255 × 0.24 = 61.2, rounded to 61.
    return ContrastColor.alpha(primary, 0.24f);
  }

  /** The given colour as shown while disabled (38% of its alpha). */
  public int disabledColor(int color) {
    return ContrastColor.alpha(color, 0.38f);
  }

  public static final class Palette {
    public final ContrastColor toolbar;
    public final ContrastColor divider;
    public final ContrastColor dividerColor;
    public final ContrastColor error;
    public final ContrastColor chipColor;
    public final ContrastColor navigationBarColor;

    Palette(ContrastColor toolbar, ContrastColor divider, ContrastColor error) {
      this.toolbar = toolbar;
      this.divider = divider;
      this.dividerColor = divider;
      this.error = error;
      this.chipColor = new ContrastColor(0xFFEEEEEE, 0xFF2C2C2C);
      this.navigationBarColor = new ContrastColor(0xFFFFFFFF, 0xFF1E1E1E);
    }

    /** Black or white, whichever reads better on the given background. */
    public int contentColorFor(int background, boolean isDark) {
      // Weighted brightness from 0 to 1. Mid grey 128,128,128 gives about 0.502 and black content;
      // pure red gives 0.299 and white.
      double luminance = (0.299 * Color.red(background) + 0.587 * Color.green(background) + 0.114 * Color.blue(background)) / 255;
      return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }
  }
}
