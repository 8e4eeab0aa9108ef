/*
 * Joins an Address's lines, from index zero through the maximum, with commas.
 */
package com.vanniktech.feature.gps

import android.location.Address

fun Address.display(): String {
  return (0..maxAddressLineIndex).joinToString(separator = ", ") { getAddressLine(it) }
}
