/*
 * Lists supported countries with their two-letter region codes and resolves an arbitrary code
 * string to an entry, falling back to UNKNOWN when nothing matches.
 */
package com.vanniktech.feature.i18n

enum class Country(val code: String) {
  ALGERIA("DZ"),
  ARGENTINA("AR"),
  AUSTRALIA("AU"),
  BANGLADESH("BD"),
  BELGIUM("BE"),
  BRAZIL("BR"),
  BRUNEI("BN"),
  BULGARIA("BG"),
  CAMBODIA("KH"),
  CANADA("CA"),
  CHILE("CL"),
  CHINA("CN"),
  CROATIA("HR"),
  CZECHIA("CZ"),
  DEMOCRATIC_REPUBLIC_OF_CONGO("CD"),
  EGYPT("EG"),
  ENGLAND("GB"),
  FIJI("FJ"),
  FINLAND("FI"),
  FRANCE("FR"),
  GERMANY("DE"),
  GREECE("GR"),
  GUATEMALA("GT"),
  HUNGARY("HU"),
  INDIA("IN"),
  INDONESIA("ID"),
  IRAN("IR"),
  ISRAEL("IL"),
  ITALY("IT"),
  JAPAN("JP"),
  JORDAN("JO"),
  KYRGYZSTAN("KG"),
  LITHUANIA("LT"),
  MALAYSIA("MY"),
  MEXICO("MX"),
  MOROCCO("MA"),
  NETHERLANDS("NL"),
  NEW_ZEALAND("NZ"),
  NIGERIA("NG"),
  NORWAY("NO"),
  PARAGUAY("PY"),
  PERU("PE"),
  PHILIPPINES("PH"),
  POLAND("PL"),
  PORTUGAL("PT"),
  REUNION("RE"),
  ROMANIA("RO"),
  RUSSIA("RU"),
  SAUDI_ARABIA("SA"),
  SERBIA("RS"),
  SOUTH_AFRICA("ZA"),
  SOUTH_KOREA("KR"),
  SPAIN("ES"),
  SWEDEN("SE"),
  THAILAND("TH"),
  TURKEY("TR"),
  UKRAINE("UA"),
  /**
   * UNKNOWN carries "0" rather than a region code, so fromCode matches it directly only for input
   * starting with "0"; otherwise it is reached through the fallbacks.
   */
  UNKNOWN("0"),
  USA("US"),
  UZBEKISTAN("UZ"),
  ZIMBABWE("ZW");

  companion object {
    fun fromCode(code: String?) = if (code == null || code.isBlank()) {
      UNKNOWN
    } else {
      // Prefix match ignoring case: "de_AT" and "DE" both give GERMANY, and "gb" gives ENGLAND.
      values().firstOrNull { code.startsWith(it.code, ignoreCase = true) } ?: UNKNOWN
    }
  }
}
