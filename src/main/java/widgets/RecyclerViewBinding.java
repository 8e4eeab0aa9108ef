package widgets;

import android.view.View;

import com.vanniktech.ui.RecyclerView;

/**
 * Binding of a view whose only child is a recycler view.
 */
public final class RecyclerViewBinding {
  /**
   * Both fields are set once in the constructor and never change.
   */
  public final View root;
  public final RecyclerView recycler;

  public RecyclerViewBinding(final View root, final RecyclerView recycler) {
    this.root = root;
    this.recycler = recycler;
  }
}
