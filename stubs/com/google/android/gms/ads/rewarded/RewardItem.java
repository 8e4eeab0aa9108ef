// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK,
// play-services-ads), which is not served to this build: the reward a rewarded ad grants (never, here).
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

public interface RewardItem {
  int getAmount();

  @NonNull String getType();
}
