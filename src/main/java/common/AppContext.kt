package common

import android.content.Context
import android.content.Intent
import android.app.Activity
import theme.ActivityExtensions
import theme.ThemeResolver

/** The app's theme and texts as the country trip screen reaches them. */
object AppContext {
  @JvmStatic fun of(context: Context): ThemeResolver = ThemeResolver.from(context)

  @JvmStatic fun localizer(context: Context) = Localizer()
}

object ActivityExtras {
  @JvmStatic fun stringExtra(intent: Intent, name: String): String? = ActivityExtensions.stringExtra(intent, name)

  @JvmStatic fun setUpWindow(activity: Activity, colorScheme: Any?, defaultsMask: Int) = ActivityExtensions.`setUpWindow$default`(activity, colorScheme, defaultsMask)
}
