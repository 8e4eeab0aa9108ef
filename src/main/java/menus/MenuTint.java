/*
 * Tints every menu icon in the toolbar title colour that the context's colour scheme resolves for
 * its light or dark mode. Items without an icon are left as they are.
 */
package menus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.graphics.drawable.DrawableCompat;

import colors.ColorScheme;

/** Tints the icons of a menu in the toolbar's title colour. */
public final class MenuTint {
  private MenuTint() {
  }

  public static void tint(final Menu menu, final Context context) {
    final ColorScheme scheme = ColorScheme.of(context);
    final int color = scheme.toolbarTitle.resolve(scheme.isDark);
    for (int i = 0; i < menu.size(); i++) {
      final MenuItem item = menu.getItem(i);
      final Drawable icon = item.getIcon();
      if (icon != null) {
        // mutate() keeps the tint from spreading to other drawables that share this icon's state,
        // and wrapping lets DrawableCompat tint it on older platforms too.
        final Drawable wrapped = DrawableCompat.wrap(icon.mutate());
        DrawableCompat.setTint(wrapped, color);
        item.setIcon(wrapped);
      }
    }
  }
}
