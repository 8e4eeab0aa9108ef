package keys

import entries.LocaleItem

/** The identity of a row of the translations list: its locale, or the row itself for header and divider. */
class KeyFunction(@Suppress("UNUSED_PARAMETER") arity: Int) : (Any) -> Any {
  /**
   * Rows other than locales are keyed by themselves, so they match only by equality.
   */
  override fun invoke(item: Any): Any = if (item is LocaleItem) item.translation.locale else item
}
