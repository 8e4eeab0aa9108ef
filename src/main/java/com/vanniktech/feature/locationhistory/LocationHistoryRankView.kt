/*
 * A frame layout that shows a ranked list of places from the location history database. setUp must
 * run before the view is used: it stores the delegate, attaches the adapter and a divider, and
 * subscribes to the delegate's filter stream on the main thread. Each new filter drops the
 * previous database subscription and starts a rank query for that filter. Each query result
 * rewrites the title with the place count, asks the delegate to refresh its title, and hands the
 * list to the adapter. Tapping a row reports that place to the delegate.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.DividerItemDecoration
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.feature.database.plusAssign
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryAdapterItemLocationRankBinding
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryViewRankBinding
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.ui.diffUtilString
import com.vanniktech.ui.styledAttributeColor
import com.vanniktech.ui.visibleGone
import com.vanniktech.ui.VanniktechFrameLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

public class LocationHistoryRankView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : VanniktechFrameLayout(context, attrs) {
  private val binding = LocationHistoryViewRankBinding.inflate(LayoutInflater.from(context), this)
  // Holds only the rank subscription for the current filter; it is cleared on every new filter,
  // and setUp adds it to compositeDisposable so it is disposed with the view.
  private val filterCompositeDisposable = CompositeDisposable()

  // Lazy because adapterDelegateLocation is declared below it: an eager initializer would run
  // first and read that property while it is still null. No locking is used, since the adapter is
  // only reached from the main thread.
  private val adapter: AsyncListDifferDelegationAdapter<Rank> by lazy(LazyThreadSafetyMode.NONE) {
    AsyncListDifferDelegationAdapter(diffUtilString { it.id }, adapterDelegateLocation)
  }

  private val adapterDelegateLocation: AdapterDelegate<List<Rank>> = adapterDelegate<Rank, Rank>(R.layout.location_history_adapter_item_location_rank) {
    val binding = LocationHistoryAdapterItemLocationRankBinding.bind(itemView)

    bind {
      binding.rank.text = binding.root.context.getString(R.string.x_time, item.rank)
      binding.display.text = item.display
      binding.display.visibleGone(!item.display.isNullOrBlank())
      binding.coordinates.text = item.coordinates()
      binding.lastVisit.text = binding.root.context.getString(R.string.location_history_last_visit, item.renderedTime())
      binding.root.setOnClickListener {
        // Reads the lateinit delegate, which setUp assigns before the adapter is attached. Factor
        // 1F and the theme's secondary color go along with the row's id.
        delegate.onPlaceClicked(PlaceInfo(context.styledAttributeColor(com.google.android.material.R.attr.colorSecondary), 1F, item.id))
      }
    }
  }

  internal lateinit var delegate: LocationHistoryRankDelegate
    private set

  // Holds the plain ranking label until the first query result replaces it with a version that
  // includes the count.
  internal var title = context.getString(R.string.location_history_ranking)
    private set(value) {
      field = value
    }

  public fun setUp(delegate: LocationHistoryRankDelegate) {
    this.delegate = delegate
    binding.recyclerView.adapter = adapter
    binding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    compositeDisposable += filterCompositeDisposable

    compositeDisposable += delegate.filter()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeThrowing(onNext = { filter ->
        filterCompositeDisposable.clear()
        filterCompositeDisposable += context.locationHistoryDependencies.database.observeRank(filter) { list ->
          title = context.getString(R.string.one_two_parentheses, context.getString(R.string.location_history_ranking), context.getString(R.string.location_history_xd_places, list.size))
          delegate.updateTitle()
          // The adapter diffs the new list against the old one by id, so rows with unchanged ids
          // are kept rather than rebuilt.
          adapter.items = list
        }
      })
  }

  public fun title(): String = title
}
