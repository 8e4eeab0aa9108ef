/*
 * Activity extensions that turn user gestures on location history into operations on
 * locationHistoryDependencies. Deletes wait for a yes/no dialog and act only on yes, and
 * duplicating asks for a date and then a time. Picture import copies the image off the main
 * thread, stores a PlaceImage record and reports back on the main thread. It returns a Disposable
 * that the caller must keep.
 */
package com.vanniktech.feature.locationhistory

import android.app.Activity
import android.net.Uri
import com.vanniktech.time.DateRenderer
import com.vanniktech.time.ZoneDateTime
import com.vanniktech.time.localDateTime
import com.vanniktech.time.renderDateTime
import com.vanniktech.time.showDatePicker
import com.vanniktech.time.showTimePicker
import com.vanniktech.time.time
import com.vanniktech.ui.Action
import com.vanniktech.ui.ActionDelegate
import com.vanniktech.ui.LoadingDialog
import com.vanniktech.ui.MimeType
import com.vanniktech.ui.showActions
import com.vanniktech.ui.showError
import com.vanniktech.ui.showYesNoDialog
import com.vanniktech.ui.color
import com.vanniktech.ui.importFile
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException
import java.util.UUID
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toKotlinInstant
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

fun Activity.duplicate(history: History) {
  val today = locationHistoryDependencies.clock.localDateTime()
  showDatePicker(today.date) {
    // Picking the check-in date itself starts the picker at the current time. Any other date
    // starts at the original check-in time, or at the current time when that is null.
    val initialTime = if (it == history.checkInLocalDate) today.time else history.checkInLocalTime ?: today.time
    showTimePicker(initialTime) { time ->
      locationHistoryDependencies.duplicate(history, ZoneDateTime.from(it, time))
    }
  }
}

fun Activity.delete(history: History) {
  showYesNoDialog(
    getString(R.string.dialog_delete_generic_title, history.display()),
    getString(R.string.dialog_delete_generic_message, history.display()),
    yesClicked = { locationHistoryDependencies.delete(history) }
  )
}

/**
 * After a place is deleted this activity is finished, so it is not left showing a removed place.
 */
fun Activity.delete(place: Place) {
  showYesNoDialog(
    getString(R.string.dialog_delete_generic_title, place.display()),
    getString(R.string.dialog_delete_generic_message, place.display()),
    yesClicked = {
      locationHistoryDependencies.delete(place)
      finish()
    }
  )
}

fun Activity.delete(checkIn: CheckIn) {
  showYesNoDialog(
    getString(R.string.dialog_delete_generic_title, checkIn.renderedTime()),
    getString(R.string.dialog_delete_generic_message, checkIn.renderedTime()),
    yesClicked = {
      if (locationHistoryDependencies.delete(checkIn)) {
        finish()
      }
    }
  )
}

fun Activity.delete(placeImage: PlaceImage, onDeleted: () -> Unit) {
  val renderedDate = DateRenderer().renderDateTime(placeImage.created)
  showYesNoDialog(
    getString(R.string.dialog_delete_generic_title, renderedDate),
    getString(R.string.dialog_delete_generic_message, renderedDate),
    yesClicked = {
      locationHistoryDependencies.delete(placeImage)
      onDeleted()
    }
  )
}

fun Activity.changeTimeZone(onSelected: (TimeZone) -> Unit) {
  // The zone ids are sorted so the list reads alphabetically, and every action is built here as an
  // ActionTimeZone, which the cast in the click handler depends on.
  val actions = TimeZone.availableZoneIds.sorted().map { ActionTimeZone(it) }
  showActions(backgroundColor = color(R.color.background), actions = actions, actionDelegate = object : ActionDelegate {
    override fun onActionClicked(action: Action) {
      onSelected(TimeZone.of((action as ActionTimeZone).timeZone))
    }
  })
}

fun Activity.importPictureFromGallery(requestCode: Int) {
  importFile(requestCode, MimeType.IMAGE_, 0)
}

@CheckReturnValue fun Activity.importPictureFromUri(placeId: String, image: Uri?, onPictureImported: () -> Unit): Disposable {
  // A null Uri gets the same not-found message as a failed open, and an empty Disposable keeps the
  // return type uniform.
  if (image == null) {
    showError(R.string.error_http_status_code_404)
    return Disposables.empty()
  }

  // The loading dialog is dismissed in both the success and the error callback.
  val loadingDialog = LoadingDialog.show(this)

  return Completable.fromRunnable {
    // A null stream becomes FileNotFoundException, so the error handler shows the not-found
    // message.
    val inputStream = contentResolver.openInputStream(image) ?: throw FileNotFoundException()
    val placePictureFileResult = placePictureFile(placeId)

    // use closes the source and the sink even if the copy throws, and the file is fully written
    // before its size is read below.
    inputStream.source().buffer().use { source ->
      placePictureFileResult.file.sink().buffer().use { sink ->
        sink.writeAll(source)
      }
    }

    val imageSize = placePictureFileResult.imageSize()

    // A fresh random id per import means importing the same image twice creates two records.
    locationHistoryDependencies.queryWrapper.placeImageQueries.upsert(PlaceImage(
      id = UUID.randomUUID().toString(),
      place = placeId,
      path = placePictureFileResult.imagePath,
      created = placePictureFileResult.now.toKotlinInstant(),
      width = imageSize.width,
      height = imageSize.height
    ))
  }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe({
      loadingDialog.dismiss()
      onPictureImported()
    }, {
      loadingDialog.dismiss()

      // A SecurityException from the content resolver gets the 401-style message, and any other
      // error is logged and shown as a generic retry.
      when (it) {
        is FileNotFoundException -> showError(R.string.error_http_status_code_404)
        is SecurityException -> showError(R.string.error_http_status_code_401)
        else -> {
          Timber.w(it)
          showError(R.string.error_retry)
        }
      }
    })
}
