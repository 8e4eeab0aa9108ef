/*
 * Sends warnings with a throwable to Timber under a per-call tag.
 */
package com.vanniktech.logging

import timber.log.Timber

interface Logger {
  fun w(tag: String, throwable: Throwable)
}

object TimberLogger : Logger {
  override fun w(tag: String, throwable: Throwable) {
    Timber.tag(tag).w(throwable)
  }
}
