/*
 * Shows a screen of selectable colors passed in by the caller, laid out in rows sized to the
 * screen width, with a header row below. onCreate binds the layout by hand and fails fast if the
 * recycler or toolbar view is absent. It then sets up a themed action bar and gives the adapter
 * its items once. Tapping a color row, or choosing the more-colors menu entry, opens a dialog
 * supplied by the application, which must implement ColorPreferencePickerDelegate.
 */
package com.vanniktech.feature.preferences

import B5.ButtonDefaults
import core.ScopeHolder
import core.DiffCallback
import com.vanniktech.ui.screenWidth
import com.vanniktech.ui.setText as setTitleText
import com.vanniktech.ui.homeAsUpIndicator
import com.vanniktech.ui.homeAsUpContentDescription
import com.vanniktech.ui.showDialog
import androidx.viewbinding.ViewBindings
import colors.ColorScheme
import theme.ActivityExtensions
import com.vanniktech.feature.coreComponent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import com.vanniktech.feature.R
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.ui.LinearLayout
import com.vanniktech.ui.RecyclerView
import com.vanniktech.ui.Toolbar
import kotlin.math.floor
import menus.MenuTint

public class ColorPreferencePickerActivity : ScopeHolder() {
  /**
   * Assigned in onCreate only after both views are found; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var theming: ColorScheme

  private val colorAdapter = adapterDelegate<ButtonDefaults, Any>(
    R.layout.list_item_preference_color_button
  ) {
    itemView.setOnClickListener { showColorPicker(DEFAULT_COLOR) }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val inflated = layoutInflater.inflate(
      R.layout.activity_color_picker,
      null,
      false
    )

    // Tracks which view lookup failed so the thrown exception can name it: it starts as the
    // recycler and switches to the toolbar once the recycler is found.
    var missingViewId = R.id.recyclerView
    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(
      inflated,
      R.id.recyclerView
    )
    if (recyclerView != null) {
      missingViewId = R.id.toolbar
      val toolbar = ViewBindings.findChildViewById<Toolbar>(
        inflated,
        R.id.toolbar
      )
      if (toolbar != null) {
        val colorPreferencePickerRoot = inflated as LinearLayout
        theming = coreComponent().theming(this)

        colorPreferencePickerRoot.setBackgroundColor(theming.backgroundColor())

        setContentView(colorPreferencePickerRoot)

        setSupportActionBar(toolbar)

        supportActionBar?.setTitleText(getString(R.string.preferences_implicit_color_intent_picker_description))
        supportActionBar?.setHomeAsUpIndicator(homeAsUpIndicator(this))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeActionContentDescription(homeAsUpContentDescription(this))
        ActivityExtensions.setUpWindow(this)

        // The adapter picks a delegate by item type: ColorRow items use the color layout and
        // HeaderRow uses the header layout.
        val adapter = AsyncListDifferDelegationAdapter(
          DiffCallback { it },
          adapterDelegate<ColorRow, Any>(R.layout.list_item_preference_color_picker) {
            itemView.setOnClickListener { showColorPicker(DEFAULT_COLOR) }
          },
          adapterDelegate<HeaderRow, Any>(R.layout.list_item_preference_header) {
          }
        )

        recyclerView.adapter = adapter

        val circleSpacing = resources.getDimension(R.dimen.preference_color_show_palette_circle_spacing)
        // Number of color circles that fit into one row.
        val span = floor(
          (screenWidth(this) - resources.getDimension(R.dimen.spacing_single) * 2) /
            (resources.getDimension(R.dimen.preference_color_show_palette_circle_size) + circleSpacing)
        ).toInt()

        adapter.setItems(
          listOf<ColorPickerItem>(
            ColorRow(
              span = span,
              colors = intent?.getParcelableArrayListExtra<Parcelable>("arg-colors").orEmpty()
            ),
            HeaderRow
          )
        )
        return
      }
    }

    // Reached only when a lookup returned null; the message carries the resource name of that
    // view.
    throw NullPointerException("Missing required view with ID: ".plus(inflated.resources.getResourceName(missingViewId)))
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.preference_color_picker, menu)

    MenuTint.tint(menu, this)

    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> {
      finish()
      true
    }

    R.id.preferenceMoreColors -> {
      showColorPicker(DEFAULT_COLOR)
      true
    }

    else -> {
      super.onOptionsItemSelected(item)
    }
  }

  private fun showColorPicker(color: Int) {
    // Casting the application context throws ClassCastException if the application does not
    // implement ColorPreferencePickerDelegate.
    val dialog = (applicationContext as ColorPreferencePickerDelegate).createColorPickerDialog(this, color)
    showDialog(supportFragmentManager, dialog)
  }

  public companion object {
    public const val DEFAULT_COLOR: Int = 0
  }
}
