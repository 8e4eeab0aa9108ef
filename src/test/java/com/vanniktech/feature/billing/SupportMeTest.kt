/*
 * Robolectric tests of the support screen and the premium preference on a BillingStore that offers
 * no products. The screen shows the app version and no buy buttons, buying ends unbought with a
 * toast, and link buttons start view intents. Only what the store marks as purchased counts as
 * bought. tearDown resets the store and the Rx hooks, so one test's purchases and scheduler don't
 * leak into the next.
 */
package com.vanniktech.feature.billing

import N4.SKU_DONATE
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.android.billingclient.standin.BillingStore
import com.vanniktech.feature.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.vanniktech.locationhistory.clickUp
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Support me screen and premium preference on the billing stand-in (issue 11). */
@RunWith(RobolectricTestRunner::class)
class SupportMeTest {
  private val activity = Robolectric.buildActivity(SupportMeActivity::class.java).setup().get()

  private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

  // The purchase check runs on the io scheduler; run it in place so idling the main looper delivers its answer.
  @Before fun setUp() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

  @After fun tearDown() {
    BillingStore.resetForTest()
    RxJavaPlugins.reset()
  }

  @Test fun supportMeShowsVersionAndNoProductsAndDonateEndsUnboughtAndLinksSendViewIntents() {
    // Idling the main looper delivers what the screen posted at start before its views are read.
    ShadowLooper.idleMainLooper()
    assertTrue(text(R.id.supportText).contains("1.5.0"))
    assertEquals("1.5.0", activity.supportActionBar!!.subtitle)
    assertEquals(activity.getString(R.string.support_me_no_products), text(R.id.supportButtonsGuideline))
    // With no products the button group is hidden, and the guideline says so instead.
    assertEquals(View.GONE, activity.findViewById<View>(R.id.supportButtonsWrapper).visibility)

    // Donating ends with the unavailable toast, and the store still holds no donation.
    activity.findViewById<View>(R.id.supportDonateButton).performClick()
    assertEquals(activity.getString(R.string.support_me_purchase_unavailable), ShadowToast.getTextOfLatestToast())
    assertTrue(!BillingStore.isPurchased(SKU_DONATE))

    // Both the open button and the section title start ACTION_VIEW intents. nextStartedActivity
    // takes each intent off the queue, so the second check sees only the title's.
    activity.findViewById<View>(R.id.supportOpenGithubButton).performClick()
    val github = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, github.action)
    assertEquals("https://github.com/vanniktech", github.dataString)
    activity.findViewById<View>(R.id.supportButtonsTitle).performClick()
    assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

    // The back-to-store button finishes the screen. A fresh activity then checks that the up
    // button finishes too.
    activity.findViewById<View>(R.id.supportBackToStoreButton).performClick()
    assertTrue(activity.isFinishing)

    val again = Robolectric.buildActivity(SupportMeActivity::class.java).setup().get()
    again.clickUp()
    assertTrue(again.isFinishing)
  }

  /**
   * Adding the preference to a screen attached to the activity's PreferenceManager puts it through
   * attachment as in a settings screen. Idling the looper lets the summary settle before it is
   * read.
   */
  private fun premiumPreference() = PremiumPreference(activity).also { preference ->
    PreferenceManager(activity).createPreferenceScreen(activity).apply {
      onAttached()
      addPreference(preference)
    }
    ShadowLooper.idleMainLooper()
  }

  @Test fun premiumPreferenceShowsUnpaidAndItsPurchaseFlowEndsUnbought() {
    val preference = premiumPreference()
    assertEquals("preferencePremium", preference.key)
    assertEquals(activity.getString(R.string.premium_summary_unpaid), preference.summary)

    // The purchase flow ends with the unavailable toast and leaves the summary unpaid.
    preference.performClick()
    ShadowLooper.idleMainLooper()
    assertEquals(activity.getString(R.string.support_me_purchase_unavailable), ShadowToast.getTextOfLatestToast())
    assertEquals(activity.getString(R.string.premium_summary_unpaid), preference.summary)
  }

  @Test fun onlyWhatTheStoreOwnsCountsAsBought() {
    // Both products are marked bought before the preference is built, so it starts with the paid
    // summary and donating answers with thanks.
    BillingStore.setPurchasedForTest(PurchaseInteractor.SKU_PREMIUM)
    BillingStore.setPurchasedForTest(SKU_DONATE)
    assertEquals(activity.getString(R.string.premium_summary_paid), premiumPreference().summary)

    activity.findViewById<View>(R.id.supportDonateButton).performClick()
    assertEquals(activity.getString(R.string.support_me_thanks), ShadowToast.getTextOfLatestToast())
  }
}
