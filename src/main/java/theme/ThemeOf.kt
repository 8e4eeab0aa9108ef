package theme

import android.content.Context
import colors.ColorScheme

/** The colour scheme of the context's theme. */
fun themeOf(context: Context): ColorScheme = ThemeResolver.from(context).colorScheme(context)
