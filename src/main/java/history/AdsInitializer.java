package history;

import android.app.Activity;

import ads.AdsLoader;
import kotlin.jvm.functions.Function0;

/**
 * Builds the ads loader of a screen on first use (kind 3 is the only kind the screens ask for).
 */
public final class AdsInitializer implements Function0<AdsLoader> {
  private final int kind;
  private final Activity activity;

  public AdsInitializer(final int kind, final Activity activity) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override public AdsLoader invoke() {
    // Any other kind fails when the loader is first needed, not when the initializer is built.
    if (kind != 3) {
      throw new IllegalArgumentException("Unknown kind " + kind + " for " + activity);
    }
    return new AdsLoader();
  }
}
