package ui

import android.content.Context
import com.vanniktech.feature.R
import theme.ToolbarColor

/** The name of the toolbar colour, as shown in its preference's summary. */
fun ToolbarColor.toolbarColorSummary(context: Context): String = context.getString(
  when (this) {
    // The when must be exhaustive, so a new ToolbarColor won't compile until it has a string here.
    ToolbarColor.PRIMARY -> R.string.prefs_toolbar_color_primary
    ToolbarColor.SURFACE -> R.string.prefs_toolbar_color_surface
  },
)
