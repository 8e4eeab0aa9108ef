package feature;

import android.app.Activity;

import com.vanniktech.feature.billing.PurchaseInteractor;

import kotlin.jvm.functions.Function0;

/**
 * Builds the purchase lookup of a screen on first use (kind 1 is the only kind the screens ask for).
 */
public final class BillingInitializer implements Function0<PurchaseInteractor> {
  private final int kind;
  private final Activity activity;

  public BillingInitializer(final int kind, final Activity activity) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override public PurchaseInteractor invoke() {
    // Any other kind fails on first use, not at construction, so a wrong kind shows only when the
    // lookup is first needed.
    if (kind != 1) {
      throw new IllegalArgumentException("Unknown kind " + kind + " for " + activity);
    }
    return new PurchaseInteractor(activity, java.util.Collections.singletonList(PurchaseInteractor.SKU_PREMIUM));
  }
}
