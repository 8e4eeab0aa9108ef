/*
 * Supplies display data for countries and app languages: a flag drawable per Country, a localized
 * country name, and a parser that turns a comma-separated list of language identifiers into
 * Language objects. toLanguages drives the flow, handing each identifier to getLanguageDrawable
 * for its flag and to translatorName for an optional credit chosen by the package name. An
 * identifier missing from the drawable table aborts the whole parse with an exception.
 */
package com.vanniktech.feature.languages

import androidx.annotation.DrawableRes
import com.vanniktech.feature.R
import com.vanniktech.feature.i18n.Country
import java.util.Locale

/**
 * Exhaustive when over the enum, so adding a Country entry fails compilation until it gets a
 * branch here; REUNION shares the France image rather than having its own.
 */
@DrawableRes
fun Country.drawableRes(): Int {
  return when (this) {
    Country.ALGERIA -> R.drawable.img_country_algeria
    Country.ARGENTINA -> R.drawable.img_country_argentina
    Country.AUSTRALIA -> R.drawable.img_country_australia
    Country.BANGLADESH -> R.drawable.img_country_bangladesh
    Country.BELGIUM -> R.drawable.img_country_belgium
    Country.BRAZIL -> R.drawable.img_country_brazil
    Country.BRUNEI -> R.drawable.img_country_brunei
    Country.BULGARIA -> R.drawable.img_country_bulgaria
    Country.CAMBODIA -> R.drawable.img_country_cambodia
    Country.CANADA -> R.drawable.img_country_canada
    Country.CHILE -> R.drawable.img_country_chile
    Country.CHINA -> R.drawable.img_country_china
    Country.CROATIA -> R.drawable.img_country_croatia
    Country.CZECHIA -> R.drawable.img_country_czechia
    Country.DEMOCRATIC_REPUBLIC_OF_CONGO -> R.drawable.img_country_democratic_republic_of_congo
    Country.EGYPT -> R.drawable.img_country_egypt
    Country.ENGLAND -> R.drawable.img_country_england
    Country.FIJI -> R.drawable.img_country_fiji
    Country.FINLAND -> R.drawable.img_country_finland
    Country.FRANCE, Country.REUNION -> R.drawable.img_country_france
    Country.GERMANY -> R.drawable.img_country_germany
    Country.GREECE -> R.drawable.img_country_greece
    Country.GUATEMALA -> R.drawable.img_country_guatemala
    Country.HUNGARY -> R.drawable.img_country_hungary
    Country.INDIA -> R.drawable.img_country_india
    Country.INDONESIA -> R.drawable.img_country_indonesia
    Country.IRAN -> R.drawable.img_country_iran
    Country.ISRAEL -> R.drawable.img_country_israel
    Country.ITALY -> R.drawable.img_country_italy
    Country.JAPAN -> R.drawable.img_country_japan
    Country.JORDAN -> R.drawable.img_country_jordan
    Country.KYRGYZSTAN -> R.drawable.img_country_kyrgyzstan
    Country.LITHUANIA -> R.drawable.img_country_lithuania
    Country.MALAYSIA -> R.drawable.img_country_malaysia
    Country.MEXICO -> R.drawable.img_country_mexico
    Country.MOROCCO -> R.drawable.img_country_morocco
    Country.NETHERLANDS -> R.drawable.img_country_netherlands
    Country.NEW_ZEALAND -> R.drawable.img_country_new_zealand
    Country.NIGERIA -> R.drawable.img_country_nigeria
    Country.NORWAY -> R.drawable.img_country_norway
    Country.PARAGUAY -> R.drawable.img_country_paraguay
    Country.PERU -> R.drawable.img_country_peru
    Country.PHILIPPINES -> R.drawable.img_country_philippines
    Country.POLAND -> R.drawable.img_country_poland
    Country.PORTUGAL -> R.drawable.img_country_portugal
    Country.ROMANIA -> R.drawable.img_country_romania
    Country.RUSSIA -> R.drawable.img_country_russia
    Country.SERBIA -> R.drawable.img_country_serbia
    Country.SAUDI_ARABIA -> R.drawable.img_country_saudi_arabia
    Country.SOUTH_AFRICA -> R.drawable.img_country_south_africa
    Country.SOUTH_KOREA -> R.drawable.img_country_south_korea
    Country.SPAIN -> R.drawable.img_country_spain
    Country.SWEDEN -> R.drawable.img_country_sweden
    Country.THAILAND -> R.drawable.img_country_thailand
    Country.TURKEY -> R.drawable.img_country_turkey
    Country.UKRAINE -> R.drawable.img_country_ukraine
    Country.UNKNOWN -> R.drawable.img_country_unknown
    Country.USA -> R.drawable.img_country_usa
    Country.UZBEKISTAN -> R.drawable.img_country_uzbekistn
    Country.ZIMBABWE -> R.drawable.img_country_zimbabwe
  }
}

