/*
 * Imports a location history backup from a zip file the user picks. import opens a picker for zip
 * files, and importActivityResult reads the chosen archive on the io scheduler. It gathers the
 * four known JSON entries into one LocationHistoryExport, writes other image entries under the
 * location history root directory, and passes the JSON to the import/export dependency. A loading
 * dialog stays up until the main thread reports success or maps the failure to an error message.
 */
package com.vanniktech.feature.locationhistory.preferences

import android.app.Activity
import android.content.Intent
import com.vanniktech.feature.locationhistory.R
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.feature.locationhistory.importexport.LocationHistoryExport
import com.vanniktech.feature.locationhistory.locationHistoryRootDirectory
import com.vanniktech.ui.LoadingDialog
import com.vanniktech.ui.MimeType
import com.vanniktech.ui.importFile
import com.vanniktech.ui.showError
import com.vanniktech.ui.showMessage
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.nio.charset.Charset
import java.util.zip.ZipException
import java.util.zip.ZipInputStream
import timber.log.Timber

internal class LocationHistoryImporter {
  companion object {
    /**
     * Ties the picker result back to this class; importActivityResult does nothing for any other
     * request code.
     */
    private const val REQUEST_CODE = 631
  }

  fun import(activity: Activity) {
    activity.importFile(REQUEST_CODE, MimeType.ZIP, R.string.location_history_import)
  }

  /**
   * Returns the running import's Disposable only for a successful result with data, and an empty
   * Disposable otherwise, such as when the picker is cancelled.
   */
  @CheckReturnValue
  fun importActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Disposable {
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
      val progressDialog = LoadingDialog.show(activity)

      return Completable
        .fromCallable {
          val inputStream = requireNotNull(activity.contentResolver.openInputStream(requireNotNull(data.data)))
          val locationHistoryImport = inputStream.use { input ->
            ZipInputStream(input).use { zin ->
              var locationHistoryImport = LocationHistoryExport("", "", "", "")

              // Reads entries until nextEntry returns null; each known JSON name overwrites only
              // its own field, so a duplicate entry keeps the last content read.
              do {
                val zipEntry = zin.nextEntry
                if (zipEntry == null) break

                when (zipEntry.name) {
                  "locationHistory.json" -> locationHistoryImport = locationHistoryImport.copy(locationJson = zin.readBytes().toString(Charset.forName("UTF-8")))
                  "checkIn.json" -> locationHistoryImport = locationHistoryImport.copy(checkInJson = zin.readBytes().toString(Charset.forName("UTF-8")))
                  "place.json" -> locationHistoryImport = locationHistoryImport.copy(placeJson = zin.readBytes().toString(Charset.forName("UTF-8")))
                  "placeImage.json" -> locationHistoryImport = locationHistoryImport.copy(placeImageJson = zin.readBytes().toString(Charset.forName("UTF-8")))
                  else -> {
                    // Any name other than the four JSON files is taken as an image; an entry
                    // without an image extension is skipped.
                    val rootDirectory = activity.locationHistoryRootDirectory()
                    val toFile = rootDirectory.resolve(zipEntry.name)

                    // Entries must not escape the root directory.
                    if (MimeType.IMAGE.isExtensionIncluded(toFile.extension) && toFile.canonicalPath.startsWith(rootDirectory.canonicalPath + File.separator)) {
                      toFile.parentFile?.mkdirs()
                      toFile.writeBytes(zin.readBytes())
                    }
                  }
                }
                zin.closeEntry()
              } while (true)

              locationHistoryImport
            }
          }

          // The import is valid with location JSON, or with both place and check-in JSON; an
          // archive holding only place.json fails.
          if (locationHistoryImport.locationJson.isBlank() && (locationHistoryImport.placeJson.isBlank() || locationHistoryImport.checkInJson.isBlank())) {
            throw InvalidImportSchema()
          }

          activity.locationHistoryDependencies.importExport.import(locationHistoryImport)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          progressDialog.dismiss()
          activity.showMessage(R.string.import_successful)
        }, { throwable ->
          progressDialog.dismiss()

          // Known exception types get a fixed message, a zip error shows its own text, and
          // anything else is logged and shown as a retry error.
          when (throwable) {
            is FileNotFoundException -> activity.showError(R.string.error_http_status_code_404)
            is SecurityException -> activity.showError(R.string.error_http_status_code_401)
            is InvalidImportSchema -> activity.showError(R.string.error_http_status_code_406)
            is ZipException -> activity.showError(throwable.localizedMessage ?: throwable.message ?: activity.getString(R.string.error_failure))
            else -> {
              Timber.tag("locationHistoryImport").e(throwable)
              activity.showError(R.string.error_retry)
            }
          }
        })
    }

    return Disposables.empty()
  }

  /**
   * A private type, so a schema failure is told apart from the IllegalArgumentException that
   * requireNotNull throws above.
   */
  private class InvalidImportSchema : IllegalArgumentException()
}
