package com.vanniktech

/**
 * Null for null, empty and whitespace-only strings, the string itself otherwise.
 */
fun String?.takeIfNotBlank(): String? = this?.takeIf { it.isNotBlank() }

/**
 * Null for null and empty collections, the collection itself otherwise.
 */
fun <C : Collection<*>> C?.takeIfNotEmpty(): C? = this?.takeIf { it.isNotEmpty() }
