/*
 * Parcelable value that carries a color, a factor and a place id between Android components.
 */
package com.vanniktech.feature.locationhistory

import android.os.Parcel
import android.os.Parcelable

data class PlaceInfo(val color: Int, val factor: Float, val placeId: String) : Parcelable {
  override fun describeContents() = 0

  /**
   * Fields are written as int, float, string; createFromParcel must read them back in exactly this
   * order.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(color)
    out.writeFloat(factor)
    out.writeString(placeId)
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<PlaceInfo> {
      override fun createFromParcel(parcel: Parcel) = PlaceInfo(parcel.readInt(), parcel.readFloat(), parcel.readString()!!)

      override fun newArray(size: Int) = arrayOfNulls<PlaceInfo>(size)
    }
  }
}
