package com.vanniktech.feature.locationhistory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.RadioGroup
import history.MarkerStylesHost

/** How the map colours its pins and lines. */
enum class MarkerColoring {
  /** Rainbow colours along the visits. */
  RAINBOW,

  /** Rainbow colours out and back again. */
  RAINBOW_AND_BACK,

  /** One colour, fading in along the visits. */
  SINGLE_COLOR,
}

/** The colouring the map uses: out and back wins over the plain rainbow, as on the map. */
var LocationHistoryPreferences.markerColoring: MarkerColoring
  get() = when {
    // Reverse is checked first, so with both flags set the colouring reads as out and back.
    rainbowColoringReverse -> MarkerColoring.RAINBOW_AND_BACK
    rainbowColoring -> MarkerColoring.RAINBOW
    else -> MarkerColoring.SINGLE_COLOR
  }
  set(value) {
    // Both flags are always written together, so reading back gives the value just set; for
    // example, RAINBOW stores true and false.
    rainbowColoring = value != MarkerColoring.SINGLE_COLOR
    rainbowColoringReverse = value == MarkerColoring.RAINBOW_AND_BACK
  }

/**
 * The map's marker styles: the colouring of pins and lines, and whether pins grow with the visits.
 * A choice is stored in the preferences the map reads and redraws the map at once.
 */
class LocationHistoryMapMarkerStylesView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : com.vanniktech.ui.VanniktechLinearLayout(context, attrs) {
  /**
   * Every MarkerColoring needs an entry here, because getValue in setUp throws for a missing one.
   */
  private val coloringButtons = mapOf(
    MarkerColoring.RAINBOW to R.id.markerStyleRainbow,
    MarkerColoring.RAINBOW_AND_BACK to R.id.markerStyleRainbowAndBack,
    MarkerColoring.SINGLE_COLOR to R.id.markerStyleSingleColor,
  )

  init {
    orientation = VERTICAL
    LayoutInflater.from(context).inflate(R.layout.location_history_view_map_marker_styles, this)
  }

  @Suppress("UNUSED_PARAMETER") fun setUp(host: MarkerStylesHost) {
    val dependencies = context.locationHistoryDependencies
    val preferences = dependencies.preferences

    val coloring = findViewById<RadioGroup>(R.id.markerStyleColoring)
    // The button is checked before the listener is set, so restoring the stored choice writes
    // nothing and triggers no update.
    coloring.check(coloringButtons.getValue(preferences.markerColoring))
    coloring.setOnCheckedChangeListener { _, checkedId ->
      coloringButtons.entries.firstOrNull { it.value == checkedId }?.let {
        preferences.markerColoring = it.key
        dependencies.triggerDatabaseUpdate()
      }
    }

    val autoSize = findViewById<CheckBox>(R.id.markerStyleAutoSizePin)
    autoSize.isChecked = preferences.autoSizePin
    autoSize.setOnCheckedChangeListener { _, isChecked ->
      preferences.autoSizePin = isChecked
      dependencies.triggerDatabaseUpdate()
    }
  }
}
