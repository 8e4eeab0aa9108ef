/*
 * Shows one stored place and lets the user edit it. A horizontal paged strip holds a map and the
 * place's pictures, followed by a rating, name and description fields, a row of place actions and
 * the list of the place's check-ins. setUp must run first: it stores the delegate and placeInfo,
 * wires the three RecyclerViews and subscribes to the place, check-in and picture queries, whose
 * emissions refill the adapters and rerun updateUi. Taps in the check-in menus and in the action
 * row both come back through onActionClicked, which writes changes through queryWrapper. A gallery
 * import keeps the place id in tmpPlaceId until onActivityResult receives the picture.
 */
package com.vanniktech.feature.locationhistory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Address
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.feature.database.observeList
import com.vanniktech.feature.database.observeSingle
import com.vanniktech.feature.database.plusAssign
import com.vanniktech.feature.gps.LocationProvider
import com.vanniktech.feature.gps.NativeGeocoding
import com.vanniktech.feature.gps.display
import com.vanniktech.feature.gps.map.MapMarker
import com.vanniktech.feature.gps.map.MapMarkerIconFactory
import com.vanniktech.feature.gps.map.MapType
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryAdapterItemCheckInBinding
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryAdapterItemMapBinding
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryAdapterItemPlaceImageBinding
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryViewPlaceBinding
import com.vanniktech.imageloader.imageLoader
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.rxpermission.RealRxPermission
import com.vanniktech.takeIfNotBlank
import com.vanniktech.time.ZoneDateTime
import com.vanniktech.time.showDatePicker
import com.vanniktech.time.showTimePicker
import com.vanniktech.ui.Action
import com.vanniktech.ui.ActionDelegate
import com.vanniktech.ui.ActionDelete
import com.vanniktech.ui.ActionShare
import com.vanniktech.ui.AdapterDelegateFactory
import com.vanniktech.ui.IndicatorItemDecoration
import com.vanniktech.ui.LoadingDialog
import com.vanniktech.ui.VanniktechNestedScrollView
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.clearAppend
import com.vanniktech.ui.color
import com.vanniktech.ui.diffUtilString
import com.vanniktech.ui.click
import com.vanniktech.ui.share
import com.vanniktech.ui.shareLocation
import com.vanniktech.ui.showActions
import com.vanniktech.ui.showError
import com.vanniktech.ui.visibleGone
import com.vanniktech.ui.dialog.showMultiLineDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber

class PlaceView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : VanniktechNestedScrollView(context, attrs), ActionDelegate {
  /**
   * Assigned in setUp before any adapter is attached, so the bind blocks and the map icon factory
   * can read it.
   */
  private lateinit var placeInfo: PlaceInfo
  private lateinit var delegate: PlaceDelegate
  /**
   * Stays null until the place query first emits; until then updateUi returns early and the map
   * draws no marker.
   */
  private var place: Place? = null
  /**
   * Set only by a successful geocoding lookup; on save its non-null fields replace the place's
   * stored address fields.
   */
  private var address: Address? = null
  /**
   * Holds the place id between starting a gallery import and onActivityResult, which clears it.
   */
  private var tmpPlaceId: String? = null
  private val binding = LocationHistoryViewPlaceBinding.inflate(LayoutInflater.from(context), this)

  private val adapter by lazyUnsync {
    AsyncListDifferDelegationAdapter(diffUtilString { it.id }, adapterDelegateCheckIn)
  }

  /**
   * One map item plus one item per picture; the delegate is chosen by the item's type.
   */
  private val topAdapter by lazyUnsync {
    AsyncListDifferDelegationAdapter(diffUtilString { it.id }, adapterDelegateMap, adapterDelegatePlaceImage)
  }

  /**
   * Items are keyed by their display text, so two actions with the same text count as the same
   * item when diffing.
   */
  private val actionsAdapter by lazyUnsync {
    AsyncListDifferDelegationAdapter(diffUtilString { it.displayString(context) }, AdapterDelegateFactory.actionHorizontal(this))
  }

  internal val locationHistoryPinFactory = LocationHistoryPinFactory(context)

