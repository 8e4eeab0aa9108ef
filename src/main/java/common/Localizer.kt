package common

import com.vanniktech.feature.i18n.Country
import com.vanniktech.feature.languages.displayName

/**
 * Names shown to the user in the device's language.
 */
class Localizer {
  fun countryName(country: Country): String = displayName(country, country.code)
}
