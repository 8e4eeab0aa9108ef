package collections;

import java.util.List;

public final class CollectionUtils {
  private CollectionUtils() {
  }

  /** The element at the index, or null when the index is outside the list. */
  public static <T> T getOrNull(int index, List<? extends T> list) {
    return index >= 0 && index < list.size() ? list.get(index) : null;
  }
}