  private val adapterDelegateCheckIn = adapterDelegate<CheckIn, CheckIn>(R.layout.location_history_adapter_item_check_in) {
    val binding = LocationHistoryAdapterItemCheckInBinding.bind(itemView)

    bind {
      binding.time.text = item.renderedTime()

      binding.description.text = item.description
      binding.description.visibleGone(!item.description.isNullOrBlank())

      // Tapping anywhere on the row opens the same menu as the more button by simulating its
      // click.
      binding.root.setOnClickListener {
        binding.more.click()
      }

      binding.more.setOnClickListener {
        // Menu choices reach onActionClicked because this view is passed as the action delegate.
        context.asActivity().showActions(
          backgroundColor = context.color(R.color.background),
          actions = listOf(
            ActionChangeDescription(item),
            ActionChangeDate(item),
            ActionChangeTime(item),
            ActionChangeTimeZone(item),
            ActionDelete(item),
          ),
          actionDelegate = this@PlaceView,
        )
      }
    }
  }

  private val adapterDelegateMap = adapterDelegate<TopItemMap, TopItem>(R.layout.location_history_adapter_item_map) {
    val binding = LocationHistoryAdapterItemMapBinding.bind(itemView)

    bind {
      // Resumed on every bind and paused again when the row detaches, which keeps the MapView
      // lifecycle paired with visibility.
      binding.mapView.onResume()

      binding.mapView.setUp(
        style = R.raw.location_history_maps,
        hasLocationPermission = LocationProvider.PERMISSIONS.any { RealRxPermission.getInstance(context).isGranted(it) },
        mapMarkerIconFactory = object : MapMarkerIconFactory {
          // Every marker gets the same pin, built from the place's color and factor.
          override fun getIcon(mapMarker: MapMarker): Bitmap = locationHistoryPinFactory.create(placeInfo.color, placeInfo.factor)
        },
        mapType = MapType.fromInt(context.locationHistoryDependencies.preferences.mapType),
      ) { map ->
        map.clear()

        place?.let { place ->
          map.zoomTo(place.asLatLng(), animate = false)

          val marker = MapMarker(place.id, place.asLatLng())
          // Sets a listener that does nothing, replacing any earlier click listener.
          map.setOnMapClickListener { }
          map.addMarker(marker)
        }
      }
    }

    onViewDetachedFromWindow {
      binding.mapView.onPause()
    }
  }

  private val adapterDelegatePlaceImage = adapterDelegate<TopItemImage, TopItem>(R.layout.location_history_adapter_item_place_image) {
    val binding = LocationHistoryAdapterItemPlaceImageBinding.bind(itemView)

    bind {
      // The load is added to compositeDisposable.
      val file = context.file(item.placeImage)
      compositeDisposable += context
        .imageLoader
        .load(file)
        .fit()
        .centerCrop()
        .into(binding.imageView)

      // Passes the picture's stored name, not the resolved file, to the delegate.
      binding.imageView.setOnClickListener {
        delegate.onPlacePictureClicked(item.placeImage)
      }
    }
  }

  init {
    isVerticalScrollBarEnabled = true
  }