/**
 * Named countries are shown by their canonical code; UNKNOWN falls back to the caller's raw code,
 * such as a string fromCode could not resolve, so the user still sees a name derived from it.
 */
fun displayName(country: Country, code: String): String {
  return when (country) {
    Country.UNKNOWN -> displayName(code)
    else -> displayName(country.code)
  }
}

private fun displayName(countryCode: String): String {
  // displayCountry renders the name in the default display locale, so the language part of this
  // Locale does not change the text; only the country code selects which name appears.
  val locale = Locale(Locale.getDefault().language, countryCode)
  return locale.displayCountry
}

/**
 * Splits on bare commas without trimming, so "en,de" parses but "en, de" passes " de" on and
 * throws; an empty receiver yields one empty identifier and throws too. Example:
 * "en,pt-rBR,zh-rCN" gives two Language objects, en and pt.
 */
fun String.toLanguages(packageName: String): List<Language> {
  return split(",").mapNotNull {
    // pt-rBR is stored under the plain language "pt", yet its drawable and translator lookups
    // still receive "pt-rBR", so it gets the Brazil flag and its own translator branch.
    when (it) {
      "pt-rBR" -> Language("pt", it.getLanguageDrawable(), it.translatorName(packageName))
      // Chinese variants are skipped.
      "zh-rCN", "zh-rTW" -> null
      else -> Language(it, it.getLanguageDrawable(), it.translatorName(packageName))
    }
  }
}

/**
 * Picks a representative country flag per identifier, e.g. "ar" shows JORDAN, "en" shows USA and
 * "iw" (Hebrew in Java's legacy form) shows ISRAEL. Any unlisted identifier throws
 * IllegalArgumentException, which escapes toLanguages, so every identifier passed in must appear
 * here or in its skip list.
 */
@DrawableRes
private fun String.getLanguageDrawable(): Int {
  return when (this) {
    "pt-rBR" -> Country.BRAZIL.drawableRes()
    "ar" -> Country.JORDAN.drawableRes()
    "bg" -> Country.BULGARIA.drawableRes()
    "cs" -> Country.CZECHIA.drawableRes()
    "de" -> Country.GERMANY.drawableRes()
    "el" -> Country.GREECE.drawableRes()
    "en" -> Country.USA.drawableRes()
    "es" -> Country.SPAIN.drawableRes()
    "fi" -> Country.FINLAND.drawableRes()
    "fr" -> Country.FRANCE.drawableRes()
    "hu" -> Country.HUNGARY.drawableRes()
    "it" -> Country.ITALY.drawableRes()
    "iw" -> Country.ISRAEL.drawableRes()
    "nl" -> Country.NETHERLANDS.drawableRes()
    "no" -> Country.NORWAY.drawableRes()
    "pt" -> Country.PORTUGAL.drawableRes()
    "ro" -> Country.ROMANIA.drawableRes()
    "ru" -> Country.RUSSIA.drawableRes()
    "sv" -> Country.SWEDEN.drawableRes()
    "tr" -> Country.TURKEY.drawableRes()
    "uk" -> Country.UKRAINE.drawableRes()
    "zh" -> Country.CHINA.drawableRes()
    else -> throw IllegalArgumentException("Unknown language identifier $this")
  }
}

