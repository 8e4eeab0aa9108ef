/*
 * Builds a zip of the full location history off the main thread and opens a share sheet for it.
 * export shows a loading dialog and then, on the IO scheduler, writes four JSON dumps and every
 * existing, non-empty place image into a timestamped zip under the cache directory. On the main
 * thread it dismisses the dialog and either shares the file or logs the error and shows a retry
 * message. The caller owns the returned Disposable.
 */
package com.vanniktech.feature.locationhistory.preferences

import android.app.Activity
import com.vanniktech.feature.locationhistory.R
import com.vanniktech.feature.locationhistory.file
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.feature.locationhistory.relativeImagePath
import com.vanniktech.ui.LoadingDialog
import com.vanniktech.ui.share
import com.vanniktech.ui.showError
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import timber.log.Timber

internal class LocationHistoryExporter {
  @CheckReturnValue
  fun export(activity: Activity): Disposable {
    val loading = LoadingDialog.show(activity)

    return Single.fromCallable {
      val exportDirectory = activity.cacheDir.resolve("exports/")
      // Clearing the directory first removes earlier exports, so only the newest zip remains;
      // mkdirs then recreates the directory.
      exportDirectory.deleteRecursively()
      exportDirectory.mkdirs()

      val export = activity.locationHistoryDependencies.importExport.export()
      val output = exportDirectory.resolve("location-history-${activity.locationHistoryDependencies.clock.now().toEpochMilliseconds()}.zip")

      // use closes the stream even when a write throws, and any exception fails the Single and
      // reaches the error handler.
      ZipOutputStream(FileOutputStream(output)).use { zip ->
        zip.putNextEntry(ZipEntry("locationHistory.json"))
        zip.write(export.locationJson.toByteArray())
        zip.closeEntry()

        zip.putNextEntry(ZipEntry("place.json"))
        zip.write(export.placeJson.toByteArray())
        zip.closeEntry()

        zip.putNextEntry(ZipEntry("checkIn.json"))
        zip.write(export.checkInJson.toByteArray())
        zip.closeEntry()

        zip.putNextEntry(ZipEntry("placeImage.json"))
        zip.write(export.placeImageJson.toByteArray())
        zip.closeEntry()

        // Images whose file is missing or zero-length are skipped. A duplicate entry name would
        // make putNextEntry throw and fail the export.
        export.placeImages
            .map { activity.file(it) }
            .filter { it.exists() && it.length() > 0 }
            .forEach {
              zip.putNextEntry(ZipEntry(activity.relativeImagePath(it)))
              zip.write(it.readBytes())
              zip.closeEntry()
            }
      }

      output
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({

          loading.dismiss()

          activity.share(
              file = it,
              title = activity.getString(R.string.location_history_export)
          )
        }, {
          loading.dismiss()
          Timber.tag("locationHistoryExport").e(it)
          activity.showError(R.string.error_retry)
        })
  }
}