  /**
   * Must be called once before the view is used; each call adds another item decoration and
   * another set of subscriptions.
   */
  fun setUp(delegate: PlaceDelegate, placeInfo: PlaceInfo) {
    this.delegate = delegate
    this.placeInfo = placeInfo

    binding.topRecyclerView.setHasFixedSize(true)
    binding.topRecyclerView.adapter = topAdapter
    // Turning off nested scrolling lets the enclosing scroll view handle vertical scrolling
    // instead of the inner list.
    binding.topRecyclerView.isNestedScrollingEnabled = false
    binding.topRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    binding.topRecyclerView.addItemDecoration(IndicatorItemDecoration(context, placeInfo.color, context.color(R.color.material_500_gray)))

    // Snaps to one item per swipe, so the strip pages between the map and each picture.
    PagerSnapHelper().attachToRecyclerView(binding.topRecyclerView)

    binding.actionsRecyclerView.adapter = actionsAdapter
    binding.actionsRecyclerView.isNestedScrollingEnabled = false
    binding.actionsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    val queryWrapper = context.locationHistoryDependencies.queryWrapper

    // Each emission replaces place and reruns updateUi, so stored edits such as a rating change
    // are shown again.
    compositeDisposable += observeSingle(queryWrapper.placeQueries.byId(placeInfo.placeId)) {
      place = it
      updateUi(placeInfo)
    }

    binding.checkInsRecyclerView.adapter = adapter
    binding.checkInsRecyclerView.isNestedScrollingEnabled = false

    compositeDisposable += queryWrapper.checkInQueries.byPlaceId(placeInfo.placeId).observeList {
      // With three check-ins the header shows the check-ins label together with "3", combined by
      // the one_two_parentheses format.
      binding.checkInHeader.text = context.getString(
        R.string.one_two_parentheses,
        context.getString(R.string.location_history_checkins),
        it.size.toString(),
      )
      adapter.items = it
    }

    compositeDisposable += queryWrapper.placeImageQueries.byPlaceId(placeInfo.placeId).observeList { images ->
      topAdapter.items = listOf(TopItemMap) + images.map { TopItemImage(it) }
    }
  }

  /**
   * Runs again on every place emission, so it resets the listeners and overwrites both text fields
   * from the stored place.
   */
  private fun updateUi(placeInfo: PlaceInfo) {
    val p = place ?: return

    delegate.setTitle(p.display())

    val locationHistoryDependencies = context.locationHistoryDependencies

    // The typed name and description are trimmed and saved with the new rating, with blanks
    // becoming null. Because updateUi rewrites the fields from the stored place, this keeps typed
    // text if the query emits again. Unlike saving, it does not change the updated time.
    binding.ratingView.setUp(color = placeInfo.color, rating = p.rating) { newRating ->
      locationHistoryDependencies.queryWrapper.placeQueries.upsert(
        p.copy(
          display = binding.placeDisplayEditText.text.toString().trim().takeIfNotBlank(),
          description = binding.placeDescriptionEditText.text.toString().trim().takeIfNotBlank(),
          rating = newRating,
        ),
      )
    }

    actionsAdapter.items = listOf(
      ActionShare(p),
      ActionDirections(p),
      ActionCheckIn(p),
      ActionAddPictureFromGallery(p),
      ActionDelete(p),
    )

    val activity = context.asActivity()

    // Replaces the field text with the place's display value.
    binding.placeDisplayEditText.clearAppend(p.display())
    // The end icon looks up an address for the place's coordinates and offers it as the name.
    binding.placeDisplayTextInputLayout.setEndIconOnClickListener {
      val loadingDialog = LoadingDialog.show(activity)

      // Whichever callback runs, success, error or completion, dismisses the loading dialog first.
      compositeDisposable += NativeGeocoding(activity.application)
        .address(latitude = p.latitude, longitude = p.longitude)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          {
            loadingDialog.dismiss()

            // Only the name field changes now; the address fields are written when the user saves.
            address = it

            binding.placeDisplayEditText.clearAppend(it.display())
          },
          {
            loadingDialog.dismiss()

            Timber.w(it)

            activity.showError(R.string.error_failure)
          },
          {
            loadingDialog.dismiss()

            activity.showError(R.string.error_retry)
          },
        )
    }

    binding.placeDescriptionEditText.clearAppend(p.description)

