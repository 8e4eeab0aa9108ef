// Not Google code: the view binding of LocaleEntryView (com.vanniktech.feature.languages), which the
// first commit's LocaleEntryView names by this package and class.
package com.google.android.gms.internal.ads;

import com.vanniktech.feature.languages.LocaleEntryView;
import com.vanniktech.ui.PrimaryTextView;
import com.vanniktech.ui.TerritoryImageView;

/** The children of a LocaleEntryView: the flag (z) and the text (A). */
public final class qu {
  public final LocaleEntryView root;
  public final TerritoryImageView z;
  public final PrimaryTextView A;

  public qu(final LocaleEntryView root, final TerritoryImageView z, final PrimaryTextView A) {
    this.root = root;
    this.z = z;
    this.A = A;
  }
}
