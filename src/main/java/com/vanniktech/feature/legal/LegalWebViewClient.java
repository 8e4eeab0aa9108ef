package com.vanniktech.feature.legal;

import colors.ColorScheme;
import core.ButtonDefaults;
import core.ScopeHolder;
import theme.ThemeResolver;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class LegalWebViewClient extends WebViewClient {
  public final Context context;
  public final ScopeHolder scopeHolder;
  public final LegalWebView webView;
  public final BackPressCallback backPressCallback;

  public LegalWebViewClient(
      final Context context,
      final ScopeHolder scopeHolder,
      final LegalWebView webView,
      final BackPressCallback backPressCallback) {
    this.context = context;
    this.scopeHolder = scopeHolder;
    this.webView = webView;
    this.backPressCallback = backPressCallback;
  }

  /**
   * Called on every history change, so the callback's registration always follows whether the page
   * can go back.
   */
  @Override public final void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
    super.doUpdateVisitedHistory(view, url, isReload);

    // Back presses are only intercepted while the page history can go back.
    if (webView.canGoBack()) {
      // Registering again while still able to go back adds the same callback to the dispatcher
      // once more.
      scopeHolder.getOnBackPressedDispatcher().addCallback(backPressCallback);
    } else {
      backPressCallback.remove();
    }
  }

  /**
   * Colors are read on every finished page, so each loaded page gets the colors of the current
   * scheme.
   */
  @Override public final void onPageFinished(final WebView view, final String url) {
    super.onPageFinished(view, url);

    final ColorScheme colorScheme = ThemeResolver.get(context).colorScheme(scopeHolder);
    final String link = ButtonDefaults.colorToHex(colorScheme.getLinkColor());
    final String text = ButtonDefaults.colorToHex(colorScheme.getTextColor());
    final String background = ButtonDefaults.colorToHex(colorScheme.getBackgroundColor());
    // Recolors links and the page body with the current theme colors.
    view.loadUrl(
      C6.o_2.y(
        new StringBuilder()
          .append("\n")
          .append("    |javascript:(function() {\n")
          .append("    |  var elements = document.getElementsByTagName('a');\n")
          .append("    |\n")
          .append("    |  for (var i = 0; i < elements.length; i++) {\n")
          .append("    |    elements[i].style.color = '").append(link).append("';\n")
          .append("    |  }\n")
          .append("    |\n")
          .append("    |  document.getElementById(\"body\").style.color = '").append(text).append("';\n")
          .append("    |  document.getElementById(\"body\").style.backgroundColor = '").append(background).append("';\n")
          .append("    |})()\n")
          .append("  ")
          .toString()
      )
    );
  }
}
