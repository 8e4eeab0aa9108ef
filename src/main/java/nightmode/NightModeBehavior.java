package nightmode;

import androidx.appcompat.app.AppCompatDelegate;

import enums.EnumEntryList;

/** How the app picks light or dark colours; nightMode is the AppCompatDelegate mode. */
public enum NightModeBehavior {
  FOLLOW_SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
  LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
  DARK(AppCompatDelegate.MODE_NIGHT_YES);

  public static final EnumEntryList<NightModeBehavior> ENTRIES = new EnumEntryList<>(values());

  public final int nightMode;

  NightModeBehavior(final int nightMode) {
    this.nightMode = nightMode;
  }
}
