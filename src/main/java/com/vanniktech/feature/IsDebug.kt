package com.vanniktech.feature

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Whether the app runs as a debug build, read from the installed app's debuggable flag (which debug
 * builds set and release builds don't), so feature code needs no app BuildConfig.
 */
fun Context.isDebug(): Boolean = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
