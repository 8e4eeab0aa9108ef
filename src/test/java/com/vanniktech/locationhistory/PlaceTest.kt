/*
 * Exercises the place screen: opening it from a map marker or the ranking, editing rating,
 * description and check-ins, and importing gallery pictures that are then shown, opened, shared
 * and deleted. A further test checks that pictures and their files go away when a place or its
 * last check-in is deleted. Places and check-ins are written straight into the database through
 * queryWrapper. Screens are then built with Robolectric from the intents that the main activity or
 * the screens themselves started, so assertions can compare views with stored rows. Private
 * helpers find views by text, count rating stars by their colour filter and sample the colour a
 * view draws at its centre.
 */
package com.vanniktech.locationhistory

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.datepicker.MaterialDatePicker
import com.vanniktech.feature.locationhistory.CheckIn
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.PlaceCheckIn
import com.vanniktech.feature.locationhistory.PlaceImage
import com.vanniktech.feature.locationhistory.file
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.feature.locationhistory.placeDirectory
import com.vanniktech.feature.locationhistory.placePictureFile
import com.vanniktech.time.ZoneDateTime
import java.io.File
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.vanniktech.feature.locationhistory.R as FR

@RunWith(RobolectricTestRunner::class)
class PlaceTest {
  private val main = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get()
  private val dependencies = main.locationHistoryDependencies
  /**
   * All stored rows are read and written through these queries, the same ones the screens use.
   */
  private val queries = dependencies.queryWrapper

  @Test fun markerAndRankingOpenThePlaceWhoseRatingDescriptionAndCheckInsAreEdited() {
    // The rating goes into both the id ("place-2") and the rating column.
    val place = storePlace(rating = 2)
    // An older check-in with local date and time, and a legacy one that only has its instant (today).
    val dated = storeCheckIn(place, Instant.parse("2020-05-01T10:00:00Z"), LocalDate(2020, 5, 1))
    val legacy = storeCheckIn(place, Clock.System.now(), null)

    // A marker click opens the place screen with the name, the check-ins (dated first) and the rating.
    val marker = main.googleMap().let { map -> awaitUntil { map.markers.isNotEmpty() }; map.markers.first() }
    main.googleMap().performMarkerClick(marker)
    // openStarted builds the screen from the intent the main activity started, checking its target
    // class first.
    var screen = openStarted()
    assertEquals("Berlin", screen.supportActionBar!!.title)
    // The check-in with a local date is listed before the one that has only an instant, although
    // the latter is newer.
    awaitUntil { checkInIds(screen) == listOf(dated.id, legacy.id) }
    // Two coloured stars stand for the stored rating 2.
    assertEquals(2, stars(screen))

    // A new description is stored with save, which closes the screen.
    screen.findViewById<TextView>(FR.id.placeDescriptionEditText).text = "Capital"
    // Save stores the description and closes the screen.
    screen.findViewById<View>(FR.id.saveButton).performClick()
    assertTrue(screen.isFinishing)
    assertEquals("Capital", storedPlace(place).description)

    // The ranking opens the same place, showing the description; rating 4 is stored at once.
    main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menu_location_history_ranking
    // The first ranking row belongs to this place, since it is the only one stored.
    val rank = main.findViewById<View>(R.id.locationHistoryRankView).findViewById<RecyclerView>(FR.id.recyclerView)
    awaitUntil { rank.findViewHolderForAdapterPosition(0) != null }
    rank.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    screen = openStarted()
    awaitUntil { screen.findViewById<TextView>(FR.id.placeDescriptionEditText).text.toString() == "Capital" }
    // The fourth star (index 3) sets rating 4 and stores it without a save.
    screen.findViewById<ViewGroup>(FR.id.ratingView).getChildAt(3).performClick()
    assertEquals(4, storedPlace(place).rating)
    // A fresh screen checks that the stored rating is the one shown on load.
    screen = Robolectric.buildActivity(LocationHistoryPlaceActivity::class.java, placeIntent(place)).setup().get()
    awaitUntil { stars(screen) == 4 }

    // Confirming the date of the legacy check-in stores today as its date, which moves it to the top.
    chooseCheckInAction(screen, 1, screen.getString(FR.string.one_two_parentheses, screen.getString(FR.string.edit), screen.getString(FR.string.location_history_date)))
    // The confirm button accepts the picker's preselection; the assertion at 380 expects it to be
    // today's date in the system zone.
    val datePicker = screen.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
    datePicker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
    // Once it has a date the legacy check-in sorts before the 2020 one.
    awaitUntil { checkInIds(screen) == listOf(legacy.id, dated.id) }
    assertEquals(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date, queries.checkInQueries.byId(legacy.id).executeAsOne().localDate)

    // Deleting a check-in (after confirming) removes it; the place stays with the other one.
    chooseCheckInAction(screen, 1, screen.getString(FR.string.delete))
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    awaitUntil { checkInIds(screen) == listOf(legacy.id) }
    assertFalse(screen.isFinishing)

    // "Check in" here adds one more check-in at the same place.
    chooseAction(screen, screen.getString(FR.string.location_history_action_check_in))
    awaitUntil { checkInIds(screen).size == 2 }
    assertEquals(1, queries.placeQueries.all().executeAsList().size)
  }

