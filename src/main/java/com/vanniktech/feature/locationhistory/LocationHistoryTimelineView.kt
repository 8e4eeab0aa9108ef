/*
 * Shows recorded check-ins as a scrolling list, headed by a row of per-country counts, and keeps a
 * streak indicator and a title with the entry count in step with the history stream. setUp stores
 * the delegate, attaches the adapter and subscribes to the delegate's history. Each emission is
 * reversed, turned into items and handed to a diffing adapter. Tapping a row opens an action
 * sheet, and the chosen action returns through onActionClicked. setUp must run before any click or
 * action, because those callbacks read the delegate.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.feature.languages.displayName
import com.vanniktech.feature.languages.drawableRes
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryAdapterItemCountriesBinding
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryAdapterItemCountryStatBinding
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryAdapterItemTimelineBinding
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryViewTimelineBinding
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.ui.Action
import com.vanniktech.ui.ActionDelegate
import com.vanniktech.ui.ActionDelete
import com.vanniktech.ui.ActionDuplicate
import com.vanniktech.ui.ActionEdit
import com.vanniktech.ui.ActionShare
import com.vanniktech.ui.VanniktechFrameLayout
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.click
import com.vanniktech.ui.clicksThrottled
import com.vanniktech.ui.color
import com.vanniktech.ui.diffUtilString
import com.vanniktech.ui.share
import com.vanniktech.ui.shareLocation
import com.vanniktech.ui.showActions
import com.vanniktech.ui.visibleGone
import io.reactivex.android.schedulers.AndroidSchedulers

/** The view showing the timeline a list of all locations. */
class LocationHistoryTimelineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VanniktechFrameLayout(context, attrs), ActionDelegate {
  private val binding = LocationHistoryViewTimelineBinding.inflate(LayoutInflater.from(context), this)

  /**
   * Lazy because the item delegates it takes are declared further down, and property initializers
   * run top to bottom, so building it eagerly would pass not-yet-initialized delegates. The first
   * access happens in setUp. Rows are matched by their string id.
   */
  private val adapter: AsyncListDifferDelegationAdapter<TimelineItem> by lazy(LazyThreadSafetyMode.NONE) {
    AsyncListDifferDelegationAdapter(
      diffUtilString<TimelineItem> { it.id },
      adapterDelegateCountries,
      adapterDelegateTimeline,
    )
  }

  /**
   * Assigned only in setUp. Any callback that reaches it earlier, such as a country-stat click,
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var delegate: LocationTimelineDelegate
  /**
   * Starts as the bare list name and gains the entry count on each history emission. Other code
   * reads it through title().
   */
  private var title: String = context.getString(R.string.location_history_list)

  fun title(): String = title

  private val adapterDelegateCountries = adapterDelegate<TimelineItemCountries, TimelineItem>(R.layout.location_history_adapter_item_countries) {
    val binding = LocationHistoryAdapterItemCountriesBinding.bind(itemView)

    // The flexbox layout wraps country chips onto new lines. Nested scrolling is off so the outer
    // list does the scrolling.
    binding.recyclerView.layoutManager = FlexboxLayoutManager(context)
    binding.recyclerView.isNestedScrollingEnabled = false

    bind {
      // A fresh inner adapter is built on every bind, so the inner list diffs only within this one
      // setItems call.
      val adapter: AsyncListDifferDelegationAdapter<CountryStat> = AsyncListDifferDelegationAdapter(
        diffUtilString<CountryStat> { it.id },
        adapterDelegateCountryStat,
      )

      adapter.setItems(item.countries)

      binding.recyclerView.adapter = adapter
    }
  }

