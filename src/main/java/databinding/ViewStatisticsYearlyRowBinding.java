/*
 * Binds the yearly statistics row layout to its two RecyclerViews. bind looks up th and td under
 * the given view, fails if either is missing, and wraps both with that view as root; the private
 * constructor leaves bind as the only way to build one.
 */
package databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.feature.locationhistory.R;

/**
 * Binding of view_statistics_yearly_row: the header cells (th) above the data cells (td).
 */
public final class ViewStatisticsYearlyRowBinding implements ViewBinding {
  public final View root;
  public final RecyclerView td;
  public final RecyclerView th;

  private ViewStatisticsYearlyRowBinding(final View root, final RecyclerView td, final RecyclerView th) {
    this.root = root;
    this.td = td;
    this.th = th;
  }

  @Override public View getRoot() {
    return root;
  }

  public static ViewStatisticsYearlyRowBinding bind(final View view) {
    final RecyclerView td = ViewBindings.findChildViewById(view, R.id.td);
    final RecyclerView th = ViewBindings.findChildViewById(view, R.id.th);
    if (td == null || th == null) {
      // When both are missing, the message names td only, since td is checked first.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(td == null ? R.id.td : R.id.th)));
    }
    return new ViewStatisticsYearlyRowBinding(view, td, th);
  }
}
