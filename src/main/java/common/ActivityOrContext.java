package common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the themed holder of a context: the activity it belongs to, or the context itself.
 */
public final class ActivityOrContext {
  private ActivityOrContext() {
  }

  public static Context resolve(Context context) {
    Context current = context;
    // An activity is returned as soon as it is met. A chain without one returns the given context,
    // not its innermost base.
    while (current instanceof ContextWrapper) {
      if (current instanceof Activity) {
        return current;
      }
      current = ((ContextWrapper) current).getBaseContext();
    }
    return context;
  }
}
