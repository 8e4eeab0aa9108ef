/*
 * Shows and edits a single place from the location history. initialize wires each RecyclerView to
 * a lazily built adapter and launches coroutines in the hosting activity's lifecycleScope that run
 * the observe functions with this view. renderPlace fills the action bar, flag, star rating,
 * action row, text inputs and check-in button from the current place. The view also takes
 * callbacks for tag clicks, action clicks and check-ins. delegate and placeInfo are lateinit and
 * must be set by initialize before any of these paths touch them, while place stays nullable and
 * the paths that need it return or skip while it is null.
 */
package com.vanniktech.feature.locationhistory

import C2.b_2
import android.content.Context
import android.content.Intent
import android.location.Address
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import cache.CacheKey
import checkinlist.CheckInsAdapterFactory
import com.google.android.flexbox.FlexboxLayoutManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.vanniktech.feature.billing.observePurchases
import com.vanniktech.ui.NestedScrollView
import common.Action
import common.ActionsListener
import common.AnimationType
import common.CancelCallback
import common.CheckableAdapter
import common.EditAction
import common.PageIndicatorDecoration
import common.Palette
import common.ScreenView
import common.animateTransition
import common.homeActionContentDescription
import common.homeAsUpIndicator
import common.openImage
import common.openMap
import common.requireActivity
import common.setTitleText
import common.setVisible
import common.share
import common.showMessage
import common.showNotice
import common.showUrl
import common.updateText
import databinding.LocationHistoryPlaceViewBinding
import dates.ZonedLocalDateTime
import disposables.manage
import files.MimeType
import formatting.formatLocation
import images.PhotoLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import places.ActionsAdapterFactory
import places.AddPhotoAction
import places.CheckIn
import places.CheckInClickListener
import places.CheckInDelegateInitializer
import places.CheckInItem
import places.CheckInItemsAdapterFactory
import places.CheckInTag
import places.DeleteAction
import places.MapsAction
import places.NotesEndIconListener
import places.PhoneEndIconListener
import places.Place
import places.PlaceInfo
import places.PlaceListener
import places.RatingListener
import places.ShareAction
import places.TagsAdapterFactory
import places.TopCheckInDelegateInitializer
import places.TopCheckInItem
import places.TopItem
import places.TopPlaceDelegateInitializer
import places.TopPlaceItem
import places.WebAction
import places.WebsiteEndIconListener
import places.appComponent
import places.displayTitle
import places.handleTagLongClicked
import places.handleTagSelected
import places.observeCheckInItems
import places.observeCheckIns
import places.observePlace
import places.observeTags
import places.observeTopItems
import places.productIds
import places.productSkus
import t.g_2
import territories.Territory
import theming.appTheme
import theming.themeColors
import toplist.TopAdapterFactory
import views.BillingCallback

class LocationHistoryPlaceView(context: Context, attributeSet: AttributeSet) : NestedScrollView(context, attributeSet), ActionsListener, CheckableAdapter.Listener<CheckInTag>, ScreenView, PlaceListener {
  /**
   * Passing this as the parent attaches the inflated layout to the scroll view at once, so every
   * binding view exists before initialize runs.
   */
  val binding = LocationHistoryPlaceViewBinding.inflate(LayoutInflater.from(context), this)

  /**
   * Hosting activity that receives action bar updates and starts other screens; reading it before
   * initialize throws UninitializedPropertyAccessException.
   */
  lateinit var delegate: LocationHistoryPlaceActivity

  lateinit var placeInfo: PlaceInfo

  /**
   * Null until assigned; renderPlace, checkIn and the map action do nothing while it is null.
   */
  var place: Place? = null

  var address: Address? = null

  // Id of the place for which an image is currently being picked.
  var pendingPhotoPlaceId: String? = null

  /**
   * LazyThreadSafetyMode.NONE builds each adapter on first access with no locking, so these should
   * only be read from the main thread. Each factory object serves as the lazy initializer and
   * receives this view.
   */
  internal val checkInsAdapter: AsyncListDifferDelegationAdapter<CheckIn> by lazy(LazyThreadSafetyMode.NONE, CheckInsAdapterFactory(this))
  internal val topAdapter: AsyncListDifferDelegationAdapter<TopItem> by lazy(LazyThreadSafetyMode.NONE, TopAdapterFactory(this))
  private val actionsAdapter: AsyncListDifferDelegationAdapter<Action> by lazy(LazyThreadSafetyMode.NONE, ActionsAdapterFactory(context, this))
  internal val checkInItemsAdapter: AsyncListDifferDelegationAdapter<CheckInItem> by lazy(LazyThreadSafetyMode.NONE, CheckInItemsAdapterFactory(this))
  internal val tagsAdapter: CheckableAdapter<CheckInTag> by lazy(LazyThreadSafetyMode.NONE, TagsAdapterFactory(this))

