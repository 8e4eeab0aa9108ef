/*
 * Drives the country trip screen end to end under Robolectric. A new trip for Italy gets a name
 * and a day from the date picker, is saved, and is read back from the database. The saved id then
 * reopens the screen with that day shown, and the delete menu with its confirmation removes the
 * row. The test reads through the main activity's query wrapper, so it passes only if the trip
 * screen writes to that same database. The main looper is idled after each dialog step because the
 * results are posted to it rather than applied at once.
 */
package com.vanniktech.feature.locationhistory

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.vanniktech.locationhistory.LocationHistoryCountryTripActivity
import com.vanniktech.locationhistory.LocationHistoryMainActivity
import com.vanniktech.time.DateRenderer
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.vanniktech.locationhistory.clickUp
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CountryTripTest {
  private val main = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get()
  private val trips = main.locationHistoryDependencies.queryWrapper.countryTripQueries

  @Test fun countryTripSavesATripThatReopensWithItsDateAndDeletesIt() {
    val add = open(Intent().putExtra("arg-country-code", "IT"))
    assertEquals("Trip", add.supportActionBar!!.title)
    var form = add.findViewById<LocationHistoryCountryTripView>(R.id.countryTripView).binding
    assertEquals("Italy", form.countryInput.text.toString())
    // A new trip starts with no day, so the picker only appears once this toggle is switched off.
    assertTrue(form.noDateToggle.isChecked)
    form.tripInput.setText("Summer")
    // Turning "no date" off asks for the day.
    form.noDateToggle.setChecked(false)
    shadowOf(Looper.getMainLooper()).idle()
    val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
    // DatePickerDialog counts months from zero, so 7 is August, which matches LocalDate(2024, 8,
    // 1) below.
    picker.updateDate(2024, 7, 1)
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // Dialog buttons hand the click to a Handler, so the picked day arrives once the looper runs.
    shadowOf(Looper.getMainLooper()).idle()
    form.saveButton.performClick()
    assertTrue(add.isFinishing)
    // single() also fails if saving stored more than one trip for IT.
    val saved = trips.byCountry("IT").executeAsList().single()
    assertEquals(Triple("IT", "Summer", LocalDate(2024, 8, 1)), Triple(saved.country, saved.trip, saved.date))

    val edit = open(Intent().putExtra("arg-country-trip-id", saved.id))
    assertEquals("Summer, Italy", edit.supportActionBar!!.title)
    form = edit.findViewById<LocationHistoryCountryTripView>(R.id.countryTripView).binding
    // The day text is the second child of the date field. The expected text is built with
    // DateRenderer rather than written out.
    assertEquals(DateRenderer().renderFullDate(LocalDate(2024, 8, 1)), (form.dateField.getChildAt(1) as TextView).text.toString())
    assertFalse(form.noDateToggle.isChecked)
    shadowOf(edit).clickMenuItem(R.id.menu_delete)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(edit.isFinishing)
    assertEquals(null, trips.byId(saved.id).executeAsOneOrNull())

    // A fresh screen for the same country closes through up navigation.
    val closed = open(Intent().putExtra("arg-country-code", "IT"))
    closed.clickUp()
    assertTrue(closed.isFinishing)
  }

  private fun open(intent: Intent): LocationHistoryCountryTripActivity {
    val screen = Robolectric.buildActivity(LocationHistoryCountryTripActivity::class.java, intent).setup().get()
    // Runs whatever setup posted to the main looper before the caller inspects the screen.
    shadowOf(Looper.getMainLooper()).idle()
    return screen
  }
}
