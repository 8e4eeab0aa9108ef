package nightmode;

import androidx.appcompat.app.AppCompatDelegate;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** How the app picks light or dark colours; nightMode is the AppCompatDelegate mode. */
public enum NightModeBehavior {
  /**
   * NightModeSettings stores the constant's name, so renaming one resets a stored choice to
   * FOLLOW_SYSTEM.
   */
  FOLLOW_SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
  LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
  DARK(AppCompatDelegate.MODE_NIGHT_YES);

  /**
   * Built once from values(), so it lists the constants in declaration order.
   */
  public static final EnumEntries<NightModeBehavior> ENTRIES = EnumEntriesKt.enumEntries(values());

  public final int nightMode;

  NightModeBehavior(final int nightMode) {
    this.nightMode = nightMode;
  }
}
