package com.vanniktech.feature.locationhistory

/**
 * A lazy value for views and other main-thread-only owners: computed on first read, without
 * synchronisation.
 */
internal fun <T> lazyUnsync(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
