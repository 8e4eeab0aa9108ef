package entries

import model.LocaleTranslation

/** A row of the translations list: one locale and its translator. */
data class LocaleItem(@JvmField val translation: LocaleTranslation)

/** The header row of the translations list. */
object HeaderItem

/** The divider closing the translations list. */
object DividerItem
