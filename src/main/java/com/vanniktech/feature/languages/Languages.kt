package com.vanniktech.feature.languages

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import androidx.annotation.DrawableRes
import androidx.preference.PreferenceManager
import java.util.Locale

/**
 * A language the app is translated into: its code (e.g. "pt"), flag and translator credit.
 */
data class Language(
  val code: String,
  @DrawableRes val drawableRes: Int,
  val translatorName: String?,
)

/**
 * Key under which the language picker stores the chosen resource qualifier, e.g. "de" or "pt-rBR".
 */
const val KEY_LANGUAGE = "preferenceLanguage"

/**
 * A context whose resources use the language stored under KEY_LANGUAGE; with nothing stored, the
 * context is returned as it is and follows the system locale.
 */
fun Context.localized(): Context {
  val locale = storedLocale() ?: return this
  // The configuration is copied, so the context's own configuration stays unchanged.
  val configuration = Configuration(resources.configuration)
  configuration.setLocale(locale)
  // The app theme is applied so themed attributes such as colorSecondary resolve.
  return ContextThemeWrapper(createConfigurationContext(configuration), applicationInfo.theme)
}

/**
 * This configuration with the language stored under KEY_LANGUAGE, for
 * Activity.applyOverrideConfiguration; with nothing stored it is returned unchanged.
 */
fun Configuration.localized(context: Context): Configuration {
  val locale = context.storedLocale() ?: return this
  // Only the copy gets the locale; the receiver is left as it was.
  return Configuration(this).apply { setLocale(locale) }
}

private fun Context.storedLocale(): Locale? {
  // A blank stored value counts as nothing stored, so the system locale applies.
  val qualifier = PreferenceManager.getDefaultSharedPreferences(this).getString(KEY_LANGUAGE, null)
    ?.takeIf { it.isNotBlank() }
    ?: return null

  // "pt-rBR" is language "pt" in region "BR".
  val parts = qualifier.split("-r")
  // A qualifier without exactly one "-r", such as "de", is used whole as the language code.
  return if (parts.size == 2) Locale(parts[0], parts[1]) else Locale(qualifier)
}