  /**
   * Unlike the adapters, these delegates are built eagerly when the view is constructed, each from
   * a layout resource id and an initializer that is given this view.
   */
  val checkInsDelegate = adapterDelegateLayoutContainer<CheckIn, CheckIn>(2131492969, block = CheckInDelegateInitializer(this, context))
  val viewCache = g_2<CacheKey, b_2>(1000)
  val imageLoader = PhotoLoader(context)
  val checkInItemsDelegate = adapterDelegateLayoutContainer<TopCheckInItem, TopItem>(2131492979, block = TopCheckInDelegateInitializer(context, this))
  val topDelegate = adapterDelegateLayoutContainer<TopPlaceItem, TopItem>(2131492978, block = TopPlaceDelegateInitializer(context, this))

  init {
    isVerticalScrollBarEnabled = true
  }

  /**
   * Each call adds another page indicator decoration and launches another set of observers, so
   * repeated calls stack both.
   */
  fun initialize(delegate: LocationHistoryPlaceActivity, placeInfo: PlaceInfo) {
    this.delegate = delegate
    this.placeInfo = placeInfo

    binding.apply {
      topList.run {
        // Declares that the list's own size does not change with its contents, which lets
        // RecyclerView skip relayout of the list on item changes.
        setHasFixedSize(true)
        adapter = topAdapter
        // Nested scrolling is turned off on the inner lists so vertical drags are handled by this
        // outer NestedScrollView.
        isNestedScrollingEnabled = false
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The decoration is given placeInfo.color and the palette gray for drawing its page
        // indicator.
        addItemDecoration(PageIndicatorDecoration(context, placeInfo.color, Palette.GRAY.color))

        // Snaps the horizontal list so one item settles in view at a time, like pages.
        PagerSnapHelper().attachToRecyclerView(this)
      }

      actionsList.run {
        adapter = actionsAdapter
        isNestedScrollingEnabled = false
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      }

      checkInItemsList.run {
        adapter = checkInItemsAdapter
        isNestedScrollingEnabled = false
        // FlexboxLayoutManager wraps items onto new rows when a row fills up.
        layoutManager = FlexboxLayoutManager(context)
      }

      tagsList.run {
        layoutManager = FlexboxLayoutManager(context)
        adapter = tagsAdapter
      }

      val appComponent = context.appComponent()
      val activity = context.requireActivity()

      // Each observer gets its own coroutine so one suspended collector does not hold up the
      // others; all are cancelled when the activity's lifecycleScope is destroyed.
      activity.lifecycleScope.launch { observePlace(appComponent, placeInfo, this@LocationHistoryPlaceView, activity) }
      activity.lifecycleScope.launch { observeTopItems(this@LocationHistoryPlaceView, placeInfo) }
      activity.lifecycleScope.launch { observeCheckInItems(appComponent, placeInfo, this@LocationHistoryPlaceView) }

      checkInsList.run {
        // The adapter is attached before observeCheckIns launches; lifecycleScope starts on the
        // main dispatcher immediately, so the observer may run before launch returns.
        adapter = checkInsAdapter
        isNestedScrollingEnabled = false
      }

      activity.lifecycleScope.launch { observeCheckIns(appComponent, placeInfo, this@LocationHistoryPlaceView) }
      activity.lifecycleScope.launch { observeTags(appComponent, placeInfo, this@LocationHistoryPlaceView) }
    }
  }

  internal fun renderPlace() {
    // Nothing is drawn until a place is present.
    val place = place ?: return
    val delegate = delegate
    val title = place.displayTitle()
    delegate.supportActionBar?.setTitleText(title)
    delegate.supportActionBar?.setHomeAsUpIndicator(homeAsUpIndicator(delegate))
    delegate.supportActionBar?.setHomeActionContentDescription(homeActionContentDescription(delegate))

    // fromCode can return null for an unknown code; the raw code is still passed to setTerritory,
    // but the flag view is hidden.
    val territory = Territory.fromCode(place.countryCode)
    binding.territoryImage.setTerritory(territory, place.countryCode)
    binding.territoryImage.setVisible(territory != null)

    val appComponent = context.appComponent()
    val activity = context.requireActivity()
    val color = activity.themeColors().accent(activity).color()
    val ratingListener = RatingListener(activity, appComponent, place, this)

    binding.ratingView.run {
      // Each star is bound with its position from 1 to 5 together with the place's rating, the
      // theme accent color and one shared RatingListener.
      bindStar(stars.star1, 1, color, place.rating, ratingListener)
      bindStar(stars.star2, 2, color, place.rating, ratingListener)
      bindStar(stars.star3, 3, color, place.rating, ratingListener)
      bindStar(stars.star4, 4, color, place.rating, ratingListener)
      bindStar(stars.star5, 5, color, place.rating, ratingListener)
    }

    // Assigning a new list lets AsyncListDiffer diff it against the previous one, so re-rendering
    // the same place does not rebuild unchanged rows. The list order is the order shown, and the
    // share text is formatted now from the current coordinates.
    actionsAdapter.items = listOf(
      WebAction(place.id),
      MapsAction,
      AddPhotoAction(place.id),
      EditAction,
      ShareAction(activity.formatLocation(place.longitude, place.latitude, place.altitude, place.altitudeAccuracy, place.accuracy)),
      DeleteAction(place.id, place.displayTitle()),
    )

    binding.addressInput.updateText(place.address)
    binding.notesInput.setText(place.notes)
    // These listeners capture the place as it is now, so each render replaces them with ones bound
    // to the latest place.
    binding.notesInputLayout.setEndIconOnClickListener(NotesEndIconListener(activity, this, place))
    binding.websiteInput.updateText(place.website)
    binding.websiteInputLayout.setEndIconOnClickListener(WebsiteEndIconListener(activity, this))
    binding.phoneInput.updateText(place.phone)
    binding.phoneInputLayout.setEndIconOnClickListener(PhoneEndIconListener(activity, this))
    binding.descriptionInput.updateText(place.description)
    binding.checkInButton.setOnClickListener(CheckInClickListener(activity, appComponent, place, this))
  }

