/*
 * Robolectric tests of LegalWebView inside the support screen, with the view's own WebViewClient
 * taken from its shadow and called by hand. Pages under the app's assets stay in the view, and
 * other URLs go out as an ACTION_VIEW intent. A finished page runs a recolouring script, and the
 * back button steps back through the page history while there is one, instead of finishing the
 * activity.
 */
package com.vanniktech.feature.legal

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import com.vanniktech.feature.billing.SupportMeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Legal page view (issue 11), hosted by a feature screen. */
@RunWith(RobolectricTestRunner::class)
class LegalWebViewTest {
  private val activity = Robolectric.buildActivity(SupportMeActivity::class.java).setup().get()
  private val webView = LegalWebView(activity, null)
  private val client = shadowOf(webView).webViewClient

  /**
   * A main-frame GET with a user gesture is enough for shouldOverrideUrlLoading to decide by the
   * URL alone.
   */
  private fun request(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
  }

  @Test fun loadsALocalPageAndSendsOutsideLinksToTheBrowser() {
    webView.loadUrl("file:///android_asset/legal.html")
    assertEquals("file:///android_asset/legal.html", shadowOf(webView).lastLoadedUrl)

    // false keeps the asset page in the view and starts no activity. true hands the outside link
    // to a view intent.
    assertFalse(client.shouldOverrideUrlLoading(webView, request("file:///android_asset/imprint.html")))
    assertNull(shadowOf(activity).nextStartedActivity)
    assertTrue(client.shouldOverrideUrlLoading(webView, request("https://example.com/terms")))
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, intent.action)
    assertEquals("https://example.com/terms", intent.dataString)
  }

  @Test fun finishedPagesAreRecolouredAndBackStepsThroughThePageHistoryOnly() {
    client.onPageFinished(webView, "file:///android_asset/legal.html")
    val script = shadowOf(webView).lastLoadedUrl
    // The shadow records the script as the last loaded javascript: URL, which shows that
    // onPageFinished injected it.
    assertTrue(script, script.startsWith("javascript:(function() {\n  var elements"))
    assertTrue(script, script.contains("document.getElementById(\"body\").style.backgroundColor = '#"))

    // Two history entries and a visited-history update let the view go back, which enables a back
    // callback. Back then calls goBack once and doesn't finish the activity.
    shadowOf(webView).pushEntryToHistory("file:///android_asset/legal.html")
    shadowOf(webView).pushEntryToHistory("file:///android_asset/imprint.html")
    client.doUpdateVisitedHistory(webView, "file:///android_asset/imprint.html", false)
    assertTrue(activity.onBackPressedDispatcher.hasEnabledCallbacks())
    activity.onBackPressedDispatcher.onBackPressed()
    assertEquals(1, shadowOf(webView).goBackInvocations)
    assertFalse(activity.isFinishing)
  }
}
