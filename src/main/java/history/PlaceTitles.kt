package history

import com.vanniktech.feature.locationhistory.Place

/**
 * The title a place is shown with: its name, else its coordinates.
 */
object PlaceTitles {
  /**
   * A blank name counts as missing, so a name of only spaces shows the coordinates.
   */
  @JvmStatic fun title(place: Place): String = place.display?.takeIf { it.isNotBlank() } ?: "${place.latitude}, ${place.longitude}"
}
