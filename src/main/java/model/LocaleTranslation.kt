package model

import locales.LocaleTag

/**
 * A locale the app is translated into and who translated it (null when unknown).
 */
data class LocaleTranslation(
  @JvmField val locale: LocaleTag,
  @JvmField val translator: String?,
)
