// Stand-in for Google Play Billing (com.android.billingclient), which is not served to this build.
// The store offers no products and owns no purchases, so every purchase check answers "not purchased"
// and no purchase flow can start. Only a test may mark a product as purchased, through
// setPurchasedForTest; the app never does.
package com.android.billingclient.standin;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class BillingStore {
  private static final Set<String> purchasedForTest = ConcurrentHashMap.newKeySet();

  private BillingStore() {
  }

  /** The products on sale: none. */
  @NonNull public static List<String> products() {
    return Collections.emptyList();
  }

  /** Whether the product (SKU) is owned: only after a test's setPurchasedForTest. */
  public static boolean isPurchased(@NonNull String sku) {
    return purchasedForTest.contains(sku);
  }

  @VisibleForTesting public static void setPurchasedForTest(@NonNull String sku) {
    purchasedForTest.add(sku);
  }

  @VisibleForTesting public static void resetForTest() {
    purchasedForTest.clear();
  }
}
