/*
 * Holds the views of one inflated screen layout as fields and hands its root layout out through
 * the ViewBinding contract.
 */
package K3

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.vanniktech.ui.PrimaryTextView
import com.vanniktech.ui.Toolbar

/** The views of the support me screen (layout support_me). */
class SupportMeBinding(
  private val root: com.vanniktech.ui.LinearLayout,
  @JvmField val supportBackToStoreButton: PrimaryTextView,
  @JvmField val supportButtonsGuideline: PrimaryTextView,
  @JvmField val supportButtonsTitle: PrimaryTextView,
  @JvmField val supportButtonsWrapper: LinearLayout,
  @JvmField val supportDonateButton: PrimaryTextView,
  @JvmField val supportOpenGithubButton: PrimaryTextView,
  @JvmField val supportText: PrimaryTextView,
  @JvmField val toolbar: Toolbar,
) : ViewBinding {
  /**
   * The private root is exposed only through this ViewBinding override.
   */
  override fun getRoot() = root
}
