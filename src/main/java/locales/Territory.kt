package locales

import java.util.Locale
import model.IconSource

/**
 * Regions a locale can name (ISO 3166 code); also the flags shown for languages.
 */
enum class Territory(val code: String) : IconSource {
  CHINA("CN"),
  CZECHIA("CZ"),
  FINLAND("FI"),
  FRANCE("FR"),
  GERMANY("DE"),
  GREECE("GR"),
  HONG_KONG("HK"),
  INDONESIA("ID"),
  ISRAEL("IL"),
  NETHERLANDS("NL"),
  NORWAY("NO"),
  POLAND("PL"),
  PORTUGAL("PT"),
  ROMANIA("RO"),
  RUSSIA("RU"),
  SOUTH_KOREA("KR"),
  SPAIN("ES"),
  SWEDEN("SE"),
  TAIWAN("TW"),
  TURKEY("TR"),
  UKRAINE("UA"),
  USA("US"),
  ;

  /**
   * The ISO 3166 code, the same as code.
   */
  override fun regionCode() = code

  /**
   * Named in the device's default locale, so the text follows the user's language.
   */
  override fun displayName(): String = Locale("", code).displayCountry
}
