package com.vanniktech.location

/** Parses typed text as a latitude in degrees; null when it is no number or lies outside -90..90. */
fun String.asLatitude(): Double? = toDoubleOrNull()?.takeIf { it in -90.0..90.0 }

/** Parses typed text as a longitude in degrees; null when it is no number or lies outside -180..180. */
fun String.asLongitude(): Double? = toDoubleOrNull()?.takeIf { it in -180.0..180.0 }

/** Parses typed text as an accuracy radius in meters; null when it is no number or negative. */
fun String.asAccuracy(): Float? = toFloatOrNull()?.takeIf { it.isFinite() && it >= 0F }

/** Parses typed text as an altitude in meters; null when it is no finite number. */
fun String.asAltitude(): Double? = toDoubleOrNull()?.takeIf { it.isFinite() }

/** Parses typed text as a bearing in degrees; null when it is no number or lies outside 0 until 360. */
fun String.asBearing(): Float? = toFloatOrNull()?.takeIf { it >= 0F && it < 360F }
