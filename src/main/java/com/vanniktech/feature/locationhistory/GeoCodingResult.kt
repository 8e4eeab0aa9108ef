/*
 * Marks whether reverse geocoding found an address.
 */
package com.vanniktech.feature.locationhistory

sealed class GeoCodingResult
