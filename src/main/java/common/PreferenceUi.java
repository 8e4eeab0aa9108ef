/*
 * Styles and labels preference rows. applyColors recolours a bound row's title and summary from a
 * ColorScheme, and nightModeLabel turns a NightModeBehavior into its shown string; both are static
 * and keep no state.
 */
package common;

import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import colors.ColorScheme;

import nightmode.NightModeBehavior;

public final class PreferenceUi {
  private PreferenceUi() {
  }

  /** Title in the text colour, summary in the secondary text colour. */
  public static void applyColors(ColorScheme scheme, PreferenceViewHolder holder) {
    android.view.View title = holder.findViewById(android.R.id.title);
    // instanceof is false for null or any other view type, so a row lacking this id or holding
    // another view keeps its colour.
    if (title instanceof TextView) {
      ((TextView) title).setTextColor(scheme.textColor());
    }
    android.view.View summary = holder.findViewById(android.R.id.summary);
    if (summary instanceof TextView) {
      ((TextView) summary).setTextColor(scheme.secondaryTextColor());
    }
  }

  /** The name of the night mode behaviour, as shown in its preference. */
  public static String nightModeLabel(final NightModeBehavior behavior, final android.content.Context context) {
    switch (behavior) {
      case LIGHT:
        return context.getString(com.vanniktech.feature.R.string.prefs_night_mode_light);
      case DARK:
        return context.getString(com.vanniktech.feature.R.string.prefs_night_mode_dark);
      // Every behaviour other than LIGHT and DARK gets the follow-system label.
      default:
        return context.getString(com.vanniktech.feature.R.string.prefs_night_mode_follow_system);
    }
  }
}
