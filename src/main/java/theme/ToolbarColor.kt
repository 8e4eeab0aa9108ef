package theme

import android.content.Context
import androidx.preference.PreferenceManager

/** The colour the toolbars take: the theme's primary colour or its surface colour. */
enum class ToolbarColor {
  PRIMARY,
  SURFACE,
  ;

  companion object {
    /** Stored under the key of ToolbarColorPreference. */
    const val KEY = "ToolbarColorPreference"

    fun stored(context: Context): ToolbarColor {
      val name = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null)
      // A missing or unknown name falls back to PRIMARY, so renaming a constant resets the stored
      // choice.
      return entries.firstOrNull { it.name == name } ?: PRIMARY
    }

    fun store(context: Context, toolbarColor: ToolbarColor) {
      // Stores the constant's name, which stored() matches exactly.
      PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, toolbarColor.name).apply()
    }
  }
}
