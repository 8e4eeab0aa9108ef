package views

import com.vanniktech.feature.i18n.Country
import com.vanniktech.feature.languages.drawableRes
import model.IconSource

object IconResolver {
  /**
   * The flag drawable of the icon's region, or null for a region without a flag of its own.
   */
  @JvmStatic fun drawableRes(icon: IconSource): Int? {
    val country = Country.fromCode(icon.regionCode())
    // Country.UNKNOWN, which fromCode gives for a code it doesn't know, yields null instead of a
    // drawable.
    return if (country == Country.UNKNOWN) null else country.drawableRes()
  }
}
