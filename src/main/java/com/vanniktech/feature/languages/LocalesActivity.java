/*
 * Shows the locales the app is translated into and who translated each one. onCreate builds the
 * layout and toolbar, then reads a comma-separated list of resource-directory qualifiers from the
 * "arg-languages" intent extra. Each qualifier is parsed into a LocaleTag and paired with a
 * translator chosen by rules tied to the running app's package name. The adapter routes each item
 * to one of three delegates, for locale rows, the divider and the header, through the matcher
 * functions. The items are always a header, then one row per locale, then a divider, and the home
 * button closes the screen.
 */
package com.vanniktech.feature.languages;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;

import colors.ColorScheme;

import com.vanniktech.feature.R;
import com.vanniktech.ui.LinearLayout;
import com.vanniktech.ui.Toolbar;

import com.vanniktech.ui.ActivityExtensionsKt;
import core.DiffCallback;
import kotlin.collections.CollectionsKt;
import core.ScopeHolder;
import kotlin.text.StringsKt;

import com.hannesdorfmann.adapterdelegates4.dsl.DslListAdapterDelegate;

import entries.DividerBinding;
import entries.DividerItem;
import entries.HeaderBinding;
import entries.HeaderItem;
import entries.LocaleBinding;
import entries.LocaleItem;

import java.util.ArrayList;
import java.util.List;

import keys.KeyFunction;


import locales.Language;
import locales.LocaleTag;
import locales.Territory;

import model.LocaleTranslation;

import kotlin.jvm.internal.Intrinsics;


import theme.ActivityExtensions;
import theme.ThemeResolver;

import androidx.viewbinding.ViewBindings;

public final class LocalesActivity extends ScopeHolder {

  @Override public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final View view = getLayoutInflater().inflate(R.layout.locales_activity, null, false);
    // missingId follows the lookup order, recycler view first and then toolbar, so the exception
    // names whichever required child was not found.
    int missingId = R.id.recyclerView;
    final RecyclerView recyclerView = (com.vanniktech.ui.RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
    Toolbar toolbar = null;
    if (recyclerView != null) {
      missingId = R.id.toolbar;
      toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
    }
    // The toolbar is looked up only when the recycler view exists. This one null check therefore
    // covers both lookups.
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    // The root's background color comes from the resolved theme's color scheme, not from the
    // layout.
    final ColorScheme colorScheme = ThemeResolver.from(this).colorScheme(this);
    final LinearLayout root = (LinearLayout) view;
    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
    root.setBackgroundColor(colorScheme.getBackgroundColor());

    setContentView(root);
    // The toolbar must be installed as the support action bar first; otherwise the
    // getSupportActionBar calls below would not return it for the title and up-button setup.
    setSupportActionBar(toolbar);

    // getSupportActionBar may return null, so each action bar step is guarded.
    ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ActivityExtensionsKt.setText(ab, getString(R.string.locales_title));
    }

    ab = getSupportActionBar();
    if (ab != null) {
      // The up indicator is shown as the home button. Tapping it is handled in
      // onOptionsItemSelected, which finishes the activity.
      ab.setHomeAsUpIndicator(ActivityExtensionsKt.homeAsUpIndicator(this));
      ab.setDisplayHomeAsUpEnabled(true);
    }

    ab = getSupportActionBar();
    if (ab != null) {
      ab.setHomeActionContentDescription(ActivityExtensionsKt.homeAsUpContentDescription(this));
    }

    ActivityExtensions.setUpWindow(this);

    final BaseBundle bundleExtra = getIntent().getExtras();
    String languages;
    Iterable localeTranslations;

    // With no extras, or no "arg-languages" string, the list falls back to empty. Only the header
    // and the divider are then shown.
    if (bundleExtra != null && (languages = bundleExtra.getString("arg-languages")) != null) {

      final String packageName = getPackageName();
      Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");

      // Splitting on commas keeps empty pieces, so ",de" gives "" and "de". An empty piece stands
      // for the default values directory.
      final Iterable<String> directoryNames = StringsKt.split(languages, new String[]{","}, false, 0);
      final ArrayList<LocaleTranslation> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(directoryNames, 10));

