// Stand-in for com.google.android.gms.ads.OnUserEarnedRewardListener (Google Mobile Ads SDK,
// play-services-ads), which is not served to this build. The stand-in never grants a reward, so it is
// never called.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
  void onUserEarnedReward(@NonNull RewardItem rewardItem);
}
