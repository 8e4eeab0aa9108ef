package lazyvalue;

import kotlin.Lazy;

/**
 * A value computed on the first getValue.
 */
public final class LazyValue<T> {
  private final Lazy<T> lazy;

  public LazyValue(final Lazy<T> lazy) {
    this.lazy = lazy;
  }

  public T getValue() {
    return lazy.getValue();
  }
}
