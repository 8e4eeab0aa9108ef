package collections;

import java.util.Collection;

public final class Iterables {
  private Iterables() {
  }

  /** The size of a collection, or the default for any other iterable. */
  public static int collectionSizeOrDefault(final Iterable<?> iterable, final int defaultSize) {
    return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
  }
}
