/*
 * Holds a LocaleEntryView together with its flag and text children in final fields, so callers
 * reach both children without looking them up again; the constructor only stores the three
 * references it is given.
 */
package com.vanniktech.feature.languages.databinding;

import com.vanniktech.feature.languages.LocaleEntryView;
import com.vanniktech.ui.PrimaryTextView;
import com.vanniktech.ui.TerritoryImageView;

/** The children of a LocaleEntryView: the flag and the text. */
public final class LocaleEntryViewBinding {
  public final LocaleEntryView root;
  public final TerritoryImageView localeEntryFlag;
  public final PrimaryTextView localeEntryText;

  public LocaleEntryViewBinding(final LocaleEntryView root, final TerritoryImageView localeEntryFlag, final PrimaryTextView localeEntryText) {
    this.root = root;
    this.localeEntryFlag = localeEntryFlag;
    this.localeEntryText = localeEntryText;
  }
}
