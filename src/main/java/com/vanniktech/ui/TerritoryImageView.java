/*
 * Image view that shows a territory's icon or a fallback image. bindIcon sets the drawable, then
 * either clears tinting and describes the icon by its display name, or tints the fallback with the
 * accent color and uses the caller's description.
 */
package com.vanniktech.ui;

import views.TintUtils;
import views.IconResolver;
import colors.ColorScheme;
import theme.ThemeResolver;
import model.IconSource;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.vanniktech.feature.R;

public final class TerritoryImageView extends AppCompatImageView {

  public TerritoryImageView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public final void bindIcon(IconSource icon, String fallbackDescription) {
    Integer res = icon != null ? IconResolver.drawableRes(icon) : null;
    // A null icon, or an icon with no drawable resource, shows the fallback drawable.
    setImageResource(res != null ? res.intValue() : R.drawable.ui_ic_territory_fallback);
    if (icon != null) {
      // Clears any accent tint left from an earlier fallback bind so the icon keeps its own
      // colors.
      clearColorFilter();
      setContentDescription(icon.displayName());
    } else {
      ColorScheme scheme = ThemeResolver.schemeOf(this);
      if (scheme != null) {
        int tint = scheme.accentColor();
        TintUtils.tint(this, tint);
      }
      setContentDescription(fallbackDescription);
    }
  }
}
