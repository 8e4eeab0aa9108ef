package com.vanniktech.feature.ads

/**
 * Which ad network an AdsDelegate serves.
 */
enum class AdsDelegateImplementation {
  /**
   * The only constant so far; an exhaustive when over it needs a branch for each new network.
   */
  ADMOB,
}
