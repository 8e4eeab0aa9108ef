package lazyvalue;

import kotlin.LazyThreadSafetyMode;

/**
 * How a lazy value guards its first computation.
 */
public enum LazyMode {
  SYNCHRONIZED(LazyThreadSafetyMode.SYNCHRONIZED),
  PUBLICATION(LazyThreadSafetyMode.PUBLICATION),
  /** No guard: for values only touched on the main thread. */
  NONE(LazyThreadSafetyMode.NONE);

  public final LazyThreadSafetyMode threadSafetyMode;

  LazyMode(final LazyThreadSafetyMode threadSafetyMode) {
    this.threadSafetyMode = threadSafetyMode;
  }
}
