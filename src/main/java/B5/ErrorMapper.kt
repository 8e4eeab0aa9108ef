package B5

import io.reactivex.functions.Consumer

/** Hands an error to block (a Consumer over a Kotlin function, for Java subscribers). */
class ErrorMapper(private val block: (Throwable) -> Unit) : Consumer<Throwable> {
  /**
   * Anything block throws propagates to the caller of accept.
   */
  override fun accept(error: Throwable) = block(error)
}
