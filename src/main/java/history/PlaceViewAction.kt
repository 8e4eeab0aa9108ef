package history

import com.vanniktech.feature.locationhistory.LocationHistoryEditPlaceView
import com.vanniktech.feature.locationhistory.R
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.dialog.showMultiLineDialog
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * A click on the edit place view. Kind 2 is done: it asks for the place's name (the current one
 * filled in), then stores the place with that name at the position picked on the map and closes the
 * screen.
 */
class PlaceViewAction(private val kind: Int, private val view: LocationHistoryEditPlaceView) : Consumer<Any> {
  override fun accept(click: Any) {
    // Checked on each click, so a wrong kind fails only when tapped.
    require(kind == 2) { "Unknown kind $kind" }
    // Without an edit on the view, the click does nothing.
    val edit = PlaceEdit.of(view) ?: return
    val activity = view.context.asActivity()
    // Added to the view's disposables, so the dialog subscription ends with them.
    view.getCompositeDisposable().add(
      activity.showMultiLineDialog(activity.getString(R.string.location_history_edit_place_name), edit.place.display, true)
        .subscribe({ name ->
          edit.save(activity.locationHistoryDependencies, name)
          // Reached only with a name. An error is just logged and leaves the screen open.
          activity.finish()
        }, Timber::w),
    )
  }
}
