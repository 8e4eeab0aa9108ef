package com.vanniktech.locationhistory;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.vanniktech.locationhistory";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 40;

  public static final String VERSION_NAME = "1.5.0";

  public static final boolean DEBUG = false;

  public static final String BANNER_HOME_KEY = "YOUR_BANNER_HOME_AD_UNIT_ID";

  public static final String INTERSTITIAL_HOME_KEY = "YOUR_INTERSTITIAL_HOME_AD_UNIT_ID";

  public static final String LANGUAGES = "en,de,iw,ru,es,fr";

  public static final String REWARDED_INTERSTITIAL_UNLIMITED_FILTERS = "YOUR_REWARDED_INTERSTITIAL_UNLIMITED_FILTERS_AD_UNIT_ID";

  public static final String REWARDED_INTERSTITIAL_UNLIMITED_LOCATIONS = "YOUR_REWARDED_INTERSTITIAL_UNLIMITED_LOCATIONS_AD_UNIT_ID";
}
