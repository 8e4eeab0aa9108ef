/*
 * Declares one method, wireUp, which takes no arguments and returns nothing.
 */
package com.vanniktech.locationhistory

interface LocationHistoryShortcuts {
  fun wireUp()
}
