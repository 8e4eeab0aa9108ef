package com.vanniktech

/**
 * Creates reporters that tell which unsupported values still need reporting.
 */
class UnsupportedReporterFactory {
  fun create(name: String, excludes: Set<String>, excludesMode: ExcludesMode) = UnsupportedReporter(name, excludes, excludesMode)
}

/**
 * Lets each unsupported value through once per reporter (i.e. once per process), leaving out the
 * excluded ones, so the same value is not logged over and over.
 */
class UnsupportedReporter(
  val name: String,
  private val excludes: Set<String>,
  private val excludesMode: ExcludesMode,
) {
  private val reported = mutableSetOf<String>()

  /**
   * Synchronized because reported is a plain set shared by all callers. add is true only the first
   * time, so duplicates within one call drop out as well.
   */
  @Synchronized fun reportable(values: Collection<String>): Collection<String> = values
    .filterNot { value ->
      when (excludesMode) {
        ExcludesMode.FULL_MATCH -> value in excludes
      }
    }
    .filter(reported::add)
}
