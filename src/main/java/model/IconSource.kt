package model

/**
 * Something shown with an icon (a flag): regionCode() is the region code the flag is looked up by,
 * displayName() its name for accessibility.
 */
interface IconSource {
  /**
   * Passed to Country.fromCode, and a code it doesn't know shows no flag.
   */
  fun regionCode(): String

  fun displayName(): String
}
