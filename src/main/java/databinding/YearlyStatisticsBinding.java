/*
 * Holds the yearly statistics screen's root layout, toolbar and statistics view as final fields
 * set once by the constructor; it does no lookup of its own and does not implement ViewBinding.
 */
package databinding;

import com.vanniktech.feature.locationhistory.LocationHistoryYearlyStatisticsView;
import com.vanniktech.ui.LinearLayout;
import com.vanniktech.ui.Toolbar;

/**
 * Binding of the yearly statistics screen's layout.
 */
public final class YearlyStatisticsBinding {
  public final LinearLayout root;
  public final Toolbar toolbar;
  public final LocationHistoryYearlyStatisticsView statisticsView;

  public YearlyStatisticsBinding(final LinearLayout root, final Toolbar toolbar, final LocationHistoryYearlyStatisticsView statisticsView) {
    this.root = root;
    this.toolbar = toolbar;
    this.statisticsView = statisticsView;
  }
}
