// Stand-in for com.google.android.gms.maps.model.MapStyleOptions (Google Maps SDK, play-services-maps),
// which is not served to this build: keeps the style JSON; nothing renders it.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MapStyleOptions {
  private final String json;

  public MapStyleOptions(@NonNull String json) {
    this.json = json;
  }

  /** Reads the raw resource as UTF-8 text; throws Resources.NotFoundException when it can't be read. */
  @NonNull public static MapStyleOptions loadRawResourceStyle(@NonNull Context context, @RawRes int resourceId) {
    try (InputStream input = context.getResources().openRawResource(resourceId)) {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int read;
      while ((read = input.read(buffer)) != -1) {
        output.write(buffer, 0, read);
      }
      return new MapStyleOptions(new String(output.toByteArray(), StandardCharsets.UTF_8));
    } catch (IOException e) {
      Resources.NotFoundException exception = new Resources.NotFoundException("Failed to read resource " + resourceId);
      exception.initCause(e);
      throw exception;
    }
  }

  /** Test hook (not in the SDK's API): the style JSON. */
  @NonNull public String getJson() {
    return json;
  }
}
