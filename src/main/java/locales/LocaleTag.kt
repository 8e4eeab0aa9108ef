package locales

import java.util.Locale

/**
 * A language, optionally in a territory ("zh-TW").
 */
data class LocaleTag(
  @JvmField val language: Language,
  @JvmField val territory: Territory?,
) {
  object Parser {
    /**
     * Reads "de", "zh-TW" or a Locale's "zh_TW"; old and new ISO codes of a language are the same
     * language ("iw" and "he"). Null for a language or territory that isn't known.
     */
    @JvmStatic fun parse(tag: String): LocaleTag? {
      val parts = tag.split('-', '_')
      // Locale normalises the code, so old and new ISO forms compare equal below.
      val languageCode = Locale(parts[0]).language
      val language = Language.entries.firstOrNull { Locale(it.code).language == languageCode } ?: return null
      // A trailing separator, as in "de-", gives no territory instead of failing.
      val territoryCode = parts.getOrNull(1)?.takeIf { it.isNotEmpty() } ?: return LocaleTag(language, null)
      // Matches ignore case, so "zh-tw" finds TAIWAN. Only the second part is read; a script
      // there, as in "zh-Hant-TW", gives null.
      val territory = Territory.entries.firstOrNull { it.code.equals(territoryCode, ignoreCase = true) } ?: return null
      return LocaleTag(language, territory)
    }
  }
}