  private val adapterDelegateTimeline = adapterDelegate<TimelineItemTimeline, TimelineItem>(R.layout.location_history_adapter_item_timeline) {
    val binding = LocationHistoryAdapterItemTimelineBinding.bind(itemView)

    bind {
      val timeline = item.timeline

      binding.display.text = timeline.placeDisplay
      // Hidden when placeDisplay is null or blank.
      binding.display.visibleGone(timeline.placeDisplay?.isNotBlank() == true)

      binding.time.text = timeline.renderedTime()
      binding.coordinates.text = timeline.coordinates()

      // A tap anywhere on the row is forwarded to the more button, so both open the same sheet.
      binding.root.setOnClickListener { binding.more.click() }
      // Every action carries this row's History as its data, and this view is the action delegate,
      // so the choice returns to onActionClicked.
      binding.more.setOnClickListener { context.asActivity().showActions(backgroundColor = context.color(R.color.background), actions = listOf(ActionShare(timeline), ActionDirections(timeline), ActionShowOnMap(timeline), ActionEdit(timeline), ActionDuplicate(timeline), ActionDelete(timeline)), actionDelegate = this@LocationHistoryTimelineView) }
    }
  }

  internal val adapterDelegateCountryStat = adapterDelegate<CountryStat, CountryStat>(R.layout.location_history_adapter_item_country_stat) {
    val binding = LocationHistoryAdapterItemCountryStatBinding.bind(itemView)

    bind {
      binding.imageView.setImageResource(item.country.drawableRes())
      binding.imageView.contentDescription = displayName(item.country, item.countryCode)
      binding.textView.text = context.getString(R.string.x_time, item.count)
      binding.root.setOnClickListener { delegate.onCountryStatClicked(item) }
    }
  }

  /**
   * The fixed id lets the diff treat the stats row as one item across emissions and update it in
   * place. Timeline rows are keyed by checkInId.
   */
  internal data class TimelineItemCountries(val countries: List<CountryStat>, override val id: String = "country-stats") : TimelineItem()
  internal data class TimelineItemTimeline(val timeline: History, override val id: String = timeline.checkInId) : TimelineItem()

  internal sealed class TimelineItem {
    abstract val id: String
  }

  fun setUp(delegate: LocationTimelineDelegate) {
    this.delegate = delegate

    binding.recyclerView.adapter = adapter
    binding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

    // Throttled FAB taps start a check-in. Its disposable joins the same composite as the view's
    // other subscriptions.
    compositeDisposable += binding.fab.clicksThrottled().subscribeThrowing {
      compositeDisposable += CheckPoint().checkInCurrentPosition(
        adsDelegate = delegate.adsDelegate,
        activity = context.asActivity(),
        because = "list",
      )
    }

    // The delegate's history is shown in reverse of its emitted order.
    compositeDisposable += delegate
      .history()
      .observeOn(AndroidSchedulers.mainThread())
      .map { it.reversed() }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeThrowing { history ->
        this.title = context.getString(R.string.one_two_parentheses, context.getString(R.string.location_history_list), history.size.toString())
        delegate.updateTitle()

        val streak = history.streakCount()

        // All streak widgets are hidden when the streak is zero. The plural form is chosen by the
        // streak value, for example 1 versus 3.
        binding.streakEmoji.visibleGone(streak > 0)
        binding.streakCount.visibleGone(streak > 0)
        binding.streakLabel.visibleGone(streak > 0)

        binding.streakCount.text = resources.getQuantityString(R.plurals.xd_day, streak, streak)

        // The stats row comes first, but only when the history is non-empty and countries() is
        // non-null, because listOfNotNull drops a null. For example, 3 entries with stats give 4
        // items, and an empty history gives none.
        adapter.setItems(
          listOfNotNull(
            (if (history.isEmpty()) null else history.countries()?.let(::TimelineItemCountries)),
          ) + history.map(::TimelineItemTimeline),
        )
      }
  }

  /**
   * Each branch casts the action's data to History, matching what the row's action sheet attaches.
   * Any other action type throws.
   */
  override fun onActionClicked(action: Action) {
    when (action) {
      is ActionShare -> context.asActivity().share(title = (action.data as History).shareText())
      is ActionDirections -> context.asActivity().shareLocation(longitude = (action.data as History).placeLongitude, latitude = (action.data as History).placeLatitude)
      is ActionShowOnMap -> delegate.onShow(latLng = (action.data as History).asLatLng())
      is ActionEdit -> delegate.onEditClicked(checkInId = (action.data as History).checkInId)
      is ActionDuplicate -> context.asActivity().duplicate(history = action.data as History)
      is ActionDelete -> context.asActivity().delete(history = action.data as History)
      else -> error("Unhandled action")
    }
  }
}