  /**
   * The checked state comes only from the tag's own flag.
   */
  override fun isItemChecked(item: CheckInTag) = item.checked

  override fun onItemSelected(item: CheckInTag) {
    context.requireActivity().lifecycleScope.launch { handleTagSelected(this@LocationHistoryPlaceView, item) }
  }

  override fun openTagEditor(tagId: String) {
    val delegate = delegate
    // The extra keys must match the keys the target activity reads. The check-in id is put
    // explicitly as null, and the modal transition runs after startActivity.
    delegate.startActivity(Intent(delegate, LocationHistoryUpsertCheckInTagActivity::class.java).apply {
      putExtra("arg-ui-animation-type", 1)
      putExtra("arg-check-in-tag-id", tagId)
      putExtra("arg-check-in-id", null as String?)
    }, null)
    delegate.animateTransition(AnimationType.MODALLY)
  }

  override fun openItem(item: CheckInTag) {
    delegate.openTag(item.id, null)
  }

  override fun onItemLongClicked(item: CheckInTag) {
    context.requireActivity().lifecycleScope.launch { handleTagLongClicked(this@LocationHistoryPlaceView, item) }
  }

  override fun checkIn(reason: String, note: String?) {
    // Returns silently when no place is loaded.
    val place = place ?: return

    val activity = context.requireActivity()
    val appComponent = activity.appComponent()

    activity.lifecycleScope.launch {
      // The time is taken from the app clock and read in the device's default zone. For example,
      // an instant read as 14:05 in Europe/Berlin yields a ZonedLocalDateTime holding that zone,
      // that date and 14:05.
      val timeZone = TimeZone.currentSystemDefault()
      val dateTime = appComponent.clock.now().toLocalDateTime(timeZone)
      val checkInTime = ZonedLocalDateTime(timeZone, dateTime.date, dateTime.time)
      val theme = activity.appTheme()
      // The check-in runs on the IO dispatcher. The message is shown after control returns to the
      // main-thread scope.
      val message = withContext(Dispatchers.IO) { appComponent.checkIn(checkInTime, place.id, note, theme) }
      activity.showMessage(message)
    }
  }

  override fun getTitleResId() = 2131886349

  override fun onActionClicked(action: Action) {
    val activity = context.requireActivity()
    val appComponent = activity.appComponent()

    // Each known action type has its own branch; any other Action throws IllegalStateException
    // through error.
    when (action) {
      is DeleteAction -> activity.showNotice(
        activity.getString(2131886204, action.title),
        activity.getString(2131886203, action.title),
        activity.getString(2131886665),
        activity.getString(2131886515),
        {
          // The activity is closed only after the delete finishes on IO; if the activity is
          // destroyed first, lifecycleScope cancels this coroutine.
          activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) { appComponent.deletePlace(action.id) }
            activity.finish()
          }
        },
        CancelCallback(),
      )
      is WebAction -> activity.showUrl(context.appComponent().placeUrl(action.id))
      is MapsAction -> place?.let { activity.openMap(it.latitude, it.longitude) }
      is AddPhotoAction -> {
        // Stored on the view before the picker opens, since the picked image comes back after this
        // call returns.
        pendingPhotoPlaceId = action.id

        activity.openImage(4783, MimeType.IMAGE_, null, true)
      }
      is ShareAction -> activity.share(action.title(activity), action.text)
      is EditAction -> {
        // Locals copy the lateinit fields before they are captured by the Intent builder.
        val delegate = delegate
        val placeInfo = placeInfo
        delegate.startActivity(Intent(delegate, LocationHistoryEditPlaceActivity::class.java).apply {
          putExtra("arg-ui-animation-type", 1)
          putExtra("arg-place-info", placeInfo)
        }, null)
        delegate.animateTransition(AnimationType.MODALLY)
      }
      else -> error("$action should never happen.")
    }
  }

  override fun observeBilling() {
    // Registering the subscription with compositeDisposable ties its disposal to that container;
    // BillingCallback receives this view.
    compositeDisposable.manage(observePurchases(context.requireActivity(), context.appComponent().billing(), productIds, productSkus, BillingCallback(this)))
  }
}
