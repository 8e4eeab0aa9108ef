package entries

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.vanniktech.feature.languages.LocaleEntryView

/** Binds a locale row: its view shows the flag, language and translator. */
class LocaleBinding(@Suppress("UNUSED_PARAMETER") arity: Int) : (AdapterDelegateViewHolder<LocaleItem>) -> Unit {
  /**
   * Everything inside bind runs on each rebind. The item view must be a LocaleEntryView, or the
   * cast throws.
   */
  override fun invoke(holder: AdapterDelegateViewHolder<LocaleItem>) {
    holder.bind { (holder.itemView as LocaleEntryView).setLanguage(holder.item.translation) }
  }
}

/** The divider row has nothing to bind. */
class DividerBinding(@Suppress("UNUSED_PARAMETER") arity: Int) : (AdapterDelegateViewHolder<DividerItem>) -> Unit {
  override fun invoke(holder: AdapterDelegateViewHolder<DividerItem>) = Unit
}
