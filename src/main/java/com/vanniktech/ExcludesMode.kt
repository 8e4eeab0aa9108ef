package com.vanniktech

/**
 * How the excludes given to an [UnsupportedReporter] are compared with a value.
 */
enum class ExcludesMode {
  /** A value is excluded when it equals one of the excludes. */
  FULL_MATCH,
}
