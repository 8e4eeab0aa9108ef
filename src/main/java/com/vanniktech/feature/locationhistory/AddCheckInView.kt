/*
 * Holds a form for creating or editing a check-in and its place, and saves both to the database.
 * setUp fills the form from an existing check-in, or from the clock for a new one, and wires the
 * geocode icon, the pickers and the save button. onAddLocation checks the input, builds a Place
 * and a CheckIn that keep any existing ids and creation times, upserts both and closes the
 * activity. setUp has to run before updateTime or onAddLocation, because it is the first to assign
 * the date, time and zone fields. An address found by reverse geocoding is kept in a field and
 * merged into the place when saving.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import android.location.Address
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.gms.maps.model.LatLng
import com.vanniktech.feature.gps.NativeGeocoding
import com.vanniktech.feature.gps.display
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryViewAddCheckInBinding
import com.vanniktech.location.asAccuracy
import com.vanniktech.location.asAltitude
import com.vanniktech.location.asBearing
import com.vanniktech.location.asLatitude
import com.vanniktech.location.asLongitude
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.time.DateRenderer
import com.vanniktech.time.LocalTime
import com.vanniktech.time.ZoneDateTime
import com.vanniktech.time.localDate
import com.vanniktech.time.localTime
import com.vanniktech.time.showDatePicker
import com.vanniktech.time.showTimePicker
import com.vanniktech.time.time
import com.vanniktech.ui.LoadingDialog
import com.vanniktech.ui.VanniktechLinearLayout
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.clearAppend
import com.vanniktech.ui.clicksThrottled
import com.vanniktech.ui.showError
import com.vanniktech.ui.showKeyboardAndFocus
import com.vanniktech.ui.showYesNoDialog
import com.vanniktech.takeIfNotBlank
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber
import java.util.UUID

class AddCheckInView : VanniktechLinearLayout {
  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    orientation = VERTICAL
  }

  /**
   * Inflating with this view as the parent attaches the layout's children as soon as the view is
   * constructed.
   */
  private val binding = LocationHistoryViewAddCheckInBinding.inflate(LayoutInflater.from(context), this)

  /**
   * Both fields are assigned only in setUp; null means the form creates a new entry rather than
   * editing one.
   */
  private var checkIn: CheckIn? = null
  private var place: Place? = null

  /**
   * These three are read by updateTime and onAddLocation, so reading them before setUp throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var localDate: LocalDate
  private lateinit var localTime: LocalTime
  private lateinit var timeZone: TimeZone

  /**
   * Assigned only when a reverse geocode succeeds; on save, each part it holds replaces the part
   * stored on the place.
   */
  private var address: Address? = null

  /**
   * True only when editing a check-in whose place row still exists.
   */
  val canDelete: Boolean get() = checkIn != null && place != null

  /**
   * Called once from setUp and again after each picker changes a value, so the three labels match
   * the fields.
   */
  internal fun updateTime() {
    binding.dateTextView.text = DateRenderer().renderFullDate(localDate)
    binding.timeTextView.text = DateRenderer().renderShortTime(localTime)
    binding.timeZoneTextView.text = timeZone.id
  }

  /**
   * Does nothing when there is no place. The place is only ever loaded from checkIn.place, so a
   * non-null place implies checkIn was set when the confirmation deletes it.
   */
  fun onDeleteClicked() {
    place?.let {
      val activity = context.asActivity()

      activity.showYesNoDialog(context.getString(R.string.dialog_delete_generic_title, it.display()), context.getString(R.string.dialog_delete_generic_message, it.display()), yesClicked = {
        activity.locationHistoryDependencies.delete(checkIn!!)

        activity.finish()
      })
    }
  }

  fun setUp(checkIn: CheckIn?) {
    this.checkIn = checkIn

    val dependencies = context.locationHistoryDependencies
    // executeAsOneOrNull gives null when no row has the stored id, and the form then treats the
    // place as new.
    val place = (checkIn?.place?.let { dependencies.queryWrapper.placeQueries.byId(it).executeAsOneOrNull() })

    this.place = place

    val systemDefault = TimeZone.currentSystemDefault()
    // The date comes from the first source that exists: the stored local date, then the stored
    // instant converted in the device zone, then the clock. For a new check-in both are null, so
    // today's date is used.
    localDate = checkIn?.localDate ?: checkIn?.time?.toLocalDateTime(systemDefault)?.date ?: dependencies.clock.localDate()
    localTime = checkIn?.localTime ?: checkIn?.time?.toLocalDateTime(systemDefault)?.time ?: dependencies.clock.localTime()
    // Falls back to the device zone when the check-in has none or is new.
    timeZone = checkIn?.timeZone ?: systemDefault
    updateTime()

    binding.checkInDescriptionEditText.clearAppend(checkIn?.description)
    binding.placeDisplayEditText.clearAppend(place?.display)
    val activity = context.asActivity()
    // Reverse geocodes the entered coordinates into an address.
    binding.placeDisplayTextInputLayout.setEndIconOnClickListener {
      // The lookup starts only when both coordinates are present and parse; otherwise the failing
      // field already shows an error.
      val latLng = validateLatitudeLongitude() ?: return@setEndIconOnClickListener

      val progressDialog = LoadingDialog.show(activity)

      // The result is observed on the main thread so that the edit text and dialogs can be
      // touched. Each of the three callbacks dismisses the loading dialog first.
      compositeDisposable += NativeGeocoding(activity.application).address(latLng.latitude, latLng.longitude)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          progressDialog.dismiss()
          address = it
          binding.placeDisplayEditText.clearAppend(it.display())
        }, {
          progressDialog.dismiss()
          Timber.w(it)

          activity.showError(R.string.error_failure)
        }, {
          progressDialog.dismiss()
          activity.showError(R.string.error_retry)
        })
    }
    binding.placeDescriptionEditText.clearAppend(place?.description)
    binding.latitudeEditText.clearAppend(place?.latitude?.toString())
    binding.longitudeEditText.clearAppend(place?.longitude?.toString())
    binding.accuracyEditText.clearAppend(place?.accuracy?.toString())
    binding.altitudeEditText.clearAppend(place?.altitude?.toString())
    binding.bearingEditText.clearAppend(place?.bearing?.toString())
    // Picks the label from canDelete, so editing an existing check-in with a place shows save.
    binding.button.setText(if (canDelete) R.string.save else R.string.edit)
    // The subscription goes into compositeDisposable, like the geocoding request above.
    compositeDisposable += binding.button.clicksThrottled().subscribeThrowing { onAddLocation() }

    binding.dateContainer.setOnClickListener { activity.showDatePicker(localDate) { localDate = it; updateTime() } }
    binding.timeContainer.setOnClickListener { activity.showTimePicker(localTime) { localTime = it; updateTime() } }
    binding.timeZoneContainer.setOnClickListener { activity.changeTimeZone { timeZone = it; updateTime() } }
  }

  /**
   * Checks latitude before longitude and reports only the first problem, setting the error,
   * focusing the field and returning null. Only null text fails the mandatory check; any other
   * text is left to the parse step.
   */
  private fun validateLatitudeLongitude(): LatLng? {
    val latitudeString = (binding.latitudeEditText.text?.toString()?.trim())
    val longitudeString = (binding.longitudeEditText.text?.toString()?.trim())

    if (latitudeString == null) {
      binding.latitudeEditText.error = context.getString(R.string.error_mandatory)
      binding.latitudeEditText.showKeyboardAndFocus()

      return null
    } else if (longitudeString == null) {
      binding.longitudeEditText.error = context.getString(R.string.error_mandatory)
      binding.longitudeEditText.showKeyboardAndFocus()

      return null
    }

    val latitude = latitudeString.asLatitude()
    val longitude = longitudeString.asLongitude()

    if (latitude == null) {
      binding.latitudeEditText.error = context.getString(R.string.error_invalid)
      binding.latitudeEditText.showKeyboardAndFocus()

      return null
    } else if (longitude == null) {
      binding.longitudeEditText.error = context.getString(R.string.error_invalid)
      binding.longitudeEditText.showKeyboardAndFocus()

      return null
    }

    return LatLng(latitude, longitude)
  }

  private fun onAddLocation() {
    // Blank optional fields become null, so they are accepted and saved as absent.
    val accuracyString = binding.accuracyEditText.text?.toString()?.trim()?.takeIfNotBlank()
    val altitudeString = binding.altitudeEditText.text?.toString()?.trim()?.takeIfNotBlank()
    val bearingString = binding.bearingEditText.text?.toString()?.trim()?.takeIfNotBlank()

    val latLng = validateLatitudeLongitude() ?: return

    val accuracy = accuracyString?.asAccuracy()
    val altitude = altitudeString?.asAltitude()
    val bearing = bearingString?.asBearing()
    // Input counts as invalid only when text was entered but did not parse. For example, "abc" for
    // accuracy gives a non-null string and a null accuracy, so the field is marked and nothing is
    // saved.
    if (accuracyString != null && accuracy == null) {
      binding.accuracyEditText.error = context.getString(R.string.error_invalid)
      binding.accuracyEditText.showKeyboardAndFocus()

      return
    } else if (altitudeString != null && altitude == null) {
      binding.altitudeEditText.error = context.getString(R.string.error_invalid)
      binding.altitudeEditText.showKeyboardAndFocus()

      return
    } else if (bearingString != null && bearing == null) {
      binding.bearingEditText.error = context.getString(R.string.error_invalid)
      binding.bearingEditText.showKeyboardAndFocus()

      return
    }

    val dependencies = context.locationHistoryDependencies
    // Used as the update time of both records, and as the creation time only when no earlier
    // record exists.
    val now = dependencies.clock.now()

    // Geocoded address values take precedence over the ones already stored on the place.
    val place = Place(place?.id ?: UUID.randomUUID().toString(), latLng.longitude, latLng.latitude, place?.provider ?: LOCATION_PROVIDER_USER,
      accuracy, altitude, bearing, place?.created ?: now, now,
      binding.placeDisplayEditText.text.toString().trim().takeIfNotBlank(),
      binding.placeDescriptionEditText.text.toString().trim().takeIfNotBlank(),
      address?.adminArea ?: place?.adminArea, address?.countryCode ?: place?.countryCode,
      address?.featureName ?: place?.featureName, address?.locality ?: place?.locality, address?.postalCode ?: place?.postalCode,
      address?.subAdminArea ?: place?.subAdminArea, address?.subThoroughfare ?: place?.subThoroughfare,
      address?.thoroughfare ?: place?.thoroughfare, address?.countryName ?: place?.countryName, place?.rating ?: 0)

    // The zone, local date and local time are combined into the instant. The local parts and the
    // zone are also stored, so setUp can restore the chosen wall-clock time on a later edit.
    val zoneDateTime = ZoneDateTime(timeZone, localDate = localDate, localTime = localTime)
    val checkIn = CheckIn(checkIn?.id ?: UUID.randomUUID().toString(), zoneDateTime.instant, binding.checkInDescriptionEditText.text.toString().trim().takeIfNotBlank(),
      place.id, checkIn?.created ?: now, now, localTime, localDate, timeZone)

    // Both upserts run in one transaction, and the place is written first because the check-in
    // refers to it by place.id.
    dependencies.queryWrapper.transaction {
      Timber.tag("AddCheckInView").i("Upserting $place")
      dependencies.queryWrapper.placeQueries.upsert(place)

      Timber.tag("AddCheckInView").i("Upserting $checkIn")
      dependencies.queryWrapper.checkInQueries.upsert(checkIn)
    }

    // Closes the screen only after the transaction has run.
    context.asActivity().finish()
  }
}
