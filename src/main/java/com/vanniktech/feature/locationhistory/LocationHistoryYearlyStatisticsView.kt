/*
 * Shows yearly statistics as a vertical list with one row per StatisticsItem. Each row holds two
 * nested flexbox grids, th and td, which bindYearlyStatistics fills using header and data cell
 * delegates. setUp assigns the delegate and attaches the layout manager, adapter and divider. In
 * the context's lifecycle scope it also collects yearly statistics built from the theme, a
 * formatter and the current settings, and each emission replaces the adapter items. Collection
 * stops when that lifecycle scope is cancelled.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.ui.RecyclerView
import common.scopeHolder
import databinding.ViewStatisticsYearlyRowBinding
import domain.StatisticsDelegate
import domain.StatisticsFormatter
import domain.StatisticsItem
import domain.StatisticsSummaryItem
import history.appComponent
import kotlinx.coroutines.launch
import theme.themeOf

internal class LocationHistoryYearlyStatisticsView(
  context: Context,
  attrs: AttributeSet?,
) : RecyclerView(context, attrs) {
  lateinit var delegate: StatisticsDelegate
  /**
   * The adapter is lazy because statisticsDelegate is declared below it; an eager initializer
   * would read that delegate before it is set.
   */
  private val yearlyStatisticsAdapter by lazy(LazyThreadSafetyMode.NONE) {
    AsyncListDifferDelegationAdapter(diffCallback<StatisticsItem>(), statisticsDelegate)
  }

  private val statisticsDelegate = adapterDelegate<StatisticsItem, StatisticsItem>(R.layout.view_statistics_yearly_row) {
    statisticsRow(headerCellDelegate(), dataCellDelegate())(this)
  }

  init {
    isVerticalScrollBarEnabled = true
  }

  /**
   * Returns the view holder setup block. The flexbox managers and disabled nested scrolling are
   * applied once per holder, while bind runs each time an item is bound, so recycled rows reuse
   * the same grids.
   */
  private fun statisticsRow(
    headerDelegate: AdapterDelegate<List<StatisticsSummaryItem>>,
    dataDelegate: AdapterDelegate<List<StatisticsSummaryItem>>,
  ): AdapterDelegateViewHolder<StatisticsItem>.() -> Unit = {
    val binding = ViewStatisticsYearlyRowBinding.bind(itemView)
    binding.td.setLayoutManager(FlexboxLayoutManager(context))
    binding.td.setNestedScrollingEnabled(false)
    binding.th.setLayoutManager(FlexboxLayoutManager(context))
    binding.th.setNestedScrollingEnabled(false)
    bind {
      bindYearlyStatistics(item, binding, headerDelegate, dataDelegate)
    }
  }

  fun setUp(delegate: StatisticsDelegate) {
    this.delegate = delegate
    val scopeHolder = scopeHolder(context)
    scopeHolder.lifecycleScope.launch {
      val component = scopeHolder.appComponent
      val theme = themeOf(scopeHolder)
      val formatter = StatisticsFormatter(context)
      val settings = context.appComponent.settings.current()
      component.statistics.yearlyStatistics(theme, formatter, settings).collect { statistics ->
        yearlyStatisticsAdapter.setItems(statistics)
      }
    }

    layoutManager = LinearLayoutManager(context)
    adapter = yearlyStatisticsAdapter
    addDivider()
  }
}
