package history;

import android.content.Context;

import com.vanniktech.feature.locationhistory.DependenciesKt;
import com.vanniktech.feature.locationhistory.LocationHistoryDependencies;

/**
 * The app's parts as the screens reach them through Components.of.
 */
public class LocationHistoryComponent {
  public final LocationHistoryDependencies dependencies;
  /** The ad unit of the screens' banner. */
  public final String bannerHomeId;
  /** The ad unit of the interstitial shown between screens. */
  public final String interstitialHomeId;
  /** The trips to countries. */
  public final CountryTripStore countryTripStore;
  /** The database handle of the trips' queries. */
  public final Storage storage;
  /** The settings of the maps. */
  public final MapSettings settings = new MapSettings();

  /**
   * Each component reads the dependencies anew when it is built.
   */
  public LocationHistoryComponent(final Context context) {
    dependencies = DependenciesKt.getLocationHistoryDependencies(context);
    bannerHomeId = dependencies.getBannerHomeId();
    interstitialHomeId = dependencies.getInterstitialHomeId();
    // One queries object backs both the store and the database handle, so both use the same
    // driver.
    final CountryTripQueries countryTripQueries = dependencies.getQueryWrapper().getCountryTripQueries();
    countryTripStore = new CountryTripStore(new CountryTripDatabase(countryTripQueries));
    storage = new Storage(new sqldriver.DatabaseHandle(countryTripQueries.getDriver()));
  }

  /** The trip's name and its country, as titles show it. */
  public static String tripName(final CountryTrip countryTrip, final common.Localizer localizer) {
    // Lets Java callers reach the top-level function without naming CountryTripScreenKt.
    return CountryTripScreenKt.tripName(countryTrip, localizer);
  }
}
