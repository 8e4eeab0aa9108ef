/*
 * Turns a click into a browser view intent for a fixed address chosen by link, and shares openUrl,
 * which starts that intent and shows an error message when no app can handle it.
 */
package E4

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.vanniktech.feature.R
import com.vanniktech.ui.showError

/**
 * Opens one of the maker's links in the browser: 0 the app's store page, 1 the website.
 */
class OpenLinkListener(private val activity: Activity, private val link: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    // Only 0 picks the store page; every other value, e.g. 5, falls to the website.
    val url = when (link) {
      0 -> "https://play.google.com/store/apps/details?id=${activity.packageName}"
      else -> "https://vanniktech.com"
    }
    openUrl(activity, url)
  }

  companion object {
    internal fun openUrl(activity: Activity, url: String) {
      try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
      } catch (ignored: ActivityNotFoundException) {
        activity.showError(R.string.ui_error_no_app)
      }
    }
  }
}
