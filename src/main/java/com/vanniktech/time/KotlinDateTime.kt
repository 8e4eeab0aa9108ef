/*
 * Extension helpers over kotlinx-datetime. They read the current date and time from a Clock in the
 * system default zone, and they shift or truncate a LocalDate by days, weeks, months and years.
 * The shift helpers return the receiver for a zero amount. The start-of-week, today and yesterday
 * helpers build on minusDays and Clock.System.localDate.
 */
package com.vanniktech.time

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.daysUntil
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/**
 * The result depends on the device's current default zone, so the same instant can give a
 * different date or time after a zone change.
 */
fun Clock.localDateTime() = now().toLocalDateTime(TimeZone.currentSystemDefault())
fun Clock.localDate(): LocalDate {
    return localDateTime().date
}

fun Clock.localTime(): LocalTime {
    return localDateTime().time
}

fun LocalDate.atMidnight(): LocalDateTime {
    return atTime(0, 0, 0, 0)
}

fun LocalDate.plusDays(days: Int): LocalDate {
    // DayBased requires a positive unit, so a zero amount must skip it and return this date
    // unchanged; the same guard appears in each day, week and month helper.
    return if (days != 0) {
        plus(DateTimeUnit.DayBased(days))
    } else {
        this
    }
}

fun LocalDate.minusDays(days: Int): LocalDate {
    return if (days != 0) {
        minus(DateTimeUnit.DayBased(days))
    } else {
        this
    }
}

fun LocalDate.plusWeeks(weeks: Int): LocalDate {
    return if (weeks != 0) {
        // Weeks become days before the unit is built, so 2 weeks is a 14-day unit.
        plus(DateTimeUnit.DayBased(weeks * 7))
    } else {
        this
    }
}

fun LocalDate.minusWeeks(weeks: Int): LocalDate {
    return if (weeks != 0) {
        minus(DateTimeUnit.DayBased(weeks * 7))
    } else {
        this
    }
}

fun LocalDate.plusMonths(months: Int): LocalDate {
    return if (months != 0) {
        // A month step keeps the day of month where it can and clamps it to the last day of a
        // shorter target month, so the 31st plus one month can land on the 30th.
        plus(DateTimeUnit.MonthBased(months))
    } else {
        this
    }
}

fun LocalDate.minusMonths(months: Int): LocalDate {
    return if (months != 0) {
        minus(DateTimeUnit.MonthBased(months))
    } else {
        this
    }
}

/**
 * Year arithmetic clamps the day like month arithmetic, so Feb 29 plus 1 year gives Feb 28.
 */
fun LocalDate.plusYears(years: Int): LocalDate {
    return plus(years, DateTimeUnit.YEAR)
}

/**
 * Same as plusYears: Feb 29 minus a year that lands on a non-leap year gives Feb 28.
 */
fun LocalDate.minusYears(years: Int): LocalDate {
    return minus(years, DateTimeUnit.YEAR)
}

fun LocalDate.atStartOfWeek(): LocalDate {
    // DayOfWeek ordinals run from Monday at 0 to Sunday at 6, so weeks start on Monday: a
    // Wednesday (ordinal 2) moves back two days, and a Monday stays put through the zero-day
    // guard.
    return minusDays(dayOfWeek.ordinal)
}

fun LocalDate.atStartOfMonth(): LocalDate {
    return LocalDate(year, month, 1)
}

fun LocalDate.isToday(): Boolean {
    return this == Clock.System.localDate()
}

fun LocalDate.isYesterday(): Boolean {
    // Today's date uses the system default zone, so the result depends on the device zone.
    return this == Clock.System.localDate().minusDays(1)
}

fun LocalDate.daysDifference(localDate: LocalDate): Int {
    // The result is positive when the argument is later and negative when it is earlier: from the
    // 1st to the 3rd of a month gives 2.
    return daysUntil(localDate)
}