/**
 * Returns the credited translator for an identifier within a given package, or null when none is
 * recorded. Branches are tried in order and the first true one wins; apart from en and de, which
 * ignore the package, each needs both identifier and package to match.
 */
private fun String.translatorName(packageName: String): String? {
  // Shared value returned only by the two Portuguese branches below.
  val defaultName = "Taylor Default"

  return when {
    // Matches regardless of package name, so for en and de the result is never null.
    this == "en" || this == "de" -> "Morgan Maker"
    this == "bg" && "com.vanniktech.chessclock" == packageName -> "Boris Demo"
    this == "cs" && "com.vanniktech.truthordare" == packageName -> "Pavel Sample"
    this == "cs" && "com.vanniktech.rssreader" == packageName -> "Sunny"
    this == "el" && "com.vanniktech.chessclock" == packageName -> "Nikos"
    this == "el" && "com.vanniktech.rssreader" == packageName -> "Γιώργος Δείγμα"
    this == "es" && "com.vanniktech.daily" == packageName -> "Mateo Ejemplo"
    this == "es" && ("com.vanniktech.chessclock" == packageName || "com.vanniktech.meditationtimer" == packageName) -> "Pablo Muestra"
    this == "fi" && ("com.vanniktech.chessclock" == packageName || "com.vanniktech.meditationtimer" == packageName) -> "Aino Esimerkki"
    this == "fr" && "com.vanniktech.chessclock" == packageName -> "Maria"
    this == "fr" && "com.vanniktech.riskbattlesimulator" == packageName -> "Jean Exemple"
    this == "hu" && packageName == "com.vanniktech.chessclock" -> "Dana Sample"
    this == "it" && "com.vanniktech.chessclock" == packageName -> "Marco Esempio"
    this == "iw" && packageName == "com.vanniktech.chessclock" -> "Dana Sample"
    this == "iw" && packageName == "com.vanniktech.locationhistory" -> "דוד"
    this == "nl" && "com.vanniktech.meditationtimer" == packageName -> "Sanne"
    this == "nl" && "com.vanniktech.yatzy" == packageName -> "Joost"
    this == "no" && packageName == "com.vanniktech.chessclock" -> "Ola Nordmann"
    this == "no" && packageName == "com.vanniktech.rssreader" -> "Kari Eksempel"
    this == "pt" && "com.vanniktech.chessclock" == packageName -> defaultName
    // Reachable only because toLanguages passes the unmodified "pt-rBR" here, not the "pt" it
    // stores in Language.
    this == "pt-rBR" && "com.vanniktech.chessclock" == packageName -> defaultName
    this == "ro" && "com.vanniktech.chessclock" == packageName -> "Maria"
    this == "ro" && "com.vanniktech.rssreader" == packageName -> "Anonymous"
    this == "ru" && ("com.vanniktech.chessclock" == packageName || "com.vanniktech.meditationtimer" == packageName) -> "Ivan Primer"
    this == "sv" && packageName == "com.vanniktech.chessclock" -> "Ola Nordmann"
    this == "tr" && "com.vanniktech.boardmoney" == packageName -> "Ahmet Örnek"
    this == "tr" && ("com.vanniktech.chessclock" == packageName || "com.vanniktech.meditationtimer" == packageName) -> "Mehmet Deneme"
    this == "uk" && "com.vanniktech.chessclock" == packageName -> "Taras Zrazok"
    this == "uk" && "com.vanniktech.meditationtimer" == packageName -> "Олена Приклад"
    this == "zh" && packageName == "com.vanniktech.chessclock" -> "张三"
    else -> null
  }
}
