package B5

import io.reactivex.functions.Consumer

/** Hands each result to block (a Consumer over a Kotlin function, for Java subscribers). */
class ResultMapper<T>(@Suppress("UNUSED_PARAMETER") arity: Int, private val block: (T) -> Unit) : Consumer<T> {
  /**
   * arity is never read; only block decides what each value does.
   */
  override fun accept(value: T) = block(value)
}
