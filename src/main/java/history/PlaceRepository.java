package history;

import com.vanniktech.feature.locationhistory.LocationHistoryDependencies;
import com.vanniktech.feature.locationhistory.QueryWrapper;

/**
 * The stored places; database holds the queries on them.
 */
public final class PlaceRepository {
  public final QueryWrapper database;

  public PlaceRepository(final LocationHistoryDependencies dependencies) {
    // Read once, when the repository is built.
    database = dependencies.getQueryWrapper();
  }
}
