package model

/**
 * Something shown with an icon (a flag): resourceId() is the region code the flag is looked up by,
 * displayName() its name for accessibility.
 */
interface IconSource {
  fun resourceId(): String

  fun displayName(): String
}
