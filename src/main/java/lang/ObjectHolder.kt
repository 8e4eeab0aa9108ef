package lang

/** A value shared between listeners that change it. */
class ObjectHolder<T> {
  /**
   * Starts null, meaning not set yet; listeners share the holder itself.
   */
  @JvmField var value: T? = null
}
