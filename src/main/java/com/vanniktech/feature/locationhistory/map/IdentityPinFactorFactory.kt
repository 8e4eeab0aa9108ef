/*
 * Returns a pin factor of 1 for every item, so pins keep their base size.
 */
package com.vanniktech.feature.locationhistory.map

class IdentityPinFactorFactory<T> : PinFactorFactory<T> {
  override fun factor(t: T) = 1f
}
