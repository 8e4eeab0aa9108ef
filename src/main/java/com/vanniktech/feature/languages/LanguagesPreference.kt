package com.vanniktech.feature.languages

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.vanniktech.feature.R
import com.vanniktech.ui.asActivity
import java.util.Locale

/**
 * The app's language: offers the languages given to setLanguages, stores the chosen code under
 * KEY_LANGUAGE and recreates the screen, so it (like every screen opened later) runs in that
 * language through localized().
 */
class LanguagesPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Preference(context, attrs) {
  private var codes: List<String> = emptyList()

  init {
    // Preference's own storage stays unused; the choice is written directly under KEY_LANGUAGE.
    isPersistent = false
    title = context.getString(R.string.preferences_language)

    setOnPreferenceClickListener {
      val activity = context.asActivity()
      // This is -1 when nothing is stored or the stored code is not offered, so no item is
      // checked.
      val current = codes.indexOf(storedCode())
      AlertDialog.Builder(activity)
        .setTitle(R.string.preferences_language)
        .setSingleChoiceItems(codes.map { displayName(it) }.toTypedArray(), current) { dialog, which ->
          dialog.dismiss()
          PreferenceManager.getDefaultSharedPreferences(activity).edit { putString(KEY_LANGUAGE, codes[which]) }
          updateSummary()
          activity.recreate()
        }
        .show()
      true
    }
  }

  /**
   * The offered language codes, comma separated, e.g. "en,de".
   */
  fun setLanguages(languages: String) {
    // Blank entries are dropped, so "en,,de " offers en and de.
    codes = languages.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    updateSummary()
  }

  private fun updateSummary() {
    summary = storedCode()?.let { displayName(it) }
  }

  private fun storedCode() = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LANGUAGE, null)

  /**
   * The language's own name, e.g. "Deutsch" for "de".
   */
  private fun displayName(code: String): String {
    val locale = Locale(code)
    // The first letter is capitalised by the language's own rules, since some languages write
    // their own names in lower case.
    return locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
  }
}
