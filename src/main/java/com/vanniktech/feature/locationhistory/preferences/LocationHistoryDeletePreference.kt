/*
 * Deletes all location history after the user confirms a yes/no dialog. The deletion runs on the
 * IO scheduler while a loading dialog is shown. The result is delivered on the main thread, where
 * the dialog is dismissed and, on failure, an error is shown. The subscription is held in
 * compositeDisposable and disposed when the preference is detached.
 */
package com.vanniktech.feature.locationhistory.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.vanniktech.feature.locationhistory.R
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.rx.plusAssign
import com.vanniktech.ui.LoadingDialog
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.showError
import com.vanniktech.ui.showYesNoDialog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

internal class LocationHistoryDeletePreference(context: Context, attrs: AttributeSet? = null) : Preference(context, attrs) {
  private val compositeDisposable = CompositeDisposable()

  init {
    key = KEY
    isPersistent = false
    title = context.getString(R.string.location_history_delete)

    // Nothing is deleted on the click itself, because only the dialog's yes handler starts the
    // work. Returning true marks the click handled.
    onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
      val activity = context.asActivity()

      activity.showYesNoDialog(
          title = activity.getString(R.string.location_history_delete),
          message = activity.getString(R.string.location_history_delete_message),
          yesClicked = {
            val loadingDialog = LoadingDialog.show(activity)
            compositeDisposable += Completable.fromAction { activity.locationHistoryDependencies.importExport.deleteAll() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                  loadingDialog.dismiss()
                }, {
                  // Errors are logged and the user is shown a retry error.
                  Timber.w(it)

                  loadingDialog.dismiss()
                  activity.showError(R.string.error_retry)
                })
          }
      )

      true
    }
  }

  override fun onDetached() {
    super.onDetached()

    // Disposing here stops the success and error handlers from touching the activity after detach.
    compositeDisposable.clear()
  }

  internal companion object {
    const val KEY = "LocationHistoryDelete"
  }
}
