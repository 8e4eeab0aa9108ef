/*
 * Drives the location-history settings screen end to end under Robolectric and checks what each
 * action leaves behind: the database rows, picture files, map pin colours, started intents, toasts
 * and the locale. Each test first stores places through the app's own dependencies, then opens
 * settings through the main activity's toolbar menu and clicks preferences found by key. Dialogs,
 * toasts and started intents are read from Robolectric shadows right after the click that produces
 * them. Asynchronous results are polled with awaitUntil before anything is asserted.
 */
package com.vanniktech.locationhistory

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.TwoStatePreference
import com.vanniktech.feature.gps.map.MapMarker
import com.vanniktech.feature.languages.KEY_LANGUAGE
import com.vanniktech.feature.locationhistory.MapMarkerData
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.PlaceCheckIn
import com.vanniktech.feature.locationhistory.PlaceImage
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.feature.locationhistory.placePictureFile
import com.vanniktech.time.ZoneDateTime
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.vanniktech.feature.locationhistory.R as FR

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
  /**
   * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
   * main activity and the dependencies and queries taken from it.
   */
  private val main = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get()
  private val dependencies = main.locationHistoryDependencies
  private val queries = dependencies.queryWrapper

  @Test fun settingsOpenFromTheToolbarWithEveryEntryAndTheColouringAndLanguageApply() {
    storePlace("a", 52.50, 13.40, "2024-01-01T10:00:00Z")
    storePlace("b", 48.13, 11.58, "2024-01-02T10:00:00Z")
    val settings = openSettings()
    val keys = listOf("preferenceLanguages", "rainbowColoring", "rainbowColoringReverse", "autoSizePin", "preferenceLocationGroupingDistance", "preferenceReminderTime", "CookieJarDelete", "locationHistoryImport", "locationHistoryExport", "LocationHistoryDelete")
    keys.forEach { assertNotNull(it, preference<Preference>(settings, it)) }
    // storePlace gives place a the country DE and every other id AT, so the two stored places
    // count as two countries in the title.
    assertEquals("2/${com.vanniktech.feature.i18n.Country.values().size - 1} Countries", preference<Preference>(settings, "CookieJarDelete").title.toString())

    // Rainbow colouring off draws every pin in one colour; on again, the two pins differ.
    awaitUntil { pinColors().size == 2 && pinColors().distinct().size == 2 }
    // Each click flips the switch, so the first click turns colouring off and the second turns it
    // back on.
    preference<TwoStatePreference>(settings, "rainbowColoring").performClick()
    assertFalse(dependencies.preferences.rainbowColoring)
    awaitUntil { pinColors().size == 2 && pinColors().distinct().size == 1 }
    preference<TwoStatePreference>(settings, "rainbowColoring").performClick()
    awaitUntil { pinColors().distinct().size == 2 }

    // The countries entry opens the countries screen.
    preference<Preference>(settings, "CookieJarDelete").performClick()
    // nextStartedActivity consumes the intent, so each started screen can be checked only once.
    assertEquals(LocationHistoryCountriesActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

    // German is stored and the screens opened next show German texts; English again restores English.
    chooseLanguage(settings, 1)
    assertEquals("de", PreferenceManager.getDefaultSharedPreferences(main).getString(KEY_LANGUAGE, null))
    // The activity is built after the language change, so its configuration reflects the stored
    // language.
    val next = Robolectric.buildActivity(LocationHistorySettingsActivity::class.java).setup().get()
    assertEquals("de", next.resources.configuration.locales[0].language)
    // A new main activity is built here so the titles are read under the current language.
    assertEquals(listOf("Standortverlauf", "Liste", "Rangliste"), tabTitles())
    chooseLanguage(next, 0)
    assertEquals(listOf("Location History", "List", "Ranking"), tabTitles())
  }

  /**
   * Opens the language list dialog and picks a row by position; the test uses 1 for German and 0
   * for English.
   */
  private fun chooseLanguage(settings: LocationHistorySettingsActivity, position: Int) {
    preference<Preference>(settings, "preferenceLanguages").performClick()
    (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, position, position.toLong())
  }

  private fun tabTitles(): List<String> {
    // A fresh main activity is built on each call so the bottom navigation labels come from the
    // language in effect at that moment.
    val menu = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get().findViewById<BottomNavigationView>(R.id.bottomNavigation).menu
    return (0 until menu.size()).map { menu.getItem(it).title.toString() }
  }

  @Test fun theGroupingDistanceDecidesWhetherACheckInJoinsANearbyPlace() {
    storePlace("a", 52.5000, 13.4000, "2024-01-01T10:00:00Z")
    // One degree of latitude spans about 111,195 m on a sphere of radius 6371 km, so this adds
    // about 0.00045° and gives a point roughly 50 m north of place a.
    val fiftyMetresNorth = 52.5000 + 50 / 111_195.0
    assertNotNull(dependencies.groupablePlace(fiftyMetresNorth, 13.4000))

    val distance = preference<ListPreference>(openSettings(), "preferenceLocationGroupingDistance")
    // callChangeListener returning true shows the settings screen accepts "10". Setting the value
    // afterwards stores it, as a choice in the list dialog would.
    assertTrue(distance.callChangeListener("10"))
    distance.value = "10"
    assertEquals(10, dependencies.preferences.locationGroupingDistance)
    // At 10 m the same point 50 m away no longer joins place a, while under the earlier setting it
    // did.
    assertNull(dependencies.groupablePlace(fiftyMetresNorth, 13.4000))
  }

  @Test fun exportDeleteEverythingAndImportRestoreTheSameData() {
    val a = storePlace("a", 52.50, 13.40, "2024-01-01T10:00:00Z")
    storePlace("b", 48.13, 11.58, "2024-01-02T10:00:00Z")
    // Adds a second check-in for place a with usedGroup set, so the round trip also covers a
    // grouped check-in.
    queries.checkInQueries.upsert(PlaceCheckIn(a, ZoneDateTime.from(Instant.parse("2024-01-03T10:00:00Z"), TimeZone.UTC), usedGroup = true).checkIn)
    // Known bytes are written so the restored picture can be compared by content after the delete.
    val picture = main.placePictureFile(a.id).apply { file.writeBytes(byteArrayOf(1, 2, 3)) }
    queries.placeImageQueries.upsert(PlaceImage("image", a.id, picture.imagePath, Instant.parse("2024-01-04T10:00:00Z"), 1, 1))
    val before = snapshot()
    val settings = openSettings()

    // Export shares a zip from cacheDir/exports through the FileProvider.
    preference<Preference>(settings, "locationHistoryExport").performClick()
    awaitUntil { shadowOf(settings).peekNextStartedActivity() != null }
    // The started activity is a chooser whose EXTRA_INTENT holds the share intent, and that intent
    // carries the zip's Uri in EXTRA_STREAM.
    val uri = shadowOf(settings).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
    assertEquals("com.vanniktech.locationhistory.fileprovider", uri.authority)
    // single() also requires that exactly one file exists in the exports folder.
    val zip = settings.cacheDir.resolve("exports").listFiles()!!.single()
    // The picture is stored in the zip under its imagePath, next to the four JSON files.
    assertEquals(setOf("locationHistory.json", "place.json", "checkIn.json", "placeImage.json", picture.imagePath), ZipFile(zip).use { file -> file.entries().toList().map { it.name }.toSet() })

    // Delete everything empties all four tables and removes the pictures.
    preference<Preference>(settings, "LocationHistoryDelete").performClick()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    awaitUntil { queries.placeQueries.all().executeAsList().isEmpty() }
    assertEquals(Snapshot(emptyList(), emptyList(), emptyList()), snapshot())
    // The locations read by deprecatedMap must be gone as well.
    assertEquals(0L, queries.locationQueries.deprecatedMap().executeAsList().size.toLong())
    assertFalse(picture.file.exists())

    // A text file is refused with the code's message and changes nothing.
    import(settings, File(settings.cacheDir, "notes.txt").apply { writeText("not a zip") })
    // The toast was reset in import, so only a toast from this import can end the wait.
    awaitUntil { ShadowToast.getTextOfLatestToast() != null }
    assertEquals(settings.getString(FR.string.error_http_status_code_406), ShadowToast.getTextOfLatestToast())
    assertEquals(Snapshot(emptyList(), emptyList(), emptyList()), snapshot())

    // Importing the export brings back the same places, check-ins and picture.
    import(settings, zip)
    awaitUntil { queries.placeImageQueries.all().executeAsList().isNotEmpty() }
    assertEquals(before, snapshot())
    assertEquals(listOf<Byte>(1, 2, 3), picture.file.readBytes().toList())
  }

  /**
   * ZipOutputStream writes these names unchanged. Resolved against filesDir, both "../" names
   * would land in filesDir's parent, which is what the last two assertions check.
   */
  @Test fun importRefusesZipEntriesThatLeaveTheFolder() {
    storePlace("a", 52.50, 13.40, "2024-01-01T10:00:00Z")
    val export = dependencies.importExport.export()
    val settings = openSettings()
    val zip = File(settings.cacheDir, "evil.zip")
    ZipOutputStream(zip.outputStream()).use { out ->
      listOf("place.json" to export.placeJson, "checkIn.json" to export.checkInJson, "../evil.jpg" to "x", "locationhistory/../../evil2.jpg" to "x", "locationhistory/a/ok.jpg" to "x").forEach { (name, text) ->
        out.putNextEntry(ZipEntry(name))
        out.write(text.toByteArray())
        out.closeEntry()
      }
    }

    import(settings, zip)
    // Waiting for the one allowed picture ensures the import has run before the absence of the
    // other two is checked.
    awaitUntil { File(settings.filesDir, "locationhistory/a/ok.jpg").exists() }
    assertFalse(File(settings.filesDir.parentFile, "evil.jpg").exists())
    assertFalse(File(settings.filesDir.parentFile, "evil2.jpg").exists())
  }

  /**
   * Snapshot is a data class, so assertEquals compares all three lists element by element.
   */
  private data class Snapshot(val places: List<Place>, val checkIns: List<Any>, val images: List<PlaceImage>)

  /**
   * Places and check-ins are sorted by id so the comparison does not depend on the order in which
   * rows are returned. Images stay in query order, and the test stores only one.
   */
  private fun snapshot() = Snapshot(
    queries.placeQueries.all().executeAsList().sortedBy { it.id },
    queries.checkInQueries.all().executeAsList().sortedBy { it.id },
    queries.placeImageQueries.all().executeAsList(),
  )

  private fun storePlace(id: String, latitude: Double, longitude: Double, time: String): Place {
    val instant = Instant.parse(time)
    // Longitude comes before latitude in this constructor. The id is also used as the name.
    val place = Place(id, longitude, latitude, "user", null, null, null, instant, instant, id, null, null, if (id == "a") "DE" else "AT", null, null, null, null, null, null, null, 0)
    // Stored through the app's check-in path, which also records a check-in at the same instant.
    dependencies.checkIn(PlaceCheckIn(place, ZoneDateTime.from(instant, TimeZone.UTC), usedGroup = false))
    return place
  }

  private fun openSettings(): LocationHistorySettingsActivity {
    // Settings are opened the way a user would, through the toolbar menu item, and the activity is
    // built from the intent that click started.
    shadowOf(main).clickMenuItem(R.id.menu_location_history_settings)
    val intent = shadowOf(main).nextStartedActivity
    return Robolectric.buildActivity(LocationHistorySettingsActivity::class.java, intent).setup().get()
  }

  private fun <T : Preference> preference(settings: LocationHistorySettingsActivity, key: String): T {
    // single() fails unless exactly one preference fragment is attached, and a missing key throws
    // on the !!.
    val fragment = settings.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
    return fragment.findPreference<T>(key)!!
  }

  private fun import(settings: Activity, file: File) {
    // Clears earlier toasts so a later wait cannot be satisfied by a stale one.
    ShadowToast.reset()
    (settings as LocationHistorySettingsActivity).let { preference<Preference>(it, "locationHistoryImport").performClick() }
    val pick = shadowOf(settings).nextStartedActivityForResult
    // Answers the picker request with RESULT_OK and a file Uri, as a document picker would.
    shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
  }

  /**
   * Each marker's tag holds a MapMarker whose own tag is the MapMarkerData carrying the pin
   * colour.
   */
  private fun pinColors(): List<Int> = main.googleMap().markers.map { ((it.tag as MapMarker).tag as MapMarkerData).color }
}
