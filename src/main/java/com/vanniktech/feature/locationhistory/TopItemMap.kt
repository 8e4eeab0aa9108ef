/*
 * Singleton top item for the map, with the fixed id "map".
 */
package com.vanniktech.feature.locationhistory

internal object TopItemMap : TopItem() {
  override val id: String = "map"
}
