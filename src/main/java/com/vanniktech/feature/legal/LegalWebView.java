/*
 * Sets up a transparent web view with zoom gestures but no on-screen zoom buttons, and hands its
 * back-press callback and the context's scope holder to the web client.
 */
package com.vanniktech.feature.legal;

import core.ContextLookups;
import core.ScopeHolder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class LegalWebView extends WebView {
  public LegalWebView(
      final Context context,
      final AttributeSet attrs) {
    super(context, attrs);

    setBackgroundColor(Color.TRANSPARENT);
    setWebChromeClient(new WebChromeClient());

    // The client recolors each finished page by loading a javascript: URL, which needs this
    // setting.
    getSettings().setJavaScriptEnabled(true);
    getSettings().setBuiltInZoomControls(true);
    getSettings().setDisplayZoomControls(false);

    final BackPressCallback backPressCallback = new BackPressCallback(this);
    final ScopeHolder scopeHolder = ContextLookups.findScopeHolder(context);
    setWebViewClient(new LegalWebViewClient(context, scopeHolder, this, backPressCallback));
  }
}
