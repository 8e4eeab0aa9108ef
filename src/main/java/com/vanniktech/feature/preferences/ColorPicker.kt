package com.vanniktech.feature.preferences

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.vanniktech.feature.R

/** A row of the colour picker's list. */
interface ColorPickerItem

/** The colours offered, laid out with span circles per line. */
data class ColorRow(val span: Int, val colors: List<Parcelable>) : ColorPickerItem

object HeaderRow : ColorPickerItem

/**
 * Implemented by the Application: builds the dialog in which a colour is picked. The picked colour
 * is stored under ColorPreference's key.
 */
interface ColorPreferencePickerDelegate {
  fun createColorPickerDialog(activity: Activity, color: Int): DialogFragment {
    // Resolved to colour ints with the activity's resources; the dialog gets ints, not resource
    // ids.
    val palette = arrayListOf(
      R.color.material_500_red,
      R.color.material_500_orange,
      R.color.material_500_yellow,
      R.color.material_500_green,
      R.color.material_500_blue,
      R.color.material_500_purple,
    ).mapTo(ArrayList()) { ContextCompat.getColor(activity, it) }
    val dialog = ColorDialog()
    dialog.arguments = Bundle().apply { putIntegerArrayList(ColorDialog.ARG_COLORS, palette) }
    // The subscription holds the application context rather than the activity.
    val applicationContext: Context = activity.applicationContext
    // An error ends the subscription with nothing stored; the preference changes only on a pick.
    dialog.subject.subscribe({ picked -> ColorPreference.store(applicationContext, picked) }, { })
    return dialog
  }
}
