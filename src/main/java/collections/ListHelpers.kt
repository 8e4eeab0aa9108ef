package collections

object ArrayHelpers {
  @JvmStatic fun <T : Any> nonNulls(array: Array<T?>): List<T> = array.filterNotNull()
}

object CollectionSizes {
  @JvmStatic fun sizeOrDefault(iterable: Iterable<*>, default: Int) = if (iterable is Collection<*>) iterable.size else default
}

object ListHelpers {
  @JvmStatic fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()

  @JvmStatic fun <T : Comparable<T>> sorted(list: Iterable<T>): List<T> = list.sorted()

  @JvmStatic fun <T> plus(list: Collection<T>, element: T): ArrayList<T> = ArrayList(list + element)
}
