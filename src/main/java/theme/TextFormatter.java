package theme;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;
import androidx.core.text.BidiFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Joins texts for display in the context's locale; each text keeps its own direction, so a
 * right-to-left name doesn't reorder the text around it.
 */
public final class TextFormatter {
  private final BidiFormatter bidiFormatter;

  TextFormatter(final Context context) {
    // The first configured locale; the default locale is used when there is none.
    final Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    bidiFormatter = BidiFormatter.getInstance(locale == null ? Locale.getDefault() : locale);
  }

  /** The non-null texts joined by the separator. */
  public static String join(final TextFormatter formatter, final TextSeparator separator, final List<?> texts) {
    final List<String> parts = new ArrayList<>();
    for (final Object text : texts) {
      if (text != null) {
        // Null entries are dropped, but empty strings are kept. unicodeWrap isolates each part, so
        // ["Hebrew", null, "Ari"] gives the two wrapped names around one "\n".
        parts.add(formatter.bidiFormatter.unicodeWrap(text.toString()));
      }
    }
    // An empty or all-null list gives the empty string.
    return String.join(separator.value, parts);
  }
}
