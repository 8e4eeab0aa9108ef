// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, play-services-ads), which is
// not served to this build: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;
import androidx.annotation.NonNull;

public final class AdSize {
  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * An anchored adaptive banner as wide as asked (dp); its height is 15 % of the width, kept between
   * 50 and 90 dp.
   */
  @NonNull public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(@NonNull Context context, int width) {
    // Ignores context; the SDK sizes the banner from the device.
    return new AdSize(width, Math.max(50, Math.min(90, Math.round(width * 0.15f))));
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  @Override public boolean equals(Object o) {
    return o instanceof AdSize && ((AdSize) o).width == width && ((AdSize) o).height == height;
  }

  @Override public int hashCode() {
    return 31 * width + height;
  }

  @NonNull @Override public String toString() {
    return width + "x" + height + "_as";
  }
}
