package entries

import android.app.Activity
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.vanniktech.feature.R

/** Binds the header of the translations list: it thanks the translators of the activity's app. */
class HeaderBinding(@Suppress("UNUSED_PARAMETER") arity: Int, private val activity: Activity) : (AdapterDelegateViewHolder<HeaderItem>) -> Unit {
  override fun invoke(holder: AdapterDelegateViewHolder<HeaderItem>) {
    // Set directly, not in holder.bind, because HeaderItem carries no data to rebind.
    val appName = activity.applicationInfo.loadLabel(activity.packageManager)
    (holder.itemView as TextView).text = activity.getString(R.string.locales_header, appName)
  }
}