  /**
   * Native graphics makes Robolectric really encode bitmaps and draw pixels, which pickedPicture
   * and centerColor need.
   */
  @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun galleryPicturesAreCopiedDrawnOpenedSharedAndDeleted() {
    val place = storePlace(rating = 0)
    storeCheckIn(place, Clock.System.now(), null)
    val screen = Robolectric.buildActivity(LocationHistoryPlaceActivity::class.java, placeIntent(place)).setup().get()

    // A missing file gives "not found" and stores nothing.
    importPicture(screen, Uri.fromFile(File(screen.cacheDir, "missing.png")))
    awaitUntil { ShadowToast.getTextOfLatestToast() == screen.getString(FR.string.error_http_status_code_404) }
    assertEquals(0, queries.placeImageQueries.byPlaceId(place.id).executeAsList().size)

    // A 40 by 30 red PNG and a blue JPEG are imported in turn, each awaited by its row count.
    val png = pickedPicture(screen, "picked.png", Color.RED, Bitmap.CompressFormat.PNG)
    importPicture(screen, Uri.fromFile(png))
    awaitUntil { queries.placeImageQueries.byPlaceId(place.id).executeAsList().size == 1 }
    importPicture(screen, Uri.fromFile(pickedPicture(screen, "picked.jpg", Color.BLUE, Bitmap.CompressFormat.JPEG)))
    awaitUntil { queries.placeImageQueries.byPlaceId(place.id).executeAsList().size == 2 }

    // The copy lies under filesDir/locationhistory/<placeId>/ and its row holds the relative path and size.
    val image = queries.placeImageQueries.byPlaceId(place.id).executeAsList().single { screen.file(it).readBytes().contentEquals(png.readBytes()) }
    val copy = screen.file(image)
    assertEquals(File(screen.filesDir, "locationhistory/${place.id}"), copy.parentFile)
    assertTrue(image.path.startsWith("locationhistory/${place.id}/"))
    // The stored size is the bitmap's 40 by 30 pixels.
    assertEquals(40 to 30, image.width to image.height)

    // The pager shows the map and both pictures, drawn by the app's image loader.
    val pager = screen.findViewById<RecyclerView>(FR.id.topRecyclerView)
    // Three pages: the map first, then the two pictures.
    awaitUntil { pager.adapter?.itemCount == 3 }
    // Each picture page is scrolled to and polled until its centre draws red or blue; the order is
    // not fixed, so only the set of colours is compared.
    val shown = (1..2).map { position ->
      pager.scrollToPosition(position)
      awaitUntil { pager.findViewHolderForAdapterPosition(position)?.itemView?.let { centerColor(it) in listOf(Color.RED, Color.BLUE) } == true }
      centerColor(pager.findViewHolderForAdapterPosition(position)!!.itemView)
    }
    assertEquals(setOf(Color.RED, Color.BLUE), shown.toSet())

    // A click on the picture opens it full screen, where it is drawn too.
    val position = 1 + shown.indexOf(Color.RED)
    pager.scrollToPosition(position)
    awaitUntil { pager.findViewHolderForAdapterPosition(position) != null }
    pager.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    val imageIntent = shadowOf(screen).nextStartedActivity
    // A click on the page starts the full-screen activity with the image's id, which is then built
    // from that very intent.
    assertEquals(image.id, imageIntent.getStringExtra(LocationHistoryPlaceImageActivity.ARG_PLACE_IMAGE_ID))
    val imageScreen = Robolectric.buildActivity(LocationHistoryPlaceImageActivity::class.java, imageIntent).setup().get()
    awaitUntil { centerColor(imageScreen.findViewById(FR.id.imageView)) == Color.RED }

    // Share hands the file on through the FileProvider; delete removes the row and the file.
    // FileProvider caches its roots statically, and every Robolectric test has another data folder.
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    // Share starts a chooser; the wrapped intent under EXTRA_INTENT carries the file as a content
    // URI in EXTRA_STREAM.
    imageScreen.findViewById<View>(FR.id.share).performClick()
    awaitUntil { shadowOf(imageScreen).peekNextStartedActivity() != null }
    val shared = shadowOf(imageScreen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertEquals("content", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    // Delete asks for confirmation; afterwards the other row must remain and the copied file must
    // be gone.
    imageScreen.findViewById<View>(FR.id.delete).performClick()
    awaitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    awaitUntil { queries.placeImageQueries.byPlaceId(place.id).executeAsList().size == 1 && !copy.exists() }
  }

  @Test fun deletingAPlaceOrItsLastCheckInRemovesItsPicturesWithTheirFiles() {
    // The same setup runs twice: once deleting the only check-in, once deleting the place itself.
    listOf(true, false).forEach { viaLastCheckIn ->
      val place = storePlace(rating = 0)
      val checkIn = storeCheckIn(place, Clock.System.now(), null)
      // A file with some content is written at the place's picture path, and a row referencing it
      // is stored with a size of 1 by 1.
      val picture = main.placePictureFile(place.id).apply { file.writeText("x") }
      queries.placeImageQueries.upsert(PlaceImage("image-${place.id}", place.id, picture.imagePath, Clock.System.now(), 1, 1))

      // Deleting the only check-in must return true; deleting the place is called without a
      // result.
      if (viaLastCheckIn) assertTrue(dependencies.delete(checkIn)) else dependencies.delete(place)

      assertEquals(emptyList<PlaceImage>(), queries.placeImageQueries.byPlaceId(place.id).executeAsList())
      assertFalse(picture.file.exists())
      // The place's whole picture directory must be gone, not only the file.
      assertFalse(main.placeDirectory(place.id).exists())
    }
  }

  private fun importPicture(screen: Activity, uri: Uri) {
    // Add picture starts a chooser for result; its wrapped intent must be ACTION_GET_CONTENT.
    chooseAction(screen, screen.getString(FR.string.location_history_add_picture))
    val pick = shadowOf(screen).nextStartedActivityForResult
    assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
    // The result is fed back with the URI as its data, as if the user had picked that file.
    shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
  }

  private fun pickedPicture(screen: Activity, name: String, color: Int, format: Bitmap.CompressFormat) = File(screen.cacheDir, name).apply {
    // The bitmap is 40 by 30 and filled with one colour; quality 100 only affects the JPEG.
    outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(format, 100, it) }
  }

  /** The colour the view draws in its centre, each channel rounded to 0 or 255 (JPEG shifts them a little). */
  private fun centerColor(view: View): Int {
    // A view that is not laid out yet reads as transparent, so the polling callers keep waiting.
    if (view.width == 0 || view.height == 0) return Color.TRANSPARENT
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val pixel = bitmap.getPixel(view.width / 2, view.height / 2)
    // Integer division maps each channel to 0 or 255: values 0 to 127 give 0, 128 to 255 give 255,
    // so a JPEG pixel of 250, 3, 1 becomes pure red 255, 0, 0; alpha is dropped.
    return Color.rgb(Color.red(pixel) / 128 * 255, Color.green(pixel) / 128 * 255, Color.blue(pixel) / 128 * 255)
  }

  private fun storePlace(rating: Int): Place {
    val now = Clock.System.now()
    val place = Place("place-$rating", 13.4, 52.5, "user", null, null, null, now, now, "Berlin", null, null, "DE", null, null, null, null, null, null, "Germany", rating)
    // The place is written straight into the database, bypassing any screen.
    queries.placeQueries.upsert(place)
    return place
  }

  private fun storeCheckIn(place: Place, time: Instant, localDate: LocalDate?): CheckIn {
    // PlaceCheckIn builds the row from the instant in UTC; the local date is then replaced, or
    // cleared together with the local time when none is given.
    val checkIn = PlaceCheckIn(place, ZoneDateTime.from(time, TimeZone.UTC), usedGroup = true).checkIn
      .let { if (localDate == null) it.copy(localDate = null, localTime = null) else it.copy(localDate = localDate) }
    queries.checkInQueries.upsert(checkIn)
    return checkIn
  }

  private fun storedPlace(place: Place) = queries.placeQueries.byId(place.id).executeAsOne()

  private fun placeIntent(place: Place) = Intent(main, LocationHistoryPlaceActivity::class.java)
    .putExtra(LocationHistoryPlaceActivity.ARG_PLACE_INFO, com.vanniktech.feature.locationhistory.PlaceInfo(0xFF2196F3.toInt(), 1f, place.id))

  private fun openStarted(): LocationHistoryPlaceActivity {
    // The next activity started by the main activity must be the place screen; that same intent is
    // used to build it.
    val intent = shadowOf(main).nextStartedActivity
    assertEquals(LocationHistoryPlaceActivity::class.java.name, intent.component!!.className)
    val screen = Robolectric.buildActivity(LocationHistoryPlaceActivity::class.java, intent).setup().get()
    // The title is polled because the place appears on the screen only after it has loaded.
    awaitUntil { screen.supportActionBar?.title != null }
    return screen
  }

  private fun checkInIds(screen: Activity): List<String> {
    // The adapter's items are the list it currently shows, each cast to CheckIn.
    val adapter = screen.findViewById<RecyclerView>(FR.id.checkInsRecyclerView).adapter as com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter<*>
    return adapter.items.map { (it as CheckIn).id }
  }

  /** The stars not drawn in the inactive grey. */
  private fun stars(screen: Activity): Int {
    val ratingView = screen.findViewById<ViewGroup>(FR.id.ratingView)
    // A star counts when its colour filter differs from a newly built grey SRC_ATOP filter, so
    // this relies on the filters comparing equal by colour and mode.
    val inactive = android.graphics.PorterDuffColorFilter(screen.getColor(FR.color.material_500_gray), android.graphics.PorterDuff.Mode.SRC_ATOP)
    return (0 until ratingView.childCount).count { (ratingView.getChildAt(it) as ImageView).colorFilter != inactive }
  }

  private fun chooseCheckInAction(screen: Activity, row: Int, label: String) {
    val list = screen.findViewById<RecyclerView>(FR.id.checkInsRecyclerView)
    awaitUntil { list.findViewHolderForAdapterPosition(row) != null }
    // Each check-in row opens its action dialog through its "more" view; the label is then clicked
    // in that dialog.
    list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(FR.id.more).performClick()
    clickInLatestDialog(label)
  }

  private fun chooseAction(screen: Activity, label: String) {
    val actions = screen.findViewById<RecyclerView>(FR.id.actionsRecyclerView)
    // The row scrolls sideways: with native graphics' text sizes a later action may lie past its end.
    awaitUntil { actions.findText(label) != null || false.also { actions.scrollBy(if (actions.canScrollHorizontally(1)) actions.width / 2 else -actions.computeHorizontalScrollOffset(), 0) } }
    actions.findText(label)!!.performClick()
    // One looper step lets the click's work run before the caller goes on.
    awaitUntil { true }
  }

  private fun clickInLatestDialog(label: String) {
    val dialog: Dialog = ShadowDialog.getLatestDialog()
    // The dialog's content may appear later, so the label is polled for before it is clicked.
    awaitUntil { dialog.window!!.decorView.findText(label) != null }
    dialog.window!!.decorView.findText(label)!!.performClick()
    awaitUntil { true }
  }

  private fun View.findText(text: String): View? = when {
    // Matching is on the exact full text, and the first match in depth-first order is returned.
    this is TextView && this.text == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
  }
}
