package com.vanniktech.feature.locationhistory

/**
 * Expected annotation; each platform supplies its own actual declaration.
 */
internal expect annotation class CommonParcelableAndroidApi()
