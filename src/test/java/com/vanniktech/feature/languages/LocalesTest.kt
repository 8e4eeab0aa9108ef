/*
 * Robolectric tests of the translations screen, which takes a comma-separated list of
 * resource-folder language qualifiers in the arg-languages extra. rows() starts the screen with
 * that extra, lays out its list by hand so the rows exist, and returns every child row in order.
 * The tests check entries, flags and translators, how region qualifiers and empty parts are read,
 * and that an unknown language fails the start.
 */
package com.vanniktech.feature.languages

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.vanniktech.feature.R
import com.vanniktech.locationhistory.BuildConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.vanniktech.locationhistory.clickUp
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Translations list. */
@RunWith(RobolectricTestRunner::class)
class LocalesTest {
  private lateinit var activity: LocalesActivity

  private fun rows(languages: String): List<View> {
    val intent = Intent(RuntimeEnvironment.getApplication(), LocalesActivity::class.java).putExtra("arg-languages", languages)
    activity = Robolectric.buildActivity(LocalesActivity::class.java, intent).setup().get()
    val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
    // An exact 1080 by 10000 pixel size is tall enough for every row to be laid out at once.
    // Without this pass the list would have no children to read.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 10000)
    return (0 until list.childCount).map { list.getChildAt(it) }
  }

  private fun View.entryText() = findViewById<TextView>(R.id.localeEntryText).text.toString()

  @Test fun listsTheAppsSixLanguagesWithFlagsAndTranslators() {
    val rows = rows(BuildConfig.LANGUAGES)
    assertEquals(8, rows.size) // header, six languages, divider
    assertEquals(
      listOf("English\nTobias Marek", "German\nTobias Marek", "Hebrew\nAri", "Russian", "Spanish", "French"),
      rows.subList(1, 7).map { it.entryText().replace(Regex("[\u2066-\u2069\u200e\u200f\u202a-\u202e]"), "") },
    )
    // Row 3 is the third language entry, Hebrew. Its flag is the Israel drawable, and its content
    // description names the region.
    val flag = rows[3].findViewById<android.widget.ImageView>(R.id.localeEntryFlag)
    assertEquals(R.drawable.img_country_israel, shadowOf(flag.drawable).createdFromResId)
    assertEquals("Israel", flag.contentDescription)
    activity.clickUp()
    assertTrue(activity.isFinishing)
  }

  @Test fun regionsComeFromResourceQualifiersAnEmptyPartIsEnglishAndAnUnknownLanguageAbortsTheList() {
    val taiwan = rows("zh-rTW")[1].findViewById<android.widget.ImageView>(R.id.localeEntryFlag)
    // Chinese (Taiwan) shows the Hong Kong flag, which has no drawable: the fallback.
    assertEquals(R.drawable.ui_ic_territory_fallback, shadowOf(taiwan.drawable).createdFromResId)
    // parse reads a territory from an underscore-separated tag and gives null for an unknown
    // language.
    assertNotNull(locales.LocaleTag.Parser.parse("pt_PT")!!.territory)
    assertNull(locales.LocaleTag.Parser.parse("xx"))
    // An empty part, as after a trailing comma, names the default folder: English.
    assertEquals(listOf("German\nTobias Marek", "English\nTobias Marek"), rows("de,").subList(1, 3).map { it.entryText() })
    // An unknown language makes building the screen throw, with the folder name in the message.
    val error = runCatching { rows("en,xx") }.exceptionOrNull()
    assertEquals("Can't get locale for values-xx", error?.message)
  }
}
