package theme;

import android.content.Context;
import android.view.View;

import colors.ColorScheme;

/**
 * Entry point to the theme: the colour scheme of a view or of a context.
 */
public final class ThemeResolver extends ThemeProvider {
  /**
   * Private, so every instance comes from from().
   */
  private ThemeResolver(Context context) {
    super(context);
  }

  public static ThemeResolver from(Context context) {
    return new ThemeResolver(context);
  }

  /** The scheme of the view's theme, or null for a view outside a themed context. */
  public static ColorScheme schemeOf(View view) {
    return view.getContext() == null ? null : ColorScheme.of(view.getContext());
  }

  public ColorScheme colorScheme(Context holder) {
    // This is the holder's scheme, not the resolver's own; only a null holder falls back to the
    // resolver's context.
    return schemeFor(holder);
  }

  /** Joins texts for display in the context's locale. */
  public static TextFormatter formatter(Context context) {
    // A new formatter on each call, with its locale fixed when it is created.
    return new TextFormatter(context);
  }

  /** The theme of this resolver's context. */
  public android.content.res.Resources.Theme theme() {
    return context.getTheme();
  }

  public NightModeSettings nightModeSettings() {
    // A new object on each call; all of them read and write the same default preferences.
    return new NightModeSettings(context);
  }
}
