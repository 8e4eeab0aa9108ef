package com.vanniktech.ui

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.ClipData
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.util.TypedValue
import android.view.View
import android.webkit.MimeTypeMap
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DiffUtil
import com.jakewharton.rxbinding3.view.clicks
import com.vanniktech.feature.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * throttleFirst lets the first tap through, then drops taps for 300 ms. Taps at 0, 100 and 350 ms
 * deliver those at 0 and 350.
 */
private const val CLICK_THROTTLE_MILLIS = 300L

/**
 * Walks up the ContextWrapper chain; throws when the context does not belong to an Activity.
 */
fun Context.asActivity(): Activity {
  var context: Context = this
  while (context !is Activity) {
    // If the chain ends without an Activity, this throws IllegalStateException naming the original
    // context.
    context = (context as? ContextWrapper)?.baseContext ?: error("Context $this is not attached to an Activity")
  }
  return context
}

/**
 * Throws ClassCastException when the application context is not an Application.
 */
val View.application: Application
  get() = context.applicationContext as Application

@ColorInt fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * A null drawable fails here, naming the resource id, instead of failing later at its use.
 */
fun Context.drawable(@DrawableRes drawableRes: Int): Drawable = requireNotNull(ContextCompat.getDrawable(this, drawableRes)) { "Drawable $drawableRes not found" }

/**
 * Returns a tinted copy, leaving the shared drawable state of the resource untouched.
 */
fun Drawable.tinted(@ColorInt color: Int): Drawable = DrawableCompat.wrap(mutate()).also { DrawableCompat.setTint(it, color) }

@ColorInt fun Context.styledAttributeColor(@AttrRes attr: Int): Int {
  // An attribute that does not resolve gives 0, which is transparent.
  val typedArray = obtainStyledAttributes(intArrayOf(attr))
  try {
    return typedArray.getColor(0, 0)
  } finally {
    // Recycled in finally, so the TypedArray is returned even when getColor throws.
    typedArray.recycle()
  }
}

fun Context.density(): Float = resources.displayMetrics.density

/**
 * Width of the activity window in pixels.
 */
fun Activity.windowWidth(): Int = when {
  // From API 30 the current window bounds are used, which include the system bar areas. Before
  // that, the display width is used.
  Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> windowManager.currentWindowMetrics.bounds.width()
  else -> resources.displayMetrics.widthPixels
}

fun View.visibleGone(visible: Boolean) {
  // GONE takes no space in the layout, unlike INVISIBLE.
  visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.click() {
  performClick()
}

/**
 * Clicks, delivered on the main thread, with repeated taps within 300 ms dropped.
 */
fun View.clicksThrottled(): Observable<Unit> = clicks().throttleFirst(CLICK_THROTTLE_MILLIS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())

/**
 * Items are the same when their ids match and have the same contents when they are equal.
 */
fun <T : Any> diffUtilString(id: (T) -> String): DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
  // The id only decides whether two entries are the same item. Contents are compared with equals.
  override fun areItemsTheSame(oldItem: T, newItem: T) = id(oldItem) == id(newItem)

  // T must implement equals by value, for example as a data class. With identity equals, every
  // rebuilt item counts as changed.
  @android.annotation.SuppressLint("DiffUtilEquals")
  override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

/**
 * Adds FLAG_IMMUTABLE from API 23 on. Example: FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT or
 * FLAG_IMMUTABLE; below API 23 the flags pass unchanged.
 */
fun immutableFlag(flags: Int): Int = when {
  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> flags or PendingIntent.FLAG_IMMUTABLE
  else -> flags
}

fun PowerManager.WakeLock.safelyRelease() {
  try {
    // The isHeld check skips release on a lock that is not held. For a reference-counted lock,
    // such a release would throw.
    if (isHeld) release()
  } catch (throwable: RuntimeException) {
    // Releasing a lock that timed out in the meantime throws; there is nothing left to release.
    Timber.w(throwable)
  }
}

/**
 * extensions are listed lowercase and without a dot. IMAGE_ accepts any image type.
 */
enum class MimeType(val value: String, private val extensions: List<String>) {
  IMAGE("image/jpeg", listOf("jpg", "jpeg")),
  IMAGE_("image/*", listOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif")),
  ZIP("application/zip", listOf("zip")),
  ;

  /**
   * The input is lowercased, so "JPG" matches IMAGE. "png" matches IMAGE_ but not IMAGE. ".jpg"
   * matches nothing.
   */
  fun isExtensionIncluded(extension: String) = extensions.contains(extension.lowercase())
}

/**
 * Lets the user pick a file of the given type; the result arrives in onActivityResult with the
 * request code. A title of 0 shows the chooser without a title.
 */
fun Activity.importFile(requestCode: Int, mimeType: MimeType, @StringRes title: Int) {
  val intent = Intent(Intent.ACTION_GET_CONTENT)
    .setType(mimeType.value)
    .addCategory(Intent.CATEGORY_OPENABLE)

  try {
    // The chooser is shown even when only one app can answer.
    startActivityForResult(Intent.createChooser(intent, if (title != 0) getString(title) else null), requestCode)
  } catch (throwable: android.content.ActivityNotFoundException) {
    Timber.w(throwable)
    // When no app can handle the intent, the user sees an error instead of a crash.
    showError(R.string.ui_error_no_app)
  }
}

/**
 * Shares the text (title) and, when given, the file through the FileProvider "${packageName}.fileprovider".
 */
fun Activity.share(title: String?, file: File? = null) {
  val intent = Intent(Intent.ACTION_SEND)

  if (title != null) {
    // With a file, the text goes along with the stream as EXTRA_TEXT.
    intent.putExtra(Intent.EXTRA_TEXT, title)
  }

  if (file != null) {
    // The authority must match the provider declared in the manifest, and the file must lie in one
    // of its configured paths, otherwise getUriForFile throws IllegalArgumentException.
    val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    // The ClipData carries the read grant through the chooser to the picked app.
    intent.clipData = ClipData.newRawUri(null, uri)
    // The extension is lowercased before the lookup, so "Photo.JPG" gives image/jpeg. An extension
    // without a known type falls back to application/octet-stream.
    intent.type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "application/octet-stream"
    // Without this grant, the receiving app cannot read the content URI.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
  } else {
    intent.type = "text/plain"
  }

  try {
    startActivity(Intent.createChooser(intent, null))
  } catch (throwable: android.content.ActivityNotFoundException) {
    Timber.w(throwable)
    showError(R.string.ui_error_no_app)
  }
}

/**
 * Opens the position in a maps app of the user's choice.
 */
fun Activity.shareLocation(latitude: Double, longitude: Double) {
  // The q parameter asks the maps app to mark the point. Example: 52.52, 13.405 gives
  // geo:52.52,13.405?q=52.52,13.405.
  val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude"))

  try {
    // When no app can handle geo URIs, the user sees an error instead of a crash.
    startActivity(Intent.createChooser(intent, null))
  } catch (throwable: android.content.ActivityNotFoundException) {
    Timber.w(throwable)
    showError(R.string.ui_error_no_app)
  }
}
