/*
 * Shows one translation entry as a horizontal row: a flag icon, then two lines of text with the
 * language name and the translator. The constructor inflates the row layout into this view and
 * binds its two children. setLanguage then fills both children from a LocaleTranslation. The text
 * is shown in the primary color only when the entry matches the device's default locale.
 */
package com.vanniktech.feature.languages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import colors.ColorScheme;

import com.vanniktech.feature.R;
import com.vanniktech.feature.languages.databinding.LocaleEntryViewBinding;
import com.vanniktech.ui.PrimaryTextView;
import com.vanniktech.ui.TerritoryImageView;

import core.ContextLookups;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Locale;

import java.util.Arrays;

import model.IconSource;
import locales.Language;
import locales.LocaleTag;
import locales.Territory;

import model.LocaleTranslation;

import kotlin.jvm.internal.Intrinsics;

import theme.TextFormatter;
import theme.TextSeparator;
import theme.ThemeProvider;
import theme.ThemeResolver;

import androidx.viewbinding.ViewBindings;

/**
 * View for showing a locale entry (flag, language, and translator).
 */
public final class LocaleEntryView extends LinearLayout {

  /**
   * Holds the flag and text children found in the constructor. It is assigned only when both
   * lookups succeed; otherwise the constructor throws.
   */
  public final LocaleEntryViewBinding binding;

  public LocaleEntryView(Context context, AttributeSet attrs) {
    super(context, attrs);

    Intrinsics.checkNotNullParameter(context, "context");

    // This view is passed as the root and the layout is attached, so the layout's children become
    // direct children of this LinearLayout and can be looked up below.
    LayoutInflater.from(context).inflate(R.layout.locale_entry_view, this);
    // missingId follows the lookup order, flag first and then text, so the exception names the
    // exact child that was absent.
    int missingId = R.id.localeEntryFlag;
    final TerritoryImageView territoryImage = (TerritoryImageView) ViewBindings.findChildViewById(this, R.id.localeEntryFlag);
    if (territoryImage != null) {
      missingId = R.id.localeEntryText;
      final PrimaryTextView text = (PrimaryTextView) ViewBindings.findChildViewById(this, R.id.localeEntryText);
      if (text != null) {
        binding = new LocaleEntryViewBinding(this, territoryImage, text);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        return;
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
  }

  /**
   * Binds the given locale translation to this view.
   */
  public final void setLanguage(final LocaleTranslation localeTranslation) {
    Intrinsics.checkNotNullParameter(localeTranslation, "localeTranslation");

    final LocaleTag locale = localeTranslation.locale;
    final Language language = locale.language;
    IconSource territory = locale.territory;

    // Chinese (Taiwan) is shown with the Hong Kong flag.
    if (language == Language.CHINESE && territory == Territory.TAIWAN) {
      territory = Territory.HONG_KONG;
    } else if (territory == null) {
      territory = language.icon;
    }
    // By this point a locale with no territory has fallen back to its language's own icon.
    binding.localeEntryFlag.bindIcon(territory, territory.regionCode());

    // A Locale is built from the language code alone, so any region is ignored. The name comes out
    // in the default locale's language, for example "anglais" for English on a French device.
    // capitalize then upper-cases its first letter.
    final String displayLanguage = new Locale(language.code, "").getDisplayLanguage();
    Intrinsics.checkNotNullExpressionValue(displayLanguage, "getDisplayLanguage(...)");
    final String languageName = StringsKt.capitalize(displayLanguage);
    final String defaultLocale = Locale.getDefault().toString();
    Intrinsics.checkNotNullExpressionValue(defaultLocale, "toString(...)");
    // Locale.toString gives forms such as "en_US". That string is parsed into a LocaleTag so it
    // can be compared with the entry's own tag.
    final boolean isCurrentLocale = locale.equals(LocaleTag.Parser.parse(defaultLocale));

    final Context context = getContext();
    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
    final ThemeProvider themeProvider = ThemeResolver.from(context);

    ColorScheme colorScheme = themeProvider.schemeFor(ContextLookups.findScopeHolder(context));
    TextView textView = binding.localeEntryText;
    // The entry matching the device locale gets the main text color; every other entry gets the
    // secondary color.
    textView.setTextColor(isCurrentLocale ? colorScheme.textColor() : colorScheme.secondaryTextColor());

    final TextFormatter formatter = ThemeResolver.formatter(context);

    // The language name and the translator are joined with a newline, giving the two lines of the
    // row.
    final List list = Arrays.asList(new String[]{languageName, localeTranslation.translator});
    textView.setText(TextFormatter.join(formatter, TextSeparator.NEW_LINE, list));
  }
}
