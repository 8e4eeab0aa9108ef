package historyactions;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.vanniktech.feature.locationhistory.LocationHistoryYearlyStatisticsActivity;

/** Click on a location-history settings entry; the index names the screen it opens (0: yearly statistics). */
public final class HistoryClickListener implements Preference.OnPreferenceClickListener {
  private final Context context;
  private final int index;

  public HistoryClickListener(final Context context, final int index) {
    this.context = context;
    this.index = index;
  }

  @Override public boolean onPreferenceClick(final Preference preference) {
    // Opens yearly statistics whatever the index is; the clicked preference is not read.
    context.startActivity(new Intent(context, LocationHistoryYearlyStatisticsActivity.class));
    // True marks the click as handled.
    return true;
  }
}
