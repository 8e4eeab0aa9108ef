package history

import com.vanniktech.feature.i18n.Country
import com.vanniktech.feature.locationhistory.CheckIn
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.QueryWrapper
import domain.observeQueries
import kotlinx.coroutines.flow.Flow

/**
 * A place of a country with its check-in count; 0 when it has none.
 */
data class CountryPlace(val place: Place, val checkIns: Int)

/**
 * The places in the country with their check-ins, most visited first, again after each change.
 */
fun countryPlaces(queryWrapper: QueryWrapper, country: Country): Flow<List<CountryPlace>> {
  val places = queryWrapper.placeQueries.all()
  val checkIns = queryWrapper.checkInQueries.all()
  /**
   * Both queries are observed, so a change to places or to check-ins recomputes the whole list.
   */
  return observeQueries(places, checkIns) { countryPlaces(places.executeAsList(), checkIns.executeAsList(), country) }
}

fun countryPlaces(places: List<Place>, checkIns: List<CheckIn>, country: Country): List<CountryPlace> {
  // Counts check-ins per place id; places with none get 0 below.
  val checkInsByPlace = checkIns.groupingBy { it.place }.eachCount()
  // Places without a country code are skipped. Equal counts are ordered by name, and a missing
  // name counts as empty.
  return places
    .filter { !it.countryCode.isNullOrBlank() && Country.fromCode(it.countryCode) == country }
    .map { CountryPlace(it, checkInsByPlace[it.id] ?: 0) }
    .sortedWith(compareByDescending<CountryPlace> { it.checkIns }.thenBy { it.place.display.orEmpty() })
}

/**
 * Parses a country code; null for a code of no known country.
 */
object CountryCodes {
  /**
   * Maps UNKNOWN to null, so callers need one null check for an unusable code.
   */
  @JvmStatic fun parse(code: String?): Country? = Country.fromCode(code).takeIf { it != Country.UNKNOWN }
}
