package com.vanniktech.feature.locationhistory

import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import databinding.ViewStatisticsYearlyRowBinding
import domain.StatisticsItem
import domain.StatisticsSummaryItem

/**
 * Items are the same when they are equal; each change replaces the item.
 */
internal fun <T : Any> diffCallback(): DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
  // Identity is equality, so a change in any field makes DiffUtil treat the item as removed and a
  // new one as inserted.
  override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

  // The lint check on this comparison is suppressed; items are compared with equals.
  @Suppress("DiffUtilEquals")
  override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

/** A header cell: the year and its counts. */
internal fun headerCellDelegate(): AdapterDelegate<List<StatisticsSummaryItem>> =
  adapterDelegate<StatisticsSummaryItem, StatisticsSummaryItem>(R.layout.location_history_statistics_cell) {
    val textView = itemView as TextView
    bind {
      textView.text = item.text
      textView.setTextColor(item.color)
    }
  }

/** A data cell: a country with its check-ins; a tap goes to the delegate of the statistics view. */
internal fun dataCellDelegate(): AdapterDelegate<List<StatisticsSummaryItem>> =
  adapterDelegate<StatisticsSummaryItem, StatisticsSummaryItem>(R.layout.location_history_statistics_cell) {
    val textView = itemView as TextView
    itemView.setOnClickListener {
      // Cells without a country code ignore taps.
      val countryCode = item.countryCode ?: return@setOnClickListener
      // This walks up the parents to the nearest LocationHistoryYearlyStatisticsView. Outside one,
      // or with no delegate set, the tap does nothing.
      generateSequence(itemView.parent) { it.parent }
        .filterIsInstance<LocationHistoryYearlyStatisticsView>()
        .firstOrNull()
        ?.delegate
        ?.onCountryClicked(countryCode)
    }
    bind {
      textView.text = item.text
      textView.setTextColor(item.color)
    }
  }

/** Fills the header and data lists of a year's row. */
internal fun bindYearlyStatistics(
  item: StatisticsItem,
  binding: ViewStatisticsYearlyRowBinding,
  headerDelegate: AdapterDelegate<List<StatisticsSummaryItem>>,
  dataDelegate: AdapterDelegate<List<StatisticsSummaryItem>>,
) {
  // Each bind creates new adapters, so a recycled row shows only this item's cells.
  binding.th.adapter = ListDelegationAdapter(headerDelegate).apply { items = item.header }
  binding.td.adapter = ListDelegationAdapter(dataDelegate).apply { items = item.data }
}
