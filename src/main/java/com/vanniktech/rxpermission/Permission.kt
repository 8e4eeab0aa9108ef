package com.vanniktech.rxpermission

/**
 * The outcome of asking for one permission.
 */
data class Permission(
  val name: String,
  val state: State,
) {
  /**
   * Only GRANTED lets the permission be used; every other state means it is missing.
   */
  enum class State {
    GRANTED,

    /** Denied, but Android would show the dialog again next time. */
    DENIED,

    /** Denied with "don't ask again", so Android no longer shows the dialog. */
    DENIED_NOT_SHOWN,

    /** A device policy forbids the permission. */
    REVOKED_BY_POLICY,
  }
}
