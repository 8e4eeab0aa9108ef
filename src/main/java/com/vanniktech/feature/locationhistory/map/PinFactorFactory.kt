/*
 * Contract giving a float scale factor for an item's pin.
 */
package com.vanniktech.feature.locationhistory.map

interface PinFactorFactory<T> {
  fun factor(t: T): Float
}
