package dateformat

import com.vanniktech.time.DateRenderer
import kotlinx.datetime.LocalDate

enum class DateStyle { FULL }

/** Dates as the user reads them. */
object DateFormatter {
  @JvmStatic fun format(date: LocalDate, style: DateStyle): String = when (style) {
    DateStyle.FULL -> DateRenderer().renderFullDate(date)
  }
}
