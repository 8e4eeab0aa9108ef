/*
 * Reads and writes the chosen night mode behaviour in the default shared preferences, stored as
 * the enum constant's name.
 */
package theme;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import nightmode.NightModeBehavior;

/** The night mode behaviour, stored under the key of NightModeBehaviorPreference. */
public final class NightModeSettings {
  static final String KEY = "preferenceNightMode2";

  private final SharedPreferences preferences;

  NightModeSettings(final Context context) {
    preferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  public NightModeBehavior behavior() {
    final String name = preferences.getString(KEY, null);
    // A missing key gives a null name, which matches no constant; that and any unknown name fall
    // back to FOLLOW_SYSTEM.
    for (NightModeBehavior behavior : NightModeBehavior.values()) {
      if (behavior.name().equals(name)) {
        return behavior;
      }
    }
    return NightModeBehavior.FOLLOW_SYSTEM;
  }

  public void setBehavior(final NightModeBehavior behavior) {
    // apply() writes to disk in the background, but behavior() sees the new value at once from the
    // in-memory preferences.
    preferences.edit().putString(KEY, behavior.name()).apply();
  }
}
