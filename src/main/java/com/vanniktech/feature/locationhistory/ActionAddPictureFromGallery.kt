/*
 * Wraps a place in an Action whose icon and localized label offer adding a picture from the
 * gallery.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import com.vanniktech.ui.Action

internal data class ActionAddPictureFromGallery(val place: Place) : Action {
  override fun icon() = R.drawable.ic_gallery

  override fun displayString(context: Context): String {
    return context.getString(R.string.location_history_add_picture)
  }
}
