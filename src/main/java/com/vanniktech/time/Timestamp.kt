/*
 * Android pickers that hand a chosen date or time back through a callback. The date path turns the
 * date into UTC-midnight epoch millis for MaterialDatePicker. It limits choices through
 * TodayOrEarlierValidator. It maps the confirmed selection back through asLocalDate with the same
 * UTC zone. The time path opens a TimePickerDialog that starts at the given hour and minute.
 */
package com.vanniktech.time

import android.app.Activity
import android.app.TimePickerDialog
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateFormat
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toKotlinLocalDate

@RequiresApi(Build.VERSION_CODES.O)
fun Activity.showDatePicker(date: LocalDate, onLocalDateChanged: (LocalDate) -> Unit) {
    // MaterialDatePicker selections are UTC epoch millis, so converting with UTC in both
    // directions keeps the calendar date intact in any device zone.
    val utc = ZoneId.ofOffset("UTC", ZoneOffset.UTC)
    val startOfLocalDate = date.toJavaLocalDate()
        .atStartOfDay()
        .atZone(utc)
        .toInstant()
        .toEpochMilli()

    val picker = MaterialDatePicker.Builder.datePicker()
        .setSelection(startOfLocalDate)
        .setCalendarConstraints(
            CalendarConstraints.Builder()
                .setValidator(TodayOrEarlierValidator)
                .build(),
        )
        .build()

    picker.addOnPositiveButtonClickListener { selection ->
        val selectedDate = asLocalDate(selection, utc)
        onLocalDateChanged(selectedDate.toKotlinLocalDate())
    }

    // The receiver must be a FragmentActivity, or this cast throws a ClassCastException.
    picker.show(
        (this as FragmentActivity).supportFragmentManager,
        null,
    )
}

/**
 * A named object, so that the picker's saved state finds its CREATOR when it is restored, e.g.
 * after a rotation.
 */
@RequiresApi(Build.VERSION_CODES.O)
internal object TodayOrEarlierValidator : CalendarConstraints.DateValidator {
    // Only today and earlier dates can be selected.
    override fun isValid(date: Long): Boolean {
        // Candidate days arrive as UTC millis, but today comes from the system default zone, so
        // the cutoff follows the device's local date.
        val selectedDate = asLocalDate(date, ZoneId.ofOffset("UTC", ZoneOffset.UTC))
        val now = java.time.LocalDate.now()
        return selectedDate <= now
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // no-op.
    }

    /**
     * The object holds no state, so nothing is written and restoring from a parcel returns the
     * same single instance.
     */
    @JvmField val CREATOR = object : Parcelable.Creator<TodayOrEarlierValidator> {
        override fun createFromParcel(source: Parcel) = TodayOrEarlierValidator

        override fun newArray(size: Int) = arrayOfNulls<TodayOrEarlierValidator>(size)
    }
}

@RequiresApi(Build.VERSION_CODES.O)
private fun asLocalDate(
    epochMilli: Long,
    zone: ZoneId,
) = Instant.ofEpochMilli(epochMilli).atZone(zone).toLocalDate()

fun Activity.showTimePicker(time: LocalTime, onLocalTimeChanged: (LocalTime) -> Unit) {
    // The listener receives only hour and minute, so any seconds in the given time are dropped;
    // 24-hour mode follows the device setting.
    TimePickerDialog(
        this,
        { _, hourOfDay, minutes -> onLocalTimeChanged(LocalTime(hourOfDay, minutes)) },
        time.hour,
        time.minute,
        DateFormat.is24HourFormat(this),
    ).show()
}
