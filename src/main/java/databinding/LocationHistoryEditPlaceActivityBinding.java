package databinding;

import android.widget.LinearLayout;

import com.vanniktech.feature.locationhistory.LocationHistoryEditPlaceView;
import com.vanniktech.ui.Toolbar;

/**
 * View binding of the edit place screen's layout, filled in by the screen.
 */
public final class LocationHistoryEditPlaceActivityBinding {
  /**
   * Mutable and null until the screen assigns every field.
   */
  public LinearLayout root;
  public LocationHistoryEditPlaceView editPlaceView;
  public Toolbar toolbar;
}
