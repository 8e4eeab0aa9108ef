package feature

import android.app.Activity
import android.app.DatePickerDialog
import android.view.View
import com.vanniktech.feature.locationhistory.LocationHistoryCountryTripView
import com.vanniktech.time.DateRenderer
import history.LocationHistoryComponent
import io.reactivex.functions.Consumer
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import lang.ObjectHolder

/**
 * Picks the trip's day, starting from its day or today; the picked day is shown in the date field
 * and turns the "no date" toggle off.
 */
class DateClickListener(
  private val activity: Activity,
  private val tripView: LocationHistoryCountryTripView,
  @Suppress("UNUSED_PARAMETER") component: LocationHistoryComponent,
  private val date: ObjectHolder<LocalDate>,
) : View.OnClickListener {
  override fun onClick(view: View?) {
    // With no day yet, the picker opens on today in the device's time zone.
    val initial = date.value ?: Clock.System.todayIn(TimeZone.currentSystemDefault())
    // The picker counts months from 0 and LocalDate from 1, hence +1 here and -1 below; March is 2
    // in the picker and 3 in LocalDate.
    DatePickerDialog(activity, { _, year, month, dayOfMonth ->
      date.value = LocalDate(year, month + 1, dayOfMonth)
      show(date.value)
      // A picked day means the trip has a date, so the "no date" toggle must not stay on.
      tripView.binding.noDateToggle.setChecked(false)
    }, initial.year, initial.monthNumber - 1, initial.dayOfMonth).show()
  }

  /** Shows the day in the date field; "/" stands in for no day. */
  fun show(day: LocalDate?) {
    val binding = tripView.binding
    binding.dateField.bind(tripView.context.getString(com.vanniktech.feature.locationhistory.R.string.location_history_country_trip_date), day?.let { DateRenderer().renderFullDate(it) } ?: "/", this)
  }
}

/**
 * Follows the "no date" toggle: checked drops the day; unchecked without a day asks for one.
 */
class DateToggleConsumer(
  @Suppress("UNUSED_PARAMETER") arity: Int,
  private val tripView: LocationHistoryCountryTripView,
  private val date: ObjectHolder<LocalDate>,
  private val dateClickListener: DateClickListener,
) : Consumer<Boolean> {
  override fun accept(noDate: Boolean) {
    if (noDate) {
      date.value = null
      dateClickListener.show(null)
    } else if (date.value == null) {
      dateClickListener.onClick(tripView.binding.dateField)
    }
  }
}
