package base

/** An action that does nothing, e.g. the negative button of a confirmation. */
class NoOpAction(@Suppress("UNUSED_PARAMETER") arity: Int) : () -> Unit {
  /**
   * arity is never read; invoking has no effect.
   */
  override fun invoke() = Unit
}
