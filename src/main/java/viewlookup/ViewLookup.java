package viewlookup;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Finds a view binding's child by id.
 */
public final class ViewLookup {
  private ViewLookup() {
  }

  public static View findChild(final View root, final int id) {
    return ViewBindings.findChildViewById(root, id);
  }
}
