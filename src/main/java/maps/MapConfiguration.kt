package maps

import android.content.Context
import androidx.annotation.RawRes
import com.vanniktech.feature.gps.map.MapMarker
import com.vanniktech.feature.gps.map.MapMarkerIconFactory
import com.vanniktech.feature.gps.map.MapType
import com.vanniktech.feature.locationhistory.LocationHistoryPinFactory

/**
 * How a map is set up: its style, its layer and the icons of its markers, whose tags are MarkerKeys.
 */
class MapConfiguration(
  @JvmField @RawRes val style: Int,
  @JvmField val mapType: MapType,
) {
  /**
   * Each call makes a new factory, and every icon it draws shares the one pin factory built from
   * this context.
   */
  fun iconFactory(context: Context): MapMarkerIconFactory = object : MapMarkerIconFactory {
    private val pinFactory = LocationHistoryPinFactory(context)

    override fun getIcon(mapMarker: MapMarker): android.graphics.Bitmap {
      // Every marker on this map must carry a MarkerKey tag; any other tag throws a
      // ClassCastException here.
      val key = mapMarker.tag as MarkerKey
      // Colour and factor alone decide the pin, so markers with equal keys get identical icons.
      return pinFactory.create(key.color, key.factor)
    }
  }
}
