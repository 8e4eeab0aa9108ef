/*
 * Turns each system back press into one step back in the LegalWebView's page history; the callback
 * starts enabled.
 */
package com.vanniktech.feature.legal;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
  public final LegalWebView webView;

  public BackPressCallback(final LegalWebView webView) {
    super(true);
    this.webView = webView;
  }

  @Override public final void handleOnBackPressed() {
    webView.goBack();
  }
}
