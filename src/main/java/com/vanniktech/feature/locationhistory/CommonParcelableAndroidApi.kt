package com.vanniktech.feature.locationhistory

/**
 * Marker annotation; nothing reads it.
 */
internal annotation class CommonParcelableAndroidApi()
