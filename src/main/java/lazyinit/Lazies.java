package lazyinit;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import lazyvalue.LazyMode;
import lazyvalue.LazyValue;

/**
 * Lazy values, built on the first getValue.
 */
public final class Lazies {
  private Lazies() {
  }

  public static <T> LazyValue<T> lazy(final LazyMode mode, final Function0<? extends T> initializer) {
    return new LazyValue<>(LazyKt.lazy(mode.threadSafetyMode, initializer));
  }
}
