package maps

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A point and the zoom level the map should show it with.
 */
@Parcelize data class MapZoom(
  val latitude: Double,
  val longitude: Double,
  val zoom: Float,
) : Parcelable
