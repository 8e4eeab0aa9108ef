package E4;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * View binding lookups (the name the bindings' code uses for ViewBindings).
 */
public final class G_2 {
  private G_2() {
  }

  /** The child of root with the id, or null when there is none. */
  public static View e(final View root, final int id) {
    return ViewBindings.findChildViewById(root, id);
  }
}
