/*
 * Pairs a starting and an ending History entry in one value object.
 */
package com.vanniktech.feature.locationhistory

public data class LocationLine(val from: History, val to: History)
