/*
 * Sealed base for top items, each exposing a string id.
 */
package com.vanniktech.feature.locationhistory

internal sealed class TopItem {
  abstract val id: String
}
