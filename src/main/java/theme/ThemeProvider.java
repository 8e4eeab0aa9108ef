package theme;

import android.content.Context;

import colors.ColorScheme;

/**
 * Gives the colour scheme of a themed context (an activity or a view's context).
 */
public class ThemeProvider {
  final Context context;

  ThemeProvider(Context context) {
    this.context = context;
  }

  /** The scheme of the given themed context; any other holder falls back to this provider's context. */
  public ColorScheme schemeFor(Object holder) {
    // A null holder, a View or anything else that is not a Context gets the scheme of this
    // provider's context.
    return ColorScheme.of(holder instanceof Context ? (Context) holder : context);
  }
}
