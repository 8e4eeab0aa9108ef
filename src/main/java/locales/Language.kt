/*
 * Fixes the languages the locale parser accepts; LocaleTag.Parser matches a tag's language against
 * these codes after both pass through java.util.Locale.
 */
package locales

import model.IconSource

/**
 * Languages by ISO 639 code; icon is the flag shown for a locale that names no territory.
 */
enum class Language(@JvmField val code: String, @JvmField val icon: IconSource) {
  CHINESE("zh", Territory.CHINA),
  CZECH("cs", Territory.CZECHIA),
  DUTCH("nl", Territory.NETHERLANDS),
  ENGLISH("en", Territory.USA),
  FINNISH("fi", Territory.FINLAND),
  FRENCH("fr", Territory.FRANCE),
  GERMAN("de", Territory.GERMANY),
  GREEK("el", Territory.GREECE),
  /**
   * These are old ISO codes. Because the parser normalizes both sides through Locale, tags with
   * "he" or "id" also match here.
   */
  HEBREW("iw", Territory.ISRAEL),
  INDONESIAN("in", Territory.INDONESIA),
  KOREAN("ko", Territory.SOUTH_KOREA),
  NORWEGIAN("no", Territory.NORWAY),
  POLISH("pl", Territory.POLAND),
  PORTUGUESE("pt", Territory.PORTUGAL),
  ROMANIAN("ro", Territory.ROMANIA),
  RUSSIAN("ru", Territory.RUSSIA),
  SPANISH("es", Territory.SPAIN),
  SWEDISH("sv", Territory.SWEDEN),
  TURKISH("tr", Territory.TURKEY),
  UKRAINIAN("uk", Territory.UKRAINE),
}