    binding.saveButton.setOnClickListener {
      val time = locationHistoryDependencies.clock.now()

      val name = binding.placeDisplayEditText.text.toString().trim().takeIfNotBlank()
      val description = binding.placeDescriptionEditText.text.toString().trim().takeIfNotBlank()

      // Local copy of the field, read once for all the fallbacks below.
      val address = address

      // Each address field falls back to the stored value: if geocoding found a locality but no
      // postal code, the locality is replaced and the old postal code is kept.
      val updated = p.copy(
        updated = time,
        display = name,
        description = description,
        adminArea = address?.adminArea ?: p.adminArea,
        countryCode = address?.countryCode ?: p.countryCode,
        countryName = address?.countryName ?: p.countryName,
        featureName = address?.featureName ?: p.featureName,
        locality = address?.locality ?: p.locality,
        postalCode = address?.postalCode ?: p.postalCode,
        subAdminArea = address?.subAdminArea ?: p.subAdminArea,
        subThoroughfare = address?.subThoroughfare ?: p.subThoroughfare,
        thoroughfare = address?.thoroughfare ?: p.thoroughfare,
      )

      // The upsert runs inside a transaction; afterwards the activity finishes, which closes the
      // screen.
      locationHistoryDependencies.queryWrapper.transaction {
        locationHistoryDependencies.queryWrapper.placeQueries.upsert(updated)
      }

      activity.finish()
    }
  }

  override fun onActionClicked(action: Action) {
    val activity = context.asActivity()
    // Used only to derive the date and time a picker starts with when the check-in has no local
    // override.
    val timeZone = TimeZone.currentSystemDefault()
    val locationHistoryDependencies = activity.locationHistoryDependencies

    when (action) {
      is ActionChangeDescription -> {
        val observable = activity.showMultiLineDialog(
          title = activity.getString(R.string.location_history_description),
          description = action.checkIn.description,
          allowEmpty = true,
        )

        compositeDisposable += observable.subscribeThrowing { description ->
          locationHistoryDependencies.queryWrapper.checkInQueries.upsert(action.checkIn.copy(description = description))
        }
      }
      is ActionChangeDate -> {
        activity.showDatePicker(
          date = action.checkIn.localDate ?: (action.checkIn.time.toLocalDateTime(timeZone).date),
        ) { localDate ->
          locationHistoryDependencies.queryWrapper.checkInQueries.upsert(action.checkIn.copy(localDate = localDate))
        }
      }
      is ActionChangeTime -> {
        activity.showTimePicker(
          time = action.checkIn.localTime ?: (action.checkIn.time.toLocalDateTime(timeZone).time),
        ) { localTime ->
          locationHistoryDependencies.queryWrapper.checkInQueries.upsert(action.checkIn.copy(localTime = localTime))
        }
      }
      is ActionChangeTimeZone -> {
        activity.changeTimeZone { timeZone ->
          locationHistoryDependencies.queryWrapper.checkInQueries.upsert(action.checkIn.copy(timeZone = timeZone))
        }
      }
      is ActionDelete -> {
        // A delete can come from a check-in menu or from the place action row, so both data types
        // are handled.
        when {
          action.data is CheckIn -> activity.delete(action.data)
          action.data is Place -> activity.delete(action.data)
          else -> error("Should never happen.")
        }
      }
      is ActionShare -> {
        // updateUi builds share and directions actions only with a Place, which the casts rely on.
        activity.share((action.data as Place).shareText())
      }
      is ActionDirections -> {
        activity.shareLocation(latitude = (action.data as Place).latitude, longitude = (action.data as Place).longitude)
      }
      is ActionCheckIn -> {
        // The check-in uses the current moment in the system time zone.
        val time = ZoneDateTime.now(TimeZone.currentSystemDefault())

        locationHistoryDependencies.checkIn(
          placeCheckIn = PlaceCheckIn(
            place = action.place,
            now = time,
            usedGroup = true,
          ),
        )
      }
      is ActionAddPictureFromGallery -> {
        // Kept because the picked picture arrives later, in onActivityResult.
        tmpPlaceId = action.place.id

        activity.importPictureFromGallery(REQUEST_CODE_GALLERY)
      }
      else -> error("Should never happen.")
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Read before the field is cleared below.
    val placeId = tmpPlaceId

    when (requestCode) {
      REQUEST_CODE_GALLERY -> {
        // Cleared whatever the result, so a cancelled import cannot attach a later picture to a
        // stale place.
        tmpPlaceId = null

        if (resultCode == Activity.RESULT_OK && placeId != null) {
          compositeDisposable += context.asActivity().importPictureFromUri(placeId, data?.data) {
            // Scroll past the map to the pictures.
            Handler(Looper.getMainLooper()).postDelayed({
              binding.topRecyclerView.scrollToPosition(1)
            }, 300)
          }
        }
      }
    }
  }

  companion object {
    /**
     * Compared in onActivityResult to recognise the gallery result.
     */
    const val REQUEST_CODE_GALLERY = 4783
  }
}
