package history

import androidx.annotation.ColorInt
import com.vanniktech.feature.i18n.Country
import common.Localizer

/**
 * A row of the country screen: the country itself, then its places.
 */
sealed interface CountryListItem {
  val id: String
}

/**
 * A country with its name in the user's language; sorts and prints by that name.
 */
class CountryItem(val country: Country, localizer: Localizer) : CountryListItem, Comparable<CountryItem> {
  val name = localizer.countryName(country)
  override val id get() = "country-${country.code}"

  /**
   * Sorts by the localized name ignoring case, while equality goes by country. Two items can
   * compare as 0 without being equal.
   */
  override fun compareTo(other: CountryItem) = name.compareTo(other.name, ignoreCase = true)

  /**
   * Equality and hash use the country only, so which localizer built the name does not matter.
   */
  override fun equals(other: Any?) = other is CountryItem && other.country == country

  override fun hashCode() = country.hashCode()

  override fun toString() = name
}

/**
 * A place of the country and how often it was checked in at; tapping it opens the place with its
 * pin colour.
 */
data class PlaceItem(
  val placeId: String,
  val display: String,
  val checkIns: Int,
  @ColorInt val color: Int,
) : CountryListItem {
  override val id get() = placeId
}