      for (final String directoryName : directoryNames) {
        // Each piece becomes a values directory name and is then stripped back to its qualifier.
        // For example, "fr-rCA" becomes "values-fr-rCA" and then "fr-rCA", while "" becomes
        // "values" and then "".
        final String androidValuesDirectoryName = directoryName.isEmpty() ? "values" : "values-" + directoryName;
        Intrinsics.checkNotNullParameter(androidValuesDirectoryName, "androidValuesDirectoryName");
        String qualifier = StringsKt.removePrefix(StringsKt.removePrefix(androidValuesDirectoryName, "values"), "-");

        // The default "values" directory is taken as English with no territory. Any other
        // qualifier has "-r" replaced first, so "fr-rCA" is parsed as "fr-CA".
        final LocaleTag locale = (!androidValuesDirectoryName.equals("values")) ?

            // Resource qualifiers mark the region with "-r".
            LocaleTag.Parser.parse(qualifier.replace("-r", "-")) : new LocaleTag(Language.ENGLISH, null);

        // If parsing yields null, the whole screen fails with this exception instead of skipping
        // that one entry.
        if (locale == null) {
          throw new IllegalArgumentException("Can't get locale for ".concat(androidValuesDirectoryName));
        }

        final Language l = locale.language;
        // English and German keep this default translator for every package. Any other language
        // gets a translator from the package rules below, and null means no translator is known.
        String translator = "Tobias Marek";

        if (l != Language.ENGLISH && l != Language.GERMAN) {
          // The rules are keyed on the running app's package name. A package with no branch here
          // gives null for every language except English and German.
          if (packageName.equals("com.vanniktech.boardmoney")) {
            // Chinese matches here only with the Taiwan territory, while Dutch and Turkish match
            // any territory.
            translator = locale.equals(new LocaleTag(Language.CHINESE, Territory.TAIWAN)) ? "Avery Lin"
                : l == Language.DUTCH ? "Pieter Jansen"
                : l == Language.TURKISH ? "Emre Kaya" : null;
          } else if (packageName.equals("com.vanniktech.chessclock")) {
            // Languages are matched by their ordinal.
            switch (l.ordinal()) {
              // Fall-through cases let several ordinals share one translator, and any ordinal not
              // listed gives null. Because the match is on the enum's ordinal, reordering the
              // Language constants changes the result.
              case 9:
                translator = "Petar Ivanov";
                break;
              case 12:
                translator = "Wei Chen";
                break;
              case 22:
                translator = "Sanna Virtanen";
                break;
              case 23:
              case 47:
                translator = "Ana";
                break;
              case 26:
                translator = "Nikos";
                break;
              case 28:
              case 31:
                translator = "Noa Levi";
                break;
              case 34:
                translator = "Marco Rossi";
                break;
              case 44:
              case 54:
                translator = "Erik Hansen";
                break;
              case 46:
                translator = "Henk Bakker";
                break;
              case 48:
                translator = "Andrei Popescu";
                break;
              case 52:
                translator = "Pablo Garcia";
                break;
              case 59:
                translator = "Can Demir";
                break;
              case 60:
                translator = "Ivan Petrenko";
                break;
              default:
                translator = null;
                break;
            }
          } else if (packageName.equals("com.vanniktech.daily")) {
            translator = l == Language.SPANISH ? "Diego Lopez" : null;
          } else if (packageName.equals("com.vanniktech.locationhistory")) {
            translator = l == Language.HEBREW ? "Ari" : null;
          } else if (packageName.equals("com.vanniktech.meditationtimer")) {
            // The checks run in order and stop at the first match. Portuguese matches only with
            // the Portugal territory; any other Portuguese tag ends in null.
            if (l == Language.DUTCH) {
              translator = "Sanne";
            } else if (l == Language.FINNISH) {
              translator = "Sanna Virtanen";
            } else if (l == Language.RUSSIAN) {
              translator = "Andrei Popescu";
            } else if (l == Language.SPANISH) {
              translator = "Pablo Garcia";
            } else if (l == Language.TURKISH) {
              translator = "Can Demir";
            } else if (l == Language.UKRAINIAN) {
              translator = "Oleh Shevchenko";
            } else if (l == Language.SWEDISH || locale.equals(new LocaleTag(Language.PORTUGUESE, Territory.PORTUGAL))) {
              translator = "Johan Berg";
            } else {
              translator = null;
            }
          } else if (packageName.equals("com.vanniktech.riskbattlesimulator")) {
            translator = l == Language.FRENCH ? "Luc Martin" : null;
          } else if (packageName.equals("com.vanniktech.rssreader")) {
            // Chinese matches here only with the China territory; any other Chinese tag reaches
            // the final branch and gets null.
            if (locale.equals(new LocaleTag(Language.CHINESE, Territory.CHINA))) {
              translator = "Jun Wang";
            } else if (l == Language.KOREAN) {
              translator = "Minho";
            } else if (l == Language.CZECH) {
              translator = "Tomas";
            } else if (l == Language.GREEK) {
              translator = "Kostas";
            } else if (l == Language.HEBREW) {
              translator = "Eli Cohen";
            } else if (l == Language.INDONESIAN) {
              translator = "Budi";
            } else if (l == Language.NORWEGIAN) {
              translator = "Ola Nordmann";
            } else if (l == Language.POLISH) {
              translator = "Piotr Nowak";
            } else if (l == Language.ROMANIAN) {
              translator = "Anonymous";
            } else {
              translator = null;
            }
          } else if (packageName.equals("com.vanniktech.speedreading")) {
            // Only two ordinals have a translator here; every other language gives null.
            switch (l.ordinal()) {
              case 28:
                translator = "Dan";
                break;
              case 63:
                translator = "Minh";
                break;
              default:
                translator = null;
                break;
            }
          } else if (packageName.equals("com.vanniktech.truthdare")) {
            translator = l == Language.CZECH ? "Karel Novak" : null;
          } else if (packageName.equals("com.vanniktech.yatzy")) {
            // Only two ordinals have a translator here; every other language gives null.
            switch (l.ordinal()) {
              case 17:
                translator = "Sam";
                break;
              case 22:
                translator = "Aku";
                break;
              default:
                translator = null;
                break;
            }
          } else {
            translator = null;
          }
        }

        // Each qualifier yields exactly one entry, in input order, even when its translator is
        // null.
        destination.add(new LocaleTranslation(locale, translator));
      }
      localeTranslations = destination;
    } else {
      localeTranslations = null;
    }

    if (localeTranslations == null) {
      localeTranslations = CollectionsKt.emptyList();
    }

    // The DiffCallback lets AsyncListDifferDelegationAdapter compute list changes off the main
    // thread when items are set.
    final DiffCallback diffCallback = new DiffCallback(new KeyFunction(1));
    // Each delegate pairs a row layout with a matcher that claims items, a binding that fills the
    // row, and an inflater that creates the view from that layout. The header binding also
    // receives this activity.
    final AdapterDelegate[] delegates = {
        new DslListAdapterDelegate<>(R.layout.locales_item_locale, new LocaleItemMatcher(3), new LocaleBinding(0), LocaleItemViewInflater.INSTANCE),
        new DslListAdapterDelegate<>(R.layout.locales_item_divider, new DividerItemMatcher(3), new DividerBinding(0), DividerViewInflater.INSTANCE),
        new DslListAdapterDelegate<>(R.layout.locales_item_header, new HeaderItemMatcher(3), new HeaderBinding(1, this), HeaderViewInflater.INSTANCE)
    };
    final AsyncListDifferDelegationAdapter delegateAdapter = new AsyncListDifferDelegationAdapter<>(diffCallback, delegates);

    recyclerView.setAdapter(delegateAdapter);
    // Nested scrolling is turned off, so the list does not pass scroll events to a scrolling
    // parent.
    recyclerView.setNestedScrollingEnabled(false);

    final List headerItems = CollectionsKt.listOf(HeaderItem.INSTANCE);
    final ArrayList<LocaleItem> localeItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(localeTranslations, 10));

    for (final LocaleTranslation translation : (Iterable<LocaleTranslation>) localeTranslations) {
      localeItems.add(new LocaleItem(translation));
    }

    // The final order is the header, then one LocaleItem per translation in input order, then the
    // divider. For example, two languages give four items.
    delegateAdapter.setItems(CollectionsKt.plus(CollectionsKt.plus(headerItems, localeItems), DividerItem.INSTANCE));
  }

  /**
   * Only the home (up) button is handled here, by closing the screen; every other menu item goes
   * to the superclass.
   */
  @Override public final boolean onOptionsItemSelected(final MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    final int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      this.finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
