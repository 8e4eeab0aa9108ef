// Stand-in for com.google.android.gms.maps.model.PatternItem (Google Maps SDK, play-services-maps),
// which is not served to this build: one element of a polyline stroke pattern.
package com.google.android.gms.maps.model;

public class PatternItem {
  /**
   * Carries no type or length, unlike the SDK's PatternItem.
   */
  PatternItem() {
  }
}
