package com.vanniktech.feature.legal;

import colors.ColorScheme;
import core.HexColors;
import core.ScopeHolder;
import theme.ThemeResolver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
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
   * Links to another host (or from a local page to the web) leave the page: they are handed to the
   * browser or whichever app handles them. Links within the page's own host stay in the view, so
   * back can step through them.
   */
  @Override public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
    final Uri target = request.getUrl();
    final String current = view.getUrl();
    final Uri page = current == null ? null : Uri.parse(current);
    if (page != null && java.util.Objects.equals(page.getScheme(), target.getScheme()) && java.util.Objects.equals(page.getHost(), target.getHost())) {
      return false;
    }
    context.startActivity(new Intent(Intent.ACTION_VIEW, target));
    return true;
  }

  /**
   * Colors are read on every finished page, so each loaded page gets the colors of the current
   * scheme.
   */
  @Override public final void onPageFinished(final WebView view, final String url) {
    super.onPageFinished(view, url);

    final ColorScheme colorScheme = ThemeResolver.from(context).colorScheme(scopeHolder);
    final String link = HexColors.colorToHex(colorScheme.getLinkColor());
    final String text = HexColors.colorToHex(colorScheme.getTextColor());
    final String background = HexColors.colorToHex(colorScheme.getBackgroundColor());
    // Recolors links and the page body with the current theme colors.
    view.loadUrl(
      kotlin.text.StringsKt.trimMargin(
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
          .toString(), "|"
      )
    );
  }
}
