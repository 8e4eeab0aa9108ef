// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK, play-services-ads), which is
// not served to this build: why an ad failed to load or show.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class AdError {
  public static final String UNDEFINED_DOMAIN = "undefined";

  private final int code;
  @NonNull private final String message;
  @NonNull private final String domain;

  public AdError(int code, @NonNull String message, @NonNull String domain) {
    this.code = code;
    this.message = message;
    this.domain = domain;
  }

  public int getCode() {
    return code;
  }

  @NonNull public String getMessage() {
    return message;
  }

  @NonNull public String getDomain() {
    return domain;
  }

  @NonNull @Override public String toString() {
    return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
  }
}
