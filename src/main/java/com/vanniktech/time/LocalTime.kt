package com.vanniktech.time

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalTime as kotlinxToJavaLocalTime
import kotlinx.datetime.toKotlinLocalTime as kotlinxToKotlinLocalTime

/**
 * The wall-clock time of day; an alias so that LocalDateTime.time (a member returning the kotlinx
 * type) and this package's API speak the same type.
 */
typealias LocalTime = kotlinx.datetime.LocalTime

/**
 * Same as the member LocalDateTime.time, which always wins over this extension; it only exists so
 * that `import com.vanniktech.time.time` resolves.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val LocalDateTime.time: LocalTime
  get() = time

/**
 * The kotlinx functions are imported under other names, because an unqualified call to the same
 * name here would call this function itself.
 */
fun LocalTime.toJavaLocalTime(): java.time.LocalTime = kotlinxToJavaLocalTime()

fun java.time.LocalTime.toKotlinLocalTime(): LocalTime = kotlinxToKotlinLocalTime()
