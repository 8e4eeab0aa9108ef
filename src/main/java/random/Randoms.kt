package random

import kotlin.random.Random

class Randoms {
  class Shared {
    fun nextInt(until: Int) = Random.nextInt(until)
  }

  companion object {
    @JvmField val SHARED = Shared()
  }
}
